/*
 * Mutable holder for one comment report: the comment's id and text, the chosen report type, a
 * free-text other reason and the news item id. CommentReportReasonSubmit reads each getter once to
 * build its request parameters, and it implements Serializable so an instance can go through Java
 * serialization.
 */
package ph.com.ixtero.pojo;

import java.io.Serializable;

public class CommentReportPoJo implements Serializable {

    private String commentId;
    private String commentContent;
    /**
     * Sent by CommentReportReasonSubmit as the "data" parameter.
     */
    private String otherReason;
    private String reportType;
    /**
     * Sent as the "nid" parameter of the report request.
     */
    private String newsId;

    public CommentReportPoJo(String commentId, String commentContent, String otherReason, String reportType,
                             String newsId) {
        this.commentId = commentId;
        this.commentContent = commentContent;
        this.otherReason = otherReason;
        this.reportType = reportType;
        this.newsId = newsId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
