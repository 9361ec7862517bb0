package ph.com.landerix;

import java.io.Serializable;

/**
 * Invitation poster from User/qrcode; data.url is the poster image.
 */
public class QrCodeFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private QrCode data;

    public QrCode getData() {
        return data;
    }

    public void setData(QrCode data) {
        this.data = data;
    }

    public static class QrCode implements Serializable {

        private static long serialVersionUID = 1L;

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
