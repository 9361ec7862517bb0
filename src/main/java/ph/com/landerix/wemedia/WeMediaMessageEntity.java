package ph.com.landerix.wemedia;

import java.io.Serializable;

/**
 * One conversation of the inbox; msg_new is the number of unread messages.
 */
public class WeMediaMessageEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String uid;
    private String room_id;
    private String src;
    private String title;
    private int msg_new;
    private WeMediaPullMessageEntity last_message;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMsg_new() {
        return msg_new;
    }

    public void setMsg_new(int msg_new) {
        this.msg_new = msg_new;
    }

    public WeMediaPullMessageEntity getLast_message() {
        return last_message;
    }

    public void setLast_message(WeMediaPullMessageEntity last_message) {
        this.last_message = last_message;
    }
}
