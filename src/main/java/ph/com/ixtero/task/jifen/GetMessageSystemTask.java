/*
 * Sends a POST to SystemMessage/system_message_list. The page and page size given to the
 * constructor are kept in fields, but getParams adds no parameters, so no paging values go out.
 */
package ph.com.ixtero.task.jifen;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class GetMessageSystemTask extends BaseNetworkTask<Object> {

    private String page;
    private String pageSize;

    public GetMessageSystemTask(Context context, String page, String pageSize) {
        super(context);
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String endPointName() {
        return "SystemMessage/system_message_list";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }

    @Override
    public int method() {
        return Method.POST;
    }
}
