package ph.com.landerix.wemedia.feed;

import java.io.Serializable;
import java.util.List;

import ph.com.landerix.wemedia.WeiBoExtendEntity;

public class WeMediaMessageWeiBoFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private int error;
    private List<WeiBoExtendEntity> data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<WeiBoExtendEntity> getData() {
        return data;
    }

    public void setData(List<WeiBoExtendEntity> data) {
        this.data = data;
    }
}
