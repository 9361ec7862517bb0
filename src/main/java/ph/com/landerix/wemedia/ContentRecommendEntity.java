/*
 * Holds one recommendation ad entry: type, id and a background colour string. Type and id getters
 * return "" for null.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

public class ContentRecommendEntity implements Serializable {
	private static long serialVersionUID = 1;

	private String ads_type;
	private String ads_id;
	private String background_color;

	public String getAds_type() {
		return ads_type == null ? "" : ads_type;
	}

	public void setAds_type(String ads_type) {
		this.ads_type = ads_type;
	}

	public String getAds_id() {
		return ads_id == null ? "" : ads_id;
	}

	public void setAds_id(String ads_id) {
		this.ads_id = ads_id;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	/**
	 * Returned as stored, with no format check and no fallback, so it can be null.
	 */
	public String getBackground_color() {
		return background_color;
	}
}
