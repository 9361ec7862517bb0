/*
 * Hosts the points-mall tab: a header web page and a footer web page, both loaded with account
 * parameters appended, plus a native ad slot, a floating vote entry and toolbar icons for profile
 * and messages. initView wires the two web views and starts loading them. Visibility changes drive
 * the rest: the first visible hint loads an ad, each visible hint asks both pages to refresh
 * through JavaScript, and hiding the tab swaps in a cached ad and refills the cache. Bus events,
 * page-load callbacks and the retry button reload the pages or flip the error layout, and a
 * location-permission result is pushed into the pages as a script call.
 */
package ph.com.quarevex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;
import com.wootric.androidsdk.Wootric;

import geen.lou.videoadmodule.IjkVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import ph.com.landerix.NewsUser;
import ph.com.peldetra.ProgressDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.lantemex.ImageLoader;
import ph.com.taldevex.JsInterface;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.MessageCenterActivity;
import ph.com.ui.PersonCenterActivity;
import ph.com.beldelix.AdLoadH5ContentUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.DeviceUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.MallActivityTaskUtils;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.LimitScrollChildScrollView;

/**
 * Extends BaseH5JsFragment, which supplies needLogin, getJsListener, finish, mContext and the
 * lifecycle hooks such as onUserInvisible used here; this class only overrides them and adds the
 * mall-specific pages and ad slot.
 */
public class MallFragment extends BaseH5JsFragment implements View.OnClickListener {


    @BindView(R.id.img_head)
    ImageView mImgHead;

    @BindView(R.id.img_msg)
    ImageView mImgMsg;

    @BindView(R.id.img_tip)
    ImageView mImgTip;

    @BindView(R.id.webView)
    KmMatchWebView mWebView;

    @BindView(R.id.webViewhead)
    KmMatchWebView mWebViewHead;
    @BindView(R.id.webViewfoot)
    KmMatchWebView mWebViewFoot;

    @BindView(R.id.text_title)
    AppCompatTextView mTextTitle;

    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;

    @BindView(R.id.btn_retry)
    Button mRetryBtn;

    @BindView(R.id.tv_error)
    TextView mTvError;

    @BindView(R.id.mall_scrollview)
    LimitScrollChildScrollView limitScrollChildScrollView;

    @BindView(R.id.adRoot)
    LinearLayout adRoot;

    @BindView(R.id.floatView)
    RelativeLayout floatView;

    @BindView(R.id.voteImage)
    ImageView voteImage;


    /**
     * Reassigned on each initWebView call, so after initView it refers to the footer's interface,
     * because the header is set up first.
     */
    private JsInterface mJsInterface;
    private String tokenUrl;
    private String bottomUrl;
    private String topUrl;

    private View currentAdView;
    private IjkVideoView currentIjkPlayer;


    private ProgressDialog progressDialog;


    /**
     * Cleared on the first visible hint so loadMallAd runs only once per fragment instance.
     */
    private boolean isFirstVisible = true;
    /**
     * Mirrors the latest visibility hint; onPageFinished reads it so the footer's showToast script
     * runs only while the tab is on screen.
     */
    private boolean visibleToUser = false;

    private boolean snippetMallAdsOpen;

    /**
     * Start empty and are filled only by getVoteTask's success callback; the float view click
     * passes whatever they hold at that moment to the web activity.
     */
    private String voteJumpTitle = "";
    private String voteJumpUrl = "";

    private CustomDialog dialog;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        mTextTitle.setText("Mall");
        mImgHead.setOnClickListener(this);
        mImgMsg.setOnClickListener(this);
        mRetryBtn.setOnClickListener(this);
        floatView.setOnClickListener(this);

        // Both URLs go through addToken, so they carry the parameters AppUtils.addUrlParams
        // appends for the current activity; the retry and event paths rebuild them instead of
        // reusing these fields.
        topUrl = addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/top");
        bottomUrl = addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/footer");

        snippetMallAdsOpen = AdsNewUtils.getInstance().snippetMallH5AdIsOpen();

        // The boolean marks the header page; onPageFinished uses it to call showToast only on the
        // footer.
        initWebView(mWebViewHead, true);

        initWebView(mWebViewFoot, false);

