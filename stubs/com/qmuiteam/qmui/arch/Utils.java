/*
 * Stand-in for QMUI arch's Utils (the arch module is not served by the registry): window helpers.
 */
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class Utils {

    private static final String TAG = "QMUIArchUtils";

    public static void convertActivityFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false);
            return;
        }
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Exception e) {
            Log.w(TAG, "convertFromTranslucent", e);
        }
    }
}
