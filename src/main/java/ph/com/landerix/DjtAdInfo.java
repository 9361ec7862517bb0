package ph.com.landerix;

import java.io.Serializable;

/**
 * Self-served advert shown in a slot, as reported to the exposure and click pings.
 */
public class DjtAdInfo implements Serializable {

    private static long serialVersionUID = 1L;

    private String adId;
    private String orderId;
    private String title;
    private String advertiseName;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdvertiseName() {
        return advertiseName;
    }

    public void setAdvertiseName(String advertiseName) {
        this.advertiseName = advertiseName;
    }
}
