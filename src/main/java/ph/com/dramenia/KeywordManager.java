/*
 * Keeps three keyword lists (search history, saved keywords and trending keywords) in one shared
 * instance. Each list is loaded from a JSON array in ConfigUtil when the instance is created, and
 * the whole list is written back after a change made through the add and remove methods. The add
 * methods skip duplicates found by equals and cap history and saved lists at ten by dropping the
 * oldest entry. The remove methods match on getKeyWord text, and the getters create an empty list
 * on demand.
 */
package ph.com.dramenia;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ph.com.landerix.BaseEntity;
import ph.com.landerix.NewsKeyword;
import ph.com.beldelix.ConfigUtil;

/**
 * Description： Keyword settings and read management classes
 */
public class KeywordManager {

    /**
     * Created lazily by get() with double-checked locking; init() only forces that creation early.
     */
    private static KeywordManager sKeywordManager;
    private List<NewsKeyword> mHistoryKeywordList;
    private List<NewsKeyword> mSaveKeywordList;
    private List<NewsKeyword> mTrendingKeywordList;

    /**
     * Loading happens here only, so stored lists are read once, when the singleton is first built.
     */
    private KeywordManager() {
	    	
	    initHistoryKeywordList();
	    initSaveKeywordList();
	    initTrendingKeywordList();
    }
    
    /**
	 * Initialize Singleton Class
	 */
	public static void init() {
		get();
	}

    /**
     * Gets the singleton object
     */
    public static KeywordManager get() {
        if (sKeywordManager == null) {
            synchronized (KeywordManager.class) {
                if (sKeywordManager == null) {
                    sKeywordManager = new KeywordManager();
                }
            }
        }
        return sKeywordManager;
    }

