/*
 * Decides whether to prompt for an app update, using the server-supplied NewsVersion, and shows a
 * MaterialDialog on the current top activity. checkUpdate passes a chain of guards, builds the
 * dialog, and wires the update button to open the download link once the Play Store is found. The
 * static flags are shared across calls: sIsShow keeps an optional prompt from coming back until
 * unShow() is called. A forced prompt sets sIsForceUpdate and leaves sIsShow cleared, so only the
 * dialog still on screen blocks a repeat.
 */
package ph.com.dramenia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsVersion;
import ph.com.calnovik.R;
import ph.com.ui.MainActivity;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ToastUtil;

/**
 * Description： App version update management class
 */
public class AppUpdateManager {

    /**
     * Set once a mandatory update prompt is built and never cleared in this class; read through
     * isForceUpdate().
     */
    private static boolean sIsForceUpdate;
    private static boolean sIsShow;
    private static MaterialDialog mUpdateDialog;

    public static boolean isForceUpdate() {
        return sIsForceUpdate;
    }

    public static void unShow() {
        sIsShow = false;
    }


    /**
     * check update
     */
    public static void checkUpdate() {
        final NewsVersion newsVersion = NewsVersion.get();
        if (TextUtils.isEmpty(newsVersion.getVersion()))
            return;
        if (!MainActivity.sIsExit)
            return;
        // Any value of zero or below means no update is offered, and nothing is shown.
        int isUpdate = newsVersion.getIs_update();
        if (isUpdate <= 0)
            return;
        if (sIsShow) {
            return;
        }

        // A dialog from an earlier call that is still on screen blocks a new one. This matters for
        // forced prompts, because they clear sIsShow.
        if (mUpdateDialog != null && mUpdateDialog.isShowing())
            return;

        sIsShow = true;

        final Context context = BaseActivity.sTopActivity;
        if (context == null)
            return;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        String newVersion = newsVersion.getTitle();
        if (!TextUtils.isEmpty(newVersion)) {
            builder.title(newVersion);
        }
        builder.content(newsVersion.getMessage());
        builder.positiveText(R.string.update);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The link and the top activity are read at click time. An empty link or no
                // foreground activity makes the click do nothing.
                if (TextUtils.isEmpty(newsVersion.getDownload()))
                    return;

                final Context top = BaseActivity.sTopActivity;
                if (top == null)
                    return;
                if (!isGooglePlayInstall()) {
                    ToastUtil.showLong("Please install google play first.");
                    return;
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsVersion.getDownload()));
                top.startActivity(intent);
                AppsFlyerEvent.trackNewAppsFlyerEvent("af_update");

            }

            // Play Store presence is tested by looking up the com.android.vending package; its
            // absence throws NameNotFoundException and gives false.
            private boolean isGooglePlayInstall()
            {
                PackageManager packageManager = context.getPackageManager();
                boolean installed =false;
                try{
                    packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
                    installed =true;
                }catch(PackageManager.NameNotFoundException e){
                    e.printStackTrace();
                    installed =false;
                }
                return installed;
            }
        });

        int isForce = newsVersion.getIs_force();
        // An is_force below 1 gives an optional prompt with a grey Not now button. A value of 1 or
        // more gives a mandatory prompt with no negative button, which neither back press nor an
        // outside tap can dismiss.
        if (isForce < 1) {
            if (TextUtils.isEmpty(newVersion)) {
                builder.title(R.string.update_available);
            }
            builder.negativeText(R.string.update_not_now);
            builder.negativeColor(0xff999999);
        } else {
            sIsForceUpdate = true;
            sIsShow = false;
            if (TextUtils.isEmpty(newVersion)) {
                builder.title(DisplayUtils.getString(R.string.update_mandatory));
            }
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
        }
        mUpdateDialog = builder.build();
        mUpdateDialog.show();
    }

}
