/*
 * Drives one news-list tab: it reads the tab, position and latest flag that getFragment stores in
 * the arguments, binds the list to a pull-to-refresh layout, shows sliding tip messages, and
 * leaves loading the news itself to subclasses through onDataRefresh and onDataUnRefresh. Ad rows
 * in a loaded list are filled by filterAdNewsViewIterator, which gives each row a ready view from
 * HomeFragment's static caches through loadCache and starts a load from the row's provider. A
 * successful load pushes its view onto the front of the cache for the row's location (info_flow_2
 * or the general feed) through addAdCache, and updateTopNewsAd then hands a cached view to the
 * first ad row still without one. Several provider failures fall back to a mediation waterfall
 * that tries the configured entries in order. While the user scrolls, onScroll finds rows that
 * have just appeared, and autoRefreshAd swaps the view of an ad row that is seen again after more
 * than autoRefreshAdTime() seconds.
 */
package ph.com.quarevex.tab;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talsarel.ads.common.AdManager;
import com.talsarel.ads.data.AdData;
import com.talsarel.ads.view.StreamAdListener;
import com.talsarel.ads.view.StreamAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import geen.lou.videoadmodule.IjkVideoView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import ph.com.rallazo.BaseNewsListAdapterV2;
import ph.com.dratazo.AdMediaRequest;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.MediaAdBean;
import ph.com.landerix.NewsEmoji;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsTab;
import ph.com.landerix.wemedia.InfoFlowEntity;
import ph.com.peldetra.ArticleContentShareDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.HomeFragment;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.SearchCityActivity;
import ph.com.beldelix.AdLoadListUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.SendLocationTask;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.UrlStringUtils;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.LoopFrameLayout;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;
import ph.com.zalrefen.pulltorefresh.RefreshListener;

/**
 * Subclasses supply the actual data loading; initView registers each instance both as the refresh
 * listener and as a scroll listener of mRefreshLayout, so the scroll callbacks below arrive
 * through that layout.
 */
public abstract class TabFragment extends BaseFragment implements OnScrollListener, RefreshListener {

    private static String TAG = TabFragment.class.getSimpleName();

    /**
     * Tab descriptor read from the arguments in onCreate; fragments built through getFragment
     * always carry it, and most methods here call it without a null check.
     */
    protected NewsTab mNewsTab = null;

    protected int mPosition = 0;
    boolean mCanShowNetworError = false;
    /**
     * ListView的滑动状态
     */
    protected int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private LinearLayout mTopTipsView;
    /**
     * 加载标示
     */
    public static final int STATE_REFRESH = 0;// 正在刷新
    public static final int STATE_REFRESH_MORE = 2;// 正在下拉刷新更多

    /**
     * Starts at 1, so the first load counts as the first page.
     */
    protected int mCurrentPage = 1;// 当前刷新次数

    protected ListView mListView;

    protected RefreshLayout mRefreshLayout;

    protected View mRootLayout;

    protected LinearLayout mMaskLayout;

    protected LoopFrameLayout loopFrameLayout;

    //适配器
    protected BaseNewsListAdapterV2 mNewsAdapter;
    /**
     * Bundle keys shared by getFragment, which writes the arguments, and onCreate, which reads
     * them back; renaming one side alone loses the tab, the position or the latest flag.
     */
    private static final String NewsTab = "NewsTab";
    private static final String NewsPosition = "NewsPosition";
    private static final String NewsLatest = "NewsLatest";
    public NetworkStateView networkStateView;
    /**
     * Screen width in pixels, used as the width of every ad image or media view;
     * filterAdNewsViewIterator measures it again when it is still 0 or less, because onCreate only
     * sets it when an activity is attached.
     */
    public int sSnippicWidth;
    /**
     * Width-to-height ratio for ad media: height = width / modiRatio, so a 1080 px wide screen
     * gives (int)(1080 / 1.9) = 568 px.
     */
    public float modiRatio = 1.9f;
    /**
     * Layout resources for the match-width ad rows; assigned at the start of every
     * filterAdNewsViewIterator call, so they hold 0 until the first call.
     */
    public int commomAdViewLayout, faceAdViewLayout, googleAdViewLayout, djtAdViewLayout;
    /**
     * Guard read by notifyNewsTabAds: once it is above 1, no more empty ad rows are filled there;
     * no method in this class changes it.
     */
    public int refreshNewsCount = 0;
    /**
     * True for tabs created as latest-news tabs; read from the arguments and sent along with the
     * cache-refresh event in findNid.
     */
    public boolean isLatest = false;
    /**
     * Nid of the row whose appearance on screen asks for the feed ad cache to be refreshed;
     * findNid compares each newly visible row with it.
     */
    public String mCacheNid;
    /**
     * Tab label passed to the ad loaders and to the click analytics; it stays empty until
     * something assigns it.
     */
    public String tabName = "";
    private boolean refreshAdFllag = false;

    /**
     * List positions, headers included, that were on screen at the last auto-refresh pass in
     * onScroll; the next pass compares its own window with this one to find rows that have just
     * appeared.
     */
    List<Integer> visibleList = new ArrayList<>();
    /**
     * Positions from the current pass that were not in visibleList; replaced on every pass.
     */
    ArrayList<Integer> diffList = new ArrayList<>();
    private RelativeLayout location;
    private TextView locationName;
    private ArticleContentShareDialog articleContentShareDialog;

