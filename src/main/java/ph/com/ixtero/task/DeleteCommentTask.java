/*
 * GET task hitting the same Comments/batch_del endpoint with the same ids parameter as
 * CommentDeleteTask, differing only in its Object response type.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * delete comment
 *
 */
public class DeleteCommentTask extends BaseNetworkTask<Object> {
    private String ids = "";

    public DeleteCommentTask(Context context, String ids) {
        super(context, false);
        this.ids = ids;
    }

    @Override
    public int method() {
        return Method.GET;
    }

    @Override
    public String endPointName() {
        return "Comments/batch_del";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // A null ids is sent as the text "null".
        params.put("ids",""+ids);
    }
}
