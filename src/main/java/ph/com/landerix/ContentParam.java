/*
 * Ad placement layout settings read from JSON. The Gson @SerializedName annotations name the same
 * keys that parseEntity reads, so Gson and the hand-written parser fill the fields from identical
 * input. There is no formatJson override, so formatJson() on this class returns null.
 */
package ph.com.landerix;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告投放布局配置
 */
public class ContentParam extends BaseEntity implements Serializable {
    @SerializedName("ads_id")
    private String adsId;
    @SerializedName("ads_type")
    private String adsType;
    private String text;
    @SerializedName("background_color")
    private String backGroundColor;
    /**
     * The title flag is kept as the raw string from title_show, not as a boolean.
     */
    @SerializedName("title_show")
    private String showTitle;

    public ContentParam(){
    }

    @Override
    public void parseEntity(JSONObject json) {
        // optString stores "" for any missing key.
        setAdsId(json.optString("ads_id"));
        setAdsType(json.optString("ads_type"));
        setText(json.optString("text"));
        setBackGroundColor(json.optString("background_color"));
        setShowTitle(json.optString("title_show"));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getShowTitle() {
        return showTitle;
    }
}
