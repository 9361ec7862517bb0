/*
 * Fetches the current mall activity promotion and reports its image URL, jump URL and jump title
 * to a listener. loadMallActivityTask runs a MallActivityTask, parses the JSON reply into
 * HotActivityFeed with Gson, and then calls loadSuccess or loadFail. The class is a lazily created
 * singleton.
 */
package ph.com.beldelix;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import ph.com.landerix.me.HotActivityFeed;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.MallActivityTask;

/**
 * 商城活动内容
 */
public class MallActivityTaskUtils {

    public static MallActivityTaskUtils getInstance() {
        return MallActivityHolder.INSTANCE;
    }

    private static class MallActivityHolder {
        private static final MallActivityTaskUtils INSTANCE = new MallActivityTaskUtils();
    }

    public void loadMallActivityTask(Context context, LoadMallActivityListener loadMallActivityListener) {
        // A null context returns without calling the listener at all, while the listener itself
        // must be non-null.
        if (context == null)
            return;
        MallActivityTask mallActivityTask = new MallActivityTask(context);
        mallActivityTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // An empty reply, or any reply containing "[", counts as a failure before
                    // parsing.
                    if (TextUtils.isEmpty(response) || response.contains("[")) {
                        loadMallActivityListener.loadFail();
                        return;
                    }
                    HotActivityFeed hotActivityFeed = new Gson().fromJson(response, HotActivityFeed.class);

                    // If the feed or its data is null, neither callback is called.
                    if (hotActivityFeed != null && hotActivityFeed.getData() != null) {
                        String imageUrl = hotActivityFeed.getData().getNew_image_url();
                        String activityUrl = hotActivityFeed.getData().getJump_url();
                        String activityText = hotActivityFeed.getData().getJump_title();
                        // The image and jump URLs are required, but the title may be empty.
                        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(activityUrl)) {
                            loadMallActivityListener.loadFail();
                            return;
                        }
                        loadMallActivityListener.loadSuccess(imageUrl, activityUrl, activityText);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error, or an exception thrown from loadSuccess, also ends in
                    // loadFail.
                    loadMallActivityListener.loadFail();
                }
            }

            @Override
            public void onFail(String message, int code) {
                loadMallActivityListener.loadFail();
            }
        });
        mallActivityTask.execute();
    }

    public interface LoadMallActivityListener {
        void loadSuccess(String imageUrl, String activityUrl, String activityText);

        void loadFail();
    }
}
