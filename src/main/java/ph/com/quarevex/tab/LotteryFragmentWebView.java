/*
 * Hosts the lottery web page in a KmMatchWebView that is built anew on each full refresh. Links to
 * the page's own host and port load in place, and any other link is handed to the system as a view
 * intent. Load errors, HTTP errors on the main page and some page titles set showErrorPage and
 * switch NetworkStateView to its error state, whose retry button reloads the page. The end of a
 * load hides the mask and posts a refresh-finished event on the bus. Bus events for this tab
 * trigger a full refresh.
 */
package ph.com.quarevex.tab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.squareup.otto.Subscribe;

import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.taldevex.JsInterface;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.calnovik.R;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DeviceUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.NetworkStateView;

public class LotteryFragmentWebView extends TabFragment {

    public String TAG = "THIS";
    NestedScrollView nestedScrollView;
    public NetworkStateView networkStateView;
    ViewGroup.LayoutParams params;
    protected View mMaskLayout;
    private RelativeLayout lotteryRoot;
    /**
     * Starts as the configured H5 base plus the lottery path; initView appends the query
     * parameters once before the first load.
     */
    private String loadUrl = UrlManager.getH5ConfigUrl() + "/lottery/index";

    /**
     * Set by any error path and cleared only by the two refresh methods; while set, the end of a
     * load keeps the error view.
     */
    private boolean showErrorPage = false;
    private JsInterface mJsInterface;
    /**
     * Height of the web view taken by the first stopRefresh call that finds it non-zero.
     */
    private int lastHeight = 0;
    private KmMatchWebView mWebView;
    private WebSettings mWebSettings;

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lottery_webview;
    }

    /**
     * The old web view is removed from the layout before it is destroyed, and the new one takes
     * its place. The page is loaded only when a network is available; otherwise the error view is
     * shown straight away.
     */
    public void initWebView() {

        showMask();
        //创建WebView
        KmMatchWebView oldWebView = mWebView;
        mWebView = new KmMatchWebView(getActivity());
        //移除可能存在的子WebView
        lotteryRoot.removeAllViews();
        if (oldWebView != null) {
            oldWebView.getWebView().destroy();
        }
        lotteryRoot.addView(mWebView);

        //获取WebView设置
        mWebSettings = mWebView.getSettings();
        //使能javas交互
        mWebSettings.setJavaScriptEnabled(true);

        // One interface object is exposed to page scripts under two names.
        mJsInterface = new JsInterface(getActivity(), mWebView);
        mWebView.addJavascriptInterface(mJsInterface, "SnippetX");
        mWebView.addJavascriptInterface(mJsInterface, "Android");

        // Remote debugging is switched on, for debuggable builds only, by KmWebView's constructor.

        mWebView.getWebView()
                .setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                        Log.i(TAG, "onReceivedError: ------->errorCode" + errorCode + ":" + description);
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        showNetworkErrorAndSetRetryRefresh();

                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        if (request.isForMainFrame()) {
                            showNetworkErrorAndSetRetryRefresh();
                        }
                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        // An HTTP error response for the main page also switches to the error
                        // view.
                        super.onReceivedHttpError(view, request, errorResponse);
                        if (request.isForMainFrame()) {
                            showNetworkErrorAndSetRetryRefresh();
                        }
                    }

                    // Always returns true, so the WebView never follows a link itself. Same-origin
                    // links are loaded by hand, and all others go to another app.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (isPageOrigin(url)) {
                            view.loadUrl(url);
                        } else {
                            openExternally(url);
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        hideMask();
                        stopRefresh();
                        Log.i(TAG, "onPageFinish:----------->");
                    }
                });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i(TAG, "onProgressChanged:----------->" + newProgress);

                // Progress 100 means loading has ended, so the mask and the refresh state are
                // cleared here as well as in onPageFinished.
                if (newProgress == 100) {

                    hideMask();
                    stopRefresh();

                    // A load flagged as an error keeps the error view showing after loading
                    // ends.
                    if (!showErrorPage) {
                        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i(TAG, "onReceivedTitle:title ------>" + title.trim());

                // The error flag is cleared only by onRefresh or onDataRefresh, so it stays set
                // across later loads until then.
                if (title.contains("404") || title.contains("网页无法打开") || title.contains("available")) {
                    showErrorPage = true;
                    showNetworkErrorAndSetRetryRefresh();
                }
            }
        });


        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            hideMask();
            showNetworkErrorAndSetRetryRefresh();
        } else {
            mWebView.loadUrl(loadUrl);
        }


    }

    @Override
    public void initView() {

        loadUrl = addUrlParams(loadUrl);
        networkStateView = (NetworkStateView) getViewById(R.id.content_layout);
        mMaskLayout = getViewById(R.id.maskLoading);
        nestedScrollView = (NestedScrollView) getViewById(R.id.nestedScrollView);
        lotteryRoot = (RelativeLayout) getViewById(R.id.rootLottery);

        initWebView();

    }

    /**
     * Hosts must match without regard to case, and the ports must be equal. The scheme must match
     * the base or be https. Ports compare as Uri.getPort values, which are -1 when no port is
     * written, so a link with an explicit default port does not count as the same origin. An empty
     * or unparseable loadUrl has no host, so every link fails.
     */
    private boolean isPageOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(loadUrl);
        String host = target.getHost();
        String scheme = target.getScheme();
        if (host == null || scheme == null || !host.equalsIgnoreCase(base.getHost())) {
            return false;
        }
        boolean schemeMatches = scheme.equalsIgnoreCase(base.getScheme()) || "https".equalsIgnoreCase(scheme);
        return schemeMatches && target.getPort() == base.getPort();
    }

    /**
     * Any exception, such as no app that can open the link, is printed and the link is dropped.
     */
    private void openExternally(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the token, user id (empty when no user is signed in), app version, language and
     * device info. app_type is added only for the lite app. Any exception yields an empty string.
     */
    public String addUrlParams(String url) {
        String resultUrl = "";
        try {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("token", ConfigUtil.getString("device_token"));
            if (UserManager.getUser() != null) {
                builder.appendQueryParameter("userId", UserManager.getUser().getUserNews().getUserId());
            } else {
                builder.appendQueryParameter("userId", "");
            }
            builder.appendQueryParameter("app_version", AppVersionManager.getAppVersionName());
            builder.appendQueryParameter("language", DeviceUtil.getLanguage());
            builder.appendQueryParameter("device_string", DeviceUtil.getPhoneInfo(getActivity()));
            if (AppUtils.isLiteApp()) {
                builder.appendQueryParameter("app_type", "android-lite");
            }

            resultUrl = builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultUrl;

    }

    /**
     * Reloads in the existing web view; only onDataRefresh builds a new one.
     */
    @Override
    public void onRefresh() {
        //再次检测网络
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            return;
        }

        showErrorPage = false;
        showMask();
        mWebView.loadUrl(loadUrl);

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Does nothing when offline, so the current page or error view stays. Otherwise the web view
     * is rebuilt before loading.
     */
    @Override
    public void onDataRefresh() {
        //再次检测网络
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            return;
        }
        showErrorPage = false;
        initWebView();
        showMask();
        mWebView.loadUrl(loadUrl);
    }

    /**
     * Skipped once the activity is gone or finishing.
     */
    public void stopRefresh() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (lastHeight == 0) {
            lastHeight = mWebView.getWebView().getHeight();
        }
        // Other subscribers learn from this bus event that loading has ended.
        EventModel event = new EventModel(EventIds.EVENT_REFRESH_FINISH, "");
        BusProvider.getInstance().post(event);
    }

    @Override
    public void onDataUnRefresh() {
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {
        switch (event.getEventId()) {
            case EventIds.EVENT_CLICK_HOME_TAB_BTN:
                String tabName = (String) event.getEventObj();
                if (!TextUtils.isEmpty(tabName)) {
                    if (mNewsTab != null) {
                        if (tabName.equals(mNewsTab.getSource_name())) {
                            onDataRefresh();
                        }
                    }
                }
                break;
            case EventIds.EVENT_CLICK_HOME_REFRESH_NEWS_DATA:
                String tag = (String) event.getEventObj();
                // Unlike the tab-button case, the tab name is not compared here; any non-null tag
                // refreshes while the fragment is visible to the user.
                if (tag != null && getUserVisibleHint()) {
                    onDataRefresh();
                }
                break;
        }
    }

    public void hideMask() {
        if (mMaskLayout != null) {
            mMaskLayout.setVisibility(View.GONE);
        }
    }

    public void showMask() {
        if (mMaskLayout != null) {
            mMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
    }

    @Override
    public void onFirstOpen() {
        super.onFirstOpen();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

    }


    /**
     * Failures while finding or wiring the error view are caught and printed, so an error callback
     * cannot crash the page. The retry button calls onRefresh, which reloads the current web view.
     */
    public void showNetworkErrorAndSetRetryRefresh() {
        showErrorPage = true;
        try {
            hideMask();
            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
            View networkErrLayout = networkStateView.getView(NetworkStateView.STATE_ERROR);
            final View tryRefresh = networkErrLayout.findViewById(R.id.tryRefresh);
            if (tryRefresh != null) {
                tryRefresh.setOnClickListener(v -> LotteryFragmentWebView.this.onRefresh());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * False when no web view has been built yet.
     */
    public boolean canBack() {
        if (mWebView != null) {
            return mWebView.canGoBack();
        }
        return false;
    }

}
