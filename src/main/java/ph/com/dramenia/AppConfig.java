package ph.com.dramenia;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import ph.com.calnovik.KmApplication;

public class AppConfig {

    /**
     * Whether coin rewards (integral) are offered.
     */
    public static boolean enableIntegral = true;

    /**
     * Folder for downloaded videos, or null when no storage is available.
     */
    public static File getOssVideoSaveSDir() {
        Context context = KmApplication.getContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "video");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
