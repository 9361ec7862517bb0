/*
 * Runs the Latest news screen: a header with avatar, message, channel and search controls above a
 * ViewPager whose pages are the user's selected news-source tabs, driven by a SlidingTabLayout.
 * initView finds the views and wires clicks, onInit builds the pager from TabManager's selected
 * tabs, and onResume reloads the avatar, tab list and tab theme. setViewPager dereferences
 * mViewPager and mSlidingTabLayout, so initView has to run before onInit. Page and tab callbacks
 * keep mCurrentTab and KmApplication's static current-tab fields in step and send analytics
 * points, while bus events reset progress counters, jump to a source, toggle the red dot or
 * restore the top-tab name.
 */
package ph.com.quarevex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsTab;
import ph.com.landerix.NewsUser;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.newscontent.CommentArticlesFragment;
import ph.com.quarevex.tab.TabFragment;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.TabManager;
import ph.com.dramenia.UserManager;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.obdelin.OnTabSelectListener;
import ph.com.obdelin.SlidingTabLayout;
import ph.com.obdelin.StackTransformer;
import ph.com.obdelin.TabPagerAdapter;
import ph.com.obdelin.TabTheme;
import ph.com.obdelin.TabThemeManager;
import ph.com.ui.ChannelActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.MessageCenterActivity;
import ph.com.ui.PersonCenterActivity;
import ph.com.ui.SearchActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.ShenCePointUtils;

