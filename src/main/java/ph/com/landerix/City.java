package ph.com.landerix;

import java.io.Serializable;

/**
 * City of the Local tab; value is what the server takes, initial the index letter.
 */
public class City implements Serializable {

    private static long serialVersionUID = 1L;

    private String display_name;
    private String value;
    private String initial;

    public City(String display_name, String value, String initial) {
        this.display_name = display_name;
        this.value = value;
        this.initial = initial;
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
