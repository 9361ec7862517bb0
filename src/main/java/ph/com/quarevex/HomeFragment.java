/*
 * Runs the home screen: a sliding tab strip and view pager over the selected news tabs from
 * TabManager, header buttons, and a server-driven day-tips dialog. setViewPager links strip and
 * pager using the views initView looks up, and its page listeners copy the current tab into
 * KmApplication static fields and send tab analytics. Otto bus events switch or refresh tabs,
 * rename the local tab, toggle the message red dot and gate the dialog through canShowDialog. The
 * dialog path runs showHomeDayTips, then getHotActivity, then showMeTipDialog, and it stops for
 * good once the static KmApplication.showHomeDialog is cleared.
 */
package ph.com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.NewsTab;
import ph.com.landerix.NewsUser;
import ph.com.landerix.me.HotActivityFeed;
import ph.com.peldetra.MeDayActivityDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.tab.TabFragment;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.TabManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.HotActivityTask;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.obdelin.OnTabSelectListener;
import ph.com.obdelin.SlidingTabLayout;
import ph.com.obdelin.StackTransformer;
import ph.com.obdelin.TabPagerAdapter;
import ph.com.ui.ChannelActivity;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.MessageCenterActivity;
import ph.com.ui.PersonCenterActivity;
import ph.com.ui.SearchActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.ShenCePointUtils;

