/*
 * Holds one news source's id, display names and photo, read from a JSON object. parseEntity copies
 * each of the four fields from the key of the same name, and optString stores an empty string
 * rather than null for any missing key.
 */
package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

public class NewsSourceModel extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    /**
     * Read from the "source_id" key, the same key NewsTab uses for its id.
     */
    private String source_id;

    private String photo;

    private String source_name;

    private String short_name;

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setSource_id(jsonObject.optString("source_id"));
        setSource_name(jsonObject.optString("source_name"));
        setShort_name(jsonObject.optString("short_name"));
        setPhoto(jsonObject.optString("photo"));
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }
}