    /*
     * initialize the history keyword list,
     */
    private void initHistoryKeywordList() {
        // The list stays null when the key is empty or its JSON fails to parse. Callers reach it
        // through getters or add methods, which create the list on demand.
        String jsonArray = ConfigUtil.getString("historyKeyword");
        if (TextUtils.isEmpty(jsonArray))
            return;
        try {
            mHistoryKeywordList = BaseEntity.parseEntityList(NewsKeyword.class, new JSONArray(jsonArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * initialize the save keyword list
     */
    private void initSaveKeywordList() {
        String jsonArray = ConfigUtil.getString("saveKeyword");
        if (TextUtils.isEmpty(jsonArray))
            return;
        try {
            mSaveKeywordList = BaseEntity.parseEntityList(NewsKeyword.class, new JSONArray(jsonArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * initialize the trending keyword list
     */
    private void initTrendingKeywordList() {
        String jsonArray = ConfigUtil.getString("trendingKeyword");
        if (TextUtils.isEmpty(jsonArray))
            return;
        try {
            mTrendingKeywordList = BaseEntity.parseEntityList(NewsKeyword.class, new JSONArray(jsonArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * update history keyword list
     */
    private void updateHistoryKeywordList() {
        // An empty or null list is stored as an empty string rather than "[]", and the init
        // methods treat that as nothing stored.
        if (mHistoryKeywordList != null && mHistoryKeywordList.size() > 0) {
            String json = BaseEntity.decodeToJsonArray(mHistoryKeywordList);
            ConfigUtil.saveString("historyKeyword", json);
        } else {
            ConfigUtil.saveString("historyKeyword", "");
        }
    }

    /*
     * update save keyword list
     */
    private void updateSaveKeywordList() {
        if (mSaveKeywordList != null && mSaveKeywordList.size() > 0) {
            String json = BaseEntity.decodeToJsonArray(mSaveKeywordList);
            ConfigUtil.saveString("saveKeyword", json);
        } else {
            ConfigUtil.saveString("saveKeyword", "");
        }
    }

    /*
     * update trending keyword list
     */
    private void updateTrendingKeywordList() {
        if (mTrendingKeywordList != null && mTrendingKeywordList.size() > 0) {
            String json = BaseEntity.decodeToJsonArray(mTrendingKeywordList);
            ConfigUtil.saveString("trendingKeyword", json);
        } else {
            ConfigUtil.saveString("trendingKeyword", "");
        }
    }

    /**
     * Append a keyword to the history
     */
    public void addHistoryKeyword(NewsKeyword newsKeyword) {
        if (newsKeyword == null)
            return;

        if (mHistoryKeywordList == null)
            mHistoryKeywordList = new ArrayList<>();

        // Duplicates are found with NewsKeyword.equals, so adding an equal keyword leaves both the
        // contents and the order unchanged.
        for (NewsKeyword newsKeyword1 : mHistoryKeywordList) {
            if (newsKeyword1.equals(newsKeyword)) {
                return;
            }
        }
        // At ten entries the oldest one, at index 0, is dropped before appending. Adding an 11th
        // keyword to a full list keeps entries 2 through 11.
        int limit = 10;
        if (mHistoryKeywordList.size() >= limit) {
            mHistoryKeywordList.remove(0);
        }
        mHistoryKeywordList.add(newsKeyword);
        updateHistoryKeywordList();
    }

    public void removeHistoryKeyword(NewsKeyword newsKeyword) {
        if (newsKeyword == null)
            return;
        if (mHistoryKeywordList != null) {
            // Only the first entry whose keyword text matches is removed. Returning right after
            // the removal stops the for-each before it goes on over the changed list.
            for (NewsKeyword keyword : mHistoryKeywordList) {
                if (keyword.getKeyWord().equals(newsKeyword.getKeyWord())) {
                    mHistoryKeywordList.remove(keyword);
                    updateHistoryKeywordList();
                    return;
                }
            }
        }
    }

    public void addSaveKeyword(NewsKeyword newsKeyword) {
        if (newsKeyword == null)
            return;

        if (mSaveKeywordList == null)
            mSaveKeywordList = new ArrayList<>();

        for (NewsKeyword newsKeyword1 : mSaveKeywordList) {
            if (newsKeyword1.equals(newsKeyword)) {
                return;
            }
        }
        int limit = 10;
        if (mSaveKeywordList.size() >= limit) {
            mSaveKeywordList.remove(0);
        }
        mSaveKeywordList.add(newsKeyword);
        updateSaveKeywordList();
    }

    public void removeSaveKeyword(NewsKeyword newsKeyword) {
        if (newsKeyword == null)
            return;
        if (mSaveKeywordList != null) {
            for (NewsKeyword keyword : mSaveKeywordList) {
                if (keyword.getKeyWord().equals(newsKeyword.getKeyWord())) {
                    mSaveKeywordList.remove(keyword);
                    updateSaveKeywordList();
                    return;
                }
            }
        }
    }

    /**
     * When the list was never loaded, it is only created and nothing is written.
     */
    public void removeAllSaveKeyword() {
        if (mSaveKeywordList == null) {
            mSaveKeywordList = new ArrayList<>();
        } else {
            mSaveKeywordList.clear();
            updateSaveKeywordList();
        }
    }

    /**
     * Unlike removeAllSaveKeyword, this writes in every case, storing an empty string for history
     * even when nothing was loaded.
     */
    public void removeAllHistoryKeyword() {
        if (mHistoryKeywordList == null) {
            mHistoryKeywordList = new ArrayList<>();
        }
        mHistoryKeywordList.clear();
        updateHistoryKeywordList();
    }

    /**
     * Check to see if the current keyword is in bookmarks.
     */
    public boolean isInSaveKeyword(NewsKeyword newsKeyword) {
        if (newsKeyword == null)
            return false;

        // A saved list that was never loaded or created counts as containing nothing.
        if (mSaveKeywordList == null)
            return false;

        for (NewsKeyword newsKeyword1 : mSaveKeywordList) {
            if (newsKeyword1.equals(newsKeyword)) {
                return true;
            }
        }
        return false;
    }

    public void addAllTrendingKeyword(List<NewsKeyword> newsKeywordList) {
        // A null or empty batch is ignored, so the previous trending list stays instead of being
        // wiped.
        if (newsKeywordList == null || newsKeywordList.size() <= 0)
            return;
        if (mTrendingKeywordList == null) {
            mTrendingKeywordList = new ArrayList<>();
        }
        // Trending keywords are replaced wholesale, with no cap and no duplicate check, unlike the
        // history and saved lists.
        mTrendingKeywordList.clear();
        mTrendingKeywordList.addAll(newsKeywordList);
        updateTrendingKeywordList();
    }

    /**
     * Gets the array of historical keywords
     */
    public List<NewsKeyword> getHistoryKeywordList() {
        // The getters return the internal list itself. Changes made through it are not written to
        // ConfigUtil until an add or remove call persists that list.
        if (mHistoryKeywordList == null) {
            mHistoryKeywordList = new ArrayList<>();
        }
        return mHistoryKeywordList;
    }

    /**
     * Gets the keyword array for bookmarking
     */
    public List<NewsKeyword> getSaveKeywordList() {
        if (mSaveKeywordList == null) {
            mSaveKeywordList = new ArrayList<>();
        }
        return mSaveKeywordList;
    }

    /**
     * Gets the array of keywords for the currently trending search
     */
    public List<NewsKeyword> getTrendingKeywordList() {
        if (mTrendingKeywordList == null) {
            mTrendingKeywordList = new ArrayList<>();
        }
        return mTrendingKeywordList;
    }

}
