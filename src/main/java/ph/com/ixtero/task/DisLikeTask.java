/*
 * POST task reporting at dislike/add that the user dislikes a news item, with an optional reason.
 */
package ph.com.ixtero.task;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.ixtero.NoHandleResponseTask;

public class DisLikeTask extends NoHandleResponseTask {

    private String mNid;
    private String mReason;

    public DisLikeTask(Context context, String nid, String reason) {
        super(context);
        mNid = nid;
        mReason = reason;
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "dislike/add";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // nid is always put, even when null, while reason_text is left out entirely when the
        // reason is null or empty.
        params.put("nid", mNid);
        if (!TextUtils.isEmpty(mReason)) {
            params.put("reason_text", mReason);
        }
    }
}
