package ph.com.landerix.commentpolicy;

import java.io.Serializable;

public class CommentPolicyFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private CommentPolicyEntity data;

    public CommentPolicyEntity getData() {
        return data;
    }

    public void setData(CommentPolicyEntity data) {
        this.data = data;
    }
}
