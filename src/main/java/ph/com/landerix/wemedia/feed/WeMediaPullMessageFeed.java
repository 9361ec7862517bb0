package ph.com.landerix.wemedia.feed;

import java.io.Serializable;
import java.util.List;

import ph.com.landerix.wemedia.WeMediaPullMessageEntity;

public class WeMediaPullMessageFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private List<WeMediaPullMessageEntity> data;

    public List<WeMediaPullMessageEntity> getData() {
        return data;
    }

    public void setData(List<WeMediaPullMessageEntity> data) {
        this.data = data;
    }
}
