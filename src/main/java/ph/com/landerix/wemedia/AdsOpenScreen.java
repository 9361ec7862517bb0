/*
 * Maps the JSON keys ads_type and ads_id onto adType and adId. Both getters return "" when a key
 * was missing.
 */
package ph.com.landerix.wemedia;

import com.google.gson.annotations.SerializedName;

/*
 * 获取启动介绍页广告
 * */
public class AdsOpenScreen {

    /**
     * The key is ads_type even though the field is adType, so JSON uses the key from the
     * annotation.
     */
    @SerializedName("ads_type")
    private String adType;
    @SerializedName("ads_id")
    private String adId;

    public String getAdId() {
        return adId == null ? "" : adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdType() {
        return adType == null ? "" : adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
