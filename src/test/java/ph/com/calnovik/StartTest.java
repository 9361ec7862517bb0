package ph.com.calnovik;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ph.com.ui.LaunchActivity;

import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTestBase {

    @Test
    public void launchActivityStarts() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        idleFor(3000);
        assertNotNull(controller.get());
        System.out.println("next: " + nextActivity(controller.get()));
    }
}
