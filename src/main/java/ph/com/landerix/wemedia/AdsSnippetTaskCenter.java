/*
 * Holds a slot's ad type, id, button text, name and icon, bound to snake_case JSON keys through
 * @SerializedName. Only type and id have null-to-"" getters.
 */
package ph.com.landerix.wemedia;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 任务中心广告
 */
public class AdsSnippetTaskCenter implements Serializable {
    @SerializedName("ads_type")
    private String adsType;

    @SerializedName("ads_id")
    private String adsId;

    @SerializedName("ads_button")
    private String adsButton;

    @SerializedName("advertise_name")
    private String advertiseName;

    @SerializedName("advertise_icon")
    private String advertiseIcon;


    /**
     * Returns "" when ads_id was absent, so a caller can pass the result straight on without a
     * null check.
     */
    public String getAdsId() {
        return adsId == null ? "" : adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public String getAdsType() {
        return adsType == null ? "" : adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    /**
     * Button, name and icon have no fallback, so each returns null when its key was absent.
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
