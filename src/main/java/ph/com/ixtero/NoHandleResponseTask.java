/*
 * Parses a JSON reply with "error", "err_msg" and "data" fields and passes on only the raw "data"
 * string. An empty body fails with code 10. A body containing "<br " or invalid JSON fails with
 * 11. A non-zero "error" fails with that code and err_msg. Otherwise callBackSuccess gets a
 * one-item list, or an empty list when data is missing or empty.
 */
package ph.com.ixtero;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ph.com.jlog.JLog;

/**
 * 不按既定数据格式解析返回数据的网络请求，只把data字段原样交给回调
 */
public abstract class NoHandleResponseTask extends BaseNetworkTask<String> {

    private static final String TAG = NoHandleResponseTask.class.getSimpleName();

    public NoHandleResponseTask(Context context) {
        super(context);
        // Marked not cancellable, so finishTask skips these tasks.
        setCanCancel(false);
    }

    @Override
    public void handleSuccessResponse(String s) {

        JLog.d(TAG + ":" + s);

        if (TextUtils.isEmpty(s)) {
            callBackFailed("the response is empty", 10);
            return;
        }

        try {

            // A body containing "<br " is not parsed and is reported as a parse failure.
            if (!s.contains("<br ")) {

                JSONObject jsonObject = new JSONObject(s);
                // optInt returns 0 when "error" is missing or not numeric, so such a reply counts
                // as a success.
                int code = jsonObject.optInt("error");
                if (code != 0) {
                    callBackFailed(jsonObject.optString("err_msg"), code);
                    return;
                }
                String array =jsonObject.optString("data");
                List<String> news = new ArrayList<>(1);
                if (!TextUtils.isEmpty(array)){
                    news.add(array);
                }
                callBackSuccess(news, code);
            } else {
                callBackFailed("the response is not json", 11);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callBackFailed(e.getMessage(), 11);
        }
    }


}
