/*
 * Fetches message notices by GET from SnippetSns/get_message_notice, sending the caller's page
 * string together with a fixed limit.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class GetMessageNoticeTask extends BaseNetworkTask<Object> {

    private String page;

    private String limit = "10";

    public GetMessageNoticeTask(Context context, String page) {
        super(context);
        this.page = page;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("page", page);
        // limit is always "10"; nothing in this class changes it, so every request sends limit=10
        // whatever the page.
        params.put("limit", limit);
    }

    @Override
    public String endPointName() {
        return "SnippetSns/get_message_notice";
    }

    @Override
    public int method() {
        return Method.GET;
    }
}
