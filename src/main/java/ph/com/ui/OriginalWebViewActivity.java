/*
 * Shows the page named by the "url" intent extra in a web view, with the url as the toolbar title.
 * A numeric progress bar follows loading and hides when the page reports 100. The options menu
 * copies the url, opens it in an external browser, or reloads it. Without a url the activity
 * finishes.
 */
package ph.com.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ph.com.draberex.BaseActivity;
import ph.com.calnovik.R;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.NumberProgressBar;

public class OriginalWebViewActivity extends BaseActivity {
    /**
     * The url from the launching intent; copy, open in browser and refresh all use this value, not
     * the page currently shown.
     */
    String url;
    /**
     * The bound fields are filled by OriginalWebViewActivity_ViewBinding.
     */
    @BindView(R.id.kmWebview)
    KmMatchWebView kmWebView;
    @BindView(R.id.progressbar)
    NumberProgressBar mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    public void setLightTitle() {
        // Sets BaseActivity's isLightTitle flag.
        isLightTitle = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        if (null != getIntent()) {
            url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                textTitle.setText(url);
                kmWebView.loadUrl(url);
                mProgressBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
                mProgressBar.setReachedBarColor(getResources().getColor(R.color.red));
                kmWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // At 100 the bar is reset and hidden; any later progress report makes it
                        // visible again.
                        if (newProgress == 100) {
                            mProgressBar.setProgress(0);
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
                                mProgressBar.setVisibility(View.VISIBLE);
                            }
                            if (mProgressBar != null)
                                mProgressBar.setProgress(newProgress);
                        }
                        super.onProgressChanged(view, newProgress);
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                    }
                });
                kmWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loads each clicked link in this same view, and returning true stops the
                        // system from handing it to another app.
                        view.loadUrl(url);
                        return true;
                    }
                });
            } else {
                // finish() does not return, so the toolbar setup below still runs on this path.
                finish();
            }
        } else {
            finish();
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

    }

    @Override
    public boolean showBaseToolbar() {
        // Returns false because this screen uses its own toolbar, set up in onCreate.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.men_original_webview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the selected menu item to Sensors Data analytics before acting on it.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        switch (item.getItemId()) {
            case R.id.action_copy_link:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb == null) {
                    toastShort(R.string.copy_failed);
                } else {
                    // The clip gets no label, and its text is the original url.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, url));
                    toastShort(R.string.copy_success);
                }
                break;
            case R.id.action_open_in_brow:
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                break;
            case R.id.action_refresh:
                // Reloads the original url, so any page reached by following links is replaced.
                kmWebView.loadUrl(url);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        // Falls through to the base handling for every item, including the ones handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_original_webview;
    }


}
