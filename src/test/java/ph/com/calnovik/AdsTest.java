package ph.com.calnovik;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsarel.ads.common.AdManager;
import com.talsarel.ads.view.StreamAdView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.ui.LaunchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTestBase {

    private static AdServer ads;

    @BeforeClass
    public static void startAdServer() throws Exception {
        ads = AdServer.start(0);
        ads.routeAdHosts();
    }

    @AfterClass
    public static void stopAdServer() {
        ads.stop();
    }

    private static boolean pinged(String... parts) {
        for (String ping : ads.pings()) {
            boolean all = true;
            for (String part : parts) {
                all &= ping.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void selfStreamAdShowsTitleAndImageAndPingsImpressionAndClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity, "app-1");
        View adView = View.inflate(activity, R.layout.item_djt_ad_list, null);
        ImageView image = adView.findViewById(R.id.iv_img);
        TextView title = adView.findViewById(R.id.tv_title);
        StreamAdView stream = new StreamAdView(activity, "9002", (ViewGroup) adView, image, title, null);
        activity.setContentView(stream);
        stream.loadAd();

        assertTrue(waitFor(() -> "Ride across the islands".contentEquals(title.getText()), 10000));
        assertTrue(waitFor(() -> image.getDrawable() != null, 10000));
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?", "t=sv", "oid=302", "locid=9002"), 10000));
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?t=imp&oid=302"), 10000));

        stream.performClick();
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?", "t=sc", "oid=302"), 10000));
        assertTrue(waitFor(() -> pinged("c.ads.example/click?oid=302&locid=9002"), 10000));
    }

    @Test
    public void launchShowsSelfSplashFromAdsInfoNewThenGoesOn() {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_agree).performClick();
        assertTrue(waitFor(() -> !ConfigUtil.getString("adsInfoNew").isEmpty(), 10000));
        assertTrue(AdsNewUtils.getInstance().showSelfOpenScreenAd());
        assertEquals("9001", AdsNewUtils.getInstance().getOpenScreenAdId());
        first.finish();

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewGroup container = launch.findViewById(R.id.launch_ad_container);
        assertNotNull(container);
        assertTrue(waitFor(() -> container.getChildCount() > 0, 10000));
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?", "t=sv", "oid=301", "locid=9001"), 10000));
        assertTrue(waitFor(() -> nextActivity(launch) != null, 15000));
    }
}