        // The scroll view hosting the header and footer pages is shown while the single full web
        // view stays hidden; loads start only after both clients are installed.
        limitScrollChildScrollView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);

        mWebViewHead.loadUrl(topUrl);
        mWebViewFoot.loadUrl(bottomUrl);

    }

    /**
     * Bails out when the activity is gone, because the success callback loads an image with
     * getActivity().
     */
    private void getVoteTask() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // On success the image URL is drawn into voteImage with vote_icon as the fallback and the
        // float view is shown; on failure the float view is hidden, so a later failed reload hides
        // an entry shown earlier.
        MallActivityTaskUtils.getInstance().loadMallActivityTask(getActivity(), new MallActivityTaskUtils.LoadMallActivityListener() {
            @Override
            public void loadSuccess(String imageUrl, String jumpUrl, String jumpTitle) {
                voteJumpTitle = jumpTitle;
                voteJumpUrl = jumpUrl;
                ImageLoader.getInstance().displayImage(getActivity(), imageUrl, voteImage, R.mipmap.vote_icon);
                if (floatView != null) {
                    floatView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void loadFail() {
                if (floatView != null) {
                    floatView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests one mall content ad; the callback fills adRoot on success and collapses it on
     * failure.
     */
    private void loadMallAd() {
        AdLoadH5ContentUtils.getInstance().buildH5ContentAd(getActivity(), true, "ad_type_mall", new AdLoadH5ContentUtils.AdNewsLoadCallBack() {
            @Override
            public void adLoadSuccess(View view, IjkVideoView ijkPlayer) {

                // The callback can arrive after the activity has finished, so the view is neither
                // attached nor stored then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A view can have only one parent, so a view that is still attached elsewhere must
                // be removed before adRoot.addView, which would otherwise throw.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                adRoot.setVisibility(View.VISIBLE);
                adRoot.setBackgroundColor(DisplayUtils.getColor(R.color.white));
                adRoot.removeAllViews();
                adRoot.addView(view);

                currentAdView = view;

                // Releases the player of the ad being replaced before keeping the new one, so only
                // one video player is held by the fragment.
                if (currentIjkPlayer != null) {
                    currentIjkPlayer.release();
                    currentIjkPlayer = null;
                }
                currentIjkPlayer = ijkPlayer;

                // Refills the mall ad cache right after a live load, so onUserInvisible has an ad
                // to swap in later.
                if (!AdLoadH5ContentUtils.getInstance().hasMallCache()) {
                    AdLoadH5ContentUtils.getInstance().cacheH5ContentAds(getActivity(), true, "ad_type_mall");
                }
            }

            @Override
            public void adLoadFail(String message) {
                // A failed load hides the whole slot rather than leaving an empty white box.
                adRoot.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Refreshes the avatar, the pages and the vote entry on every resume, then calls super last.
     */
    @Override
    public void onResume() {
        if (isAdded() && getActivity() != null) {
            NewsUser newsUser = UserManager.getUser();
            if (newsUser != null && newsUser.getUserNews() != null) {
                ImageLoader.getInstance().displayUserAvatarImage(getActivity(), newsUser.getUserNews().getAvatar(), mImgHead);
            } else {
                // With no logged-in user, loading an empty string makes Glide use the
                // fallback/error drawable, so the default avatar replaces any earlier user
                // picture.
                GlideApp.with(getActivity())
                        .load("")
                        .error(R.mipmap.icon_avatar)
                        .fallback(R.mipmap.icon_avatar)
                        .placeholder(R.mipmap.icon_avatar)
                        .into(mImgHead);
            }
        }

        // Only a tab the user can see refreshes its pages here; hidden tabs refresh when
        // setUserVisibleHint becomes true.
        if (getUserVisibleHint()) {
            refreshH5();
        }

        // Runs on every resume, so a vote entry can appear or vanish after returning from another
        // screen.
        getVoteTask();
        super.onResume();
    }

    /**
     * Each click is reported to the Sensors Data tracker before the action runs.
     */
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.img_head:
                startActivity(new Intent(getActivity(), PersonCenterActivity.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                ShenCePointUtils.sendMeEnterPoint();
                break;

            case R.id.img_msg:
                // needLogin is consulted only when no user is stored; if it returns true the
                // message center is not opened and the event id is passed along with the prompt
                // text.
                if (UserManager.getUser() == null &&
                        needLogin(getString(R.string.text_login_view_notification), EventIds.EVENT_SIGN_IN_GOTO_MESSAGE_CENTER)) {
                    return;
                }
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;

            case R.id.btn_retry:
                mLayoutError.setVisibility(View.GONE);
                // Rebuilds both URLs so any changed token parameters are used; the error layout is
                // hidden first and shown again by the client callbacks if the load fails.
                mWebViewHead.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/top"));
                mWebViewFoot.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/footer"));
                break;

            // Opens the vote page with the title and URL kept by getVoteTask; both are empty
            // strings if no success callback has run.
            case R.id.floatView:
                Intent intent = new Intent(getActivity(), H5MainWebViewActivity.class);
                intent.putExtra(H5MainWebViewActivity.TITLE, voteJumpTitle);
                intent.putExtra(H5MainWebViewActivity.URL, voteJumpUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Routes every page URL in this fragment through AppUtils.addUrlParams with the current
     * activity.
     */
    @Override
    public String addToken(String url) {
        return AppUtils.addUrlParams(url, getActivity());
    }

    /**
     * When the tab is hidden, the first cached mall ad replaces the shown one, so the user sees a
     * new ad on return.
     */
    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (AdLoadH5ContentUtils.getInstance().hasMallCache()) {
            // The view and player are read from index 0 before remove(0) drops that entry from the
            // shared cache list.
            View adView = AdLoadH5ContentUtils.getInstance().adH5MallCacheList.get(0).getAdView();
            currentAdView = adView;

            if (currentIjkPlayer != null) {
                currentIjkPlayer.release();
                currentIjkPlayer = null;
            }
            currentIjkPlayer = AdLoadH5ContentUtils.getInstance().adH5MallCacheList.get(0).getIjkVideoView();

            // Removing the entry keeps the same cached ad from being reused by the next swap.
            AdLoadH5ContentUtils.getInstance().adH5MallCacheList.remove(0);

            // The cached view may still be attached to an earlier parent, which would make
            // adRoot.addView throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adRoot.setVisibility(View.VISIBLE);
            adRoot.setBackgroundColor(DisplayUtils.getColor(R.color.white));
            adRoot.removeAllViews();
            adRoot.addView(adView);
        }

        try {
            if (mWebViewFoot != null) {

                // Computed now, before the post, so the footer is scrolled exactly one pixel below
                // its current position; for scrollY 240 the target is 241.
                final int targetScrollY = mWebViewFoot.getScrollY() + 1;

                // Posted to the view's queue and rechecked for null inside, because the view may
                // be released before the runnable runs.
                mWebViewFoot.post(() -> {

                    if (mWebViewFoot != null) {
                        mWebViewFoot.scrollTo(0, targetScrollY);
                        mWebViewFoot.computeScroll();
                    }

                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // After taking an ad from the cache, a new one is requested so the next hide has something
        // to swap in.
        if (!AdLoadH5ContentUtils.getInstance().hasMallCache()) {
            AdLoadH5ContentUtils.getInstance().cacheH5ContentAds(getActivity(), true, "ad_type_mall");
        }
    }

    /**
     * Wootric integral Mall
     */

    private void initWootric() {
        // The config value is a JSON object whose "mall" entry is itself a JSON string; an empty
        // value or missing entry stops the method before any survey is built.
        String app_wootric = ConfigUtil.getString("app_wootric", "");
        if (!TextUtils.isEmpty(app_wootric)) {

            // The "mall" entry is read as a string and parsed again below, so it is expected as
            // nested JSON text.
            String type_mall = JSON.parseObject(app_wootric).getString("mall");

            if (TextUtils.isEmpty(type_mall)) {
                return;
            }

            JSONObject mall_json = JSONObject.parseObject(type_mall);
            int is_open = mall_json.getInteger("is_open");
            int probability = mall_json.getInteger("probability");
            String type = mall_json.getString("type");
            String token = mall_json.getString("token");
            String client_id = mall_json.getString("client_id");

            // The client id and token come from the config, and the default end-user email is
            // replaced below when a user is logged in.
            Wootric wootric = Wootric.init(getActivity(), client_id, token);
            wootric.setEndUserEmail("nps@example.com");
            HashMap<String, String> props = new HashMap<>(16);
            props.put("os", "Android");
            props.put("device_id", DeviceUtil.getDeviceId());
            props.put("type", type);

            // Logged-in users supply user_id, email and external id; guests send an empty user_id
            // and keep the default email.
            NewsUser newsUser = UserManager.getUser();
            if (newsUser != null && newsUser.getUserNews() != null) {
                props.put("user_id", newsUser.getUserNews().getUserId());
                wootric.setEndUserEmail(newsUser.getUserNews().getEmail());
                wootric.setEndUserExternalId(newsUser.getUserNews().getUserId());
            } else {
                props.put("user_id", "");
            }
            wootric.setProperties(props);
            wootric.setSurveyColor(R.color.colorAccent);
            wootric.setProductName(type);
            wootric.setLanguageCode("EN");

            // A survey shows at most once per type: the saved flag "app_wootric" plus type blocks
            // later calls, and it is set only after survey() runs.
            if (is_open == 1) {
                if (ConfigUtil.getBoolean(ConfigUtil.mPref, "app_wootric" + type, false)) {
                    return;
                }
                // nextInt(100) yields 0 to 99 and the survey runs when the result is at least
                // probability; with probability 30 the values 30 to 99 pass, 70 of 100. A value of
                // 100 or more always surveys.
                if (probability < 100) {
                    int result = new Random().nextInt(100);
                    if (result >= probability) {
                        wootric.survey();
                        ConfigUtil.saveBoolean(ConfigUtil.mPref, "app_wootric" + type, true);
                    }
                } else {
                    wootric.survey();
                    ConfigUtil.saveBoolean(ConfigUtil.mPref, "app_wootric" + type, true);
                }
            }
        }

    }

    /**
     * Calls the page's own refresh() function through a javascript: URL instead of reloading the
     * page, so the current page state is kept.
     */
    private void refreshH5() {
        if (mWebViewHead != null) {
            mWebViewHead.loadUrl("javascript:refresh()");
        }
        if (mWebViewFoot != null) {
            mWebViewFoot.loadUrl("javascript:refresh()");
        }
    }

    /**
     * The flag is sent as a quoted string, for example hasLocationPermission('1'), and goes to all
     * three web views, including the hidden full one.
     */
    private void notifyH5LocationPermission(int granted) {
        if (mWebViewHead != null) {
            mWebViewHead.loadUrl("javascript:hasLocationPermission('" + granted + "')");
        }
        if (mWebViewFoot != null) {
            mWebViewFoot.loadUrl("javascript:hasLocationPermission('" + granted + "')");
        }
        if (mWebView != null) {
            mWebView.loadUrl("javascript:hasLocationPermission('" + granted + "')");
        }
    }

    /**
     * A plain view yields a one-element list; a group yields, for each child, the group itself
     * followed by that child's own list. For group G with leaf children A and B the result is [G,
     * A, G, B], and an empty group yields an empty list.
     */
    private ArrayList<View> getAllChildren(View view) {
        if (!(view instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(view);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View child = viewGroup.getChildAt(i);

            // Built per child, so the group is added once before each child's subtree.
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(view);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Runs before super so the ad load and page refresh start as soon as the hint changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Loading the ad only on the first visible hint means later ads come from the cache swap
        // in onUserInvisible.
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            loadMallAd();
        }

        if (isVisibleToUser) {
            visibleToUser = true;
            refreshH5();
            adVideoStart();
        } else {
            visibleToUser = false;
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void adVideoStart() {

    }

    /**
     * Sets up one page web view: JavaScript on, one JsInterface exposed under two names, a client
     * that toggles the error layout, and a touch listener that arbitrates scrolling with the
     * parent.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initWebView(KmMatchWebView kmMatchWebView, boolean isHeadWeb) {

        kmMatchWebView.getSettings().setJavaScriptEnabled(true);
        // The same interface object is registered as both SnippetX and Android, so page scripts
        // reach the same Java methods through either name.
        mJsInterface = new JsInterface(getActivity(), kmMatchWebView);
        kmMatchWebView.addJavascriptInterface(mJsInterface, "SnippetX");
        kmMatchWebView.addJavascriptInterface(mJsInterface, "Android");

        // Every error callback only shows mLayoutError; onPageStarted hides it again, so the next
        // load attempt clears a stale error.
        kmMatchWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mLayoutError != null) {
                    mLayoutError.setVisibility(View.VISIBLE);
                }
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(webView, req, rerr);
                if (mLayoutError != null) {
                    mLayoutError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (mLayoutError != null) {
                    mLayoutError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // The user chooses in a dialog: the negative button cancels the handler and the
                // positive one proceeds with the load.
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

            // Also shows this web view, which onPageFinished may have hidden after a load without
            // network.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mLayoutError != null) {
                    mLayoutError.setVisibility(View.GONE);
                }

                if (kmMatchWebView != null) {
                    kmMatchWebView.setVisibility(View.VISIBLE);
                }
            }

            // Runs for both pages; the network check decides whether this web view shows its
            // content or the error layout.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Posted before the network check, so listeners hear of every finished load,
                // including offline ones.
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_RELOAD_MALL_PAGE_FINISH, ""));
                // The negation reads as: the activity exists and the network is connected.
                if (!(getActivity() == null || !NetworkUtil.isNetworkConnected(getActivity()))) {
                    if (kmMatchWebView != null) {
                        kmMatchWebView.setVisibility(View.VISIBLE);
                        // showToast is called only on the footer page and only while the tab is
                        // visible.
                        if (!isHeadWeb && visibleToUser) {
                            kmMatchWebView.loadUrl("javascript:showToast()");
                        }
                    }
                    if (mLayoutError != null) {
                        mLayoutError.setVisibility(View.GONE);
                    }
                } else {

                    if (mTvError != null) {
                        mTvError.setText(getString(R.string.network_error_pls_try_hh));
                    }
                    if (mLayoutError != null) {
                        mLayoutError.setVisibility(View.VISIBLE);
                    }

                    if (kmMatchWebView != null) {
                        kmMatchWebView.setVisibility(View.GONE);
                    }
                }

                // Resets the layer type after every load, whichever branch ran.
                if (kmMatchWebView != null) {
                    kmMatchWebView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            // Only http and https URLs load in place; any other scheme is handed to the system as
            // an ACTION_VIEW intent and the base class finish is called.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Returning true in every path means the web view never loads a URL by itself;
                    // http and https go through view.loadUrl.
                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        MallFragment.this.finish();
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {   // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)

                    return true;//没有安装该app时，返回
                }
                return true;
            }


        });

        mJsInterface.setJsInterfaceListener(getJsListener(kmMatchWebView, getActivity()));

        // Keep horizontal swipes inside the web view, let vertical ones reach the parent
        kmMatchWebView.getWebView().setOnTouchListener(new View.OnTouchListener() {

            // Per-web-view gesture state: the down point and the absolute distances moved from it.
            private float startx;
            private float starty;
            private float offsetx;
            private float offsety;

            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The parent is blocked from intercepting at the start of every gesture,
                        // so the first moves go to the web view until the direction is known.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        startx = ev.getX();
                        starty = ev.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        offsetx = Math.abs(ev.getX() - startx);
                        offsety = Math.abs(ev.getY() - starty);
                        // On a tie or a mostly vertical move the parent may take over, so a
                        // 10-pixel horizontal and 10-pixel vertical drag goes to the scroll view.
                        if (offsetx > offsety) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                // Returning false leaves the event to the web view's own handling; only the
                // parent's interception is changed.
                return false;
            }
        });
    }

    /**
     * Handles the mall-specific events first, then forwards every event to the base handler only
     * while this tab is visible and MainActivity is in the foreground.
     */
    @Override
    @Subscribe
    public void onMainEvent(EventModel eventModel) {
        switch (eventModel.getEventId()) {

            // A login change reloads both pages with fresh parameters and reloads the vote entry,
            // whether the tab is visible or not.
            case EventIds.EVENT_NEWS_LOGIN_STATE:
                mWebViewHead.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/top"));
                mWebViewFoot.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/footer"));
                getVoteTask();

                break;
            case EventIds.EVENT_REFRESH_H5_PAGE:
                if (getUserVisibleHint()) {
                    mWebViewHead.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/top"));
                    mWebViewFoot.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/footer"));
                }

                break;
            case EventIds.EVENT_RELOAD_MALL_PAGE:
                mWebViewHead.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/top"));
                mWebViewFoot.loadUrl(addToken(UrlManager.getH5ConfigUrl() + "/IntegralMall/footer"));
                break;
            // A tap on the home tab refreshes the pages only when its tag object equals "mall".
            case EventIds.EVENT_HOME_TAB_CLICK:
                String tag = (String) eventModel.getEventObj();
                if ("mall".equals(tag)) {
                    refreshH5();
                }
                break;

            // The event object is cast to boolean, so it must carry a Boolean for this id.
            case EventIds.EVENT_NOTIFY_NOTICE_RED_POINT_VIEW:
                boolean shouldShow = (boolean) eventModel.getEventObj();
                if (shouldShow) {
                    mImgTip.setVisibility(View.VISIBLE);
                } else {
                    mImgTip.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
        // The visibility and foreground check keeps the base handler from acting for a hidden tab
        // or a background activity.
        if (getUserVisibleHint() && AppUtils.isForeground(mContext, MainActivity.class.getName())) {
            super.onMainEvent(eventModel);
        }
    }

    /**
     * Only request code 1001 is handled; the first result decides whether 1 or 0 is sent to the
     * pages, and an empty result counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                notifyH5LocationPermission(1);
            } else {
                notifyH5LocationPermission(0);
            }
        }
    }
}
