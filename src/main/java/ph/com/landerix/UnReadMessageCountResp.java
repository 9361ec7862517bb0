/*
 * Response holder for unread counts: an error code plus a data object whose public string fields
 * each hold one count as text.
 */
package ph.com.landerix;

import java.io.Serializable;

public class UnReadMessageCountResp implements Serializable {
    private static long serialVersionUID = 1L;

    public int error;
    public UnReadMessageEntity data;

    /**
     * This is an inner class, not a static one, so each instance is bound to an enclosing
     * UnReadMessageCountResp, and creating one needs an outer instance.
     */
    public class UnReadMessageEntity implements Serializable {
        public String atme;
        public String comment;
        public String digg;
        public String event_comment;
        public String follower;
        public String weiba_comment;
        public String message_count;
        public String weiba;
        public String notification;
        public String unread_digg_weibapost;
        public String unread_system_message;
        public String unread_system_notice;
    }
}
