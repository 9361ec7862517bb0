/*
 * POST task to HotActivity/get_grade_status that sends how many times the app has been opened, as
 * read from the default shared preferences.
 */
package ph.com.ixtero.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;
import ph.com.beldelix.ConfigUtil;

public class FeedBackTask extends BaseNetworkTask<Object> {
    /**
     * Kept so getParams can open the preferences when parameters are built.
     */
    private Context mContext;

    public FeedBackTask(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "HotActivity/get_grade_status";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Falls back to 0 when app_open_num was never saved, and is sent as an Integer, not a
        // string.
        int open_num = ConfigUtil.getInt(sharedPreferences, "app_open_num", 0);
        params.put("open_num", open_num);
    }
}
