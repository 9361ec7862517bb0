package ph.com.calnovik;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ph.com.beldelix.ConfigUtil;
import ph.com.mellavo.NewTutorialActivity;
import ph.com.ui.LaunchActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.SelectInterestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends HostTestBase {

    @Test
    public void firstRunGoesThroughTutorialAndInterestsToMainAndSecondStartSkipsThem() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_agree).performClick();

        assertTrue(waitFor(() -> !TextUtils.isEmpty(ConfigUtil.getString("app_api")), 10000));
        assertEquals(backend.baseUrl(), ConfigUtil.getString("app_api"));
        assertTrue(waitFor(() -> nextActivity(launch) != null, 10000));
        assertEquals(NewTutorialActivity.class, nextActivity(launch));

        Activity tutorial = follow(launch);
        tutorial.findViewById(R.id.text_skip_now).performClick();
        assertEquals(SelectInterestActivity.class, nextActivity(tutorial));

        Activity interests = follow(tutorial);
        RecyclerView list = interests.findViewById(R.id.recyclerView);
        assertTrue(list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("SPORTS".equals(((TextView) row.findViewById(R.id.text_name)).getText().toString())) {
                row.findViewById(R.id.layout_item).performClick();
            }
        }
        interests.findViewById(R.id.btn_get_start).performClick();
        assertEquals(MainActivity.class, nextActivity(interests));
        assertTrue(waitFor(() -> ConfigUtil.getBoolean(ConfigUtil.mPref, "hasUploadInterest"), 10000));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(interests).getNextStartedActivity()).setup();
        ViewPager pages = main.get().findViewById(R.id.viewpager_content);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.rb_missions).getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.rb_mall).getVisibility());
        assertTrue(waitFor(() -> texts(main.get().findViewById(R.id.main_slidingtab)).contains("Sports"), 10000));
        main.pause().stop().destroy();

        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(waitFor(() -> nextActivity(second) != null, 10000));
        assertEquals(MainActivity.class, nextActivity(second));
    }

    @Test
    public void closedMissionsAndMallLeaveOnlyHome() {
        ConfigUtil.saveInt("task_is_open", 0);
        ConfigUtil.saveInt("mall_is_open", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_content)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.rb_missions).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rb_mall).getVisibility());
        assertFalse(main.isFinishing());
    }
}
