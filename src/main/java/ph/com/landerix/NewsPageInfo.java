package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Paging of an article's comments; total is the number of comments.
 */
public class NewsPageInfo extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    private int total;

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setTotal(jsonObject.optInt("total"));
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
