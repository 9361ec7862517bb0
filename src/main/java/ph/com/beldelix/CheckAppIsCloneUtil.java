package ph.com.beldelix;

import android.content.Context;

/**
 * Tells whether the app runs as a copy inside a cloning app or a dual-app space: the files
 * directory then lies under the clone user (999) or under another app's package directory.
 */
public class CheckAppIsCloneUtil {
    private static final String DUAL_APP_USER = "/999/";

    public static boolean checkAppIsClone(Context context) {
        String path = context.getFilesDir().getPath();
        if (path.contains(DUAL_APP_USER)) {
            return true;
        }
        String packageName = context.getPackageName();
        for (String segment : path.split("/")) {
            if (segment.contains(".") && !segment.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }
}
