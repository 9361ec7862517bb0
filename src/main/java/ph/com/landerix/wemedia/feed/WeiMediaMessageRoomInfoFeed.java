package ph.com.landerix.wemedia.feed;

import java.io.Serializable;

import ph.com.landerix.wemedia.WeMediaMessageRoomInfoEntity;

public class WeiMediaMessageRoomInfoFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private WeMediaMessageRoomInfoEntity data;

    public WeMediaMessageRoomInfoEntity getData() {
        return data;
    }

    public void setData(WeMediaMessageRoomInfoEntity data) {
        this.data = data;
    }
}
