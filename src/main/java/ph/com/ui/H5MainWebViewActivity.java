package ph.com.ui;

import android.content.Intent;
import android.text.TextUtils;

/**
 * A page of the app's own H5 site (missions, mall, activities). The page gets the device token
 * and user parameters on its URL. Opened with "backToMain" (from a notification or a link), closing
 * it brings the main screen back when it is not running; "messageTitle" titles the page when no
 * TITLE is given.
 */
public class H5MainWebViewActivity extends WebViewActivity {

    private boolean mBackToMain;

    @Override
    public void onPreContentView() {
        super.onPreContentView();
        mBackToMain = getIntent().getBooleanExtra("backToMain", false);
        if (TextUtils.isEmpty(baseTitle)) {
            baseTitle = getIntent().getStringExtra("messageTitle");
        }
    }

    @Override
    protected void loadPage() {
        mKmWebView.loadUrl(addToken(baseUrl));
    }

    @Override
    public void finish() {
        if (mBackToMain && MainActivity.sMainActivity == null) {
            Intent main = new Intent(this, MainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
        }
        super.finish();
    }
}
