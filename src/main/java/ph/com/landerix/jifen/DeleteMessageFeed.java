package ph.com.landerix.jifen;

import java.io.Serializable;

public class DeleteMessageFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private int error;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
