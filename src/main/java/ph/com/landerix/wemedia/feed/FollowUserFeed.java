package ph.com.landerix.wemedia.feed;

import java.io.Serializable;

public class FollowUserFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private int error;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
