/*
 * Carries the ad type, ad id, show type and cache route, bound to snake_case JSON keys by
 * @SerializedName.
 */
package ph.com.landerix.wemedia;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取签到奖励页广告
 */
public class AdsSignInReward implements Serializable {
    @SerializedName("ads_type")
    private String adsType;

    @SerializedName("ads_id")
    private String adsId;

    @SerializedName("ads_show_type")
    private String adsShowType;

    @SerializedName("cache_route")
    private String cacheRoute;

    /**
     * Unlike most of the ad classes here, no getter in this class replaces null with "". A missing
     * key reaches the caller as null.
     */
    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getAdsId() {
        return adsId;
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
