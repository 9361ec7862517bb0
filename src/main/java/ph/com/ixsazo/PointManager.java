/*
 * Drains queued points in batches and posts them over HTTP. get keeps one shared instance and
 * records the latest Context. start sets the base URL; on first use it spins up a HandlerThread
 * whose TaskHandler gets one message per start call. Each message takes up to 100 points from
 * PointQueue. Points marked POINTTYPESC go to sensor_batch_add, and the batch as taken goes to
 * batch_add, both with a query string built from getParams. Live calls sit in mCallList under
 * mReentrantLock so destroy can cancel them, and failed batch_add points return to the head of the
 * queue.
 */
package ph.com.ixsazo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import ph.com.landerix.NewsUser;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.UserManager;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DeviceUtil;

/**
 * 用于将队列中捕获的动作信息上报到接口
 */
public class PointManager {
    /**
     * Static and replaced on every get call; getParams reads it for device_string.
     */
    private static Context mContext;
    private String mMainUrl;
    private HandlerThread mHandlerThread = null;
    private TaskHandler mTaskHandler = null;
    /**
     * volatile so the double-checked locking in get publishes a fully built instance; clear resets
     * it to null.
     */
    private static volatile PointManager sPointManger;
    /**
     * Holds each enqueued call until its callback removes it; every add and remove happens under
     * mReentrantLock because callbacks run on OkHttp threads.
     */
    private List<Call> mCallList = new ArrayList<>();
    private ReentrantLock mReentrantLock = new ReentrantLock();
    public static final int CONNECT_TIMEOUT = 60;
    public static final int READ_TIMEOUT = 60;
    public static final int WRITE_TIMEOUT = 60;

    private PointManager(Context context){

    }

