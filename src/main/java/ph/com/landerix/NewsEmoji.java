package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One mood of a news item (HAPPY, MEH, SAD or ANGRY) with its share of the votes in percent.
 */
public class NewsEmoji extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    private String name;
    private int progress;

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setName(jsonObject.optString("name"));
        setProgress(jsonObject.optInt("progress"));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
