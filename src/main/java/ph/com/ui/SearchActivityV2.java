/*
 * Shows search results in two tabs, articles and sources, backed by SearchArticlesFragment and
 * SearchUsersFragment in a ViewPager with a CommonTabLayout. The intent's keyword and type are
 * given to both fragments at creation, and type also picks the starting page. A search from the
 * keyboard, the search button or a tab selection goes to whichever fragment mCurrentFragment
 * holds. The tab and pager listeners keep tab, page and mCurrentFragment in step. The articles
 * fragment can write text back through setInputStr, and Otto events open reward and bind-phone
 * dialogs.
 */
package ph.com.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.json.JSONObject;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.BindPhoneEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.search.SearchArticlesFragment;
import ph.com.quarevex.search.SearchUsersFragment;
import ph.com.calnovik.R;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.ShenCePointUtils;

public class SearchActivityV2 extends BaseActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener,
        SearchArticlesFragment.SearchArticlesFragmentCallBack {

    @BindView(R.id.search_top_et)
    EditText mTopInputEt;

    @BindView(R.id.text_search)
    TextView textSearch;

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;


    /**
     * Index order matters: position 0 is the articles fragment and position 1 the sources
     * fragment, matching mTitles and the tabs.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"Articles", "Sources"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The fragment that receives searches. It starts as the articles fragment and follows both tab
     * taps and page swipes.
     */
    private Fragment mCurrentFragment;

    public static String KEY_WORD = "keyword";
    public static String TYPE = "type";
    /**
     * Used as the starting ViewPager index, so 0 opens articles and 1 opens sources.
     */
    private int type = 0;
    private String keyword;
    private SearchUsersFragment searchUsersFragment;
    private SearchArticlesFragment searchArticlesFragment;
    private String sourceTab;


    @Override
    public void setLightTitle(){
        isLightTitle = true;
    }

    @Override
    public void setStatusBar(){
        super.setStatusBar();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_searchv2;
    }

    @Override
    public void initView() {
        mTopInputEt = getViewById(R.id.search_top_et);
        mTopInputEt.setHint(R.string.search_hint);
        mTopInputEt.addTextChangedListener(this);
        mTopInputEt.setOnEditorActionListener(this);

        // Read before initFragment, because the fragments receive it in newInstance.
        keyword = getIntent().getStringExtra(KEY_WORD);
        if (!TextUtils.isEmpty(keyword)) {
            mTopInputEt.setText(keyword);
            mTopInputEt.setSelection(mTopInputEt.getText().length());
        }

        if (getIntent() != null) {
            type =  getIntent().getIntExtra(TYPE, 0);
            // Defaults to "latest" both when the intent has no extras and when "source" is
            // missing; it becomes the "from" field of search points.
            sourceTab = getIntent().getExtras() != null ? getIntent().getExtras().getString("source", "latest") : "latest";
        }
        // Must run after keyword and type are read, because both are consumed here.
        initFragment();
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public void onCreate(Bundle arg0, View view) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearBtn();
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Only the clear button is handled here; the search text view is wired through @OnClick to
        // clickSearch.
        switch (view.getId()) {
            case R.id.search_top_clear_btn:
                mTopInputEt.setText("");
                updateClearBtn();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Blank input is ignored, but the search action is still consumed. Unlike clickSearch,
        // this path sends no analytics point.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(mTopInputEt.getText().toString().trim())) {
                if (mCurrentFragment instanceof SearchArticlesFragment) {
                    searchArticlesFragment.clickToSearch(mTopInputEt.getText().toString());
                } else {
                    searchUsersFragment.setSearchKeyWords(mTopInputEt.getText().toString());
                }
            }
            return true;
        }
        return false;
    }

    @OnClick(R.id.fragment_back_btn)
    public void back() {
        finish();
    }

    /**
     * On empty input, only the articles tab reverts to its keyword view; the sources tab is left
     * unchanged.
     */
    private void updateClearBtn() {
        if (mTopInputEt.getText().length() <= 0) {
            if (mCurrentFragment instanceof SearchArticlesFragment) {
                searchArticlesFragment.showKeyWordsView();
            }
        }
    }

    /**
     * Dispatches like the IME path and also logs "article" or "snippetx" with the untrimmed text.
     */
    @OnClick(R.id.text_search)
    void clickSearch() {
        if (TextUtils.isEmpty(mTopInputEt.getText().toString().trim())) {
            return;
        }
        if (mCurrentFragment instanceof SearchArticlesFragment) {
            searchArticlesFragment.clickToSearch(mTopInputEt.getText().toString());
            sendShenCePoint("article",mTopInputEt.getText().toString());
        } else {
            searchUsersFragment.setSearchKeyWords(mTopInputEt.getText().toString());
            sendShenCePoint("snippetx",mTopInputEt.getText().toString());
        }
    }

    @Override
    public void setInputStr(String text) {
        mTopInputEt.setText(text);
        if (!TextUtils.isEmpty(text)) {
            mTopInputEt.setSelection(text.length());
        }
    }


    void initFragment() {
        searchArticlesFragment = SearchArticlesFragment.newInstance(keyword, type);
        searchUsersFragment = SearchUsersFragment.newInstance(keyword, type);

        mCurrentFragment = searchArticlesFragment;
        mFragments.add(searchArticlesFragment);
        mFragments.add(searchUsersFragment);

        for (String mTitle : mTitles) {
            // Tabs have titles only; both icon resources are 0.
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);

                mCurrentFragment = mFragments.get(position);
                if (mCurrentFragment instanceof SearchUsersFragment && !TextUtils.isEmpty(mTopInputEt.getText().toString().trim())) {
                    searchUsersFragment.setSearchKeyWords(mTopInputEt.getText().toString());
                }
                if (mCurrentFragment instanceof SearchArticlesFragment && !TextUtils.isEmpty(mTopInputEt.getText().toString().trim())) {
                    searchArticlesFragment.clickToSearch(mTopInputEt.getText().toString());
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                mCurrentFragment = mFragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (!TextUtils.isEmpty(keyword)) {
            mTopInputEt.setText(keyword);
            mTopInputEt.setSelection(mTopInputEt.getText().length());
        }
        mViewPager.setCurrentItem(type);
    }

    /**
     * Serves mFragments by position, with titles taken from mTitles at the same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Plain value holder that CommonTabLayout reads for each tab's title and icons.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    /**
     * Adds action, value and from to the common properties and sends them as a
     * "Search_Content_click" point. Errors are printed and swallowed so the search itself is
     * unaffected.
     */
    private void sendShenCePoint(String action, String value){
        try {
            JSONObject jsonObject = ShenCePointUtils.getCommonPropertiesParams();
            jsonObject.put("action",action);
            jsonObject.put("value",value);
            jsonObject.put("from",sourceTab);
            JSONObject jsonCollectPostPointData = ShenCePointUtils.buildShenCePointJson("Search_Content_click",jsonObject);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonCollectPostPointData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel eventModel) {
        // Only EVENT_INTENT_RECEIVE_REWARD and EVENT_BIND_MOBILE are handled; the casts assume the
        // payload type each id carries.
        switch (eventModel.getEventId()) {
            // coin tips dialog
            case EventIds.EVENT_INTENT_RECEIVE_REWARD:
                showCoinTipsDialog((String) eventModel.getEventObj());
                break;
            // bind phone tips dialog
            case EventIds.EVENT_BIND_MOBILE:
                BindPhoneEntity bindPhoneEntity = (BindPhoneEntity) eventModel.getEventObj();
                BindMobileUtils.getInstance().showBindPhoneDialog(this, bindPhoneEntity);
                break;
        }
    }
}
