/*
 * Lets the user pick a city from a list whose first row shows the current location and whose
 * remaining rows come from the local database, or from a network fetch when the database has none.
 * Typing filters the cities with a case-insensitive literal substring match, and clearing the box
 * rebuilds the full list. Picking a city saves it under localCityName, posts EVENT_REFRESH_CITY on
 * the bus and closes the screen. The location row is updated by EVENT_LOCATION_SUCCESS events, and
 * a side letter bar jumps the list while showing a one-second letter overlay.
 */
package ph.com.ui;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ph.com.rallazo.CityListAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.City;
import ph.com.landerix.CityFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.NewsDBManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.GetLocationTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.LocationUtils;
import ph.com.zalrefen.LetterListView;

public class SearchCityActivity extends BaseActivity implements LetterListView.OnTouchingLetterChangedListener, AbsListView.OnScrollListener {
    public static final String CITY_ID = "cityId";
    /**
     * Static, so the value is shared by all instances and survives between launches while the
     * process lives. It holds the locating text, the failure text or a city name.
     */
    public static String locationCityName = DisplayUtils.getString(R.string.text_Locating);
    @BindView(R.id.text_back)
    ImageView textBack;
    @BindView(R.id.search_top_et)
    EditText searchTopEt;
    @BindView(R.id.search_top_clear_btn)
    ImageView searchTopClearBtn;
    @BindView(R.id.search_topinput_layout)
    LinearLayout searchTopinputLayout;
    @BindView(R.id.text_search)
    TextView textSearch;
    @BindView(R.id.city_container)
    ListView city_container;
    @BindView(R.id.letter_container)
    LetterListView letter_container;
    /**
     * Blocks repeated location retries from the location row; it is cleared on a location success
     * event and in onStop.
     */
    private boolean isLocating = false;

    private CityListAdapter cityListAdapter;
    private List<City> citiesData;
    private Map<String, Integer> letterIndex;
    private List<City> filterCityList;
    private Handler handler;
    private OverlayThread overlayThread;
    private TextView letterOverlay;
    private boolean isScroll;
    /**
     * Row 0 is always the location City; every later row is a stored or fetched city.
     */
    private List<City> allCities = new ArrayList<>();

    {
        // Both collections exist before initView runs; onTouchingLetterChanged reads positions
        // from letterIndex and ignores letters that have no entry.
        this.letterIndex = new HashMap<String, Integer>();
        this.filterCityList = new ArrayList<City>();
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_city;
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View rootView) {
        // Location lookup starts at creation, so a result can arrive as EVENT_LOCATION_SUCCESS
        // before the user taps anything.
        LocationUtils.getInstance().initGoogleClient(getApplicationContext(), true);
    }

