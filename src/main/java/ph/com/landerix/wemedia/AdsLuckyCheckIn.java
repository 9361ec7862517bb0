/*
 * Holds one ad slot's settings mapped from JSON by Gson: type, id, cache route, button text, name
 * and icon. @SerializedName ties each camel-case field to a snake_case key. Only the type and id
 * getters guard against null.
 */
package ph.com.landerix.wemedia;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdsLuckyCheckIn implements Serializable {
    @SerializedName("ads_type")
    private String adsType;
    @SerializedName("ads_id")
    private String adsId;
    /**
     * Bound to the key cache_route even though the field and its accessors are spelled cacheRout.
     * Code that goes through the accessors never sees the key name.
     */
    @SerializedName("cache_route")
    private String cacheRout;
    @SerializedName("ads_button")
    private String adsButton;
    @SerializedName("advertise_name")
    private String advertiseName;
    @SerializedName("advertise_icon")
    private String advertiseIcon;


    /**
     * Returns "" when ads_type was missing, so a comparison such as getAdsType().equals(x) cannot
     * throw on null.
     */
    public String getAdsType() {
        return adsType == null ? "" : adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getAdsId() {
        return adsId == null ? "" : adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setCacheRout(String cacheRout) {
        this.cacheRout = cacheRout;
    }

    public String getCacheRout() {
        return cacheRout;
    }

    /**
     * Button, name and icon are returned exactly as stored, so each one is null when its key was
     * absent.
     */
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
