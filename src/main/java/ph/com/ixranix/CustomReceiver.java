/*
 * Logs the string extra stored under "referrer" of each received broadcast; a null intent is
 * ignored, and a missing extra logs as null.
 */
package ph.com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ph.com.jlog.JLog;

public class CustomReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // referrer key为字符串"referrer"
        if (intent != null) {
            String referrer = intent.getStringExtra("referrer");
            JLog.d("referrer", "referrer" + referrer);
        }
    }

}
