package ph.com.beldelix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtil {

    public interface DialogCallback {
        void onCallback();
    }

    /**
     * Explains that location access is off. "Settings" opens the app's system settings page;
     * "Cancel" calls the callback.
     */
    public static void showLocationPermissionDialog(Activity activity, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(activity)
                .title("Location permission")
                .content("Location access is turned off. Allow it in Settings to use this feature.")
                .positiveText("Settings")
                .negativeText("Cancel")
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .onNegative((dialog, which) -> {
                    if (callback != null) {
                        callback.onCallback();
                    }
                })
                .show();
    }

    /**
     * Shows the server's message about the nickname; "Edit" calls the callback.
     */
    public static void showResetNickNameDialog(Activity activity, String message, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(activity)
                .content(message == null ? "" : message)
                .positiveText("Edit")
                .negativeText("Cancel")
                .onPositive((dialog, which) -> {
                    if (callback != null) {
                        callback.onCallback();
                    }
                })
                .show();
    }
}
