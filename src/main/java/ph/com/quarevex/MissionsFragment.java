/*
 * Hosts a task-center H5 page in one of two layouts: a single full-page WebView, or a header and
 * footer WebView pair inside a limited-scroll container, chosen by a stored guide flag when the
 * view is built. Each WebView gets a JavaScript bridge whose listener answers page requests
 * (signed parameters, reward ads, dialogs, location permission) by calling page functions back
 * through javascript: URLs. Visibility callbacks refresh the pages, place a cached task-center ad
 * and may show a survey. Bus events reload pages or pass reward-ad results to the callback name
 * stored in currentCallback; isIndexWebView records which layout is live and steers reloads.
 */
package ph.com.quarevex;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;
import com.wootric.androidsdk.Wootric;

import geen.lou.videoadmodule.IjkVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import ph.com.landerix.FeedBackTo;
import ph.com.landerix.NewsUser;
import ph.com.landerix.jifen.CoinEntity;
import ph.com.landerix.jifen.CoinFeed;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.H5CongratulationDialogNew;
import ph.com.peldetra.dialogad.AdDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.lantemex.ImageLoader;
import ph.com.taldevex.JsInterface;
import ph.com.dramenia.AppConfig;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.ShareQrCodingTask;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.ui.FeedbackActivity;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.MessageCenterActivity;
import ph.com.ui.MobileSignInActivity;
import ph.com.ui.PersonCenterActivity;
import ph.com.beldelix.AdChestRewardUtil;
import ph.com.beldelix.AdLoadH5ContentUtils;
import ph.com.beldelix.AdLoadH5DialogUtils;
import ph.com.beldelix.AdSignInRewardUtil;
import ph.com.beldelix.AdSnippetMallUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.DeviceUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.LocationPermissionCallBack;
import ph.com.beldelix.MD5Util;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.LimitScrollChildScrollView;

/**
 * Besides its own UI, relies on the base class for needLogin, requestLocationPermission,
 * showSuperToast, quitApp, the first-visible and invisible callbacks, and event-bus registration,
 * which isEventBusOn switches on.
 */
