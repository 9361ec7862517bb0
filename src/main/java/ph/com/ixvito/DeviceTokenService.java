/*
 * Started service that runs the same device-token fetch and retry cycle, with this service as the
 * context, each time it gets a non-null start intent. The static start() does not launch this
 * service; it hands the caller's context to the shared DeviceTokenInstance, which performs its own
 * fetch. Success stores the token fields, starts the init-data work and sends the success
 * broadcast; failure broadcasts and retries at once.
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

import ph.com.draberex.CallBackService;
import ph.com.landerix.DeviceToken;
import ph.com.jlog.JLog;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.DeviceTokenTask;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;

public class DeviceTokenService extends CallBackService {

    public static void start(Context context) {
        AppUtils.debugLog("DeviceToken---start");
        DeviceTokenInstance.getInstance().start(context);
    }

    private DeviceTokenTask mDeviceTokenTask;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as delivered when the system restarts the service after its process was
        // killed, skips the fetch and just returns the base class's start mode.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Each start command cancels any tracked fetch and begins a new one, so only the latest
        // request stays referenced.
        getDeviceToken();

        AppUtils.debugLog("DeviceToken---onStart");

        return super.onStartCommand(intent, flags, startId);

    }

    private void getDeviceToken() {
        if (mDeviceTokenTask != null) {
            mDeviceTokenTask.cancel();
            mDeviceTokenTask = null;
        }

        mDeviceTokenTask = new DeviceTokenTask(this);
        mDeviceTokenTask.execute(new INetworkTask.ResponseListener<DeviceToken>() {

            @Override
            public void onSuccess(List<DeviceToken> dataList, int code) {
                // Only the first entry counts; the token, current time in milliseconds and expiry
                // are saved under "device_token", "device_token_addtime" and
                // "device_token_expire", which the other two fetchers write too.
                if (dataList != null && dataList.size() > 0) {

                    DeviceToken deviceToken = dataList.get(0);
                    ConfigUtil.saveString("device_token", deviceToken.getDevice_token());
                    ConfigUtil.saveString("device_token_addtime", String.valueOf(System.currentTimeMillis()));
                    ConfigUtil.saveString("device_token_expire", deviceToken.getExpire());
                    getInitData();
                    sendSuccess();
                    JLog.d("DeviceToken", "sendSuccess");
                } else {
                    // Broadcast first, then a new request with no delay or limit on attempts.
                    sendFailed();
                    getDeviceToken();
                    JLog.e("DeviceToken", "sendFailed");
                }
            }

            @Override
            public void onFailed(String errorDescription, int errorCode) {
                sendFailed();
                getDeviceToken();
                JLog.d("DeviceToken", "sendFailed");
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
            // Job id 1 matches the other fetchers, so this schedule replaces any pending init-data
            // job rather than adding a second.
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
}
