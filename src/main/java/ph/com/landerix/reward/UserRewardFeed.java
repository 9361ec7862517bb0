package ph.com.landerix.reward;

import java.io.Serializable;

public class UserRewardFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private int error;
    private UserRewardEntity data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public UserRewardEntity getData() {
        return data;
    }

    public void setData(UserRewardEntity data) {
        this.data = data;
    }
}
