/*
 * Pager adapter that keeps one fragment and one stable id per tab short name, so a page survives
 * reordering. The list passed in is kept and changed in place, not copied. notifyDataSetChanged
 * fills both maps for any new short name before delegating to the superclass, then records the
 * title order. getItemPosition compares a fragment's title against that recorded order and the
 * current list to tell the pager whether the page stayed, moved or went away. safelyReplaceAll
 * reorders the list to match a new one and then notifies.
 */
package ph.com.obdelin;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ph.com.landerix.NewsTab;
import ph.com.quarevex.tab.TabFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by short name. Entries are never removed, so a tab that comes back reuses its earlier
     * fragment.
     */
    private Map<String, Fragment> mFragmentMap;
    private List<NewsTab> mTabs;

    //利用map保证id不重复
    private int id = 1;
    /**
     * Maps a short name to an id taken once from the counter starting at 1, so a tab keeps its id
     * across reorders.
     */
    private Map<String,Integer> idsMap = new HashMap<>();
    private List<String> preTitles = new ArrayList<>();
    private boolean isLatest = false;

    public TabPagerAdapter(FragmentManager fm,List<NewsTab> tabs,boolean isLatest) {
        super(fm);
        this.mFragmentMap = new HashMap<>();
        mTabs = tabs;
        this.isLatest = isLatest;
        // Builds the maps and the recorded titles for the initial list, so tabs must be non-null
        // here.
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is matched by its fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getCount() {
        return mTabs == null ? 0 : mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {

        NewsTab tab = mTabs.get(position);




        // Returns the fragment already made in notifyDataSetChanged instead of creating one;
        // FragmentPagerAdapter asks for it only when no fragment exists under getItemId's tag.
        return mFragmentMap.get(tab.getShort_name());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (mTabs == null || mTabs.get(position) == null) ? "" :
                mTabs.get(position).getShort_name();
    }

    public NewsTab getItemTab(int position) {

        // Out-of-range positions are clamped: with 3 tabs, position 3 returns the last tab and
        // position 5 returns the first.
        if (mTabs.size() > position) {
            return mTabs.get(position);
        } else if (mTabs.size() == position) {
            return mTabs.get(position - 1);
        } else {
            return mTabs.get(0);
        }
    }



    @Override
    public long getItemId(int position) {
        String title = (String) getPageTitle(position);
        if(!TextUtils.isEmpty(title)) {
            // The id is looked up by title, so a moved tab keeps its fragment tag; an empty title
            // gives 0.
            return idsMap.get(title);
        }
        else return 0;
    }

    public List<NewsTab> getTabs() {
        return mTabs;
    }

    /**
     * 重写这方法是为了每个Fragment对应的Title保持同步
     *
     * 获取Fragment的位置oldPosition
     * 然后根据fragment查找出新的position
     * 如果oldPosition == position代表位置没有变化，返回POSITION_UNCHANGED
     * 如果oldPosition != position代表位置发生变化，返回新的position
     * 如果没找到新的position,则标示该fragment对应的数据发生了变化，返回POSITION_NONE
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(Object object) {
        // The pager calls this for each live fragment during notifyDataSetChanged, and each one
        // must be a TabFragment. With recorded titles [A,B,C] and a new order [B,A,C], A returns
        // 1, C returns POSITION_UNCHANGED, and a title no longer listed returns POSITION_NONE, so
        // the pager removes that page.
        TabFragment fragment = (TabFragment) object;
        NewsTab tab = fragment.getNewsTab();
        String title = tab.getShort_name();
        // preTitles holds the titles as they were at the last notifyDataSetChanged.
        int oldPosition = preTitles.indexOf(title);
        int newPosition = POSITION_NONE;
        int count = getCount();
        for(int i = 0;i<count;i++){
            if (TextUtils.equals(getPageTitle(i),title)) {
                newPosition = i;
                break;
            }
        }
        if(newPosition != POSITION_NONE && newPosition == oldPosition){
            Log.i("tabdebug", "title=" + title + " POSITION_UNCHANGED");

            return POSITION_UNCHANGED;
        }else if(newPosition != POSITION_NONE){
            Log.i("tabdebug", "title=" + title + " newId=" + newPosition);
            return newPosition;
        }
        Log.i("tabdebug", "title=" + title + " POSITION_NONE");
        return POSITION_NONE;
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    /**
     * 重写刷新数据的方法
     */
    @Override
    public void notifyDataSetChanged() {
        // Only short names not seen before get an id and a fragment, so duplicate names in the
        // list share one fragment.
        for (NewsTab tab : mTabs) {
            if(!idsMap.containsKey(tab.getShort_name())){
                idsMap.put(tab.getShort_name(), id++);
            }
            if(!mFragmentMap.containsKey(tab.getShort_name())){
                mFragmentMap.put(tab.getShort_name(), TabFragment.getFragment(id, tab,isLatest));
            }
        }


        // preTitles is rebuilt after super's notify, so getItemPosition during that notify compares
        // against the old order.
        super.notifyDataSetChanged();
        preTitles.clear();
        int count = getCount();
        for(int i = 0;i<count;i++){
            preTitles.add((String) getPageTitle(i));
        }
    }

    /**
     * No state is restored here, and saveState returns null, so the adapter keeps no saved
     * fragment state across recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * 保证数据没失败
     * @param tabs
     */
    public synchronized void safelyReplaceAll(List<NewsTab> tabs) {
        // A null list is ignored, and no notify follows.
        if (tabs == null){
            return;
        }
        try {
            // Each step brings tabs[i] to index i, moving it or inserting it, then trims mTabs to
            // the new length. For mTabs [A,B,C] and tabs [C,A], i=0 gives [C,A,B], trimmed to
            // [C,A], and i=1 moves A from 1 to 1.
            for (int i=0,len=tabs.size();i<len;i++){
                NewsTab item = tabs.get(i);
                if(mTabs.contains(item) && mTabs.size() > mTabs.indexOf(item)){
                    int oldIdx = mTabs.indexOf(item);
                    if(mTabs.size()>oldIdx){
                        mTabs.add(i,mTabs.remove(oldIdx));
                    }
                }else{
                    mTabs.add(i,item);
                }
                if(mTabs.size()>tabs.size()){
                    mTabs.subList(tabs.size(),mTabs.size()).clear();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs even after an exception, so the maps and recorded titles follow whatever order
        // mTabs reached.
        notifyDataSetChanged();
    }
}
