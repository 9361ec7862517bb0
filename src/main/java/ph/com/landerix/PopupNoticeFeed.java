package ph.com.landerix;

import java.io.Serializable;

public class PopupNoticeFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private PopupNotice data;

    public PopupNotice getData() {
        return data;
    }

    public void setData(PopupNotice data) {
        this.data = data;
    }
}
