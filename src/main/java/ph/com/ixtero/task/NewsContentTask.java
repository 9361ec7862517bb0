/*
 * Loads the content of one news item from the "content" endpoint by POST. Instances are created
 * only through the static get factory, because the constructor is private. Parameters always
 * include the id, the mode (NORMAL_MODE or PUSH_MODE), no_recommend set to "1" and device_type set
 * to "android". trace_id and tnid are added only when they are non-empty.
 */
package ph.com.ixtero.task;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import ph.com.landerix.NewsContent;
import ph.com.ixtero.BaseNetworkTask;

public class NewsContentTask extends BaseNetworkTask<NewsContent> {

    public static final String NORMAL_MODE = "normal";
    public static final String PUSH_MODE = "push";
    private String mNid;

    private String mMode;
    /**
     * The empty default is always overwritten by the constructor, so a null traceId can reach
     * getParams, where the emptiness check skips it.
     */
    private String mTraceId = "";
    private String tNid ;

    public static NewsContentTask get(Context context, String nid, String mode, String traceId, String tNid) {
        return new NewsContentTask(context, nid, mode, traceId, tNid);
    }

    private NewsContentTask(Context context, String nid, String mode, String traceId, String tNid) {
        super(context);
        mNid = nid;
        mMode = mode;
        mTraceId = traceId;
        this.tNid = tNid;
    }

    @Override
    public String endPointName() {
        return "content";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("nid", mNid);
        params.put("mode", mMode);
        // no_recommend is sent as "1" on every request, whatever the mode.
        params.put("no_recommend", "1");
        if(!TextUtils.isEmpty(mTraceId)){
            params.put("trace_id",mTraceId);
        }
        if (!TextUtils.isEmpty(tNid)) {
            params.put("tnid",tNid);
        }
        params.put("device_type","android");
    }

    @Override
    public void callBackSuccess(List<NewsContent> newsContentList, int code) {
        super.callBackSuccess(newsContentList, code);
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
