/*
 * Requests one page of system notices with a POST to SystemNotice/system_notice_list, passing page
 * and page size as given.
 */
package ph.com.ixtero.task.jifen;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class GetMessageNoticeTask extends BaseNetworkTask<Object> {

    private String page;
    private String pageSize;

    public GetMessageNoticeTask(Context context, String page, String pageSize) {
        super(context);
        this.page = page;
        this.pageSize = pageSize;
    }


    @Override
    public void getParams(Map<String, Object> params) {
        // TextUtils.isEmpty treats null and "" alike, so either one omits that key; for example,
        // page "2" with a null size sends only page=2.
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            params.put("pagesize", pageSize);
        }
    }

    @Override
    public String endPointName() {
        return "SystemNotice/system_notice_list";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
