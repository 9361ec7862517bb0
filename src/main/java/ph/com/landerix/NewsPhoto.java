package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Picture of a news item. Width and height are the picture's pixel size, 0 when the server gives
 * none.
 */
public class NewsPhoto extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    private String src;
    private String thumb_src;
    private String ref;
    private String desc;
    private int width;
    private int height;

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setSrc(jsonObject.optString("src"));
        setThumb_src(jsonObject.optString("thumb_src"));
        setRef(jsonObject.optString("ref"));
        setDesc(jsonObject.optString("desc"));
        setWidth(jsonObject.optInt("width"));
        setHeight(jsonObject.optInt("height"));
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getThumb_src() {
        return thumb_src;
    }

    public void setThumb_src(String thumb_src) {
        this.thumb_src = thumb_src;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
