package ph.com.ixvito;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ph.com.calnovik.KmApplication;
import ph.com.draberex.BaseService;
import ph.com.dramenia.KeywordManager;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.TabManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.AppInfoTask;
import ph.com.ixtero.task.GetLocationTask;
import ph.com.landerix.City;
import ph.com.landerix.CityFeed;
import ph.com.landerix.NewsAppInfo;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;

/**
 * Started-service form of InitDataJobService, used below API 26: loads the channels and trending
 * keywords and the city list, and stops once both requests have ended.
 */
public class InitDataService extends BaseService {
    private static final int MAX_CATEGORY_RETRY = 5;

    private AppInfoTask mAppInfoTask;
    private int mCategoryRequestCount = 0;
    private int mFinishedCount = 0;

    public static void start(Context context) {
        context.startService(new Intent(context, InitDataService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mFinishedCount = 0;
            mCategoryRequestCount = 0;
            getCategoryList();
            getAddressList();
        }
        return START_NOT_STICKY;
    }

    private void stopRun() {
        mFinishedCount++;
        if (mFinishedCount == 2) {
            mFinishedCount = 0;
            stopSelf();
        }
    }

    private void retryGetCategoryList() {
        if (mCategoryRequestCount >= MAX_CATEGORY_RETRY) {
            mCategoryRequestCount = 0;
            stopRun();
        } else {
            mCategoryRequestCount++;
            getCategoryList();
        }
    }

    private void getCategoryList() {
        if (mAppInfoTask != null) {
            mAppInfoTask.cancel();
            mAppInfoTask = null;
        }

        mAppInfoTask = new AppInfoTask(this);
        mAppInfoTask.execute(new INetworkTask.ResponseListener<NewsAppInfo>() {
            @Override
            public void onSuccess(List<NewsAppInfo> list, int i) {
                if (list != null && list.size() > 0) {
                    NewsAppInfo newsAppInfo = list.get(0);
                    KeywordManager.get().addAllTrendingKeyword(newsAppInfo.getTrending_keywords());
                    List data = newsAppInfo.getCategory();
                    ArrayList items = new ArrayList<>(data);
                    TabManager.get().addChannelForNet(items);
                }
                mCategoryRequestCount = 0;
                stopRun();
            }

            @Override
            public void onFailed(String s, int i) {
                retryGetCategoryList();
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_GET_CHANNELS, null));
            }
        });
    }

    private void getAddressList() {
        GetLocationTask locationTask = new GetLocationTask(getApplicationContext());
        locationTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    stopRun();
                    return;
                }
                try {
                    CityFeed feed = new Gson().fromJson(s, CityFeed.class);
                    if (feed != null) {
                        List<City> itemList = feed.getData();
                        if (itemList != null && itemList.size() > 0) {
                            NewsDBManager.get().replaceDBCityEntitiesInThread(itemList);

                            String[] temp = new String[itemList.size()];
                            for (int i = 0; i < itemList.size(); i++) {
                                temp[i] = itemList.get(i).getInitial();
                            }
                            HashSet<String> initials = new HashSet<>(Arrays.asList(temp));
                            temp = initials.toArray(new String[0]);
                            Arrays.sort(temp);
                            KmApplication.tempArray = temp;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    stopRun();
                }
            }

            @Override
            public void onFail(String s, int i) {
                stopRun();
            }
        });
        locationTask.execute();
    }
}
