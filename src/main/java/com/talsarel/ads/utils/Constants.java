/*
 * Integer ids that tag ad sources, ad formats and feed-ad subtypes. Each group starts numbering at
 * 1, and the same values repeat across groups, so a number only has meaning together with the kind
 * of id it belongs to.
 */
package com.talsarel.ads.utils;

public final class Constants {

	// 第三方id
	public static final int PID_BAIDU = 1;
	public static final int PID_GDT = 2;
	public static final int PID_DJT = 3;
	public static final int PID_GOOGLE = 4;
	public static final int PID_FB = 5;

	public static final int PF = 2;

	// 广告形式id
	public static final int SID_SPLASH = 1;
	public static final int SID_BANNER = 2;
	public static final int SID_STREAM = 3;
	public static final int SID_VIDEO = 4;

	// 信息流广告子类型id
	public static final int STREAM_BIGPIC = 1;
	public static final int STREAM_THREEPIC = 2;
	public static final int STREAM_NATIVE_LP = 3;
	public static final int STREAM_NATIVE_LT = 4;
	public static final int STREAM_TEXT = 5;
	public static final int STREAM_VIDEO = 6;

}
