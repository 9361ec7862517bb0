package ph.com.beldelix;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtil {

    /**
     * Sets this window's brightness, 0 to 1; the system setting is left alone.
     */
    public static void setBrightness(Activity activity, float brightness) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness));
        window.setAttributes(lp);
    }
}
