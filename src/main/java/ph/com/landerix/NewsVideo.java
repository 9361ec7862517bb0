/*
 * Holds one video's source address, alternate address, reference, description, duration and size.
 * parseable turns down any JSON object whose "src" is missing or empty before it defers to the
 * base-class check. parseEntity copies the string fields from keys of the same name. height and
 * width are never read from JSON here; only their setters fill them.
 */
package ph.com.landerix;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class NewsVideo extends BaseEntity implements Serializable {
    @Override
    public boolean parseable(JSONObject jsonObject) {
        String videoPath = jsonObject.optString("src");
        if (TextUtils.isEmpty(videoPath))
            return false;
        return super.parseable(jsonObject);
    }

    private static long serialVersionUID = 1L;
    private String oss_src;
    private String src;
    private String ref;

    private String desc;
    /**
     * Both duration values are kept as the text the JSON gives, with no number conversion.
     */
    private String duration;
    private String duration_str;

    /**
     * These stay 0 until a setter is called, because parseEntity does not read them.
     */
    private int height;
    private int width;
    @Override
    public void parseEntity(JSONObject jsonObject) {
        setOss_src(jsonObject.optString("oss_src"));
        setSrc(jsonObject.optString("src"));
        setRef(jsonObject.optString("ref"));
        setDesc(jsonObject.optString("desc"));
        // A failure while setting the duration fields is printed and ignored, and src, desc and
        // the other earlier fields stay set.
        try {
            setDuration(jsonObject.optString("duration"));
            setDuration_str(jsonObject.optString("duration_str"));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public String getOss_src() {
        return oss_src;
    }

    public void setOss_src(String oss_src) {
        this.oss_src = oss_src;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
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

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration_str(String duration_str) {
        this.duration_str = duration_str;
    }

    public String getDuration_str() {
        return duration_str;
    }
}
