/*
 * Holds SDK-wide configuration in static fields that the host app fills through the static setters
 * before requesting ads. Nothing here validates or stores the values elsewhere, so each setter
 * simply overwrites the previous value, and most fields start as empty strings.
 */
package com.talsarel.ads.utils;

public class AdSetting {

	public static final String SDK_VERSION_NAME = "DJT_V2.0.5";
	public static final String SDK_VERSION_CODE = "180913";
	public static String APPID = "";
	public static String GOOGLE_APPID = "";
	
	//第三方AdId
	public static String BAIDU_APPID = "";
	public static String GDT_APPID = "";
	
	public static String userTag = "";
	//是否使用广点通，百度等第三方sdk
	public static final boolean USE_THIRD_SDK = false;
	public static String GOOGLE_DEVICE_ID = "";

	/**
	 * Switches every SLog call on or off, because SLog drops all output while its debug flag is
	 * false.
	 */
	public static final void enableAdLog(boolean enable) {
		SLog.setDebug(enable);
	}

	public static void setAppId(String id) {
		APPID = id;
	}

	public static void setGoogleAppId(String id) {
		GOOGLE_APPID = id;
	}
	
	//允许将广点通和百度等第三方广告id注册进来
	public static void setOtherAppId(String gdtId,String baiduId){
		GDT_APPID = gdtId;
		BAIDU_APPID = baiduId;
	}

	public static void setUserTag(String tag) {
		userTag = tag;
	}
	
	public static void addGoogleDeviceId(String deviceId){
		GOOGLE_DEVICE_ID = deviceId;
	}
	
	public static void addFacebookDeviceId(String deviceId){
		
	}
	
	public static void clearFacebookDeviceId(){
		
	}

}
