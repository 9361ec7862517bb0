/*
 * Stand-in for QMUI arch's QMUIDisplayHelper (the arch module is not served by the registry):
 * hands on to the served com.qmuiteam.qmui.util.QMUIDisplayHelper.
 */
package com.qmuiteam.qmui.arch.util;

import android.content.Context;

public class QMUIDisplayHelper {

    public static int dp2px(Context context, int dp) {
        return com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, dp);
    }
}
