/*
 * Parameterless POST to Comments/comment_agreement that fetches the comment policy; the response
 * type is Object.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * Get comment policy
 *
 */
public class GetCommentPolicyTask extends BaseNetworkTask<Object> {

    public GetCommentPolicyTask(Context context) {
        super(context);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "Comments/comment_agreement";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }
}
