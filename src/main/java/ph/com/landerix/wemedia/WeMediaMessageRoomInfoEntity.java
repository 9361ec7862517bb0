package ph.com.landerix.wemedia;

import java.io.Serializable;

/**
 * Chat room with one user; to_u is the other side.
 */
public class WeMediaMessageRoomInfoEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String room_id;
    private UserInfoEntity to_u;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public UserInfoEntity getTo_u() {
        return to_u;
    }

    public void setTo_u(UserInfoEntity to_u) {
        this.to_u = to_u;
    }
}
