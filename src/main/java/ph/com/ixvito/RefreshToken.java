package ph.com.ixvito;

import android.content.Context;
import android.os.SystemClock;

import java.util.List;

import ph.com.beldelix.ConfigUtil;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.RefreshTokenTask;
import ph.com.jlog.JLog;
import ph.com.landerix.DeviceToken;

/**
 * Renews the device token through "Token/refresh_token" and stores the new token. Calls made while
 * a refresh is running are dropped.
 */
public class RefreshToken {
    private static final long REFRESH_TIMEOUT_MS = 60 * 1000;

    private static RefreshToken instance;

    private RefreshTokenTask mRefreshTokenTask;
    private long mStartTime;

    public static synchronized RefreshToken getInstance() {
        if (instance == null) {
            instance = new RefreshToken();
        }
        return instance;
    }

    public synchronized void refreshToken(Context context) {
        if (context == null) {
            return;
        }
        if (mRefreshTokenTask != null) {
            if (SystemClock.elapsedRealtime() - mStartTime < REFRESH_TIMEOUT_MS) {
                return;
            }
            mRefreshTokenTask.cancel();
        }
        final RefreshTokenTask task = new RefreshTokenTask(context.getApplicationContext());
        mRefreshTokenTask = task;
        mStartTime = SystemClock.elapsedRealtime();
        task.execute(new INetworkTask.ResponseListener<DeviceToken>() {
            @Override
            public void onSuccess(List<DeviceToken> dataList, int code) {
                finished(task);
                if (dataList != null && dataList.size() > 0) {
                    DeviceToken deviceToken = dataList.get(0);
                    ConfigUtil.saveString("device_token", deviceToken.getDevice_token());
                    ConfigUtil.saveString("device_token_addtime", String.valueOf(System.currentTimeMillis()));
                    ConfigUtil.saveString("device_token_expire", deviceToken.getExpire());
                    JLog.d("RefreshToken", "token refreshed");
                }
            }

            @Override
            public void onFailed(String errorMsg, int errorCode) {
                finished(task);
                JLog.e("RefreshToken", errorMsg + ":" + errorCode);
            }
        });
    }

    private synchronized void finished(RefreshTokenTask task) {
        if (mRefreshTokenTask == task) {
            mRefreshTokenTask = null;
        }
    }
}
