package ph.com.landerix;

import java.io.Serializable;

/**
 * One popup notice. notice_type "1" is an announcement, any other value a system message.
 */
public class PopupNoticeEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String id;
    private String notice_type;
    private Content data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }

    public static class Content implements Serializable {

        private static long serialVersionUID = 1L;

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
