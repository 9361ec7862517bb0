/*
 * A terms-of-service screen built on WebViewActivity that adds a back button, its own title and
 * the light-title flag.
 */
package ph.com.ui;

import android.os.Bundle;

import ph.com.calnovik.R;

public class TermsOfServiceActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enabledBackButton();
        setToolbarTitle(R.string.terms_of_service);
    }

    @Override
    public void initView() {
        // Only calls WebViewActivity's setup.
        super.initView();
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }
}
