/*
 * Holds one article interstitial ad setting: type and id strings plus an int open flag. The string
 * getters never return null.
 */
package ph.com.landerix;

import java.io.Serializable;

/**
 * 文章插页广告设置
 */
public class AdInterstitialReadArticle implements Serializable {
    private String ads_type;
    private String ads_id;
    private int ads_open;

    public String getAds_type() {
        return ads_type == null ? "" : ads_type;
    }

    public void setAds_type(String ads_type) {
        this.ads_type = ads_type;
    }

    public String getAds_id() {
        return ads_id == null ? "" : ads_id;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    /**
     * ads_open is a primitive int and reads 0 until setAds_open is called.
     */
    public int getAds_open() {
        return ads_open;
    }

    public void setAds_open(int open) {
        ads_open = open;
    }
}
