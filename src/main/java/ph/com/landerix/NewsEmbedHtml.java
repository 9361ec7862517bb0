package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Html block embedded in an article; ref is the placeholder in the content that it replaces.
 */
public class NewsEmbedHtml extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    private String html;
    private String ref;

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setHtml(jsonObject.optString("html"));
        setRef(jsonObject.optString("ref"));
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
