package ph.com.landerix;

import java.io.Serializable;

/**
 * Result of the bind-phone reward check; text is the message shown to the user.
 */
public class BindPhoneEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
