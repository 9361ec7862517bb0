/*
 * Fetches a device token through one shared holder, stores it with ConfigUtil and announces the
 * outcome with a "com.device.token" broadcast. start() must run first because it sets the context
 * used by the task, the broadcast and the follow-up scheduling. A failed or empty response
 * immediately starts a new request, with no delay or limit on attempts. On success it schedules
 * InitDataJobService on API 26 and above, or starts InitDataService on older versions.
 */
package ph.com.ixvito;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ph.com.landerix.DeviceToken;
import ph.com.jlog.JLog;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.DeviceTokenTask;
import ph.com.beldelix.ConfigUtil;

/**
 * Process-wide holder that fetches the device token using the application context of the context passed to start().
 */
public class DeviceTokenInstance {


    private static DeviceTokenInstance instance;
    private Context mContext;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DeviceTokenInstance getInstance() {

        if (instance == null) {

            synchronized (DeviceTokenInstance.class) {
                if (instance == null) {
                    instance = new DeviceTokenInstance();
                }

            }

        }

        return instance;

    }

    private DeviceTokenTask mDeviceTokenTask;

    public void start(Context context) {
        // Keeping the application context rather than the caller's lets the holder outlive an
        // activity or service passed in.
        mContext = context.getApplicationContext();
        getDeviceToken();
    }

    private void getDeviceToken() {
        // Cancelling and replacing the previous task means only the newest request is tracked,
        // which the retries from the callback below depend on.
        if (mDeviceTokenTask != null) {
            mDeviceTokenTask.cancel();
            mDeviceTokenTask = null;
        }

        mDeviceTokenTask = new DeviceTokenTask(mContext);
        mDeviceTokenTask.execute(new INetworkTask.ResponseListener<DeviceToken>() {

            @Override
            public void onSuccess(List<DeviceToken> dataList, int code) {
                // Only the first token in the list is kept; its value, the local save time in
                // milliseconds and the server's expiry string are stored before the success
                // broadcast.
                if (dataList != null && dataList.size() > 0) {
                    DeviceToken deviceToken = dataList.get(0);
                    ConfigUtil.saveString("device_token", deviceToken.getDevice_token());
                    ConfigUtil.saveString("device_token_addtime", String.valueOf(System.currentTimeMillis()));
                    ConfigUtil.saveString("device_token_expire", deviceToken.getExpire());
                    sendSuccess();
                    getInitData();
                    JLog.d("DeviceToken", "sendSuccess");
                } else {
                    getDeviceToken();
                    sendFailed();
                    JLog.e("DeviceToken", "sendFailed");
                }
            }

            @Override
            public void onFailed(String errorDescription, int errorCode) {
                getDeviceToken();
                sendFailed();
                JLog.d("DeviceToken", "sendFailed");
            }
        });
    }

    private void getInitData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            doJobService();
        } else {
            InitDataService.start(mContext);
        }
    }

    private void doJobService() {
        try {
            JobScheduler mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Job id 1 is shared with the other token fetchers, so a new schedule replaces a
            // pending job with that id; the job may run from 1 ms, must run by 10 ms, needs any
            // network and backs off linearly from 10 minutes.
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(mContext,
                    InitDataJobService.class));
            builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(1));
            builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(10));
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            builder.setBackoffCriteria(TimeUnit.MINUTES.toMillis(10), JobInfo.BACKOFF_POLICY_LINEAR);
            builder.setRequiresCharging(false);
            mJobScheduler.schedule(builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendSuccess() {
        sendReceiver(true, true);
    }

    protected void sendFailed() {
        sendReceiver(false, false);
    }


    /**
     * b becomes the boolean extra "device_token": true after a stored token, false after a failed
     * attempt.
     */
    protected void sendReceiver(boolean b, boolean type) {
        // 发送广播

        Intent intent = new Intent("com.device.token");
        intent.putExtra("device_token", b);
        mContext.sendBroadcast(intent);
    }
}
