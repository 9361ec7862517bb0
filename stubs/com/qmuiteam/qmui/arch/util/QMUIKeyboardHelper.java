/*
 * Stand-in for QMUI arch's QMUIKeyboardHelper (the arch module is not served by the registry):
 * hands on to the served com.qmuiteam.qmui.util.QMUIKeyboardHelper.
 */
package com.qmuiteam.qmui.arch.util;

import android.view.View;
import android.widget.EditText;

public class QMUIKeyboardHelper {

    public static void showKeyboard(EditText editText, int delay) {
        com.qmuiteam.qmui.util.QMUIKeyboardHelper.showKeyboard(editText, delay);
    }

    public static boolean hideKeyboard(View view) {
        return com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(view);
    }
}
