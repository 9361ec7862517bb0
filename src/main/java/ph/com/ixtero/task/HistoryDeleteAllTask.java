/*
 * Parameterless GET to Visit/delete_all that clears all browsing history; its response type is
 * Integer, and it passes false to the two-argument superclass constructor.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * 清空所有浏览历史
 */
public class HistoryDeleteAllTask extends BaseNetworkTask<Integer> {

    public HistoryDeleteAllTask(Context context) {
        super(context, false);
    }

    @Override
    public int method() {
        return Method.GET;
    }

    @Override
    public String endPointName() {
        return "Visit/delete_all";
    }

    @Override
    public void getParams(Map<String, Object> params) {
    }
}
