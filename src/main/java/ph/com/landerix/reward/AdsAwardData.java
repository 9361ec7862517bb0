package ph.com.landerix.reward;

import java.io.Serializable;

/**
 * Dialog offered after a reading reward: watching the rewarded video doubles the coins.
 */
public class AdsAwardData implements Serializable {

    private static long serialVersionUID = 1L;

    private String title;
    private String desc;
    private String imageUrl;
    private String bodyImg;
    private String button_content;
    private int button_location;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBodyImg() {
        return bodyImg;
    }

    public void setBodyImg(String bodyImg) {
        this.bodyImg = bodyImg;
    }

    public String getButton_content() {
        return button_content;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    public int getButton_location() {
        return button_location;
    }

    public void setButton_location(int button_location) {
        this.button_location = button_location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
