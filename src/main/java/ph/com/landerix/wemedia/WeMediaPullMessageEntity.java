package ph.com.landerix.wemedia;

import java.io.Serializable;

/**
 * One chat message; is_me is 1 for messages the user sent.
 */
public class WeMediaPullMessageEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String message_id;
    private String content;
    private long mtime;
    private int is_me;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public int isIs_me() {
        return is_me;
    }

    public void setIs_me(int is_me) {
        this.is_me = is_me;
    }
}
