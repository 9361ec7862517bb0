/*
 * Downloads the user policy page and stores its body in ConfigUtil under "user_policy". The
 * constructor starts the request, so the first getInstance call triggers the fetch. Later
 * getInstance calls return the same object without fetching again.
 */
package ph.com.beldelix;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoadPolicy {
    public LoadPolicy() {
        HttpUtil.sendOkHttpRequest("http://www.newsapp.example/about/Policy.html", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is saved whatever the HTTP status, while a network failure stores
                // nothing.
                ConfigUtil.saveString("user_policy", response.body().string());
            }
        });
    }


    private static LoadPolicy instance = null;

    public static LoadPolicy getInstance() {
        if (instance == null) {
            synchronized (LoadPolicy.class) {
                if (instance == null) {
                    instance = new LoadPolicy();
                }
            }
        }
        return instance;
    }
}