/**
 * 首页 Frag，将内容区 Fragment管理起来
 * 点击导航切换内容区
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    public static List<AdCacheEntity> newsAdCacheEntityList = new ArrayList<>();
    public static List<AdCacheEntity> newsAdCacheEntityListFlow2 = new ArrayList<>();
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private Toolbar mToolbar;
    private ImageView mRightTopMenu;
    /**
     * Last tab reported by the pager or strip; the top-right menu passes its source id to
     * ChannelActivity.
     */
    private NewsTab mCurrentTab;
    /**
     * Filled once in setViewPager; onResume and the channel-edit event give the strip fresh lists
     * but never reassign this field, so updateTabName only searches the tabs present at setup.
     */
    List<NewsTab> selectTabsList;

    /**
     * These four fields are filled by HomeFragment_ViewBinding; initView attaches their click
     * listeners to this fragment.
     */
    @BindView(R.id.img_head)
    ImageView mImgHead;
    @BindView(R.id.img_msg)
    ImageView mImgMsg;

    @BindView(R.id.img_tip)
    ImageView mImgTip;
    @BindView(R.id.text_search)
    TextView text_search;

    private MeDayActivityDialog mDayTipsDialog;

    /**
     * Gate for the day-tips dialog: true after initView and while EVENT_HOME_TAB_CLICK carries
     * "home", false for any other value.
     */
    private boolean canShowDialog = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_content;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        setViewPager();
    }

    @Override
    public void initView() {
        mSlidingTabLayout = (SlidingTabLayout) getViewById(R.id.main_slidingtab);
        mViewPager = (ViewPager) getViewById(R.id.main_viewpager);
        // The limit equals the count of all tabs, so every page fragment in the pager stays alive
        // instead of being rebuilt when swiped away.
        mViewPager.setOffscreenPageLimit(TabManager.get().getAllTabsList().size());
        mToolbar = (Toolbar) getViewById(R.id.main_toolbar);
        mRightTopMenu = (ImageView) getViewById(R.id.right_top_menu);
        mRightTopMenu.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mImgMsg.setOnClickListener(this);
        text_search.setOnClickListener(this);
        // The flag must be true before showHomeDayTips, since showMeTipDialog returns without
        // showing while it is false.
        canShowDialog = true;
        showHomeDayTips();
    }

    @Override
    public void onResume() {
        if (isAdded() && getActivity() != null) {
            // 设置一些基础状态
            NewsUser user = UserManager.getUser();
            // An avatar stored as the literal text "null" is treated like a missing one.
            if (user != null && user.getUserNews() != null &&
                    !TextUtils.isEmpty(user.getUserNews().getAvatar()) &&
                    !TextUtils.equals(user.getUserNews().getAvatar(),"null")) {
                ImageLoader.getInstance().displayUserAvatarImage(getActivity(), user.getUserNews().getAvatar(), mImgHead);
            } else {
                // Loading an empty string leaves Glide with only the placeholder, so the default
                // avatar icon appears.
                GlideApp.with(getActivity()).load("").placeholder(R.mipmap.icon_avatar).into(mImgHead);
            }
        }
        super.onResume();
        if (mSlidingTabLayout != null) {
            // Replaces the strip's tabs with TabManager's current selection each time the fragment
            // resumes, picking up channel changes made elsewhere.
            mSlidingTabLayout.safeReplaceAll(TabManager.get().getSelectTabsList());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the fragment the adapter returns for the current page, so
        // request code 17 from the tips dialog reaches the visible tab.
        if (mViewPager.getAdapter() != null) {
            ((TabPagerAdapter) mViewPager.getAdapter()).getItem(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Renames only the first tab whose source id is "Local" and sets its type to NewsTab.CityType;
     * the NewsTab objects are the same instances TabManager returned, since selectTabsList copies
     * only the references.
     */
    private void updateTabName(String cityName) {
        for (NewsTab tab : selectTabsList) {
            if ("Local".equals(tab.getSource_id())) {
                tab.setSource_name(cityName);
                tab.setShort_name(cityName);
                tab.setType(NewsTab.CityType);
                break;
            }
        }
    }

    private void setViewPager() {
        // A copy of the list, so later changes to TabManager's list do not change the list the
        // strip was set up with.
        selectTabsList = new ArrayList<>(TabManager.get().getSelectTabsList());
        // With no selected tabs nothing is linked, no page listener exists and mCurrentTab stays
        // null.
        if (selectTabsList.size() > 0) {
            // The stacked page animation is used only when the "flipEffect" preference is true.
            if (ConfigUtil.getBoolean(ConfigUtil.mPref, "flipEffect")) {
                StackTransformer transformer = new StackTransformer();
                mViewPager.setPageTransformer(true, transformer);
            }
            mSlidingTabLayout.setViewPager(mViewPager, selectTabsList, this, false);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled fires repeatedly while dragging, so the static current-tab
                    // fields follow the leftmost visible page even before a page is selected.
                    if (mSlidingTabLayout != null) {
                        mCurrentTab = mSlidingTabLayout.getItemTab(position);
                        KmApplication.currentTabId = mCurrentTab.getSource_id();
                        KmApplication.currentTabName = mCurrentTab.getSource_name();
                        KmApplication.currentTopTab =mCurrentTab.getSource_name();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Analytics are sent only on selection, not while scrolling.
                    analyticsTabOpen(position);
                    if (mSlidingTabLayout != null) {
                        mCurrentTab = mSlidingTabLayout.getItemTab(position);
                        // currentTabName and currentTopTab both receive the source name;
                        // currentTabId receives the source id.
                        KmApplication.currentTabId = mCurrentTab.getSource_id();
                        KmApplication.currentTabName = mCurrentTab.getSource_name();
                        KmApplication.currentTopTab =mCurrentTab.getSource_name();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                // Read once, when this listener is created right after the strip is linked to the
                // pager, so a later adapter swap is not seen here.
                TabPagerAdapter fragmentPagerAdapter = (TabPagerAdapter) mViewPager.getAdapter();

                @Override
                public void onTabSelect(int position) {
                    if (mSlidingTabLayout != null) {
                        NewsTab tab = mSlidingTabLayout.getItemTab(position);
                        if (tab != null) {
                            mCurrentTab = tab;
                        }
                    }

                }

                @Override
                public void onTabReselect(int position) {
                    // Reselecting a tab only updates mCurrentTab; the page itself is not
                    // refreshed.
                    TabFragment fragment = (TabFragment) fragmentPagerAdapter.getItem(position);
                    if (fragment != null) {
                        if (mSlidingTabLayout != null) {
                            NewsTab tab = mSlidingTabLayout.getItemTab(position);
                            if (tab != null) {
                                mCurrentTab = tab;
                            }
                        }
                    }
                }
            });

            // Page 0 is selected, and its analytics and mCurrentTab are set directly rather than
            // waiting for onPageSelected.
            mViewPager.setCurrentItem(0);
            analyticsTabOpen(0);
            if (mSlidingTabLayout != null) {
                mCurrentTab = mSlidingTabLayout.getItemTab(0);
            }
        }
    }

    @Subscribe
    @Override
    public void onMainEvent(EventModel event) {
        switch (event.getEventId()) {
            case EventIds.EVENT_HOME_TAB_CLICK:
                // The event object for this id is a String naming the bottom tab clicked; only
                // "home" allows the dialog.
                String type = (String) event.getEventObj();
                if ("home".equals(type)) {
                    canShowDialog = true;
                    showHomeDayTips();
                } else {
                    canShowDialog = false;
                }
                break;
            case EventIds.EVENT_INTENT_HOME_TAB:
                mViewPager.setCurrentItem(0);
                break;

            // The strip gets the new selection, then the pager moves to the tab whose source id
            // matches; for tabs A, B, C and id "C" the index is 2, and an id with no match falls
            // back to index 0.
            case EventIds.ECENT_CLICK_EDIT_CHANNEL://切换Tab
                String sourceId = (String) event.getEventObj();
                int index = 0;
                List<NewsTab> list = new ArrayList<>(TabManager.get().getSelectTabsList());
                mSlidingTabLayout.safeReplaceAll(list);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSource_id().equals(sourceId)) {
                        index = i;
                        break;
                    }
                }
                mViewPager.setCurrentItem(index);
                break;
            case EventIds.EVENT_REFRESH_CITY:
                String cityName = (String) event.getEventObj();
                // An empty city name leaves the tab unchanged.
                if (!TextUtils.isEmpty(cityName)) {
                    updateTabName(cityName);
                }
                break;

            case EventIds.EVENT_NOTIFY_NOTICE_RED_POINT_VIEW:
                Boolean hasRedDot = (Boolean) event.getEventObj();
                if (hasRedDot) {
                    mImgTip.setVisibility(View.VISIBLE);
                } else {
                    mImgTip.setVisibility(View.GONE);
                }
                break;
        }
        // The switch above runs for every event, but the base handler is called only when this
        // fragment is visible to the user and MainActivity is in the foreground.
        if (getUserVisibleHint() && AppUtils.isForeground(mContext, MainActivity.class.getName())) {
            super.onMainEvent(event);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void analyticsTabOpen(int position) {
        // Both checks let this run safely before the strip exists or for a position the strip has
        // no tab for.
        if (mSlidingTabLayout == null) return;
        NewsTab tab = mSlidingTabLayout.getItemTab(position);
        if (tab == null) return;
        AppsFlyerEvent.trackTabClick(tab.getSource_name());
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }
    //====================================Show Day Tips==========================================

    private void showHomeDayTips() {
        // Once the static flag is cleared the tip is never fetched again while the process lives,
        // since nothing here sets it back to true.
        if (!KmApplication.showHomeDialog) {
            return;
        }

        // A showing dialog blocks a second fetch, for example when "home" is clicked again while
        // the tip is open.
        if (mDayTipsDialog != null && mDayTipsDialog.isShowing()) {
            return;
        }

        getHotActivity();
    }

    public void getHotActivity() {
        HotActivityTask hotActivityTask = new HotActivityTask(mContext, "home");
        hotActivityTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(final String result) {
                // A response arriving after the activity is gone or finishing is dropped and
                // leaves the flag unchanged.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // only a JSON object response is parsed
                if ((!TextUtils.isEmpty(result)) && (!result.contains("<"))&& (!result.contains("["))) {
                    try {
                        HotActivityFeed hotActivityFeed = new Gson().fromJson(result, HotActivityFeed.class);
                        // show_type must be non-empty; it decides below which kind of dialog is
                        // built.
                        if (hotActivityFeed != null && hotActivityFeed.getData() != null && !TextUtils.isEmpty(hotActivityFeed.getData().getShow_type())) {
                            showMeTipDialog(hotActivityFeed);
                        } else {
                            // A feed without data or show_type clears the flag but, unlike the
                            // other failures, posts no EVENT_DIALOG_DISMISS.
                            KmApplication.showHomeDialog = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KmApplication.showHomeDialog = false;
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_DIALOG_DISMISS, ""));
                    }

                } else {
                    // An empty body, or one with "<" or "[" anywhere, even inside a string value,
                    // lands here and ends the tip with EVENT_DIALOG_DISMISS.
                    KmApplication.showHomeDialog = false;
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_DIALOG_DISMISS, ""));
                }

            }

            @Override
            public void onFail(String result, int internal_status) {
                // A failed request clears the flag without posting EVENT_DIALOG_DISMISS.
                KmApplication.showHomeDialog = false;
            }
        });
        hotActivityTask.setCanCancel(false);
        hotActivityTask.execute();
    }

    private void showMeTipDialog(final HotActivityFeed hotActivityFeed) {
        try {
            boolean isTextDialog = false;
            // The dialog is rebuilt whenever it is not showing, so it takes the latest feed's type
            // and listener.
            if (mDayTipsDialog == null || !mDayTipsDialog.isShowing()) {
                // show_type "1" gives the image-only dialog; any other non-empty value, such as
                // "2", gives the text dialog with content, title and button.
                if (!"1".equals(hotActivityFeed.getData().getShow_type())) {
                    isTextDialog = true;
                }
                final boolean finalIsTextDialog = isTextDialog;
                // The listener captures this feed, so button actions use the values from the fetch
                // that built the dialog.
                mDayTipsDialog = new MeDayActivityDialog(mContext, new MeDayActivityDialog.DayTipsDialogListener() {
                    @Override
                    public void closeDialog() {
                        mDayTipsDialog.dismiss();
                    }

                    @Override
                    public void gotoTaskCenter() {
                        if (getActivity() == null) return;
                        // In the text dialog an empty button_desc makes the button do nothing, and
                        // button_type "2" only closes the dialog.
                        if (finalIsTextDialog) {
                            if (TextUtils.isEmpty(hotActivityFeed.getData().getButton_desc())) {
                                return;
                            }

                            if (TextUtils.equals(hotActivityFeed.getData().getButton_type(), "2")) {
                                mDayTipsDialog.dismiss();
                                return;
                            }
                        }

                        // With no jump URL the button does nothing and the dialog stays open.
                        if (TextUtils.isEmpty(hotActivityFeed.getData().getJump_url())) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), H5MainWebViewActivity.class);
                        intent.putExtra(H5MainWebViewActivity.URL, hotActivityFeed.getData().getJump_url());
                        intent.putExtra(H5MainWebViewActivity.TITLE, hotActivityFeed.getData().getJump_title());
                        // Request code 17 comes back to onActivityResult, which passes it to the
                        // base class and the shown tab.
                        startActivityForResult(intent, 17);
                        if (getActivity() != null)
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        // Closing after launching the page fires the dismiss listener, which ends
                        // the tip for good.
                        mDayTipsDialog.dismiss();
                    }
                }, isTextDialog);
                mDayTipsDialog.setCanceledOnTouchOutside(false);
            }
            // These checks come after building, so a feed that arrives while the fragment is
            // hidden or another tab is active leaves the dialog built but unshown and the flag
            // still true; the next "home" tab click then fetches again.
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (!getUserVisibleHint()) return;
            if (!canShowDialog) return;
            if (!mDayTipsDialog.isShowing()) {
                // image_url is preferred; new_image_url is used only when it is empty.
                String imageUrl = hotActivityFeed.getData().getImage_url();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = hotActivityFeed.getData().getNew_image_url();
                }
                mDayTipsDialog.loadImageFromUrl(imageUrl);
                if (isTextDialog) {
                    mDayTipsDialog.setContent(hotActivityFeed.getData().getContent(), hotActivityFeed.getData().getTitle(), hotActivityFeed.getData().getButton_desc());
                }
                mDayTipsDialog.show();
                // Any dismissal clears the static flag and posts EVENT_DIALOG_DISMISS, so the tip
                // is not fetched again.
                mDayTipsDialog.setOnDismissListener(dialog -> {
                    KmApplication.showHomeDialog = false;
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_DIALOG_DISMISS, ""));
                });
            }
        } catch (Exception e) {
            // Any failure while building or showing is only logged, and it leaves the static flag
            // as it was.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Reports the click to the Sensors Data analytics SDK before handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.img_msg:
                // Without a signed-in user needLogin is asked; when it returns true the message
                // center is not opened.
                if (UserManager.getUser() == null && needLogin(getString(R.string.text_login_view_notification), EventIds.EVENT_SIGN_IN_GOTO_MESSAGE_CENTER)) {
                    return;
                }
                startActivity(new Intent(mContext, MessageCenterActivity.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;
            case R.id.right_top_menu:
                if (!isAdded() || getActivity() == null)
                    return;
                Intent activityIntent = new Intent(getActivity(), ChannelActivity.class);
                // With no current tab the channel screen opens without a preselected channel.
                if (mCurrentTab != null) {
                    activityIntent.putExtra(ChannelActivity.SELECT_CHANNEL_ID, mCurrentTab.getSource_id());
                }
                startActivity(activityIntent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
                break;
            case R.id.img_head:
                if (!isAdded() || getActivity() == null)
                    return;
                startActivity(new Intent(getActivity(), PersonCenterActivity.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                ShenCePointUtils.sendMeEnterPoint();
                break;
            case R.id.text_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Tells SearchActivity it was opened from the home header.
                intent.putExtra("source", "Home");
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;
        }

    }
}
