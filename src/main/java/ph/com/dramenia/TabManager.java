/*
 * Holds the app's news tab setup in a lazily created singleton: default tabs read from a bundled
 * JSON asset, the user's saved tabs with per-tab selected flags, and the unselected subset, each
 * stored as JSON strings in preferences. The constructor's order matters: defaults load first, a
 * one-time migration may clear the saved tabs and reselect defaults from old numeric interest ids,
 * then saved tabs are read, falling back to the defaults, and the unselected list is derived.
 * Selection changes and server channel merges end in saveAllTabsList, which ensures a leading
 * "ForU" tab, writes on a pool thread and rebuilds the unselected list.
 */
package ph.com.dramenia;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import ph.com.landerix.BaseEntity;
import ph.com.landerix.InterestTo;
import ph.com.landerix.NewsTab;
import ph.com.jlog.JLog;
import ph.com.jlog.util.SysUtils;
import ph.com.calnovik.KmApplication;
import ph.com.beldelix.AssetUtils;
import ph.com.beldelix.ConfigUtil;

public class TabManager {

    /**
     * volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile TabManager sTabManager;
    /**
     * Tabs from the first-install asset; the migration edits their selected flags, and
     * initSaveTabs may reuse these same NewsTab objects.
     */
    private List<NewsTab> mDefaultTabsList = new ArrayList<>();
    /**
     * The list callers see and edit in place; saveAllTabsList keeps a For You tab at its front.
     */
    private List<NewsTab> mSaveTabsList = new ArrayList<>();
    /**
     * Unselected tabs, replaced by getAllUnSelectList or rebuilt from selected flags by
     * saveAllTabsList.
     */
    private List<NewsTab> mUnselectTab = new ArrayList<>();
    /**
     * Scratch maps for updateChannelList, emptied at the start of each call; LinkedHashMap keeps
     * insertion order.
     */
    private Map<String, NewsTab> netChannelMap = new LinkedHashMap<>();
    private Map<String, NewsTab> map = new LinkedHashMap<>();

    /**
     * Source id to list position, filled only by sortMapFunction.
     */
    private Map<String, Integer> sortMap = new HashMap<>();
    /**
     * Starts false for each new instance, so the Entertainment deselect in updateTabList happens
     * at most once per construction.
     */
    private boolean mEntertainmentCleared;

    private TabManager() {
        initDefaultTas();
        // Must follow initDefaultTas, since the migration flips flags in mDefaultTabsList, and
        // precede initSaveTabs, which copies those defaults when saved tabs were cleared.
        initFirstOpenTab();
        initSaveTabs();
        getAllUnSelectList();
    }

    public static void init() {
        // 双重检查锁创建单例
        if (sTabManager == null) {
            synchronized (TabManager.class) {
                if (sTabManager == null) {
                    sTabManager = new TabManager();
                }
            }
        }
    }

    /**
     * Falls back to init on first use, so callers never get null unless construction throws.
     */
    public static TabManager get() {
        if (sTabManager == null) {
            init();
        }
        return sTabManager;
    }


    private void initFirstOpenTab() {
        String saveTabs = ConfigUtil.getString("saveTabs");
        JLog.d("appVersionCode", "" + SysUtils.getAppVersionCode(KmApplication.getContext()));
        boolean hasVideoTab = !TextUtils.isEmpty(saveTabs) && saveTabs.contains("Videos");
        boolean mergeInterestToTab = ConfigUtil.getBoolean(ConfigUtil.mPref, "merge_interest_to_tab", false);
        // The migration is skipped once "merge_interest_to_tab" reads true; the flag is written
        // whether or not anything needed clearing.
        if (!mergeInterestToTab) {
            boolean needClearSaveTab = needClearSaveTab();
            if (needClearSaveTab) {
                // An empty saved value makes initSaveTabs start from the defaults that
                // updateOldInterestToTab is about to reselect.
                ConfigUtil.saveString("saveTabs", "");
                updateOldInterestToTab();
            }
            ConfigUtil.saveBoolean("merge_interest_to_tab", true);
        }
    }

