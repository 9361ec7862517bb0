/*
 * POST task submitting one comment report to comments/report, copying each field of a
 * CommentReportPoJo into the request.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;
import ph.com.ixtero.pojo.CommentReportPoJo;

/**
 * Submit report reason
 *
 */
public class CommentReportReasonSubmit extends BaseNetworkTask<Object> {

    private CommentReportPoJo commentReportPoJo;

    public CommentReportReasonSubmit(Context context, final CommentReportPoJo crp) {
        super(context);
        this.commentReportPoJo = crp;
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "comments/report";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // The POJO is read when parameters are built, so setter changes made after construction
        // still reach the request; a null crp makes this throw.
        params.put("content", commentReportPoJo.getCommentContent());
        params.put("comment_id", commentReportPoJo.getCommentId());
        params.put("report_type", commentReportPoJo.getReportType());
        // The free-text other reason goes under "data".
        params.put("data", commentReportPoJo.getOtherReason());
        params.put("nid", commentReportPoJo.getNewsId());
    }
}
