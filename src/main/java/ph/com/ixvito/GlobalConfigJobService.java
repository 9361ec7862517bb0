/*
 * Fetches the global app configuration as a scheduled job and hands off to the next startup steps.
 * onStartJob either starts a GlobalConfigTask or, if this instance has already stored a config,
 * only requests the device token. On a non-empty response, the first GlobalConfig is written into
 * ConfigUtil, the menu-activity and ads caches are reset, and an app-update event is posted. Then
 * either DeviceTokenService is started or init data is requested. The flag and the saved
 * JobParameters are shared between onStartJob and the asynchronous callback, which finishes the
 * job: without reschedule on success, with reschedule on failure or an empty response.
 */
package ph.com.ixvito;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ph.com.draberex.CallBackJobService;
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
import ph.com.beldelix.ConfigUtil;

public class GlobalConfigJobService extends CallBackJobService {

    /**
     * Set to true only after a non-empty response has been stored. A later onStartJob on this same
     * instance then skips the fetch and only starts the device-token step.
     */
    private boolean mIsGetGlobalConfig = false;
    /**
     * Saved by onStartJob so the network callback can call jobFinished for the right job. Each new
     * start overwrites it.
     */
    private JobParameters mJobParameters;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        mJobParameters = jobParameters;
        // When config is already stored, the job is finished right here without rescheduling, even
        // though onStartJob still returns true below.
        if (mIsGetGlobalConfig) {
            getDeviceToken();
            jobFinished(jobParameters, false);
        } else {
            getGlobalConfig();
        }

        // Returning true keeps the job open while the network callback runs after this method
        // returns; the callback finishes it.
        return true;
    }

    /**
     * Returning false tells JobScheduler not to reschedule a job it stops. The running
     * GlobalConfigTask is not cancelled here.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
    /**
     * Holds the single in-flight config request, so a new fetch can cancel the previous one.
     */
    private GlobalConfigTask mGlobalConfigTask;


    /**
     * Cancelling any earlier task first means only one response listener is live for this instance
     * at a time.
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
                // the job is finished for the scheduler to run again after its backoff.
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
                    // An empty content_back leaves the stored back_to_main unchanged. "1" stores
                    // true, and any other non-empty value, e.g. "0", stores false.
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
                            // argument. This happens only when both the application context and
                            // the menu activity info are non-null.
                            ImageLoader.getInstance().displayImage(getApplication(), ActiveUtils.getInstance().getMenuActivityInfo().getActivities_cover(), null);
                        }
                    }
                    // Gson serializes the ads object to JSON, which is stored as a single string
                    // before the ads cache is reset.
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
                    // cold_boot of 0 keeps whatever value was stored earlier.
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
                    // Listeners get this event before the device-token or init-data step starts.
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
                    // Both device-token branches finish the job without asking for a reschedule.
                    jobFinished(mJobParameters, false);
                } else {
                    sendFailed();
                    // Passing true asks JobScheduler to run the job again under its 10-minute
                    // linear backoff.
                    jobFinished(mJobParameters, true);
                }
            }

            @Override
            public void onFailed(String s, int i) {
                // Failure is reported, then the scheduler runs the job again after the backoff
                // that GlobalConfigService.start sets.
                sendFailed();
                jobFinished(mJobParameters, true);
            }
        });
    }

    /**
     * Passes this service as the context to DeviceTokenService.start.
     */
    private void getDeviceToken(){
        DeviceTokenService.start(this);
    }

    /**
     * On Android O and later, InitDataJobService is scheduled through JobScheduler; older versions
     * start InitDataService directly.
     */
    private void getInitData(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            doJobService();
        }else {
            InitDataService.start(this);
        }
    }

    /**
     * Uses job id 1, the same id GlobalConfigService gives GlobalConfigJobService. JobScheduler
     * keeps one job per id, so scheduling here replaces any pending job with that id.
     */
    private void doJobService() {
        try {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder = new JobInfo.Builder(1,
                    new ComponentName(this, InitDataJobService.class));
            // The job becomes eligible after 1 ms. The 10 ms override deadline lets it run even if
            // the network condition below is not yet met. TimeUnit.MILLISECONDS.toMillis returns
            // its argument unchanged.
            builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(1)); // 执行的最小延迟时间
            builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(10)); // 执行的最长延时时间
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);// 执行的网络条件

            // With a 10-minute base and linear backoff, reschedules wait about 10, then 20, then
            // 30 minutes, and so on.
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
