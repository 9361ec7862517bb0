package ph.com.calnovik;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import ph.com.beldelix.ConfigUtil;
import ph.com.ui.AboutActivity;
import ph.com.ui.AccountSettingActivity;
import ph.com.ui.DevSettingsActivity;
import ph.com.ui.FeedbackActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTestBase {

    @Before
    public void configFetched() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
    }

    @Test
    public void soundSwitchTurnedOffIsStillOffWhenReopened() {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals("Yes", ((TextView) settings.findViewById(R.id.text_sound)).getText().toString());
        settings.findViewById(R.id.settings_sound_effect).performClick();
        settings.finish();

        AccountSettingActivity again = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals("No", ((TextView) again.findViewById(R.id.text_sound)).getText().toString());
    }

    @Test
    public void fiveQuickTapsOnVersionOpenDevSettings() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View version = about.findViewById(R.id.about_versionname);
        for (int i = 0; i < 5; i++) {
            assertEquals(null, nextActivity(about));
            long now = SystemClock.uptimeMillis();
            version.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            version.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        assertEquals(DevSettingsActivity.class, nextActivity(about));
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View root = feedback.getWindow().getDecorView();
        Button submit = AccountTest.find(root, Button.class, b -> true);
        AccountTest.find(root, EditText.class, e -> true).setText("reader@example.com");
        submit.performClick();
        idleFor(500);
        assertTrue(backend.store().feedbackTexts().isEmpty());

        EditText text = AccountTest.find(root, EditText.class, e -> !"reader@example.com".equals(e.getText().toString()));
        text.setText("The font is too small");
        submit.performClick();
        assertTrue(waitFor(() -> feedback.isFinishing(), 10000));
        assertEquals("The font is too small", backend.store().feedbackTexts().get(0));
    }
}
