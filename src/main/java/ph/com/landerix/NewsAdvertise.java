/*
 * Switch and display settings for one news ad slot, parsed from JSON. It reads the open flag as an
 * integer and the position, type, button, color, advertiser icon and name, and show type as
 * strings. There is no formatJson override, so formatJson() returns null.
 */
package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 新闻广告功能开关实体
 *
 *
 */
public class NewsAdvertise extends BaseEntity implements Serializable{

	private static long serialVersionUID = 1L;
	/**
	 * Initialized to 0, and optInt also gives 0 when the key is missing or non-numeric, so the
	 * slot reads as closed unless the JSON says otherwise.
	 */
	private int ads_open=0;//广告打开
	private String ads_position_id;//广告位id
	private String ads_type;//广告类型
	private String ads_button;//广告按钮
	private String background_color;//背景颜色
	private String advertiseIcon;//广告主图标
	private String advertiseName;//广告主名称
	private String ad_show_type;//广告展示类型

	/**
	 * @return the ads_open
	 */
	public int getAds_open() {
		return ads_open;
	}

	/**
	 * @param ads_open
	 *            the ads_open to set
	 */
	public void setAds_open(int ads_open) {
		this.ads_open = ads_open;
	}

	public String getAds_position_id() {
		return ads_position_id;
	}

	public void setAds_position_id(String ads_position_id) {
		this.ads_position_id = ads_position_id;
	}

	public void setAds_type(String ads_type) {
		this.ads_type = ads_type;
	}

	public String getAds_type() {
		return ads_type;
	}

	public void setAds_button(String ads_button) {
		this.ads_button = ads_button;
	}

	public String getAds_button() {
		return ads_button;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	public String getBackground_color() {
		return background_color;
	}

	public void setAdvertiseIcon(String advertiseIcon) {
		this.advertiseIcon = advertiseIcon;
	}

	public String getAdvertiseIcon() {
		return advertiseIcon;
	}

	public void setAdvertiseName(String advertiseName) {
		this.advertiseName = advertiseName;
	}

	public String getAdvertiseName() {
		return advertiseName;
	}

	public void setAd_show_type(String ad_show_type) {
		this.ad_show_type = ad_show_type;
	}

	public String getAd_show_type() {
		return ad_show_type;
	}

	@Override
	public void parseEntity(JSONObject jsonData) {
		// Missing string keys become "", not null, through optString.
		setAds_open(jsonData.optInt("ads_open"));
		setAds_position_id(jsonData.optString("ads_position_id"));

		setAds_type(jsonData.optString("ads_type"));
		setAds_button(jsonData.optString("ads_button"));
		setBackground_color(jsonData.optString("background_color"));
		// The JSON keys are advertise_icon and advertise_name, with underscores, while the fields
		// are camelCase.
		setAdvertiseIcon(jsonData.optString("advertise_icon"));
		setAdvertiseName(jsonData.optString("advertise_name"));
		setAd_show_type(jsonData.optString("ad_show_type"));
	}
}
