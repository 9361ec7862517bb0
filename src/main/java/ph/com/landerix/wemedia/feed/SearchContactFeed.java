package ph.com.landerix.wemedia.feed;

import java.io.Serializable;
import java.util.List;

import ph.com.landerix.wemedia.ContactEntity;

public class SearchContactFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private List<ContactEntity> data;

    public List<ContactEntity> getData() {
        return data;
    }

    public void setData(List<ContactEntity> data) {
        this.data = data;
    }
}