    @Override
    public void initView() {
        handler = new Handler();
        // initCity must fill allCities before the adapter is built on it; at this point
        // cityListAdapter is still null, so initCity skips its setData call.
        initOverlay();
        initCity();
        city_container.setOnScrollListener(this);
        letter_container.setOnTouchingLetterChangedListener(this);
        cityListAdapter = new CityListAdapter(this, allCities, letterIndex);
        city_container.setAdapter(cityListAdapter);
        //定位cell点击処理
        cityListAdapter.setCityListener(() -> {
            // A placeholder name (empty, locating or failed) means there is no city to pick yet,
            // so tapping the row retries location instead.
            if (TextUtils.isEmpty(locationCityName) || locationCityName.equals(getString(R.string.text_Locating)) || locationCityName.equals(getString(R.string
                    .text_location_fail))) {
                //重新尝试定位
                if (isLocating) {
                    return;
                }
                // The row shows the locating text before the client restarts, so the user sees the
                // retry.
                updateLocationName(getString(R.string.text_Locating));
                isLocating = true;
                LocationUtils.getInstance().initGoogleClient(getApplicationContext(), true);
            } else {
                ConfigUtil.saveString("localCityName", locationCityName);
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_CITY, locationCityName));
                finish();
            }
        });

        city_container.setOnItemClickListener((parent, view, position, id) -> {
            City cityData = null;
            // Row 0 is only treated as the location row when the search box is empty; during a
            // search the adapter was given the filtered list, which has no location row.
            if (!TextUtils.isEmpty(searchTopEt.getText().toString())) {
                cityData = cityListAdapter.getAllCities().get(position);
            } else {
                cityData = cityListAdapter.getAllCities().get(position);
                if (position == 0) {
                    //定位cell点击処理
                    if (cityData.getDisplay_name().equals(getString(R.string.text_Locating))) {
                        return;
                    } else {
                        ConfigUtil.saveString("localCityName", cityData.getDisplay_name());
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_CITY, cityData.getDisplay_name()));
                        finish();
                        return;
                    }
                }
            }
            ConfigUtil.saveString("localCityName", cityData.getDisplay_name());
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_CITY, cityData.getDisplay_name()));
            finish();
        });
        searchTopEt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    if (searchTopClearBtn.getVisibility() == View.INVISIBLE) {
                        searchTopClearBtn.setVisibility(View.VISIBLE);
                    }
                    // Filtering always runs over filterCityList, the full city set, not over the
                    // rows currently shown.
                    List<City> cityList = searchCity(content, filterCityList);
                    cityListAdapter.isSearch(true);
                    cityListAdapter.setData(cityList);
                } else {
                    searchTopClearBtn.setVisibility(View.INVISIBLE);
                    // Clearing the text rebuilds allCities from the database, with the location
                    // row first, and hands it back to the adapter.
                    initCity();
                    cityListAdapter.isSearch(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Replaces a real location name with the first stored city, in list order, whose display name
     * appears inside it; placeholder names are left as they are. For example, "North Springfield"
     * becomes "Springfield" if that city is stored.
     */
    private void matchLocationName() {
        if (TextUtils.isEmpty(locationCityName) || locationCityName.equals(getString(R.string.text_location_fail)) || locationCityName.equals(getString(R.string.text_Locating))) {
            return;
        }
        List<City> cityList = getCityList();
        for (int i = 0; i < cityList.size(); i++) {
            City city = cityList.get(i);
            if (locationCityName.contains(city.getDisplay_name())) {
                locationCityName = city.getDisplay_name();
                return;
            }
        }

    }

    private void initCity() {
        //清空集合
        allCities.clear();
        // An empty name is replaced by the locating text, so row 0 never shows a blank name.
        if (TextUtils.isEmpty(locationCityName)) {
            //第一次进入肯定为定位中
            locationCityName = getString(R.string.text_Locating);
        }
        matchLocationName();
        City cityData = new City(locationCityName, "Local", "");
        allCities.add(cityData);
        citiesData = getCityList();
        // When the database holds no cities, a fetch starts; its callback later replaces the rows
        // after the location row.
        if (citiesData == null || citiesData.size() == 0) {
            getLocationCity();
        }
        filterCityList = getCityList();
        allCities.addAll(citiesData);
        // The adapter is null on the first call from initView, which builds it afterwards from
        // allCities.
        if (cityListAdapter != null) {
            cityListAdapter.setData(allCities);
        }
    }

    /**
     * Fetches the city list through GetLocationTask. The result is stored in the database and
     * shown. Empty responses, parse errors and failures leave the list unchanged.
     */
    private void getLocationCity() {
        GetLocationTask getLocationTask = new GetLocationTask(getApplicationContext());
        SimpleCallback simpleCallback = new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty body is ignored, so the list keeps only what it had.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    CityFeed cityFeed = new Gson().fromJson(json, CityFeed.class);
                    if (cityFeed != null) {
                        List<City> data = cityFeed.getData();
                        if (data != null && data.size() > 0) {
                            //保存城市信息
                            NewsDBManager.get().replaceDBCityEntitiesInThread(data);
                            // The fetched list replaces everything after the location row and
                            // becomes the search source.
                            allCities.subList(1, allCities.size()).clear();
                            allCities.addAll(data);
                            filterCityList = data;
                            cityListAdapter.setData(allCities);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON is printed and otherwise ignored; no retry is scheduled.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String msg, int statusCode) {
            }
        };
        getLocationTask.setSimpleCallback(simpleCallback);
        getLocationTask.execute();
    }

    /**
     * 设置遮罩层
     */
    private void initOverlay() {
        // The overlay is added as its own window, 65dp square. It cannot take focus or touches, so
        // input still reaches the list beneath. onDestroy removes it again.
        overlayThread = new OverlayThread();
        LayoutInflater inflater = LayoutInflater.from(this);
        letterOverlay = (TextView) inflater.inflate(R.layout.v_letter_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        int mWidth = DisplayUtils.dip2px(65);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                mWidth, mWidth,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.addView(letterOverlay, lp);
        }
    }

    private List<City> getCityList() {
        return NewsDBManager.get().getCityList();
    }

    @OnClick({R.id.text_search, R.id.search_top_et, R.id.text_back, R.id.search_topinput_layout, R.id.letter_container, R.id.search_top_clear_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only back and clear are handled here; the other bound views fall through to default.
            case R.id.text_back:
                finish();
                break;
            case R.id.search_top_clear_btn:
                // Setting empty text triggers onTextChanged, which hides this button and restores
                // the full list.
                searchTopEt.setText("");
                break;
            default:
                break;
        }

    }

    /**
     * Returns, in their original order, the cities whose display name contains keyword anywhere.
     * Pattern.quote makes characters like "." or "(" match themselves. For example, "san" matches
     * both "San Jose" and "Pasan".
     */
    public List<City> searchCity(String keyword, List<City> searchsData) {
        List<City> filterCity = new ArrayList<City>();
        List<City> searchContent = searchsData;

        // Match the typed text literally, ignoring case
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher hand;
        for (int i = 0; i < searchContent.size(); i++) {
            hand = pattern.matcher(searchContent.get(i).getDisplay_name());
            if (hand.find()) {
                filterCity.add(searchContent.get(i));
            }
        }
        return filterCity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // isScroll only becomes true here, on touch scroll or fling; onTouchingLetterChanged sets
        // it back to false.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (!isScroll) {
        }
    }

    @Override
    public void onTouchingLetterChanged(String paramString) {
        isScroll = false;
        if (letterIndex == null || TextUtils.isEmpty(paramString) || letterIndex.get(paramString) == null) {
            return;
        }
        // The list jumps to the first position stored for that letter.
        int selectIndex = letterIndex.get(paramString);
        city_container.setSelection(selectIndex);
        Pattern letterPattern = Pattern.compile("^[A-Za-z]+$");

        // A label made only of Latin letters, such as "A", is drawn at size 40; any other label,
        // such as "#", is drawn at size 20.
        if (letterPattern.matcher(paramString).matches()) {
            letterOverlay.setTextSize(40);
        } else {
            letterOverlay.setTextSize(20);
        }
        letterOverlay.setText(paramString);
        letterOverlay.setVisibility(View.VISIBLE);
        // Cancelling the pending hide before posting a new one restarts the one-second timer, so
        // quick letter changes keep the overlay visible until one second after the last change.
        handler.removeCallbacks(overlayThread);
        handler.postDelayed(overlayThread, 1000);
    }

    /**
     * Despite the name, this is a plain Runnable posted on the handler made in initView; it hides
     * the overlay.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel eventModel) {
        switch (eventModel.getEventId()) {
            case EventIds.EVENT_LOCATION_SUCCESS:
                // Clearing the flag lets a later tap on the location row retry again.
                isLocating = false;
                // EVENT_LOCATION_SUCCESS must carry a String. Any other type makes this cast throw.
                locationCityName = (String) eventModel.getEventObj();
                updateLocationName(locationCityName);
                break;
        }
        // super still receives every event, EVENT_LOCATION_SUCCESS included.
        super.onMainEvent(eventModel);
    }

    /**
     * Renames the location row in place and refreshes the adapter. The change is posted to
     * HandlerUtil.sUiHandler instead of being applied directly. An empty name falls back to the
     * locating text.
     */
    private void updateLocationName(String cityName) {
        // There is no location row to rename until initCity has added one.
        if (allCities == null || allCities.size() == 0) {
            return;
        }
        try {
            HandlerUtil.sUiHandler.post(() -> {
                City city = allCities.get(0);
                if (TextUtils.isEmpty(cityName)) {
                    city.setDisplay_name(getString(R.string.text_Locating));
                } else {
                    city.setDisplay_name(cityName);
                }
                cityListAdapter.setData(allCities);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Location updates stop when the screen is hidden, and the flag resets so the next visit
        // can retry.
        LocationUtils.getInstance().onStop();
        isLocating = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes the overlay window added in initOverlay; the null check covers the case where
        // initView never ran.
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager != null && letterOverlay != null) {
            windowManager.removeView(letterOverlay);
        }
        super.onDestroy();
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }
}
