/*
 * Stand-in for com.km.kmstring.KmStringUtil (outside code, not served by the registry): each value
 * comes from a Java system property, with a default on this machine (127.0.0.1) or a placeholder.
 * backend.port (default 18080) names the port of the backend replacement.
 */
package com.km.kmstring;

public class KmStringUtil {

    private static String backend() {
        return "http://127.0.0.1:" + System.getProperty("backend.port", "18080");
    }

    /** Base address of the global config service; the caller appends "/GlobalConfig/get_info". */
    public static String getReleaseGlobalConfigUrl() {
        return System.getProperty("kmstring.globalConfigUrl", backend());
    }

    /** Base address of the H5 (web) pages; callers append paths such as "/MyWallet/index". */
    public static String getReleaseH5Url() {
        return System.getProperty("kmstring.h5Url", backend() + "/h5");
    }

    /** Secret appended to request parameters before they are signed. */
    public static String getReleaseSignKey() {
        return System.getProperty("kmstring.signKey", "local-sign-key");
    }

    /** API version shown on the developer settings screen. */
    public static String getReleaseVersion() {
        return System.getProperty("kmstring.releaseVersion", "1.0");
    }

    /** AppsFlyer dev key (placeholder). */
    public static String getAppsFlyerReleaseKey() {
        return System.getProperty("kmstring.appsFlyerReleaseKey", "placeholder-appsflyer-key");
    }

    /** Firebase Cloud Messaging sender id used for AppsFlyer uninstall tracking (placeholder). */
    public static String getGCMProjectNumber() {
        return System.getProperty("kmstring.gcmProjectNumber", "000000000000");
    }
}
