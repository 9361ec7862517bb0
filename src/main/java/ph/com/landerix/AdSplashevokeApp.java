/*
 * Holds the settings for one splash ad as strings: its type, id, show type, button, advertiser
 * name and advertiser icon.
 */
package ph.com.landerix;

import java.io.Serializable;

public class AdSplashevokeApp implements Serializable {

    /**
     * Getters return fields exactly as set and null when absent. Unlike AdInterstitialReadArticle,
     * nothing here replaces null with an empty string, and no value is parsed, so ads_show_type
     * stays text.
     */
    private String ads_type;
    private String ads_id;
    private String ads_show_type;
    private String ads_button;
    private String advertise_name;
    private String advertise_icon;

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

    public String getAds_show_type() {
        return ads_show_type;
    }

    public void setAds_show_type(String ads_show_type) {
        this.ads_show_type = ads_show_type;
    }

    public String getAds_button() {
        return ads_button;
    }

    public void setAds_button(String ads_button) {
        this.ads_button = ads_button;
    }

    public String getAdvertise_name() {
        return advertise_name;
    }

    public void setAdvertise_name(String advertise_name) {
        this.advertise_name = advertise_name;
    }

    public String getAdvertise_icon() {
        return advertise_icon;
    }

    public void setAdvertise_icon(String advertise_icon) {
        this.advertise_icon = advertise_icon;
    }
}
