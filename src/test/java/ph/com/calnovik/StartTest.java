package ph.com.calnovik;

import android.app.Dialog;
import android.text.TextUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ph.com.beldelix.ConfigUtil;
import ph.com.mellavo.NewTutorialActivity;
import ph.com.ui.LaunchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void consentFetchesGlobalConfigAndOpensTutorialOnFirstRun() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_agree).performClick();

        assertTrue(waitFor(() -> !TextUtils.isEmpty(ConfigUtil.getString("app_api")), 10000));
        assertEquals(backend.baseUrl(), ConfigUtil.getString("app_api"));
        assertTrue(waitFor(() -> nextActivity(launch) != null, 10000));
        assertEquals(NewTutorialActivity.class, nextActivity(launch));
    }
}
