package ph.com.beldelix;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Parses the "menuActivitiesInfo" config once per instance; resetActiveInfo re-reads it.
 */
public class ActiveUtils {
    private static ActiveUtils instance;
    private MenuActivityInfo menuActivityInfo;

    private ActiveUtils() {
        String json = ConfigUtil.getString("menuActivitiesInfo");
        if (!TextUtils.isEmpty(json)) {
            try {
                menuActivityInfo = new MenuActivityInfo(new JSONObject(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized ActiveUtils getInstance() {
        if (instance == null) {
            instance = new ActiveUtils();
        }
        return instance;
    }

    public synchronized void resetActiveInfo() {
        instance = new ActiveUtils();
    }

    /**
     * Null when no menu activity is configured.
     */
    public MenuActivityInfo getMenuActivityInfo() {
        return menuActivityInfo;
    }

    public static class MenuActivityInfo {
        private final String activities_cover;

        MenuActivityInfo(JSONObject json) {
            activities_cover = json.optString("activities_cover");
        }

        public String getActivities_cover() {
            return activities_cover;
        }
    }
}
