/*
 * Fetches a page of the news listing for one tab from the "listing" endpoint by POST and wraps the
 * results in NewsEntityNew. getParams picks either an area or a section from the tab, sets the
 * refresh type, and chooses a limit from ConfigUtil. The limit depends on whether the tab is on
 * its first refresh and whether the last successful request was today. On a non-empty response,
 * callBackSuccess stores the request time for the tab, which lastTimeIsToday reads on the next
 * request. On page 1 it also marks the leading run of advert or feature entries as top.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsEntityNew;
import ph.com.landerix.NewsTab;
import ph.com.jlog.JLog;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.zennenex.CategoryInfoPreferences;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.TimeUtil;

public class NewsEntityNewTask extends BaseNetworkTask<NewsEntityNew> {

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

    private boolean isHomeTab = false;

    public NewsEntityNewTask(int page, NewsTab newsTab, Context context, String type, String time, boolean isHome) {
        super(context, false);
        mPage = page;
        mNewsTab = newsTab;
        mType = type;
        mTime = time;
        isHomeTab = isHome;
    }

    //listing
    @Override
    public String endPointName() {
        return  "listing";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // The Local tab sends an area instead of a section: "Manila" when its name is also
        // "Local", otherwise the tab's name. Any other tab sends "cat:" plus its source id, so a
        // source id of "sports" gives "cat:sports".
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
        // app_module_type is added only for the ForU tab, and only when the task was built for the
        // home screen.
        if (isHomeTab && "ForU".equals(mNewsTab.getSource_id())) {
            params.put("app_module_type","home");
        }
        // time is sent only when loading more, and a TOP refresh omits it; mType must not be null.
        if(mType.equals(MORE)){
            params.put("time" , mTime);
        }
        // The first refresh of the tab uses the cold_boot limit. After that, a request on the same
        // day as the last successful one uses pull_down_page_size, and the first request of a new
        // day uses refresh_pull_down_page_size.
        if(CategoryInfoPreferences.get().getFirstRefresh(mNewsTab)){
            params.put("limit" , ""+ ConfigUtil.getInt("cold_boot"));
        }else {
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
        // A stored time of zero or less means no earlier successful request, so it counts as not
        // today and the first-of-day limit is used.
        if(time <= 0){
            return false;
        }
        // The full date is compared, so the 5th of one month does not match the 5th of another
        // month.
        int lastTime= Integer.valueOf(TimeUtil.translateDate(time, "yyyyMMdd"));
        int nowTime = Integer.valueOf(TimeUtil.translateDate(System.currentTimeMillis(), "yyyyMMdd"));
        if(lastTime == nowTime){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void callBackSuccess(List<NewsEntityNew> newsEntityList) {
        if (newsEntityList != null && newsEntityList.size() > 0) {
            // The time is stored only when data arrived, so after an empty or null response the
            // next request still counts as the first of the day if nothing succeeded today.
            CategoryInfoPreferences.get().setLastNewsListApiRefreshTime(mNewsTab,System.currentTimeMillis());
            if(mPage == 1) {
                // Only the first NewsEntityNew is scanned. Entries are marked top while they have
                // adverts or are of type "feature" or "advert", and the first other entry stops
                // the loop: advert, feature, article, advert marks just the first two.
                for (NewsEntity newsEntity : newsEntityList.get(0).getNewsEntityList()) {
                    if (newsEntity.getAdverts() != null && newsEntity.getAdverts().size() > 0 || newsEntity.getType().equals("feature")
                            || newsEntity.getType().equals("advert")) {
                        newsEntity.setTop(1);
                    } else {
                        break;
                    }
                }
            }
        } else {
            // A null or empty result is replaced by an empty list, so this method never passes
            // null to the base callback.
            newsEntityList = new ArrayList<>();
        }
        super.callBackSuccess(newsEntityList);
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
