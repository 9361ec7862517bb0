/*
 * Wraps OkHttp for the form and multipart POST requests made by BaseNetworkTask objects, as a
 * process-wide singleton that also tracks each task it starts. executeTask sorts the task's
 * parameters, signs them with an MD5 "_sign" field and posts them as a form. executeMultipartTask
 * posts strings and files unsigned and re-sends after timeouts under the task's retry policy. Both
 * add the task to a shared, synchronized list before sending, report results through
 * handleSuccessResponse or handleFailedResponse, and give the Call to the task. finishTask cancels
 * tracked tasks by Context, empties the list and drops the singleton, so the next get() builds a
 * new one.
 */
package ph.com.ixtero;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import ph.com.ixsazo.PointManager;
import ph.com.jlog.JLog;
import ph.com.dramenia.UrlManager;
import ph.com.ixtero.retry.RetryErrorException;
import ph.com.ixtero.util.GZIPMessage;
import ph.com.ixtero.util.OkHttpUtil;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.MD5Util;
import ph.com.beldelix.SendLocationTask;

/**
 * 通过Context区分请求，便于按Context取消
 *
 * okhttp 封装
 */

public class NetworkHandler {

    /**
     * Charset name passed to URLEncoder for the key=value& string built alongside each request
     * body.
     */
    private static final String ENCODE_NAME = "utf-8";
    /**
     * Tasks that were started and not yet removed; every read or write happens inside
     * synchronized(mNetworkTaskList), so this must stay the same list object for the locking to
     * hold.
     */
    private volatile List<BaseNetworkTask> mNetworkTaskList = new ArrayList<>();
    /**
     * Shared client from OkHttpUtil, used for every call and every timeout re-send.
     */
    private OkHttpClient mOkHttpClient;

    private static NetworkHandler sNetworkHandler;
    /**
     * Computed once at construction and set as the only User-Agent on each request.
     */
    private String mUserAgent;
    /**
     * Turns the body stream of a 200 response into the String passed to handleSuccessResponse.
     */
    private GZIPMessage mGzipMessage;


    /**
     * Private, so instances come only from get(), which builds them with the application Context.
     */
    private NetworkHandler(Context context) {
        mOkHttpClient = OkHttpUtil.getClient();
        mUserAgent = getUserAgent(context);
        mGzipMessage = new GZIPMessage();
    }

