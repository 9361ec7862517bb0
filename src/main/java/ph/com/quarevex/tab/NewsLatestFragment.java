/*
 * Shows one news tab's list. It first fills the adapter from the local database cache, then
 * refreshes from the network once more than three minutes have passed since the last refresh, and
 * it pages further by reading later cache pages. Lifecycle callbacks and bus events from other
 * screens drive onDataRefresh, onRefresh and onLoadMore. The cache path (showCacheNews) and the
 * network path (queryData) each end by sending a count message to MyHandler, which toggles the
 * loading view. Pinned entries are stripped from lists, ad entities built from ad config go to the
 * ad filter, and the adapter's video players are stopped when the tab is hidden, paused or
 * destroyed.
 */
package ph.com.quarevex.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.rallazo.NewsFragmentAdapterV2;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsEntityNew;
import ph.com.landerix.NewsTab;
import ph.com.landerix.wemedia.AdsInfoFlow;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.HomeFragment;
import ph.com.quarevex.LatestFragment;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.dramenia.NewsDBManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.AdvertCountTask;
import ph.com.ixtero.task.DisLikeTask;
import ph.com.ixtero.task.NewsEntityNewTask;
import ph.com.zennenex.CategoryInfoPreferences;
import ph.com.calnovik.R;
import ph.com.ui.SearchCityActivity;
import ph.com.ui.WebViewActivity;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.fitpopupwindow.FitPopupUtil;
import ph.com.zalrefen.player.vimeo.VimeoPlayerView;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;

public class NewsLatestFragment extends TabFragment {

    /**
     * Message codes for MyHandler: the cache load sends WHAT_CACHE_COUNT and the network load
     * sends WHAT_NET_COUNT; WHAT_HIDE_LOADINGVIEW is not handled in handleMessage.
     */
    private static final int WHAT_CACHE_COUNT = 0x1;
    private static final int WHAT_NET_COUNT = 0x2;
    private static final int WHAT_HIDE_LOADINGVIEW = 0x3;

    private static String TAG = NewsLatestFragment.class.getSimpleName();
    /**
     * Loaded from preferences in init and rewritten by recordLastRefreshTime, so the three-minute
     * auto-refresh window survives the fragment being recreated.
     */
    private long mLastRefreshTime;
    /**
     * 3 * 60 * 1000 = 180000 ms; with the strict comparison in isOverAutoRefreshTime, a refresh
     * exactly 180000 ms ago does not trigger another.
     */
    private final int mAutoRefreshTime = 3 * 60 * 1000;
    /**
     * Every entity loaded from cache or network is appended here and nothing removes them, so
     * after any non-empty load MyHandler keeps hiding the loading view even if a later load
     * returns nothing.
     */
    private List<NewsEntity> mEntityList = new ArrayList<>();
    /**
     * Created at field initialisation, so the no-argument Handler constructor binds it to the
     * looper of the thread that constructs the fragment.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Holds the cached page read just before a network refresh, so EVENT_REFRESH_CACHE_NEWS_AD can
     * run the ad filter over it again later.
     */
    private List<NewsEntity> cacheNewsList = new ArrayList<>();


    @Override
    public void onDataRefresh() {
        // Without the layout, views are not set up yet, so neither the query nor the refresh time
        // is touched.
        if (mRefreshLayout == null) {
            return;
        }
        // If the layout already shows refreshing, the first page is queried directly with action
        // "top"; otherwise only the toast flag and the refreshing state are switched on here, and
        // no query is issued from this branch. Either way the refresh time is stamped.
        if (mRefreshLayout.isRefreshing()) {
            queryData(mCurrentPage, 0, null);
        } else {
            setToastEnable(true);
            mRefreshLayout.setRefreshing(true);
        }
        recordLastRefreshTime();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (mNewsAdapter != null) {
            // The cast relies on onCreate having assigned a NewsFragmentAdapterV2; players are
            // only stopped, not destroyed, so they can be reused when the tab returns.
            List<VimeoPlayerView> playerViews = ((NewsFragmentAdapterV2) mNewsAdapter).getPlayerViews();
            if (playerViews != null && playerViews.size() > 0) {
                for (VimeoPlayerView player : playerViews) {
                    player.stop();
                }
            }
        }
    }


