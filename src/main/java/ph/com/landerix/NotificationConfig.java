package ph.com.landerix;

import java.io.Serializable;

/**
 * Tip asking the user to turn notifications on.
 */
public class NotificationConfig implements Serializable {

    private static long serialVersionUID = 1L;

    private String title;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
