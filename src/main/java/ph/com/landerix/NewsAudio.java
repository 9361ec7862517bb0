package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Audio attached to a news item.
 */
public class NewsAudio extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    private String src;

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setSrc(jsonObject.optString("src"));
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
