package ph.com.calnovik;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.FlurryAgentUtils;
import ph.com.beldelix.SendLocationTask;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.DevSettingsActivity;
import ph.com.dramenia.UrlManager;
import ph.com.ixsazo.Point;
import ph.com.ixsazo.PointManager;
import ph.com.ixsazo.PointQueue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TrackingTest extends ReaderTestBase {

    @Test
    public void leavingAnArticleQueuesItsReadingEventAndTheNextRequestsSendItInABatch() {
        startApp();
        ConfigUtil.saveBoolean("checkSnippetView", true);
        ActivityController<BaseArticleContent> reading = Robolectric.buildActivity(BaseArticleContent.class, articleIntent("n101")).setup();
        assertTrue(waitFor(() -> loadedHtml(reading.get()).contains("extra trips will run every weekend"), 10000));
        reading.pause().stop().destroy();
        // The queue drops an event added while a send drains it: open the next article once the
        // reader's event is queued (or already sent).
        assertTrue(waitFor(() -> queued().contains("Content_Page_use")
                || backend.store().batchItems("IxsaZo/sensor_batch_add").contains("Content_Page_use"), 10000));

        openArticle("n102");
        assertTrue(waitFor(() -> {
            String sent = backend.store().batchItems("IxsaZo/sensor_batch_add");
            return sent.contains("Content_Page_use") && sent.contains("n101");
        }, 10000));
    }

    @SuppressWarnings("unchecked")
    private static String queued() {
        try {
            Field points = PointQueue.class.getDeclaredField("mArrayQueue");
            points.setAccessible(true);
            StringBuilder out = new StringBuilder();
            for (Point point : new ArrayList<>((List<Point>) points.get(PointQueue.get()))) {
                out.append(point.getScJson());
            }
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean batchSentTo(String endpoint) {
        for (String e : backend.store().batchEndpoints()) {
            if (e.equalsIgnoreCase(endpoint)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adEventsWithAKnownLocationReachTheBackendAsGpsRecords() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        SendLocationTask.getInstance().addTask("splash", SendLocationTask.LOCATION_TYPE_AD_EXPOSURE, null, "");
        SendLocationTask.getInstance().sendTask();
        idleFor(1000);
        assertFalse(batchSentTo("User/batch_add_gps_record"));

        ConfigUtil.saveString("GPSlatitude", "14.5547");
        ConfigUtil.saveString("GPSlongitude", "121.0244");
        SendLocationTask.getInstance().addTask("splash", SendLocationTask.LOCATION_TYPE_AD_EXPOSURE, null, "");
        SendLocationTask.getInstance().sendTask();
        assertTrue(waitFor(() -> batchSentTo("User/batch_add_gps_record"), 10000));
    }

    @Test
    public void analyticsWrappersRunOfflineAndSensorPointsReachTheBackend() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        FlurryAgentUtils.trackAppLaunch();
        FlurryAgentUtils.trackAdClick("info_flow", "self");
        AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
        ShenCePointUtils.sendAdClickShenCePoint("info_flow", "self");
        assertTrue(waitFor(() -> {
            PointManager.get(KmApplication.getContext()).start(UrlManager.getMainUrl());
            return batchSentTo("IxsaZo/sensor_batch_add");
        }, 10000));
    }

    @Test
    public void withWriteLogFileSetTheInstallReferrerLandsInTheLogFile() throws Exception {
        DevSettingsActivity settings = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        settings.findViewById(R.id.dev_writelogfile).performClick();
        assertTrue(ConfigUtil.getBoolean(ConfigUtil.mPref, "writeLogFile"));

        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
        referrer.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        referrer.putExtra("referrer", "utm_source=island_ads");
        RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File dir = new File(root != null ? root : RuntimeEnvironment.getApplication().getFilesDir(), "log");
        assertTrue(waitFor(() -> {
            File[] logs = dir.listFiles();
            try {
                return logs != null && logs.length == 1
                        && new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("referrerutm_source=island_ads");
            } catch (java.io.IOException e) {
                return false;
            }
        }, 5000));
    }
}
