/*
 * Fetches a page of news entities for one tab by POST, from "listing/videos" when built for the
 * video tab and from "listing" otherwise. Parameters follow the tab: an area for the Local tab or
 * a section otherwise, the refresh type, a time for load-more requests, and a limit read from
 * ConfigUtil. The limit depends on the first refresh and on whether the last successful request
 * was today. callBackSuccess stores the request time for the tab, read later by lastTimeIsToday,
 * and on page 1 flags leading advert or feature items as top.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.List;
import java.util.Map;

import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsTab;
import ph.com.jlog.JLog;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.zennenex.CategoryInfoPreferences;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.TimeUtil;

public class NewsEntityTask extends BaseNetworkTask<NewsEntity> {

    private int mPage = 1;

    /**
     * 加载更多的标题
     */
    public static final String MORE = "more";

    /**
     * 刷新的标题
     */
    public static final String TOP = "top";

    private NewsTab mNewsTab;

    private String mType;

    private String mTime;

    private boolean isVideoTab = false;

    public NewsEntityTask(int page, NewsTab newsTab, Context context, String type, String time, boolean isVideoTab) {
        super(context, false);
        mPage = page;
        mNewsTab = newsTab;
        mType = type;
        mTime = time;
        this.isVideoTab = isVideoTab;
    }

    //listing
    @Override
    public String endPointName() {
        if (isVideoTab) {
            return "listing/videos";
        }
        return  "listing";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // For the Local tab the area is "Manila" when the name is also "Local", and otherwise the
        // tab's name; other tabs send "cat:" with the source id.
        if("Local".equals(mNewsTab.getSource_id())){
            if("Local".equals(mNewsTab.getSource_name())){
                params.put("area", "Manila");
            } else {
                params.put("area", mNewsTab.getSource_name());
            }
        } else {
            params.put("section", "cat:" + mNewsTab.getSource_id());
        }
        params.put("type",mType);
        // Only MORE requests carry a time, and mType must not be null.
        if(mType.equals(MORE)){
            params.put("time" , mTime);
        }
        // The first refresh of a tab uses the cold_boot limit. Later, a same-day request uses
        // pull_down_page_size and the first request of a day uses refresh_pull_down_page_size.
        if(CategoryInfoPreferences.get().getFirstRefresh(mNewsTab)){
            params.put("limit" , ""+ ConfigUtil.getInt("cold_boot"));
        } else {
            if(lastTimeIsToday()){
                JLog.e("列表新闻请求不是今天第一次");
                params.put("limit" , ""+ ConfigUtil.getInt("pull_down_page_size"));
            }else {
                JLog.e("列表新闻请求是今天第一次");
                params.put("limit" , ""+ ConfigUtil.getInt("refresh_pull_down_page_size"));
            }
        }
    }

    /**
     * 判断上次请求的时间是不是今天
     * @return
     */
    private boolean lastTimeIsToday() {
        //是不是今天第一次
        long time = CategoryInfoPreferences.get().getLastNewsListApiRefreshTime(mNewsTab);
        // A stored time of zero or less means there was no earlier request, which is treated as
        // not today.
        if(time <= 0){
            return false;
        }
        // The full date (year, month and day) is compared, so only the same calendar day
        // matches.
        int lastTime= Integer.valueOf(TimeUtil.translateDate(time,"yyyyMMdd"));
        int nowTime = Integer.valueOf(TimeUtil.translateDate(System.currentTimeMillis(), "yyyyMMdd"));
        if(lastTime == nowTime){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void callBackSuccess(List<NewsEntity> newsEntityList) {
        // The time is recorded on every success, even an empty list. The list itself is not
        // null-checked here, unlike in NewsEntityNewTask.
        CategoryInfoPreferences.get().setLastNewsListApiRefreshTime(mNewsTab,System.currentTimeMillis());
        if(mPage == 1) {
            // On page 1, items are marked top from the start while they have adverts or are of
            // type "feature" or "advert"; the first other item ends the loop, so article, advert
            // leaves nothing marked.
            for (NewsEntity newsEntity : newsEntityList) {
                if (newsEntity.getAdverts() != null && newsEntity.getAdverts().size() > 0 || newsEntity.getType().equals("feature")
                        || newsEntity.getType().equals("advert")) {
                    newsEntity.setTop(1);
                } else {
                    break;
                }
            }
        }
        super.callBackSuccess(newsEntityList);
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
