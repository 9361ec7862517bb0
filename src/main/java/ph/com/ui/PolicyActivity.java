package ph.com.ui;

import android.os.Bundle;
import android.text.TextUtils;

import ph.com.beldelix.ConfigUtil;

/**
 * The privacy policy page. The copy that LoadPolicy saved is shown when there is one, so the
 * policy reads without a connection; otherwise the page is loaded from the URL extra.
 */
public class PolicyActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Privacy Policy");
    }

    @Override
    protected void loadPage() {
        String policy = ConfigUtil.getString("user_policy");
        if (TextUtils.isEmpty(policy)) {
            super.loadPage();
        } else {
            mKmWebView.loadDataWithBaseURL(baseUrl, policy, "text/html", "utf-8", null);
        }
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }
}
