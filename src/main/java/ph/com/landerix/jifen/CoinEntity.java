/*
 * Holds one general text string plus four invitation_bind strings: a url, an image, a text and a
 * title. Each has a plain getter and setter with no checks or defaults, so every getter returns
 * null until a setter or a deserializer fills it. The class implements Serializable, so an
 * instance can go through Java object serialization as a whole.
 */
package ph.com.landerix.jifen;

import java.io.Serializable;

public class CoinEntity implements Serializable {

    private static long serialVersionUID = 1l;

    private String text;

    /**
     * The four invitation_bind fields are independent: setting one never fills or clears another.
     */
    private String invitation_bind_url;

    private String invitation_bind_img;

    private String invitation_bind_text;

    private String invitation_bind_title;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getInvitation_bind_url() {
        return invitation_bind_url;
    }

    public void setInvitation_bind_url(String invitation_bind_url) {
        this.invitation_bind_url = invitation_bind_url;
    }

    public String getInvitation_bind_img() {
        return invitation_bind_img;
    }

    public void setInvitation_bind_img(String invitation_bind_img) {
        this.invitation_bind_img = invitation_bind_img;
    }

    public String getInvitation_bind_text() {
        return invitation_bind_text;
    }

    public void setInvitation_bind_text(String invitation_bind_text) {
        this.invitation_bind_text = invitation_bind_text;
    }

    public String getInvitation_bind_title() {
        return invitation_bind_title;
    }

    public void setInvitation_bind_title(String invitation_bind_title) {
        this.invitation_bind_title = invitation_bind_title;
    }
}