    @Override
    public void onDataUnRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setTargetTranslationYWhenFinish(true);
        }
    }

    @Override
    protected boolean lazy() {
        // The base class is told to defer loading; this fragment's own loading starts from
        // onFirstOpen or onUserVisible.
        return true;
    }

    @Override
    protected void initLoadingView() {
    }

    @Override
    protected boolean isEventBusOn() {
        // Turning the bus on is what lets onMainEvent receive the posted EventModel events.
        return true;
    }


    /**
     * Called for EVENT_STOP_PLAY_VIDEO; it stops the same player list that onPause and
     * onUserInvisible stop.
     */
    public void stopPlayVideo() {
        if (mNewsAdapter != null) {
            List<VimeoPlayerView> playerViews = ((NewsFragmentAdapterV2) mNewsAdapter).getPlayerViews();
            if (playerViews != null && playerViews.size() > 0) {
                for (VimeoPlayerView player : playerViews) {
                    player.stop();
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, " onPause()");
        if (mNewsAdapter != null) {
            List<VimeoPlayerView> playerViews = ((NewsFragmentAdapterV2) mNewsAdapter).getPlayerViews();
            if (playerViews != null && playerViews.size() > 0) {
                for (VimeoPlayerView player : playerViews) {
                    player.stop();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here, before onInit and init attach it to the list view, so the
        // listeners set below are in place before any row is drawn.
        mNewsAdapter = new NewsFragmentAdapterV2(this, mContext, null, mNewsTab, false);
        mNewsAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // getItem can return null for the clicked position; in that case no click point is
            // sent.
            NewsEntity entity = (NewsEntity) mNewsAdapter.getItem(position);
            if (entity == null)
                return;
            PointSender.get().sendPoint(PointFactory.buildClick(entity.getNid(), entity.getTrace_id(), "1"));
        });
        mNewsAdapter.setAdViewStatus(true);
        showLocation(mNewsTab);
        mNewsAdapter.setOnBottomRightClickListener((view, pos, cellView) -> {
            NewsEntity entity = (NewsEntity) mNewsAdapter.getItem(pos);
            // The cast assumes the fragment's context is an Activity, which the popup needs to
            // anchor itself.
            FitPopupUtil f = new FitPopupUtil((Activity) getContext());
            f.setOnClickListener(reason -> {
                // The toast and row removal are posted to the UI handler because the popup
                // callback's thread is not fixed; the remaining calls report the dislike and
                // delete the story from the local cache so it does not return on the next cache
                // read.
                HandlerUtil.sUiHandler.post(() -> {
                    ToastUtil.showShort(R.string.succeed);
                    mNewsAdapter.deleteCell(cellView, pos);
                });
                new DisLikeTask(getContext(), entity.getNid(), reason).execute();
                new AppAnalytics.EventBuilder().setCategory("Home").setAction("story_dislike").setName(entity.getNid()).build();
                PointSender.get().sendPoint(
                        PointFactory.buildDisLike(entity.getNid(), "", entity.getTitle()));
                AppsFlyerEvent.trackHomeStoryDisLike(entity.getNid());
                NewsDBManager.get().deleteNewsCache(entity);
            });
            f.showPopup(view);
        });
    }

    @Override
    public void onInit(Bundle savedState) {
        // Toasts stay off during the initial setup; onDataRefresh switches them on when a refresh
        // is started by the user or by the timer.
        setToastEnable(false);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onFirstOpen() {
        // Nothing runs until the latest tab has been clicked. EVENT_HOME_TAB_CLICK sets that flag
        // and then calls this method.
        if (!LatestFragment.hasClickLatestTab) {
            return;
        }
        // refreshNewsCount starts again at 0 each first open; onRefresh increments it and
        // EVENT_REFRESH_CACHE_NEWS_AD sets it to 1.
        AppsFlyerEvent.trackTabClick(mNewsTab.getSource_name());
        refreshNewsCount = 0;
        boolean isOverRefreshTime = isOverAutoRefreshTime();
        // The cache is read only into an empty list. Passing isOverRefreshTime tells the cache
        // load that a network refresh follows, so it skips ad filtering and keeps the cached list
        // for EVENT_REFRESH_CACHE_NEWS_AD.
        if (mNewsAdapter != null && mNewsAdapter.getCount() == 0) {
            showCacheNews(mCurrentPage, 0, isOverRefreshTime);
            // The loaded list is shown in place instead of the refresh header staying offset; the
            // same flag is set after a timer refresh below.
            mRefreshLayout.setTargetTranslationYWhenFinish(false);
        }
        if (isOverRefreshTime) {
            onDataRefresh();
            mRefreshLayout.setTargetTranslationYWhenFinish(false);
        }
        if (mNewsTab != null) {
            // Announcing the visible tab's name on the bus and recording it in tabName lets other
            // screens know which tab is shown.
            EventModel eventModel = new EventModel(EventIds.EVENT_TAB_TAG, mNewsTab.getSource_name());
            BusProvider.getInstance().post(eventModel);
            showLocation(mNewsTab);
            tabName = mNewsTab.getSource_name();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        // Each time the tab becomes visible again it refreshes only if the three-minute window has
        // elapsed; for example, 200000 ms after the last refresh it reloads, 100000 ms after it
        // does not.
        AppsFlyerEvent.trackTabClick(mNewsTab.getSource_name());
        if (isOverAutoRefreshTime()) {
            onDataRefresh();
        }

        if (mNewsTab != null) {
            EventModel eventModel = new EventModel(EventIds.EVENT_TAB_TAG, mNewsTab.getSource_name());
            BusProvider.getInstance().post(eventModel);
            showLocation(mNewsTab);
            tabName = mNewsTab.getSource_name();
        }
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel eventModel) {
        // Each case either stops playback, reloads this tab when the event names it, or updates
        // the cached list's ads; events meant for other tabs fall through without effect.
        switch (eventModel.getEventId()) {
            case EventIds.EVENT_STOP_PLAY_VIDEO:
                stopPlayVideo();
                break;
            case EventIds.EVENT_REFRESH_CITY:
                // Only the Local tab takes the new name from this event, whose payload must be a
                // String. It refreshes unless a refresh is already running.
                if ("Local".equals(mNewsTab.getSource_id())) {
                    String source_name = (String) eventModel.getEventObj();
                    mNewsTab.setSource_name(source_name);
                    mNewsTab.setShort_name(source_name);
                    if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
                        onDataRefresh();
                    }
                }
                break;
            case EventIds.EVENT_CLICK_VIDEO_REFRESH_NEWSVIDEO_DATA:
                String sourceName = (String) eventModel.getEventObj();
                if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
                    // This event refreshes only the tab whose source name equals the payload
                    // string.
                    if (sourceName != null && sourceName.equals(mNewsTab.getSource_name())) {
                        onDataRefresh();
                    }
                }
                break;
            case EventIds.EVENT_CLICK_LATEST_TAB_BTN:
                String source_name = (String) eventModel.getEventObj();
                // The event ignores an empty name and refreshes only the matching tab.
                if (mRefreshLayout != null && !mRefreshLayout.isRefreshing() && !TextUtils.isEmpty(source_name)) {
                    if (mNewsTab != null && source_name.equals(mNewsTab.getSource_name())) {
                        onDataRefresh();
                    }
                }
                break;

            case EventIds.EVENT_HOME_TAB_CLICK:
                // This local tabName hides the tabName field for the rest of the switch, so this
                // case does not change the field.
                String tabName = (String) eventModel.getEventObj();
                if ("latest".equals(tabName)) {
                    // Both flags are static on LatestFragment and therefore shared by every
                    // instance: the first "latest" click runs onFirstOpen once, and later clicks
                    // only keep hasClickLatestTab set.
                    LatestFragment.hasClickLatestTab = true;
                    if (!LatestFragment.hasDoFirstOpen) {
                        onFirstOpen();
                    }
                    LatestFragment.hasDoFirstOpen = true;
                }
                break;

            case EventIds.EVENT_REFRESH_CACHE_NEWS_AD:
                // The event's payload must be a Boolean. The cached list is filtered again only
                // when this tab is visible, with refreshNewsCount set to 1 first.
                boolean isNeedRefresh = (boolean) eventModel.getEventObj();
                if (getUserVisibleHint() && isNeedRefresh) {
                    if (cacheNewsList != null && !cacheNewsList.isEmpty()) {
                        refreshNewsCount = 1;
                        filterAdNewsViewIterator(cacheNewsList, "历史数据刷新");
                    }
                }
                break;

            case EventIds.EVENT_NETWORK_NO:
                // A lost connection only shows a tip for 2400 ms; the list and the refresh state
                // are left as they are.
                showNetWorkTips(R.string.network_error_pls_try, 2400L);
                break;

            case EventIds.EVENT_NETWORK_YES:
                mNewsAdapter.getCount();
                break;
        }
    }

    private void clickToRefresh() {
        if (mRefreshLayout == null) {
            return;
        }
        //  点击刷新, 滚动到顶部, 设置为正在刷新
        listViewScrollToFirst();
        // Setting the layout to refreshing after the scroll puts the refresh header at the top of
        // the list.
        mRefreshLayout.setRefreshing(true);
    }


    /**
     * init Adapter and ListView
     */
    private void init() {
        // The stored refresh time, and the time and nid of the last seen non-pinned story, are
        // restored so the adapter can mark where the previous session stopped.
        mLastRefreshTime = CategoryInfoPreferences.get().getLastRefreshTime(mNewsTab);
        long lastTime = CategoryInfoPreferences.get().getLastTime(mNewsTab);
        String nid = CategoryInfoPreferences.get().getLastTimeNid(mNewsTab);
        ((NewsFragmentAdapterV2) mNewsAdapter).setLastTime(lastTime, nid);
        ((NewsFragmentAdapterV2) mNewsAdapter).setLastTimeOnClick(v -> clickToRefresh());
        mNewsAdapter.setOnBannerViewClickListener((convertView, position, bannerView, advertIndex) -> {

            NewsEntity entity = (NewsEntity) mNewsAdapter.getItem(position);
            if (entity == null)
                return;
            List<NewsEntity> data = entity.getAdverts();
            if (data != null && data.size() > 0) {
                // position indexes the list, and advertIndex indexes that item's adverts.
                // Only the "advert" type opens a page and reports a count; other types are
                // ignored.
                NewsEntity bean = data.get(advertIndex);
                if (bean == null)
                    return;
                String type = bean.getType();
                switch (type) {
                    case "advert":
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra(WebViewActivity.URL, bean.getSource_url());
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        }
                        // The count task is sent after the page is started, so an advert click is
                        // counted even if the web view is closed right away.
                        new AdvertCountTask(mContext, bean.getNid()).execute();
                        break;
                }

            }
        });

        // Views are looked up only when the base class has not already bound them, so init can run
        // again without replacing them.
        if (mListView == null) {
            mListView = (ListView) getViewById(R.id.newsfragment_listview);
        }
        if (mRefreshLayout == null) {
            mRefreshLayout = (RefreshLayout) getViewById(R.id.newsfragment_refreshlayout);
        }
        // Only the Local tab gets a header row that opens city search; it is added before
        // setAdapter, which older ListView versions require for header views.
        if (mNewsTab != null && "Local".equals(mNewsTab.getSource_id())) {
            View headView = getLayoutInflater().inflate(R.layout.headview, null);
            mListView.addHeaderView(headView);
            headView.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchCityActivity.class)));
        }
        mListView.setAdapter(mNewsAdapter);
    }

    public void showNetworkErrorAndSetRetryRefresh() {
        // Any exception, such as the error view not being inflated yet, is printed and the retry
        // button stays without a listener.
        try {
            View retryTextView = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
            if (retryTextView != null) {
                // Retry goes through onRefresh, which checks the network again before querying.
                retryTextView.setOnClickListener(v -> onRefresh());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * query News from db
     */
    private void showCacheNews(int page, int countSize, boolean isOverRefreshTime) {

        // countSize is 0 on the first open and the count of non-pinned rows when called from
        // onLoadMore; a non-zero value is what makes the success callback end the refresh and
        // loading UI.
        NewsDBManager.get().getCacheNewsEntitys(page, countSize, mNewsTab, false, new NewsDBManager.OnDBLoadListener() {
            @Override
            public void onDBSuccess(NewsTab tab, List<NewsEntity> newsEntityList) {
                showNewsList();
                if (newsEntityList != null && newsEntityList.size() > 0) {
                    if (!isOverRefreshTime) {
                        // Ads are filtered into the cached list only when no network refresh
                        // follows; otherwise that filtering waits for EVENT_REFRESH_CACHE_NEWS_AD
                        // or the network result.
                        filterAdNewsViewIterator(newsEntityList);
                    }
                    AppsFlyerEvent.trackNewAppsFlyerEvent("af_list_view");
                    sendShenCePoint("up");
                }
                mRefreshLayout.setLoading(false);
                // filterTopNews removes "top" entries from newsEntityList itself and returns that
                // same list, or null when the list is null or empty.
                List<NewsEntity> filterTopNewsList = filterTopNews(newsEntityList);
                if (filterTopNewsList != null && !filterTopNewsList.isEmpty()) {
                    // Only when a network refresh follows is the cached list kept for
                    // EVENT_REFRESH_CACHE_NEWS_AD and its first nid stored as mCacheNid.
                    if (isOverRefreshTime) {
                        cacheNewsList = filterTopNewsList;
                        mCacheNid = filterTopNewsList.get(0).getNid();
                    }
                    mNewsAdapter.addAll(filterTopNewsList);
                }
                if (isAdded()) {
                    // Paging stays automatic while online; offline it switches to click mode with
                    // the failure text, so the user must tap to try again.
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                    mRefreshLayout.setLoadingText(getString(R.string.refresh_loading));
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                        mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));
                    }
                }

                monitorListViewHeight(false);
                if (countSize != 0) {
                    mRefreshLayout.setRefreshing(false);
                    mRefreshLayout.setTargetTranslationYWhenFinish(true);
                    hideLoading();
                }
                // The message goes out even when nothing was read, so MyHandler can show the
                // loading view for an empty result.
                Message message = Message.obtain();
                if (filterTopNewsList != null)
                    mEntityList.addAll(filterTopNewsList);
                message.what = WHAT_CACHE_COUNT;
                message.obj = mEntityList;
                message.arg1 = page;
                handler.sendMessage(message);
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_FINISH, ""));
            }

            @Override
            public void onDBNullOrFailed(NewsTab tab, String errorMessage) {
                try {
                    // A failed or empty cache read stops every loading indicator first; the error
                    // page is shown only when there is nothing in the list to fall back to.
                    mRefreshLayout.setLoading(false);
                    mRefreshLayout.setRefreshing(false);
                    mRefreshLayout.setTargetTranslationYWhenFinish(true);
                    hideLoading();
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                        mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));
                        if (mNewsAdapter.getCount() == 0) {
                            hideMaskLoading();
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                            showNetworkErrorAndSetRetryRefresh();
                        }
                        showNetWorkTips();
                    }
                    // With rows already in the list, an empty cache page means paging has run past
                    // the cache, so the network is asked for more: refresh value 2 maps to action
                    // "more" and the results are appended at the end.
                    if (mNewsAdapter.getCount() > 0) {
                        mCanShowNetworError = true;
                        mCurrentPage = 1;
                        //app_api 与 device_token 均已配置才会跑刷新
                        if (TextUtils.isEmpty(ConfigUtil.getString("app_api"))
                                || TextUtils.isEmpty(ConfigUtil.getString("device_token"))) {
                            return;
                        }
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                            mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));
                            showNetWorkTips();
                            return;
                        }
                        queryData(mCurrentPage, 2, null, true);
                    } else {
                        // With an empty list the finish event is still posted so listeners stop
                        // waiting, and paging is turned off.
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_FINISH, ""));
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // 只读缓存,如果缓存里本身就有广告,就不需要
        if (!isOverRefreshTime && HomeFragment.newsAdCacheEntityList.isEmpty()) {
            loadCacheAd(AdsNewUtils.getInstance().getAdsInfoFlow());
        }
    }


    private void showNewsList() {
        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);//switch to ListView
    }

    private void showListViewBottomClick() {
        // The footer replaces load-more with a fixed info view; the NOW-news and channel tabs get
        // different text, and tapping it starts a refresh from the top.
        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.info);
        View view = View.inflate(mContext, R.layout.layout_newsfragment_footerinfo, null);
        mRefreshLayout.addFooterInfoView(view);
        if (mNewsTab.isNOWNews() || mNewsTab.isChannel()) {
            TextView footerTitle = (TextView) view.findViewById(R.id.newsfragment_lv_footer_title);
            footerTitle.setText(R.string.no_more_stories_for_you_tab_refresh);
        }

        view.setOnClickListener(v -> clickToRefresh());
    }

    private boolean isOverAutoRefreshTime() {
        // Also true when mLastRefreshTime is 0, as when no refresh has been stored, since the
        // difference is then the whole current epoch time.
        return System.currentTimeMillis() - mLastRefreshTime > mAutoRefreshTime;
    }

    private void recordLastRefreshTime() {
        // Stored per tab, so each tab keeps its own auto-refresh window.
        mLastRefreshTime = System.currentTimeMillis();
        CategoryInfoPreferences.get().setLastRefreshTime(mNewsTab, mLastRefreshTime);
    }

    private void listViewScrollToFirst() {
        // Scrolling to the top happens only when the list is idle, so a fling in progress is not
        // interrupted.
        if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            onScrollToTop();
        }
    }

    private void queryData(int page, int reload, String time) {
        // This overload always inserts results at the front; only the four-argument form can
        // append them.
        queryData(page, reload, time, false);
    }

    /**
     * 过滤掉top新闻
     */
    private List<NewsEntity> filterTopNews(List<NewsEntity> newsList) {
        // Null and empty lists both give null, so callers must check before using the result.
        if (newsList == null || newsList.size() == 0)
            return null;

        List<NewsEntity> topList = new ArrayList<>();
        int max = newsList.size();
        for (int i = 0; i < max; i++) {
            NewsEntity entity = newsList.get(i);
            if (entity != null) {
                String label = entity.getLabel();
                if ("top".equals(label)) {
                    topList.add(entity);
                }
            }
        }
        // The same list object is changed and returned, so the caller's list loses its pinned
        // entries too.
        newsList.removeAll(topList);
        return newsList;
    }

    /**
     * 从列表中清除置顶新闻
     */
    private void removeTop(List<NewsEntity> all) {
        // Matches on the "top" label, while queryData's own loops match on getTop(); this pass
        // catches labelled entries anywhere in the list, not only at its head.
        if (all == null || all.size() == 0)
            return;
        List<Integer> positionList = new ArrayList<>();
        int max = all.size();
        for (int i = 0; i < max; i++) {
            NewsEntity entity = all.get(i);
            if (entity != null) {
                String label = entity.getLabel();
                if ("top".equals(label)) {
                    positionList.add(i);
                }
            }
        }
        // Indexes are removed from the last to the first so earlier ones do not shift: with
        // positions [0, 2], removing 2 first leaves 0 still pointing at the right row.
        for (int j = positionList.size() - 1; j >= 0; j--) {
            mNewsAdapter.removeIndex(positionList.get(j), false);
        }
        // removeIndex is passed false so the adapter redraws once here instead of once per
        // removal.
        mNewsAdapter.notifyDataSetChanged();
    }

    /**
     * 网络请求数据
     *
     * @param isLoadMoreButAdd2Last 加载更多, 数据加到列表末尾
     */
    private void queryData(int page, int refresh, String time, boolean isLoadMoreButAdd2Last) {
        final String refreshAction;
        showNewsList();
        // Only 0 means a pull to the top; every other value, including the 2 passed from the
        // cache-failure path, asks for more.
        if (refresh == 0) {
            refreshAction = "top";
        } else {
            refreshAction = "more";
        }

        // The analytics point records "up" when appending and "down" when refreshing from the top.
        if (isLoadMoreButAdd2Last) {
            sendShenCePoint("up");
        } else {
            sendShenCePoint("down");
        }
        AppsFlyerEvent.trackNewAppsFlyerEvent("af_list_view");


        //列表为空时显示遮罩Loading
        if (mNewsAdapter != null && mNewsAdapter.getCount() == 0) {
            showMaskLoading();
        }
        new NewsEntityNewTask(page, mNewsTab, mContext, refreshAction, time, false).execute(
                new INetworkTask.ResponseListener<NewsEntityNew>() {
                    @Override
                    public void onSuccess(List<NewsEntityNew> entityList, int statusCode) {
                        List<NewsEntity> newsEntityList = new ArrayList<>();
                        if (entityList != null && entityList.size() > 0) {
                            // Only the first element of the response is read; its inner list holds
                            // the stories, and a null or empty response leaves an empty list.
                            NewsEntityNew entity = entityList.get(0);
                            newsEntityList = entity.getNewsEntityList();
                        }
                        hideMaskLoading();
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_FINISH, ""));
                        mEntityList.addAll(newsEntityList);
                        // An empty result drops the pinned rows that lead the current list,
                        // stopping at the first row not pinned (null rows are skipped), then shows
                        // a zero-count tip and the footer that invites a manual refresh.
                        if (newsEntityList.size() <= 0) {
                            if (mNewsAdapter.getCount() > 0) {
                                List<Integer> topList = new ArrayList<>();
                                int max = mNewsAdapter.getCount();
                                for (int i = 0; i < max; i++) {
                                    NewsEntity entity = (NewsEntity) mNewsAdapter.getItem(i);
                                    if (entity != null) {
                                        if (entity.getTop() == 1) {
                                            topList.add(i);
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                for (int j = topList.size() - 1; j >= 0; j--) {
                                    mNewsAdapter.removeIndex(topList.get(j), false);
                                }
                                mNewsAdapter.notifyDataSetChanged();
                            }
                            monitorListViewHeight(false);
                            showTips(0);
                            showListViewBottomClick();
                        } else {
                            if (refreshAction.equals("top")) {
                                filterSurveyType(mNewsAdapter.getAll());
                            }
                            // On a refresh from the top, the first non-pinned row's nid and the
                            // current time are saved as the "last seen" marker, the leading pinned
                            // rows are dropped, and removeTop then clears any "top"-labelled rows
                            // left anywhere in the list.
                            if (!isLoadMoreButAdd2Last) {
                                showTips(newsEntityList.size());
                                recordLastRefreshTime();
                                if (CategoryInfoPreferences.get().getFirstRefresh(mNewsTab)) {
                                    CategoryInfoPreferences.get().setFirstRefresh(mNewsTab, false);
                                }
                                List<Integer> topList = new ArrayList<>();
                                int max = mNewsAdapter.getCount();
                                for (int i = 0; i < max; i++) {
                                    NewsEntity entity = (NewsEntity) mNewsAdapter.getItem(i);
                                    if (entity != null) {
                                        if (entity.getTop() == 0) {
                                            /*记录当前时间与最新一条非置顶新闻的nid*/
                                            long lastTime = System.currentTimeMillis();
                                            String nid = entity.getNid();
                                            ((NewsFragmentAdapterV2) mNewsAdapter).setLastTime(lastTime, nid);
                                            CategoryInfoPreferences.get().setLastTime(mNewsTab, lastTime);
                                            CategoryInfoPreferences.get().setLastTimeNid(mNewsTab, nid);
                                            break;
                                        } else {
                                            topList.add(i);
                                        }
                                    }
                                }
                                for (int j = topList.size() - 1; j >= 0; j--) {
                                    // Here removeIndex gets true, unlike the other removal loops,
                                    // which redraw once afterwards.
                                    mNewsAdapter.removeIndex(topList.get(j), true);
                                }
                                removeTop(mNewsAdapter.getAll());
                            } else {
                                // When appending, pinned entries are stripped from the new page
                                // itself, so the rows already shown keep their order.
                                newsEntityList = filterTopNews(newsEntityList);
                            }
                            filterAdNewsViewIterator(newsEntityList);
                            // Ordinary tabs merge new stories into the list and add a filtered
                            // copy to the cache; NOW-news and channel tabs replace the list and
                            // the cached page outright.
                            if (!mNewsTab.isNOWNews() && !mNewsTab.isChannel()) {
                                if (isLoadMoreButAdd2Last) {
                                    mNewsAdapter.addAll(newsEntityList);
                                } else {
                                    mNewsAdapter.frontInsertAll(newsEntityList);
                                }
                                List<NewsEntity> surveyList = filterSurveyType(newsEntityList);
                                // A new list is made from the survey-filtered result before the
                                // second ad filter, so that filter works on its own copy.
                                List<NewsEntity> adFlowList = filterAdFlow2(new ArrayList<>(surveyList));
                                NewsDBManager.get().addCacheNewsEntities(page, mNewsTab, false, adFlowList);
                            } else {
                                mNewsAdapter.safelyReplaceAll(newsEntityList);
                                NewsDBManager.get().replaceNewsEntities(page, mNewsTab, false, newsEntityList);
                            }
                            // Resetting the click position to -1 means no row is marked as clicked
                            // after the list changes.
                            mNewsAdapter.setClickPosition(-1);
                            if (!isLoadMoreButAdd2Last) {
                                listViewScrollToFirst();
                            }

                            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                            if (isAdded())
                                mRefreshLayout.setLoadingText(getString(R.string.refresh_loading));
                            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                                    if (isAdded() && getActivity() != null) {
                                        mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));
                                    }
                                }
                                showNetWorkTips();
                            }
                            NewsDBManager.get().clearNewsCache(mNewsTab, false);
                            monitorListViewHeight(false);
                        }
                        // Both branches end by stopping the refresh, deleting pinned news from the
                        // database and sending WHAT_NET_COUNT with the accumulated list.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        NewsDBManager.get().deleteTopNews(mNewsTab);
                        Message message = Message.obtain();
                        message.what = WHAT_NET_COUNT;
                        message.arg1 = page;
                        message.obj = mEntityList;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailed(String failed, int statusCode) {
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_FINISH, ""));
                        mRefreshLayout.setRefreshing(false);
                        mRefreshLayout.setTargetTranslationYWhenFinish(true);

                        // On failure an empty list turns paging off; offline, the error page with
                        // a retry button is shown when the list is empty, while a failure while
                        // online shows a busy tip instead.
                        if (mNewsAdapter.getCount() <= 0) {
                            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                        }
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                            if (isAdded())
                                mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));
                            if (mNewsAdapter.getCount() == 0) {
                                hideMaskLoading();
                                if(networkStateView != null){
                                    networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                                }
                                showNetworkErrorAndSetRetryRefresh();
                            }
                            showNetWorkTips();
                        } else {
                            showNetWorkBusyTips();
                        }
                        hideLoading();
                        hideMaskLoading();
                    }
                });
        // Each ad flow is loaded only while its shared cache in HomeFragment is empty, so repeated
        // queries do not build the same ad entity again.
        if (HomeFragment.newsAdCacheEntityList.isEmpty()) {
            loadCacheAd(AdsNewUtils.getInstance().getAdsInfoFlow());
        }
        if (HomeFragment.newsAdCacheEntityListFlow2.isEmpty()) {
            loadCacheAd(AdsNewUtils.getInstance().getAdsInfoFlow2());
        }

    }

    @Override
    public void onRefresh() {
        // A pull always restarts at page 1, so a later onLoadMore continues from page 2.
        mCanShowNetworError = true;
        mCurrentPage = 1;
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if (mNewsAdapter.getCount() == 0) {
                hideMaskLoading();
                networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                showNetworkErrorAndSetRetryRefresh();
            }
            showNetWorkTips();
            return;
        }
        // Only the visible tab queries; a hidden tab's pull does nothing, which also keeps
        // refreshNewsCount unchanged for it.
        if (getUserVisibleHint()) {
            queryData(mCurrentPage, 0, null);
            refreshNewsCount++;
        }
    }

    @Override
    public void onLoadMore() {
        // Counts rows after the leading pinned ones, e.g. 12 rows with the first 2 pinned give
        // otherCount 10, and that count is what showCacheNews receives as countSize.
        int maxCount = mNewsAdapter.getCount();
        int otherCount = maxCount;
        for (int i = 0; i < maxCount; i++) {
            NewsEntity entity = (NewsEntity) mNewsAdapter.getItem(i);
            if (entity != null) {
                if (entity.getTop() == 1) {
                    otherCount--;
                } else {
                    break;
                }
            }
        }
        // Paging reads the next page from the cache, not the network; if that page is empty, the
        // cache failure callback turns to the network.
        mCurrentPage++;
        showCacheNews(mCurrentPage, otherCount, false);
    }


    @Override
    public void onDestroy() {
        // Players are stopped and destroyed and the adapter's listeners removed before
        // super.onDestroy, so adapter callbacks do not reach this fragment after it is gone.
        if (mNewsAdapter != null) {
            List<VimeoPlayerView> playerViews = ((NewsFragmentAdapterV2) mNewsAdapter).getPlayerViews();
            if (playerViews != null && playerViews.size() > 0) {
                for (VimeoPlayerView player : playerViews) {
                    player.stop();
                    player.destroy();
                }
            }
            mNewsAdapter.removeOnBannerViewClickListener();
            mNewsAdapter.removeOnBottomRightClickListener();
        }
        if (handler != null) {
            // Passing null removes every pending message, so no count message reaches
            // handleMessage after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    class MyHandler extends Handler {

        private WeakReference<NewsLatestFragment> weakReference;

        public MyHandler(NewsLatestFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are handled only while the weak reference still returns the fragment; both
            // message types hide the mask, then hide the loading view for a non-empty list or show
            // it for an empty or null one.
            if (weakReference.get() != null) {
                hideMaskLoading();
                switch (msg.what) {

                    case WHAT_CACHE_COUNT:
                        List<NewsEntity> entities = (List<NewsEntity>) msg.obj;
                        if (entities != null && entities.size() > 0) {
                            hideLoading();
                        } else {
                            showLoading();
                        }
                        break;
                    case WHAT_NET_COUNT:
                        List<NewsEntity> netEntityList = (List<NewsEntity>) msg.obj;
                        if (netEntityList != null && netEntityList.size() > 0) {
                            hideLoading();
                        } else {
                            showLoading();
                        }
                        break;
                }
            }
        }
    }

    public void sendShenCePoint(String refreshType) {
        try {
            JSONObject orderPropertiesParams = ShenCePointUtils.getCommonPropertiesParams();
            // Without the common properties no point is sent; any exception while building the
            // JSON is printed and nothing is sent.
            if (orderPropertiesParams == null) {
                return;
            }
            orderPropertiesParams.put("recType", refreshType);
            orderPropertiesParams.put("from", "home");
            orderPropertiesParams.put("tab", mNewsTab.getSource_name());
            // The event name "Content_refresh" carries the refresh direction, the "home" origin
            // and the tab's source name.
            JSONObject jsonObject = ShenCePointUtils.buildShenCePointJson("Content_refresh", orderPropertiesParams);
            PointSender.get().sendPoint(
                    PointFactory.buildShenCePoint(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCacheAd(AdsInfoFlow adsInfoFlow) {
        // The seven values are read from the ad config whether or not they are used; an entity is
        // built only when both the id and the type are non-empty.
        String adsType = AdsNewUtils.getInstance().getAdsType(adsInfoFlow);
        String adsId = AdsNewUtils.getInstance().getAdsId(adsInfoFlow);
        String adsBtnText = AdsNewUtils.getInstance().getAdsBtnText(adsInfoFlow);
        String adsBackgroundColor = AdsNewUtils.getInstance().getAdsBackgroundColor(adsInfoFlow);
        String advertiseName = AdsNewUtils.getInstance().getAdvertiseName(adsInfoFlow);
        String advertiseIcon = AdsNewUtils.getInstance().getAdvertiseIcon(adsInfoFlow);
        String adsLocation = AdsNewUtils.getInstance().getAdsLocation(adsInfoFlow);
        if (!TextUtils.isEmpty(adsId) && !TextUtils.isEmpty(adsType)) {
            List<NewsEntity> cacheAdsList = new ArrayList<>();
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setAds_type(adsType);
            newsEntity.setAds_id(adsId);
            newsEntity.setBackground_color(adsBackgroundColor);
            newsEntity.setAds_button(adsBtnText);
            newsEntity.setAdvertiseIcon(advertiseIcon);
            newsEntity.setAdvertiseName(advertiseName);
            newsEntity.setAds_location(adsLocation);
            cacheAdsList.add(newsEntity);
            // The entity has no story fields, only ad settings, and is passed as a one-element
            // list to the same ad filter that processes story lists.
            filterAdNewsViewIterator(cacheAdsList);
        }
    }
}
