/*
 * Holds ad type, id and cache route in snake_case fields with no mapping annotations. All three
 * getters return "" in place of null.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

public class AdsSnippetMallRedeem implements Serializable {
	private static long serialVersionUID = 1;

	private String ads_type;
	private String ads_id;
	private String cache_route;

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

	/**
	 * The accessor names end in rout while the field is cache_route, so the field name and the
	 * accessor names differ.
	 */
	public void setCache_rout(String cache_route) {
		this.cache_route = cache_route;
	}

	public String getCache_rout() {
		return cache_route == null ? "" : cache_route;
	}
}
