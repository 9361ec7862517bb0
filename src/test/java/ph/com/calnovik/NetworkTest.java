package ph.com.calnovik;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ph.com.beldelix.ConfigUtil;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.DeviceTokenTask;
import ph.com.ixvito.DeviceTokenInstance;
import ph.com.landerix.DeviceToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
