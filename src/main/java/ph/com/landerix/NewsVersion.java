package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * App update info from the global config ("app_update_info"). One shared instance: GlobalConfig
 * parses into it and AppUpdateManager reads it. is_update above 0 offers the update, is_force of
 * 1 or more makes it mandatory.
 */
public class NewsVersion extends BaseEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private static final NewsVersion sNewsVersion = new NewsVersion();

    private String version;
    private String title;
    private String message;
    private String download;
    private int is_update;
    private int is_force;

    public static NewsVersion get() {
        return sNewsVersion;
    }

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setVersion(jsonObject.optString("version"));
        setTitle(jsonObject.optString("title"));
        setMessage(jsonObject.optString("message"));
        setDownload(jsonObject.optString("download"));
        setIs_update(jsonObject.optInt("is_update"));
        setIs_force(jsonObject.optInt("is_force"));
    }

    /**
     * Forgets the update, so no prompt is shown until the config is parsed again.
     */
    public void clear() {
        version = null;
        title = null;
        message = null;
        download = null;
        is_update = 0;
        is_force = 0;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }
}
