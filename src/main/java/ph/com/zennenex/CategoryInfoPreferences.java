/*
 * Stores per-category news state in the private SharedPreferences file "CategoryInfo": whether the
 * first refresh is still pending, two refresh timestamps, and the last read time and news id. Each
 * key is the category's source id followed by a suffix, so each category keeps its own values.
 * Getters fall back to defaults when the category or its source id is missing, and setters write
 * through one shared editor with apply().
 */
package ph.com.zennenex;

import android.content.SharedPreferences;
import android.text.TextUtils;

import ph.com.landerix.NewsTab;
import ph.com.calnovik.KmApplication;

public class CategoryInfoPreferences {

    /**
     * Created when the class is initialized, so KmApplication.getContext() must already return a
     * context at that point.
     */
    private static CategoryInfoPreferences sInstance = new CategoryInfoPreferences();

    public static CategoryInfoPreferences get() {
        if (sInstance == null) {
            synchronized (CategoryInfoPreferences.class) {
                if (sInstance == null) {
                    sInstance = new CategoryInfoPreferences();
                }
            }
        }
        return sInstance;
    }

    private final SharedPreferences mPreferences;

    private final SharedPreferences.Editor mEdit;

    /**
     * The constructor is public, so extra instances can be built; they read and write the same
     * file.
     */
    public CategoryInfoPreferences() {
        mPreferences = KmApplication.getContext().getSharedPreferences("CategoryInfo", android.content.Context.MODE_PRIVATE);

        mEdit = mPreferences.edit();
        mEdit.apply();
    }


    /**
     * Example key: source id "42" gives "42_lastReadTime".
     */
    private final static String FIRST_REFRESH = "_firstRefresh";
    private final static String LAST_REFRESH_TIME = "_lastRefreshTime";
    private final static String LAST_NEWS_LIST_API_REFRESH_TIME = "_lastNewsListApiRefreshTime";
    private final static String LAST_READ_TIME = "_lastReadTime";
    private final static String LAST_READ_NID = "_lastReadNid";


    /**
     * Returns true when nothing is stored or the category or its source id is null or empty, so an
     * unknown category counts as needing its first refresh.
     */
    public boolean getFirstRefresh(NewsTab category) {
        if (category != null && !TextUtils.isEmpty(category.getSource_id())) {
            return mPreferences.getBoolean(category.getSource_id() + FIRST_REFRESH, true);
        }
        return true;
    }


    public long getLastRefreshTime(NewsTab category) {
        if (category != null && !TextUtils.isEmpty(category.getSource_id())) {
            return mPreferences.getLong(category.getSource_id() + LAST_REFRESH_TIME, 0);
        }
        return 0;
    }

    public long getLastNewsListApiRefreshTime(NewsTab category) {
        if (category != null && !TextUtils.isEmpty(category.getSource_id())) {
            return mPreferences.getLong(category.getSource_id() + LAST_NEWS_LIST_API_REFRESH_TIME, 0);
        }
        return 0;
    }

    public long getLastTime(NewsTab category) {
        if (category != null && !TextUtils.isEmpty(category.getSource_id())) {
            return mPreferences.getLong(category.getSource_id() + LAST_READ_TIME, 0);
        }
        return 0;
    }

    /**
     * A valid category with no stored id gets "", while a null category or empty source id gets
     * null; callers must handle both.
     */
    public String getLastTimeNid(NewsTab category) {
        if (category != null && !TextUtils.isEmpty(category.getSource_id())) {
            return mPreferences.getString(category.getSource_id() + LAST_READ_NID, "");
        }
        return null;
    }


    public void setFirstRefresh(NewsTab category, boolean firstRefresh) {
        if (category != null && !TextUtils.isEmpty(category.getSource_id())) {
            mEdit.putBoolean(category.getSource_id() + FIRST_REFRESH, firstRefresh).apply();
        }

    }

    /**
     * Unlike most setters this checks only the source id, so category must be non-null or
     * getSource_id() throws NullPointerException.
     */
    public void setLastRefreshTime(NewsTab category, long lastRefreshTime) {
        if (TextUtils.isEmpty(category.getSource_id())) {
            return;
        }
        mEdit.putLong(category.getSource_id() + LAST_REFRESH_TIME, lastRefreshTime).apply();
    }

    /**
     * Same precondition as setLastRefreshTime: a null category throws NullPointerException instead
     * of being ignored.
     */
    public void setLastNewsListApiRefreshTime(NewsTab category, long lastRefreshTime) {
        if (TextUtils.isEmpty(category.getSource_id())) {
            return;
        }
        mEdit.putLong(category.getSource_id() + LAST_NEWS_LIST_API_REFRESH_TIME, lastRefreshTime).apply();
    }

    public void setLastTime(NewsTab category, long lastReadTime) {
        if (category != null && !TextUtils.isEmpty(category.getSource_id())) {
            mEdit.putLong(category.getSource_id() + LAST_READ_TIME, lastReadTime).apply();
        }
    }

    public void setLastTimeNid(NewsTab category, String nid) {
        if (category != null && !TextUtils.isEmpty(category.getSource_id())) {
            mEdit.putString(category.getSource_id() + LAST_READ_NID, nid).apply();

        }
    }


}
