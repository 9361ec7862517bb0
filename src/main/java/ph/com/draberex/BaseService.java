/*
 * Base for started services: onDestroy cancels the NetworkHandler tasks registered for the
 * service, and onBind returns null, so clients cannot bind to it.
 */
package ph.com.draberex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import ph.com.ixtero.NetworkHandler;

public class BaseService extends Service {
    @Override
    public void onDestroy() {
        //销毁时取消任务
        NetworkHandler.get().finishTask(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
