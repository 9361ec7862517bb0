package ph.com.beldelix;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import ph.com.landerix.AdLocationInfo;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.NewsUser;
import ph.com.ixsazo.AdLocationQueue;
import ph.com.ixsazo.OkHttpUtil;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.calnovik.KmApplication;

/**
 * Singleton that queues ad events tagged with the device location and uploads them in one batch
 * request.
 */
public class SendLocationTask {
    public static final String LOCATION_TYPE_LAUNCH = "luanch";
    public static final String LOCATION_TYPE_AD_EXPOSURE = "ads_exposure";
    public static final String LOCATION_TYPE_GPS_COLLECT = "gps_collect";
    public static final String LOCATION_TYPE_AD_CLICK = "ads_click";

    public static final String LOCATION_AD_TYPE_FEED = "feed";      //信息流广告
    public static final String LOCATION_AD_TYPE_H5_CHEST = "h5_chest";  //h5：宝箱
    public static final String LOCATION_AD_TYPE_H5_MALL = "h5_mall";    //h5：积分商城

    public static final String LOCATION_AD_TYPE_H5_SIGN_IN = "h5_signin";   //h5 签到
    public static final String LOCATION_AD_TYPE_H5_MISSION = "h5_mission";    //h5 任务中心
    public static final String LOCATION_AD_TYPE_H5_LUCKY_SPIN = "h5_luckyspin";    //h5 幸运转盘

    public static final String LOCATION_AD_TYPE_CONTENT = "content";    //图集详情
    public static final String LOCATION_AD_TYPE_VIDEO = "video";    //视频
    public static final String LOCATION_AD_TYPE_SPLASH = "splash";  //开屏

    private static final String ENCODE_NAME = "utf-8";
    /**
     * Holder idiom: the instance is built only on first getInstance() call, and class loading
     * makes that thread-safe without locking.
     */
    private static class SendLocationTaskHolder{
        private static final SendLocationTask INSTANCE = new SendLocationTask();
    }

    private SendLocationTask() {}
    private ReentrantLock mReentrantLock = new ReentrantLock();
    private List<Call> mCallList = new ArrayList<>();
    public static SendLocationTask getInstance() {
        return SendLocationTaskHolder.INSTANCE;
    }

    private String getMainUrl() {
        return UrlManager.getMainUrl();
    }