    protected TabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An exception at any step of this try block skips the remaining steps, which is why the
        // ad loaders below re-create adLoadListUtils when it is still null.
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                mNewsTab = (NewsTab) getArguments().getSerializable(NewsTab);
                isLatest = getArguments().getBoolean(NewsLatest, false);
            }
            if (getArguments() != null) {
                mPosition = getArguments().getInt(NewsPosition);
            }

            // The receiver object exists for every tab but is registered only for the ForU tab;
            // onDestroy unregisters any non-null receiver and catches the error for one that was
            // never registered.
            deviceTokenBroadcast = new DeviceTokenBroadcast();
            if ("ForU".equals(mNewsTab.getSource_id())) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(DEVICE_TOKEN_RECEIVER_ACTION);
                mContext.registerReceiver(deviceTokenBroadcast, intentFilter);
            }


            articleContentShareDialog = new ArticleContentShareDialog(mContext);
            adLoadListUtils = new AdLoadListUtils();
            // The screen can only be measured here with an attached activity; otherwise the width
            // stays 0 until filterAdNewsViewIterator measures it from mContext.
            if (getActivity() != null) {
                sSnippicWidth = DisplayUtils.getScreenWidth(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onScrollToTop() {
        if (mListView != null) {
            // Positions include header views, so position 0 puts the first header, if any, at the
            // top, with no scroll animation.
            mListView.setSelection(0);
        }
    }

    public void hideMaskLoading() {
        if (mMaskLayout != null) {
            mMaskLayout.setVisibility(View.GONE);
        }
        // loopFrameLayout must already be bound by initView; the loading animation timer stops
        // together with the mask.
        loopFrameLayout.stopTimer();
    }

    public void showMaskLoading() {
        if (mMaskLayout != null) {
            mMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views of fragment_tab; mRootLayout and networkStateView both point at the same
     * content_layout view, once as a plain View and once cast to NetworkStateView.
     */
    @Override
    public void initView() {
        mTopTipsView = (LinearLayout) getViewById(R.id.newsfragment_tips);
        mListView = (ListView) getViewById(R.id.newsfragment_listview);
        mRootLayout = getViewById(R.id.content_layout);
        mMaskLayout = (LinearLayout) getViewById(R.id.maskLoading);
        loopFrameLayout = (LoopFrameLayout) getViewById(R.id.loopFramelayout);
        networkStateView = (NetworkStateView) getViewById(R.id.content_layout);
        mRefreshLayout = (RefreshLayout) getViewById(R.id.newsfragment_refreshlayout);
        // Registering here means refresh and scroll callbacks only start after initView has run,
        // so the fields used in onScroll are already bound.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.addOnScrollListener(this);
        mRefreshLayout.setLoadingText(getString(R.string.loading));
        mRefreshLayout.setRefreshingText(getString(R.string.recommending));

        location = (RelativeLayout) this.getViewById(R.id.location);
        locationName = (TextView) this.getViewById(R.id.locationName);

        // The location bar opens SearchCityActivity with a plain startActivity, so no result comes
        // back to onActivityResult.
        location.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchCityActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected boolean lazy() {
        // Returns true for every tab; BaseFragment reads it to decide how the first load is
        // triggered.
        return true;
    }

    @Override
    public void onFirstOpen() {
        super.onFirstOpen();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // pullAnime is only started when the tab becomes hidden with no refresh running; a running
        // refresh is left untouched.
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.pullAnime();
        }
    }

    /**
     * Only a result whose request code equals the adapter's click position is handled, so results
     * for other rows or other screens are ignored. The returned emoji list, a JSON array stored
     * under the NewsEmoji simple class name, replaces that row's emojis and, except on keyword
     * tabs, is written to the news database. Example: a row clicked at position 7 answered with
     * RESULT_OK and two emojis updates row 7, then resets the click position to -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mNewsAdapter.getClickPosition() && resultCode == Activity.RESULT_OK && data != null) {
            String jsonString = data.getStringExtra(NewsEmoji.class.getSimpleName());
            if (!TextUtils.isEmpty(jsonString)) {
                List<NewsEmoji> emojis = JSON.parseArray(jsonString, NewsEmoji.class);
                // An empty or missing emoji list returns at once, so neither the reset to -1 nor
                // the login forwarding below runs for that result.
                if (emojis == null || emojis.size() <= 0) {
                    return;
                }
                NewsEntity newsEntity = (NewsEntity) mNewsAdapter.getItem(mNewsAdapter.getClickPosition());
                newsEntity.setEmojis(emojis);
                mNewsAdapter.notifyDataSetChanged();

                if (!mNewsTab.isKeyword()) {
                    NewsDBManager.get().updateDBNewsEmoji(mNewsTab, newsEntity, emojis);
                }
            }
            // -1 marks that no row is waiting for a result, so a later result with an old request
            // code no longer matches.
            mNewsAdapter.setClickPosition(-1);
            // The login handling in the adapter receives every matching result, with or without
            // emojis in it.
            mNewsAdapter.onActivityResultHandleLogin(requestCode, resultCode, data);
        }
    }


    /**
     * 监控ListView的高度，处理一个条目的情况
     */
    protected void monitorListViewHeight(boolean hasHeaderView) {
        // Checks after the next layout pass whether the whole list fits on screen and, if so,
        // switches off load-more; the listener removes itself first, so it runs exactly once per
        // call.
        if (mRefreshLayout != null && mListView != null && mNewsAdapter != null) {
            mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int count;
                    // The header takes one list position, so the adapter count gets 1 added;
                    // example with a header and 3 items: count is 4, and loading is switched off
                    // when the last visible position minus the first equals 4.
                    if (hasHeaderView) {
                        count = mNewsAdapter.getCount() + 1;
                    } else {
                        count = mNewsAdapter.getCount();
                    }
                    if (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() == count) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    }
                }
            });
        }
    }

    private void showNetworError() {
        if (mCanShowNetworError) {
            mCanShowNetworError = false;
            //没网提示
            showNetWorkTips();
        }
    }

    public abstract void onDataRefresh();

    public abstract void onDataUnRefresh();

    @Override
    public void onPause() {
        // The loop timer is stopped on every pause, before the base class pause runs.
        if (null != loopFrameLayout) {
            loopFrameLayout.stopTimer();
        }

        super.onPause();
    }

    public void compleRefresh() {
        if (mRefreshLayout != null) {
            // Does nothing before initView has bound the layout.
            mRefreshLayout.refreshComplete();
        }
    }

    //设置广告View 显示状态
    public void setAdViewStatus(boolean isVisiable) {
        if (null != mNewsAdapter) {
            // Forwarded to the adapter; before the adapter exists the call has no effect.
            mNewsAdapter.setAdViewStatus(isVisiable);
        }
    }

    /**
     * Ends refreshing and slides the tip bar down by listview_toptip_height over 300 ms, then back
     * up in 200 ms after 2 seconds; unlike showNetWorkTips it runs whether or not a network is
     * available.
     */
    public void showNetWorkBusyTips() {
        TextView mTipTv = (TextView) mTopTipsView.findViewById(R.id.newsfragment_tip_tv);
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setTargetTranslationYWhenFinish(true);
        mTipTv.setText(R.string.text_server_busy_please_try_again_later);
        ObjectAnimator.ofFloat(mTopTipsView, "translationY", 0, DisplayUtils.getDimen(R.dimen.listview_toptip_height)).setDuration(300).start();
        new Handler().postDelayed(() -> ObjectAnimator.ofFloat(mTopTipsView, "translationY", DisplayUtils.getDimen(R.dimen.listview_toptip_height), 0).setDuration(200).start(), 2000);
    }

    /**
     * 没网提示
     */
    public void showNetWorkTips() {
        showNetWorkTips(R.string.network_error_pls_try, 2000);
    }

    public void showNetWorkTips(int textId, long duration) {
        // The tip only appears when NetworkUtil reports no network; with a connection it returns
        // before touching the refresh state. The bar slides down over 300 ms and back after
        // duration milliseconds through a Handler made on the calling thread, so the call needs a
        // thread with a Looper, normally the main thread.
        TextView mTipTv = (TextView) mTopTipsView.findViewById(R.id.newsfragment_tip_tv);
        if (NetworkUtil.isNetworkAvailable(mContext))
            return;

        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setTargetTranslationYWhenFinish(true);
        mTipTv.setText(textId);
        ObjectAnimator.ofFloat(mTopTipsView, "translationY", 0, DisplayUtils.getDimen(R.dimen.listview_toptip_height)).setDuration(300).start();
        new Handler().postDelayed(() -> ObjectAnimator.ofFloat(mTopTipsView, "translationY", DisplayUtils.getDimen(R.dimen.listview_toptip_height), 0).setDuration(200).start(), duration);
    }

    /**
     * 列表刷新提示
     *
     * @param count 新加载的条数
     */
    protected void showTips(int count) {
        // While the tip is showing, the finish translation of the refresh layout is turned off;
        // the delayed step turns it on again. Example: count 0 on a NOW or channel tab shows
        // no_more_stories, count 5 on another tab shows found_news_stories formatted with 5, which
        // is only set while the activity is alive because getString needs an attached fragment.
        mRefreshLayout.setTargetTranslationYWhenFinish(false);
        final TextView mTipTv = (TextView) mTopTipsView.findViewById(R.id.newsfragment_tip_tv);
        if (count == 0) {
            if (mNewsTab.isNOWNews() || mNewsTab.isChannel()) {
                mTipTv.setText(R.string.no_more_stories);
            } else {
                mTipTv.setText(R.string.no_more_stories_to_read);
            }
        } else {
            if (mNewsTab.isNOWNews() || mNewsTab.isChannel()) {
                mTipTv.setText(R.string.more_stories_for_you);
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mTipTv.setText(getString(R.string.found_news_stories, count));
                }
            }
        }

        // The list and the tip bar move down by the same height together, the list starting from
        // its current translation so a running offset is not jumped over.
        ObjectAnimator listViewUpAnim = ObjectAnimator.ofFloat(mListView, "translationY", mListView.getTranslationY(), DisplayUtils.getDimen(R.dimen.listview_toptip_height)).setDuration(200);
        listViewUpAnim.start();
        ObjectAnimator mTipUpAnim = ObjectAnimator.ofFloat(mTopTipsView, "translationY", 0, DisplayUtils.getDimen(R.dimen.listview_toptip_height)).setDuration(300);
        mTipUpAnim.start();

        // After one second the tip bar slides back; the list is moved back only when
        // mRefreshLayout.getState() returns 1, otherwise it keeps its offset.
        new Handler().postDelayed(() -> {
            if (mRefreshLayout.getState() == 1) {
                ObjectAnimator listViewDownAnim = ObjectAnimator.ofFloat(mListView, "translationY", DisplayUtils.getDimen(R.dimen.listview_toptip_height), 0).setDuration(200);
                listViewDownAnim.start();
            }
            ObjectAnimator mTipUpAnim1 = ObjectAnimator.ofFloat(mTopTipsView, "translationY", DisplayUtils.getDimen(R.dimen.listview_toptip_height), 0).setDuration(200);
            mTipUpAnim1.start();
            mRefreshLayout.setTargetTranslationYWhenFinish(true);
        }, 1000);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // scrollFlag stays true while the user drags or flings and false when idle, so onScroll
        // does no ad work for position changes that happen while the list is idle.
        mScrollState = scrollState;
        // isHomeVideo is only ever set to true here, never back to false, so it stays true for a
        // Videos tab once any scroll has happened.
        if (mNewsTab != null && "Videos".equals(mNewsTab.getSource_id())) {
            isHomeVideo = true;
        }
        switch (scrollState) {

            case OnScrollListener.SCROLL_STATE_IDLE:
                scrollFlag = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrollFlag = true;
                if (isHomeVideo) {
                    // On the Videos tab a snapshot of the first and last visible positions is
                    // taken when a scroll starts; onScroll compares against it.
                    lastVisibleItem = mListView.getLastVisiblePosition();
                    lastFirstVisibleItem = mListView.getFirstVisiblePosition();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                scrollFlag = true;
                if (isHomeVideo) {
                    lastVisibleItem = mListView.getLastVisiblePosition();
                    lastFirstVisibleItem = mListView.getFirstVisiblePosition();
                }
                break;
            default:
                break;
        }
    }

    public void hideLocation() {
        location.setVisibility(View.GONE);
    }

    public NewsTab getNewsTab() {
        return mNewsTab;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

        //首页video
        if (scrollFlag && isHomeVideo) {
            // A larger first visible index means rows have left the top; a remembered last index
            // beyond the current last visible one means rows have left the bottom. Either way the
            // snapshot moves to the new edge.
            if (lastFirstVisibleItem < firstVisibleItem) {
                lastFirstVisibleItem = firstVisibleItem;
                firstView = view.getChildAt(0);
                gcView(firstView);
            } else if (lastVisibleItem > firstVisibleItem + visibleItemCount - 1) {
                lastView = view.getChildAt(visibleItemCount - 1);
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
                gcView(lastView);
            }
        }
        // 自動刷新廣告 在此判斷
        if (scrollFlag) {
            // An autoRefreshAdTime() of 0 or less turns off the whole visibility pass, including
            // the findNid check.
            if (AdsNewUtils.getInstance().autoRefreshAdTime() > 0) {
                ArrayList<Integer> list = new ArrayList<>(visibleItemCount);

                for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                    list.add(i);
                }
                if (visibleList != null) {
                    diffList = getDiffrent(list, visibleList);
                    if (diffList != null) {
                        for (int i = 0; i < diffList.size(); i++) {
                            findNid(diffList.get(i).intValue());
                            // Header views occupy the first list positions, so they are subtracted
                            // to get an adapter index; negative results belong to headers and are
                            // skipped.
                            int dataPosition = diffList.get(i).intValue() - mListView.getHeaderViewsCount();
                            if (dataPosition >= 0) {
                                autoRefreshAd(dataPosition);
                            }
                        }
                        // visibleList is replaced only after the pass, so the next pass compares
                        // against this window.
                        visibleList.clear();
                        visibleList.addAll(list);
                    }

                }
                list.clear();
            }
        }
    }

    /**
     * Returns the elements of alst that are missing from blst, keeping alst's order; with two
     * windows of visible positions this is the set of newly shown rows. contains is a linear
     * search, so the cost is the product of both sizes, which stays small for one screen of rows.
     */
    private ArrayList<Integer> getDiffrent(List<Integer> alst, List<Integer> blst) {
        System.nanoTime();
        ArrayList<Integer> differentList = new ArrayList<>();
        for (Integer a : alst) {
            if (!blst.contains(a)) {
                differentList.add(a);
            }
        }

        return differentList;
    }

    boolean isHomeVideo = false;
    private View firstView, lastView;
    private int lastVisibleItem;
    private int lastFirstVisibleItem;
    private boolean scrollFlag;


    private void gcView(View v) {
    }

    /**
     * 刷新自动查找获取要刷新的广告的Nid
     *
     * @param position 列表中的位置
     */
    private void findNid(int position) {
        // Header positions are never checked; a position past the end is clamped to the last row.
        // Example: 1 header and 10 rows, position 12 gives real position 11, clamped to index 9.
        int mHeaderCount = mListView.getHeaderViewsCount();
        if (position >= mHeaderCount && !mNewsAdapter.getAll().isEmpty()) { //Header 不刷新
            int realPosition = position - mHeaderCount;
            int realIndex = realPosition >= mNewsAdapter.getAll().size() ? mNewsAdapter.getAll().size() - 1 : realPosition;
            NewsEntity newsEntity = (NewsEntity) mNewsAdapter.getAll().get(realIndex);

            // mCacheNid is cleared before the event is posted, so EVENT_REFRESH_CACHE_NEWS_AD fires
            // only once per stored nid.
            if (newsEntity.getNid().equals(mCacheNid)) {//是否需要刷新的nid
                //请求信息流广告的nid
                mCacheNid = "";
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_CACHE_NEWS_AD, isLatest));
            }
        }
    }

    private AdLoadListUtils adLoadListUtils;

    /**
     * 根据可见条目自动刷新广告
     *
     * @param position 列表中的位置
     */
    private void autoRefreshAd(int position) {
        // Handles a row that has just come into view. The first sighting of an ad row only stores
        // the time; a later one swaps its view when more than autoRefreshAdTime() seconds have
        // passed. Example with 30: a row first seen at t = 0 and again at t = 20 s is left alone;
        // seen at t = 35 s, its time is reset and it takes the head of its location's shared
        // cache.
        if (getActivity() == null || getActivity().isFinishing() || mNewsAdapter == null) {
            return;
        }
        List<NewsEntity> responseDatas = mNewsAdapter.getAll();
        // Same clamp as in findNid, so a stale position past the end maps to the last row.
        int realIndex = position >= mNewsAdapter.getAll().size() ? mNewsAdapter.getAll().size() - 1 : position;
        if (responseDatas.isEmpty()) {
            return;
        }
        //获取要刷新的新闻对象数据
        NewsEntity newsEntity = responseDatas.get(realIndex);
        if (newsEntity == null) {
            return;
        }
        // 不是广告或广告还没有View时不刷新
        if (TextUtils.isEmpty(newsEntity.getAds_type()) || newsEntity.getAdView() == null) {
            return;
        }
        if (newsEntity.getAdLastVisibleTime() == (long) 0) {
            newsEntity.setAdLastVisibleTime(System.currentTimeMillis());
        } else {
            if (System.currentTimeMillis() - newsEntity.getAdLastVisibleTime() > AdsNewUtils.getInstance().autoRefreshAdTime() * 1000) { //在原有的基础上进行刷新广告位
                newsEntity.setAdLastVisibleTime(System.currentTimeMillis());

                // Rows with location info_flow_2 use newsAdCacheEntityListFlow2 and all others
                // newsAdCacheEntityList; both caches are static in HomeFragment and shared by
                // every tab.
                if (newsEntity.getAds_location().equals("info_flow_2")) {
                    //先从newsAdCacheEntityListFlow2里取值
                    if (!HomeFragment.newsAdCacheEntityListFlow2.isEmpty()) {
                        newsEntity.setAdLastVisibleTime(System.currentTimeMillis());
                        HashMap<String, View> hashMap = new HashMap<>(16);
                        // The row's view map is keyed by its nid, the same key used wherever a
                        // view is attached to a row.
                        hashMap.put(newsEntity.getNid(), HomeFragment.newsAdCacheEntityListFlow2.get(0).getAdView());
                        HomeFragment.newsAdCacheEntityListFlow2.remove(0);
                        newsEntity.setAdView(hashMap);
                        mNewsAdapter.notifyDataSetChanged();
                        // When the swap empties the cache, a network load is started with
                        // onLyNatwork true; its success callbacks return early, so that load does
                        // not change this row.
                        if (HomeFragment.newsAdCacheEntityListFlow2.isEmpty()) {
                            doRefreshNoCache(newsEntity, true);
                        }
                    } else {
                        doRefreshNoCache(newsEntity, true);
                    }

                } else {
                    //先从newsAdCacheEntityList里取值
                    if (!HomeFragment.newsAdCacheEntityList.isEmpty()) {
                        newsEntity.setAdLastVisibleTime(System.currentTimeMillis());

                        HashMap<String, View> hashMap = new HashMap<>(16);
                        hashMap.put(newsEntity.getNid(), HomeFragment.newsAdCacheEntityList.get(0).getAdView());
                        HomeFragment.newsAdCacheEntityList.remove(0);
                        newsEntity.setAdView(hashMap);
                        mNewsAdapter.notifyDataSetChanged();
                        if (HomeFragment.newsAdCacheEntityList.isEmpty()) {
                            doRefreshNoCache(newsEntity, true);
                        }
                    } else {
                        doRefreshNoCache(newsEntity, true);
                    }
                }
            }
        }
    }

    /**
     * Starts a fresh load for an ad row without taking from the cache first. Mediation rows turn
     * the location's mediation config into temporary entities and try them in order; other rows go
     * straight to AdLoadListUtils, and a failure tagged self falls back to
     * buildMediationAdRequest. With onLyNatwork true, a success leaves the row unchanged.
     */
    private void doRefreshNoCache(NewsEntity newsEntity, boolean onLyNatwork) {
        if (newsEntity.getAds_type().equals("mediation")) {

            List<InfoFlowEntity> infoFlowMediationList;
            if (newsEntity.getAds_location().equals("info_flow_2")) {
                infoFlowMediationList = AdsNewUtils.getInstance().getInFoFlowMediation2();
            } else {
                infoFlowMediationList = AdsNewUtils.getInstance().getInFoFlowMediation();
            }
            if (infoFlowMediationList == null) {
                return;
            }

            if (infoFlowMediationList.isEmpty()) {
                return;
            }
            // Each temporary entity carries only the ad id, type, background colour and the row's
            // location; the real row is passed separately so a success can update it.
            List<NewsEntity> listNewsEntityTemp = new ArrayList<>();
            for (InfoFlowEntity infoFlowEntity : infoFlowMediationList) {
                NewsEntity newsEntityTemp = new NewsEntity();
                newsEntityTemp.setAds_id(infoFlowEntity.getAds_id());
                newsEntityTemp.setAds_type(infoFlowEntity.getAds_type());
                newsEntityTemp.setBackground_color(infoFlowEntity.getBackground_color());
                newsEntityTemp.setAds_location(newsEntity.getAds_location());
                listNewsEntityTemp.add(newsEntityTemp);
            }

            loadRefreshMediationAds(listNewsEntityTemp, newsEntity, onLyNatwork);
        } else {

            // A detached fragment or finishing activity starts no load, since the loader needs the
            // activity.
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            boolean flowed = newsEntity.getAds_location().equals("info_flow_2");
            AdLoadListUtils.getInstance().cacheListAd(newsEntity, null, tabName, getActivity(), flowed, new AdLoadListUtils.AdListLoadCallBack() {
                @Override
                public void adLoadSuccess(View view, List<NewsEntity> responseDatas) {
                    if (onLyNatwork) {
                        return;
                    }
                    newsEntity.setAdLastVisibleTime(System.currentTimeMillis());
                    HashMap<String, View> hashMap = new HashMap<>(16);
                    // On success the row takes the head of its location's cache, the same way
                    // autoRefreshAd does.
                    if (newsEntity.getAds_location().equals("info_flow_2")) {
                        hashMap.put(newsEntity.getNid(), HomeFragment.newsAdCacheEntityListFlow2.get(0).getAdView());
                        HomeFragment.newsAdCacheEntityListFlow2.remove(0);
                    } else {
                        hashMap.put(newsEntity.getNid(), HomeFragment.newsAdCacheEntityList.get(0).getAdView());
                        HomeFragment.newsAdCacheEntityList.remove(0);
                    }
                    newsEntity.setAdView(hashMap);
                    mNewsAdapter.notifyDataSetChanged();
                }

                @Override
                public void adLoadFail(String tagString, List<NewsEntity> responseDatas) {
                    // Only a failure tagged self moves on to mediation; any other tag, or none,
                    // ends the attempt.
                    if (!TextUtils.isEmpty(tagString)) {
                        if (tagString.equals("self")) {
                            buildMediationAdRequest(newsEntity, responseDatas);
                        }
                    }
                }
            });
        }
    }

    /**
     * Waterfall over the mediation entries: the head is tried, and on failure it is dropped and
     * the rest tried. It stops when the list runs out, when the head has no ad id, or when the
     * fragment is detached. Example: entries A, B, C where A and B fail lead to a load of C; if C
     * fails as well, the list is empty and nothing more happens.
     */
    private void loadRefreshMediationAds(List<NewsEntity> infoFlowMediationList, NewsEntity newsEntity, boolean onLyNatwork) {
        if (infoFlowMediationList.isEmpty()) {
            return;
        }
        NewsEntity newsEntityTemp = infoFlowMediationList.get(0);
        if (newsEntityTemp == null || TextUtils.isEmpty(newsEntityTemp.getAds_id())) {
            return;
        }
        // Re-created here when onCreate stopped before building it.
        if (adLoadListUtils == null) {
            adLoadListUtils = new AdLoadListUtils();
        }
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        boolean flowed = newsEntityTemp.getAds_location().equals("info_flow_2");
        adLoadListUtils.cacheListAd(newsEntityTemp, null, tabName, getActivity(), flowed, new AdLoadListUtils.AdListLoadCallBack() {
            @Override
            public void adLoadSuccess(View view, List<NewsEntity> responseDatas) {
                if (onLyNatwork) {
                    return;
                }
                newsEntity.setAdLastVisibleTime(System.currentTimeMillis());
                HashMap<String, View> hashMap = new HashMap<>(16);
                hashMap.put(newsEntity.getNid(), HomeFragment.newsAdCacheEntityList.get(0).getAdView());
                HomeFragment.newsAdCacheEntityList.remove(0);
                newsEntity.setAdView(hashMap);
                mNewsAdapter.notifyDataSetChanged();
            }

            @Override
            public void adLoadFail(String tagString, List<NewsEntity> responseDatas) {
                if (!infoFlowMediationList.isEmpty()) {
                    // remove(0) changes the same list object that is passed on, so each step sees
                    // one entry fewer and the recursion ends.
                    infoFlowMediationList.remove(0);
                    loadRefreshMediationAds(infoFlowMediationList, newsEntity, onLyNatwork);
                }

            }
        });
    }

    /**
     * 获取一个Fragment
     */
    public static TabFragment getFragment(int position, NewsTab newsTab, boolean isLatests) {
        // Picks the subclass from the latest flag and the tab: latest tabs get
        // LotteryFragmentWebView for source Lottery and NewsLatestFragment otherwise; other tabs
        // test keyword first, then Followed, then Lottery, defaulting to NewsFragment. Example: a
        // keyword tab whose source is Lottery still gets KeywordFragment, since the keyword test
        // comes first.
        TabFragment fragment = null;
        if (isLatests) {
            if ("Lottery".equals(newsTab.getSource_id())) {
                fragment = new LotteryFragmentWebView();
            } else {
                fragment = new NewsLatestFragment();
            }
        } else {
            if (newsTab.isKeyword()) {
                fragment = new KeywordFragment();
            } else if ("Followed".equals(newsTab.getSource_id())) {
                fragment = new FollowFragment();
            } else if ("Lottery".equals(newsTab.getSource_id())) {
                fragment = new LotteryFragmentWebView();
            } else {
                fragment = new NewsFragment();
            }
        }
        // The arguments use the same keys onCreate reads back.
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewsTab, newsTab);
        bundle.putInt(NewsPosition, position);
        bundle.putBoolean(NewsLatest, isLatests);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        if (null != mNewsAdapter) {
            // The adapter is cleared first, before the receiver is released and before the base
            // class is destroyed.
            mNewsAdapter.clear();
        }

        try {
            // The field is set to null after unregistering, so a second call skips this step; an
            // error, such as a receiver that was never registered, is only logged.
            if (deviceTokenBroadcast != null) {
                mContext.unregisterReceiver(deviceTokenBroadcast);
                deviceTokenBroadcast = null;
            }
        } catch (Exception e) {
            JLog.d("取消广播发送错误");
        }


        super.onDestroy();
    }

    private void sendShenCePointContentPageInteractionAction(String action, NewsEntity newsEntity) {
        ShenCePointUtils.sendShenCePointContent_Page_interaction(ShenCePointUtils.bulidShenCePointContentPageUseProJson(newsEntity,
                "app", "0", false), action, null, KmApplication.currentTopTab);
    }

    private void sendShenCePointContentPageInteractionShare(String share, NewsEntity newsEntity) {
        ShenCePointUtils.sendShenCePointContent_Page_interaction(ShenCePointUtils.bulidShenCePointContentPageUseProJson(newsEntity,
                "app", "0", false), null, share, KmApplication.currentTopTab);
    }

    /**
     * 从缓存中取一个广告View放到该条目上
     */
    private void loadCache(NewsEntity newsEntity) {
        // Moves the head of the row's location cache onto the row when the cache has an entry, and
        // consumes that entry even when it has no type. The row's type becomes the cached entry's
        // type, which can differ from the provider about to load for the row. A view event is
        // counted, and self entries also queue an ads_exposure task with the ad id, order id,
        // title and the row's advertiser name.
        if (newsEntity.getAds_location().equals("info_flow_2")) {
            if (!HomeFragment.newsAdCacheEntityListFlow2.isEmpty()) {
                AdCacheEntity adCacheEntity = HomeFragment.newsAdCacheEntityListFlow2.get(0);
                HomeFragment.newsAdCacheEntityListFlow2.remove(0);
                if (adCacheEntity != null && !TextUtils.isEmpty(adCacheEntity.getAdType())) {
                    newsEntity.setType(adCacheEntity.getAdType());
                    HashMap<String, View> hashMap = new HashMap<>(16);
                    hashMap.put(newsEntity.getNid(), adCacheEntity.getAdView());
                    newsEntity.setAdView(hashMap);
                    appsFlyerAdEvent(adCacheEntity.getAdType());
                    if (adCacheEntity.getAdType().equals("self")) {
                        DjtAdInfo djtAdInfo = new DjtAdInfo();
                        djtAdInfo.setAdId(adCacheEntity.getAdId());
                        djtAdInfo.setOrderId(adCacheEntity.getAdOrderId());
                        djtAdInfo.setAdvertiseName(newsEntity.getAdvertiseName());
                        djtAdInfo.setTitle(adCacheEntity.getAdTitle());
                        SendLocationTask.getInstance().addTask("feed", "ads_exposure", djtAdInfo, "");
                    }
                }
            }
        } else if (!HomeFragment.newsAdCacheEntityList.isEmpty()) {
            AdCacheEntity adCacheEntity = HomeFragment.newsAdCacheEntityList.get(0);
            HomeFragment.newsAdCacheEntityList.remove(0);
            if (adCacheEntity != null && !TextUtils.isEmpty(adCacheEntity.getAdType())) {
                newsEntity.setType(adCacheEntity.getAdType());
                HashMap<String, View> hashMap = new HashMap<>(16);
                hashMap.put(newsEntity.getNid(), adCacheEntity.getAdView());
                newsEntity.setAdView(hashMap);
                appsFlyerAdEvent(adCacheEntity.getAdType());
                if (adCacheEntity.getAdType().equals("self")) {
                    DjtAdInfo djtAdInfo = new DjtAdInfo();
                    djtAdInfo.setAdId(adCacheEntity.getAdId());
                    djtAdInfo.setOrderId(adCacheEntity.getAdOrderId());
                    djtAdInfo.setAdvertiseName(newsEntity.getAdvertiseName());
                    djtAdInfo.setTitle(adCacheEntity.getAdTitle());
                    SendLocationTask.getInstance().addTask("feed", "ads_exposure", djtAdInfo, "");
                }
            }
        }
    }

    private DeviceTokenBroadcast deviceTokenBroadcast;
    /**
     * Broadcast action the receiver listens for on the ForU tab; GLOBAL_CONFIG_SUCCESS_EXTRA names
     * the boolean extra read in onReceive.
     */
    public final static String DEVICE_TOKEN_RECEIVER_ACTION = "com.device.token";
    public final static String GLOBAL_CONFIG_SUCCESS_EXTRA = "device_token";

    private class DeviceTokenBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                intent.getBooleanExtra(GLOBAL_CONFIG_SUCCESS_EXTRA, false);
            }
        }
    }


    public List<NewsEntity> filterSurveyType(List<NewsEntity> responseDatas) {
        // Removes news_survey rows in place and returns the same list object; an empty input
        // returns null rather than the empty list, so callers must handle null.
        if (responseDatas.isEmpty()) {
            return null;
        }

        Iterator<NewsEntity> iterator = responseDatas.iterator();
        while (iterator.hasNext()) {
            NewsEntity newsEntity = iterator.next();
            if (newsEntity.getNewsType().equals("news_survey")) {
                iterator.remove();
            }
        }
        return responseDatas;
    }

    public List<NewsEntity> filterAdFlow2(List<NewsEntity> responseDatas) {
        // Removes in place every row whose ads location is info_flow_2; like filterSurveyType it
        // returns null for an empty list, and each row needs a non-null location since equals is
        // called on it.
        if (responseDatas.isEmpty()) {
            return null;
        }

        Iterator<NewsEntity> iterator = responseDatas.iterator();
        while (iterator.hasNext()) {
            NewsEntity newsEntity = iterator.next();
            if (newsEntity.getAds_location().equals("info_flow_2")) {
                iterator.remove();
            }
        }
        return responseDatas;
    }

    /**
     * 在这里插入广告
     */
    public void filterAdNewsViewIterator(List<NewsEntity> responseDatas) {
        // Delegates with an empty from value.
        filterAdNewsViewIterator(responseDatas, "");
    }

    public void filterAdNewsViewIterator(List<NewsEntity> responseDatas, String from) {
        try {
            // Falls back to mContext when onCreate had no activity to measure.
            if (sSnippicWidth <= 0) {
                sSnippicWidth = DisplayUtils.getScreenWidth(mContext);
            }
            commomAdViewLayout = R.layout.item_advance_ad_list_match;
            faceAdViewLayout = R.layout.layout_native_ad_facebook_match;
            googleAdViewLayout = R.layout.item_advance_google_ad_list_match;
            djtAdViewLayout = R.layout.item_djt_ad_list_match;
            // Each ad row is handled in place: it is marked as an AD row, gets a cached view at
            // once through loadCache, and a new load is started whose result goes into the shared
            // cache. A detached fragment ends the whole loop with return, not just the current
            // row, so later rows get no request.
            for (NewsEntity newsEntity : responseDatas) {
                if (TextUtils.isEmpty(newsEntity.getAds_type())) {
                    continue;
                }
                // The type is trimmed before matching; an unknown type falls to the empty default
                // and the row is left unchanged.
                switch (newsEntity.getAds_type().trim()) {
                    case "self": {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        // The SDK is initialised with the self app id for every self row, before
                        // any view is built.
                        AdManager.getInstance().init(getActivity().getApplicationContext(), AdsNewUtils.getInstance().getSelfAppId());

                        //点就通广告
                        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(getActivity(), djtAdViewLayout, null);
                        ImageView iv_img = relativeLayout.findViewById(R.id.iv_img);
                        TextView tv_title = relativeLayout.findViewById(R.id.tv_title);
                        StreamAdView streamAdView;
                        TextView btnAd;
                        CircleImageView ad_source_logo;
                        TextView ad_source_name;
                        // Video self ads get a separate bottom bar from djt_ad_bottom, and the
                        // logo, name and button are looked up in it; image ads use the views
                        // inside the inflated row.
                        if ("video".equals(newsEntity.getAds_show_type())) {
                            ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.djt_ad_bottom, null);
                            btnAd = viewGroup.findViewById(R.id.btnAd);
                            ad_source_logo = viewGroup.findViewById(R.id.ad_source_logo);
                            ad_source_name = viewGroup.findViewById(R.id.ad_source_name);
                            streamAdView = new StreamAdView(getActivity(), newsEntity.getAds_id(), 18, getResources().getColor(R.color.black), viewGroup);

                        } else {
                            btnAd = relativeLayout.findViewById(R.id.btnAd);
                            ad_source_logo = relativeLayout.findViewById(R.id.ad_source_logo);
                            ad_source_name = relativeLayout.findViewById(R.id.ad_source_name);
                            streamAdView = new StreamAdView(getActivity(), newsEntity.getAds_id(), relativeLayout, iv_img, tv_title, null);
                        }
                        // Advertiser name, icon and button are shown only when present; otherwise
                        // they keep the visibility set in the layout.
                        if (!TextUtils.isEmpty(newsEntity.getAdvertiseName())) {
                            ad_source_name.setVisibility(View.VISIBLE);
                            ad_source_name.setText(newsEntity.getAdvertiseName());
                        }
                        if (!TextUtils.isEmpty(newsEntity.getAdvertiseIcon())) {
                            ad_source_logo.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(getActivity(), newsEntity.getAdvertiseIcon(), ad_source_logo);

                        }
                        if (!TextUtils.isEmpty(newsEntity.getAds_button())) {
                            btnAd.setVisibility(View.VISIBLE);
                            btnAd.setText(newsEntity.getAds_button());
                        }
                        // Image height follows width / modiRatio, e.g. a 720 px width gives
                        // (int)(720 / 1.9) = 378 px.
                        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                        layoutParams.width = sSnippicWidth;
                        layoutParams.height = (int) (sSnippicWidth * 1f / modiRatio);
                        iv_img.setLayoutParams(layoutParams);
                        newsEntity.setNewsType("AD");
                        newsEntity.setType("self");
                        newsEntity.setCategory_str(mNewsTab.getSource_name());
                        // The tab's source name becomes the targeting channel; a JSON error only
                        // loses the targeting, the ad is still loaded.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("channel", newsEntity.getCategory_str());
                            streamAdView.setTarget(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // loadCache runs before loadAd, so the row holds a cached view while the
                        // new one loads.
                        loadCache(newsEntity);
                        streamAdView.loadAd();
                        // One info object is shared by the callbacks: filled on receive, stored on
                        // the row, then read by the show and click events.
                        DjtAdInfo djtAdInfo = new DjtAdInfo();
                        streamAdView.setAdListener(new StreamAdListener() {
                            @Override
                            public void onNoAd(String reason) {
                                AppUtils.debugLog("点就通广告" + reason);
                                // No ad from this provider falls back to the mediation waterfall
                                // for the same row.
                                buildMediationAdRequest(newsEntity, responseDatas);
                            }

                            @Override
                            public void onAdPresent() {
                                AppUtils.debugLog("点就通广告曝光");
                                ShenCePointUtils.sendDjtAdShow("feedlist", newsEntity.getDjtAdInfo());
                            }

                            @Override
                            public void onAdReceive(AdData adData) {
                                AppUtils.debugLog("点就通广告成功");
                                // As with the google provider, the fresh view is stored in the
                                // shared cache first, and an empty row then takes it from there.

                                if (adData != null) {
                                    // adData may be null, in which case only the advertiser name
                                    // and ad id are filled; the order id is turned into a string
                                    // by concatenation.
                                    djtAdInfo.setTitle(adData.title);
                                    djtAdInfo.setOrderId("" + adData.orderId);
                                }
                                djtAdInfo.setAdvertiseName(newsEntity.getAdvertiseName());
                                djtAdInfo.setAdId(newsEntity.getAds_id());
                                newsEntity.setDjtAdInfo(djtAdInfo);

                                // The new view goes into the shared cache first, and
                                // updateTopNewsAd then gives a cached view to the first ad row
                                // still empty, which may be another row than this one.
                                addAdCache(newsEntity.getAds_type(), newsEntity.getAds_id(), streamAdView, newsEntity.getAds_location(), djtAdInfo);
                                updateTopNewsAd("self", streamAdView, responseDatas);
                            }

                            @Override
                            public boolean onAdClicked(String url) {
                                // Clicks on in-app links are handled here: the link prefix is
                                // removed case-insensitively, the rest is appended to
                                // UrlManager.getH5ConfigUrl(), and the URL-decoded tap_title
                                // parameter becomes the page title. True reports the click as
                                // handled here; other URLs and any parsing error return false.
                                ShenCePointUtils.sendDjtAdClickShenCePoint(newsEntity.getDjtAdInfo(), "feedlist", newsEntity.getAds_type(), tabName, url);

                                if (!TextUtils.isEmpty(url) && url.toLowerCase(Locale.getDefault()).contains("http://inapp-link.example")) {
                                    try {
                                        String tap_title = URLDecoder.decode(UrlStringUtils.urlRequest(url).get("tap_title"));
                                        String sub = url.replaceAll("(?i)http://inapp-link\\.example", "").trim();
                                        Intent intent = new Intent(getActivity(), H5MainWebViewActivity.class);
                                        intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + sub);
                                        intent.putExtra(H5MainWebViewActivity.TITLE, tap_title);
                                        startActivity(intent);
                                        if (getActivity() != null) {
                                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                        }
                                        return true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return false;
                                    }

                                } else {
                                    return false;
                                }

                            }
                        });
                        break;
                    }
                    case "facebook":
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        // The native ad is built from the row's ad id; its error and media
                        // callbacks are empty, so a failed load leaves the row with whatever
                        // loadCache gave it, with no mediation fallback.
                        NativeAd nativeAd = new NativeAd(getActivity(), newsEntity.getAds_id());
                        newsEntity.setNewsType("AD");
                        newsEntity.setType("facebook");
                        loadCache(newsEntity);
                        nativeAd.loadAd();
                        nativeAd.setAdListener(new NativeAdListener() {

                            @Override
                            public void onMediaDownloaded(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                try {
                                    // Built only once the ad has loaded, so the texts can be read
                                    // from nativeAd.
                                    View facebook_content_native_ad_base = View.inflate(getActivity(), faceAdViewLayout, null);
                                    TextView native_ad_title = (TextView) facebook_content_native_ad_base.findViewById(R.id.native_ad_title);
                                    com.facebook.ads.MediaView native_ad_media = (com.facebook.ads.MediaView) facebook_content_native_ad_base.findViewById(R.id.native_ad_media);
                                    TextView native_ad_call_to_action = (TextView) facebook_content_native_ad_base.findViewById(R.id.native_ad_call_to_action);
                                    TextView ad_source_name = (TextView) facebook_content_native_ad_base.findViewById(R.id.ad_source_name);
                                    LinearLayout native_ad_unit = (LinearLayout) facebook_content_native_ad_base.findViewById(R.id.native_ad_unit);
                                    AdIconView native_ad_icon = facebook_content_native_ad_base.findViewById(R.id.native_ad_icon);
                                    // An unparsable background colour is logged and the layout's
                                    // own background stays.
                                    if (!TextUtils.isEmpty(newsEntity.getBackground_color())) {
                                        try {
                                            native_ad_unit.setBackgroundColor(Color.parseColor(newsEntity.getBackground_color()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Setting the Text

                                    native_ad_title.setText(nativeAd.getAdBodyText());
                                    ad_source_name.setText(nativeAd.getAdvertiserName());
                                    native_ad_call_to_action.setText(nativeAd.getAdCallToAction());

                                    // Media height follows the same width / modiRatio rule as the
                                    // other providers.
                                    ViewGroup.LayoutParams layoutParams = native_ad_media.getLayoutParams();
                                    layoutParams.width = sSnippicWidth;
                                    layoutParams.height = (int) (sSnippicWidth * 1f / modiRatio);
                                    native_ad_media.setLayoutParams(layoutParams);
                                    // Add adChoices icon
                                    LinearLayout adChoicesContainer = (LinearLayout) facebook_content_native_ad_base.findViewById(R.id.ad_choices_container);
                                    AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                                    adChoicesContainer.addView(adChoicesView);
                                    // Register the clickable views to listen for clicks.
                                    List<View> clickableViews = new ArrayList<>();
                                    clickableViews.add(native_ad_title);
                                    clickableViews.add(native_ad_call_to_action);
                                    clickableViews.add(native_ad_media);
                                    clickableViews.add(ad_source_name);
                                    clickableViews.add(native_ad_icon);
                                    nativeAd.registerViewForInteraction(facebook_content_native_ad_base, native_ad_media, native_ad_icon, clickableViews);
                                    // As with the google provider, the view is stored in the shared
                                    // cache first, and an empty row then takes it from there.
                                    addAdCache(newsEntity.getAds_type(), newsEntity.getAds_id(), facebook_content_native_ad_base, newsEntity.getAds_location(), null);
                                    updateTopNewsAd("facebook", facebook_content_native_ad_base, responseDatas);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Click analytics read the advertiser name and headline from the
                                // loaded NativeAd at click time.
                                ShenCePointUtils.sendAdClickShenCePoint("feedlist", newsEntity.getAds_type(), tabName, nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), "");


                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });
                        break;
                    case "google":
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        newsEntity.setNewsType("AD");
                        newsEntity.setType("google");
                        // Two-slot holder so the click listener can read the advertiser and
                        // headline captured when the ad arrives; a lambda cannot assign a captured
                        // local variable.
                        final String[] clickInfo = new String[2];
                        AdLoader.Builder builder = new AdLoader.Builder(getActivity(),
                                newsEntity.getAds_id());
                        AdLoader adLoader = builder.forUnifiedNativeAd(
                                ad -> {
                                    // A null ad is ignored, and the row keeps its cached view.
                                    if (ad == null) {
                                        return;
                                    }
                                    try {
                                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(googleAdViewLayout, null);
                                        TextView tv_title = (TextView) adView
                                                .findViewById(R.id.tv_title);
                                        TextView btnAd = (TextView) adView
                                                .findViewById(R.id.btnAd);
                                        CircleImageView ad_source_logo = (CircleImageView) adView
                                                .findViewById(R.id.ad_source_logo);
                                        TextView ad_source_name = (TextView) adView
                                                .findViewById(R.id.ad_source_name);
                                        MediaView mediaView = (MediaView) adView.findViewById(R.id.contentad_media);
                                        // Media height follows width / modiRatio, as for the other
                                        // providers.
                                        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                                        layoutParams.width = sSnippicWidth;
                                        layoutParams.height = (int) (sSnippicWidth * 1f / modiRatio);
                                        mediaView.setLayoutParams(layoutParams);
                                        adView.setMediaView(mediaView);


                                        // The call-to-action button and the icon are shown only
                                        // when the ad has them; the headline is always shown.
                                        if (!TextUtils.isEmpty(ad.getCallToAction())) {
                                            btnAd.setVisibility(View.VISIBLE);
                                            btnAd.setText(ad.getCallToAction());
                                        }
                                        tv_title.setText(ad.getBody());

                                        ad_source_name.setVisibility(View.VISIBLE);
                                        ad_source_name.setText(ad.getHeadline());


                                        if (ad.getIcon() != null) {
                                            ad_source_logo.setVisibility(View.VISIBLE);
                                            ad_source_logo.setImageDrawable(ad.getIcon().getDrawable());
                                        }
                                        clickInfo[0] = ad.getAdvertiser();
                                        clickInfo[1] = ad.getHeadline();
                                        // Each asset view is registered with UnifiedNativeAdView
                                        // before setNativeAd, which binds the ad to those views.
                                        adView.setCallToActionView(btnAd);
                                        adView.setBodyView(tv_title);
                                        adView.setIconView(ad_source_logo);
                                        adView.setHeadlineView(ad_source_name);
                                        adView.setNativeAd(ad);

                                        // As with the other providers, the view is cached first
                                        // and updateTopNewsAd then fills the first empty ad row.
                                        addAdCache(newsEntity.getAds_type(), newsEntity.getAds_id(), adView, newsEntity.getAds_location(), null);
                                        updateTopNewsAd("google", adView, responseDatas);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }).withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // clickInfo holds the advertiser and headline saved when the ad
                                // was built.
                                ShenCePointUtils.sendAdClickShenCePoint("feedlist", newsEntity.getAds_type(), tabName, clickInfo[0], clickInfo[1], "");
                            }
                        }).build();
                        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                .build();

                        builder.withNativeAdOptions(adOptions);
                        // loadCache gives the row a cached view before the request is sent.
                        loadCache(newsEntity);
                        adLoader.loadAd(new AdRequest.Builder().build());
                        break;

                    case "snippetmedia":
                        newsEntity.setNewsType("AD");
                        newsEntity.setType("snippetmedia");
                        loadCache(newsEntity);
                        AdMediaRequest.getInstance().loadAd(newsEntity.getAds_id(), getActivity(), new AdMediaRequest.MediaAdCallBack() {
                            @Override
                            public void loadSuccess(MediaAdBean bean, View adView, IjkVideoView videoView) {
                                // A null view is ignored; a failure falls back to the mediation
                                // waterfall for this row.
                                if (adView == null) {
                                    return;
                                }
                                AppUtils.debugLog("自己的广告 ---更新列表");
                                addAdCache(newsEntity.getAds_type(), newsEntity.getAds_id(), adView, newsEntity.getAds_location(), null);
                                updateTopNewsAd("snippetmedia", adView, responseDatas);
                            }

                            @Override
                            public void loadFail() {
                                buildMediationAdRequest(newsEntity, responseDatas);
                            }
                        });
                        break;

                    case "mediation":
                        // Mediation rows skip a direct provider and go straight to the waterfall.
                        buildMediationAdRequest(newsEntity, responseDatas);
                        break;
                    default:

                }
            }
        } catch (Exception e) {
            // Any exception ends processing of the remaining rows and is only printed.
            e.printStackTrace();
        }

    }

    private void buildMediationAdRequest(NewsEntity newsEntity, List<NewsEntity> responseDatas) {
        // Retypes the row as mediation, gives it a cached view, and runs the waterfall over the
        // entries configured for its location. With no entries configured it returns before
        // loadCache, so the row gets no view on this path.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        newsEntity.setNewsType("AD");
        newsEntity.setType("mediation");
        List<InfoFlowEntity> infoFlowMediationList;
        if (newsEntity.getAds_location().equals("info_flow_2")) {
            infoFlowMediationList = AdsNewUtils.getInstance().getInFoFlowMediation2();
        } else {
            infoFlowMediationList = AdsNewUtils.getInstance().getInFoFlowMediation();
        }
        if (infoFlowMediationList == null || infoFlowMediationList.isEmpty()) {
            return;
        }

        loadCache(newsEntity);

        // Same temporary entities as in doRefreshNoCache: ad id, type, background colour and the
        // row's location.
        List<NewsEntity> listNewsEntityTemp = new ArrayList<>();
        for (InfoFlowEntity infoFlowEntity : infoFlowMediationList) {
            NewsEntity newsEntityTemp = new NewsEntity();
            newsEntityTemp.setAds_id(infoFlowEntity.getAds_id());
            newsEntityTemp.setAds_type(infoFlowEntity.getAds_type());
            newsEntityTemp.setBackground_color(infoFlowEntity.getBackground_color());
            newsEntityTemp.setAds_location(newsEntity.getAds_location());
            listNewsEntityTemp.add(newsEntityTemp);
        }

        loadMediationAds(listNewsEntityTemp, responseDatas);
    }

    private void loadMediationAds(List<NewsEntity> infoFlowMediationList, List<NewsEntity> responseDatas) {
        // Same waterfall as loadRefreshMediationAds, but a success hands the loaded view and the
        // list to updateTopNewsAd instead of updating one row; the loader receives responseDatas
        // and passes a list back to both callbacks.
        if (infoFlowMediationList.isEmpty()) {
            return;
        }
        NewsEntity newsEntityTemp = infoFlowMediationList.get(0);
        if (newsEntityTemp == null || TextUtils.isEmpty(newsEntityTemp.getAds_id())) {
            return;
        }
        if (adLoadListUtils == null) {
            adLoadListUtils = new AdLoadListUtils();
        }
        if (!isAdded() || getActivity() == null) {
            return;
        }
        boolean flowed = newsEntityTemp.getAds_location().equals("info_flow_2");
        adLoadListUtils.cacheListAd(newsEntityTemp, responseDatas, tabName, getActivity(), flowed, new AdLoadListUtils.AdListLoadCallBack() {
            @Override
            public void adLoadSuccess(View view, List<NewsEntity> responseDatas) {
                // The type reported is the temporary entry's own ads_type, not mediation.
                updateTopNewsAd(newsEntityTemp.getAds_type(), view, responseDatas);

            }

            @Override
            public void adLoadFail(String tagString, List<NewsEntity> responseDatas) {
                if (!infoFlowMediationList.isEmpty()) {
                    infoFlowMediationList.remove(0);
                    loadMediationAds(infoFlowMediationList, responseDatas);
                }
            }
        });
    }

    public void updateTopNewsAd(String type, View adView, List<NewsEntity> responseDatas) {
        // Only lists with two or more rows are filled; for 0 or 1 rows the new view stays in the
        // cache.
        if (responseDatas.size() > 1) {
            //处理缓存存储逻辑
            notifyNewsTabAds(adView, responseDatas, type);
        }
    }

    private void notifyNewsTabAds(View adView, List<NewsEntity> responseDatas, String type) {
        //只刷新一次
        if (refreshNewsCount > 1) {
            return;
        }
        for (NewsEntity newsEntity : responseDatas) {
            if (!TextUtils.isEmpty(newsEntity.getAds_type())) {
                if (newsEntity.getAds_location().equals("info_flow_2")) {
                    //先从newsAdCacheEntityListFlow2里取值
                    if (newsEntity.getAdView() == null && !HomeFragment.newsAdCacheEntityListFlow2.isEmpty()) {
                        adView = HomeFragment.newsAdCacheEntityListFlow2.get(0).getAdView();
                        HomeFragment.newsAdCacheEntityListFlow2.remove(0);
                        HashMap<String, View> hashMap = new HashMap<>(16);
                        hashMap.put(newsEntity.getNid(), adView);
                        newsEntity.setAdView(hashMap);
                        mNewsAdapter.notifyDataSetChanged();
                        appsFlyerAdEvent(type);
                        return;
                    }
                } else {
                    if (newsEntity.getAdView() == null) {
                        if (!HomeFragment.newsAdCacheEntityList.isEmpty()) {
                            adView = HomeFragment.newsAdCacheEntityList.get(0).getAdView();
                            HomeFragment.newsAdCacheEntityList.remove(0);
                        }
                        HashMap<String, View> hashMap = new HashMap<>(16);
                        hashMap.put(newsEntity.getNid(), adView);
                        newsEntity.setAdView(hashMap);
                        mNewsAdapter.notifyDataSetChanged();
                        appsFlyerAdEvent(type);
                        return;
                    }
                }
            }
        }
    }

    private void appsFlyerAdEvent(String type) {
        // Every ad view counts af_ad_view; self, google and facebook also record a second,
        // provider event, while other types record none.
        AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
        switch (type) {
            case "self":
                AppsFlyerEvent.trackNewAppsFlyerEvent("ads_self_view");
                break;
            case "google":
                AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_view");
                break;
            case "facebook":
                AppsFlyerEvent.trackNewAppsFlyerEvent("ads_self_view");
                break;
            default:
                break;
        }
    }


    /**
     * 把广告View加入对应location的缓存，最多保留少量条目
     */
    public void addAdCache(String type, String adId, View view, String location, DjtAdInfo info) {
        // Pushes the view to the front of its location's cache, so the next get(0) takes the
        // newest view. Once the list grows beyond 5, entries from index 4 on are cut: adding to a
        // cache of 5 gives 6, trimmed to the 4 newest. Order id and title come only from a passed
        // DjtAdInfo, which only the self provider supplies.
        AdCacheEntity adCacheEntity = new AdCacheEntity();
        adCacheEntity.setAdType(type);
        adCacheEntity.setAdView(view);
        adCacheEntity.setAdId(adId);
        if (info != null) {
            adCacheEntity.setAdOrderId(info.getOrderId());
            adCacheEntity.setAdTitle(info.getTitle());
        }
        //错误纠正处理
        if (location == null) {
            // A null location is logged and treated as the general feed location, so the entry
            // goes into newsAdCacheEntityList.
            JLog.e("广告location错误", "空");
            location = "";
        }

        if (location.equals("info_flow_2")) {
            HomeFragment.newsAdCacheEntityListFlow2.add(0, adCacheEntity);
            if (HomeFragment.newsAdCacheEntityListFlow2.size() > 5) {
                HomeFragment.newsAdCacheEntityListFlow2.subList(4, HomeFragment.newsAdCacheEntityListFlow2.size()).clear();
            }

        } else {
            HomeFragment.newsAdCacheEntityList.add(0, adCacheEntity);
            if (HomeFragment.newsAdCacheEntityList.size() > 5) {
                HomeFragment.newsAdCacheEntityList.subList(4, HomeFragment.newsAdCacheEntityList.size()).clear();
            }
        }
    }

    public void showLocation(NewsTab newsTabTemp) {
    }


}
