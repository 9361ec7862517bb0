/*
 * Runs the app's launch screen: it first requires the user to accept the privacy policy, then
 * either returns straight to MainActivity when one is already in the task, or starts the ad SDKs
 * and shows a self-served splash ad or schedules a skip message. The isJumped flag is a two-step
 * gate shared by onResume, onPause, the splash listener and the splash timeout: the first event
 * arms it and the second leaves. Leaving goes through SkipHandler, which sends first-time users to
 * a tutorial or interest screen and others to MainActivity, or directly through goToMainActivity,
 * which starts MainActivity at most once.
 */
package ph.com.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talsarel.ads.common.AdManager;
import com.talsarel.ads.data.AdData;
import com.talsarel.ads.splash.SplashAd;
import com.talsarel.ads.splash.SplashAdListener;
import com.talsarel.ads.utils.AdSetting;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.DjtAdInfo;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.jlog.JLog;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.mellavo.NewTutorialActivity;
import ph.com.ixvito.GlobalConfigService;
import ph.com.calnovik.R;
import ph.com.beldelix.AdInterstitialUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.FlurryAgentUtils;
import ph.com.beldelix.LocationUtils;
import ph.com.beldelix.PushSendServerUtils;
import ph.com.beldelix.SendLocationTask;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.UrlStringUtils;

/**
 * 启动页
 */
public class LaunchActivity extends AppCompatActivity {
    private static final String TAG = LaunchActivity.class.getSimpleName();
    private static final int SKIP_MSG = 0;//跳转到主页
    private static final int COUNTDOWN_SKIP_MSG = 2;
    /**
     * Used by initDJTAd: 5000 ms after the splash is requested, the timeout calls jumpHome unless
     * onAdPresent has set hasAd.
     */
    private static final int SPLASH_TIMEOUT = 5 * 1000;//splash广告超时后，直接进入主页

