/*
 * Wraps one WebView inside a RelativeLayout, sets its settings and user agent at construction, and
 * forwards loading, navigation and lifecycle calls to it. A client given by the caller is not
 * installed directly: the view installs its own client, which reaches this view through a weak
 * reference, sends page-finished and URL-override callbacks back through it to the caller's
 * client, and asks the user about SSL errors. The static BrowserFrame callback handle and the
 * window manager set through setConfigCallback are both cleared in destroy. destroy then tears the
 * WebView down, so the null-guarded methods do nothing afterwards.
 */
package ph.com.zalrefen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import ph.com.taldevex.JsInterface;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class KmWebView extends RelativeLayout {

    private Context mContext;

    private WebView mWebView;

    private WebSettings mWebSettings;

    /**
     * Caller's client, stored by setWebViewClient; the forwarding methods consult it, and destroy
     * clears it.
     */
    private WebViewClient mWebViewClient;

    private JsInterface mJsInterface;

    /**
     * Field handle looked up once in the static initializer; it stays null if that lookup throws,
     * and destroy clears it only when it is non-null.
     */
    private static Field sConfigCallback;

    /**
     * Appended to the platform's default user agent in init, after a single space.
     */
    private static final String AGENT_ANDROID = "SnippetMedia_Android";

    static {
        // Any exception while finding or opening the field is swallowed here, leaving
        // sConfigCallback null.
        try {
            sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            sConfigCallback.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public KmWebView(Context context) {
        super(context);

        init(context, null, 0, 0);
    }

    public KmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0, 0);
    }

    public KmWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle, 0);
    }

    public KmWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        init(context, attrs, defStyle, defStyleRes);
    }

    public WebView getWebView(){
        return mWebView;
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this.mContext = context;

        // The window manager comes from KmApplication's context, not the context given to this
        // view; the call returns quietly if the internal fields are absent.
        setConfigCallback((WindowManager) KmApplication.getContext().getSystemService(Context.WINDOW_SERVICE));

        mJsInterface = new JsInterface(getContext());

        // The WebView is built from the constructor's context and added as this layout's child,
        // which destroy relies on when it casts the WebView's parent to ViewGroup.
        mWebView = new WebView(mContext);
        addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setDomStorageEnabled(true);

        // The platform default agent is read first so that the token follows it in the final
        // string.
        String ua = mWebSettings.getUserAgentString();
        getSettings().setUserAgentString(ua +  " " + AGENT_ANDROID);
        // Remote debugging of WebView content is turned on only on KitKat or newer and only when
        // the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * Replaces the whole user agent with a fixed string, so the token appended in init is lost.
     */
    public void setSetting(){
        mWebSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.0.3;"
                + " en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0"
                + " Mobile Safari/530.17");
    }

    /* ------------------------- ------------------------- ------------------------- */

    /**
     * Points the window manager of the legacy BrowserFrame config callback at the given one.
     */
    private void setConfigCallback(WindowManager windowManager) {
        // Walks from WebView.mWebViewCore to its type, then to that type's mBrowserFrame, then to
        // the static sConfigCallback; a missing field throws, and the catch turns the call into a
        // no-op.
        try {
            Field webViewClassField = WebView.class.getDeclaredField("mWebViewCore");
            Class<?> webViewCoreType = webViewClassField.getType();

            Field browserFrameField = webViewCoreType.getDeclaredField("mBrowserFrame");
            Class<?> browserFrameType = browserFrameField.getType();

            Field sConfigCallBackField = browserFrameType.getDeclaredField("sConfigCallback");

            sConfigCallBackField.setAccessible(true);
            Object configCallback = sConfigCallBackField.get(null);

            // With no callback instance yet, there is nothing to redirect.
            if (null == configCallback) {
                return;
            }

            // mWindowManager is looked up on the declared type of sConfigCallback and set on the
            // live instance; destroy passes null here.
            Field sWindowManager = sConfigCallBackField.getType().getDeclaredField("mWindowManager");
            sWindowManager.setAccessible(true);
            sWindowManager.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    /* ------------------------- ------------------------- ------------------------- */

    public WebSettings getSettings() {
        return mWebView.getSettings();
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    /**
     * A null client is ignored, leaving any earlier client in place. Each call installs a new
     * wrapper, and only URL overrides, page-finished and SSL errors pass through it, so the
     * caller's other callbacks are not invoked.
     */
    public void setWebViewClient(WebViewClient client) {
        if (null == client)
            return;

        mWebViewClient = client;
        mWebView.setWebViewClient(new MyWebViewClient(this));
    }

    /**
     * Called by the wrapper. With no client it returns true, which tells the WebView not to load
     * the URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (null != mWebViewClient)
            return mWebViewClient.shouldOverrideUrlLoading(view, url);
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        if (null != mWebViewClient)
            mWebViewClient.onPageFinished(view, url);
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    /**
     * Blanks the current page before the next load: it uses clearView up to API 18 and loads
     * about:blank above that.
     */
    private void loadCompat() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.clearView();//for android version <= 18
        } else {
            mWebView.loadUrl("about:blank");//for android version > 18
        }
    }

    /**
     * An empty URL still blanks the page, because loadCompat runs before the empty check in
     * loadUrl.
     */
    public void loadUrlCompat(String url) {
        loadCompat();
        loadUrl(url);
    }

    /* ------------------------- ------------------------- ------------------------- */

    public void loadUrl(String url) {
        // Null or empty URLs are ignored, and after destroy mWebView is null, so the call does
        // nothing.
        if (TextUtils.isEmpty(url))
            return;

        if (null != mWebView)
            mWebView.loadUrl(url);
    }

    public void loadDataCompat(String data, String mimeType, String encoding) {
        loadCompat();
        loadData(data, mimeType, encoding);
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (null == mWebView)
            return;

        mWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURLCompat(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loadCompat();
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void stopLoading() {
        if (null == mWebView)
            return;

        mWebView.stopLoading();
    }

    public void reload() {
        if (null == mWebView)
            return;

        mWebView.reload();
    }

    public boolean canGoBack() {
        if (null == mWebView)
            return false;

        return mWebView.canGoBack();
    }

    public void goBack() {
        if (null == mWebView)
            return;

        mWebView.goBack();
    }

    public boolean canGoForward() {
        if (null == mWebView)
            return false;

        return mWebView.canGoForward();
    }

    public void goForward() {
        if (null == mWebView)
            return;

        mWebView.goForward();
    }

    public boolean canGoBackOrForward(int steps) {
        return mWebView.canGoBackOrForward(steps);
    }

    public void goBackOrForward(int steps) {
        mWebView.goBackOrForward(steps);
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    /**
     * A second call returns here because mWebView is set to null further down.
     */
    public void destroy() {
        if (null == mWebView)
            return;

        // Clears the static BrowserFrame callback. A failure here is rethrown as an unchecked
        // exception, unlike the lookup in the static block.
        try {
            if (null != sConfigCallback) {
                sConfigCallback.set(null, null);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Next it unhooks the window manager and stops any load, before the WebView is detached
        // and destroyed.
        setConfigCallback(null);
        stopLoading();
        mWebViewClient = null;

        mWebView.setTag(null);
        mWebView.removeAllViews();
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        // The WebView has already been removed from this layout. After destroy the field is set to
        // null, so the guarded methods stop forwarding.
        mWebView.destroy();
        mWebView = null;
        removeAllViews();
    }

    /**
     * Client installed by setWebViewClient. It reaches the view through a weak reference and falls
     * back to default WebViewClient behaviour once that reference is cleared.
     */
    private class MyWebViewClient extends WebViewClient {
        private WeakReference<KmWebView> webViewRef;

        public MyWebViewClient(KmWebView webView) {
            webViewRef = new WeakReference<KmWebView>(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (null != webViewRef && null != webViewRef.get())
                return webViewRef.get().shouldOverrideUrlLoading(view, url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (null != webViewRef && null != webViewRef.get())
                webViewRef.get().onPageFinished(view, url);
            else
                super.onPageFinished(view, url);
        }


        /**
         * Checks the current page's host against UrlManager's allow list; a null view or an empty
         * URL gives false.
         */
        private boolean isInSslAllow(WebView view) {
            if (view == null) {
                return false;
            }
            String url = view.getUrl();
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            return UrlManager.get().isInSslAllow(uri.getHost());
        }

        /**
         * Records the current page's host in UrlManager's allow list; a null view or an empty URL
         * records nothing.
         */
        private void addInSslAllow(WebView view) {
            if (view == null) {
                return;
            }
            String url = view.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            UrlManager.get().addInSslAllow(uri.getHost());
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Back cancels the request; Continue lets the load proceed and then records the page
            // host. The dialog is built on the enclosing view's context.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                    .title(DisplayUtils.getString(R.string.webview_ssl_title))
                    .content(DisplayUtils.getString(R.string.webview_ssl_content))
                    .negativeText(DisplayUtils.getString(R.string.webview_ssl_back))
                    .negativeColor(DisplayUtils.getColor(R.color.text_black_little))
                    .onNegative((dialog, which) -> handler.cancel())
                    .positiveText(DisplayUtils.getString(R.string.webview_ssl_continue))
                    .positiveColor(0xFFE9262E)
                    .onPositive((dialog, which) -> {
                        handler.proceed();
                        addInSslAllow(view);
                    });
            // If the WebView is not visible, no dialog is shown and the request is cancelled at
            // once.
            if (view.getVisibility() != View.VISIBLE) {
                handler.cancel();
                return;
            }
            builder.show();
        }
    }
}
