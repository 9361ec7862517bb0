/*
 * Tracks the app's version name in stored config so that a newer build is detected at startup.
 * init seeds the stored values on a first run and compares the fixed build name from
 * getAppVersionName with the stored current name using versionCompare. When the build is newer,
 * onUpdateVersion rotates the stored names and blanks the stored app_api and admin_api values.
 */
package ph.com.dramenia;

import android.content.Context;
import android.text.TextUtils;

import ph.com.beldelix.ConfigUtil;

public class AppVersionManager {
    public static void init(Context context) {

        String lastVersionName = ConfigUtil.getString("lastVersionName");
        String nowVersionName = ConfigUtil.getString("nowVersionName");

        String appVersionName = getAppVersionName();

        //modify saved lastVersionName, this always inner version
        if (TextUtils.isEmpty(lastVersionName)) {
            ConfigUtil.saveString("lastVersionName", "1.1.0");
        }

        //nowVersionName align with new version
        if (TextUtils.isEmpty(nowVersionName)) {
            // On a first run the stored name now equals the build name, so the comparison below
            // gives 0 and no update step runs.
            ConfigUtil.saveString("nowVersionName", appVersionName);
            nowVersionName = appVersionName;
        }

        //compare with now and app
        int compareResult = versionCompare(appVersionName, nowVersionName);

        //update stored version
        if(compareResult > 0) {
            // Runs when the first differing segment of the build name is higher; "1.3.0" against
            // "1.1.0" gives 2.
            onUpdateVersion(nowVersionName, appVersionName);
        }
    }

    /**
     * The previous current name becomes lastVersionName and the build name becomes the new current
     * one, so the next init compares equal.
     */
    private static void onUpdateVersion(String oldVersionName, String appVersionName) {
        //step1: set appVersionName
        ConfigUtil.saveString("lastVersionName", oldVersionName);
        ConfigUtil.saveString("nowVersionName", appVersionName);

        //step2: clean api
        ConfigUtil.saveString("app_api", "");
        ConfigUtil.saveString("admin_api", "");

    }

    /**
     * Compares dotted numeric versions segment by segment, and the sign of the result orders them.
     * Each segment is read as digits up to the first non-digit, and a version that runs out early
     * counts 0 for each remaining segment. For example, "1.2" against "1.2.0" pairs 1/1, 2/2 and
     * 0/0, and the result is 0.
     */
    public static int versionCompare(String preVersion, String lastVersion) {
        int preVersionLen = preVersion.length();
        int lastVersionLen = lastVersion.length();

        int version1 = 0;
        int version2 = 0;

        int preIndex=0, lastIndex = 0;

        while(true) {
            // compare segment by segment
            version1 = 0;
            version2 = 0;

            while(--preVersionLen >= 0) {
                char ch = preVersion.charAt(preIndex++);
                if(ch >='0' && ch <= '9') {
                    // Subtracting 48, the code of '0', turns a digit character into its value.
                    version1 = version1 * 10 + ch - 48;
                } else break;
            }

            while(--lastVersionLen >= 0) {
                char ch = lastVersion.charAt(lastIndex++);
                if(ch >='0' && ch <= '9') {
                    version2 = version2 * 10 + ch - 48;
                } else break;
            }

            if(version1 != version2) {
                break;
            }

            // The loop ends only when both strings are used up. The shorter string's length keeps
            // falling below zero, so its later segments stay 0.
            if(preVersionLen < 0 && lastVersionLen < 0) {
                break;
            }

        }

        return version1 - version2;
    }

    public static int getAppVersionCode() {
        return 30;
    }

    public static String getAppVersionName() {
        return "1.3.0";
    }
}
