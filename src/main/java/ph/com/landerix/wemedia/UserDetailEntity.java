package ph.com.landerix.wemedia;

import java.io.Serializable;

/**
 * Profile of a we-media user. The counts are display strings, such as "12" or "1.2k".
 */
public class UserDetailEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String uid;
    private String uname;
    private String avatar;
    private String follower_count;
    private String following_count;
    private String weibo_count;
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

    public String getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public String getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(String following_count) {
        this.following_count = following_count;
    }

    public String getWeibo_count() {
        return weibo_count;
    }

    public void setWeibo_count(String weibo_count) {
        this.weibo_count = weibo_count;
    }

    public FollowStateEntity getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(FollowStateEntity follow_state) {
        this.follow_state = follow_state;
    }
}
