/*
 * Holds Android package-name strings and integer type codes for social sharing targets, plus a
 * process-wide flag that init sets once.
 */
package ph.com.beldelix;

public class ShareSDKUtil {
    /**
     * Android application package names, one per sharing app.
     */
    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana" ;
    public static final String TWITTER_PACKAGE_NAME  = "com.twitter.android"  ;
    public static final String FaceBookMessengerPackageName  = "com.facebook.orca"  ;
    public static final String GooglePlusPackageName  = "com.google.android.apps.plus"  ;
    /**
     * Integer codes for each sharing target; the values are distinct but not contiguous (10, 11,
     * 14, 20 through 26).
     */
    public static final int TWITTER_TYPE = 11;
    public static final int FACEBOOK_TYPE = 10 ;
    public static final int GOOGLE_PLUS_TYPE = 14 ;
    public static final int FACE_BOOK_MESSENGER= 25 ;
    public static final int WechatType = 20;
    public static final int SinaWeiboType = 21;
    public static final int QQType = 22;
    public static final int QQZoneType = 23;
    public static final int WechatMomnetType = 24;
    public static final int Instagram = 26;

    /**
     * ShareSDK是否初始化
     */
    private static boolean sIsInit = false;

    /**
     * 标记ShareSDK为已初始化
     */
    public static synchronized void init() {
        // Repeated calls return here, so the flag is set at most once; synchronized keeps
        // concurrent callers from racing on it.
        if (sIsInit) {
            return;
        }
        sIsInit = true;
    }
}
