package ph.com.landerix.wemedia;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String uid;
    private String uname;
    private String avatar;
    private FollowStateEntity follow_state;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public FollowStateEntity getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(FollowStateEntity follow_state) {
        this.follow_state = follow_state;
    }
}
