/*
 * Holds the mid slot's ad type, id, delay and play time as strings, with no parsing. As with the
 * other slots, VideoInStreamEntity returns it only when ads_id is non-empty.
 */
package ph.com.landerix;

import java.io.Serializable;

public class VideoInStreamMidEntity implements Serializable {
    private static long serialVersionUID = 1L;
    private String ads_type;

    private String ads_id;
    /**
     * This is the one field the pre and behind slots lack; it is kept as text, so callers convert
     * it.
     */
    private String delay_time;
    private String play_time;

    public String getAds_type() {
        return ads_type;
    }

    public void setAds_type(String ads_type) {
        this.ads_type = ads_type;
    }
    public String getAds_id() {
        return ads_id;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public String getDelay_time() {
        return delay_time;
    }
    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getPlay_time() {
        return play_time;
    }
}
