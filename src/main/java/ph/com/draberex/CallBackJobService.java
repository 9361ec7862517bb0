/*
 * Job service that reports a device-token outcome by broadcasting action com.device.token with the
 * boolean extra device_token; success also stops the service, while failure leaves it running.
 */
package ph.com.draberex;

import android.content.Intent;

public class CallBackJobService extends BaseJobService {

    protected void sendSuccess() {
        sendReceiver(true, true);
    }

    protected void sendFailed() {
        sendReceiver(false, false);
    }

    protected void sendReceiver(boolean success, boolean finish) {
        final Intent intent = new Intent("com.device.token");
        intent.putExtra("device_token", success);
        sendBroadcast(intent);
        if (finish) {
            stopSelf();
        }
    }

}
