/*
 * Parameterless POST to comments/report_list that fetches the report reasons; the response type is
 * Object.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * Get report reason.
 *
 */
public class CommentReportReasonTask extends BaseNetworkTask<Object> {

    public CommentReportReasonTask(Context context) {
        super(context);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "comments/report_list";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }
}
