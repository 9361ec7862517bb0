/*
 * An Application subclass that sets up app-wide state when the process starts: preferences, a
 * default typeface, the database session, the user and version managers, and a long list of
 * analytics, ads, sharing and download SDKs. The URL, tab, point and keyword managers are
 * initialised on a background thread. attachBaseContext runs before onCreate and installs MultiDex
 * first. A lifecycle listener counts started activities to detect returns from the background; on
 * each return it shows or preloads an interstitial ad, and on every return after the first
 * background it reports an awaken event. Static fields expose the app context and DAO session, and
 * the memory callbacks clear image caches.
 */
package ph.com.calnovik;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.mob.MobSDK;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import io.branch.referral.Branch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerUtil;
import ph.com.ixsazo.PointManager;
import ph.com.evtara.FileDownloaderPath;
import ph.com.lorvolix.dao.DaoMaster;
import ph.com.lorvolix.dao.DaoSession;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.KeywordManager;
import ph.com.dramenia.TabManager;
import ph.com.dramenia.ThreadManager;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ui.SplashAdActivity;
import ph.com.beldelix.AdInterstitialUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.TimeUtil;

public class KmApplication extends Application {

    private final static String TAG = KmApplication.class.getSimpleName();
    final String SA_SERVER_URL_DEBUG = "http://sa.example:8006/sa?project=default&token=YOUR_SA_TOKEN";
    final String SA_SERVER_URL_RELEASE = "http://sa.example:8006/sa?project=production&token=YOUR_SA_TOKEN";

    /**
     * The application context, assigned in onCreate. getContext returns null before then.
     */
    private static Context instance;
    public static String currentTabName = "";
    public static String currentTabId;

    public static String currentBottomTab = "Home";
    public static String currentTopTab = "Home";
    public static String currentNewsNid = "";

    public static int depth = 0;
    public static String[] tempArray;

    public static boolean showMeDialog = true;
    public static boolean showHomeDialog = true;
    public static Typeface typeRoboto;

    /**
     * Null until initDataBase runs during onCreate.
     */
    private static DaoSession sDaoSession = null;

