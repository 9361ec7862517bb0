package ph.com.jlog.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SysUtils {

    /**
     * The versionCode of the installed app, or 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
