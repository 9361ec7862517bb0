/*
 * Lets the user pick news interests, either on first launch or later from inside the app, and
 * stores the choice. onCreate loads the interest list from the saved config or a bundled asset,
 * rewrites old numeric ids to named ids, then merges the list with TabManager's interest tabs so
 * both line up. Taps toggle items through onItemClickListener, which also sets the button
 * visibility and the two flags that getStart reads. Confirming or skipping saves the list as JSON
 * under the allInterest key. On the launch path it also clears the firstOpen flag and opens
 * MainActivity, and confirming also updates tab selection first.
 */
package ph.com.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ph.com.rallazo.SelectInterestAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.InterestTo;
import ph.com.landerix.NewsTab;
import ph.com.brisarex.interfaces.ItemOnClickListener;
import ph.com.dramenia.TabManager;
import ph.com.ixtero.task.GenderAndInterestTask;
import ph.com.calnovik.R;
import ph.com.beldelix.AssetUtils;
import ph.com.beldelix.ConfigUtil;

public class SelectInterestActivity extends BaseActivity implements View.OnClickListener, ItemOnClickListener<InterestTo> {

    /**
     * Intent extra keys read in onCreate; when absent, gender defaults to true (male) and launch
     * mode to false.
     */
    public static String GENDER_EXTRA = "gender_extra";
    public static String IS_LAUNCH = "is_launch";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_get_start)
    TextView mBtnGetStart;
    private SelectInterestAdapter mAdapter;

    /**
     * Gender sent to GenderAndInterestTask in getStart, taken from GENDER_EXTRA.
     */
    private boolean mIsMale = true;
    /**
     * Backing list handed to the adapter once in onCreate; it is only changed in place afterwards,
     * so the adapter sees each change after notifyDataSetChanged.
     */
    private List<InterestTo> mInterestToList = new ArrayList<>();

    private boolean mIsSend = false;
    private boolean mIsLaunch;

    /**
     * Id-to-interest index built by mergeInterestData; it is filled only when both interest tabs
     * and interests exist.
     */
    private Map<String, InterestTo> interestToMap = new LinkedHashMap<>();

    /**
     * Source-id-to-tab index of every interest tab, used to drop interests that have no tab and to
     * copy tab names onto the kept items.
     */
    private Map<String, NewsTab> newsTabMap = new LinkedHashMap<>();

    /**
     * True when exactly one interest is selected and it is Philippines; in that case getStart
     * leaves tab selection as it was.
     */
    private boolean isSingleSelectPhilippines = false;

    /**
     * Set from the selected items in onItemClickListener; while false, getStart deselects the
     * Entertainment tab on the launch path.
     */
    private boolean isContainsEntertainment = false;

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_selectinterest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View rootView) {
        mIsMale = getIntent().getBooleanExtra(GENDER_EXTRA, true);
        mIsLaunch = getIntent().getBooleanExtra(IS_LAUNCH, false);

        // The adapter holds mInterestToList, which is filled further down, so the
        // notifyDataSetChanged at the end shows the loaded data.
        mAdapter = new SelectInterestAdapter(this);
        mAdapter.setOnClickListener(this);
        mAdapter.setList(mInterestToList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        String dataJson = "";
        // On first launch the bundled asset is always used and the button starts hidden; otherwise
        // the saved list wins and the asset is only a fallback when nothing is saved.
        if (mIsLaunch) {
            mBtnGetStart.setVisibility(View.GONE);
            mBtnGetStart.setText(R.string.get_started);
            dataJson = AssetUtils.readFileFromAsset("interest" + "/" + "interest.json");
        } else {
            mBtnGetStart.setText(R.string.interest_confirm);
            dataJson = ConfigUtil.getString("allInterest", "");
            if (TextUtils.isEmpty(dataJson)) {
                dataJson = AssetUtils.readFileFromAsset("interest" + "/" + "interest.json");
            }
        }

        if (!TextUtils.isEmpty(dataJson)) {
            // Ids are converted after every parse, so a saved list still in the old numeric form
            // is migrated each time it loads.
            List<InterestTo> interestToList = JSON.parseArray(dataJson, InterestTo.class);
            if (interestToList != null) {
                convertOldInterest(interestToList);

                mInterestToList.addAll(interestToList);

                // The button shows only if some loaded item is already selected; a saved list with
                // one selected item shows Confirm right away.
                boolean isShow = false;
                for (InterestTo interestTo : interestToList) {
                    if (interestTo.isSelected()) {
                        isShow = true;
                        break;
                    }
                }

                if (isShow) {
                    mBtnGetStart.setVisibility(View.VISIBLE);
                } else {
                    mBtnGetStart.setVisibility(View.GONE);
                }

                // Merge runs after the list is filled because it indexes mInterestToList.
                mergeInterestData();
            }

        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rewrites numeric ids 1 to 7 and 9 to named ids in place; 8 and any other id stay as they
     * are. Example: an item with id 3 becomes Tech, and one with id 9 becomes Sports.
     */
    private void convertOldInterest(List<InterestTo> interestToList) {
        for (InterestTo to : interestToList) {
            switch (to.getId()) {
                case "1":
                    to.setId("Philippines");
                    break;
                case "2":
                    to.setId("Entertainment");
                    break;
                case "3":
                    to.setId("Tech");
                    break;
                case "4":
                    to.setId("Health");
                    break;
                case "5":
                    to.setId("Lifestyle");
                    break;
                case "6":
                    to.setId("Games");
                    break;
                case "7":
                    to.setId("Money");
                    break;
                case "9":
                    to.setId("Sports");
                    break;
                case "8":
                    break;
            }
        }
    }

    /**
     * Adds an item for each interest tab missing from the list, except ForU, then drops items with
     * no matching tab and gives each kept item its tab's name. With no interest tabs or an empty
     * list, nothing changes. Example: list {Tech, Health} and tabs {Tech, Sports, ForU} give
     * {Tech, Sports}, and Tech takes its tab's source name.
     */
    private void mergeInterestData() {
        List<NewsTab> newsTabs = TabManager.get().getAllTabsList();
        List<NewsTab> newNewsTabs = new ArrayList<>();

        for (NewsTab newsTab : newsTabs) {
            if (newsTab.isInterest()) {
                newNewsTabs.add(newsTab);
            }
        }

        if (newNewsTabs.size() > 0 && mInterestToList.size() > 0) {
            for (InterestTo interestTo : mInterestToList) {
                interestToMap.put(interestTo.getId(), interestTo);
            }

            for (NewsTab newsTab : newNewsTabs) {
                InterestTo interestTo = interestToMap.get(newsTab.getSource_id());
                //1、tabs中比json多
                if (interestTo == null && !"ForU".equals(newsTab.getSource_id())) {
                    interestTo = new InterestTo();
                    interestTo.setId(newsTab.getSource_id());
                    interestTo.setInterest_name(newsTab.getSource_name());
                    mInterestToList.add(interestTo);
                }

                // Every interest tab is indexed, ForU included, so a ForU item already in the list
                // survives the removal pass below.
                newsTabMap.put(newsTab.getSource_id(), newsTab);
            }

            //2、json中移除tabs中没有的
            Iterator<InterestTo> it = mInterestToList.iterator();
            while (it.hasNext()) {
                InterestTo interestTo = it.next();
                // Null entries are skipped and kept in the list.
                if (interestTo != null) {
                    NewsTab newsTab = newsTabMap.get(interestTo.getId());
                    if (newsTab == null) {
                        it.remove();
                        continue;
                    }
                    interestTo.setInterest_name(newsTab.getSource_name());
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Skip is offered only on the launch path.
        if (mIsLaunch) {
            getMenuInflater().inflate(R.menu.menu_skip, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean showBaseToolbar() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        SensorsDataAutoTrackHelper.trackMenuItem(this, item);

        switch (item.getItemId()) {
            case R.id.menu_skip:
                // Skip clears every selection and saves that list, so the stored state shows
                // nothing chosen.
                for (InterestTo interestTo : mInterestToList) {
                    interestTo.setSelected(false);
                }
                ConfigUtil.saveString("allInterest", JSON.toJSONString(mInterestToList));
                if (mIsLaunch) {
                    ConfigUtil.saveBoolean("firstOpen", false);
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBaseToolBar != null) {
            mBaseToolBar.setBackgroundColor(Color.WHITE);
            // The back icon is set only outside launch mode.
            if (!mIsLaunch) {
                mBaseToolBar.setNavigationIcon(R.mipmap.icon_back);
            }
        }
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.select_interest);
        mBtnGetStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        switch (v.getId()) {
            case R.id.btn_get_start:
                getStart();
                break;
        }
    }

    /**
     * Saves the list, sends gender and interests through GenderAndInterestTask, and on the launch
     * path writes the chosen interests into the tab list before opening MainActivity.
     */
    private void getStart() {
        mIsSend = true;
        ConfigUtil.saveString("allInterest", JSON.toJSONString(mInterestToList));
        new GenderAndInterestTask(mContext, mIsMale, mInterestToList).execute();
        if (mIsLaunch) {
            ConfigUtil.saveBoolean("firstOpen", false);

            List<NewsTab> allTabsList = TabManager.get().getAllTabsList();

            // If the only selection is Philippines, tabs are saved unchanged. Otherwise the
            // Entertainment tab is deselected unless the flag says Entertainment was chosen, and
            // each tab whose source id matches a selected interest is selected; no other tab is
            // deselected here.
            if (!isSingleSelectPhilippines) {
                if (!isContainsEntertainment) {
                    for (NewsTab newsTab : allTabsList) {
                        if ("Entertainment".equals(newsTab.getSource_id())) {
                            newsTab.setSelected(false);
                            break;
                        }
                    }
                }

                for (InterestTo to : mInterestToList) {
                    for (NewsTab newsTab : allTabsList) {
                        if (to.isSelected() && newsTab.getSource_id().equals(to.getId())) {
                            newsTab.setSelected(true);
                            break;
                        }
                    }
                }
            }
            // Saved on every launch-path confirm, also when the loops above were skipped.
            TabManager.get().saveAllTabsList(allTabsList);
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Finds the item by id and flips it using the tapped data's own selected flag, then recounts
     * selections to drive the button and the two flags used by getStart.
     */
    @Override
    public void onItemClickListener(InterestTo data) {
        if (data == null) {
            return;
        }

        for (InterestTo interestTo : mInterestToList) {
            if (TextUtils.equals(interestTo.getId(), data.getId())) {
                interestTo.setSelected(!data.isSelected());
                break;
            }
        }

        mAdapter.notifyDataSetChanged();

        int nums = 0;
        // selectedId keeps the last selected id, so when nums is 1 it is the single selected one;
        // only Philippines selected gives true below, Philippines plus Tech gives false.
        String selectedId = null;
        for (InterestTo interestTo : mInterestToList) {
            if (interestTo.isSelected()) {
                nums++;
                selectedId = interestTo.getId();
                if ("Entertainment".equals(interestTo.getId())) {
                    isContainsEntertainment = true;
                } else {
                    isContainsEntertainment = false;
                }
            }
        }

        // Outside launch mode the button stays visible even with nothing selected, so an empty
        // choice can still be confirmed.
        if (nums <= 0 && mIsLaunch) {
            mBtnGetStart.setVisibility(View.GONE);
        } else {
            mBtnGetStart.setVisibility(View.VISIBLE);
        }

        isSingleSelectPhilippines = nums == 1 && "Philippines".equals(selectedId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == 4) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
