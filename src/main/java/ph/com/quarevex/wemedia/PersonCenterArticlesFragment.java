/*
 * Shows a user's article posts as a paged, vertically scrolling list with pull-to-refresh and
 * scroll-to-bottom paging. initView wires the refresh layout and a load-more helper to
 * loadUserPostList. That method requests a page through GetUserArticleTask with the fixed
 * 'postarticle' argument and the maxId cursor, then hands the result to the adapter through
 * initRecyclerView. mDatas holds only the last fetched page, and the next load-more sends its last
 * item's tnid as the cursor. A NetworkStateView shows content, empty or error, and the error
 * view's retry button calls onRefresh.
 */
package ph.com.quarevex.wemedia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.PersonCenterArticleListAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsEntity;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.longmedia.GetUserArticleTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewScrollHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * user center - articles fragment
 */
public class PersonCenterArticlesFragment extends BaseFragment implements RefreshListener {

    /**
     * Load types for loadUserPostList and initRecyclerView. Any value other than STATE_MORE is
     * handled as a refresh.
     */
    private static final int STATE_REFRESH = 0;
    /**
     * Sent by the scroll-bottom listener; the callbacks use it to choose pull-up state handling
     * instead of stopping the refresh indicator.
     */
    private static final int STATE_MORE = 1;

