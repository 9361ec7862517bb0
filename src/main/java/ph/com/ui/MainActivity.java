/*
 * Runs the app's bottom-tab screen. initView builds a pager with the home fragment, plus the
 * missions and mall fragments when their config switches are on, and tab clicks move the pager,
 * swap the refresh icons and post tab events on BusProvider. onMainEvent takes bus events from
 * other screens to switch pages or stop refresh spinners, and isRefreshPage decides whether a tab
 * tap asks its page to reload. Lifecycle callbacks show and preload interstitial ads, time each
 * tab, and fetch unread counts, popup notices and feedback prompts. onNewIntent handles tab
 * requests and the double-back exit, which ends the process.
 */
package ph.com.ui;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ph.com.rallazo.HomePagerAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.BindPhoneEntity;
import ph.com.landerix.FeedBackTo;
import ph.com.landerix.InterestTo;
import ph.com.landerix.NewsVersion;
import ph.com.landerix.NotificationConfig;
import ph.com.landerix.PopupNoticeEntity;
import ph.com.landerix.PopupNoticeFeed;
import ph.com.landerix.UnReadMessageCountResp;
import ph.com.landerix.me.ActivityHomeEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointManager;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.NotificationTipDialog;
import ph.com.peldetra.nologinaction.InvitationDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.HomeFragment;
import ph.com.quarevex.LatestFragment;
import ph.com.quarevex.MallFragment;
import ph.com.quarevex.MissionsFragment;
import ph.com.quarevex.SnippetXFragment;
import ph.com.cylalin.NewsTempleteHelper;
import ph.com.dramenia.AppUpdateManager;
import ph.com.dramenia.KmTimer;
import ph.com.dramenia.NoticeShowHistoryManager;
import ph.com.dramenia.SystemNoticeShowHistoryManager;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.NetworkHandler;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.FeedBackTask;
import ph.com.ixtero.task.GenderAndInterestTask;
import ph.com.ixtero.task.GetPopupNoticeTask;
import ph.com.ixtero.task.UnReadMessageCountTask;
import ph.com.ixtero.task.me.ActivityHomeFeed;
import ph.com.ixtero.task.me.GetActivityHomeTask;
import ph.com.ixvito.DeviceTokenService;
import ph.com.ixvito.GlobalConfigService;
import ph.com.ixvito.InitDataJobService;
import ph.com.ixvito.InitDataService;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.beldelix.AdInterstitialUtils;
import ph.com.beldelix.AdLoadH5ContentUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.CheckAppIsCloneUtil;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.FlurryAgentUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.LocationUtils;
import ph.com.beldelix.NotificationsUtils;
import ph.com.beldelix.PushSendServerUtils;
import ph.com.beldelix.SendLocationTask;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.NoScrollViewPager;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        EasyPermissions.PermissionCallbacks {

    public static final String TAG = MainActivity.class.getSimpleName();

    private RadioGroup mMain;

    private RadioButton mHome;
    private RadioButton mMall;
    private RadioButton mLatest;
    private RadioButton mFollow;
    private RadioButton mMissions;

    /**
     * The page the user is on, set by tab clicks and some events. trackTabPageStayTime names the
     * timed page from its class, and EVENT_REFRESH_FINISH stops the home spinner only while this
     * is the home fragment.
     */
    private Fragment mCurrentFragment;
    /**
     * mMissionsFragment and mMallFragment stay null when task_is_open or mall_is_open reads 0;
     * their buttons are then hidden, so their click listeners cannot be reached by a tap.
     */
    private Fragment mHomeFragment;
    private Fragment mMallFragment;
    private Fragment mMissionsFragment;

    private NoScrollViewPager mViewPager;

    /**
     * Holds the latest intent given to onNewIntent until the next onResume sets it back to null.
     */
    private Intent mHomeIntent;

    public static final String TAG_EXIT = "exit";

    /**
     * These are keys for isRefreshPage, not pager positions. With all three fragments the pager
     * has home at 0, missions at 1 and mall at 2, while MALL_TAB is 4.
     */
    private static int HOME_TAB = 0;
    private static int LATEST_TAB = 1;
    private static int FOLLOW_TAB = 2;
    private static int MISSIONS_TAB = 3;
    private static int MALL_TAB = 4;
    private static int MISS_TAB = 5;
    /**
     * Set true in onCreate and set false on the exit branch of onNewIntent just before the process
     * ends.
     */
    public static boolean sIsExit = false;
    /**
     * When true, every onResume calls showNotificationTips; this class only reads it.
     */
    public static boolean hasReadNews = false;

    /**
     * Refers to the running instance from onCreate until onDestroy sets it to null.
     */
    public static BaseActivity sMainActivity = null;

    /**
     * Time of the last back press that showed the exit toast. It is static, so the two-second
     * window outlives this instance.
     */
    private static long mLastBackTime = 0;

    /**
     * Last value from EVENT_TAB_TAG; isRefreshPage sends it as the payload of the home and latest
     * refresh requests.
     */
    private String mSourceName;
    /**
     * Last value from EVENT_VIDEO_TAB_TAG.
     */
    private String mVideoSourceName;

    /**
     * One flag per tab. While a flag is set, the next isRefreshPage call for that tab clears it
     * and posts no reload. Home starts true, so the isRefreshPage call at the end of initView does
     * not reload the home page at startup.
     */
    private boolean mIsHomeClick = true;
    private boolean mIsLatestClick = false;
    private boolean mIsFollowClick = false;
    private boolean mIsMissionClick = false;
    private boolean mIsMallClick = false;

    /**
     * Pager pages in order: home, then missions, then mall, each added only when enabled. Its size
     * also tells the mall click which page index the mall has.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Top drawables of the home, mall and missions buttons, kept while their refresh icon is
     * shown. isRefreshPage starts them and onMainEvent stops them, both casting them to
     * Animatable; the missions one also serves the latest-tab refresh.
     */
    private Drawable refreshDrawable;
    private Drawable refreshDrawableMall;
    private Drawable refreshDrawableMission;

    /**
     * When non-null, showSkipDialog shows this bitmap instead of loading the invitation image URL;
     * onResume resets it to null.
     */
    private Bitmap invitationBitmap = null;

    /**
     * True when onCreate found a cached launch ad and showed it; EVENT_LOAD_LAUNCH_AD_SUCCESS then
     * does nothing.
     */
    private boolean hasShowLaunchAd = true;

    /**
     * Creation time in milliseconds. A launch ad that loads after onCreate is shown only within
     * 2000 ms of this moment.
     */
    private long createTime = 0;
    /**
     * Filled by getActivityHomeTask for logged-out users. While it is null, showSkipDialog returns
     * without showing anything.
     */
    public ActivityHomeEntity activityHomeEntity;

    /**
     * Built once by showNotificationTips and reused, so its title stays the one from the first
     * call.
     */
    private NotificationTipDialog notificationTipDialog;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        createTime = System.currentTimeMillis();
        sMainActivity = this;
        // The launch ad is shown here only if it is already cached. Otherwise
        // EVENT_LOAD_LAUNCH_AD_SUCCESS gets one later chance.
        if (AdInterstitialUtils.getInstance().hasCache("launch_app")) {
            hasShowLaunchAd = true;
            AdInterstitialUtils.getInstance().showCacheInterstitial(getApplicationContext(), "launch_app");
        } else {
            hasShowLaunchAd = false;
        }

        // Counts launches in app_open_num. A missing value reads as 0, so the first launch stores
        // 1.
        int appOpenNum = ConfigUtil.getInt(ConfigUtil.mPref, "app_open_num", 0) + 1;
        ConfigUtil.saveInt(ConfigUtil.mPref, "app_open_num", appOpenNum);

        // Marks the app as running; the exit branch of onNewIntent sets it back to false.
        sIsExit = true;
        try {
            // Fetches the Firebase instance ID asynchronously. On completion the token is saved as
            // pushToken before PushSendServerUtils sends it. An exception from getResult, such as
            // from a failed task, is printed and ignored, and so is any exception thrown while
            // adding the listener.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                try {
                    if (task.getResult() != null) {
                        ConfigUtil.saveString("pushToken", task.getResult().getToken());
                        PushSendServerUtils.getInstance().sendPushInfoToServer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (RuntimeExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        NewsTempleteHelper.init();

        // Only logged-out users fetch the invitation data that showSkipDialog needs.
        if (UserManager.getUser() == null) {
            getActivityHomeTask();
        }

        // Asks for location and storage access on each creation whenever any of the three
        // permissions is missing.
        initPermission();
        // Preloads the tab-switch and mall-entry interstitials so that showSwitchAd and
        // showEnterMallAd can find them cached. Each callback's adClose then loads the next ad.
        AdInterstitialUtils.getInstance().interstitialSwitchTab(getApplicationContext(), true, adLoadCallBack);

        AdInterstitialUtils.getInstance().interstitialEnterMall(getApplicationContext(), true, adLoadCallBackMall);
        // H5 ad content for the task center and the mall is requested only when no cache for it
        // exists yet.
        if (!AdLoadH5ContentUtils.getInstance().hasTaskCenterCache()) {
            AdLoadH5ContentUtils.getInstance().cacheH5ContentAds(mContext, true, "ad_type_task_center");
        }

        if (!AdLoadH5ContentUtils.getInstance().hasMallCache()) {
            AdLoadH5ContentUtils.getInstance().cacheH5ContentAds(mContext, true, "ad_type_mall");
        }

        // Runs the installed-app query 10 seconds (10 * 1000 ms) after creation on the shared UI
        // handler.
        HandlerUtil.sUiHandler.postDelayed(() -> AppUtils.queryFilterAppInfo(getApplicationContext()), 10 * 1000);

        // Queues a location report with the tag luanch and empty values for the other text fields.
        SendLocationTask.getInstance().addTask("", "luanch", null, "");

        // Resolves a Firebase dynamic link carried by the launch intent. When there is one, the
        // full link as the url extra and its title query parameter open H5MainWebViewActivity.
        // With no link the data or link is null and nothing opens. On failure a short toast shows
        // the exception text after the prefix deep.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                        if (deepLink != null) {
                            String title = deepLink.getQueryParameter("title");
                            Intent myIntent = new Intent();
                            myIntent.setClass(MainActivity.this, H5MainWebViewActivity.class);
                            myIntent.putExtra("url", deepLink.toString());
                            myIntent.putExtra("title", title);
                            startActivity(myIntent);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        ToastUtil.showShort("deep" + e.toString());
                    }
                });
    }

    /**
     * Schedules InitDataJobService under job id 1, so a pending job with that id is replaced. A 1
     * ms minimum latency and a 10 ms override deadline make it run almost at once on any network,
     * with linear backoff starting at 10 minutes. The job does not need charging.
     */
    private void doJobService() {
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(this,
                InitDataJobService.class));
        builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(1));
        builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(10));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setBackoffCriteria(TimeUnit.MINUTES.toMillis(10), JobInfo.BACKOFF_POLICY_LINEAR);
        builder.setRequiresCharging(false);
        jobScheduler.schedule(builder.build());
    }

    /**
     * Times the current tab for the pageStayTime report. It is recreated in each onStart, paused
     * in onPause, resumed in onResume and stopped in onDestroy.
     */
    private KmTimer kmTimer;

    @Override
    public void onStop() {
        // Lets LocationUtils stop its location work before the activity itself stops.
        LocationUtils.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        // Replaces the timer on every start. The old one was already paused in onPause and its
        // time reported.
        kmTimer = null;
        kmTimer = new KmTimer();
        kmTimer.startTimer();
        FlurryAgentUtils.trackLocation(getApplicationContext());
        // Starts a Branch session with this intent's data URI. The result callback ignores both
        // the referring parameters and any error.
        Branch.getInstance().initSession((referringParams, error) -> {
        }, this.getIntent().getData(), this);
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms to exit. Example: a press at time t shows the
        // toast and stores t. A second press at t+1500 calls logoutGently, while one at t+2500
        // shows the toast again and restarts the window. Returning true keeps the default back
        // handling from closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - mLastBackTime > 2000) {
                toastShort(R.string.press_another_exit);
                mLastBackTime = System.currentTimeMillis();
            } else {
                logoutGently();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends this activity an intent with CLEAR_TOP and the exit extra. The exit itself happens
     * when onNewIntent receives that extra.
     */
    private void logoutGently() {
        Intent toIndex = new Intent(this, MainActivity.class);
        toIndex.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        toIndex.putExtra(TAG_EXIT, true);
        startActivity(toIndex);
    }

    @Override
    public void onPostContentView() {
        super.onPostContentView();
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public boolean autoStatusBarHeight() {
        return true;
    }

    @Override
    public void initView() {
        mMain = (RadioGroup) getViewById(R.id.rg_main);

        mHome = (RadioButton) getViewById(R.id.rb_home);
        mFollow = (RadioButton) getViewById(R.id.rb_follow);
        mMall = (RadioButton) getViewById(R.id.rb_mall);
        mLatest = (RadioButton) getViewById(R.id.rb_latest);
        mMissions = (RadioButton) getViewById(R.id.rb_missions);
        mViewPager = (NoScrollViewPager) getViewById(R.id.viewpager_content);

        boolean missionOpen, mallOpen;
        // The task center and mall tabs are on unless their config value is 0. A missing value
        // reads as 1, so both are shown by default.
        int taskCenterOpen = ConfigUtil.getInt("task_is_open", 1);
        int mallIsOpen = ConfigUtil.getInt("mall_is_open", 1);

        missionOpen = taskCenterOpen != 0;
        mallOpen = mallIsOpen != 0;

        // Home is always page 0, and missions then mall follow when enabled, so page numbers shift
        // with the config. Example: missions off and mall on puts the mall at page 1.
        mHomeFragment = new HomeFragment();
        mFragments.add(mHomeFragment);

        if (!missionOpen) {
            //关闭时 不显示控件
            mMissions.setVisibility(View.GONE);
        } else {
            mMissionsFragment = new MissionsFragment();
            mFragments.add(mMissionsFragment);
        }

        if (!mallOpen) {
            //关闭时 不显示控件
            mMall.setVisibility(View.GONE);
        } else {
            mMallFragment = new MallFragment();
            mFragments.add(mMallFragment);
        }

        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        // Sets the offscreen limit to the page count so every page stays alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());

        //设置默认选中项
        mMain.check(R.id.rb_home);
        // Starts on home. Because mIsHomeClick starts true, this isRefreshPage call only clears
        // the flag and posts no reload.
        mCurrentFragment = mHomeFragment;
        isRefreshPage(HOME_TAB);

        // A checked-button change fires this listener before the tapped button's click listener
        // runs. So when the user picks a different tab, every flag is set and the click handler's
        // isRefreshPage only clears its own flag. Tapping the tab that is already checked fires no
        // change, leaves the flag false, and posts a reload.
        mMain.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            mIsHomeClick = true;
            mIsLatestClick = true;
            mIsFollowClick = true;
            mIsMallClick = true;
            mIsMissionClick = true;
        });

        // Reports stay time for the tab being left before mCurrentFragment changes, then sets the
        // icons and moves to page 1, possibly behind a tab-switch ad. Missions is always page 1
        // when its button is visible, because it is added right after home.
        View.OnClickListener toMissionsListener = v -> {
            trackTabPageStayTime();
            mCurrentFragment = mMissionsFragment;

            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HOME_TAB_CLICK, "missions"));
            sendTabClickShenCePoint("missions");
            showHomeRefresh(false);
            showMissionRefresh(true);
            showMallRefresh(false);
            isRefreshPage(MISSIONS_TAB);

            showSwitchAd(1);
            KmApplication.currentBottomTab = "Missions";
            FlurryAgentUtils.trackVisitMissions();
            KmApplication.currentTopTab = "";
        };

        // Also posts EVENT_STOP_PLAY_VIDEO. For a user with news data, the feedback check is
        // queued on a new Handler so it runs after this click has finished. The handler also asks
        // again for any missing permissions.
        View.OnClickListener toHomeListener = v -> {
            trackTabPageStayTime();
            mCurrentFragment = mHomeFragment;
            showHomeRefresh(true);
            showMissionRefresh(false);
            showMallRefresh(false);

            isRefreshPage(HOME_TAB);
            sendTabClickShenCePoint("home");
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_STOP_PLAY_VIDEO, ""));
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HOME_TAB_CLICK, "home"));

            if (UserManager.getUser() != null && UserManager.getUser().getUserNews() != null) {
                new Handler().post(() -> checkIsShowFeedBackDialog());
            }

            showSwitchAd(0);

            KmApplication.currentBottomTab = "Home";

            initPermission();
        };

        // The mall is page 2 when all three pages exist and page 1 when missions is off. Example:
        // mFragments of size 2 with this button visible means home and mall, so
        // showEnterMallAd(1).
        View.OnClickListener toMallListener = v -> {
            trackTabPageStayTime();
            mCurrentFragment = mMallFragment;
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_STOP_PLAY_VIDEO, ""));
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HOME_TAB_CLICK, "mall"));

            sendTabClickShenCePoint("mall");
            showHomeRefresh(false);
            showMissionRefresh(false);
            showMallRefresh(true);
            isRefreshPage(MALL_TAB);

            if (mFragments.size() == 3) {
                showEnterMallAd(2);
            } else {
                showEnterMallAd(1);
            }
            FlurryAgentUtils.trackVisitMall();
            KmApplication.currentBottomTab = "Mall";
            KmApplication.currentTopTab = "";
        };

        mHome.setOnClickListener(toHomeListener);
        mMall.setOnClickListener(toMallListener);
        mMissions.setOnClickListener(toMissionsListener);
    }

    /**
     * Reads the timer count, stops it, sends the count under a page name taken from
     * mCurrentFragment's class, then restarts it for the next tab. A null fragment or one of no
     * listed class reports an empty page name. Nothing is sent while kmTimer is null.
     */
    private void trackTabPageStayTime() {
        String pageName = "";
        if (mCurrentFragment instanceof HomeFragment) {
            pageName = "Home";
        } else if (mCurrentFragment instanceof LatestFragment) {
            pageName = "Latest";
        } else if (mCurrentFragment instanceof MissionsFragment) {
            pageName = "Mission";
        } else if (mCurrentFragment instanceof SnippetXFragment) {
            pageName = "Follow";
        } else if (mCurrentFragment instanceof MallFragment) {
            pageName = "Mall";
        }

        if (kmTimer != null) {
            long durationTime = kmTimer.getCount();
            kmTimer.stopTimer();

            ShenCePointUtils.pageStayTime(pageName, durationTime);
            kmTimer.startTimer();
        }
    }

    /**
     * 底部导航切换广告
     */
    private void showSwitchAd(int position) {
        // There are three cases. A cached ad that shows moves the pager 1 second later. A cached
        // ad that fails to show switches at once. With no cache the pager switches at once and a
        // new load starts. After a shown ad, the next load comes from adLoadCallBack.adClose.
        if (AdInterstitialUtils.getInstance().hasCache("tab_switch")) {
            if (AdInterstitialUtils.getInstance().showCacheInterstitial(getApplicationContext(), "tab_switch")) {
                HandlerUtil.sUiHandler.postDelayed(() -> {
                    mViewPager.setCurrentItem(position, false);
                }, 1 * 1000);
            } else {
                mViewPager.setCurrentItem(position, false);
            }
        } else {
            mViewPager.setCurrentItem(position, false);
            AdInterstitialUtils.getInstance().interstitialSwitchTab(getApplicationContext(), true, adLoadCallBack);
        }
    }

    /**
     * 进入商城广告
     */
    private void showEnterMallAd(int position) {
        // Same three cases as showSwitchAd, using the mall_enter ad and adLoadCallBackMall.
        if (AdInterstitialUtils.getInstance().hasCache("mall_enter")) {
            if (AdInterstitialUtils.getInstance().showCacheInterstitial(getApplicationContext(), "mall_enter")) {
                HandlerUtil.sUiHandler.postDelayed(() -> {
                    mViewPager.setCurrentItem(position, false);
                }, 1 * 1000);
            } else {
                mViewPager.setCurrentItem(position, false);
            }
        } else {
            mViewPager.setCurrentItem(position, false);
            AdInterstitialUtils.getInstance().interstitialEnterMall(getApplicationContext(), true, adLoadCallBackMall);
        }
    }

    /**
     * Only adClose acts: it loads the next tab-switch ad, so another one is requested after each
     * shown ad closes.
     */
    private AdInterstitialUtils.AdLoadCallBack adLoadCallBack = new AdInterstitialUtils.AdLoadCallBack() {

        @Override
        public void adLoadSuccess() {

        }

        @Override
        public void adLoadFail(String msg) {

        }

        @Override
        public void adClose() {
            AdInterstitialUtils.getInstance().interstitialSwitchTab(getApplicationContext(), true, adLoadCallBack);
        }
    };

    /**
     * Only adClose acts: it loads the next mall-entry ad once the shown one closes.
     */
    private AdInterstitialUtils.AdLoadCallBack adLoadCallBackMall = new AdInterstitialUtils.AdLoadCallBack() {

        @Override
        public void adLoadSuccess() {

        }

        @Override
        public void adLoadFail(String msg) {

        }

        @Override
        public void adClose() {
            AdInterstitialUtils.getInstance().interstitialEnterMall(getApplicationContext(), true, adLoadCallBackMall);
        }
    };

    /**
     * 点击tab页评分检查，弹框
     */
    private void checkIsShowFeedBackDialog() {
        // A stored status of 3 stops any further checks. Otherwise each successful response saves
        // the server's status, and only status 1 opens the dialog.
        int getGradeStatus = ConfigUtil.getInt(ConfigUtil.mPref, "get_grade_status", 0);
        if (getGradeStatus == 3) {
            return;
        }

        FeedBackTask feedBackTask = new FeedBackTask(this);
        feedBackTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String obj) {
                if (TextUtils.isEmpty(obj)) {
                    return;
                }

                // The body must be a JSON object whose error is 0 and whose data string holds the
                // FeedBackTo fields.
                com.alibaba.fastjson.JSONObject respJson = com.alibaba.fastjson.JSONObject.parseObject(obj);
                if (respJson.getInteger("error") == 0) {
                    FeedBackTo feedBackTo = JSON.parseObject(respJson.getString("data"), FeedBackTo.class);
                    ConfigUtil.saveInt(ConfigUtil.mPref, "get_grade_status", feedBackTo.getStatus());
                    if (feedBackTo.getStatus() == 1) {
                        //显示弹框
                        showFeedBackDialog(feedBackTo);
                    }
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {

            }
        });
        feedBackTask.execute();
    }

    /**
     * 展示弹窗
     */
    private void showFeedBackDialog(FeedBackTo feedBackTo) {
        // Each choice closes the dialog and sends a rate_the_app point. The crying face leads to
        // the feedback prompt (type 1) and the smiling face to the rating prompt (type 2).
        CustomDialog feedBackDialog = new CustomDialog(this, R.layout.dialog_feed_back, R.style.myDialogTheme1);

        ImageView closeBtn = feedBackDialog.findViewById(R.id.img_close);
        TextView smileBtn = feedBackDialog.findViewById(R.id.img_smile);
        TextView cryBtn = feedBackDialog.findViewById(R.id.img_cry);
        TextView questionTv = feedBackDialog.findViewById(R.id.text_question);

        // With a null feedBackTo, the question keeps the layout's own text.
        if (feedBackTo != null) {
            questionTv.setText(feedBackTo.getQuestion());
        }

        closeBtn.setOnClickListener(view -> {
            feedBackDialog.dismiss();
            sendRatePoint("close");
        });

        cryBtn.setOnClickListener(view -> {
            feedBackDialog.dismiss();
            //reate_type 1/2 ,   1是反馈 2是评分弹框
            showRateDialog(1, feedBackTo);
            sendRatePoint("no like the app");
        });

        smileBtn.setOnClickListener(view -> {
            feedBackDialog.dismiss();
            //reate_type 1/2 ,   1是反馈 2是评分弹框
            showRateDialog(2, feedBackTo);
            sendRatePoint("like the app");
        });

        feedBackDialog.show();
    }

    /**
     * 评论弹框
     */
    private void showRateDialog(int rateType, FeedBackTo feedBackTo) {
        // rate_type 1/2  1是反馈 2是评分弹框
        CustomDialog rateDialog = new CustomDialog(this, R.layout.dialog_item_go_comment, R.style.myDialogTheme1);

        // The description comes from the server's no_question or yes_question, chosen by type,
        // while the button labels are fixed strings. A type other than 1 or 2 keeps the layout's
        // texts, and its buttons only dismiss.
        TextView desc = rateDialog.findViewById(R.id.text_desc);
        TextView rateButton = rateDialog.findViewById(R.id.text_rate);
        TextView cancelButton = rateDialog.findViewById(R.id.text_no);

        if (feedBackTo != null) {
            if (rateType == 1) {
                desc.setText(feedBackTo.getNo_question());
            } else if (rateType == 2) {
                desc.setText(feedBackTo.getYes_question());
            }
        }

        if (rateType == 1) {
            rateButton.setText("YES, GIVE FEEDBACK");
            cancelButton.setText("No");
        } else if (rateType == 2) {
            rateButton.setText("YES, RATE IT");
            cancelButton.setText("NO, THANKS");
        }

        // Type 1 opens FeedbackActivity. Type 2 hands the ph.com.snippetnews package to
        // AppUtils.launchAppDetail with an empty second argument.
        rateButton.setOnClickListener(view -> {
            rateDialog.dismiss();

            if (rateType == 1) {
                // rate_type 1/2  1是反馈 2是评分弹框
                startActivity(new Intent(this, FeedbackActivity.class));
                sendRatePoint("yes to feedback");
            } else if (rateType == 2) {
                AppUtils.launchAppDetail(this, "", "ph.com.snippetnews");
                sendRatePoint("yes to rate");
            }
        });

        cancelButton.setOnClickListener(view -> {
            rateDialog.dismiss();

            if (rateType == 1) {
                // rate_type 1/2  1是反馈 2是评分弹框
                sendRatePoint("no to feedback");
            } else if (rateType == 2) {
                // rate_type 1/2  1是反馈 2是评分弹框
                sendRatePoint("no to rate");
            }
        });

        rateDialog.show();
    }

    /**
     * Builds a rate_the_app event from the common properties plus the action and passes it to
     * PointSender. Any JSON or send error, including a null properties object, is printed instead
     * of thrown.
     */
    private void sendRatePoint(String action) {
        try {
            JSONObject jsonObj = ShenCePointUtils.getCommonPropertiesParams();
            jsonObj.put("action", action);
            jsonObj = ShenCePointUtils.buildShenCePointJson("rate_the_app", jsonObj);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing swaps in the rotating drawable and the refresh label and keeps the new top drawable,
     * index 1 of getCompoundDrawables, in refreshDrawable. Each call creates a fresh drawable.
     * Hiding restores the grey icon and plain label but leaves the old reference in place.
     */
    private void showHomeRefresh(boolean show) {
        if (show) {
            mHome.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.image_rotate, 0, 0);
            mHome.setText(R.string.main_tab_name_home_refresh);
            refreshDrawable = mHome.getCompoundDrawables()[1];
        } else {
            mHome.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_home_tab_home_grey, 0, 0);
            mHome.setText(R.string.main_tab_name_home);
        }
    }

    /**
     * Same as showHomeRefresh for the mall button, keeping the drawable in refreshDrawableMall.
     * The plain state uses the fixed text Mall.
     */
    private void showMallRefresh(boolean show) {
        if (show) {
            mMall.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.image_rotate, 0, 0);
            mMall.setText(R.string.main_tab_name_home_refresh);
            refreshDrawableMall = mMall.getCompoundDrawables()[1];
        } else {
            mMall.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_home_tab_mall_grey, 0, 0);
            mMall.setText("Mall");
        }
    }

    /**
     * Same for the missions button, keeping the drawable in refreshDrawableMission. The plain
     * state uses icon_home_tab_mission and the fixed text Missions.
     */
    private void showMissionRefresh(boolean show) {
        if (show) {
            mMissions.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.image_rotate, 0, 0);
            mMissions.setText(R.string.main_tab_name_home_refresh);
            refreshDrawableMission = mMissions.getCompoundDrawables()[1];
        } else {
            mMissions.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_home_tab_mission, 0, 0);
            mMissions.setText("Missions");
        }
    }

    InvitationDialog invitationDialog;

    /**
     * Shows the invitation dialog for EVENT_CLICK_SKIP. Nothing happens while finishing, while
     * activityHomeEntity is null, or while the dialog is already showing. The dialog is built once
     * and reused. Its go action opens the invitation URL and title in H5MainWebViewActivity with a
     * slide-in animation.
     */
    private void showSkipDialog() {
        if (isFinishing())
            return;

        if (activityHomeEntity == null) {
            return;
        }

        if (invitationDialog == null) {
            if (mContext == null) {
                return;
            }
            invitationDialog = new InvitationDialog(mContext, new InvitationDialog.InvitationDialogListener() {
                @Override
                public void closeDialog() {
                    invitationDialog.dismiss();
                }

                @Override
                public void gotoInvitationPage() {
                    invitationDialog.dismiss();
                    Intent gg = new Intent(MainActivity.this, H5MainWebViewActivity.class);
                    gg.putExtra(H5MainWebViewActivity.URL, activityHomeEntity.getInvitation_url());
                    gg.putExtra(H5MainWebViewActivity.TITLE, activityHomeEntity.getInvitation_title());
                    startActivity(gg);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            });
        }

        if (invitationDialog.isShowing()) {
            return;
        }

        if (invitationDialog == null) {
            return;
        }
        // After show, back presses and outside touches no longer close it; only its close and go
        // actions dismiss it.
        invitationDialog.show();
        invitationDialog.setCanceledOnTouchOutside(false);
        invitationDialog.setCancelable(false);

        // A held bitmap is shown directly; otherwise the dialog is given invitation_img to load.
        if (invitationBitmap != null) {
            invitationDialog.showImage(invitationBitmap);
        } else {
            invitationDialog.setImageUrl(activityHomeEntity.getInvitation_img());
        }
    }

    @Override
    public void onResume() {
        // Drops any intent kept from onNewIntent.
        if (mHomeIntent != null) {
            mHomeIntent = null;
        }
        super.onResume();
        if (kmTimer != null) {
            kmTimer.resumeTimer();
        }
        // Checks for an app update on every resume.
        AppUpdateManager.checkUpdate();

        // Interests are sent on each resume while hasUploadInterest is false; this method does not
        // set that flag.
        boolean hasUploadInterest = ConfigUtil.getBoolean(ConfigUtil.mPref, "hasUploadInterest");
        if (!hasUploadInterest) {
            upLoadInterest();
        }
        if (invitationBitmap != null) {
            invitationBitmap = null;
        }
        if (hasReadNews) {
            showNotificationTips();
        }

        // For a logged-in user in a cloned copy of the app, it reports the clone with the files
        // directory path, starts PointManager, opens MobileSignInActivity, logs the user out and
        // finishes. The calls after this block still run for that resume.
        if (UserManager.getUser() != null) {
            if (CheckAppIsCloneUtil.checkAppIsClone(this)) {
                ShenCePointUtils.appClonePoint(mContext.getFilesDir().getPath());

                PointManager.get(KmApplication.getContext()).start(UrlManager.getMainUrl());
                final Intent intent = new Intent(this, MobileSignInActivity.class);
                startActivity(intent);
                UserManager.setUser(null);
                finish();
            }
        }

        // Refreshes the unread badge, popup notices and the location client on every resume.
        getUnReadMsgCount();
        getPopupNoticeData();
        LocationUtils.getInstance().initGoogleClient(getApplicationContext(), false);
    }

    /**
     * Sends the stored interests only when allInterest holds a non-empty JSON array of InterestTo.
     */
    private void upLoadInterest() {
        final String interestJson = ConfigUtil.getString("allInterest", "");
        if (!TextUtils.isEmpty(interestJson)) {
            List<InterestTo> interestToList = JSON.parseArray(interestJson, InterestTo.class);
            if (interestToList != null) {
                if (interestToList.size() > 0) {
                    new GenderAndInterestTask(mContext, false, interestToList).execute();
                }
            }
        }
    }

    /**
     * Moves to home from code. If setChecked changes the checked button, the group listener sets
     * every flag, so the following isRefreshPage only clears the home flag. If home was already
     * checked, the home page reloads.
     */
    private void toHome() {
        mViewPager.setCurrentItem(0, false);
        mHome.setChecked(true);
        mMall.setChecked(false);
        mFollow.setChecked(false);
        showHomeRefresh(true);
        showMissionRefresh(false);
        showMallRefresh(false);

        isRefreshPage(HOME_TAB);

        KmApplication.currentBottomTab = "Home";

        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HOME_TAB_CLICK, "home"));
    }

    /**
     * Uses the fixed pager index 2. Like the other to* methods, it sets currentBottomTab to Home
     * and posts a home tab click. isRefreshPage(FOLLOW_TAB) never posts a reload.
     */
    private void toFollow() {
        mViewPager.setCurrentItem(2, false);
        mHome.setChecked(false);
        mMall.setChecked(false);
        mFollow.setChecked(true);
        mMissions.setChecked(false);
        showHomeRefresh(false);
        showMissionRefresh(false);
        showMallRefresh(false);

        isRefreshPage(FOLLOW_TAB);
        KmApplication.currentBottomTab = "Home";

        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HOME_TAB_CLICK, "home"));
    }

    /**
     * Uses the fixed pager index 1 and requests a missions reload unless the check change just set
     * the flags.
     */
    private void toMissions() {
        mViewPager.setCurrentItem(1, false);
        mHome.setChecked(false);
        mMall.setChecked(false);
        mFollow.setChecked(false);
        mMissions.setChecked(true);
        showHomeRefresh(false);
        showMissionRefresh(true);
        showMallRefresh(false);

        isRefreshPage(MISSIONS_TAB);
        KmApplication.currentBottomTab = "Home";

        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HOME_TAB_CLICK, "home"));
    }

    /**
     * Uses the fixed pager index 3 and requests a mall reload unless the check change just set the
     * flags.
     */
    private void toMall() {
        mViewPager.setCurrentItem(3, false);
        mHome.setChecked(false);
        mMall.setChecked(true);
        mFollow.setChecked(false);
        mMissions.setChecked(false);
        showHomeRefresh(false);
        showMissionRefresh(false);
        showMallRefresh(true);

        isRefreshPage(MALL_TAB);

        KmApplication.currentBottomTab = "Home";

        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HOME_TAB_CLICK, "home"));
    }

    @Subscribe
    @Override
    public void onMainEvent(EventModel eventModel) {
        switch (eventModel.getEventId()) {
            case EventIds.EVENT_CHECKUP_UP_APP:
                AppUpdateManager.checkUpdate();
                break;
            // Stores the source name sent with later home and latest refresh requests.
            case EventIds.EVENT_TAB_TAG:
                mSourceName = (String) eventModel.getEventObj();
                break;
            // Returns to the home page after channel editing. Here currentBottomTab is set to
            // lowercase home, unlike the Home used elsewhere.
            case EventIds.ECENT_CLICK_EDIT_CHANNEL:
                mViewPager.setCurrentItem(0, false);
                mHome.setChecked(true);
                mMall.setChecked(false);
                mMissions.setChecked(false);
                showHomeRefresh(true);
                mCurrentFragment = mHomeFragment;
                isRefreshPage(HOME_TAB);

                KmApplication.currentBottomTab = "home";

                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HOME_TAB_CLICK, "home"));
                break;
            case EventIds.EVENT_INTENT_HOME_TAB:
                toHome();
                break;
            // The bind-phone dialog appears only while MainActivity is in the foreground, and the
            // event object is cast to BindPhoneEntity.
            case EventIds.EVENT_BIND_MOBILE:
                if (AppUtils.isForeground(mContext, MainActivity.class.getName())) {
                    BindPhoneEntity binaPhoneEntity = (BindPhoneEntity) eventModel.getEventObj();
                    BindMobileUtils.getInstance().showBindPhoneDialog(this, binaPhoneEntity);
                }
                break;
            // Shows pager page 1 and checks mLatest, then requests a latest refresh through
            // isRefreshPage unless the check change has just set the flags.
            case EventIds.EVENT_VIEW_VIDEO:
                mViewPager.setCurrentItem(1, false);
                mLatest.setChecked(true);
                mMall.setChecked(false);
                mHome.setChecked(false);
                mMissions.setChecked(false);
                showHomeRefresh(false);
                isRefreshPage(LATEST_TAB);

                KmApplication.currentBottomTab = "latest";

                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HOME_TAB_CLICK, "latest"));
                break;
            // Stops the home spinner only while the home fragment is current.
            // showHomeRefresh(true) then puts a fresh refresh drawable in place for the next
            // start.
            case EventIds.EVENT_REFRESH_FINISH:
                if (mCurrentFragment instanceof HomeFragment) {
                    if (refreshDrawable != null) {
                        ((Animatable) refreshDrawable).stop();
                        showHomeRefresh(true);
                    }
                }
                break;
            case EventIds.EVENT_CLICK_SKIP:
                showSkipDialog();
                break;
            case EventIds.EVENT_VIDEO_TAB_TAG:
                mVideoSourceName = (String) eventModel.getEventObj();
                break;
            // The latest refresh stops refreshDrawableMission, the drawable it shares with the
            // missions tab.
            case EventIds.EVENT_REFRESH_VIDEO_NEWS_FINISH:
                if (mCurrentFragment instanceof LatestFragment) {
                    if (refreshDrawableMission != null) {
                        ((Animatable) refreshDrawableMission).stop();
                    }
                }
                break;
            // The follow page index depends on the missions page: 3 when it exists, 2 when it does
            // not. isRefreshPage(FOLLOW_TAB) only clears its flag.
            case EventIds.EVENT_SNIPPET_CHANGE_FOLLOW:
                if (mMissionsFragment != null) {
                    mViewPager.setCurrentItem(3, false);
                } else {
                    mViewPager.setCurrentItem(2, false);
                }
                mFollow.setChecked(true);
                mHome.setChecked(false);
                mLatest.setChecked(false);
                mMall.setChecked(false);
                isRefreshPage(FOLLOW_TAB);
                showHomeRefresh(false);
                showMissionRefresh(false);
                showMallRefresh(false);

                KmApplication.currentBottomTab = "Follow";
                break;
            // A launch ad that loads after onCreate is shown only if none was shown there and at
            // most 2000 ms have passed since creation. Example: loaded 1500 ms after creation it
            // shows; at 2500 ms it is skipped.
            case EventIds.EVENT_LOAD_LAUNCH_AD_SUCCESS:
                if (hasShowLaunchAd) {
                    return;
                }
                if (System.currentTimeMillis() - createTime <= 2 * 1000) {
                    AdInterstitialUtils.getInstance().showCacheInterstitial(getApplicationContext(), "launch_app");
                }
                break;
            // Fetches notices again after a dialog closes, because doNoticeData shows only one
            // notice per fetch.
            case EventIds.EVENT_DIALOG_DISMISS:
                getPopupNoticeData();
                break;
            case EventIds.EVENT_RELOAD_MALL_PAGE_FINISH:
                if (refreshDrawableMall != null) {
                    ((Animatable) refreshDrawableMall).stop();
                }
                break;
            case EventIds.EVENT_RELOAD_MISSION_PAGE_FINISH:
                if (refreshDrawableMission != null) {
                    ((Animatable) refreshDrawableMission).stop();
                }
                break;
            default:
        }
    }

    /**
     * Posts a reload request for a tab unless that tab's click flag is set; in that case it clears
     * the flag and returns. Home and latest send mSourceName, while mall and missions send an
     * empty payload. After a request, the matching spinner starts if it is not already running.
     * FOLLOW_TAB only clears its flag, and a value matching no constant does nothing.
     */
    private void isRefreshPage(int index) {
        if (index == HOME_TAB) {
            if (mIsHomeClick) {
                mIsHomeClick = false;
                return;
            }
            EventModel eventModel = new EventModel(EventIds.EVENT_CLICK_HOME_REFRESH_NEWS_DATA, mSourceName);
            BusProvider.getInstance().post(eventModel);

            if (refreshDrawable != null) {
                if (!((Animatable) refreshDrawable).isRunning()) {
                    ((Animatable) refreshDrawable).start();
                }
            }
        } else if (index == LATEST_TAB) {
            if (mIsLatestClick) {
                mIsLatestClick = false;
                return;
            }
            EventModel eventModel = new EventModel(EventIds.EVENT_CLICK_VIDEO_REFRESH_NEWSVIDEO_DATA, mSourceName);
            BusProvider.getInstance().post(eventModel);

            if (refreshDrawableMission != null) {
                if (!((Animatable) refreshDrawableMission).isRunning()) {
                    ((Animatable) refreshDrawableMission).start();
                }
            }
        } else if (index == MALL_TAB) {
            if (mIsMallClick) {
                mIsMallClick = false;
                return;
            }
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_RELOAD_MALL_PAGE, ""));

            if (refreshDrawableMall != null) {
                if (!((Animatable) refreshDrawableMall).isRunning()) {
                    ((Animatable) refreshDrawableMall).start();
                }
            }
        } else if (index == FOLLOW_TAB) {
            if (mIsFollowClick) {
                mIsFollowClick = false;
            }
        } else if (index == MISSIONS_TAB) {
            if (mIsMissionClick) {
                mIsMissionClick = false;
                return;
            }
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_RELOAD_MISSION_PAGE, ""));

            if (refreshDrawableMission != null) {
                if (!((Animatable) refreshDrawableMission).isRunning()) {
                    ((Animatable) refreshDrawableMission).start();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the timer and reports the current tab's stay time whenever the screen is left.
        if (kmTimer != null) {
            kmTimer.pauseTimer();
            trackTabPageStayTime();
        }

        super.onPause();
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops the timer and releases the static reference so no finished instance stays
        // reachable through sMainActivity.
        if (kmTimer != null) {
            kmTimer.stopTimer();
        }
        if (sMainActivity != null) {
            sMainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent, not the launch one.
        setIntent(intent);

        if (intent == null) {
            return;
        }

        mHomeIntent = intent;
        // Exit branch reached from logoutGently. It blanks the global config, stops
        // GlobalConfigService, DeviceTokenService and InitDataService if running, shuts down
        // points, network tasks and location sending, and saves lastCloseTime. Then System.exit(0)
        // ends the process, so nothing below runs for an exit intent.
        if (mHomeIntent.getBooleanExtra(TAG_EXIT, false)) {
            clearGlobalConfig();
            sIsExit = false;
            AppUpdateManager.unShow();
            if (AppUtils.isServiceRunning(GlobalConfigService.class.getName())) {
                Intent globalconfigService = new Intent(mContext, GlobalConfigService.class);
                stopService(globalconfigService);
            }
            if (AppUtils.isServiceRunning(DeviceTokenService.class.getName())) {
                Intent i = new Intent(mContext, DeviceTokenService.class);
                stopService(i);
            }

            if (AppUtils.isServiceRunning(InitDataService.class.getName())) {
                Intent i = new Intent(mContext, InitDataService.class);
                stopService(i);
            }

            PointManager.get(getApplicationContext()).destroy();
            NetworkHandler.get().finishAllTask();
            SendLocationTask.getInstance().onDestroy();
            ConfigUtil.saveLong("lastCloseTime", System.currentTimeMillis());
            finish();
            System.exit(0);
        }

        // A push-opened intent with a non-empty title logs data_message_opens to Firebase
        // Analytics with that title as message_title.
        if (intent.getBooleanExtra("isPush", false)) {
            final String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                Bundle bundle = new Bundle();
                bundle.putString("message_title", title);
                FirebaseAnalytics.getInstance(this).logEvent("data_message_opens", bundle);
            }
        }


        // Maps the tab extra to an index, then the index to a to* method: mall gives 2 and toMall,
        // follow gives 3 and toFollow, home gives 0, missions gives 1. An unknown name keeps -1
        // and falls to toHome. A null or empty extra changes nothing.
        String tab = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tab)) {
            int tabIndex = -1;
            switch (tab) {
                case "mall":
                    tabIndex = 2;
                    break;
                case "follow":
                    tabIndex = 3;
                    break;
                case "home":
                    tabIndex = 0;
                    break;
                case "missions":
                    tabIndex = 1;
                    break;
                default:
                    break;
            }
            switch (tabIndex) {
                case 0:
                    toHome();
                    break;
                case 1:
                    toMissions();
                    break;
                case 2:
                    toMall();
                    break;
                case 3:
                    toFollow();
                    break;
                default:
                    toHome();
                    break;
            }
        }
    }

    /**
     * Blanks the stored admin API, web domain and resource settings along with their update times,
     * and clears NewsVersion.
     */
    private void clearGlobalConfig() {
        ConfigUtil.saveString("admin_api", "");
        ConfigUtil.saveString("globalconfig_last_updatetime", "");
        ConfigUtil.saveString("inapp_web_domain", "");
        ConfigUtil.saveString("resource", "");
        ConfigUtil.saveString("resource_last_update", "");
        NewsVersion.get().clear();
    }

    /**
     * Only the home fragment is given the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHomeFragment != null) {
            mHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends Home_bottom_click with the tab name as action. It returns when no common properties
     * exist and prints any error.
     */
    private void sendTabClickShenCePoint(String tabName) {
        try {
            JSONObject jsonObj = ShenCePointUtils.getCommonPropertiesParams();
            if (jsonObj == null) {
                return;
            }
            jsonObj.put("action", tabName);
            jsonObj = ShenCePointUtils.buildShenCePointJson("Home_bottom_click", jsonObj);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObj));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like sendTabClickShenCePoint, but stores the value under from and uses the given event name.
     */
    private void sendShenCePoint(String from, String eventName) {
        try {
            JSONObject jsonObj = ShenCePointUtils.getCommonPropertiesParams();
            jsonObj.put("from", from);
            jsonObj = ShenCePointUtils.buildShenCePointJson(eventName, jsonObj);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    private final static int RC_SNIPPET_MEDIA_PERM = 125;

    private boolean hasSnippetMediaPermission() {
        return EasyPermissions.hasPermissions(this, snippetMediaPermission);
    }

    /**
     * All three must be held for hasSnippetMediaPermission to return true.
     */
    private String[] snippetMediaPermission = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Requests the missing permissions with the text_snippet_media_rights rationale. After all are
     * granted for this request code, EasyPermissions calls this method again; it then finds them
     * held and does nothing.
     */
    @AfterPermissionGranted(RC_SNIPPET_MEDIA_PERM)
    public void initPermission() {
        if (!hasSnippetMediaPermission()) {
            String tipsStr = getString(R.string.text_snippet_media_rights);
            EasyPermissions.requestPermissions(this, tipsStr,
                    RC_SNIPPET_MEDIA_PERM, snippetMediaPermission);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Opens the app settings dialog only when some denied permission is permanently denied; other
     * denials are left alone.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Shows at most once per day, and only while the app's notifications are off.
     * notificationConfig must parse to a title or an image URL; a bad JSON string is printed and
     * treated as empty. Today's date string is saved after showing.
     */
    private void showNotificationTips() {
        String notificationStr = ConfigUtil.getString("notificationConfig");
        String imgUrl = "";
        String showTitle = "";
        if (!TextUtils.isEmpty(notificationStr)) {
            try {
                Gson gson = new Gson();
                NotificationConfig notificationConfig = gson.fromJson(notificationStr, NotificationConfig.class);
                if (notificationConfig != null) {
                    imgUrl = notificationConfig.getImg();
                    showTitle = notificationConfig.getTitle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(showTitle) && TextUtils.isEmpty(imgUrl)) {
            return;
        }

        if (NotificationsUtils.isNotificationEnabled(this)) {
            return;
        }

        String showDayTipsTime = ConfigUtil.getString("showDayTipsTime");
        if (!TextUtils.isEmpty(showDayTipsTime)) {
            if (showDayTipsTime.equals(TimeUtil.getTodayStr())) {
                return;
            }
        }

        if (notificationTipDialog != null && notificationTipDialog.isShowing()) {
            return;
        }

        if (notificationTipDialog == null) {
            notificationTipDialog = new NotificationTipDialog(mContext, showTitle, new NotificationTipDialog.NotificationTipListener() {

                @Override
                public void closeDialog() {
                    notificationTipDialog.dismiss();
                }

                @Override
                public void clickIntent() {
                    notificationTipDialog.dismiss();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From API 9 it opens the app details settings screen for this package; the
                    // older branch names InstalledAppDetails by class.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings",
                                "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    }
                    mContext.startActivity(intent);
                }
            });
        }
        // The image is set after show on every call, while the title stays the one from creation.
        notificationTipDialog.setCanceledOnTouchOutside(false);
        notificationTipDialog.show();
        notificationTipDialog.setImageView(imgUrl);
        ConfigUtil.saveString("showDayTipsTime", TimeUtil.getTodayStr());
    }

    /**
     * Parses the response data into activityHomeEntity. An empty body, a parse error or a failure
     * leaves the previous value.
     */
    private void getActivityHomeTask() {
        GetActivityHomeTask getActivityHomeTask = new GetActivityHomeTask(mContext);
        getActivityHomeTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String obj) {
                try {
                    if (!TextUtils.isEmpty(obj)) {
                        Gson gson = new Gson();
                        ActivityHomeFeed activityHomeFeed = gson.fromJson(obj, ActivityHomeFeed.class);
                        activityHomeEntity = activityHomeFeed.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {

            }
        });
        getActivityHomeTask.execute();
    }

    /**
     * Only logged-in users request counts.
     */
    private void getUnReadMsgCount() {
        if (UserManager.getUser() != null) {
            UnReadMessageCountTask unReadMessageCountTask = new UnReadMessageCountTask(mContext);
            unReadMessageCountTask.setSimpleCallback(new SimpleCallback() {
                @Override
                public void onSuccess(String obj) {
                    try {
                        Gson gson = new Gson();
                        UnReadMessageCountResp unReadMessageCountResp = gson.fromJson(obj, UnReadMessageCountResp.class);
                        if (unReadMessageCountResp != null) {
                            if (unReadMessageCountResp.error == 0) {
                                // Stores the success time as a string of milliseconds.
                                ConfigUtil.saveString("last_update_msg_time", String.valueOf(System.currentTimeMillis()));
                                String messageNum = unReadMessageCountResp.data.message_count;
                                String notificationNum = unReadMessageCountResp.data.notification;
                                String systemNum = unReadMessageCountResp.data.unread_system_notice;
                                String unreadSystemNews = unReadMessageCountResp.data.unread_system_message;

                                int mTotalCount = 0;
                                // 解析失败时按 0 处理，仍继续更新消息角标
                                int messageNumInt = 0;
                                int notificationNumInt = 0;
                                // EVENT_NOTIFY_NOTICE_RED_POINT_VIEW needs all four counts to
                                // parse. One bad value skips the remaining sums and the event.
                                try {
                                    messageNumInt = Integer.valueOf(messageNum);
                                    mTotalCount += messageNumInt;

                                    notificationNumInt = Integer.valueOf(notificationNum);
                                    mTotalCount += notificationNumInt;

                                    int systemNumInt = Integer.valueOf(systemNum);
                                    mTotalCount += systemNumInt;

                                    int unreadSystemNewsInt = Integer.valueOf(unreadSystemNews);
                                    mTotalCount += unreadSystemNewsInt;

                                    if (mTotalCount == 0) {
                                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NOTIFY_NOTICE_RED_POINT_VIEW, false));
                                    } else {
                                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NOTIFY_NOTICE_RED_POINT_VIEW, true));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // EVENT_SNIPPETX_MESSAGE_NOTICE looks only at the message and
                                // notification counts. For example, "3" and "x" leave 3 and 0, so
                                // EVENT_NOTIFY_NOTICE_RED_POINT_VIEW is not sent but
                                // EVENT_SNIPPETX_MESSAGE_NOTICE says show.
                                if (messageNumInt == 0 && notificationNumInt == 0) {
                                    EventModel eventModel = new EventModel(EventIds.EVENT_SNIPPETX_MESSAGE_NOTICE, "hide");
                                    BusProvider.getInstance().post(eventModel);
                                } else {
                                    EventModel eventModel = new EventModel(EventIds.EVENT_SNIPPETX_MESSAGE_NOTICE, "show");
                                    BusProvider.getInstance().post(eventModel);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg, int errorCode) {

                }
            });
            unReadMessageCountTask.execute();
        }
    }

    /**
     * 公告显示
     */
    private void doNoticeData(List<PopupNoticeEntity> list, String messageShowId, String noticeShowId) {
        // Returns while KmApplication.showHomeDialog is set or MainActivity is not in the
        // foreground. In these cases nothing is added to either history.
        if(KmApplication.showHomeDialog) {
            return;
        }

        if(!AppUtils.isForeground(mContext, MainActivity.class.getName())) {
            AppUtils.debugLog("公告---- 离开主界面");
            return;
        }

        // Drops notices whose id is in either history, then shows only the first one left.
        // Example: for [A in the notice history, B, C], A is dropped and B is shown and recorded,
        // in the notice history if its type is 1 and in the system history otherwise; C waits for
        // a later fetch.
        if (list != null && list.size() > 0) {
            Iterator<PopupNoticeEntity> entityIterator = list.iterator();
            while (entityIterator.hasNext()) {
                PopupNoticeEntity popupNoticeEntity = entityIterator.next();
                boolean contain = NoticeShowHistoryManager.hasContainInHistory(popupNoticeEntity.getId());
                if (contain) {
                    entityIterator.remove();
                }
            }

            // When none are left, only the extra id strings are recorded.
            if (list.isEmpty()) {
                addOtherIds(noticeShowId, messageShowId);
                return;
            }

            Iterator<PopupNoticeEntity> systemEntityIterator = list.iterator();
            while (systemEntityIterator.hasNext()) {
                PopupNoticeEntity systemPopupNoticeEntity = systemEntityIterator.next();
                boolean containSystem = SystemNoticeShowHistoryManager.hasContainInHistory(systemPopupNoticeEntity.getId());
                if (containSystem) {
                    systemEntityIterator.remove();
                }
            }

            if (list.isEmpty()) {
                addOtherIds(noticeShowId, messageShowId);
                return;
            }

            // An empty id or missing data returns before anything is recorded, so the same notice
            // stays first the next time.
            PopupNoticeEntity popupNoticeEntity = list.get(0);
            if (TextUtils.isEmpty(popupNoticeEntity.getId())) {
                return;
            }

            if (popupNoticeEntity.getData() == null) {
                return;
            }

            ToastUtil.showTopMessage(this, R.id.mToastLayout, popupNoticeEntity.getData().getTitle(), popupNoticeEntity.getData().getContent(),
                    popupNoticeEntity.getNotice_type());

            if ("1".equals(popupNoticeEntity.getNotice_type())) {
                NoticeShowHistoryManager.addIntoHistory(popupNoticeEntity.getId());
            } else {
                SystemNoticeShowHistoryManager.addIntoHistory(popupNoticeEntity.getId());
            }

            addOtherIds(noticeShowId, messageShowId);
        }
    }

    /**
     * Adds comma-separated ids to the histories: noticeShowId to NoticeShowHistoryManager and
     * messageShowId to SystemNoticeShowHistoryManager. Example: "7,9" adds 7 and 9. An empty or
     * null string adds nothing.
     */
    private void addOtherIds(String noticeShowId, String messageShowId) {
        try {
            if (!TextUtils.isEmpty(noticeShowId)) {
                String[] noticeIdStr = noticeShowId.split(",");
                if (noticeIdStr.length > 0) {
                    for (String anIdStr : noticeIdStr) {
                        NoticeShowHistoryManager.addIntoHistory(anIdStr);
                    }
                }
            }

            if (!TextUtils.isEmpty(messageShowId)) {
                String[] noticeIdStr = messageShowId.split(",");
                if (noticeIdStr.length > 0) {
                    for (String anIdStr : noticeIdStr) {
                        SystemNoticeShowHistoryManager.addIntoHistory(anIdStr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the body as PopupNoticeFeed and passes its list and both id strings to doNoticeData.
     * A missing data object throws, and the exception is printed.
     */
    private void getPopupNoticeData() {
        GetPopupNoticeTask getPopupNoticeTask = new GetPopupNoticeTask(this);
        getPopupNoticeTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String obj) {
                try {
                    // An empty body, or one containing the text [] anywhere, is skipped without
                    // parsing.
                    if (!TextUtils.isEmpty(obj) && !obj.contains("[]")) {
                        AppUtils.debugLog("公告" + obj);
                        PopupNoticeFeed popupNoticeFeed = new Gson().fromJson(obj, PopupNoticeFeed.class);
                        if (popupNoticeFeed != null) {
                            List<PopupNoticeEntity> list = popupNoticeFeed.getData().getList();
                            doNoticeData(list, popupNoticeFeed.getData().getMessage_show_id(), popupNoticeFeed.getData().getNotice_show_id());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
            }
        });
        getPopupNoticeTask.execute();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // If restoring the saved state throws, the exception is printed and the activity goes on
        // without that state.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission result goes only to the superclass here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 延迟向 ShareSDK 提交隐私协议授权结果，成功后不再重复提交
     */
    private void reportShareSdk() {
        try {
            HandlerUtil.sUiHandler.postDelayed(() -> {
                // These checks run when the delayed task fires, not when it is posted, so a
                // finishing activity or an earlier success still stops the submission.
                if (isFinishing()) {
                    return;
                }

                boolean hasReport = ConfigUtil.getBoolean("report_share_sdk");
                if (!hasReport) {
                    // 提交有关于用户同意隐私协议的结果
                    MobSDK.submitPolicyGrantResult(true, new ReportShareSdkCallback(this));
                }
            }, 3 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