public class MissionsFragment extends BaseH5JsFragment implements View.OnClickListener {
    @BindView(R.id.mall_scrollview)
    LimitScrollChildScrollView limitScrollChildScrollView;
    @BindView(R.id.text_title)
    AppCompatTextView mTextTitle;
    @BindView(R.id.img_msg)
    ImageView mImgMsg;
    @BindView(R.id.img_head)
    ImageView mImgHead;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.btn_retry)
    Button mRetryBtn;
    @BindView(R.id.img_tip)
    ImageView mImgTip;
    @BindView(R.id.adRoot)
    LinearLayout adRoot;
    @BindView(R.id.webView)
    KmMatchWebView mWebView;
    @BindView(R.id.webViewhead)
    KmMatchWebView mWebViewHead;
    @BindView(R.id.webViewfoot)
    KmMatchWebView mWebViewFoot;
    /**
     * Footer page URL with token parameters, built once in initView.
     */
    private String bottomUrl;
    /**
     * Cleared the first time the fragment becomes visible in header/footer mode, so that branch in
     * setUserVisibleHint runs once per instance.
     */
    private boolean isFirstVisible = true;
    private String topUrl;

    /**
     * Survey switch read from config; the survey runs only when this equals 1.
     */
    private int isOpen = 0;
    private int probability = 100;//一级指标问卷调查的参数
    private Wootric mWootric;
    /**
     * Survey type from config; it goes into the survey attributes and forms part of the once-shown
     * preference key.
     */
    private String type;
    /**
     * Stored guide flag; true selects the header/footer layout in initView. Page loads re-read it,
     * but the layout only changes when initView runs again.
     */
    private boolean hasShowGuid = false;
    /**
     * True when the single full-page WebView is in use; picks which WebViews retry, login and
     * ad-placement code reload or skip.
     */
    private boolean isIndexWebView = false;
    private boolean visibleToUser = false;
    private H5CongratulationDialogNew h5CongratulationDialogNew;
    /**
     * The current H5 tip dialog; kept so a second request is ignored while one is showing.
     */
    private CustomDialog dialog;
    /**
     * Ad view last moved from the task-center cache into adRoot.
     */
    private View currentAdView;
    /**
     * Full-page URL with token parameters; the retry button reloads it in full-page mode.
     */
    private String tokenUrl;
    /**
     * Video player of the ad currently placed in adRoot; it is released before another cached ad
     * replaces it.
     */
    private IjkVideoView currentIjkPlayer;
    /**
     * Each initWebView call overwrites this, so it holds the bridge of the last WebView set up.
     */
    private JsInterface mJsInterface;
    /**
     * Callback name from the latest showH5AdDialog call. It is never cleared, so each later reward
     * event answers this same function.
     */
    private String currentCallback="";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mission;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    /**
     * Binds clicks, builds the three token URLs, picks a layout from the guide flag and loads the
     * matching page or pages. Only the WebViews of the chosen layout get a bridge and a client.
     */
    @Override
    public void initView() {
        mImgHead.setOnClickListener(this);
        mImgMsg.setOnClickListener(this);
        mRetryBtn.setOnClickListener(this);
        mTextTitle.setText("Missions");

        // Read before the branch below, which uses it to decide the layout.
        hasShowGuid = ConfigUtil.getBoolean(PreferenceManager.getDefaultSharedPreferences(getActivity()), "has_show_h5_guid");

        // Every page URL is the configured H5 base plus a TaskCenter path. Only the full-page URL
        // is kept, as tokenUrl.
        String missions_url = UrlManager.getH5ConfigUrl()+"/TaskCenter/index";

        topUrl = UrlManager.getH5ConfigUrl() + "/TaskCenter/top";
        topUrl = addToken(topUrl);

        bottomUrl = UrlManager.getH5ConfigUrl() + "/TaskCenter/footer";
        bottomUrl = addToken(bottomUrl);

        tokenUrl = addToken(missions_url);

        // Read once here; onUserInvisible uses it to choose which WebView gets the scroll nudge.
        taskCenterAdsOpen = AdsNewUtils.getInstance().snippetTaskCenterH5AdIsOpen();

        // Posted to the footer view's message queue, so reward-ad preloading starts after the
        // current UI work instead of during view setup.
        mWebViewFoot.post(() -> {

            if(AdsNewUtils.getInstance().signInRewardIsOpen()){
                AdSignInRewardUtil.getInstance().initAdMedia(mContext,true);

            }
            if(AdsNewUtils.getInstance().luckChestRewardIsOpen()){
                AdChestRewardUtil.getInstance().initAdMedia(mContext,true);
            }
        });

        // Header/footer mode shows the scroll container and hides the full-page view; the else
        // branch does the reverse. isIndexWebView records the choice for the rest of the fragment.
        if (hasShowGuid) {
            initWebView(mWebViewHead);

            initWebView(mWebViewFoot);

            limitScrollChildScrollView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);

            mWebViewHead.loadUrl(topUrl);

            mWebViewFoot.loadUrl(bottomUrl);

            isIndexWebView = false;

        } else {
            initWebView(mWebView);

            mWebView.setVisibility(View.VISIBLE);
            limitScrollChildScrollView.setVisibility(View.GONE);

            mWebView.loadUrl(tokenUrl);
            isIndexWebView = true;

        }

        // Always matched against the header URL, in either layout.
        loadH5AdsCache(topUrl);
    }

    /**
     * For the lucky-chest and lucky-check-in ad configs, reads a comma-separated route list. If
     * any route occurs in the URL (case-insensitive substring), it asks for one snippet ad of that
     * kind to be cached, but only while the chest cache list is empty. For example, routes
     * "index,top" against ".../TaskCenter/top?..." match on "top". Empty entries, as in "a,,b",
     * are skipped.
     */
    private void loadH5AdsCache(String url) {

        // Does nothing once the activity is gone or finishing, since caching needs a live
        // activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (AdsNewUtils.getInstance().getAdsLuckyChest() != null) {
                String cacheRout = AdsNewUtils.getInstance().getAdsLuckyChest().getCacheRout();

                if (!TextUtils.isEmpty(cacheRout)) {
                    String[] keys = cacheRout.split(",");

                    if (keys.length > 0) {
                        List<String> routs = new ArrayList<>(Arrays.asList(keys));
                        if (!routs.isEmpty()) {
                            for (String rout : routs) {
                                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(rout) && url.toLowerCase().contains(rout.toLowerCase())) {
                                    if (AdLoadH5DialogUtils.adH5LuckyChestList.isEmpty()) {
                                        AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_chest", getActivity(), null);
                                    }
                                    // Stops at the first matching route, so each ad kind triggers
                                    // at most one cache request per call.
                                    break;
                                }
                            }

                        }
                    }
                }
            }
            if (AdsNewUtils.getInstance().getAdsLuckyCheckIn() != null) {
                String cacheRout = AdsNewUtils.getInstance().getAdsLuckyCheckIn().getCacheRout();

                if (!TextUtils.isEmpty(cacheRout)) {
                    String[] keys = cacheRout.split(",");

                    if (keys.length > 0) {
                        List<String> routs = new ArrayList<>(Arrays.asList(keys));
                        if (!routs.isEmpty()) {
                            for (String rout : routs) {
                                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(rout) && url.toLowerCase().contains(rout.toLowerCase())) {
                                    if (AdLoadH5DialogUtils.adH5LuckyChestList.isEmpty()) {
                                        AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_checkIn", getActivity(), null);
                                    }
                                    break;
                                }
                            }

                        }
                    }
                }
            }

        }


    }

    /**
     * Refreshes the avatar and, when the fragment is the visible page, tells the H5 pages to
     * refresh before the base class resumes.
     */
    @Override
    public void onResume() {
        if (isAdded() && getActivity() != null) {
            NewsUser user = UserManager.getUser();
            if (user != null && user.getUserNews() != null) {
                ImageLoader.getInstance().displayUserAvatarImage(getActivity(), user.getUserNews().getAvatar(), mImgHead);
            } else {
                // With no user, the default avatar resource fills Glide's error, fallback and
                // placeholder slots.
                GlideApp.with(getActivity()).load("")
                        .error(R.mipmap.icon_avatar)
                        .fallback(R.mipmap.icon_avatar)
                        .placeholder(R.mipmap.icon_avatar)
                        .into(mImgHead);
            }
        }
        // The visible-hint check keeps hidden tabs from refreshing on every resume.
        if(getUserVisibleHint()){
            refreshH5();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Avatar opens the person center, bell opens messages, retry reloads the current layout's
        // pages.
        switch (v.getId()) {
            case R.id.img_head:
                startActivity(new Intent(getActivity(), PersonCenterActivity.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(
                            R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
                ShenCePointUtils.sendMeEnterPoint();
                break;
            case R.id.img_msg:
                // needLogin returning true means the login flow took over, so the message center
                // is not opened.
                if (UserManager.getUser() == null) {
                    if (needLogin(getString(R.string.text_login_view_notification),
                            EventIds.EVENT_SIGN_IN_GOTO_MESSAGE_CENTER)) {
                        return;
                    }
                }
                startActivity(new Intent(getActivity(),
                        MessageCenterActivity.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(
                            R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
                break;
            // Hides the error panel first; onPageStarted also hides it when the load begins.
            // Header and footer URLs are rebuilt with fresh token parameters rather than reusing
            // topUrl and bottomUrl.
            case R.id.btn_retry:
                mLayoutError.setVisibility(View.GONE);
                if (isIndexWebView) {
                    mWebView.loadUrl(tokenUrl);
                } else {
                    mWebViewHead.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/TaskCenter/top"));
                    mWebViewFoot.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/TaskCenter/footer"));
                }
                break;
        }
    }

    /**
     * Every page URL in this class goes through this, so token or common parameters come from
     * AppUtils.addUrlParams with the current activity.
     */
    @Override
    public String addToken(String url) {
        return AppUtils.addUrlParams(url, getActivity());
    }


    private final String RATEKEY = "app_wootric";

    /**
     * 动态加载一级指标的方法
     */
    private void initWootric() {
        // The config value is JSON whose "task" field holds another JSON string with the survey
        // settings. Missing or empty at either level leaves the survey off.
        String app_wootric = ConfigUtil.getString(RATEKEY, "");
        if (TextUtils.isEmpty(app_wootric)) {
            return;
        }

        JSONObject jsonObject = JSON.parseObject(app_wootric);
        String task = jsonObject.getString("task");
        if (TextUtils.isEmpty(task)) {
            return;
        }

        JSONObject taskWootricJo = JSONObject.parseObject(task);
        // getInteger gives an Integer that is unboxed here, so the settings JSON must contain
        // is_open and probability.
        isOpen = taskWootricJo.getInteger("is_open");
        probability = taskWootricJo.getInteger("probability");
        type = taskWootricJo.getString("type");

        String token = taskWootricJo.getString("token");
        String clientId = taskWootricJo.getString("client_id");
        mWootric = Wootric.init(getActivity(), clientId, token);
        // Attributes sent with the survey: platform, device id, type and user id. The id is an
        // empty string when no user is logged in.
        HashMap<String, String> attributes = new HashMap<>(16);
        attributes.put("os", "Android");
        attributes.put("device_id", DeviceUtil.getDeviceId());
        attributes.put("type", type);

        // A logged-in user also gives the survey client an email and an external id.
        NewsUser user = UserManager.getUser();
        if (null != user && user.getUserNews() != null) {
            attributes.put("user_id", user.getUserNews().getUserId());
            mWootric.setEndUserEmail(user.getUserNews().getEmail());
            mWootric.setEndUserExternalId(user.getUserNews().getUserId());
        } else {
            attributes.put("user_id", "");
        }
        mWootric.setProperties(attributes);

        mWootric.setSurveyColor(R.color.colorAccent);

        mWootric.setLanguageCode("EN");

    }

    /**
     * Loads survey settings on the first visible moment and shows the survey at most once per
     * type. Which type counts as shown is kept in preferences under "app_wootric" plus type.
     */
    @Override
    protected void onFirstUserVisible() {
        initWootric();

        if (isOpen == 1) {
            if (mWootric == null) {
                return;
            }
            if (ConfigUtil.getBoolean(ConfigUtil.mPref, "app_wootric" + type, false)) {
                return;
            }
            // nextInt(100) gives 0 to 99. With probability 30, values 0 to 29 show the survey,
            // about a 30% chance. Values of 100 or more always show it. The once-shown flag is
            // saved only when the survey appears, so a user who is skipped is rolled again on the
            // next first-visible.
            if (probability < 100) {
                Random rand = new Random();
                int n = rand.nextInt(100);
                if (n < probability) {
                    mWootric.survey();
                    ConfigUtil.saveBoolean(ConfigUtil.mPref, "app_wootric" + type, true);
                }
            } else {
                mWootric.survey();
                ConfigUtil.saveBoolean(ConfigUtil.mPref, "app_wootric" + type, true);
            }
        }
        super.onFirstUserVisible();
    }

    private boolean taskCenterAdsOpen;


    /**
     * Runs only in header/footer mode. It moves the first cached task-center ad into adRoot,
     * nudges a WebView's scroll position and refills the cache if it is empty.
     */
    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

        if (isIndexWebView) {
            return;
        }

        // The cached entry is taken off the list here, so each cached ad is placed once. Its video
        // player replaces the old one only after the old one is released.
        if (AdLoadH5ContentUtils.getInstance().hasTaskCenterCache()) {
            View adView = AdLoadH5ContentUtils.getInstance().adH5TaskCacheList.get(0).getAdView();
            if (currentIjkPlayer != null) {
                currentIjkPlayer.release();
                currentIjkPlayer = null;
            }
            currentIjkPlayer = AdLoadH5ContentUtils.getInstance().adH5TaskCacheList.get(0).getIjkVideoView();
            currentAdView = adView;
            AdLoadH5ContentUtils.getInstance().adH5TaskCacheList.remove(0);
            // A view can have only one parent; without detaching it, addView below would throw
            // IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adRoot.setVisibility(View.VISIBLE);
            adRoot.setBackgroundColor(DisplayUtils.getColor(R.color.white));
            adRoot.removeAllViews();
            adRoot.addView(adView);
        }


        // Scrolls one pixel further down, posted so it runs after pending UI work: the footer when
        // task-center ads are on, otherwise the full-page view. The try keeps a failure here from
        // stopping the cache refill below.
        try {
            if (taskCenterAdsOpen) {
                if (mWebViewFoot != null) {
                    int offsetY = mWebViewFoot.getScrollY();
                    offsetY = offsetY + 1;
                    int finalOffsetY = offsetY;
                    mWebViewFoot.post(() -> {
                        if (mWebViewFoot != null) {
                            mWebViewFoot.scrollTo(0, finalOffsetY);
                            mWebViewFoot.computeScroll();
                        }
                    });


                }
            } else {
                if (mWebView != null) {
                    int offsetY = mWebView.getScrollY();
                    offsetY = offsetY + 1;
                    int finalOffsetY = offsetY;
                    mWebView.post(() -> {
                        if (mWebView != null) {
                            mWebView.scrollTo(0, finalOffsetY);
                            mWebView.computeScroll();
                        }
                    });


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked after the placement above, so using the last cached ad starts a new cache load
        // at once.
        if(!AdLoadH5ContentUtils.getInstance().hasTaskCenterCache()){
            AdLoadH5ContentUtils.getInstance().cacheH5ContentAds(getActivity(),true,"ad_type_task_center");
        }
    }

    /**
     * Calls the page's refresh() in all three WebViews, whichever are shown. The footer also gets
     * taskList().
     */
    private void refreshH5() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:refresh()");
        }
        if (mWebViewHead != null) {
            mWebViewHead.loadUrl("javascript:refresh()");
        }
        if (mWebViewFoot != null) {
            mWebViewFoot.loadUrl("javascript:refresh()");
            mWebViewFoot.loadUrl("javascript:taskList()");
        }
    }

    private void adVideoStart() {
    }

    private void loadMallAd() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.visibleToUser = isVisibleToUser;

        // All three conditions are needed: visible, header/footer mode, and the first time.
        // isFirstVisible is cleared before the call so it cannot repeat.
        if (isVisibleToUser && !isIndexWebView && isFirstVisible) {
            isFirstVisible = false;
            loadMallAd();
        }
        // Each time the fragment becomes visible the pages refresh.
        if (isVisibleToUser) {
            refreshH5();
            adVideoStart();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Turns on JavaScript and registers a fresh bridge and a web client on the given WebView. Page
     * requests come in through the listener; results go back as javascript: calls on one or more
     * WebViews.
     */
    private void initWebView(KmMatchWebView kmMatchWebView) {
        kmMatchWebView.getSettings().setJavaScriptEnabled(true);
        mJsInterface = new JsInterface(getActivity(), kmMatchWebView);
        mJsInterface.setJsInterfaceListener(new JsInterface.JsInterfaceListener() {

            @Override
            public void getContacts(int pageSize, int page) {
            }

            @Override
            public void gotoScannerActivity() {

            }

            @Override
            public void getContactsAuth(int pageSize, int page) {
            }


            @Override
            public void showToastReward(String coupon) {
                showSuperToast(coupon);
            }

            @Override
            public void sendMessage(String messageContent, String linkUrl) {

            }

            @Override
            public void downLoadImage(String templateId) {

            }

            // Copies the page's JSON fields and adds a timestamp. Then it sorts by key, joins the
            // values in key order, appends the sign key and adds the MD5 as _sign. The result goes
            // to the named callback in all three WebViews. Example: {"b":"2","a":"1"} with no
            // stored timestamp hashes "12" plus the key.
            @Override
            public void sendAppSign(String information, String callback) {
                Map<String, Object> params = new HashMap<>(16);
                Map<String, Object> infoMap = JSON.parseObject(information, Map.class);

                Iterator<Map.Entry<String, Object>> iterator = infoMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    params.put(key, value);
                }

                // Estimates current server time in seconds: the stored server timestamp plus
                // seconds elapsed since the stored elapsed-realtime mark. Example: stored 1000,
                // mark 50000 ms, now 62000 ms gives 1000 + 12000/1000 = 1012.
                String timestampStr = ConfigUtil.getString("timestamp");
                if (!TextUtils.isEmpty(timestampStr)) {
                    long nowTime = Long.parseLong(timestampStr);
                    String elapsedRealTime = ConfigUtil.getString("elapsedRealTime");
                    long lastTime = 0;
                    if (!TextUtils.isEmpty(elapsedRealTime)) {
                        lastTime = Long.parseLong(elapsedRealTime);
                    }
                    nowTime = nowTime + (SystemClock.elapsedRealtime() - lastTime) / 1000L;
                    params.put("timestamp", String.valueOf(nowTime));
                }

                // sortMapByKey returns null for an empty map, so the page must send at least one
                // field, or a stored timestamp must exist, before the loop below.
                params = sortMapByKey(params);

                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // StringBuilder.append(Object) uses String.valueOf, so numbers and nested
                    // values are joined in their string form with no separators.
                    sb.append(entry.getValue());
                }
                sb.append(UrlManager.getSignKey());

                String _sign = MD5Util.MD5(sb.toString());
                // Added after hashing, so the signature covers every field except itself.
                params.put("_sign", _sign);
                if (null != mWebView) {
                    mWebView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(params) + ")");
                }
                if (mWebViewHead != null) {
                    mWebViewHead.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(params) + ")");
                }
                if (mWebViewFoot != null) {
                    mWebViewFoot.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(params) + ")");
                }
            }

            @Override
            public void sendCredits() {

                sharePicCoin(false, "");

            }

            @Override
            public void openContact() {

            }

            @Override
            public void gotoLogin() {
                startActivity(new Intent(getActivity(), MobileSignInActivity.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(
                            R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }

            @Override
            public void finishActivity() {

            }

            @Override
            public void locationPermission() {
                // The grant result reaches the pages as 1 or 0 through notifyH5LocationPermission.
                // The same call also runs from onRequestPermissionsResult.
                requestLocationPermission(new LocationPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        notifyH5LocationPermission(1);
                    }

                    @Override
                    public void notPermission() {
                        notifyH5LocationPermission(0);
                    }
                });
            }

            @Override
            public void forceQuit() {
                quitApp(getActivity());
            }

            @Override
            public void showAd() {
                if (getActivity() != null
                        && !getActivity().isFinishing()) {
                    showSnippetMallAd();
                }

            }

            @Override
            public void showAdDialog(String param) {
                try {
                    // optString returns "" for missing keys, so a partial JSON still opens the
                    // dialog. Malformed JSON is caught and nothing is shown.
                    org.json.JSONObject json = new org.json.JSONObject(param);
                    final String title = json.optString("title");
                    final String desc = json.optString("desc");
                    final String adType = json.optString("type");
                    final String path = json.optString("imageUrl");
                    final String buttonName = json.optString("buttonName");
                    final String bodyUrl = json.optString("bodyImg");
                    final String callback = json.optString("callback");

                    final AdDialog adDialog = new AdDialog(mContext);

                    adDialog.setAdDialogListener(new AdDialog.AdDialogListener() {
                        @Override
                        public void playBtn() {
                            // The play button answers only the full-page WebView's callback; in
                            // header/footer mode the dialog stays open.
                            if (null != mWebView) {
                                adDialog.dismiss();
                                mWebView.loadUrl("javascript:" + callback + "()");
                            }
                        }

                        @Override
                        public void closeDialog() {
                            adDialog.dismiss();
                        }
                    });
                    // The dialog is new, so this check is not yet showing and the dialog always
                    // opens here.
                    if (!adDialog.isShowing()) {
                        Log.e("bodyiage", bodyUrl);
                        adDialog.initAd(adType, path, title, desc, buttonName
                                , bodyUrl, getActivity());
                        adDialog.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void checkFeedBack(String param) {
                FeedBackTo feedBackTo = JSONObject.parseObject(param, FeedBackTo.class);

                // Only status 1 opens the like/dislike dialog; other statuses do nothing.
                if (feedBackTo.getStatus() == 1) {
                    showFeedBackDialog(feedBackTo);
                }

            }

            @Override
            public void showShareDialog(String title, String content, String imageUrl, String shareUrl, String packageNames) {

            }

            @Override
            public void showH5DialogNew(String data, String iconUrl, String title, String url) {
                // The pages are refreshed right after the dialog opens.
                showH5DialogInit(data, iconUrl, title, url);
                refreshH5();
            }

            @Override
            public void shareCoins(String data, String tag) {
                // Always reports to the full-page WebView, whichever WebView sent the request.
                shareCoinStatus(data, tag, mWebView);

            }

            // Ignored while the activity is gone or another tip dialog is open. The confirm button
            // calls the callback on the WebView that asked.
            @Override
            public void showH5TipDialog(String title, String description, String btnName, String callback) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new CustomDialog(getActivity(), R.layout.dialog_h5_tip,
                        R.style.myDialogTheme1);
                TextView text_title = dialog.findViewById(R.id.text_title);
                TextView text_content = dialog.findViewById(R.id.text_content);
                Button btnConfirm = dialog.findViewById(R.id.btnConfirm);

                text_title.setText(title);
                text_content.setText(description);
                btnConfirm.setText(btnName);
                btnConfirm.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(callback)) {
                        kmMatchWebView.loadUrl("javascript:" + callback + "()");
                    }
                });

                dialog.show();


            }

            // Stores the callback for later reward events. If the reward ad for that entrance is
            // on, it starts a show-mode load, and the outcome arrives later as a bus event handled
            // in onMainEvent. Otherwise the callback gets 1 at once. Entrances other than the two
            // named do nothing.
            @Override
            public void showH5AdDialog(String entrance, String callback) {
                currentCallback = callback;
                if (TextUtils.equals(entrance, "lucky_checkIn")) {
                    if (AdsNewUtils.getInstance().signInRewardIsOpen()) {
                        AdSignInRewardUtil.getInstance().initAdMedia(mContext,false);
                    }else {
                        // The visible full-page view means full-page mode; otherwise the footer is
                        // assumed to host the calling page.
                        if(mWebView.getVisibility()==View.VISIBLE){
                            mWebView.loadUrl("javascript:" + callback + "(1)");
                        }else {
                            mWebViewFoot.loadUrl("javascript:" + callback + "(1)");
                        }

                    }
                } else if (TextUtils.equals(entrance, "lucky_chest")) {
                    if (AdsNewUtils.getInstance().luckChestRewardIsOpen()) {
                        AdChestRewardUtil.getInstance().initAdMedia(mContext,false);
                    }else {
                        if(mWebView.getVisibility()==View.VISIBLE){
                            mWebView.loadUrl("javascript:" + callback + "(1)");
                        }else {
                            mWebViewFoot.loadUrl("javascript:" + callback + "(1)");
                        }
                    }
                }
            }
        });

        // The same bridge is exposed under two JavaScript names, so pages can call it by either
        // one.
        kmMatchWebView.addJavascriptInterface(mJsInterface, "SnippetX");
        kmMatchWebView.addJavascriptInterface(mJsInterface, "Android");

        kmMatchWebView.setWebViewClient(new WebViewClient() {
            // Used on platforms before API 23; the overload below covers newer ones. Both show the
            // error panel.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (null != mLayoutError) {
                    mLayoutError.setVisibility(View.VISIBLE);
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (null != mLayoutError) {
                    mLayoutError.setVisibility(View.VISIBLE);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (null != mLayoutError) {
                    mLayoutError.setVisibility(View.VISIBLE);
                }
            }

            // Lets the user choose: the negative button calls cancel on the handler, the positive
            // one calls proceed.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                new MaterialDialog.Builder(mContext)
                        .title(DisplayUtils.getString(R.string.webview_ssl_title))
                        .content(DisplayUtils.getString(R.string.webview_ssl_content))
                        .negativeText(DisplayUtils.getString(R.string.webview_ssl_back))
                        .negativeColor(DisplayUtils.getColor(R.color.text_black_little))
                        .onNegative((dialog, which) -> handler.cancel())
                        .positiveText(DisplayUtils.getString(R.string.webview_ssl_continue))
                        .positiveColor(DisplayUtils.getColor(R.color.colorPrimary))
                        .onPositive((dialog, which) -> handler.proceed())
                        .show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (null != mLayoutError) {
                    mLayoutError.setVisibility(View.GONE);
                }
                if (null != kmMatchWebView) {
                    kmMatchWebView.setVisibility(View.VISIBLE);
                }
            }

            // Posts a page-finished bus event, then shows the page or the network-error panel
            // depending on connectivity. Nothing happens once the activity is finishing.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_RELOAD_MISSION_PAGE_FINISH, ""));
                if (getActivity() != null && NetworkUtil.isNetworkConnected(getActivity())) {
                    if (null != kmMatchWebView) {
                        kmMatchWebView.setVisibility(View.VISIBLE);
                    }
                    if (null != mLayoutError) {
                        mLayoutError.setVisibility(View.GONE);
                    }
                    // Refreshes the stored guide flag after each load; it does not switch the
                    // layout.
                    hasShowGuid = ConfigUtil.getBoolean(PreferenceManager.getDefaultSharedPreferences(getActivity()), "has_show_h5_guid");

                } else {
                    if (null != mTvError) {
                        mTvError.setText(getString(R.string.network_error_pls_try_hh));
                    }
                    if (null != mLayoutError) {
                        mLayoutError.setVisibility(View.VISIBLE);
                    }
                    if (null != kmMatchWebView) {
                        kmMatchWebView.setVisibility(View.GONE);
                    }
                }

                if (null != kmMatchWebView) {
                    kmMatchWebView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            // http and https links on the configured H5 host stay in the WebView. Other web links
            // go to an external viewer. Any other scheme is handed to an ACTION_VIEW intent and
            // finish() is called. Every path returns true, so the WebView never loads the URL
            // itself; a thrown exception, such as no activity found, is swallowed.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        if (isH5ConfigHost(url)) {
                            view.loadUrl(url);
                        } else {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        }
                        return true;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                    finish();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
        });
    }

    /**
     * Compares hosts case-insensitively; a URL without a host gives null and never matches.
     */
    private boolean isH5ConfigHost(String url) {
        String host = Uri.parse(url).getHost();
        String h5Host = Uri.parse(UrlManager.getH5ConfigUrl()).getHost();
        return host != null && host.equalsIgnoreCase(h5Host);
    }

    /**
     * Shows at most one congratulation dialog at a time and only while the activity is alive. Its
     * click opens the given URL and title in a separate web activity.
     */
    private void showH5DialogInit(String data, String iconUrl, String title, String url) {

        if (h5CongratulationDialogNew != null && h5CongratulationDialogNew.isShowing()) {
            return;
        }
        if (null == mContext || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        h5CongratulationDialogNew = new H5CongratulationDialogNew(mContext, new H5CongratulationDialogNew.CongratulationDialogListener() {
            @Override
            public void closeDialog() {
                h5CongratulationDialogNew.dismiss();
            }

            @Override
            public void clickH5Dialog() {
                Intent intent = new Intent(mContext, H5MainWebViewActivity.class);
                intent.putExtra(H5MainWebViewActivity.URL, url);
                intent.putExtra(H5MainWebViewActivity.TITLE, title);
                startActivity(intent);
            }
        });
        h5CongratulationDialogNew.setCoin(data);
        h5CongratulationDialogNew.setImageView(iconUrl);
        h5CongratulationDialogNew.show();
        h5CongratulationDialogNew.setVoice();

    }

    /***
     * 分享成功后金币奖励
     */
    public void shareCoinStatus(String status, String shareMedia, KmMatchWebView kmMatchWebView) {

        // Status "1" asks for the plain share reward, "3" for the picture share reward, and "2"
        // calls shareSpin() in the given WebView. Any other status does nothing.
        if ("1".equals(status)) {
            sharePicCoin(false, shareMedia);
        } else if ("2".equals(status)) {
            kmMatchWebView.loadUrl("javascript:shareSpin()");
        } else if ("3".equals(status)) {
            sharePicCoin(true, shareMedia);
        }

    }


    /**
     * 图片分享
     */
    public void sharePicCoin(boolean isPicShare, String shareMedia) {
        // Skipped when points are turned off in app config or no user is logged in.
        if (!AppConfig.enableIntegral) {
            return;
        }
        if (UserManager.getUser() != null) {
            ShareQrCodingTask shareQrCodingTask = new ShareQrCodingTask(mContext, isPicShare, shareMedia);
            shareQrCodingTask.setSimpleCallback(new SimpleCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            CoinFeed coinFeed = gson.fromJson(data, CoinFeed.class);
                            // Only a response with error 0 and non-empty text shows a toast. Parse
                            // failures are caught; onFail is ignored.
                            if (coinFeed != null && coinFeed.getError() == 0) {
                                CoinEntity coinEntity = coinFeed.getData();
                                if (coinEntity != null) {
                                    if (!TextUtils.isEmpty(coinEntity.getText()))
                                        showSuperToast(coinEntity.getText());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String error, int code) {
                }
            });
            shareQrCodingTask.execute();
        }
    }

    private void showSnippetMallAd() {
        // Posted to the full-page view's queue so it runs on the UI thread after current work.
        mWebView.post(() -> AdSnippetMallUtils.getInstance().showSnippetMallAd(mContext, false));
    }

    /**
     * The first dialog of the rating flow. Close ends it, cry leads to the feedback path (type 1),
     * smile leads to the rating path (type 2). Each choice sends an analytics action.
     */
    private void showFeedBackDialog(FeedBackTo feedBackTo) {
        if (getActivity() == null) {
            return;
        }

        final CustomDialog mRateDialog = new CustomDialog(getActivity(),
                R.layout.dialog_feed_back, R.style.myDialogTheme1);
        ImageView imgClose = mRateDialog.findViewById(R.id.img_close);
        TextView imgSmile = mRateDialog.findViewById(R.id.img_smile);
        TextView imgCry = mRateDialog.findViewById(R.id.img_cry);

        TextView text_question = mRateDialog.findViewById(R.id.text_question);
        if (feedBackTo != null) {
            text_question.setText(feedBackTo.getQuestion());
        }

        imgClose.setOnClickListener(view -> {
            mRateDialog.dismiss();

            sendRatePoint("close");

        });

        imgCry.setOnClickListener(view -> {

            mRateDialog.dismiss();

            // Popup Rate dialog
            showRateDialog(1, feedBackTo);

            sendRatePoint("no like the app");
        });

        imgSmile.setOnClickListener(view -> {

            mRateDialog.dismiss();

            // Popup Rate dialog
            showRateDialog(2, feedBackTo);
            sendRatePoint("like the app");
        });

        mRateDialog.show();
    }

    /**
     * Type 1 offers the feedback screen and type 2 the store page. Any other type keeps the
     * layout's default texts, and both buttons only dismiss. Each answer is reported through
     * sendRatePoint.
     */
    private void showRateDialog(int type, FeedBackTo feedBackTo) {
        CustomDialog mRateDialog =
                new CustomDialog(mContext, R.layout.dialog_item_go_comment,
                        R.style.myDialogTheme1);
        TextView text_desc = mRateDialog.findViewById(R.id.text_desc);
        TextView text_rate = mRateDialog.findViewById(R.id.text_rate);
        TextView text_no = mRateDialog.findViewById(R.id.text_no);
        if (feedBackTo != null) {

            if (type == 1) {
                text_desc.setText(feedBackTo.getNo_question());
            } else if (type == 2) {
                text_desc.setText(feedBackTo.getYes_question());
            }

        }
        if (type == 1) {
            text_rate.setText("YES, GIVE FEEDBACK");
            text_no.setText("No");
        } else if (type == 2) {
            text_rate.setText("YES, RATE IT");
            text_no.setText("NO, THANKS");
        }

        text_rate.setOnClickListener(v -> {
            mRateDialog.dismiss();
            if (type == 1) {
                startActivity(new Intent(mContext, FeedbackActivity.class));
                sendRatePoint("yes to feedback");

            } else if (type == 2) {
                AppUtils.launchAppDetail(mContext, "", "ph.com.calnovik");
                sendRatePoint("yes to rate");
            }

        });

        text_no.setOnClickListener(v -> {
            mRateDialog.dismiss();

            if (type == 1) {
                sendRatePoint("no to feedback");
            } else if (type == 2) {
                sendRatePoint("no to rate");
            }
        });

        mRateDialog.show();
    }

    /**
     * Sends a "rate_the_app" analytics event with the common properties plus the given action. A
     * failure is printed and the flow goes on.
     */
    private void sendRatePoint(String action) {
        try {

            org.json.JSONObject commonPropertiesParams = ShenCePointUtils.getCommonPropertiesParams();
            commonPropertiesParams.put("action", action);
            org.json.JSONObject data = ShenCePointUtils.buildShenCePointJson("rate_the_app", commonPropertiesParams);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(data));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null or empty input, otherwise a TreeMap ordered by String.compareTo on
     * UTF-16 code units. Upper-case letters therefore come first, for example "Z" (90) before "a"
     * (97). This order fixes the value order in the sendAppSign signature.
     */
    private Map<String, Object> sortMapByKey(Map<String, Object> oriMap) {
        Map<String, Object> sortedMap = null;

        if (oriMap == null || oriMap.isEmpty()) {
            return sortedMap;
        }

        sortedMap = new TreeMap<String, Object>(new MapKeyComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    public class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {

            // Natural String order. A null key would throw NullPointerException here.
            return str1.compareTo(str2);
        }
    }

    /**
     * Handles this fragment's bus events first, then passes the event to the base class only while
     * this tab is visible and the main activity is in the foreground.
     */
    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {

        switch (event.getEventId()) {
            // After a login change, pages are reloaded with fresh token parameters, in the current
            // layout only.
            case EventIds.EVENT_NEWS_LOGIN_STATE:
                if (!isIndexWebView) {
                    mWebViewHead.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/TaskCenter/top"));
                    mWebViewFoot.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/TaskCenter/footer"));
                } else {
                    mWebView.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/TaskCenter/index"));
                }
                break;

            case EventIds.EVENT_NOTIFY_NOTICE_RED_POINT_VIEW:
                // The event object must be a Boolean here and a String in the tab-click case, or
                // the cast throws.
                boolean isShow = (boolean) event.getEventObj();

                if (isShow) {
                    mImgTip.setVisibility(View.VISIBLE);
                } else {
                    mImgTip.setVisibility(View.GONE);
                }

                break;

            case EventIds.EVENT_REFRESH_H5_PAGE:
                refreshH5Page();
                break;

            case EventIds.EVENT_HOME_TAB_CLICK:
                String data = (String) event.getEventObj();
                if ("missions".equals(data)) {
                    refreshH5();
                }
                break;

            case EventIds.EVENT_RELOAD_MISSION_PAGE://刷新h5主页
                refreshH5Page();
                break;

            // The four reward cases answer the stored page callback: 0 for failure, 1 for success.
            // They use the same visible-view choice as showH5AdDialog.
            case EventIds.EVENT_LUCKY_CHEST_REWARD_FAILED:
                if (!TextUtils.isEmpty(currentCallback)) {
                    if(mWebView.getVisibility()==View.VISIBLE){
                        mWebView.loadUrl("javascript:" + currentCallback + "(0)");
                    }else {
                        mWebViewFoot.loadUrl("javascript:" + currentCallback + "(0)");
                    }

                }
                break;
            case EventIds.EVENT_LUCKY_SIGN_REWARD_FAILED:
                if (!TextUtils.isEmpty(currentCallback)) {
                    if(mWebView.getVisibility()==View.VISIBLE){
                        mWebView.loadUrl("javascript:" + currentCallback + "(0)");
                    }else {
                        mWebViewFoot.loadUrl("javascript:" + currentCallback + "(0)");
                    }
                }
                break;
            case EventIds.EVENT_LUCKY_CHEST_REWARD_SUCCEED:
                if (!TextUtils.isEmpty(currentCallback)) {
                    if(mWebView.getVisibility()==View.VISIBLE){
                        mWebView.loadUrl("javascript:" + currentCallback + "(1)");
                    }else {
                        mWebViewFoot.loadUrl("javascript:" + currentCallback + "(1)");
                    }
                }
                break;
            case EventIds.EVENT_LUCKY_SIGN_REWARD_COMPLETE:// 签到部分
                if (!TextUtils.isEmpty(currentCallback)) {
                    if(mWebView.getVisibility()==View.VISIBLE){
                        mWebView.loadUrl("javascript:" + currentCallback + "(1)");
                    }else {
                        mWebViewFoot.loadUrl("javascript:" + currentCallback + "(1)");
                    }
                    Log.e("MTGMission", "EVENT_LUCKY_SIGN_REWARD_COMPLETE");
                }
                break;
        }
        if (getUserVisibleHint() && AppUtils.isForeground(mContext, MainActivity.class.getName())) {
            super.onMainEvent(event);
        }


    }

    /**
     * Header and footer are always reloaded, even in full-page mode. The full-page view reloads
     * only while it is shown.
     */
    private void refreshH5Page() {
        mWebViewHead.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/TaskCenter/top"));
        mWebViewFoot.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/TaskCenter/footer"));
        if (mWebView.getVisibility() == View.VISIBLE) {
            mWebView.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/TaskCenter/index"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1001 is handled, and only the first grant result decides.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                notifyH5LocationPermission(1);//授权
            } else {
                notifyH5LocationPermission(0);//不授权
            }
        }
    }

    /**
     * Sends the result as a quoted string, '1' or '0', to hasLocationPermission in every WebView
     * that exists.
     */
    private void notifyH5LocationPermission(int code) {
        if (mWebViewHead != null) {
            mWebViewHead.loadUrl("javascript:hasLocationPermission('" + code + "')");
        }
        if (mWebViewFoot != null) {
            mWebViewFoot.loadUrl("javascript:hasLocationPermission('" + code + "')");
        }
        if (mWebView != null) {
            mWebView.loadUrl("javascript:hasLocationPermission('" + code + "')");
        }
    }
}
