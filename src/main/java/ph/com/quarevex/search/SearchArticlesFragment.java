/*
 * Search results screen: it takes a keyword and a type from its arguments, runs a paged news
 * search for the keyword and shows the results in a pull-to-refresh list. clickToSearch starts a
 * new query by resetting the page to 1 and clearing the adapter. searchNews then runs a
 * SearchNewsTask, and when it succeeds, page 1 replaces the list and later pages are appended.
 * onLoadMore asks for the page held in mCurrentPage, which only advances after a success. After
 * each response, the refresh layout's loading mode and the NetworkStateView state (content, empty
 * or error) are set from the network type and the adapter's size.
 */
package ph.com.quarevex.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.SearchNewsAdapter;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseActivity;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsKeyword;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.dramenia.KeywordManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.SearchNewsTask;
import ph.com.calnovik.R;
import ph.com.beldelix.NetworkUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;
import ph.com.zalrefen.pulltorefresh.RefreshListener;

/**
 * The TextWatcher methods do nothing. The editor action and the retry button both search with the
 * keywords field taken from the arguments, not with any typed text.
 */
public class SearchArticlesFragment extends BaseFragment implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, RefreshListener {


    private ListView mListView;
    private RefreshLayout mRefreshLayout;
    private SearchNewsAdapter mSearchNewsAdapter;
    private List<NewsKeyword> mSearchKeywordList;
    private List<NewsKeyword> mTrendingKeywordList;
    /**
     * Keyword of the search currently shown; it is used by the paging requests, the click points
     * and the analytics events.
     */
    private String mCurrentKeyword;
    /**
     * Next page to request. clickToSearch sets it to 1, and each successful response increments
     * it. For example, a first search loads page 1 and leaves it at 2, so the next onLoadMore asks
     * for page 2.
     */
    private int mCurrentPage = 1;
    private String keywords;
    /**
     * Task currently in flight. searchNews cancels it before starting another, and onDestroy
     * cancels it as well.
     */
    private SearchNewsTask mSearchNewsTask = null;
    NetworkStateView networkStateView;
    // type=1 时进入页面不自动搜索
    private int type;

    /**
     * The keys "keyWords" and "type" must match the ones initView reads back. A type of 1 opens
     * the screen without searching.
     */
    public static SearchArticlesFragment newInstance(String keywords, int type) {

        SearchArticlesFragment fragment = new SearchArticlesFragment();
        Bundle args = new Bundle();
        args.putString("keyWords", keywords);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_searcharticles;
    }


