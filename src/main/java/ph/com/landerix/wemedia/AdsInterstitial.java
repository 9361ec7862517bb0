/*
 * Holds the settings for interstitial ads. It has four nested holders, each with an ad type
 * string, an ad id string and an int switch, plus a cache key and two int limits. A caller reads a
 * holder through its getter on this object and then reads that holder's own getters. The outer
 * getters return fields as stored, so a holder that was never set comes back as null. The holders'
 * string getters turn null into "", so code reading a present holder needs no null check on type
 * or id.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

public class AdsInterstitial implements Serializable {
	/**
	 * Java serialization compares this value when reading, and a stream written under a different
	 * value fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Has no null fallback: getCache_key returns null until setCache_key is called.
	 */
	private String cache_key;
	private InterstitialOpenAppBean interstitial_open_app;
	private InterstitialEvokeAppBean interstitial_evoke_app;
	private InterstitialSwitchTabBean interstitial_switch_tab;
	private InterstitialEnterMallBean interstitial_enter_mall;
	/**
	 * This field and interval_time are primitives, so they read as 0 when never set or when the
	 * source had no value for them.
	 */
	private int max_show;
	private int interval_time;

	public InterstitialOpenAppBean getInterstitial_open_app() {
		return interstitial_open_app;
	}

	public void setInterstitial_open_app(InterstitialOpenAppBean interstitial_open_app) {
		this.interstitial_open_app = interstitial_open_app;
	}

	public InterstitialEvokeAppBean getInterstitial_evoke_app() {
		return interstitial_evoke_app;
	}

	public void setInterstitial_evoke_app(InterstitialEvokeAppBean interstitial_evoke_app) {
		this.interstitial_evoke_app = interstitial_evoke_app;
	}

	public InterstitialSwitchTabBean getInterstitial_switch_tab() {
		return interstitial_switch_tab;
	}

	public void setInterstitial_switch_tab(InterstitialSwitchTabBean interstitial_switch_tab) {
		this.interstitial_switch_tab = interstitial_switch_tab;
	}

	public InterstitialEnterMallBean getInterstitial_enter_mall() {
		return interstitial_enter_mall;
	}

	public void setInterstitial_enter_mall(InterstitialEnterMallBean interstitial_enter_mall) {
		this.interstitial_enter_mall = interstitial_enter_mall;
	}

	public int getMax_show() {
		return max_show;
	}

	public void setMax_show(int max_show) {
		this.max_show = max_show;
	}

	public int getInterval_time() {
		return interval_time;
	}

	public void setCache_key(String cache_key) {
		this.cache_key = cache_key;
	}

	public String getCache_key() {
		return cache_key;
	}

	public void setInterval_time(int interval_time) {
		this.interval_time = interval_time;
	}

	/**
	 * This and the other three holders are inner, non-static classes with identical fields and
	 * accessors. Building one outside this class needs an enclosing instance, as in outer.new
	 * InterstitialEnterMallBean(). Serializing a holder also writes the AdsInterstitial it belongs
	 * to.
	 */
	public class InterstitialEnterMallBean implements Serializable {
		private String ads_type;
		private String ads_id;
		/**
		 * An int, so it defaults to 0 and has no null case, unlike the two strings beside it.
		 */
		private int ads_open;

		public String getAds_type() {
			// Returns "" rather than null when the type was never set, so callers can call equals
			// or concatenate without a check.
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

		public int getAds_open() {
			return ads_open;
		}

		public void setAds_open(int ads_open) {
			this.ads_open = ads_open;
		}
	}

	public class InterstitialSwitchTabBean implements Serializable {
		private String ads_type;
		private String ads_id;
		private int ads_open;

		/**
		 * Uses the same null-to-"" rule as the other holders' type and id getters.
		 */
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

		public int getAds_open() {
			return ads_open;
		}

		public void setAds_open(int ads_open) {
			this.ads_open = ads_open;
		}
	}

	public class InterstitialEvokeAppBean implements Serializable {
		private String ads_type;
		private String ads_id;
		private int ads_open;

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

		public int getAds_open() {
			return ads_open;
		}

		public void setAds_open(int ads_open) {
			this.ads_open = ads_open;
		}
	}

	public class InterstitialOpenAppBean implements Serializable {
		private String ads_type;
		private String ads_id;
		private int ads_open;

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

		public int getAds_open() {
			return ads_open;
		}

		public void setAds_open(int ads_open) {
			this.ads_open = ads_open;
		}
	}
}
