package ph.com.calnovik;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import ph.com.beldelix.ConfigUtil;
import ph.com.landerix.NewsTab;
import ph.com.peldetra.H5CongratulationDialogNew;
import ph.com.quarevex.MallFragment;
import ph.com.quarevex.MissionsFragment;
import ph.com.quarevex.tab.LotteryFragmentWebView;
import ph.com.quarevex.tab.TabFragment;
import ph.com.taldevex.JsInterface;
import ph.com.ui.EditProfileActivity;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.MessageCenterActivity;
import ph.com.ui.MobileSignInActivity;
import ph.com.ui.ScanCodeActivity;
import ph.com.zalrefen.KmWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends SignedInTestBase {

    @Test
    public void h5PageLoadsWithTheUserAndTheBridgeAnswers() throws Exception {
        signIn("9170000020");
        H5MainWebViewActivity page = openH5Page("/TaskCenter/index", "Missions");
        WebView web = h5WebView(page);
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

    @Test
    public void bridgeSignsAsTheAppAndRoutesSignInShareScanAndFinish() throws Exception {
        signIn("9170000027");
        H5MainWebViewActivity page = openH5Page("/invite", "Invite friends");
        WebView web = h5WebView(page);
        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("Android");

        bridge.jsonRoute("{\"code\":\"500\",\"title\":\"{\\\"task\\\":\\\"invite\\\"}\",\"jump_title\":\"signed\"}");
        assertTrue(waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:signed("), 5000));
        String call = shadowOf(web).getLastLoadedUrl();
        JSONObject signed = JSON.parseObject(call.substring("javascript:signed(".length(), call.length() - 1));
        assertEquals("invite", signed.getString("task"));
        assertEquals(0, post(ConfigUtil.getString("app_api") + "/RecommendCategory/list", signed).getIntValue("error"));
        signed.put("task", "spin");
        assertTrue(post(ConfigUtil.getString("app_api") + "/RecommendCategory/list", signed).getIntValue("error") != 0);

        bridge.jsonRoute("{\"code\":\"201\",\"title\":\"+50\",\"img_url\":\"" + ConfigUtil.getString("hr_url") + "/img/7.png\"}");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof H5CongratulationDialogNew
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        H5CongratulationDialogNew reward = (H5CongratulationDialogNew) ShadowDialog.getLatestDialog();
        assertEquals("+50", ((android.widget.TextView) reward.findViewById(R.id.messageDialogTitle)).getText().toString());
        reward.findViewById(R.id.dialog_close).performClick();
        assertTrue(!reward.isShowing());

        bridge.route("101", "");
        assertTrue(waitFor(() -> nextActivity(page) == MobileSignInActivity.class, 5000));
        shadowOf(page).getNextStartedActivity();

        bridge.share("{\"code\":\"207\",\"title\":\"Invite\",\"url\":\"http://example.com/i\",\"image\":\"\",\"description\":\"Join\",\"score\":10}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge.route("301", "");
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        String scanned = ConfigUtil.getString("hr_url") + "/vote/index";
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanCodeActivity.SCAN_RESULT, scanned));
        assertEquals(scanned, shadowOf(web).getLastLoadedUrl());

        bridge.route("401", "");
        assertTrue(page.isFinishing());
    }

    @Test
    public void missionsPageLoadsTheTaskCentreBeforeAndAfterTheGuideAndItsBellOpensTheMessageCentre() {
        signIn("9170000028");
        String token = "token=" + ConfigUtil.getString("device_token");
        FragmentActivity first = host(new MissionsFragment()).get();
        String index = shadowOf(((KmWebView) first.findViewById(R.id.webView)).getWebView()).getLastLoadedUrl();
        assertTrue(index, index.contains("/TaskCenter/index") && index.contains(token));
        first.findViewById(R.id.img_msg).performClick();
        assertEquals(MessageCenterActivity.class, nextActivity(first));

        PreferenceManager.getDefaultSharedPreferences(first).edit().putBoolean("has_show_h5_guid", true).commit();
        FragmentActivity second = host(new MissionsFragment()).get();
        String top = shadowOf(((KmWebView) second.findViewById(R.id.webViewhead)).getWebView()).getLastLoadedUrl();
        String footer = shadowOf(((KmWebView) second.findViewById(R.id.webViewfoot)).getWebView()).getLastLoadedUrl();
        assertTrue(top, top.contains("/TaskCenter/top") && top.contains(token));
        assertTrue(footer, footer.contains("/TaskCenter/footer"));
    }

    @Test
    public void mallLoadsItsPagesAndTheVoteFloatOpensTheBackendsPage() {
        signIn("9170000029");
        ActivityController<FragmentActivity> controller = host(new MallFragment());
        FragmentActivity mall = controller.get();
        String top = shadowOf(((KmWebView) mall.findViewById(R.id.webViewhead)).getWebView()).getLastLoadedUrl();
        assertTrue(top, top.contains("/IntegralMall/top") && top.contains("token=" + ConfigUtil.getString("device_token")));
        controller.resume();
        assertEquals("javascript:refresh()", shadowOf(((KmWebView) mall.findViewById(R.id.webViewhead)).getWebView()).getLastLoadedUrl());
        View vote = mall.findViewById(R.id.floatView);
        assertTrue(waitFor(() -> vote.getVisibility() == View.VISIBLE, 10000));
        vote.performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(H5MainWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ConfigUtil.getString("hr_url") + "/IntegralMall/index", next.getStringExtra(H5MainWebViewActivity.URL));

        NewsTab tab = new NewsTab();
        tab.setSource_id("Lottery");
        TabFragment lottery = TabFragment.getFragment(0, tab, false);
        assertTrue(lottery instanceof LotteryFragmentWebView);
        String loaded = shadowOf(find(host(lottery).get().getWindow().getDecorView(), WebView.class, w -> true)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/lottery/index"));
    }

    /** Posts the values form-encoded, as the app's tasks send them, and returns the backend's answer. */
    private static JSONObject post(String url, Map<String, Object> values) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
