/*
 * Fetches hot-activity data by GET from one of three endpoints, chosen by the tab string given to
 * the constructor; no parameters are sent.
 */
package ph.com.ixtero.task;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class HotActivityTask extends BaseNetworkTask<Object> {

    private String type;
    public HotActivityTask(Context context, String tab) {
        super(context);
        type = tab;
    }

    @Override
    public String endPointName() {
        // A null or empty tab falls back to the "me" endpoint, as any unrecognised value does;
        // checking first also keeps the switch from throwing, since a switch on a null String
        // throws.
        if (TextUtils.isEmpty(type)) {
            return "HotActivity/me";
        }
        switch (type) {
            case "video":
                return "HotActivity/video";
            case "home":
                return "HotActivity/home";
            case "me":
            default:
                return "HotActivity/me";
        }
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }

    @Override
    public int method() {
        return Method.GET;
    }
}
