package ph.com.calnovik;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ph.com.beldelix.ConfigUtil;
import ph.com.taldevex.JsInterface;
import ph.com.ui.EditProfileActivity;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.WebViewActivity;
import ph.com.zalrefen.KmWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends SignedInTestBase {

    @Test
    public void h5PageLoadsWithTheUserAndTheBridgeAnswers() throws Exception {
        signIn("9170000020");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5MainWebViewActivity.class)
                .putExtra(WebViewActivity.URL, ConfigUtil.getString("hr_url") + "/TaskCenter/index")
                .putExtra(WebViewActivity.TITLE, "Missions");
        H5MainWebViewActivity page = Robolectric.buildActivity(H5MainWebViewActivity.class, intent).setup().get();
        WebView web = ((KmWebView) page.findViewById(R.id.kmWebview)).getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        String token = ConfigUtil.getString("device_token");
        assertTrue(loaded, loaded.contains("token=" + token));
        String html;
        try (InputStream in = new URL(loaded).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("User0020: 0 coins"));

        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("SnippetX");
        assertEquals(token, bridge.getAsyncToken());
        bridge.route("102", "");
        assertTrue(waitFor(() -> nextActivity(page) == EditProfileActivity.class, 5000));
    }
}
