/*
 * Keeps a persisted set of system notice ids already shown, as a JSON array string under the
 * "show_system_notice" key. Each hasContainInHistory call reloads the shared static list from
 * storage. addIntoHistory relies on that reload: it checks first, then appends the new id and
 * rewrites the full array.
 */
package ph.com.dramenia;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;

public class SystemNoticeShowHistoryManager {
    /**
     * Above this count of stored ids the next check resets storage to "[]" rather than dropping
     * old entries.
     */
    private static int sHistoryLimit = 10000;
    private static List<String> sHistoryList = new ArrayList<>();

    public static boolean hasContainInHistory(String id) {
        try {
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            String read = ConfigUtil.getString(ConfigUtil.mSystemNoticePref, "show_system_notice", "[]");
            AppUtils.debugLog("系统消息存储" + read);
            if (TextUtils.isEmpty(read)) {
                return false;
            }
            try {
                // The list is emptied before parsing so it holds only what storage holds; a parse
                // error leaves it empty and the check returns false.
                sHistoryList.clear();
                JSONArray jsonArray = new JSONArray(read);
                if (jsonArray.length() > sHistoryLimit) {
                    // On overflow the list is left empty and the check returns false, so a
                    // following add saves an array holding only the new id.
                    ConfigUtil.saveString(ConfigUtil.mSystemNoticePref, "show_system_notice", "[]");
                } else {
                    for (int index = 0; index < jsonArray.length(); index++) {
                        sHistoryList.add(jsonArray.optString(index));
                    }
                }
                return sHistoryList.contains(id);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void addIntoHistory(String id) {
        try {
            if (!hasContainInHistory(id)) {
                // Appends to the list that hasContainInHistory just loaded, so the rewritten array
                // is the old ids plus this one.
                sHistoryList.add(id);
                JSONArray array = new JSONArray();
                for (String hid : sHistoryList) {
                    array.put(hid);
                }
                AppUtils.debugLog("系统消息存储" + array);
                ConfigUtil.saveString(ConfigUtil.mSystemNoticePref, "show_system_notice", array
                        .toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