    /**
     * False until every started activity has stopped for the first time. After that, each return
     * to the foreground sends app_awaken.
     */
    public boolean appAwake =false;
    @Override
    public void onCreate() {
        super.onCreate();
        //创建config文件

        ConfigUtil.mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Both preference handles are assigned before any other ConfigUtil call below, including
        // the getBoolean read that is given mPref.
        ConfigUtil.mSystemNoticePref = getSharedPreferences("systemNotice", Context.MODE_PRIVATE);
        QMUISwipeBackActivityManager.init(this);
       // Registered early so the first activity start is counted by the listener.
       registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

//设置全局默认字体
        typeRoboto = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");

//利用反射，设置默认字体
        try {
            // Replaces the static Typeface.MONOSPACE with Roboto, so views that ask for monospace
            // get Roboto instead. If the field is missing or cannot be written, the exception is
            // printed and the platform font stays.
            Field field = Typeface.class.getDeclaredField("MONOSPACE");
            field.setAccessible(true);
            field.set(null, typeRoboto);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }



        // Assigned before the SDK initialisation below, so getContext() already works for code
        // that runs afterwards.
        instance = getApplicationContext();
        JLog.init(this).setDebug(false);
        MobSDK.init(this);
        Branch.getAutoInstance(this);


        FacebookSdk.sdkInitialize(getApplicationContext(), () -> {

        });
        //事件追踪
        AppEventsLogger.activateApp(this);


        AppLinkData.fetchDeferredAppLinkData(this,


                appLinkData -> {

                });
        //下载
        FileDownloader.setupOnApplicationOnCreate(this);

        // The cold-start time is stored in milliseconds under "lastOpenTime".
        long current = System.currentTimeMillis();
        //记录冷启动时间
        ConfigUtil.saveLong("lastOpenTime", current);
        // The "writeLogFile" preference decides whether JLog writes to a file. The file is named
        // after the launch time in yyyy-MM-dd-HH-mm-ss form, giving a new file per launch to the
        // second.
        boolean isWriteLog = ConfigUtil.getBoolean(ConfigUtil.mPref, "writeLogFile");
        JLog.getSettings()
                .writeToFile(isWriteLog)
                .setLogFileName(TimeUtil.translateDate(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss"));
        AppVersionManager.init(this);
        //greendao
        initDataBase();

        UserManager.init(this);
        //appsFlyer
        AppsFlyerUtil.initAppsFlyer(this);
        //在此初始化各个管理模块的数据
        ImageLoader.getInstance();
        // These managers are initialised off the main thread, so they may not be ready when
        // onCreate returns.
        ThreadManager.runThread(() -> {
            UrlManager.init(this);
            TabManager.init();
            PointManager.init(this);
            KeywordManager.init();
            initFileDownloader();
        });

        // Initialised with the release receiving URL and debug mode off.
        SensorsDataAPI.sharedInstance(
                this,                               // 传入 Context
                SA_SERVER_URL_RELEASE,     // 数据接收的 URL
                SensorsDataAPI.DebugMode.DEBUG_OFF);
        // 开启全埋点
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", "event0720");
            // The "package" property is present only when AppUtils.isLiteApp() is true.
            if (AppUtils.isLiteApp()) {
                properties.put("package", "lite");
            }
            // Any exception from auto-track setup or install tracking is caught, so startup
            // continues without them.
            SensorsDataAPI.sharedInstance(this).trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayUtils.getScreenH();

        DisplayUtils.getScreenW();


        /****Facebook ads 相关初始化*****/
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);

        // Enable FirebaseAnalytics collection.
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

        /*****Flurry 相关初始化****/
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(this, getString(R.string.flurry_pro_key));

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex must be installed before classes from secondary dex files are loaded.
            // Exceptions are printed so startup continues.
            MultiDex.install(this);
            // Runs inside the same try, after MultiDex.
            fix();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 通过反射停止 FinalizerWatchdogDaemon
    public static void fix(){
        // Looks up the daemon class by name, takes stop() from its superclass, reads the static
        // INSTANCE field and calls stop on it. Any Throwable, such as a missing class or method on
        // a given runtime, is only printed.
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static Context getContext() {
        return instance;
    }

    private void initFileDownloader(){
        // Logging is turned off before setup.
        FileDownloadLog.NEED_LOG = false;

        FileDownloader.setup(this);

        FileDownloaderPath.init(this);
    }
    /**
     * Opens, or creates, SNDatabase.db through greenDAO's DevOpenHelper and keeps one session for
     * the whole process. This runs on the main thread. DevOpenHelper drops and recreates all
     * tables when the schema version rises.
     */
    private void initDataBase() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "SNDatabase.db",  // 数据库名字
                null).getWritableDatabase();
        sDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * Returns null if called before onCreate has run initDataBase.
     */
    public static DaoSession getDaoSession() {
        return sDaoSession;
    }

    class ActivityLifecycleListener implements ActivityLifecycleCallbacks {

        /**
         * The number of activities started but not yet stopped; 0 means none is visible.
         */
        private int refCount = 0;
        private AdInterstitialUtils.AdLoadCallBack adLoadCallBack;
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            JLog.e("onRestart---onActivityCreated");

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the change from 0 to 1, when the app comes to the foreground, runs the ad and
            // awaken logic. Starts while another activity is already started only increment the
            // count.
            if(refCount==0){
                String name = activity.getLocalClassName();

                //插屏初始化接口
                adLoadCallBack= new AdInterstitialUtils.AdLoadCallBack() {
                    @Override
                    public void adLoadSuccess() {
                    }

                    @Override
                    public void adLoadFail(String errorMsg) {
                    }

                    @Override
                    public void adClose() {
                        // After an ad is closed, another one is requested with the same callback,
                        // so a new ad is loaded for the next return. The callback object is
                        // replaced on each foreground entry.
                        AdInterstitialUtils.getInstance().interstitialEvokeApp(KmApplication.this.getApplicationContext(), true, adLoadCallBack);
                    }
                };

                //激活插屏
                if ("ph.com.ui.LaunchActivity".equals(name)) {
                    // On the launch activity an ad is only preloaded, and only when none is
                    // cached; it is never shown here.
                    if(!AdInterstitialUtils.getInstance().hasCache("awake_app")){
                        AdInterstitialUtils.getInstance().interstitialEvokeApp(getApplicationContext(), true, adLoadCallBack);
                    }
                } else {
                    // On other activities, a cached "awake_app" ad is shown through
                    // SplashAdActivity if canShowCacheInterstitial allows it. If no ad is cached,
                    // one is loaded for next time. If an ad is cached but not allowed, nothing
                    // happens.
                    if(AdInterstitialUtils.getInstance().hasCache("awake_app")){
                        if(AdInterstitialUtils.getInstance().canShowCacheInterstitial(getApplicationContext(), "awake_app")){
                            if(activity!=null) {
                                Intent adIntent = new Intent(activity, SplashAdActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called
                                // on the Application, not on an Activity.
                                adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(adIntent);
                            }
                        }
                    }else {
                        AdInterstitialUtils.getInstance().interstitialEvokeApp(getApplicationContext(), true, adLoadCallBack);
                    }
                }
                // On the first foreground entry after launch appAwake is still false, so
                // app_awaken marks only returns from the background.
                if(appAwake) {
                    ShenCePointUtils.sendCommonClickShenCePoint("app_awaken");
                }
            }
            // The count is incremented after the check, so the first start sees 0.
            refCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A drop from 1 to 0 means the app has gone to the background, which arms appAwake for
            // the next start.
            refCount--;
            if(refCount == 0){
                appAwake = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On a low-memory signal the image caches are cleared.
        ImageLoader.getInstance().clearCaches((this));
    }

    @Override
    public void onTrimMemory(int level) {
        // Levels at or above TRIM_MEMORY_MODERATE, such as COMPLETE, clear the image caches. Lower
        // levels, such as UI_HIDDEN or BACKGROUND, keep them.
        if (level >= TRIM_MEMORY_MODERATE) {
            ImageLoader.getInstance().clearCaches((this));
        }
        super.onTrimMemory(level);
    }
}
