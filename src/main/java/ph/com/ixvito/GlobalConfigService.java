/*
 * Starts the global configuration fetch, as a JobScheduler job on Android O and later or as this
 * started service on older versions. start picks the route: on O and later it schedules
 * GlobalConfigJobService with job id 1, and below O it stops any running instance before starting
 * this one. onStartCommand runs GlobalConfigTask unless this instance has already stored a config,
 * in which case it only requests the device token. A successful response is stored the same way as
 * in the job variant. Failures and empty responses are retried in-process through
 * retryGetGlobalConfig, and mConfigRequestCount carries the retry count across attempts.
 */
package ph.com.ixvito;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ph.com.draberex.CallBackService;
import ph.com.landerix.GlobalConfig;
import ph.com.landerix.GlobalConfigPageInfo;
import ph.com.velmetia.AppUpdateEvent;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.GlobalConfigTask;
import ph.com.calnovik.KmApplication;
import ph.com.beldelix.ActiveUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;

public class GlobalConfigService extends CallBackService {
    /**
     * Number of retries allowed after the first request; retryGetGlobalConfig compares
     * mConfigRequestCount against it.
     */
    private static final int MAX_CONFIG_RETRY = 5;

    /**
     * Set to true only after a non-empty response has been stored. Later start commands to this
     * same running instance then skip the fetch and only start the device-token step.
     */
    private boolean mIsGetGlobalConfig = false;
    /**
     * Counts retries made by this instance. It is never reset in this class, so only a new service
     * instance starts again from 0.
     */
    private int mConfigRequestCount = 0;

