/*
 * Works out a device identifier once per process and keeps it in a static field. On first use,
 * getOpenUDIDInContext resolves it through Utils.CONTEXT, trying the advertising ID, then
 * ANDROID_ID, then the Wi-Fi MAC, then the IMEI, and finally a random UUID. Each step ends the
 * chain as soon as it sets the field. The MAC, IMEI and UUID values are stored as MD5 hashes.
 */
package com.talsarel.ads.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

public class OpenUDID {
	public static final String TAG = "OpenUDID";
	/**
	 * Stays null until resolved. A null context leaves it null, so the next call tries again. Any
	 * Throwable during resolution sets it to an empty string, which is then returned from then on.
	 */
	private static String openUdid;
	public static final String PREF_KEY = "openudid";
	public static final String PREFS_NAME = "openudid_prefs";

	private static void initOpenUdid() {

		Context ctx = Utils.CONTEXT;
		if (ctx == null) {
			SLog.d(TAG, "context null");
			return;
		}
		resolveOpenUdid(ctx);

	}

	// 依次尝试 gaid、android_id、wifi mac、imei，最后使用随机uuid
	private static void resolveOpenUdid(Context ctx) {
		openUdid = getGaid(ctx);
		SLog.d(TAG, "gaid:" + openUdid);

		if (openUdid != null) {
			return;
		}
		String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID is used only when it is longer than 14 characters and differs from the one
		// value excluded here.
		if (androidId != null && androidId.length() > 14 && !androidId.equals("9774d56d682e549c")) {
			openUdid = androidId;
		}

		if (openUdid != null) {
			return;
		}
		udidFromMac(ctx);
		if (openUdid != null) {
			return;
		}
		openUdid = null;
		udidFromImei(ctx);
		if (openUdid == null) {
			String uuid = getUUID();
			openUdid = Utils.toMd5(uuid);
		}

	}

	private static void udidFromImei(Context ctx) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			// IMEIs starting with "000" are skipped. An IMEI shorter than 3 characters makes
			// substring throw; the exception is swallowed and the field stays null, so the UUID
			// fallback runs.
			if (imei != null && !imei.substring(0, 3).equals("000")) {
				openUdid = Utils.toMd5(new StringBuilder().append("IMEI:").append(imei).toString());
			}
		} catch (Exception ex) {

		}
	}

	private static void udidFromMac(Context ctx) {
		try {
			WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			if (mac != null && !mac.equals("02:00:00:00:00:00"))
				openUdid = Utils.toMd5(new StringBuilder().append("WIFIMAC:").append(mac).toString());
		} catch (Exception e) {

		}
	}

	/**
	 * Any exception from the advertising ID lookup, including the one thrown on the main thread,
	 * makes this return null, and resolution moves on to ANDROID_ID.
	 */
	public static String getGaid(Context context) {
		try {
			AdvertisingIdClient.Info advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			return advertisingInfo.getId();
		} catch (Exception e) {
			SLog.d(TAG, e.getLocalizedMessage());
			e.printStackTrace();
			return null;
		}
	}

	public static String getOpenUDIDInContext() {
		if (openUdid == null) {
			try {
				initOpenUdid();
			} catch (Throwable ex) {
				SLog.d(TAG, ex.getLocalizedMessage());
				openUdid = "";
			}
		}
		return openUdid;
	}

	public static String getUUID() {
		try {
			return UUID.randomUUID().toString();
		} catch (Throwable e) {

		}
		String s = new StringBuilder().append(System.currentTimeMillis()).append("_").append(SystemUtil.getImei()).append("_").append(Math.random()).toString();

		return s;
	}
}
