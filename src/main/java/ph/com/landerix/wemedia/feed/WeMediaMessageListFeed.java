package ph.com.landerix.wemedia.feed;

import java.io.Serializable;
import java.util.List;

import ph.com.landerix.wemedia.WeMediaMessageEntity;

public class WeMediaMessageListFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private List<WeMediaMessageEntity> data;

    public List<WeMediaMessageEntity> getData() {
        return data;
    }

    public void setData(List<WeMediaMessageEntity> data) {
        this.data = data;
    }
}