    /**
     * Chooses between JobScheduler and a plain started service based on the platform version.
     */
    public static void start(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppUtils.debugLog("使用--JobService");
            doGlobalJobService(context);
        } else {
            Intent service = new Intent(context, GlobalConfigService.class);
            // 如果服务正在运行，先关闭，再启动
            if (AppUtils.isServiceRunning(GlobalConfigService.class.getName())) {
                context.stopService(service);
            }
            AppUtils.debugLog("使用--普通Service");
            context.startService(service);
        }
    }

    /**
     * Same job settings as doJobService below, but for GlobalConfigJobService. Its 10-minute
     * linear backoff spaces out that job's own reschedules after a failed fetch.
     */
    private static void doGlobalJobService(Context context) {
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder = new JobInfo.Builder(1,
                    new ComponentName(context, GlobalConfigJobService.class));
            builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(1)); // 执行的最小延迟时间
            // The job becomes eligible after 1 ms. The 10 ms override deadline lets it run even
            // before the network condition is met.
            builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(10)); // 执行的最长延时时间
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);// 执行的网络条件

            builder.setBackoffCriteria(TimeUnit.MINUTES.toMillis(10), JobInfo.BACKOFF_POLICY_LINEAR); // 线性重试方案
            builder.setRequiresCharging(false); // 未充电状态
            jobScheduler.schedule(builder.build());

        } catch (Exception e) {
            // A scheduling error is only printed, and start returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent skips all work and only returns the superclass result.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        // Once config is stored, repeated starts go straight to the device-token step instead of
        // fetching again.
        if (mIsGetGlobalConfig) {
            getDeviceToken();
        } else {
            getGlobalConfig();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private GlobalConfigTask mGlobalConfigTask;

    /**
     * Cancels any earlier task so only one listener is live. Retries also come through this
     * method, so each retry replaces the previous task.
     */
    private void getGlobalConfig() {

        if (mGlobalConfigTask != null) {
            mGlobalConfigTask.cancel();
            mGlobalConfigTask = null;
        }

        mGlobalConfigTask = new GlobalConfigTask(this);
        mGlobalConfigTask.execute(new INetworkTask.ResponseListener<GlobalConfig>() {
            @Override
            public void onSuccess(List<GlobalConfig> list, int i) {
                // A null or empty list is handled like a network failure: failure is reported and
                // the request is retried.
                if (list != null && list.size() > 0) {
                    // Only the first element is used; any further entries are ignored.
                    GlobalConfig globalConfig = list.get(0);
                    // These string fields are saved on every successful response with no empty
                    // check, unlike back_to_main and the page sizes further down.
                    ConfigUtil.saveString("app_api", globalConfig.getApp_api());
                    ConfigUtil.saveString("img_domain", globalConfig.getImg_domain());
                    ConfigUtil.saveString("video_domain", globalConfig.getVideo_domain());
                    ConfigUtil.saveString("share_domain", globalConfig.getShare_domain());
                    ConfigUtil.saveString("app_polling_time", globalConfig.getApp_polling_time());
                    ConfigUtil.saveString("app_list_polling_time", globalConfig.getApp_list_polling_time());
                    ConfigUtil.saveString("menuActivitiesInfo", globalConfig.getMenu_activities_info());
                    ConfigUtil.saveString("hr_url", globalConfig.getH5_url());
                    ConfigUtil.saveString("read_news_share_tip", globalConfig.getRead_news_share_tip());
                    ConfigUtil.saveString("novice_answer", globalConfig.getNovice_answer());
                    // An empty content_back leaves back_to_main unchanged. "1" stores true, and
                    // any other non-empty value stores false.
                    if (!TextUtils.isEmpty(globalConfig.getContent_back())) {
                        if ("1".equals(globalConfig.getContent_back())) {
                            ConfigUtil.saveBoolean("back_to_main", true);
                        } else {
                            ConfigUtil.saveBoolean("back_to_main", false);
                        }
                    }
                    ConfigUtil.saveLong("app_switch_waiting_time", globalConfig.getApp_switch_waiting_time());
                    // 保存是否开启兑换与任务
                    ConfigUtil.saveInt("mall_is_open", globalConfig.getMall_is_open());
                    ConfigUtil.saveInt("task_is_open", globalConfig.getTask_is_open());
                    // 菜单托管活动缓存
                    if (!TextUtils.isEmpty(globalConfig.getMenu_activities_info())) {
                        // The menu-activity reset runs only when the new menu info is non-empty,
                        // and it comes after menuActivitiesInfo has been saved above.
                        ActiveUtils.getInstance().resetActiveInfo();

                        if (KmApplication.getContext() != null && ActiveUtils.getInstance().getMenuActivityInfo() != null) {
                            // The cover URL is passed to the image loader with a null last
                            // argument. This happens only when both the context and the menu
                            // activity info are non-null.
                            ImageLoader.getInstance().displayImage(getApplication(), ActiveUtils.getInstance().getMenuActivityInfo().getActivities_cover(), null);
                        }
                    }
                    // Gson serializes the ads object to JSON, which is stored as a string before
                    // the ads cache is reset.
                    String ads = new Gson().toJson(globalConfig.getAds()); //获取 ads 返回结果
                    ConfigUtil.saveString("adsInfoNew", ads);
                    // 重置
                    AdsNewUtils.getInstance().resetAdsInfo();

                    // 保存推送设置
                    ConfigUtil.saveString("notificationConfig", globalConfig.getNotificationConfig());

                    //保存时长奖励设置
                    ConfigUtil.saveString("timeReward", globalConfig.getTimeReward());

                    // 保存app 加载的次数信息
                    GlobalConfigPageInfo globalConfigPageInfo = globalConfig.getGlobalConfigPageInfo();
                    // A page-size value is saved only when it is positive. For example, a
                    // pull_up_page_size of 0 keeps the value stored earlier.
                    if (globalConfigPageInfo != null) {
                        if (globalConfigPageInfo.getCold_boot() > 0) {
                            ConfigUtil.saveInt("cold_boot", globalConfigPageInfo.getCold_boot());
                        }
                        if (globalConfigPageInfo.getDefault_boot() > 0) {
                            ConfigUtil.saveInt("default_boot", globalConfigPageInfo.getDefault_boot());
                        }
                        if (globalConfigPageInfo.getPull_down_page_size() > 0) {
                            ConfigUtil.saveInt("pull_down_page_size", globalConfigPageInfo.getPull_down_page_size());
                        }
                        if (globalConfigPageInfo.getPull_up_page_size() > 0) {
                            ConfigUtil.saveInt("pull_up_page_size", globalConfigPageInfo.getPull_up_page_size());
                        }
                        if (globalConfigPageInfo.getRefresh_pull_down_page_size() > 0) {
                            ConfigUtil.saveInt("refresh_pull_down_page_size", globalConfigPageInfo.getRefresh_pull_down_page_size());
                        }
                    }

                    // 获取完成
                    mIsGetGlobalConfig = true;

                    //发送获取完成周期消息
                    EventModel model = new EventModel(EventIds.EVENT_CHECKUP_UP_APP, new AppUpdateEvent());
                    // The event is posted before the device-token or init-data step starts.
                    BusProvider.getInstance().post(model);

                    // With no stored device token, only DeviceTokenService is started. Init data
                    // is not requested and sendSuccess is not sent on this path.
                    if(TextUtils.isEmpty(ConfigUtil.getString("device_token"))){
                        JLog.e("没有device_token");
                        getDeviceToken();
                    }else {
                        // Init data is requested first, then success is reported.
                        getInitData();
                        sendSuccess();
                    }
                } else {
                    sendFailed();
                    // The retry is issued immediately, with no delay between attempts.
                    retryGetGlobalConfig();
                }
            }

            @Override
            public void onFailed(String s, int i) {
                // Failure is reported, then the request is retried.
                sendFailed();
                // The retry is issued immediately, with no delay between attempts, and it counts
                // toward the same limit as empty responses.
                retryGetGlobalConfig();
            }
        });
    }

    /**
     * The first attempt plus MAX_CONFIG_RETRY retries gives at most six requests; the service then
     * stops, and the next start fetches again.
     */
    private void retryGetGlobalConfig() {
        // For example, after the first failure the count goes from 0 to 1 and a second request is
        // made. After the sixth failure the count is already 5, so the service stops itself
        // instead.
        if (mConfigRequestCount >= MAX_CONFIG_RETRY) {
            stopSelf();
        } else {
            mConfigRequestCount++;
            getGlobalConfig();
        }
    }
    /**
     * Passes this service as the context to DeviceTokenService.start.
     */
    private void getDeviceToken(){
        DeviceTokenService.start(this);
    }

    /**
     * On Android O and later, InitDataJobService is scheduled; older versions start
     * InitDataService directly.
     */
    private void getInitData(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            doJobService();
        }else {
            InitDataService.start(this);
        }
    }

    /**
     * Uses job id 1, which GlobalConfigService.doGlobalJobService also uses. JobScheduler keeps
     * one job per id, so this replaces any pending job with that id.
     */
    private void doJobService() {
        try {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder = new JobInfo.Builder(1,
                    new ComponentName(this, InitDataJobService.class));
            // The job becomes eligible after 1 ms, and the 10 ms override deadline lets it run
            // before the network condition is met.
            builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(1)); // 执行的最小延迟时间
            builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(10)); // 执行的最长延时时间
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);// 执行的网络条件

            // Linear backoff with a 10-minute base waits about 10, 20, 30 minutes and so on
            // between reschedules.
            builder.setBackoffCriteria(TimeUnit.MINUTES.toMillis(10), JobInfo.BACKOFF_POLICY_LINEAR); // 线性重试方案
            builder.setRequiresCharging(false); // 未充电状态
            jobScheduler.schedule(builder.build());

        } catch (Exception e) {
            // A scheduling error is only printed; init data is not requested by any other route.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
