package ph.com.landerix.jifen;

import java.io.Serializable;
import java.util.List;

public class SystemNoticeFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private List<SystemNoticeEntity> data;

    public List<SystemNoticeEntity> getData() {
        return data;
    }

    public void setData(List<SystemNoticeEntity> data) {
        this.data = data;
    }
}