    /**
     * The context argument overwrites mContext even when the instance already exists; the
     * constructor ignores it.
     */
    public static PointManager get(Context context){
        PointManager instance = sPointManger;
        mContext = context;
        if (instance==null){
            synchronized (PointManager.class){
                instance = sPointManger;
                if (instance==null){
                    sPointManger=instance = new PointManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs on mHandlerThread's looper, so uploads are prepared off the thread that calls start.
     */
    private class TaskHandler extends Handler {

        private final int MessageCode = 0x110;
        private final int IntervalTime = 0;
        /**
         * Milliseconds of the last run that passed the URL check; used to skip a second run in the
         * same millisecond.
         */
        private long mLastPatchTime = 0;
        private static final String ENCODE_NAME = "utf-8";
        public TaskHandler(Looper looper){
            super(looper);
        }

        /**
         * URL-encodes each entry as key=value& in HashMap iteration order. For example, token=abc
         * and language=en give "token=abc&language=en&" (or the reverse order), and a null value
         * gives "key=&". The trailing '&' is kept.
         */
        private String composeParams() {
            Map<String,Object> paramsMap = getParams();
            StringBuilder strParams = new StringBuilder();
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                try {
                    strParams.append(URLEncoder.encode(entry.getKey(), ENCODE_NAME)).append('=');
                    if (entry.getValue() != null) {
                        strParams.append(URLEncoder.encode(String.valueOf(entry.getValue()), ENCODE_NAME));
                    }
                    strParams.append('&');
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return strParams.toString();
        }

        @Override
        public void handleMessage(Message msg) {
            long currentSystemTime = System.currentTimeMillis();
        // Returns without work when no millisecond has passed since the last run, or the clock
        // went back. For example, last 5000 and now 5000 gives 0 and the message is skipped.
        if (currentSystemTime-mLastPatchTime<=0){
            return;
        }
                String mainUrl = PointManager.this.getMainUrl();
                // Returning here happens before getAllPoint, so with no URL the queue keeps its
                // points.
                if (TextUtils.isEmpty(mainUrl)){
                    return ;
                }
                // getAllPoint removes the points from the queue; from here on they live only in
                // listPoints until a failure callback puts them back.
                final List<Point> listPoints = PointQueue.get().getAllPoint();
                mLastPatchTime = currentSystemTime;

          // handler ShenCe
            List<Point> scList=new ArrayList<>();
            // Picks out points built by buildShenCePoint; they are posted separately as their own
            // JSON objects.
            for(Point point:listPoints){
                if(point.getPointType().equals("POINTTYPESC")){
                    scList.add(point);
                 }
             }
            if(scList.size()!=0) {
                handlerScPoint(scList);
            }




            // listPoints is the whole batch as taken from the queue.
            if (listPoints!=null && listPoints.size()>0){
                        StringBuilder builder = new StringBuilder();
                        builder.append(mainUrl);
                        // Adds a '/' only when it is missing; for example, "base/api" gives
                        // "base/api/IxsaZo/batch_add?token=abc&".
                        builder.append(mainUrl.endsWith("/") ? "" : "/");
                        builder.append("IxsaZo/batch_add?");
                        builder  .append(composeParams());

                        String iUrl=builder.toString();
                final Request.Builder requestBuilder = new Request.Builder();
                // The body is the JSON array produced by BaseEntity.decodeToJsonArray from the
                // batch.
                String body = BaseEntity.decodeToJsonArray(listPoints);
                requestBuilder.url(iUrl);
                requestBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body));
                Call call = OkHttpUtil.getClient().newCall(requestBuilder.build());
                // enqueue
                mReentrantLock.lock();
                // The call is registered before enqueue, so even a callback that fires at once
                // finds it in the list to remove.
                mCallList.add(call);
                mReentrantLock.unlock();
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        onFailure(call);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is never read, so it is closed first; the status code is still
                        // available afterwards.
                        response.close();
                        if (!response.isSuccessful()){
                            onFailure(call);
                            return;
                        }
                        // isSuccessful accepts any 2xx, but only 200 counts here. For example, a
                        // 204 goes to onFailure and the batch is queued again.
                        if (response.code() == 200){
                            onSuccess(call,response);
                        }else {
                            onFailure(call);
                        }
                    }

                    private void onSuccess(Call call, Response response){
                        if (mCallList!=null && call!=null){
                            mReentrantLock.lock();
                            mCallList.remove(call);
                            mReentrantLock.unlock();
                        }
                    }

                    private void onFailure(Call call){
                        // addHead true puts the failed batch ahead of points queued meanwhile, in
                        // its original order, so the next run sends it first.
                        PointQueue.get().addAll(listPoints,true);
                        if (mCallList!=null && call!=null){
                            mReentrantLock.lock();
                            mCallList.remove(call);
                            mReentrantLock.unlock();
                        }
                    }
                });
            }
        }

        /**
         * Parses each point's scJson back into a JSONObject and posts them all as one array to
         * sensor_batch_add.
         */
        private void handlerScPoint(List<Point> listPoints) {
            Log.e("神策start","start");
            String mainUrl = PointManager.this.getMainUrl();
            if (TextUtils.isEmpty(mainUrl)){
                return ;
            }
            if (listPoints!=null && listPoints.size()>0){
                StringBuilder builder = new StringBuilder();
                builder.append(mainUrl);
                builder.append(mainUrl.endsWith("/") ? "" : "/");
                builder.append("IxsaZo/sensor_batch_add?");
                builder  .append(composeParams());
                String iUrl=builder.toString();
                final Request.Builder requestBuilder = new Request.Builder();
                JSONArray ItemsArray = new JSONArray();
                // One try covers the whole loop, so a string that fails to parse ends it quietly
                // and the body holds only the objects parsed before it.
                try {
                    for(Point point:listPoints){
                        String scJson=point.getScJson();
                        JSONObject jsonObject = new JSONObject(scJson);
                        ItemsArray.put(jsonObject);
                    }
                    Log.e("ItemsArray",ItemsArray.toString());
                }catch (Exception e){
                }

                String body = ItemsArray.toString() ;
                requestBuilder.url(iUrl);
                requestBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body));
                Call call = OkHttpUtil.getClient().newCall(requestBuilder.build());
                // enqueue
                mReentrantLock.lock();
                mCallList.add(call);
                mReentrantLock.unlock();
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        onFailure(call);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        if (!response.isSuccessful()){
                            onFailure(call);
                            return;
                        }
                        if (response.code() == 200){
                            onSuccess(call,response);
                        }else {
                            onFailure(call);
                        }
                    }

                    private void onSuccess(Call call, Response response){
                        if (mCallList!=null && call!=null){
                            mReentrantLock.lock();
                            mCallList.remove(call);
                            mReentrantLock.unlock();
                        }
                    }

