/*
 * GET task that deletes comments in one call to Comments/batch_del, passing the caller's ids
 * string unchanged.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.BaseEntity;
import ph.com.ixtero.BaseNetworkTask;

/**
 * 删除评论
 */
public class CommentDeleteTask extends BaseNetworkTask<BaseEntity> {

    private String ids = "";

    public CommentDeleteTask(Context context, final String ids) {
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
        // Concatenating with "" turns a null ids into the text "null" rather than leaving out the
        // key.
        params.put("ids", "" + ids);
    }
}
