package ph.com.beldelix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * sUiHandler runs on the main thread, sBgHandler on one shared background thread.
 */
public class HandlerUtil {
    public static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    public static final Handler sBgHandler;

    static {
        HandlerThread thread = new HandlerThread("HandlerUtil-bg");
        thread.start();
        sBgHandler = new Handler(thread.getLooper());
    }
}
