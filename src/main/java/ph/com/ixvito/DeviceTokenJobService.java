/*
 * Job-scheduler entry point that runs the same device-token fetch as DeviceTokenInstance, using
 * this service as the context. Success stores the token fields with ConfigUtil, schedules or
 * starts the init-data work and sends the success broadcast; an empty or failed response sends the
 * failure broadcast and starts another request at once.
 */
package ph.com.ixvito;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ph.com.draberex.CallBackJobService;
import ph.com.landerix.DeviceToken;
import ph.com.jlog.JLog;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.DeviceTokenTask;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;

public class DeviceTokenJobService extends CallBackJobService {

    private DeviceTokenTask mDeviceTokenTask;

    /**
     * Returning false reports the job finished as soon as the request is issued; the response
     * arrives later through the callback, outside the job's lifetime.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        getDeviceToken();
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void getDeviceToken() {
        // Each new fetch cancels and replaces the tracked task, so a retry from the callback below
        // leaves only the newest request referenced.
        if (mDeviceTokenTask != null) {
            mDeviceTokenTask.cancel();
            mDeviceTokenTask = null;
        }

        mDeviceTokenTask = new DeviceTokenTask(this);
        mDeviceTokenTask.execute(new INetworkTask.ResponseListener<DeviceToken>() {

            @Override
            public void onSuccess(List<DeviceToken> dataList, int code) {
                if (dataList != null && dataList.size() > 0) {
                    AppUtils.debugLog("DeviceToken Jon");

                    DeviceToken deviceToken = dataList.get(0);
                    ConfigUtil.saveString("device_token", deviceToken.getDevice_token());
                    ConfigUtil.saveString("device_token_addtime", String.valueOf(System.currentTimeMillis()));
                    ConfigUtil.saveString("device_token_expire", deviceToken.getExpire());
                    // Here the init-data work is started before the success broadcast, the reverse
                    // of DeviceTokenInstance's order.
                    getInitData();
                    sendSuccess();
                    AppUtils.debugLog("DeviceTokensendSuccess");
                } else {
                    // The failure broadcast goes out before the retry starts.
                    sendFailed();
                    getDeviceToken();
                    JLog.e("DeviceToken", "sendFailed");
                }
            }

            @Override
            public void onFailed(String errorDescription, int errorCode) {
                sendFailed();
                getDeviceToken();

                AppUtils.debugLog("DeviceTokensendFailed");

            }
        });
    }

    private void getInitData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            doJobService();
        } else {
            InitDataService.start(this);
        }
    }

    private void doJobService() {
        try {
            JobScheduler mJobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Same job as the other fetchers: id 1, so rescheduling replaces a pending one, run
            // between 1 and 10 ms, any network, linear backoff from 10 minutes.
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(this,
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
