/*
 * Stand-in for FirebaseCrash (not served by the registry): logs the report through
 * android.util.Log.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    public static void report(Throwable throwable) {
        Log.e(TAG, "crash report", throwable);
    }
}
