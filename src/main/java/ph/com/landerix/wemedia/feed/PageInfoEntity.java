package ph.com.landerix.wemedia.feed;

import java.io.Serializable;

public class PageInfoEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
