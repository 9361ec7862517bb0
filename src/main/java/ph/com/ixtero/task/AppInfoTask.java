/*
 * POST task fetching NewsAppInfo from Listing/get_app_info, always requesting the en_US language.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsAppInfo;
import ph.com.ixtero.BaseNetworkTask;

public class AppInfoTask extends BaseNetworkTask<NewsAppInfo> {

    public AppInfoTask(Context context) {
        super(context);
    }

    /**
     * Forwards the flag unchanged to the two-argument superclass constructor; the one-argument
     * form leaves that choice to the superclass.
     */
    public AppInfoTask(Context context, boolean isList) {
        super(context, isList);

    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("language", "en_US");
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "Listing/get_app_info";
    }
}
