package ph.com.lorvolix.dao;

/**
 * Cached city of the Local tab; the table holds the last list fetched from Area/list.
 */
public class DBCity {

    private Long id;
    private String display_name;
    private String value;
    private String initial;

    public DBCity() {
    }

    public DBCity(Long id) {
        this.id = id;
    }

    public DBCity(Long id, String display_name, String value, String initial) {
        this.id = id;
        this.display_name = display_name;
        this.value = value;
        this.initial = initial;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

}