    private boolean needClearSaveTab() {
        boolean hasNumericInterestIds = false;
        try {
            String saveInterestTos = ConfigUtil.getString("allInterest", "");
            if (!TextUtils.isEmpty(saveInterestTos)) {
                List<InterestTo> serverLableTabs = JSON.parseArray(saveInterestTos, InterestTo.class);
                // Old stored interests used numeric ids; a first entry with id "1" marks that
                // format. Any parse error leaves the result false.
                hasNumericInterestIds = serverLableTabs.size() > 0 && TextUtils.equals("1", serverLableTabs.get(0).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNumericInterestIds;
    }

    private void updateOldInterestToTab() {
        try {
            String saveInterestTos = ConfigUtil.getString("allInterest", "");
            if (!TextUtils.isEmpty(saveInterestTos)) {
                List<InterestTo> serverLableTabs = JSON.parseArray(saveInterestTos, InterestTo.class);
                for (InterestTo sInterestTo : serverLableTabs) {
                    // Maps each legacy numeric id to a source id, selecting that default tab when
                    // the interest was selected, and rewrites the id so the migrated list is
                    // stored back. Ids outside the cases are left unchanged; a null id throws in
                    // the switch, the catch swallows it and allInterest is not saved.
                    switch (sInterestTo.getId()) {
                        case "1":
                            if (sInterestTo.isSelected()) {
                                updateTabList("Philippines");
                            }
                            sInterestTo.setId("Philippines");
                            break;
                        case "2":
                            if (sInterestTo.isSelected()) {
                                updateTabList("Entertainment");
                            }
                            sInterestTo.setId("Entertainment");
                            break;
                        case "3":
                            if (sInterestTo.isSelected()) {
                                updateTabList("Tech");
                            }
                            sInterestTo.setId("Tech");
                            break;
                        case "4":
                            if (sInterestTo.isSelected()) {
                                updateTabList("Health");
                            }
                            sInterestTo.setId("Health");
                            break;
                        case "5":
                            if (sInterestTo.isSelected()) {
                                updateTabList("Lifestyle");
                            }
                            sInterestTo.setId("Lifestyle");
                            break;
                        case "6":
                            if (sInterestTo.isSelected()) {
                                updateTabList("Games");
                            }
                            sInterestTo.setId("Games");
                            break;
                        case "7":
                            if (sInterestTo.isSelected()) {
                                updateTabList("Money");
                            }
                            sInterestTo.setId("Money");
                            break;
                        case "9":
                            if (sInterestTo.isSelected()) {
                                updateTabList("Sports");
                            }
                            sInterestTo.setId("Sports");
                            break;
                    }
                }
                ConfigUtil.saveString("allInterest", JSON.toJSONString(serverLableTabs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call deselects Entertainment before selecting id. With interests "2" and "3"
     * both selected, Entertainment and Tech both stay selected.
     */
    private void updateTabList(String id) {
        if (!mEntertainmentCleared) {
            mEntertainmentCleared = true;
            for (NewsTab newsTab : mDefaultTabsList) {
                if ("Entertainment".equals(newsTab.getSource_id())) {
                    newsTab.setSelected(false);
                    break;
                }
            }
        }
        for (NewsTab newsTab : mDefaultTabsList) {
            if (newsTab.getSource_id().equals(id)) {
                newsTab.setSelected(true);
                break;
            }
        }
    }

    private void initDefaultTas() {
        // Runs before any saved state is read, so the migration and the empty-saved fallback both
        // see the asset tabs.
        mDefaultTabsList = readAllTabsFromAsset();
    }

    private void initSaveTabs() {
        String savetabs = ConfigUtil.getString("saveTabs");

        if (TextUtils.isEmpty(savetabs)) {
            // A copy of the list, so the For You tab that saveAllTabsList inserts lands only in
            // the saved list; the NewsTab objects stay shared with the defaults.
            mSaveTabsList = new ArrayList<>(mDefaultTabsList);
            saveAllTabsList(mSaveTabsList);
        } else {
            try {
                // On a parse error mSaveTabsList keeps its previous value, during construction the
                // empty field initializer.
                mSaveTabsList = BaseEntity.parseEntityList(NewsTab.class, new JSONArray(savetabs));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefers the stored unselected list; with nothing stored it derives one from the saved or
     * default tabs. Each successful call replaces mUnselectTab, which a parse error leaves
     * unchanged.
     */
    public List<NewsTab> getAllUnSelectList() {
        String savetabs = ConfigUtil.getString("saveUnSelectTabs");
        if (!TextUtils.isEmpty(savetabs)) {
            try {
                mUnselectTab = BaseEntity.parseEntityList(NewsTab.class, new JSONArray(savetabs));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mUnselectTab = filterUnSelectTab();
        }

        return mUnselectTab;
    }

    /**
     * A non-empty list is serialized at once and stored on a pool thread. An empty or null list
     * clears the key at once.
     */
    public void saveAllUnSelectList(List<NewsTab> unseletedTabs) {

        if (unseletedTabs != null && unseletedTabs.size() > 0) {
            String allNewsTabArray = BaseEntity.decodeToJsonArray(unseletedTabs);
            ThreadManager.runThread(() -> {
                if (!TextUtils.isEmpty(allNewsTabArray))
                    ConfigUtil.saveString("saveUnSelectTabs", allNewsTabArray);

            });

        } else {
            ConfigUtil.saveString("saveUnSelectTabs", "");
        }

    }

    public void saveAllTabsList(List<NewsTab> tabsList) {

        // Null or empty input does nothing: no write, no For You insertion, and mSaveTabsList is
        // unchanged.
        if (tabsList != null && tabsList.size() > 0) {
            // The list is adopted rather than copied, so callers passing mSaveTabsList edit it in
            // place.
            mSaveTabsList = tabsList;
            NewsTab tab = new NewsTab();
            tab.setSource_id("ForU");
            tab.setShort_name("For You");
            tab.setSource_name("For You");
            tab.setSelect_color("#E9262E");
            tab.setType(0);
            tab.setSelected(true);
            // Whether an existing For You tab counts as present depends on NewsTab.equals against
            // this probe.
            if (!mSaveTabsList.contains(tab)) {
                // Index 0 keeps For You first; it is created selected.
                mSaveTabsList.add(0, tab);
            }
            // Serialized now on the caller's thread, so list edits after this call do not change
            // what the pool thread writes.
            String allNewsTabArray = BaseEntity.decodeToJsonArray(mSaveTabsList);
            ThreadManager.runThread(() -> {
                if (!TextUtils.isEmpty(allNewsTabArray))
                    ConfigUtil.saveString("saveTabs", allNewsTabArray);
            });
            // Rebuilt from the selected flags so the stored unselected list matches the saved list
            // just written.
            mUnselectTab.clear();
            for (NewsTab sNewsTab : mSaveTabsList) {
                if (!sNewsTab.isSelected()) {
                    mUnselectTab.add(sNewsTab);
                }
            }
            saveAllUnSelectList(mUnselectTab);
        }
    }

    public List<NewsTab> filterUnSelectTab() {
        List<NewsTab> unseletedTabs = new ArrayList<>();
        // Defaults are used only while the saved list is empty.
        if (mSaveTabsList.isEmpty()) {
            for (NewsTab sNewsTab : mDefaultTabsList) {
                if (!sNewsTab.isSelected()) {
                    unseletedTabs.add(sNewsTab);
                }
            }
        } else {
            for (NewsTab sNewsTab : mSaveTabsList) {
                if (!sNewsTab.isSelected()) {
                    unseletedTabs.add(sNewsTab);
                }
            }
        }
        return unseletedTabs;
    }

    public void addSelectTab(NewsTab newsTab) {
        // Only the first tab equal to newsTab is selected and saved; with no match nothing is
        // written.
        for (NewsTab tab : mSaveTabsList) {
            if (tab.equals(newsTab)) {
                tab.setSelected(true);
                saveAllTabsList(mSaveTabsList);
                break;
            }
        }
    }

    public void removeSelectTab(NewsTab newsTab) {
        // Mirrors addSelectTab: the first equal tab is deselected, then the whole list is saved
        // and the unselected list rebuilt.
        for (NewsTab tab : mSaveTabsList) {
            if (tab.equals(newsTab)) {
                tab.setSelected(false);
                saveAllTabsList(mSaveTabsList);
                break;
            }
        }
    }

    public boolean isExistInSelectTabs(NewsTab tab) {
        for (NewsTab newsTab : mSaveTabsList) {
            // A tab present in the saved list but unselected returns false.
            if (newsTab.isSelected() && newsTab.equals(tab)) {
                return true;
            }
        }
        return false;
    }

    public List<NewsTab> getAllTabsList() {
        // Returns the live list, so caller edits show here but are not stored until
        // saveAllTabsList runs.
        return mSaveTabsList;
    }

    public List<NewsTab> getSelectTabsList() {
        List<NewsTab> list = new ArrayList<>();
        // Builds a fresh list each call; changing it does not touch the saved tabs, though the
        // NewsTab objects are shared.
        if (mSaveTabsList != null) {
            for (NewsTab sNewsTab : mSaveTabsList) {
                if (sNewsTab.isSelected()) {
                    list.add(sNewsTab);
                }
            }
        }
        return list;
    }

    private List<NewsTab> readAllTabsFromAsset() {
        return readFromAsset("tabs/firstinstalltab.json");
    }

    private List<NewsTab> getFirstDefaultTab() {
        // Reads a second asset and clears every flag, then selects only ForU, Philippines and
        // Entertainment.
        List<NewsTab> tabList = readFromAsset("tabs/mytab.json");
        for (NewsTab sourceTab : tabList) {
            sourceTab.setSelected(false);
        }
        for (NewsTab sourceTab : tabList) {
            String str = sourceTab.getSource_id();
            if (TextUtils.equals("ForU", str)) {
                sourceTab.setSelected(true);
            }
            if (TextUtils.equals("Philippines", str)) {
                sourceTab.setSelected(true);
            }
            if (TextUtils.equals("Entertainment", str)) {
                sourceTab.setSelected(true);
            }

        }

        return tabList;
    }


    private List<NewsTab> readFromAsset(String path) {
        String json = AssetUtils.readFileFromAsset(path);
        // A missing, empty or malformed asset yields an empty mutable list.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        JSONArray array;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return BaseEntity.parseEntityList(NewsTab.class, array);
    }

    private void sortMapFunction(List<NewsTab> sortNewsTabs) {
        if (sortNewsTabs != null && sortNewsTabs.size() > 0) {
            // Each tab's position is stored under its source id; a repeated id keeps its last
            // position.
            for (int i = 0; i < sortNewsTabs.size(); i++) {
                NewsTab sortNewTab = sortNewsTabs.get(i);
                sortMap.put(sortNewTab.getSource_id(), i);
            }
        }
    }

    // 合并网络下发的频道；没有时移除已保存的网络频道(type为1)
    public void addChannelForNet(List<NewsTab> netChannelTabs) {
        if (netChannelTabs != null && netChannelTabs.size() > 0) {
            updateChannelList(netChannelTabs);
        } else {
            for (Iterator<NewsTab> iterator = mSaveTabsList.iterator(); iterator.hasNext(); ) {
                NewsTab channeTab = iterator.next();
                if (channeTab.getType() == 1) {
                    iterator.remove();
                }
            }
            // Saved even when nothing was removed, which also rewrites the unselected list.
            saveAllTabsList(mSaveTabsList);
        }

    }

    /**
     * Merges server channels into the saved tabs. The map fields are cleared at the start of each call.
     */
    private void updateChannelList(List<NewsTab> netChannelTabs) {
        map.clear();
        netChannelMap.clear();
        // map indexes saved tabs by source id; with duplicate ids the later tab wins.
        if (mSaveTabsList != null && mSaveTabsList.size() > 0)
            for (NewsTab newsTab : mSaveTabsList) {
                map.put(newsTab.getSource_id(), newsTab);
            }
        // Server tabs missing from the saved list are inserted at their server position; existing
        // tabs keep their saved place. Example: saved [ForU, Tech] and server [ForU, Local, Tech]
        // insert Local at 1, giving [ForU, Local, Tech].
        for (int index = 0; index < netChannelTabs.size(); index++) {
            NewsTab netTab = netChannelTabs.get(index);
            NewsTab oldNewsTab = map.get(netTab.getSource_id());
            if (oldNewsTab == null) {
                if (index > netChannelTabs.size()) {
                    mSaveTabsList.add(netChannelTabs.size(), netTab);
                } else {
                    // If index exceeds the current list size, add throws and the tab is appended
                    // at the end instead.
                    try {
                        mSaveTabsList.add(index, netTab);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSaveTabsList.add(netTab);
                    }
                }
            }
        }
        for (NewsTab sNewsTab : netChannelTabs) {
            netChannelMap.put(sNewsTab.getSource_id(), sNewsTab);
        }
        if (mSaveTabsList == null) {
            return;
        }
        // Drops every saved tab whose id the server did not send, ForU included unless sent;
        // saveAllTabsList then re-adds a For You tab at the front when none is present.
        for (Iterator<NewsTab> iterator = mSaveTabsList.iterator(); iterator.hasNext(); ) {
            NewsTab oldTab = iterator.next();
            NewsTab netTab = netChannelMap.get(oldTab.getSource_id());
            if (netTab != null && oldTab.getSource_id().equals(netTab.getSource_id())) {
                // The Local tab keeps a stored city name when one exists; otherwise it takes the
                // server name.
                if ("Local".equals(oldTab.getSource_id())) {
                    String localCityName = ConfigUtil.getString("localCityName");
                    if (!TextUtils.isEmpty(localCityName)) {
                        oldTab.setSource_name(localCityName);
                    } else {
                        oldTab.setSource_name(netTab.getSource_name());
                    }
                } else {
                    oldTab.setSource_name(netTab.getSource_name());
                }
                // Display fields come from the server, while the selected flag is left as the user
                // set it.
                oldTab.setSource_id(netTab.getSource_id());
                oldTab.setShort_name(netTab.getShort_name());
                oldTab.setSelect_color(netTab.getSelect_color());
                oldTab.setType(netTab.getType());
                oldTab.setDescription(netTab.getDescription());
                oldTab.setSourceIconUrl(netTab.getSourceIconUrl());
            }
            if (netTab == null) {
                iterator.remove();
            }
        }
        saveAllTabsList(mSaveTabsList);
    }


}
