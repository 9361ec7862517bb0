package ph.com.landerix.wemedia;

import java.io.Serializable;

/**
 * A user in follow, fan, search and recommendation lists; follow_id is the paging cursor.
 */
public class ContactEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String uid;
    private String uname;
    private String avatar;
    private String follow_id;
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

    public String getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(String follow_id) {
        this.follow_id = follow_id;
    }

    public FollowStateEntity getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(FollowStateEntity follow_state) {
        this.follow_state = follow_state;
    }
}
