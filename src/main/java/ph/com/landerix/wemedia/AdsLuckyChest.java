/*
 * Holds one ad slot's type, id, cache route, button text, name and icon, read from JSON through
 * the @SerializedName keys. It does not implement Serializable, so passing an instance to
 * ObjectOutputStream throws NotSerializableException, unlike the neighbouring ad classes.
 */
package ph.com.landerix.wemedia;

import com.google.gson.annotations.SerializedName;

public class AdsLuckyChest {
    @SerializedName("ads_type")
    private String adsType;
    @SerializedName("ads_id")
    private String adsId;
    /**
     * The key is cache_route while the field and accessors use cacheRout. Only the annotation
     * decides the JSON name.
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
     * Type and id fall back to "" when absent. The four other getters can return null.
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
