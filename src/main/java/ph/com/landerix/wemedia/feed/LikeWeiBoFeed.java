package ph.com.landerix.wemedia.feed;

import java.io.Serializable;

/**
 * data.status is 1 when the like was recorded.
 */
public class LikeWeiBoFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private int error;
    private LikeStatus data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public LikeStatus getData() {
        return data;
    }

    public void setData(LikeStatus data) {
        this.data = data;
    }

    public static class LikeStatus implements Serializable {

        private static long serialVersionUID = 1L;

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
