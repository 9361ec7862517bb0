/*
 * Serializable holder of five ad display strings with no accessors and no JSON parsing.
 */
package ph.com.landerix;

import java.io.Serializable;

/**
 * 新闻广告实体
 *
 *
 */
public class NewsAdInfo implements Serializable{

	private String ads_button;
	private String ads_title;
	private String ads_video_url;
	private String advertiser_icon;
	private String advertiser_name;
}
