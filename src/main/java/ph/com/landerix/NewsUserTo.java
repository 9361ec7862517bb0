package ph.com.landerix;

import java.io.Serializable;

public class NewsUserTo implements Serializable {
    private static long serialVersionUID = 1L;

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
