/*
 * Deletes messages through SnippetSns/del_messages using GET, passing the constructor's string as
 * the single "list" parameter; responses are typed as WeiBoEntity.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.wemedia.WeiBoEntity;
import ph.com.ixtero.BaseNetworkTask;

public class DeleteMessageTask extends BaseNetworkTask<WeiBoEntity> {

    private String list;

    public DeleteMessageTask(Context context, String list) {
        super(context);
        this.list = list;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // No splitting or formatting happens here; the caller's string becomes the value exactly
        // as given.
        params.put("list", list);
    }

    @Override
    public String endPointName() {
        return "SnippetSns/del_messages";
    }

    @Override
    public int method() {
        return Method.GET;
    }
}