    private static String getUserAgent(Context context) {
        String userAgent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        int length = userAgent != null ? userAgent.length() : 0;
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if (c > '\u001f' && c < '\u007f') {//可打印ASCII范围之外的字符转成Unicode转义
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Lazily creates the singleton with double-checked locking on the class; after finishTask
     * clears sNetworkHandler, the next call creates a fresh handler with an empty task list.
     */
    public static NetworkHandler get() {

        if (sNetworkHandler == null) {
            synchronized (NetworkHandler.class) {
                if (sNetworkHandler == null) {
                    sNetworkHandler = new NetworkHandler(KmApplication.getContext());
                }
            }
        }
        return sNetworkHandler;
    }

    /**
     * Null tasks are ignored, but duplicates are not filtered, so a task added twice appears twice
     * in the list.
     */
    public void addIntoList(BaseNetworkTask task) {
        if (mNetworkTaskList != null) {
            synchronized (mNetworkTaskList) {
                if (task != null && mNetworkTaskList != null) {
                    mNetworkTaskList.add(task);
                }
            }
        }
    }

    /**
     * Removes one occurrence of the task under the list lock; a task not in the list leaves it
     * unchanged, and any exception is printed rather than thrown.
     */
    public void removeFromList(BaseNetworkTask task) {//清理当前任务
        if (task != null && mNetworkTaskList != null) {
            try {
                if (mNetworkTaskList != null) {
                    synchronized (mNetworkTaskList) {
                        if (mNetworkTaskList != null && mNetworkTaskList.size() > 0) {
                            mNetworkTaskList.remove(task);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据上下文取消未完成的任务，之后清空任务列表并释放单例
     * @param context 为null 取消全部可取消的task，非null 只取消关联该context的task
     */
    public void finishTask(Context context){
        if (mNetworkTaskList != null){
            synchronized (mNetworkTaskList){
                // An explicit iterator lets cancelled tasks be removed during the walk without a
                // ConcurrentModificationException.
                Iterator<BaseNetworkTask> itr = mNetworkTaskList.iterator();
                while (itr.hasNext()){
                    BaseNetworkTask task = itr.next();
                    // A task is skipped when it is null, when it is marked not cancellable, or
                    // when a context is given and the task's context is null or a different
                    // object; every other task gets cancel(false) and leaves the list.
                    if(task == null){
                        continue;
                    }else if(!task.canCancel()){
                        JLog.e(task.getClassName()+"不能取消");
                        continue;
                    }else if(context != null&&
                            (task.getContext() == null || task.getContext() != context)){
                        continue;
                    }
                    task.cancel(false);
                    itr.remove();
                }
            }
        }

        // Clears all remaining entries, including the skipped tasks, so those are not cancelled
        // here but are no longer tracked by this handler.
        if (mNetworkTaskList != null){
            synchronized (mNetworkTaskList){
                mNetworkTaskList.clear();
            }
        }

        // Drops the singleton; callers that still hold this instance keep using it, while get()
        // builds a new one.
        if(sNetworkHandler != null){
              sNetworkHandler = null;
        }

    }

    public void finishAllTask(){
        JLog.e("停止所有网络任务");
        // A null context matches every task, so every cancellable task is cancelled.
        finishTask(null);
    }

    /**
     * Copies into a TreeMap ordered by key, so the caller's map is not changed and iteration runs
     * in ascending key order; null or empty input returns null, not an empty map.
     */
    public Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * Sends the task's parameters as a signed form POST; the task is added to the list before the
     * URL is checked.
     */
    public void executeTask(final BaseNetworkTask task, JSONObject jsonObject) {
        if (task == null) {
            return;
        }
        addIntoList(task);
        Map<String, Object> params2Map = task.getParams();
        Map<String, Object> map = sortMapByKey(params2Map);
        // Null or empty parameters become an empty sorted map, so the signature is then the MD5 of
        // the sign key alone.
        if (map == null) {
            map = new TreeMap<>(new MapKeyComparator());
        }
        StringBuilder builder = new StringBuilder();
        Log.d("map", JSON.toJSONString(map));
        //签名：按key排序后拼接所有参数值，再加上签名key取MD5
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Values are appended with no separator, and a non-String value counts through its
            // string form (a null adds the text "null") even though only String values are sent
            // below. For example {b="2", a="1"} sorts to a, b, so "12" plus the sign key is
            // hashed.
            builder.append(entry.getValue());
        }
        builder.append(UrlManager.getSignKey());
        // _sign goes into the sorted copy after hashing, so it is not part of its own input;
        // params2Map keeps the unsigned values.
        map.put("_sign", MD5Util.MD5(builder.toString()));  //直接添加_sign参数

        Log.d("_map", MD5Util.MD5(builder.toString()));
        FormBody.Builder formBuilder = new FormBody.Builder();
        String key;
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            key = entry.getKey();
            // Only String entries reach the form, and an entry with an empty key or value is left
            // out of the body even though its value was signed.
            if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                formBuilder.add(key, value);
                try {
                    stringBuilder.append(URLEncoder.encode(key, ENCODE_NAME));
                    stringBuilder.append('=');
                    stringBuilder.append(URLEncoder.encode(value, ENCODE_NAME));
                    stringBuilder.append('&');
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        final FormBody body = formBuilder.build();

        Request.Builder builder1 = new Request.Builder();
        String url = task.hostUrl();

        // Code 15 means a missing URL and 16 a URL without a host; both are reported on the
        // calling thread and no request is sent.
        if (TextUtils.isEmpty(url)) {
            task.handleFailedResponse("url path is empty", 15);
            return;
        }

        Uri uriPath = Uri.parse(url);
        String hostStr = uriPath.getHost();

        if (TextUtils.isEmpty(hostStr)) {
            task.handleFailedResponse("network error", 16);
            return;
        }

        try {
            builder1.url(url);
            builder1.post(body);
            builder1.addHeader("Accept-Encoding", "gzip,deflate");
            // removeHeader ensures the escaped agent is the only User-Agent value.
            builder1.removeHeader("User-Agent").addHeader("User-Agent", mUserAgent);
        } catch (StringIndexOutOfBoundsException e) {
            JLog.e("hostUrl格式错误，okhttp截取有问题");
            e.printStackTrace();
        }

        final Request request = builder1.build();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp runs these callbacks on its dispatcher threads, not on the thread that called
        // executeTask.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JLog.e("OkHttpClient Call onFailure");
                // Transport errors such as timeouts or refused connections use code 17, with the
                // exception text as the message.
                task.handleFailedResponse(e.toString(), 17);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers 200 to 299; any other status is reported with the HTTP code
                // as the error code.
                if (!response.isSuccessful()) {
                    response.close();
                    task.handleFailedResponse("unknown error", response.code());
                    return;
                }

                // Only exactly 200 reads the body; another 2xx status such as 204 is closed and
                // reported as a failure with that status.
                if (response.code() == 200) {
                    String result = mGzipMessage.streamToString(response.body().byteStream());
                    task.handleSuccessResponse(result);

                } else {
                    response.close();
                    task.handleFailedResponse("unknown error", response.code());
                }
            }
        });

        // The Call is handed to the task only after it has been enqueued.
        task.setRequest(call);

        // PointManager receives the original unsigned parameters, not the sorted copy that holds
        // _sign.
        PointManager.get(KmApplication.getContext()).start(UrlManager.getMainUrl(), params2Map);
        // SendLocationTask is triggered after each form request; the multipart path does not call
        // it.
        SendLocationTask.getInstance().sendTask();
    }

    /**
     * Posts strings and files as multipart/form-data with no _sign field; params2Map is iterated
     * as given, so the part order follows that map rather than sorted key order.
     */
    public void executeMultipartTask(final BaseNetworkTask task, JSONObject jsonObject) {
        if (task == null) {
            return;
        }
        addIntoList(task);

        Map<String, Object> params2Map = task.getParams();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry entry : params2Map.entrySet()) {

            String key = (String) entry.getKey();

            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                // Part naming depends on the key prefix: "upload_photo" keys keep their name with
                // filename file.jpg, "video" keys keep theirs with file.mp4 and video/mp4, and any
                // other file goes under the fixed field name "file", so two such files share that
                // name.
                if (key.startsWith("upload_photo")) {
                    builder.addPart(
                            Headers.of("Content-Disposition", "form-data; name=\"" + key + "\";filename=\"file.jpg\""),
                            RequestBody.create(MediaType.parse("image/png"), file));
                } else if(key.startsWith("video")){
                    builder.addPart(
                            Headers.of("Content-Disposition", "form-data; name=\"" + key + "\";filename=\"file.mp4\""),
                            RequestBody.create(MediaType.parse("video/mp4"), file));
                }else{
                    builder.addPart(
                            Headers.of("Content-Disposition", "form-data; name=\"file\";filename=\"file.jpg\""),
                            RequestBody.create(MediaType.parse("image/png"), file));
                }

            }

            // String entries become plain form fields, and those with an empty key or value are
            // skipped; a value that is neither a File nor a String is not sent at all.
            if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                builder.addFormDataPart(key, value);

                try {
                    stringBuilder.append(URLEncoder.encode(key, ENCODE_NAME));
                    stringBuilder.append('=');
                    stringBuilder.append(URLEncoder.encode(value, ENCODE_NAME));
                    stringBuilder.append('&');
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        String url = task.hostUrl();

        if (TextUtils.isEmpty(url)) {
            task.handleFailedResponse("url path is empty", 15);
            return;
        }

        Uri uriPath = Uri.parse(url);
        String hostStr = uriPath.getHost();

        if (TextUtils.isEmpty(hostStr)) {
            task.handleFailedResponse("network error", 16);
            return;
        }

        try {
            builder1.url(url);
            builder1.post(body);
            builder1.addHeader("Accept-Encoding", "gzip,deflate");
            builder1.removeHeader("User-Agent").addHeader("User-Agent", mUserAgent);
        } catch (StringIndexOutOfBoundsException e) {
            JLog.e("hostUrl格式错误，okhttp截取有问题");
            e.printStackTrace();
        }
        final Request request = builder1.build();

        // Logs the method, the URL and the encoded string fields; file parts do not appear in the
        // line.
        showLog(request, stringBuilder.toString());

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JLog.e("OkHttpClient Call onFailure");
                // Only a SocketTimeoutException is retried; other IO errors fail at once with code
                // 17.
                if (e instanceof SocketTimeoutException) {
                    //超时后按重试策略重发，重试次数用完则回调失败
                    try {
                        // retry() throws RetryErrorException once the policy has no attempts left,
                        // and the task then fails with the timeout text and code 18.
                        task.getDefaultRetryPolicy().retry();
                    } catch (RetryErrorException e1) {
                        e1.printStackTrace();
                        task.handleFailedResponse(DisplayUtils.getString(R.string.text_socket_timeout), 18);
                        return;
                    }
                    // Re-sends the same built Request with this same callback, so each later
                    // timeout passes through the policy again.
                    mOkHttpClient.newCall(request).enqueue(this);


                } else {
                    task.handleFailedResponse(e.toString(), 17);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    task.handleFailedResponse("unknown error", response.code());
                    return;
                }

                if (response.code() == 200) {
                    String result = mGzipMessage.streamToString(response.body().byteStream());
                    task.handleSuccessResponse(result);

                } else {
                    response.close();
                    task.handleFailedResponse("unknown error", response.code());
                }
            }
        });

        task.setRequest(call);

        // Receives the unmodified parameter map, including any File values.
        PointManager.get(KmApplication.getContext()).start(UrlManager.getMainUrl(), params2Map);

    }


    /**
     * Writes one line to both JLog and logcat in the form "method: POST, url: <url>?a=1&b=2&", and
     * the query part keeps the trailing ampersand left by the builder loop.
     */
    private void showLog(Request request, String stringBuilder) {

        if (request == null) {
            return;
        }

        String url = request.url().url().toString();
        String type = request.method();

        JLog.e("method: " + type + ", url: " + url + "?" + stringBuilder);
        Log.e("method: ", type + ", url: " + url + "?" + stringBuilder);
    }

    /**
     * Uses natural String order, so keys sort by UTF-16 code unit: "_sign" comes after uppercase
     * keys such as "Z" and before lowercase ones such as "a". A null key throws
     * NullPointerException.
     */
    public class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

}