public class LatestFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Header image fields assigned by LatestFragment_ViewBinding, which throws if any of the three
     * ids is missing from the layout.
     */
    @BindView(R.id.img_head)
    ImageView mImgHead;
    @BindView(R.id.img_msg)
    ImageView mImgMsg;
    @BindView(R.id.img_tip)
    ImageView mImgTip;

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ImageView mRightTopMenu;
    private AppCompatTextView mTextTitle;
    private Toolbar mToolbar;

    /**
     * Copy of TabManager's selected tabs taken in setViewPager and handed to the tab layout, so
     * later changes to TabManager's list don't alter this snapshot.
     */
    private List<NewsTab> selectTabsList;
    /**
     * Static counter shared across instances; reset to 0 by the logout event in onMainEvent.
     */
    public static int VIDEO_PROGRESS = 0;
    public static boolean hasClickLatestTab = false;
    public static boolean hasDoFirstOpen = false;

    /**
     * Tab the pager or tab strip last reported; stays null until setViewPager picks page 0, and
     * the channel button and home-tab event both check for null.
     */
    private NewsTab mCurrentTab;

    @Override
    public void onFirstOpen() {

    }

    @Override
    public void onInit(Bundle bundle) {

        setViewPager();
    }

    @Override
    public void initView() {

        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) getViewById(R.id.main_latest_slidingtab);
        this.mSlidingTabLayout = mSlidingTabLayout;
        ViewPager viewPager = (ViewPager) getViewById(R.id.main_latest_viewpager);
        this.mViewPager = viewPager;
        // Uses the size of all tabs, not just the selected ones, so every selected page is kept
        // alive once created; with 12 tabs known, up to 12 pages stay cached on each side.
        viewPager.setOffscreenPageLimit(TabManager.get().getAllTabsList().size());

        this.mRightTopMenu = (ImageView) getViewById(R.id.right_latest_top_menu);
        this.mTextTitle = (AppCompatTextView)getViewById(R.id.text_latest_title);
        this.mToolbar = (Toolbar) getViewById(R.id.main_toolbar);

        mRightTopMenu.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mImgMsg.setOnClickListener(this);
        TextView textView = ((TextView) getViewById(R.id.text_search));

        // Opens search tagged with source "latest"; the slide animation is applied only while the
        // fragment is still attached to an activity.
        textView.setOnClickListener(v -> {

            Intent intent=new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("source", "latest");
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
    }


    @Override
    public void onResume() {

        // The avatar is loaded only when attached; with no user or no user news, Glide is given an
        // empty URL so the error/fallback avatar icon is shown.
        if (isAdded() && getActivity() != null) {
            NewsUser user = UserManager.getUser();
            if (user != null && user.getUserNews() != null) {
                ImageLoader.getInstance().displayUserAvatarImage(getActivity()
                        , user.getUserNews().getAvatar(), mImgHead);
            } else {
                GlideApp.with(getActivity()).load("").error(R.mipmap.icon_avatar).fallback(R.mipmap.icon_avatar).placeholder(R.mipmap.icon_avatar).into(mImgHead);
            }
        }

        super.onResume();

        // Pushes TabManager's current selected list into the strip on every resume; this
        // dereferences mSlidingTabLayout without a null check.
        refreshSourceList();

        TabTheme tabTheme = TabThemeManager.get(mContext).getCurrentTheme();
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.refreshTabTheme(tabTheme);
        }
        refreshToolbarTheme(tabTheme);
    }

    /**
     * Ignores the theme it is given: the toolbar is always white and titled "Latest".
     */
    private void refreshToolbarTheme(TabTheme tabTheme) {

        mToolbar.setBackgroundColor(Color.WHITE);
        mTextTitle.setText("Latest");
    }

    private void setViewPager() {


        selectTabsList = new ArrayList<>(TabManager.get().getSelectTabsList());


        // With no selected tabs, nothing is wired: no page listener, no tab listener and no first
        // tab, so mCurrentTab stays null.
        if (selectTabsList.size() <= 0) {

            return;
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (mSlidingTabLayout != null) {
                    mCurrentTab = mSlidingTabLayout.getItemTab(i);
                    KmApplication.currentTabId = mCurrentTab.getSource_id();
                    KmApplication.currentTabName = mCurrentTab.getSource_name();
                    KmApplication.currentTopTab = mCurrentTab.getSource_name();
                }
            }

            @Override
            public void onPageSelected(int i) {

                // Logs the open before updating mCurrentTab and the KmApplication fields to the
                // newly selected page.
                analyticsTabOpen(i);
                if (mSlidingTabLayout != null) {
                    mCurrentTab = mSlidingTabLayout.getItemTab(i);
                    KmApplication.currentTabId = mCurrentTab.getSource_id();
                    KmApplication.currentTabName = mCurrentTab.getSource_name();
                    KmApplication.currentTopTab = mCurrentTab.getSource_name();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The stack page transformer is used only when the "flipEffect" preference is set; true
        // draws pages in reverse order.
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "flipEffect")) {
            StackTransformer stackTransformer = new StackTransformer();
            mViewPager.setPageTransformer(true, stackTransformer);
        }

        // The reselect listener created below reads the pager's adapter once, when it is built, so
        // it must be built after this call.
        mSlidingTabLayout.setViewPager(mViewPager, selectTabsList, this, true);

        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            private TabPagerAdapter fragmentPagerAdapter
                    = (TabPagerAdapter) mViewPager.getAdapter();
            @Override
            public void onTabSelect(int position) {

                if (mSlidingTabLayout != null) {
                    NewsTab item = mSlidingTabLayout.getItemTab(position);
                    if (item != null) {
                        mCurrentTab = item;
                        String categoryName = item.getSource_name();
                        PointSender.get().sendPoint(PointFactory.buildTabClick(categoryName, ""));
                        KmApplication.currentTabId = mCurrentTab.getSource_id();
                        KmApplication.currentTabName = mCurrentTab.getSource_name();
                        KmApplication.currentTopTab = categoryName;
                        sendShenCePint(categoryName);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                TabFragment tabFragment = (TabFragment) fragmentPagerAdapter.getItem(position);
                if (tabFragment == null) {
                    return;
                }
                if (mSlidingTabLayout != null) {
                    NewsTab item = mSlidingTabLayout.getItemTab(position);
                    if (item != null) {
                        mCurrentTab = item;
                        String categoryName = item.getSource_name();
                        PointSender.get().sendPoint(PointFactory.buildTabClick(categoryName, ""));
                        sendShenCePint(categoryName);
                    }
                }
            }
        });

        // A fresh pager is usually already on page 0, and ViewPager fires onPageSelected only when
        // the item changes, so the first tab's analytics and mCurrentTab are set explicitly here.
        mViewPager.setCurrentItem(0);
        analyticsTabOpen(0);

        if (mSlidingTabLayout != null) {
            mCurrentTab = mSlidingTabLayout.getItemTab(0);
            // Only currentTopTab is set here; currentTabId and currentTabName wait for the first
            // page or tab callback.
            KmApplication.currentTopTab = mCurrentTab.getSource_name();
        }
    }

    /**
     * Builds a "Home_category_click" event from the common properties plus the category; any
     * failure is printed and swallowed so tab handling carries on.
     */
    private void sendShenCePint(String categoryName) {
        try {
            JSONObject propertiesParams = ShenCePointUtils.getCommonPropertiesParams();
            propertiesParams.put("category", categoryName);
            JSONObject shenCePointJson = ShenCePointUtils.buildShenCePointJson("Home_category_click", propertiesParams);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(shenCePointJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel eventModel) {

        // The cases below run whether or not the screen is visible; only forwarding to the base
        // class is gated.
        switch (eventModel.getEventId()) {

            case EventIds.EVENT_NEWS_LOGIN_STATE:
                String action = (String) eventModel.getEventObj();
                // Only the "LOGINOUT" action clears the two static progress counters; other
                // login-state actions leave them.
                if (!TextUtils.isEmpty(action) && action.equals("LOGINOUT")) {
                    VIDEO_PROGRESS = 0;
                    CommentArticlesFragment.TIME_PROGRESS = 0;
                }
                break;
            case EventIds.ECENT_CLICK_EDIT_CHANNEL: /* Jump to the selected news source */
                // Searches a fresh copy of the selected tabs for the source id; with ids [a, b, c]
                // and "c", index is 2, and an id that isn't found leaves index 0, so the pager
                // shows the first tab.
                String sourceId = (String) eventModel.getEventObj();
                List<NewsTab> selectedTabs = new ArrayList<>(TabManager.get().getSelectTabsList());
                int index = 0;

                for (int i = 0; i < selectedTabs.size(); i++) {
                    if (selectedTabs.get(i).getSource_id().equals(sourceId)) {
                        index = i;
                        break;
                    }
                }
                mViewPager.setCurrentItem(index);
                break;
            case EventIds.EVENT_NOTIFY_NOTICE_RED_POINT_VIEW:

                // The event object is unboxed as a Boolean: true shows the red dot, false removes
                // it from layout.
                if ((boolean) eventModel.getEventObj()) {
                    mImgTip.setVisibility(View.VISIBLE);
                } else {
                    mImgTip.setVisibility(View.GONE);
                }

                break;
            case EventIds.EVENT_HOME_TAB_CLICK:

                String tab = (String) eventModel.getEventObj();
                // When the Latest home tab is chosen, the shared top-tab global is set back to
                // this screen's current tab name.
                if ("latest".equals(tab)) {
                    if (mCurrentTab != null) {
                        KmApplication.currentTopTab = mCurrentTab.getSource_name();
                    }
                }
                break;

        }
        //  Pass the event on only while visible and MainActivity is in the foreground
        if (getUserVisibleHint() && AppUtils.isForeground(mContext, MainActivity.class.getName())) {
            super.onMainEvent(eventModel);
        }

    }

    /**
     * Builds a Home/category_click event and a tab-click event for the given page; it returns
     * early when the strip or the tab at that position is missing.
     */
    private void analyticsTabOpen(int position) {

        if (mSlidingTabLayout == null) {

            return;
        }

        NewsTab newsTab = mSlidingTabLayout.getItemTab(position);
        if (newsTab == null) {
            return;
        }

        AppAnalytics.EventBuilder eventBuilder = new AppAnalytics.EventBuilder();
        eventBuilder.setCategory("Home")
                .setAction("category_click")
                .setName(newsTab.getSource_name()).build();

        //  AppsFlyer
        AppsFlyerEvent.trackTabClick(newsTab.getSource_name());

    }

    private void refreshSourceList() {


        mSlidingTabLayout.safeReplaceAll(TabManager.get().getSelectTabsList());
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to the Sensors tracker before the id is examined.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        switch (view.getId()){


            case R.id.right_latest_top_menu:
                //  Channel page
                Intent channelIntent = new Intent(getActivity(), ChannelActivity.class);
                // The channel screen receives the current source id only when a tab has been
                // chosen; otherwise the extra is left out.
                if (mCurrentTab != null) {
                    channelIntent.putExtra(ChannelActivity.SELECT_CHANNEL_ID, mCurrentTab.getSource_id());
                }
                startActivity(channelIntent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition
                            (R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
                break;

            case R.id.img_head:
                startActivity(new Intent(getActivity(), PersonCenterActivity.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition
                            (R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                ShenCePointUtils.sendMeEnterPoint();
                break;

            case R.id.img_msg:
                // A guest is offered sign-in with an event id tied to the message center; when
                // needLogin returns true the click stops here, otherwise the message center opens.
                if (UserManager.getUser() == null) {
                    if (needLogin(getString(R.string.text_login_view_notification), EventIds.EVENT_SIGN_IN_GOTO_MESSAGE_CENTER)) {
                        return;
                    }
                }
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition
                            (R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_latest_content;
    }

    @Override
    protected boolean isEventBusOn() {

        return true;
    }


    @Override
    protected boolean lazy() {

        return false;
    }

}
