/*
 * Reports this device's push token to the server together with two flags: the app's own push
 * switch and the system notification permission. The class is a lazily created singleton. Nothing
 * is sent until a "pushToken" value exists in ConfigUtil.
 */
package ph.com.beldelix;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.AddPushTokenTask;
import ph.com.calnovik.KmApplication;

public class PushSendServerUtils {


    private static class Holder {
        /**
         * The holder class is loaded on the first getInstance call, so the JVM creates the
         * singleton once without explicit locking.
         */
        private static final PushSendServerUtils instance = new PushSendServerUtils();
    }

    public static PushSendServerUtils getInstance() {
        return Holder.instance;
    }

    public void sendPushInfoToServer() {
        // Without a stored token the call only logs and sends nothing.
        if (TextUtils.isEmpty(ConfigUtil.getString("pushToken"))) {
            Log.d("PushSendServerUtils", "PushSendServerUtils");
            return;
        }

        // 推送开关与系统通知权限一并上报
        boolean notification = ConfigUtil.getBoolean(ConfigUtil.mPref, "pushNotification", true);
        boolean bool = NotificationsUtils.isNotificationEnabled(KmApplication.getContext());
        // The "pushNotification" switch defaults to true when unset. The permission flag comes
        // from isNotificationEnabled, which also reports true on reflection errors.
        new AddPushTokenTask(KmApplication.getContext(), ConfigUtil.getString("pushToken"), notification, bool)
                .execute(new INetworkTask.ResponseListener() {
                    // The server result is ignored, and nothing is retried on failure.
                    @Override
                    public void onSuccess(List data, int type) {

                    }

                    @Override
                    public void onFailed(String failedMessage, int resultCode) {

                    }
                });

    }


}
