/*
 * Puts all SDK logging behind one static flag that starts as false, so nothing is written until
 * setDebug(true) is called, for example through AdSetting.enableAdLog. Each tag is "DJT_AD_" plus
 * an optional key, and messages pass through String.valueOf, so a null message prints as "null".
 */
package com.talsarel.ads.utils;

import android.util.Log;

public class SLog {

	private static boolean debugEnabled = false;
	private static final String PRE = "DJT_AD_";

	/**
	 * Both d overloads write at error level through Log.e rather than Log.d, so their messages
	 * appear under the same filter as errors.
	 */
	public static void d(String msg) {
		if (debugEnabled) {
			Log.e(PRE, String.valueOf(msg));
		}
	}

	public static void d(String key, String msg) {
		if (debugEnabled) {
			Log.e(PRE + key, String.valueOf(msg));

		}
	}

	public static void e(String msg) {
		if (debugEnabled) {
			Log.e(PRE, String.valueOf(msg));

		}

	}

	public static void e(String key, String msg) {
		if (debugEnabled) {
			Log.e(PRE + key, String.valueOf(msg));

		}

	}

	public static void e(String msg, Throwable tr) {
		if (debugEnabled) {
			Log.e(PRE, String.valueOf(msg), tr);

		}

	}

	public static void e(String key, String msg, Throwable tr) {
		if (debugEnabled) {
			Log.e(PRE + key, String.valueOf(msg), tr);

		}

	}

	public static void i(String msg) {
		if (debugEnabled) {
			Log.i(PRE, String.valueOf(msg));

		}

	}

	public static void i(String key, String msg) {
		if (debugEnabled) {
			Log.i(PRE + key, String.valueOf(msg));

		}

	}

	public static boolean isDebug() {
		return debugEnabled;
	}

	/**
	 * The change takes effect for every later call at once; there is no level setting per tag.
	 */
	public static void setDebug(boolean debug) {
		SLog.debugEnabled = debug;
	}

	public static void v(String msg) {
		if (debugEnabled) {
			Log.v(PRE, String.valueOf(msg));
		}
	}

	public static void v(String key, String msg) {
		if (debugEnabled) {
			Log.v(PRE + key, String.valueOf(msg));
		}
	}

	public static void w(String msg) {
		if (debugEnabled) {
			Log.w(PRE, String.valueOf(msg));

		}

	}

	public static void w(String key, String msg) {
		if (debugEnabled) {
			Log.w(PRE + key, String.valueOf(msg));

		}

	}

}
