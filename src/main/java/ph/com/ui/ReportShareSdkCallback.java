/*
 * Receives the result of MobSDK.submitPolicyGrantResult. Success saves report_share_sdk as true,
 * so reportShareSdk stops submitting; failure leaves it unset.
 */
package ph.com.ui;

import android.util.Log;

import com.mob.OperationCallback;

import ph.com.beldelix.ConfigUtil;

class ReportShareSdkCallback extends OperationCallback<Void> {

    final MainActivity mainActivity;

    ReportShareSdkCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onComplete(Void data) {
        Log.d("上报成功", "------");
        ConfigUtil.saveBoolean("report_share_sdk", true);
    }

    @Override
    public void onFailure(Throwable t) {
    }
}
