package ph.com.calnovik;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.robolectric.android.controller.ActivityController;

import ph.com.beldelix.ConfigUtil;
import ph.com.calnovik.KmApplication;
import ph.com.dramenia.KeywordManager;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.TabManager;
import ph.com.landerix.NewsTab;
import ph.com.quarevex.HomeFragment;
import ph.com.ui.LaunchActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.SystemMessageActivity;
import ph.com.ui.SystemNoticeMessageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void resumeShowsThePopupNoticeAndTheUpdatePrompt() throws Exception {
        JSONObject update = ((JSONObject) field(backend.store(), "data")).getJSONObject("config").getJSONObject("app_update_info");
        update.put("is_update", 1);
        update.put("title", "Version 9.9");
        update.put("message", "A faster feed");
        SignedInTestBase.signIn("9170000041");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf(am).setTasks(Collections.singletonList(top));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Version 9.9"));
        assertTrue(waitFor(() -> !KmApplication.showHomeDialog, 10000));
        controller.pause().resume();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("Typhoon advisory"), 10000));
    }

    @Test
    public void resumeShowsTheUnreadBadgeUntilEverythingIsRead() {
        SignedInTestBase.signIn("9170000042");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View tip = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().getView().findViewById(R.id.img_tip);
        // The first answer can come before the Home page exists here: its view waits for a frame.
        controller.pause().resume();
        assertTrue(waitFor(() -> tip.getVisibility() == View.VISIBLE, 10000));

        View messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get().findViewById(R.id.recyclerView);
        View notices = Robolectric.buildActivity(SystemNoticeMessageActivity.class).setup().get().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> texts(messages).contains("Welcome") && texts(notices).contains("Typhoon advisory"), 10000));
        String answered = ConfigUtil.getString("last_update_msg_time");
        controller.pause().resume();
        assertTrue(waitFor(() -> !answered.equals(ConfigUtil.getString("last_update_msg_time")), 10000));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void tenSecondsAfterTheStartTheInstalledAppsAreSentAndTheAppRunsOn() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(waitFor(() -> backend.store().batchEndpoints().stream().anyMatch("push/user_app"::equalsIgnoreCase), 10000));
        idleFor(500);
        assertFalse(main.isFinishing());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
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
