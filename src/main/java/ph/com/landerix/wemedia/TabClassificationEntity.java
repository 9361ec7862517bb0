package ph.com.landerix.wemedia;

import java.io.Serializable;

public class TabClassificationEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String id;
    private String name;
    private String icon;
    private String source_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSource_count() {
        return source_count;
    }

    public void setSource_count(String source_count) {
        this.source_count = source_count;
    }
}
