/*
 * Fires an asynchronous HTTP GET and hands the outcome to an OkHttp Callback, silently ignoring
 * blank or non-http addresses.
 */
package ph.com.beldelix;

import android.text.TextUtils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {
    public static void sendOkHttpRequest(String address, Callback callback) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // The prefix test also admits "https" URLs, and a rejected address never calls back.
        if (!address.startsWith("http")) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(address).get().build();
        // enqueue returns at once, and the callback runs on an OkHttp worker thread rather than
        // the UI thread.
        client.newCall(request).enqueue(callback);
    }
}