    @BindView(R.id.refreshlayout_video_list)
    RefreshRecyclerLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.message_stateview)
    NetworkStateView networkStateView;

    /**
     * Created in initView by initRecycleView and wrapped in a RecyclerAdapterWithHF; the empty and
     * error checks test its getAll() size.
     */
    private PersonCenterArticleListAdapter mAdapter;

    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    /**
     * Replaced with a new list on every successful response, so it only ever holds the latest
     * page; getLastId reads its last element.
     */
    private List<NewsEntity> mDatas = new ArrayList<>();
    /**
     * Empty for a first-page request, otherwise the tnid of the latest page's last item. It stays
     * unchanged when the latest page was empty.
     */
    private String maxId = "";
    /**
     * Stays null if the fragment has no arguments; it is passed as-is to every request.
     */
    private String userId;

    /**
     * A new helper per call; initView keeps the one it creates so onDestroy can detach it.
     */
    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        return new RecycleViewLoadMoreHelper(mRecyclerView, getActivity());
    }

    /**
     * Safe to call while the views are unbound, because of the null check.
     */
    public void setRefreshEnable(boolean enable) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshEnable(enable);
        }
    }

    /**
     * Puts uid under the 'uid' key that initView reads.
     */
    public static PersonCenterArticlesFragment newInstance(String uid) {
        PersonCenterArticlesFragment fragment = new PersonCenterArticlesFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * |
     * |- Note:
     * |      - Life
     * |------------------------------------
     *
     * @param savedInstanceState onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_articles_list;
    }

    /**
     * |
     * |- Note:
     * |      - UI
     * |------------------------------------
     */

    @Override
    public void initView() {
        // Without an argument bundle the request still runs, with userId left null.
        if (getArguments() != null) {
            this.userId = getArguments().getString("uid");
        }
        mRefreshLayout.setOnRefreshListener(this);
        // Assigns mAdapter unconditionally, so from here initRecyclerView always updates the
        // existing adapter.
        initRecycleView();
        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        // The loading UI shown here is cleared by hideLoading in either response callback.
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> {
            showLoading();
            loadUserPostList(STATE_MORE);
        });
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false); // 打开滚动加载更多

        // Starts in the refreshing state with its text; the callbacks switch it off only while
        // isRefreshing() is true.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
            mRefreshLayout.setRefreshingText(getString(R.string.refreshing));
        }
    }

    /**
     * @param loadType 需要加载的类型
     */
    public void initRecyclerView(int loadType) {
        // Refresh: resetmDatas runs only if the new page is non-empty, then setmDatas receives the
        // page. Load-more: setmDatas only. With no adapter it does the same setup as
        // initRecycleView.
        if (mAdapter != null) {
            if (loadType == STATE_REFRESH) {
                if (mDatas.size() != 0) {
                    mAdapter.resetmDatas();
                }
                mAdapter.setmDatas(mDatas);
            } else {
                mAdapter.setmDatas(mDatas);
            }

        } else {
            ArrayList<NewsEntity> itemList = new ArrayList<>(mDatas);
            mAdapter = new PersonCenterArticleListAdapter(itemList, mContext);
            LinearLayoutManager linearLayoutManagerr = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManagerr);
            RecyclerAdapterWithHF situationHeadAdapter = new RecyclerAdapterWithHF(mAdapter);
            mRecyclerView.setAdapter(situationHeadAdapter);
        }
    }

    /**
     * Builds the adapter on a copy of mDatas, sets a vertical LinearLayoutManager and installs the
     * adapter wrapped in RecyclerAdapterWithHF.
     */
    void initRecycleView() {
        ArrayList<NewsEntity> itemList = new ArrayList<>(mDatas);
        mAdapter = new PersonCenterArticleListAdapter(itemList, mContext);
        LinearLayoutManager linearLayoutManagerr = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManagerr);
        RecyclerAdapterWithHF situationHeadAdapter = new RecyclerAdapterWithHF(mAdapter);
        mRecyclerView.setAdapter(situationHeadAdapter);
    }

    /**
     * @return last id
     */
    private String getLastId() {
        // With no adapter the cursor is cleared. Otherwise it takes the last item's tnid, e.g. a
        // 10-item page ending in tnid "b3" sets maxId to "b3". An empty mDatas leaves maxId as it
        // was.
        if (mAdapter == null) {
            maxId = "";
        } else {
            int size = mDatas.size();
            if (size != 0) {
                maxId = mDatas.get(size - 1).getTnid();
            }
        }
        return maxId;
    }

    private void loadUserPostList(int loadType) {
        final int refreshType = loadType;
        // The cursor is fixed before the request is created: getLastId for load-more, empty for
        // refresh and any other value.
        switch (loadType) {
            case STATE_MORE:
                getLastId();
                break;
            case STATE_REFRESH:
            default:
                maxId = "";
                break;
        }
        // Sends userId, the cursor and the fixed 'postarticle' argument.
        GetUserArticleTask task = new GetUserArticleTask(mContext, userId, maxId, "postarticle");
        task.execute(new INetworkTask.ResponseListener<NewsEntity>() {
            @Override
            public void onSuccess(List<NewsEntity> newsEntityList, int code) {
                try {
                    hideLoading();
                    // A fresh list that receives only this response, so load-more pages are not
                    // accumulated here.
                    mDatas = new ArrayList<>();
                    // Uses the adapter's contents before this page is applied: STATE_EMPTY only if
                    // both the page and the adapter are empty, otherwise STATE_CONTENT.
                    if (mAdapter != null && newsEntityList.size() == 0 && mAdapter.getAll().size() == 0) {
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    } else {
                        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                    }
                    mDatas.addAll(newsEntityList);
                    // A refresh hands the page over and stops the indicator, calling
                    // setTargetTranslationYWhenFinish(true) only if it was still running.
                    if (refreshType == STATE_REFRESH) {
                        initRecyclerView(STATE_REFRESH);
                        if (mRefreshLayout != null) {
                            if (mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                                mRefreshLayout.setTargetTranslationYWhenFinish(true);
                            }
                        }
                    } else {
                        // A load-more that returns 0 items sets STATE_NO_MORE; one that returns
                        // items sets STATE_IDLE.
                        if (newsEntityList.size() == 0) {
                            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_NO_MORE);
                        } else {
                            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                        }
                        initRecyclerView(STATE_MORE);
                    }
                } catch (Exception e) {
                    // Any exception while applying a page stops the refresh indicator and switches
                    // to STATE_EMPTY if the view is still bound.
                    e.printStackTrace();
                    if (mRefreshLayout != null) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                            mRefreshLayout.setTargetTranslationYWhenFinish(true);
                        }
                    }
                    if (networkStateView != null) {
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    }
                }

                // Runs after both paths. With nothing shown and no connection, STATE_ERROR is
                // shown and its retry button is wired up.
                if (mAdapter.getAll().size() == 0) {
                    // Only with no connection does STATE_ERROR replace the state set above; the
                    // state view is null-checked first, and the retry button is then wired.
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        if (networkStateView != null) {
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                        }
                        showNetworkErrorAndSetRetryRefresh();
                    }
                }

            }

            @Override
            public void onFailed(String errorMsg, int errorCode) {
                try {
                    hideLoading();
                    // Resets pull-up to STATE_IDLE only for a failed load-more and only while the
                    // helper exists, since onDestroy sets it to null.
                    if (refreshType == STATE_MORE && mRecycleViewLoadMoreHelper != null) {
                        mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    }
                    if (mRefreshLayout != null) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                            mRefreshLayout.setTargetTranslationYWhenFinish(true);
                        }
                    }
                    // A failed refresh always shows STATE_EMPTY. A failed load-more shows it only
                    // when nothing is listed. Having no connection then overrides this with
                    // STATE_ERROR and retry.
                    if (mAdapter != null && mAdapter.getAll() != null && mAdapter.getAll().size() == 0) {
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    }
                    if (refreshType == STATE_REFRESH) {
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    }
                    if (mAdapter != null && mAdapter.getAll() != null && mAdapter.getAll().size() == 0) {
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                            showNetworkErrorAndSetRetryRefresh();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Show network error and set retry refresh.
     */
    public void showNetworkErrorAndSetRetryRefresh() {
        try {
            // Binds a tap on tryRefresh inside the STATE_ERROR view to onRefresh, which starts
            // again from the first page. Any exception is printed and ignored.
            View stateView = networkStateView.getView(NetworkStateView.STATE_ERROR);
            View tryRefresh = stateView.findViewById(R.id.tryRefresh);
            if (tryRefresh != null) {
                tryRefresh.setOnClickListener(v -> onRefresh());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------- interface ----------------------------------------//

    @Override
    public void onRefresh() {
        // Turning the indicator on here also covers refreshes started from the retry button;
        // loadUserPostList then clears maxId.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
        loadUserPostList(STATE_REFRESH);
        if (!TextUtils.isEmpty(ConfigUtil.getString("app_api"))
                && TextUtils.isEmpty(ConfigUtil.getString("device_token"))) {
        }
    }

    @Override
    public void onDestroy() {
        // Unhooks the scroll helper from the recycler view and clears the field before the base
        // class is destroyed, so onFailed's null check skips the pull-up reset afterwards.
        if (mRecycleViewLoadMoreHelper != null) {
            RecycleViewScrollHelper helper = mRecycleViewLoadMoreHelper.getScrollHelper();
            if (helper != null) {
                helper.unAttachToRecycleView();
            }
            mRecycleViewLoadMoreHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected boolean lazy() {
        return true;
    }

    @Override
    public void onLoadMore() {

    }
}
