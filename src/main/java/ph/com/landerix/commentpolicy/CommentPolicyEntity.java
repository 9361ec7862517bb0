package ph.com.landerix.commentpolicy;

import java.io.Serializable;

public class CommentPolicyEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String title;
    private String html;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
