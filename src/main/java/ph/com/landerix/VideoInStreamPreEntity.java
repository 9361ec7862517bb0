/*
 * Holds the pre slot's ad type, id and play time as plain strings. VideoInStreamEntity hands it
 * out only when ads_id is non-empty, so an empty id turns the slot off.
 */
package ph.com.landerix;

import java.io.Serializable;

public class VideoInStreamPreEntity implements Serializable {
    private static long serialVersionUID = 1L;
    private String ads_type;

    private String ads_id;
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
    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getPlay_time() {
        return play_time;
    }
}