    private DjtAdInfo djtAdInfo;
    private InterstitialAd mInterstitialAd;
    private AdInterstitialUtils.AdLoadCallBack adLoadCallBack;
    /**
     * Recreated in agreePrivacyPolicy; onDestroy nulls it, after which delaySkip, removeAllMsg and
     * onAdDismissed no longer post or remove messages.
     */
    private SkipHandler mSkipHandler = new SkipHandler(this);
    /**
     * Two-step gate: jumpHome and onAdDismissed set it on the first call and leave on the second;
     * onResume arms it once the policy is accepted, and onPause clears it when the self-served
     * splash is enabled, so returning from an ad click must re-arm it before leaving.
     */
    private boolean isJumped = false;
    /**
     * Set by onAdPresent; the splash timeout checks it so an ad that is showing is not cut off.
     */
    private boolean hasAd = false;
    /**
     * Makes goToMainActivity one-shot, since the timeout, onResume and SkipHandler can each reach
     * it.
     */
    private boolean isIntentMain = false;
    private RelativeLayout splashContainer;
    private long launchTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_launch);
        initView();
        LocationUtils.getInstance().initGoogleClient(getApplicationContext(), true);

        // Read without an explicit default here, while onResume reads the same key with default
        // false.
        final boolean isPrivacyAgreed = ConfigUtil.getBoolean(ConfigUtil.mPref, "is_show_privacy_policy");
        launchTime = System.currentTimeMillis();
        // The launch interstitial is requested before the privacy check, so it loads while the
        // dialog is open.
        initInterstitial();
        if (!isPrivacyAgreed) {
            showPrivacyPolicy();
        } else {
            agreePrivacyPolicy();
        }
    }

    private void agreePrivacyPolicy() {
        // When MainActivity is already in the task, ads and the splash flow are skipped; the push
        // report and launch analytics below run in both branches.
        if (AppUtils.isActivityExistInTask(MainActivity.class))
            goToMainActivity();
        else {
            GlobalConfigService.start(LaunchActivity.this);
            mSkipHandler = new SkipHandler(this);
            initAdSdk();
            // The remote switch chooses between the self-served splash, whose end is driven by
            // adListener and the timeout, and showAd, which only schedules SKIP_MSG.
            if (AdsNewUtils.getInstance().showSelfOpenScreenAd()) {
                initDJTAd();
            } else {
                showAd();
            }
        }
        PushSendServerUtils.getInstance().sendPushInfoToServer();//上报推送信息给服务器
        AppsFlyerEvent.trackNewAppsFlyerEvent("af_re_engage");
        FlurryAgentUtils.trackAppLaunch();
    }

    private void showPrivacyPolicy() {
        final CustomDialog popPrivacyPolicy = new CustomDialog(this,
                R.layout.dialog_privacy_policy, R.style.myDialogTheme);
        final TextView btnDisagree = (TextView) popPrivacyPolicy.findViewById(R.id.btn_disagree);
        final TextView btnAgree = (TextView) popPrivacyPolicy.findViewById(R.id.btn_agree);
        final WebView webView = (WebView) popPrivacyPolicy.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/html/Policy.html");

        // Declining only shows an information dialog; the policy dialog stays open and cannot be
        // cancelled, so continuing requires agreeing.
        btnDisagree.setOnClickListener(v -> showTipDialog());

        btnAgree.setOnClickListener(v -> {
            // The flag is saved before continuing so later launches and onResume treat the policy
            // as accepted.
            ConfigUtil.saveBoolean("is_show_privacy_policy", true);
            popPrivacyPolicy.dismiss();
            agreePrivacyPolicy();
        });

        popPrivacyPolicy.setCancelable(false);
        popPrivacyPolicy.setCanceledOnTouchOutside(false);
        // Showing a dialog on a finishing activity can fail, so it is skipped then.
        if (!isFinishing()) {
            popPrivacyPolicy.show();
        }
    }

    private void initInterstitial() {
        // None of these callbacks changes the launch flow; adLoadSuccess only computes the delay
        // since launchTime and returns.
        adLoadCallBack = new AdInterstitialUtils.AdLoadCallBack() {
            @Override
            public void adLoadSuccess() {
                long currentTime = System.currentTimeMillis();
                long timeDelay = currentTime - launchTime;
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(String error) {

            }
        };
        JLog.e("启动 mtg---拉取广告开始" + TimeUtil.getTimeStr(System.currentTimeMillis()));
        AdInterstitialUtils.getInstance().interstitialOpenApp(getApplicationContext(), true, adLoadCallBack);
    }

    //跳转到新的mainactivity
    private Intent intent;

    private void goToMainActivity() {
        if (isIntentMain) {
            return;
        }
        JLog.e("开始启动app--结束--跳转主界面" + TimeUtil.getTimeStr(System.currentTimeMillis()));
        isIntentMain = true;
        intent = new Intent(LaunchActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        // Called after startActivity and finish so the fade replaces the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//设置启动页淡入淡出
    }

    private void initView() {

    }

    /**
     * Callbacks of the self-served splash ad; they feed the same isJumped gate and hasAd flag as
     * the timeout and lifecycle methods.
     */
    private SplashAdListener adListener = new SplashAdListener() {

        @Override
        public void onAdPresent() {
            AppUtils.debugLog("点就通广告--显示");
            hasAd = true;
        }

        @Override
        public boolean onAdClicked(String downUrl) {
            AppUtils.debugLog("DI--" + downUrl);
            ShenCePointUtils.sendAdClickShenCePoint("launch", "self");
            SendLocationTask.getInstance().addTask("splash", "ads_click", djtAdInfo, downUrl);
            if (!TextUtils.isEmpty(downUrl) && downUrl.toLowerCase().contains("http://snippetmedia.app")) {
                Intent intent = new Intent(LaunchActivity.this, H5MainWebViewActivity.class);
                Map mapUrl = UrlStringUtils.urlRequest(downUrl);
                String rawTitle = (String) mapUrl.get("tap_title");
                String title = rawTitle == null ? null : URLDecoder.decode(rawTitle);
                String linkUrl = downUrl.replaceAll("(?i)http://snippetmedia\\.app", "");
                linkUrl = linkUrl.trim();
                intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + linkUrl);
                intent.putExtra(H5MainWebViewActivity.TITLE, title);
                startActivity(intent);
                return true;
            }
            return false;
        }

        @Override
        public void onAdDismissed() {
            AppUtils.debugLog("点就通广告--消失");
            // Same gate as jumpHome, but leaving goes through SkipHandler so first-open users
            // still reach the tutorial; pending skip messages are removed first so only one is
            // delivered.
            if (isJumped) {
                removeAllMsg();
                if (mSkipHandler != null) {
                    mSkipHandler.sendEmptyMessage(SKIP_MSG);
                }
            } else {
                isJumped = true;
            }
            // The exposure event is recorded whether or not the screen leaves now.
            SendLocationTask.getInstance().addTask("splash", "ads_exposure", djtAdInfo, "");
        }

        @Override
        public void onNoAd(String msg) {
            // Without a self-served ad, fall back to the delayed-skip path.
            showAd();
        }

        @Override
        public void onAdReceive(AdData adData) {
            // Replaced for each received ad; the ad id is set even when adData is null, and the
            // numeric order id is turned into a string.
            djtAdInfo = new DjtAdInfo();
            if(adData != null){
                djtAdInfo.setTitle(adData.title);
                djtAdInfo.setOrderId(adData.orderId+"");
            }
            djtAdInfo.setAdId(AdsNewUtils.getInstance().getOpenScreenAdId());
        }
    };

    /**
     * Reads the global firstOpen flag (default true) at call time, so SkipHandler calls it before
     * clearing that flag to report a first launch.
     */
    void sendShenCePoint() {
        try {
            JSONObject properties = ShenCePointUtils.getCommonPropertiesParams();
            boolean firstOpen = ConfigUtil.getBoolean(ConfigUtil.mPref, "firstOpen", true);
            properties.put("isFirstLaunch", firstOpen);
            JSONObject json = ShenCePointUtils.buildShenCePointJson("User_launch_app", properties);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化AdSdk
    private void initAdSdk() {
        try {
            // Exceptions from either SDK are printed and ignored so the launch continues.
            AdManager.getInstance().init(getApplicationContext(), AdsNewUtils.getInstance().getSelfAppId());
            AdSetting.enableAdLog(false);
            MobileAds.initialize(getApplicationContext(), AdsNewUtils.getInstance().getGoogleAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动自己的开屏广告
     */
    private void initDJTAd() {
        // 获取开屏广告容器
        AdManager.getInstance().init(getApplicationContext(), AdsNewUtils.getInstance().getSelfAppId());
        // Runs after initAdSdk, so AdManager is initialised a second time and ad logging is
        // switched back on.
        AdSetting.enableAdLog(true);
        splashContainer = (RelativeLayout) findViewById(R.id.launch_ad_container);
        // 获取开屏广告实例，传入参数
        showSplash(this);
        /**
         * 超时机制
         */
        splashContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timeout still passes through jumpHome's gate, so it leaves only if onResume
                // or a dismissal has already armed isJumped.
                if (!hasAd) {
                    jumpHome();
                }
            }
        }, SPLASH_TIMEOUT);
    }

    private void showSplash(Activity activity) {
        // The splash renders into splashContainer, which initDJTAd looks up before calling this;
        // the two empty strings are passed as given.
        SplashAd splashAD = new SplashAd(activity, splashContainer,
                adListener, AdsNewUtils.getInstance().getOpenScreenAdId()
                , "", "");
        // 拉取并展示开屏广告
        splashAD.loadAd();
    }

    private void jumpHome() {
        // Example: onResume sets isJumped to true, then the 5 s timeout fires with no ad and
        // jumpHome calls goToMainActivity directly, bypassing the first-open check in SkipHandler.
        if (isJumped) {
            goToMainActivity();
        } else {
            isJumped = true;
        }
    }

    private void showTipDialog() {
        final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_tip, R.style.myDialogTheme1);

        TextView textContent = (TextView) customDialog.findViewById(R.id.text_content);
        Button btnGet = (Button) customDialog.findViewById(R.id.btn_get);

        SpannableString s = new SpannableString("By continuing, you accept the \n" + "Terms and Condition ");
        StyleSpan bss = new StyleSpan(Typeface.BOLD); //设置指定位置文字的粗体
        // Bold spans indexes 31 to 51: the first line with its newline is 31 characters, and
        // "Terms and Condition " with its trailing space is 20, ending at the string length of 51;
        // changing the text means recomputing both.
        s.setSpan(bss, 31, 51, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textContent.setText(s);
        btnGet.setOnClickListener(view -> customDialog.dismiss());

        customDialog.show();
    }

    private void removeAllMsg() {
        // Only skip messages are dropped; other queued callbacks remain.
        if (mSkipHandler != null) {
            mSkipHandler.removeMessages(SKIP_MSG);
            mSkipHandler.removeMessages(COUNTDOWN_SKIP_MSG);
        }
    }

    /**
     * Holds the activity weakly so a delayed message does not keep it reachable; the message is
     * ignored once the activity has been collected.
     */
    private class SkipHandler extends Handler {
        private WeakReference<LaunchActivity> weakReference;

        private SkipHandler(LaunchActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LaunchActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SKIP_MSG:
                    SharedPreferences perferences = getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
                    // First open means both the SettingInfo preferences and the global preferences
                    // still hold the default true; if either is false the user goes to
                    // MainActivity.
                    boolean firstOpenLocal = ConfigUtil.getBoolean(perferences, "firstOpen", true);
                    boolean firstOpenGlobal = ConfigUtil.getBoolean(ConfigUtil.mPref, "firstOpen", true);
                    if (firstOpenLocal && firstOpenGlobal) {
                        // The launch event is sent before the flags are cleared so it reports
                        // isFirstLaunch as true; clearing both stores makes this branch run once.
                        sendShenCePoint();
                        ConfigUtil.saveBoolean("firstOpen", false);
                        ConfigUtil.saveBoolean(perferences, "firstOpen", false);
                        activity.loadTutorial();
                    } else {
                        goToMainActivity();
                        sendShenCePoint();
                    }
                    break;

            }
        }
    }

    private void delaySkip(long delayTime) {
        delaySkip(SKIP_MSG, delayTime);
    }

    private void delaySkip(int flag, long delayTime) {
        if (mSkipHandler == null) {
            return;
        }
        // A delay of 0 still posts the message, so the skip happens on a later pass of the main
        // loop.
        mSkipHandler.sendEmptyMessageDelayed(flag, delayTime);
    }

    private void showAd() {

        boolean showFacebookAd = AdsNewUtils.getInstance().showInterstitialLaunchAppAd();
        if (showFacebookAd) {
            // Example: with the switch on and nothing cached for launch_app, the skip waits 2000
            // ms; a cached ad or a disabled switch skips at once.
            boolean hasCache = AdInterstitialUtils.getInstance().hasCache("launch_app");
            if (hasCache) {
                delaySkip(0);
            } else {
                delaySkip(2000);
            }
        } else {
            delaySkip(0);
        }

    }


    public void loadTutorial() {
        Intent intent;
        // Without a logged-in user the tutorial is shown; a logged-in user goes to interest
        // selection with IS_LAUNCH set to true.
        if (UserManager.getUser() == null) {
            intent = new Intent(LaunchActivity.this, NewTutorialActivity.class);
        } else {
            intent = new Intent(LaunchActivity.this, SelectInterestActivity.class);
            intent.putExtra(SelectInterestActivity.IS_LAUNCH, true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        if (mInterstitialAd != null)
            mInterstitialAd = null;

        if (mSkipHandler != null) {
            mSkipHandler.removeMessages(SKIP_MSG);
            mSkipHandler.removeMessages(COUNTDOWN_SKIP_MSG);
            // Clearing every message and nulling the handler keeps a pending skip from starting an
            // activity after destroy.
            mSkipHandler.removeCallbacksAndMessages(null);
            mSkipHandler = null;
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the gate on pause means that after an ad click the screen must resume before it
        // can leave.
        if (AdsNewUtils.getInstance().showSelfOpenScreenAd()) {
            isJumped = false;
        }
    }

    @Override
    protected void onResume() {
        // Until the policy is accepted the gate is left untouched, so the dialog flow decides when
        // to leave.
        boolean isPrivacyAgreed = ConfigUtil.getBoolean(ConfigUtil.mPref, "is_show_privacy_policy", false);
        if (isPrivacyAgreed) {
            // If a dismissal or timeout already armed the gate, resuming leaves now; otherwise
            // this resume arms it.
            if (isJumped) {
                jumpHome();
            }
            isJumped = true;
        }
        super.onResume();
    }
}
