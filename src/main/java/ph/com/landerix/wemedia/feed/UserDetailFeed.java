package ph.com.landerix.wemedia.feed;

import java.io.Serializable;

import ph.com.landerix.wemedia.UserDetailEntity;

public class UserDetailFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private UserDetailEntity data;

    public UserDetailEntity getData() {
        return data;
    }

    public void setData(UserDetailEntity data) {
        this.data = data;
    }
}
