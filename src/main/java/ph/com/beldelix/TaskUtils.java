/*
 * Builds the shared query parameters for server requests and sends one app-launch tracking event.
 * getParams collects the values, composeParams URL-encodes them, and sendPointForOpenApp appends
 * that query to the batch endpoint on the main host. It then posts a one-element JSON array
 * through the shared OkHttp client and only logs the outcome.
 */
package ph.com.beldelix;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ph.com.landerix.NewsUser;
import ph.com.ixsazo.BaseEntity;
import ph.com.ixsazo.Point;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.util.OkHttpUtil;
import ph.com.calnovik.KmApplication;

public class TaskUtils {
    private static final String ENCODE_NAME = "utf-8";

    /**
     * Each pair becomes key=value& with UTF-8 form encoding, so a space turns into "+" and the
     * result keeps a trailing "&". Pairs follow HashMap iteration order, not insertion order.
     */
    public String composeParams() {
        Map<String, String> param = getParams();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : param.entrySet()) {
            try {
                sb.append(URLEncoder.encode(e.getKey(), ENCODE_NAME)).append('=')
                        .append(URLEncoder.encode(e.getValue(), ENCODE_NAME)).append('&');
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        return sb.toString();
    }

    public Map<String, String> getParams() {
        // The token is added only when non-empty and the user id only when a user is present. The
        // version, language and device keys are always set.
        Map<String, String> param = new HashMap<>(16);
        String token = ConfigUtil.getString("device_token");
        if (!TextUtils.isEmpty(token)) {
            param.put("token", token);
        }
        NewsUser userProfile = UserManager.getUser();
        if (userProfile != null) {
            param.put("userid", userProfile.getUserNews().getUserId());
        }
        param.put("app_version", AppVersionManager.getAppVersionName());
        param.put("language", DeviceUtil.getLanguage());
        param.put("device_string", DeviceUtil.getPhoneInfo(KmApplication.getContext()));
        return param;
    }

    public void sendPointForOpenApp() {
        String host = UrlManager.getMainUrl();
        if (TextUtils.isEmpty(host)) {
            return;
        }

        String uri = "/";
        // A slash is inserted only when the host lacks one, so hosts "h" and "h/" both give
        // "h/IxsaZo/batch_add?" followed by the encoded parameters.
        String url = host + (host.endsWith(uri) ? "" : uri) + "IxsaZo/batch_add?" + composeParams();
        // The body holds one launch event with count 1, the current time in milliseconds and the
        // device id.
        List<Point> buryInfoList = new ArrayList<>();
        Point point = new Point();
        point.setAddTime(System.currentTimeMillis());
        point.setBhv_type("launch");
        point.setBhv_cnt(1);
        point.setNid(DeviceUtil.getDeviceId());
        buryInfoList.add(point);

        final Request.Builder builder = new Request.Builder();
        String data = BaseEntity.decodeToJsonArray(buryInfoList);
        JLog.i("第一次打开app的埋点请求路径：" + url);
        JLog.i("第一次打开app的埋点提交body:" + data);
        builder.url(url);
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data));
        final Call call = OkHttpUtil.getClient().newCall(builder.build());
        // enqueue returns at once and the callbacks run later on OkHttp's threads, so the caller
        // never sees the result.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JLog.e("第一次打开app的埋点发送失败", e.getMessage());
                onFailure(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are closed and rethrown as IOException. 2xx codes other than
                // 200 are closed and logged as failures.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                if (response.code() == 200) {
                    onSuccess(call, response);
                } else {
                    response.close();
                    onFailure(call);
                }
            }

            private void onFailure(Call call) {
                JLog.i("第一次打开app的埋点发送失败");
            }

            private void onSuccess(Call call, Response response) {
                try {
                    // string() reads the whole body and closes it, so this path needs no separate
                    // close.
                    if (response == null || response.body() == null) {
                        JLog.i("第一次打开app的埋点发送成功:");
                    } else {
                        JLog.i("第一次打开app的埋点发送成功:" + response.body().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