    @Override
    public void initView() {
        if (getArguments() != null) {
            keywords = getArguments().getString("keyWords");
            type = getArguments().getInt("type");
        }
        mRefreshLayout = (RefreshLayout) getViewById(R.id.search_refreshlayout);
        mRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) getViewById(R.id.search_listview);
        networkStateView = (NetworkStateView) getViewById(R.id.info_stateview);
        initKeyword();
        initSearchResultComponent();
        // For any type other than 1, the refresh spinner is shown straight away. A search starts
        // only if keywords is non-empty, so a type of 0 with an empty keyword leaves the spinner
        // running with no request made.
        if (type != 1) {
            setRefresh();
            if (!TextUtils.isEmpty(keywords)) {
                clickToSearch(keywords);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void showKeyWordsView() {
    }

    public interface SearchArticlesFragmentCallBack {
        void setInputStr(String str);
    }


    /**
     * The adapter is built with null as its last argument. An item click sends a search-click
     * point with the item's nid, its trace id and the current keyword; a null item is skipped.
     */
    private void initSearchResultComponent() {
        mSearchNewsAdapter = new SearchNewsAdapter((BaseActivity) getActivity(), mContext, null);
        mListView.setAdapter(mSearchNewsAdapter);
        mSearchNewsAdapter.setOnItemClickListener((adapterView, view, position, l) -> {
            NewsEntity entity = mSearchNewsAdapter.getItem(position);
            if (entity == null) return;
            PointSender.get().sendPoint(PointFactory.buildSearchClick(entity.getNid(), entity.getTrace_id(), mCurrentKeyword));
        });
    }

    /**
     * Fills the history and trending keyword fields from KeywordManager.
     */
    private void initKeyword() {
        List<NewsKeyword> keywordSectionList = new ArrayList<>();
        keywordSectionList.add(new NewsKeyword(getString(R.string.search_keywords)));
        keywordSectionList.add(new NewsKeyword(getString(R.string.trending_now)));
        List<List<NewsKeyword>> keywordList = new ArrayList<>();
        mSearchKeywordList = KeywordManager.get().getHistoryKeywordList();
        keywordList.add(mSearchKeywordList);
        mTrendingKeywordList = KeywordManager.get().getTrendingKeywordList();
        keywordList.add(mTrendingKeywordList);

    }

    @Override
    public void onClick(View v) {
        // Only reports the click to the Sensors Data tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

    /**
     * Passes activity results to the adapter so its emoji and login flows can finish; this assumes
     * initView has already created the adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSearchNewsAdapter.onActivityResultHanleEmoji(requestCode, resultCode, data);
        mSearchNewsAdapter.onActivityResultHandleLogin(requestCode, resultCode, data);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the IME search action is consumed; any other action returns false, so the system
        // can handle it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            clickToSearch(keywords);
            return true;
        }
        return false;
    }


    public void clickToSearch(String keyWords) {
        // Rejects null, empty and whitespace-only input. For example, "  " trims to "" and does
        // nothing.
        if (!TextUtils.isEmpty(keyWords) && !TextUtils.isEmpty(keyWords.trim())) {
            // The state view is switched back to content first, so an earlier empty or error view
            // does not stay over the new search.
            if (networkStateView != null) networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
            setRefresh();
            mCurrentPage = 1;
            mCurrentKeyword = keyWords;
            // 埋点：点击
            new AppAnalytics.EventBuilder().setCategory("Search").setAction("search_click").setName(mCurrentKeyword).build();
            // Resets the adapter's click position to -1, drops the old results and passes it the
            // new keyword before page 1 is requested.
            if (mSearchNewsAdapter != null) {
                mSearchNewsAdapter.setClickPosition(-1);
                mSearchNewsAdapter.removeAll(true);
                mSearchNewsAdapter.setKeyWord(mCurrentKeyword);
            }
            searchNews(mCurrentPage);
        }
    }

    /**
     * Acts only when the layout is not already refreshing, so repeated calls do not restart the
     * spinner or reset its text.
     */
    public void setRefresh() {
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
            mRefreshLayout.setRefreshingText(getString(R.string.text_searching));
        }
    }


    /**
     * Also turns pull-to-refresh off after each response. The empty or content state is then
     * chosen from the adapter's size at that moment.
     */
    public void stopRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshEnable(false);
        }
        // No results shows the empty state and turns "load more" off.
        if (mSearchNewsAdapter.getAll().size() <= 0) {
            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
        } else {
            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
        }
    }


