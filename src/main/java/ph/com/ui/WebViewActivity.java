package ph.com.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ph.com.draberex.BaseWebViewActivity;
import ph.com.taldevex.JsInterface;
import ph.com.taldevex.JsInterfaceHelper;
import ph.com.calnovik.R;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.NumberProgressBar;

/**
 * Shows the page given in the URL extra under the base toolbar, titled with the TITLE extra or,
 * without one, with the page's own title. The page can reach the app through the JavaScript
 * bridge under the names "SnippetX" and "Android".
 */
public class WebViewActivity extends BaseWebViewActivity {

    public static final String URL = "url";
    public static final String TITLE = "title";

    /**
     * Request code the bridge uses to open the scanner.
     */
    private static final int REQUEST_SCAN = 0x1002;

    protected KmMatchWebView mKmWebView;
    private NumberProgressBar mProgressBar;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_original_webview;
    }

    /**
     * baseUrl is read before the base class looks at it in onCreate, and is never left null.
     */
    @Override
    public void onPreContentView() {
        super.onPreContentView();
        String url = getIntent().getStringExtra(URL);
        baseUrl = url == null ? "" : url;
        baseTitle = getIntent().getStringExtra(TITLE);
    }

    @Override
    public void initView() {
        mKmWebView = getViewById(R.id.kmWebview);
        mProgressBar = getViewById(R.id.progressbar);
        // The layout's own toolbar gives way to the base toolbar.
        View pageToolbar = ((View) mKmWebView.getParent()).findViewById(R.id.toolbar);
        if (pageToolbar != null) {
            pageToolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        if (!TextUtils.isEmpty(baseTitle)) {
            setToolbarTitle(baseTitle);
        }
        if (TextUtils.isEmpty(baseUrl)) {
            finish();
            return;
        }

        JsInterface jsInterface = new JsInterface(this, mKmWebView);
        jsInterface.setJsInterfaceListener(new JsInterfaceHelper().getJsListener(mKmWebView, this));
        mKmWebView.addJavascriptInterface(jsInterface, "SnippetX");
        mKmWebView.addJavascriptInterface(jsInterface, "Android");

        mProgressBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        mProgressBar.setReachedBarColor(getResources().getColor(R.color.red));
        mKmWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(baseTitle) && !TextUtils.isEmpty(title)) {
                    setToolbarTitle(title);
                }
            }
        });
        mKmWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        loadPage();
    }

    protected void loadPage() {
        mKmWebView.loadUrl(baseUrl);
    }

    @Override
    public void onBackPressed() {
        if (mKmWebView != null && mKmWebView.canGoBack()) {
            mKmWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * A scanned link to this page's site is opened in this page, any other link outside the app;
     * any other scanned text is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            String code = data.getStringExtra(ScanCodeActivity.SCAN_RESULT);
            if (TextUtils.isEmpty(code)) {
                return;
            }
            if (code.startsWith("http://") || code.startsWith("https://")) {
                Uri scanned = Uri.parse(code);
                Uri base = Uri.parse(baseUrl);
                if (scanned.getHost() != null && scanned.getHost().equalsIgnoreCase(base.getHost())
                        && scanned.getScheme().equalsIgnoreCase(base.getScheme())) {
                    mKmWebView.loadUrl(code);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, scanned));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtil.showShort(code);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mKmWebView != null) {
            mKmWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mKmWebView != null) {
            mKmWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mKmWebView != null) {
            mKmWebView.destroy();
            mKmWebView = null;
        }
        super.onDestroy();
    }
}
