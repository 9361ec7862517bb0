/*
 * Extracts the host part of a URL string: it drops text through the first "//", a leading "www"
 * plus the next character, and everything from the next "/". Empty or null input returns null.
 */
package ph.com.beldelix;

import android.text.TextUtils;

public class TopDomainUtil {
    public static String findTopDomainFromUrl(String pathUrl) {
        if (TextUtils.isEmpty(pathUrl)) {
            return null;
        }
        int startIndex = pathUrl.indexOf("//");
        String tmp = startIndex > -1 ? pathUrl.substring(startIndex + 2) : pathUrl;
        if (tmp.startsWith("www")) {
            tmp = tmp.substring(4);
        }
        startIndex = tmp.indexOf("/");
        if (startIndex > -1) {
            tmp = tmp.substring(0, startIndex);
        }
        return tmp;
    }

}
