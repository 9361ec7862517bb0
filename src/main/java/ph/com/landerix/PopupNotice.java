/*
 * Groups a list of popup notice entries with two show ids in a plain holder that does no parsing
 * of its own.
 */
package ph.com.landerix;

import java.io.Serializable;
import java.util.List;

public class PopupNotice implements Serializable {

    /**
     * Null until setList is called.
     */
    private List<PopupNoticeEntity> list;

    private String notice_show_id;

    private String message_show_id;

    public List<PopupNoticeEntity> getList() {
        return list;
    }

    public void setList(List<PopupNoticeEntity> list) {
        this.list = list;
    }

    public String getNotice_show_id() {
        return notice_show_id;
    }

    public void setNotice_show_id(String notice_show_id) {
        this.notice_show_id = notice_show_id;
    }

    public String getMessage_show_id() {
        return message_show_id;
    }

    public void setMessage_show_id(String message_show_id) {
        this.message_show_id = message_show_id;
    }
}
