package ph.com.calnovik;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ph.com.beldelix.ConfigUtil;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.DeviceTokenTask;
import ph.com.ixvito.DeviceTokenInstance;
import ph.com.ixvito.GlobalConfigJobService;
import ph.com.ixvito.GlobalConfigService;
import ph.com.landerix.DeviceToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkTest extends AppTestBase {

    @After
    public void restoreKey() {
        System.clearProperty("backend.signKey");
    }

    @Test
    public void deviceTokenIsSignedFetchedAndSaved() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        DeviceTokenInstance.getInstance().start(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> !ConfigUtil.getString("device_token").isEmpty(), 10000));
        assertTrue(backend.store().received()[0] > 0);
    }

    @Test
    public void signatureThatDoesNotMatchIsRefused() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        System.setProperty("backend.signKey", "another-key");
        List<Integer> codes = codesOf(new DeviceTokenTask(RuntimeEnvironment.getApplication()));
        assertTrue(waitFor(() -> !codes.isEmpty(), 10000));
        assertEquals(Integer.valueOf(101), codes.get(0));
        assertFalse(ConfigUtil.getString("device_token").length() > 0);
    }

    @Test
    public void errorStatusReachesTheTaskAsAFailure() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        List<Integer> codes = codesOf(new DeviceTokenTask(RuntimeEnvironment.getApplication()) {
            @Override
            public String endPointName() {
                return "no/such_endpoint";
            }
        });
        assertTrue(waitFor(() -> !codes.isEmpty(), 10000));
        assertEquals(Integer.valueOf(404), codes.get(0));
    }

    @Test
    public void refusedConfigFetchIsRetriedFiveTimesByTheServiceAndLeftToTheSchedulerByTheJob() throws Exception {
        System.setProperty("backend.signKey", "another-key");
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfigService service = Robolectric.buildService(GlobalConfigService.class,
                new Intent(app, GlobalConfigService.class)).create().startCommand(0, 1).get();
        assertTrue(waitFor(() -> shadowOf(service).isStoppedBySelf(), 10000));
        idleFor(300);
        assertEquals(6, refusedConfigFetches());

        GlobalConfigService.start(app);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo info = scheduler.getPendingJob(1);
        scheduler.cancel(1);
        GlobalConfigJobService job = Robolectric.buildService(GlobalConfigJobService.class).create().get();
        job.onStartJob(jobParameters(info));
        assertTrue(waitFor(() -> shadowOf(job).getIsJobFinished(), 10000));
        assertTrue(shadowOf(job).getIsRescheduleNeeded());
        idleFor(300);
        assertEquals(7, refusedConfigFetches());
    }

    private static long refusedConfigFetches() {
        return backend.store().refused().stream().filter(r -> r.startsWith("globalconfig/get_info")).count();
    }

    /** Runs the task and collects the code of each answer: -1 for success, else the failure code. */
    private static List<Integer> codesOf(DeviceTokenTask task) {
        List<Integer> codes = new ArrayList<>();
        task.execute(new INetworkTask.ResponseListener<DeviceToken>() {
            @Override
            public void onSuccess(List<DeviceToken> dataList, int code) {
                codes.add(-1);
            }

            @Override
            public void onFailed(String message, int code) {
                codes.add(code);
            }
        });
        return codes;
    }
}
