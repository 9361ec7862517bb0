package ph.com.calnovik;

import org.junit.Test;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.UrlManager;
import ph.com.ixsazo.IxsaZoFactory;
import ph.com.ixsazo.IxsaZoManager;
import ph.com.ixsazo.IxsaZoSender;

import static org.junit.Assert.assertTrue;

public class TrackingTest extends AppTestBase {

    @Test
    public void queuedEventsReachTheBackendInABatch() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        int before = backend.store().received()[2];
        IxsaZoSender.get().sendIxsaZo(IxsaZoFactory.buildView("n101", ""));
        assertTrue(waitFor(() -> {
            IxsaZoManager.get(KmApplication.getContext()).start(UrlManager.getMainUrl());
            return backend.store().received()[2] > before;
        }, 10000));
    }
}
