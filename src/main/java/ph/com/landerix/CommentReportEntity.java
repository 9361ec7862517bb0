package ph.com.landerix;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One reason a comment can be reported for.
 */
public class CommentReportEntity implements Serializable {

    private static long serialVersionUID = 1L;

    @SerializedName("report_code")
    private String reportCode;
    @SerializedName("report_name")
    private String reportName;

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
