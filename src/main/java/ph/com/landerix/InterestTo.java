package ph.com.landerix;

import java.io.Serializable;

/**
 * One interest of the first-run picker; id is the tab source id it stands for.
 */
public class InterestTo implements Serializable {

    private static long serialVersionUID = 1L;

    private String id;
    private String interest_name;
    private String color;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInterest_name() {
        return interest_name;
    }

    public void setInterest_name(String interest_name) {
        this.interest_name = interest_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
