package ph.com.landerix.wemedia;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 阅读奖励弹框广告
 */
public class AdsReadReward implements Serializable {

    private static long serialVersionUID = 1L;

    @SerializedName("ads_id")
    private String adsId;

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }
}
