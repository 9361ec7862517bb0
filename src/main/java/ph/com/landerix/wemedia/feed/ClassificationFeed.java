package ph.com.landerix.wemedia.feed;

import java.io.Serializable;
import java.util.List;

import ph.com.landerix.wemedia.TabClassificationEntity;

public class ClassificationFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private List<TabClassificationEntity> data;

    public List<TabClassificationEntity> getData() {
        return data;
    }

    public void setData(List<TabClassificationEntity> data) {
        this.data = data;
    }
}
