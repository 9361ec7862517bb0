/*
 * Carries one placement's ad settings. Gson's @SerializedName maps the snake_case JSON keys
 * ads_type, ads_id, ads_show_type and cache_route onto camel-case fields. Getters return these
 * values to callers.
 */
package ph.com.landerix.wemedia;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdsLuckChestReward implements Serializable {

    /**
     * Gson reads and writes this key regardless of the field name, so renaming the field leaves
     * the JSON key unchanged while the annotation stays.
     */
    @SerializedName("ads_type")
    private String adsType;

    @SerializedName("ads_id")
    private String adsId;

    @SerializedName("ads_show_type")
    private String adsShowType;

    @SerializedName("cache_route")
    private String cacheRoute;

    /**
     * Only the type and id getters turn null into "". getAdsShowType and getCacheRoute return null
     * when their key was absent.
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

    public String getAdsShowType() {
        return adsShowType;
    }

    public void setAdsShowType(String adsShowType) {
        this.adsShowType = adsShowType;
    }

    public String getCacheRoute() {
        return cacheRoute;
    }

    public void setCacheRoute(String cacheRoute) {
        this.cacheRoute = cacheRoute;
    }
}
