/*
 * Loads startup data as a scheduled job by running two independent requests at once. One is the
 * app-info request, which fills the trending keywords and the channel tabs. The other is the
 * city-list request, which fills the city database and a sorted array of initials. Each request
 * reports completion by calling stopRun exactly once, whether it succeeds or finally gives up. A
 * shared AtomicInteger counts these calls, and at 2 the service stops and the job is finished
 * without reschedule. The category request is retried up to five times; the city request is not
 * retried.
 */
package ph.com.ixvito;

import android.app.job.JobParameters;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ph.com.draberex.BaseJobService;
import ph.com.landerix.City;
import ph.com.landerix.CityFeed;
import ph.com.landerix.NewsAppInfo;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.KeywordManager;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.TabManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.AppInfoTask;
import ph.com.ixtero.task.GetLocationTask;
import ph.com.calnovik.KmApplication;

public class InitDataJobService extends BaseJobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Both requests are started here and complete asynchronously. Returning true keeps the job
        // open until stopRun finishes it.
        getCategoryList(jobParameters);
        getAddressList(jobParameters);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false tells JobScheduler not to reschedule a job it stops.
        return false;
    }


    /**
     * Holds the single in-flight app-info request so that a retry can cancel it.
     */
    private AppInfoTask mAppInfoTask;
    /**
     * Counts finished requests in the current run. It is set back to 0 once both are done, so a
     * later start on this instance counts again from zero.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);

    // 两个请求都结束后才停止任务
    private void stopRun(JobParameters jobParameters) {
        // For example, if the city result arrives first the count becomes 1 and nothing else
        // happens. When categories finish it becomes 2, it is reset, the service stops and the job
        // is finished.
        atomicInteger.incrementAndGet();
        if (atomicInteger.get() == 2) {
            atomicInteger.set(0);
            stopSelf();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Reschedule is false, so a category fetch that gave up is not retried by the
                // scheduler.
                jobFinished(jobParameters, false);
            }
        }
    }

    /**
     * Category retries made so far. It is reset on success and after giving up.
     */
    private int mCategoryRequestCount = 0;

    private void retryGetCategoryList(JobParameters jobParameters) {
        // Five retries after the first attempt allow up to six requests. Giving up still counts as
        // one finished request for stopRun.
        if (mCategoryRequestCount >= 5) {
            mCategoryRequestCount = 0;
            stopRun(jobParameters);
        } else {
            mCategoryRequestCount++;
            getCategoryList(jobParameters);
        }
    }

    private void getCategoryList(final JobParameters jobParameters) {

        // Cancelling the earlier task keeps only one app-info listener live across retries.
        if (mAppInfoTask != null) {
            mAppInfoTask.cancel();
            mAppInfoTask = null;
        }

        mAppInfoTask = new AppInfoTask(this);
        mAppInfoTask.execute(new INetworkTask.ResponseListener<NewsAppInfo>() {
            @Override
            public void onSuccess(List<NewsAppInfo> list, int i) {
                if (list != null && list.size() > 0) {
                    //初始化trending keyword
                    KeywordManager.get().addAllTrendingKeyword(list.get(0).getTrending_keywords());
                    //初始化首页顶部导航&栏目列表
                    NewsAppInfo newsAppInfo = list.get(0);
                    List data = newsAppInfo.getCategory();
                    // The category list is copied into a new ArrayList before it is handed to
                    // TabManager.
                    ArrayList items = new ArrayList<>(data);

                    TabManager.get().addChannelForNet(items);
                }

                // Any success, even with a null or empty list, resets the retry count and counts
                // as finished.
                mCategoryRequestCount = 0;
                stopRun(jobParameters);
            }

            @Override
            public void onFailed(String s, int i) {

                // The retry starts before the event is posted.
                retryGetCategoryList(jobParameters);

                // The event is posted on every failed attempt, including attempts that will be
                // retried.
                EventModel model = new EventModel(EventIds.EVENT_GET_CHANNELS, null);
                BusProvider.getInstance().post(model);
            }
        });
    }

    private void getAddressList(final JobParameters jobParameters) {
        GetLocationTask locationTask = new GetLocationTask(getApplicationContext());
        locationTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty response counts as finished and leaves the stored cities and initials
                // unchanged.
                if (TextUtils.isEmpty(s)) {
                    stopRun(jobParameters);
                    return;
                }

                try {
                    Gson gson = new Gson();
                    CityFeed feed = gson.fromJson(s, CityFeed.class);

                    if (feed != null) {
                        List<City> itemList = feed.getData();

                        if (itemList != null && itemList.size() > 0) {

                            //插入数据库
                            NewsDBManager.get().replaceDBCityEntitiesInThread(itemList);

                            // Each city's initial is collected, duplicates are removed through a
                            // HashSet, and the rest are sorted. For example, initials B, A, B
                            // become [A, B] in KmApplication.tempArray.
                            String[] temp = new String[itemList.size()];
                            for (int i = 0; i < itemList.size(); i++) {
                                temp[i] = itemList.get(i).getInitial();
                            }
                            HashSet<String> tempHashSet = new HashSet<>(Arrays.asList(temp));
                            temp = tempHashSet.toArray(new String[0]);
                            Arrays.sort(temp);
                            KmApplication.tempArray = temp;
                        }
                    }
                } catch (Exception e) {
                    // A parse or processing failure is only printed; the finally block still calls
                    // stopRun so the count can reach 2.
                    e.printStackTrace();
                } finally {
                    stopRun(jobParameters);
                }
            }

            @Override
            public void onFail(String s, int i) {
                // A failed city request is not retried; it only counts as finished.
                stopRun(jobParameters);
            }
        });
        locationTask.execute();
    }
}