    /**
     * Sends the standard Facebook "searched" app event, with success encoded as 1 or 0.
     */
    public void logSearchedEvent(String contentType, String contentId, String searchString, boolean success) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString);
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);
    }

    /**
     * 以关键词的方式搜索新闻
     *
     * @param page 页码
     */
    private void searchNews(int page) {
        // The old task is cancelled before the keyword check, so even a call that returns early
        // stops a request still running for an earlier query or page.
        if (mSearchNewsTask != null) {
            mSearchNewsTask.cancel();
            mSearchNewsTask = null;
        }
        if (TextUtils.isEmpty(mCurrentKeyword) || TextUtils.isEmpty(mCurrentKeyword.trim())) {
            return;
        }
        // These run on every call, including load-more pages, so the same keyword is passed to the
        // history once per page fetched.
        AppsFlyerEvent.trackSearchNews(mCurrentKeyword);
        KeywordManager.get().addHistoryKeyword(new NewsKeyword(mCurrentKeyword));

        // Load-more stays off while the request is running, so onLoadMore cannot fire again until
        // a response sets a new mode.
        if (mRefreshLayout != null) {
            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
        }
        mSearchNewsTask = new SearchNewsTask(mContext, "search", page, mCurrentKeyword);
        mSearchNewsTask.execute(new INetworkTask.ResponseListener<NewsEntity>() {
            @Override
            public void onSuccess(List<NewsEntity> resultList, int status) {
                try {

                    // On Wi-Fi the next page loads automatically; on other networks it waits for a
                    // tap.
                    if (NetworkUtil.isWifi(getActivity())) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                        }
                    } else {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                        }
                    }

                    if (mRefreshLayout != null) {
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }

                    // Page 1 replaces the list and scrolls back to the top, while later pages are
                    // appended below the existing items.
                    if (page == 1) {
                        mSearchNewsAdapter.safelyReplaceAll(resultList);
                        mListView.setSelection(0);
                    } else {
                        mSearchNewsAdapter.addAll(resultList);
                    }
                    mCurrentPage++;
                    // Turns load-more back off if every result already fits on screen once the
                    // list is laid out.
                    monitorListViewHeight();
                    if (page == 1) {
                        dismissProgressDialog();
                    } else {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setLoading(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when the block above throws, so the spinner is stopped and the
                    // state view is updated either way.
                    stopRefresh();
                }
                // An empty result shows the empty state. If there is also no network, it switches
                // to the error state and sets up the retry button.
                if (mSearchNewsAdapter.getAll().size() == 0) {
                    if (networkStateView != null)
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    if (mContext != null && !NetworkUtil.isNetworkAvailable(mContext)) {
                        if (networkStateView != null)
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                        showNetworkErrorAndSetRetryRefresh();
                    }

                } else {
                    if (networkStateView != null)
                        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                }
                if (page == 1) {
                    dismissProgressDialog();
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setLoading(false);
                    }
                }
                // Logged as a success even when zero results came back, with an empty content id.
                logSearchedEvent("article", "", mCurrentKeyword, true);
            }

            @Override
            public void onFailed(String errorMsg, int status) {
                // Nothing is touched once the context is gone or the activity is finishing. The
                // cast requires mContext to be an Activity.
                if (mContext == null) {
                    return;
                }
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                if (NetworkUtil.isWifi(getActivity())) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                    }
                }

                // On a failed first page, the network-based mode set just above is overridden with
                // none, so a failed new search offers no load-more. A failed later page keeps that
                // mode, and because mCurrentPage did not advance, the next load-more asks for the
                // same page.
                if (page == 1) {
                    dismissProgressDialog();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setLoading(false);
                    }
                }
                stopRefresh();
                if (mSearchNewsAdapter.getAll().size() == 0) {
                    if (networkStateView != null)
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    if (mContext != null && !NetworkUtil.isNetworkAvailable(mContext)) {
                        if (networkStateView != null)
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                        showNetworkErrorAndSetRetryRefresh();
                    }

                } else {
                    if (networkStateView != null)
                        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                }

                // Logged as a failed search whatever the adapter holds.
                logSearchedEvent("article", "", mCurrentKeyword, false);
            }
        });
    }

    @Override
    public void onRefresh() {

    }


    public void showNetworkErrorAndSetRetryRefresh() {
        try {
            if (null != networkStateView) {
                // The retry button on the error view runs the search again with the keywords
                // from the arguments. Exceptions are swallowed, so a missing view does not crash
                // the screen.
                View v = networkStateView.getView(NetworkStateView.STATE_ERROR);
                View tryRefresh = v.findViewById(R.id.tryRefresh);
                if (tryRefresh != null) {
                    tryRefresh.setOnClickListener(v1 -> clickToSearch(keywords));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听listView高度变化
     */
    private void monitorListViewHeight() {
        // Returns early if the views are not yet set up.
        if (mRefreshLayout == null || mListView == null) {
            return;
        }
        // The listener removes itself on its first layout pass, so it checks only once per
        // response.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 所有条目都已显示时关闭加载更多
                if ((mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition()) == mSearchNewsAdapter.getCount()) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    }
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Uses the keyword of the current search and the page left by the last success.
        searchNews(mCurrentPage);
    }


    @Override
    public void onDestroy() {
        if (mSearchNewsAdapter != null) {
            // Clears the adapter's data before the task is cancelled.
            mSearchNewsAdapter.clear();
        }
        // The running task is cancelled and its reference dropped here.
        if (mSearchNewsTask != null) {
            mSearchNewsTask.cancel();
            mSearchNewsTask = null;
        }
        super.onDestroy();
    }

}
