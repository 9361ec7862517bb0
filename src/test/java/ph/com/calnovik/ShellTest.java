package ph.com.calnovik;

import android.text.TextUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.KeywordManager;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.TabManager;
import ph.com.landerix.NewsTab;
import ph.com.ui.LaunchActivity;
import ph.com.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ShellTest extends HostTestBase {

    @Test
    public void initDataFillsTabsKeywordsAndCitiesAndAnExpiredTokenIsRefreshed() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();

        assertTrue(waitFor(() -> !NewsDBManager.get().getCityList().isEmpty(), 10000));
        assertEquals("Cebu City", NewsDBManager.get().getCityList().get(0).getDisplay_name());
        assertTrue(waitFor(() -> !KeywordManager.get().getTrendingKeywordList().isEmpty(), 10000));
        assertEquals("Typhoon", KeywordManager.get().getTrendingKeywordList().get(0).getKeyWord());
        for (NewsTab tab : TabManager.get().getAllTabsList()) {
            assertNotEquals("Lottery", tab.getSource_id());
        }

        String oldToken = ConfigUtil.getString("device_token");
        assertFalse(TextUtils.isEmpty(oldToken));
        expireTokens();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> !oldToken.equals(ConfigUtil.getString("device_token")), 10000));
        assertFalse(TextUtils.isEmpty(ConfigUtil.getString("device_token")));
    }

    /** Lets the backend's clock pass the end of every token it has issued. */
    private static void expireTokens() throws Exception {
        Object store = backend.store();
        Field tokens = store.getClass().getDeclaredField("tokens");
        tokens.setAccessible(true);
        synchronized (store) {
            for (Object token : ((Map<?, ?>) tokens.get(store)).values()) {
                Field expire = token.getClass().getDeclaredField("expire");
                expire.setAccessible(true);
                expire.setLong(token, 0L);
            }
        }
    }
}
