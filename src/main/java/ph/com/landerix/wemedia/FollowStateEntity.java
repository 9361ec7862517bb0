package ph.com.landerix.wemedia;

import java.io.Serializable;

/**
 * following: 1 when the current user follows this user; follower: 1 when this user follows back.
 */
public class FollowStateEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private int following;
    private int follower;

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }
}
