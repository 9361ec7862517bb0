package ph.com.landerix;

import java.io.Serializable;
import java.util.List;

public class CommentReportReasonFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private List<CommentReportEntity> data;

    public List<CommentReportEntity> getData() {
        return data;
    }

    public void setData(List<CommentReportEntity> data) {
        this.data = data;
    }
}
