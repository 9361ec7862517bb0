package ph.com.landerix;

import java.io.Serializable;

public class PromotionEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String pid;
    private String title;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
