/*
 * Shows and dismisses one progress dialog per ProgressUtils instance on a given Activity. The int
 * overloads resolve a string resource, and all overloads lead to the String version with
 * cancelable defaulting to true. Every show first dismisses the current dialog.
 */
package ph.com.beldelix;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import ph.com.peldetra.ProgressDialog;

public class ProgressUtils {

    /**
     * Holds the one dialog this instance manages. It is null when nothing is shown.
     */
    public Dialog mProgressDialog = null;


    public void showProgressDialog(String tip, Activity mActivity) {
        showProgressDialog(tip, true, mActivity);
    }

    public void showProgressDialog(int id, Activity mActivity) {
        showProgressDialog(id, true, mActivity);
    }

    public void showProgressDialog(int id, boolean flag, Activity mActivity) {
        showProgressDialog(DisplayUtils.getString(id), flag, mActivity);
    }

    public void showProgressDialog(String tip, boolean flag, Activity mActivity) {
        // Clears any dialog that is already showing so a new call replaces it. With a null
        // activity this returns early and keeps the old dialog.
        dismissProgressDialog(mActivity);

        if (mActivity == null)
            return;

        if (mActivity.isFinishing())
            return;

        // An empty or null tip uses the ProgressDialog class. Otherwise an indeterminate
        // MaterialDialog shows the tip as content.
        if (TextUtils.isEmpty(tip)) {
            mProgressDialog = new ProgressDialog(mActivity);
        } else {
            mProgressDialog = new MaterialDialog.Builder(mActivity)
                    .progress(true, 100).build();
            ((MaterialDialog) mProgressDialog).setContent(tip);
        }

        // The activity can start finishing while the dialog is built, so finishing is checked
        // again before show.
        if (!mActivity.isFinishing()) {
            mProgressDialog.setCancelable(flag);
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog(Activity mActivity) {
        if (mActivity == null)
            return;

        try {
            // Also dismissed while the activity is finishing, so its window does not leak.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }catch (Exception e){
            e.printStackTrace();
            // If the first dismiss threw, it is tried once more and the reference is still
            // cleared.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }

    }
}
