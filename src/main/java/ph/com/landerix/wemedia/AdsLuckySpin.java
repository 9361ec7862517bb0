/*
 * Holds the ad settings for one slot: type, id, cache route, button text, name and icon, with JSON
 * keys set by @SerializedName. It implements Serializable, so an instance can be written with Java
 * serialization.
 */
package ph.com.landerix.wemedia;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
* 幸运大转盘广告
* */

public class AdsLuckySpin implements Serializable {
    @SerializedName("ads_type")
    private String adsType;
    @SerializedName("ads_id")
    private String adsId;
    @SerializedName("cache_route")
    private String cacheRout;
    @SerializedName("ads_button")
    private String adsButton;
    @SerializedName("advertise_name")
    private String advertiseName;
    @SerializedName("advertise_icon")
    private String advertiseIcon;


    /**
     * Returns "" without touching the field, unlike getAdsId below.
     */
    public String getAdsType() {
        return adsType == null ? "" : adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    /**
     * Writes "" back into the field when it is null, so after the first call the object no longer
     * holds null. Gson leaves out null fields by default, so a later Gson write includes ads_id as
     * "" where it would otherwise have been left out.
     */
    public String getAdsId() {
        if (adsId == null) adsId = "";
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setCacheRout(String cacheRout) {
        this.cacheRout = cacheRout;
    }

    /**
     * Returned as stored, and null when cache_route was absent.
     */
    public String getCacheRout() {
        return cacheRout;
    }

    public String getAdsButton() {
        return adsButton;
    }

    public void setAdsButton(String adsButton) {
        this.adsButton = adsButton;
    }

    public String getAdvertiseName() {
        return advertiseName;
    }

    public void setAdvertiseName(String advertiseName) {
        this.advertiseName = advertiseName;
    }

    public String getAdvertiseIcon() {
        return advertiseIcon;
    }

    public void setAdvertiseIcon(String advertiseIcon) {
        this.advertiseIcon = advertiseIcon;
    }
}