                    // Unlike the batch_add callback, this one does not re-queue the points; it
                    // only drops the call from mCallList.
                    private void onFailure(Call call){
                        if (mCallList!=null && call!=null){
                            mReentrantLock.lock();
                            mCallList.remove(call);
                            mReentrantLock.unlock();
                        }
                    }
                });
            }
        }
        /**
         * Each call triggers one run that handles at most 100 points; TaskHandler posts no further
         * messages by itself.
         */
        public void start(){
            sendEmptyMessage(MessageCode);
        }
        public void removeMessage(){
            removeMessages(MessageCode);
        }
    }


    /**
     * Builds the query parameters for both upload URLs, read fresh on every run.
     */
    public Map<String, Object> getParams() {
        HashMap<String, Object> paramsMap = new HashMap<>(16);


        // token and userid are added only when present; the other parameters are always put.
        String deviceToken = ConfigUtil.getString("device_token");
        if (!TextUtils.isEmpty(deviceToken)){
            paramsMap.put("token",deviceToken);
        }
        NewsUser newsUser = UserManager.getUser();
        if (newsUser!=null){
            paramsMap.put("userid",newsUser.getUserNews().getUserId());

        }
        paramsMap.put("app_version", AppVersionManager.getAppVersionName());
        paramsMap.put("language", DeviceUtil.getLanguage());
        paramsMap.put("device_string", DeviceUtil.getPhoneInfo(mContext));
        paramsMap.put("app_version_code", String.valueOf(AppVersionManager.getAppVersionCode()));


        // app_type is sent only for the lite build; otherwise the key is absent.
        if(AppUtils.isLiteApp()){
            paramsMap.put("app_type","android-lite");
        }



        // server time
        final  String strTimestamp = ConfigUtil.getString("timestamp");
        // Projects the stored server time forward by the device uptime elapsed since it was saved.
        // For example, timestamp 1000, saved elapsedRealTime 5000 and current elapsedRealtime
        // 65000 give 1000 + 60000/1000 = 1060. A missing elapsedRealTime counts as 0, so all
        // uptime since boot is added.
        if (!TextUtils.isEmpty(strTimestamp)){
            final long timestamp = Long.parseLong(strTimestamp);
            final String strElapsedRealTime = ConfigUtil.getString("elapsedRealTime");
            final long elapsedRealTime = !TextUtils.isEmpty(strElapsedRealTime)?Long.parseLong(strElapsedRealTime):0;
            final long currentLocalTimestamp = SystemClock.elapsedRealtime();
            paramsMap.put("timestamp", String.valueOf(timestamp + (currentLocalTimestamp - elapsedRealTime)/1000 ));
        }

        return paramsMap;
    }

    /**
     * The first call creates the thread and handler. Later calls reuse them and send another
     * message, and a new URL takes effect because handleMessage reads mMainUrl on each run.
     */
    public void start(String mainUrl){
        this.mMainUrl=mainUrl;
        if (mHandlerThread==null){
            mHandlerThread = new HandlerThread(PointManager.class.getSimpleName());
            mHandlerThread.start();
            mTaskHandler = new TaskHandler(mHandlerThread.getLooper());
            mTaskHandler.start();
        }else {
            if (mTaskHandler!=null){
                mTaskHandler.start();
            }
        }
    }
    /**
     * Sets the URL and starts or re-triggers the handler in the same steps as start(String).
     */
    public void start(String mainUrl,Map<String,Object> paramsMap){
        this.mMainUrl=mainUrl;
        if (mHandlerThread==null){
            mHandlerThread = new HandlerThread(PointManager.class.getSimpleName());
            mHandlerThread.start();
            mTaskHandler = new TaskHandler(mHandlerThread.getLooper());
            mTaskHandler.start();
        }else {
            if (mTaskHandler!=null){
                mTaskHandler.start();
            }
        }
    }

    private String getMainUrl(){
        return mMainUrl;
    }

    /**
     * Empties the sender and queue first, then stops the handler and forgets the singleton, and
     * finally cancels calls still in flight.
     */
    public void destroy(){
        PointSender.get().clear();
        PointQueue.get().clear();
        clear();
        cancelAllCall();
    }

    /**
     * Each call is taken out under the lock but cancelled after unlocking, so cancel never runs
     * while the lock is held. The size check outside the lock is repeated inside it before
     * removing.
     */
    private void cancelAllCall() {
        while (mCallList!=null && mCallList.size()>0){
            mReentrantLock.lock();
            if (!mCallList.isEmpty()){
                Call call = mCallList.remove(0);
                mReentrantLock.unlock();
                if (call!=null && !call.isCanceled()){
                    call.cancel();
                }
            } else {
                mReentrantLock.unlock();
            }
        }
    }

    /**
     * Nulling sPointManger makes the next get build a new instance; that instance does nothing
     * until start is called.
     */
    public void clear(){
        if (mTaskHandler!=null){
            mTaskHandler.removeMessage();
            mTaskHandler.removeCallbacksAndMessages(null);
            mTaskHandler = null;
        }
        if (mHandlerThread!=null){
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        sPointManger = null;
    }

    public static void init(Context context){

    }

}
