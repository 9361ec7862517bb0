/*
 * Sorts the device's active connection into one of the NETTYPE_ codes and answers yes/no
 * connectivity questions. getNetworkType is the core: it reads ConnectivityManager's active
 * NetworkInfo and maps Wi-Fi and mobile subtypes to codes. isWifi and isNetworkAvailable are thin
 * tests on its result. isNetworkConnected checks the connected state directly, and isNetworkOnline
 * probes reachability with a ping.
 */
package ph.com.beldelix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;

import ph.com.jlog.JLog;
import ph.com.calnovik.KmApplication;

/**
 * 获取网络状态的工具类
 */
public class NetworkUtil {

    private NetworkUtil() {

    }

    /**
     * 未知网络
     */
    public static final int NETTYPE_UNKNOWN = 0;
    /**
     * 没有网络
     */
    public static final int NETTYPE_NO = 1;
    /**
     * wifi网络
     */
    public static final int NETTYPE_WIFI = 2;
    /**
     * 2G网络
     */
    public static final int NETTYPE_2G = 3;
    /**
     * 3G网络
     */
    public static final int NETTYPE_3G = 4;
    /**
     * 4G网络
     */
    public static final int NETTYPE_4G = 5;

    /**
     * 是否是wifi状态
     *
     * @param context 上下文
     * @return wifi是true
     */
    public static boolean isWifi(final Context context) {
        // A null context falls back to the application context from KmApplication.
        Context appContext = context != null ? context.getApplicationContext() : KmApplication.getContext();
        if (getNetworkType(appContext) == NETTYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 网络是否可用
     *
     * @param context 上下文
     * @return true 可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Only NETTYPE_NO counts as unavailable, so an UNKNOWN type still returns true.
        if (NetworkUtil.getNetworkType(context) == NETTYPE_NO) {
            JLog.e("网络不可用");
            return false;
        }
        return true;
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETTYPE_NO;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETTYPE_NO;
        }
        // No active network, or one that is not available, yields NETTYPE_NO. This tests
        // availability, whereas isNetworkConnected tests the connected state.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isAvailable())) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETTYPE_WIFI;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes are grouped by generation, so HSPA returns NETTYPE_3G. Any subtype not
                // listed falls through to NETTYPE_UNKNOWN.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NETTYPE_2G;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return NETTYPE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NETTYPE_4G;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return NETTYPE_UNKNOWN;
                }
                return NETTYPE_UNKNOWN;
            }
            // An active network that is neither Wi-Fi nor mobile is reported as unknown.
            return NETTYPE_UNKNOWN;
        }
        return NETTYPE_NO;
    }

    /**
     * 检查是否联网
     */
    public static boolean isNetworkConnected(Context context) {
        // context must be non-null, and a missing service or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = null;
        if (cm != null) {
            networkinfo = cm.getActiveNetworkInfo();
        }
        return networkinfo != null && networkinfo.isConnected();
    }

    public boolean isNetworkOnline(Context context) {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Runs the system ping for three packets against the host stored under "app_api" and
            // blocks until it exits, so it should stay off the UI thread. Exit code 0 gives true.
            // Any other code, an exec failure or an interruption gives false.
            Process ipProcess = runtime.exec("ping -c 3 " + ConfigUtil.getString("app_api"));
            int exitValue = ipProcess.waitFor();
            Log.i("Avalible", "Process:" + exitValue);

            if (exitValue == 0) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }


}
