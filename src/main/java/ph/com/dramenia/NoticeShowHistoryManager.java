/*
 * Records which notice ids have been shown, as a JSON array stored under show_notice_key in the
 * system notice preferences. Each hasContainInHistory call rebuilds sHistoryList from storage.
 * addIntoHistory needs that rebuild first, then appends the new id and saves the whole list again.
 */
package ph.com.dramenia;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;

public class NoticeShowHistoryManager {

    private static List<String> sHistoryList = new ArrayList<>();
    private static int sHistoryLimit = 10000;

    public static boolean hasContainInHistory(String historyId) {
        try {
            if (TextUtils.isEmpty(historyId)) {
                return false;
            }
            // The "[]" default makes a never-written key parse as an empty array instead of
            // failing.
            String content = ConfigUtil.getString(ConfigUtil.mSystemNoticePref,"show_notice_key", "[]");

            AppUtils.debugLog("公告显示读取" + content);

            if (!TextUtils.isEmpty(content)) {
                try {
                    sHistoryList.clear();
                    JSONArray jsonArray = new JSONArray(content);
                    // Past 10000 stored ids, the stored value is blanked and the list is left
                    // empty. The check then returns false, and the next add writes a history
                    // holding only the new id.
                    if (jsonArray.length() > sHistoryLimit){
                        ConfigUtil.saveString(ConfigUtil.mSystemNoticePref,"show_notice_key", "");
                    }else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            sHistoryList.add(jsonArray.optString(i));
                        }
                    }
                    return sHistoryList.contains(historyId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return  false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Add the notice id to the shown history
     * @param historyId
     */
    public static void addIntoHistory(String historyId) {
        try {
            // Ids already present are left as stored, with no write.
            if (!hasContainInHistory(historyId) ) {
                sHistoryList.add(historyId);
                JSONArray jsonArray = new JSONArray();
                for (String items : sHistoryList){
                    jsonArray.put(items);
                }
                AppUtils.debugLog("公告显示存储" + jsonArray);

                ConfigUtil.saveString(ConfigUtil.mSystemNoticePref,"show_notice_key", jsonArray.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
