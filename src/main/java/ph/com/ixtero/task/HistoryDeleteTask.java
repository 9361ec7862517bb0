/*
 * GET task deleting, via Visit/batch_del, the browsing history entries named by the caller's nids
 * string.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.BaseEntity;
import ph.com.ixtero.BaseNetworkTask;

/**
 * 删除浏览历史
 */
public class HistoryDeleteTask extends BaseNetworkTask<BaseEntity> {

    private String nids = "";

    public HistoryDeleteTask(Context context, final String nids) {
        super(context, false);
        this.nids = nids;
    }

    @Override
    public int method() {
        return Method.GET;
    }

    @Override
    public String endPointName() {
        return "Visit/batch_del";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // A null nids is sent as the text "null" rather than being left out.
        params.put("nids", "" + nids);
    }


}
