/*
 * Remembers which news URLs were read, in memory only, so the list starts empty each time the
 * class is loaded. Once 1000 entries are held, the oldest is dropped before a new one is added.
 */
package ph.com.dramenia;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsReadHistoryManager {

    private static List<String> sHistoryList = new ArrayList<>();
    private static int sHistoryLimit = 1000;

    public static boolean hasContainInHistory(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        return sHistoryList.contains(url);
    }

    /**
     * Add the associated news URL to the read history
     * @param url
     */
    public static void addIntoHistory(String url) {
        if (sHistoryList.size() >= sHistoryLimit) {
            sHistoryList.remove(0);
        }
        if (!hasContainInHistory(url)) {
            sHistoryList.add(url);
        }

    }
}