    /**
     * Builds the URL query string from getParams(). A null value is sent as "key=" with nothing
     * after it. Every entry ends with '&', so the result has a trailing '&'.
     */
    private String composeParams() {
        Map<String, Object> params = getParams();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            try {
                sb.append(URLEncoder.encode(param.getKey(), ENCODE_NAME)).append('=');
                if (param.getValue() != null) {
                    sb.append(URLEncoder.encode(String.valueOf(param.getValue()), ENCODE_NAME));
                }
                sb.append('&');
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * HashMap gives no key order, so the query parameters can come out in any order.
     */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>(16);
        String token = ConfigUtil.getString("device_token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        NewsUser user = UserManager.getUser();
        if (user!=null) {
            params.put("userid", user.getUserNews().getUserId());
        }
        params.put("app_version", AppVersionManager.getAppVersionName());
        params.put("language", DeviceUtil.getLanguage());
        params.put("device_string", DeviceUtil.getPhoneInfo(KmApplication.getContext()));
        params.put("app_version_code", String.valueOf(AppVersionManager.getAppVersionCode()));
        if (AppUtils.isLiteApp()) {
            params.put("app_type", "android-lite");
        }
        //埋点上传的时候上传服务器时间
        String timestampStr = ConfigUtil.getString("timestamp");
        if (!TextUtils.isEmpty(timestampStr)) {
            long timestamp = Long.parseLong(timestampStr);
            String elapsedRealtimeStr = ConfigUtil.getString("elapsedRealTime");
            long elapsedRealtime = !TextUtils.isEmpty(elapsedRealtimeStr)?Long.parseLong(elapsedRealtimeStr) : 0;
            //秒
            long diff = (SystemClock.elapsedRealtime() - elapsedRealtime)/1000 ;
            timestamp = timestamp + diff;
            params.put("timestamp", String.valueOf(timestamp));
        }
        return params;
    }

    /**
     * 记录一条带位置信息的广告埋点，可附带点就通广告信息
     */
    public void addTask(String pAdsType, String pType, DjtAdInfo pDjtAdInfo, String pAdsUrl) {
        double latitude = LocationUtils.getInstance().getLatitude();
        double longitude = LocationUtils.getInstance().getLongitude();
        // -9999 marks an unknown location. The event is dropped unless both coordinates are known.
        if (latitude != -9999 && longitude != -9999) {
            AdLocationInfo adInfo = new AdLocationInfo();
            // Defaults to the open-screen ad id. The id from pDjtAdInfo replaces it when that
            // argument is given.
            String pOpenScreenAdId = AdsNewUtils.getInstance().getOpenScreenAdId();
            adInfo.setAds_id(pOpenScreenAdId);
            if (null != pDjtAdInfo) {
                adInfo.setAds_name(pDjtAdInfo.getAdvertiseName());
                adInfo.setAds_id(pDjtAdInfo.getAdId());
                adInfo.setAds_order_id(pDjtAdInfo.getOrderId());
                adInfo.setAds_order_title(pDjtAdInfo.getTitle());
            } else {
                AppUtils.debugLog("DJT 点就通信息为null");
            }
            adInfo.setAds_type(pAdsType);
            adInfo.setType(pType);
            // Seconds, to match the server timestamp in getParams().
            adInfo.setTimestamp(System.currentTimeMillis() / 1000);
            adInfo.setLatitude(latitude);
            adInfo.setLongitude(longitude);
            adInfo.setAds_url(pAdsUrl);
            AdLocationQueue.get().add(adInfo);
        }
    }

    /**
     * Posts every queued point as a JSON array. Nothing is sent when the queue is empty or no main
     * URL is set.
     */
    public void sendTask() {
        List<AdLocationInfo> allPoint = AdLocationQueue.get().getAllPoint();
        if (allPoint.isEmpty()) {
            return;
        }
        String mainUrl = getMainUrl();
        if (TextUtils.isEmpty(mainUrl)) {
            return;
        }
        final String url = mainUrl + (mainUrl.endsWith("/") ? "" : "/") + "User/batch_add_gps_record?" + composeParams();
        Request.Builder builder = new Request.Builder();
        JSONArray jsonArray = new JSONArray();
        try {
            for (AdLocationInfo adLocationInfo : allPoint) {
                // Gson serialises the bean field by field. Re-parsing it into a JSONObject lets it
                // be put into the org.json array.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(adLocationInfo));
                jsonArray.put(jsonObject);
            }
            AppUtils.debugLog("TaskArray" + jsonArray);
        } catch (Exception e) {
            e.toString();
        }
        String paramsJson = jsonArray.toString();
        builder.url(url);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson);
        builder.post(requestBody);
        Call call = OkHttpUtil.getClient().newCall(builder.build());
        mReentrantLock.lock();
        mCallList.add(call);
        mReentrantLock.unlock();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailure(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                // A non-2xx status goes down the failure path.
                if (!response.isSuccessful()) {
                    onFailure(call);
                    return;
                } else {
                    AppUtils.debugLog("TaskArray" + "Success");
                    // A 2xx status other than 200 goes down the failure path. Both paths only
                    // remove the call from mCallList.
                    if (response.code() == 200) {
                        onSuccess(call, response);
                    } else {
                        onFailure(call);
                    }
                }
            }

            private void onFailure(Call call) {
                if (mCallList != null && call != null) {
                    mReentrantLock.lock();
                    mCallList.remove(call);
                    mReentrantLock.unlock();
                }
            }

            private void onSuccess(Call call, Response response) {
                if (mCallList != null && call != null) {
                    mReentrantLock.lock();
                    mCallList.remove(call);
                    mReentrantLock.unlock();
                }
            }
        });
    }

    /**
     * Throws away every queued point that has not been sent.
     */
    public void onDestroy() {
        AdLocationQueue.get().clear();
    }
}
