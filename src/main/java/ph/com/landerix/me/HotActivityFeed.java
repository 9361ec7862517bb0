package ph.com.landerix.me;

import java.io.Serializable;

public class HotActivityFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private MeActivityEntity data;

    public MeActivityEntity getData() {
        return data;
    }

    public void setData(MeActivityEntity data) {
        this.data = data;
    }
}
