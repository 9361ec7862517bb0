/*
 * Shows a paged list of the user's liked stories with pull-to-refresh, load-more, and an edit mode
 * whose checked items can be deleted. onRefresh and onLoadMore go through queryData to a
 * LikeListingTask, whose callbacks update the adapter, mCurrentPage, the refresh layout's loading
 * mode and the network state view. A confirmed delete sends the story ids to LikeDeleteTask and,
 * on success, calls onRefresh to reload page 1. onInit dereferences mListView and mRefreshLayout,
 * so it relies on initView having run first.
 */
package ph.com.quarevex;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.FavouriteNewsAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsEntity;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.LikeDeleteTask;
import ph.com.ixtero.task.LikeListingTask;
import ph.com.calnovik.R;
import ph.com.ui.EngagementListActivity;
import ph.com.ui.MainActivity;
import ph.com.beldelix.NetworkUtil;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;
import ph.com.zalrefen.pulltorefresh.RefreshListener;

/**
 * 类描述：我喜欢fragment
 */
public class LikeFragment extends BaseFragment implements RefreshListener {

    /**
     * Enabled only while at least one story is checked; ensureSelectAllStatus keeps this in step
     * with the adapter.
     */
    @BindView(R.id.deleteTV)
    TextView deleteTV;
    private RefreshLayout mRefreshLayout;
    private ListView mListView;
    private FavouriteNewsAdapter mFavouriteAdapter;

    /**
     * Query types passed to queryData: STATE_REFRESH replaces the list and resets paging, while
     * STATE_MORE appends the page.
     */
    private static final int STATE_REFRESH = 0;
    private static final int STATE_MORE = 1;

    /**
     * Next page that load-more asks for. A refresh resets it to 1 and a non-empty page bumps it to
     * 2, so the following onLoadMore requests page 2.
     */
    private int mCurrentPage = 1;
    /**
     * Edit-mode bar: shown by setLikeEdit(true), and hidden again whenever the list ends up empty.
     */
    @BindView(R.id.selectAllRootLayout)
    NavigationView selectAllRootLayout;

    /**
     * Kept in a field so the listener callbacks can dismiss the dialog; each delete prompt
     * replaces it.
     */
    MessageAlertDialog alertDialog;

    /**
     * Switches among the content, empty and error views shown over the list.
     */
    NetworkStateView networkStateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_favourite;
    }

    /**
     * The data set observer re-syncs the delete button after every adapter change, including
     * removals, appends and check toggles that notify it.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        mFavouriteAdapter = new FavouriteNewsAdapter((EngagementListActivity) getActivity(), mContext, null);
        mListView.setAdapter(mFavouriteAdapter);
        mFavouriteAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                ensureSelectAllStatus();
            }
        });

        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setRefreshingText(getString(R.string.refreshing));
    }

    /**
     * Loading mode starts at none, so load-more stays off until a page arrives.
     */
    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) getViewById(R.id.favourite_refreshlayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);

        mListView = (ListView) getViewById(R.id.favourite_listview);
        networkStateView = (NetworkStateView) getViewById(R.id.info_stateview);
        // Any exception while fetching the state views skips the rest of this setup and is only
        // printed.
        try {
            View bringHome = networkStateView.getView(NetworkStateView.STATE_EMPTY).findViewById(R.id.bringHome);
            TextView emptyText = (TextView) networkStateView.getView(NetworkStateView.STATE_EMPTY).findViewById(R.id.favourite_empty_text);
            if (null != emptyText) {
                emptyText.setText(R.string.start_liking_awesome_content);
            }
            if (null != bringHome) {
                // Posts the home-tab event on the bus, then brings MainActivity forward with
                // CLEAR_TOP and finishes the host.
                bringHome.setOnClickListener(v -> {
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_INTENT_HOME_TAB, null));
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                });
            }
            View tryRefresh = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
            if (null != tryRefresh) {
                tryRefresh.setOnClickListener(v -> {
                    onRefresh();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void queryData(int pageNum, int queryType) {
        queryDataForServer(pageNum, queryType);
    }

    /**
     * Switches the footer to info mode and adds a "no more stories" footer. It is called only when
     * a load-more returns an empty page, and each call inflates and adds a new footer view.
     */
    private void showListViewBottomClick() {
        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.info);
        View view = View.inflate(mContext, R.layout.layout_newsfragment_footerinfo, null);
        mRefreshLayout.addFooterInfoView(view);
        ((TextView) view.findViewById(R.id.newsfragment_lv_footer_title)).setText(R.string.data_no_more_stories);
    }

    /**
     * Both callbacks capture queryType, so a response is handled as refresh or load-more according
     * to the call that started it.
     */
    private void queryDataForServer(int pageNum, int queryType) {

        new LikeListingTask(mContext, pageNum).execute(new INetworkTask.ResponseListener<NewsEntity>() {
            @Override
            public void onSuccess(List<NewsEntity> result, int what) {

                // A refresh clears the adapter and resets paging before the new page is applied;
                // load-more only stops its spinner.
                if (queryType == STATE_REFRESH) {
                    mRefreshLayout.setRefreshing(false);
                    mFavouriteAdapter.removeAll(true);
                    mCurrentPage = 1;
                } else {
                    mRefreshLayout.setLoading(false);
                }

                // An empty page turns loading off, so an empty load-more result ends paging.
                if (result.size() <= 0) {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    if (queryType == STATE_MORE) {
                        showListViewBottomClick();
                    }
                } else {
                    // Only a non-empty page advances the page counter.
                    mCurrentPage++;
                    if (queryType == STATE_REFRESH) {
                        mFavouriteAdapter.safelyReplaceAll(result);
                    } else {
                        mFavouriteAdapter.addAll(result);
                    }
                    // On Wi-Fi the next page loads automatically; on other networks the user must
                    // click to load it.
                    if (NetworkUtil.isWifi(mContext)) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                    } else {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                    }
                    // May switch load-more off again once layout shows that every item fits on
                    // screen.
                    monitorListViewHeight();
                }
                if (mFavouriteAdapter.getAll().size() == 0) {
                    // The later switch to the error state overrides this one when offline, so the
                    // empty-list view shows only while a connection exists.
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                        showNetworkErrorAndSetRetryRefresh();
                    }
                    // With nothing listed, there is nothing to select, so the edit bar is hidden.
                    selectAllRootLayout.setVisibility(View.GONE);

                } else {
                    networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                }
            }

            // Restores a loading mode for the current network type so the user can retry, then
            // turns it off again if a refresh left the list empty.
            @Override
            public void onFailed(String result, int what) {
                if (NetworkUtil.isWifi(mContext.getApplicationContext())) {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                } else {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                }
                if (queryType == STATE_REFRESH) {
                    mRefreshLayout.setRefreshing(false);
                    if (mFavouriteAdapter.getCount() == 0) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    }
                } else {
                    mRefreshLayout.setLoading(false);
                }

                // An empty list shows the offline error with retry when no network is available,
                // otherwise the busy view.
                if (mFavouriteAdapter.getAll().size() == 0) {
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        showNetworkErrorAndSetRetryRefresh();
                    } else {
                        showNetWorkBusy();
                    }
                    selectAllRootLayout.setVisibility(View.GONE);
                } else {
                    networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                }
            }
        });
    }

    /**
     * 设置为network error
     */
    public void showNetworkErrorAndSetRetryRefresh() {
        // Rebinds the retry button each time, because the error view may not have existed when
        // initView ran.
        try {
            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
            View tryRefresh = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
            if (null != tryRefresh) {
                tryRefresh.setOnClickListener(v -> {
                    onRefresh();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * netBusy and linerNetError are used without null checks, so both must exist in the error
     * layout or this throws NullPointerException.
     */
    private void showNetWorkBusy() {
        networkStateView.setViewState(NetworkStateView.STATE_ERROR);
        View netBusy = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.net_busy);
        View linerNetError = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.liner_net_error);
        View tryRefresh1 = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh1);
        netBusy.setVisibility(View.VISIBLE);
        linerNetError.setVisibility(View.GONE);

        if (null != tryRefresh1) {
            tryRefresh1.setOnClickListener(v -> {
                onRefresh();
            });
        }
    }

    /**
     * Registers a one-shot layout listener that removes itself before doing anything, so each call
     * checks only the next layout pass. For example, with first position 0, last position 5 and 5
     * adapter items, the difference 5 equals the count and load-more is turned off.
     */
    private void monitorListViewHeight() {
        if (mRefreshLayout != null && mListView != null) {
            mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() == mFavouriteAdapter.getCount())
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                }
            });
        }
    }

    /**
     * Returns to the content view first so a stale empty or error view does not cover the list
     * while page 1 reloads.
     */
    @Override
    public void onRefresh() {
        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
        queryData(1, STATE_REFRESH);
    }

    /**
     * Requests mCurrentPage, which the last successful non-empty page has already advanced.
     */
    @Override
    public void onLoadMore() {
        queryData(mCurrentPage, STATE_MORE);
    }

    /**
     * Clears the adapter's data before the base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        if (mFavouriteAdapter != null) {
            mFavouriteAdapter.clear();
        }
        super.onDestroy();
    }

    /**
     * Only deleteTV is routed here, through the debounced listener set up in
     * LikeFragment_ViewBinding.
     */
    @OnClick({R.id.deleteTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deleteTV:
                deleteChecked();
                break;
        }
    }

    /**
     * 同步删除按钮状态
     *
     * @return 是否有选中项
     */
    public boolean ensureSelectAllStatus() {
        int checkedNumber = mFavouriteAdapter.getLocalCheckedList().size();
        if (mFavouriteAdapter.getAll().size() == 0) {
            deleteTV.setEnabled(false);
        }
        if (checkedNumber > 0) {
            deleteTV.setEnabled(true);
            return true;
        } else {
            deleteTV.setEnabled(false);
            return false;
        }
    }

    /**
     * Does nothing when no story is checked. The checked list is captured at prompt time, so
     * confirming deletes what was checked when the dialog opened. For example, one item gives
     * "Confirm to delete this story?" and three give "Confirm to delete 3 stories?".
     */
    public void deleteChecked() {

        if (mFavouriteAdapter.getLocalCheckedList().size() == 0) {
            return;
        }

        final List<NewsEntity> entities = mFavouriteAdapter.getLocalCheckedList();

        alertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
            @Override
            public void closeDialog() {
                alertDialog.dismiss();
            }

            @Override
            public void confirmAction() {
                alertDialog.dismiss();
                deleteAction(entities);
            }
        }, "Message", "Confirm to delete " + (entities.size() == 1 ? "this"
                : entities.size()) + (entities.size() == 1 ? " story?" : " stories?"), "Confirm");

        alertDialog.show();
    }

    /**
     * Asks for confirmation before deleting a single story, independent of the check marks.
     */
    public void deleteCurrent(final NewsEntity entity) {
        alertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
            @Override
            public void closeDialog() {
                alertDialog.dismiss();
            }

            @Override
            public void confirmAction() {
                alertDialog.dismiss();
                deleteAction(entity);
            }
        }, "Message", "Confirm to delete this story?", "Confirm");

        alertDialog.show();
    }

    /**
     * Sends the ids as one JSON array string, for example ["a","b"] for two stories. Success
     * reloads page 1 so the removed stories disappear; failure only shows a toast and leaves the
     * list unchanged.
     */
    public void deleteAction(List<NewsEntity> entities) {
        List<String> nids = new ArrayList<>();
        for (NewsEntity entity : entities) {
            nids.add(entity.getNid());
        }

        Gson gson = new Gson();
        String nidJson = gson.toJson(nids);

        new LikeDeleteTask(mContext, nidJson).execute(new INetworkTask.ResponseListener<NewsEntity>() {
            @Override
            public void onSuccess(List<NewsEntity> result, int what) {
                onRefresh();
            }

            @Override
            public void onFailed(String result, int what) {
                ToastUtil.showWarnCustomLayout("delete failed");
            }
        });
    }

    /**
     * Builds the same JSON array payload as the list overload, holding a single id.
     */
    public void deleteAction(NewsEntity entity) {
        List<String> nids = new ArrayList<>();
        nids.add(entity.getNid());
        Gson gson = new Gson();
        String nidJson = gson.toJson(nids);
        new LikeDeleteTask(mContext, nidJson).execute(new INetworkTask.ResponseListener<NewsEntity>() {
            @Override
            public void onSuccess(List<NewsEntity> result, int what) {
                onRefresh();
            }

            @Override
            public void onFailed(String result, int what) {
                ToastUtil.showWarnCustomLayout("delete failed");
            }
        });
    }

    /**
     * Turning edit mode off also clears every check mark, which lets the data set observer disable
     * deleteTV. The null checks allow this to be called before onInit or view binding.
     */
    public void setLikeEdit(boolean isEdit) {
        if (isEdit) {
            if (null != mFavouriteAdapter) {
                mFavouriteAdapter.setShowCheckBox(true);
            }
            if (null != selectAllRootLayout) {
                selectAllRootLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mFavouriteAdapter) {
                mFavouriteAdapter.setShowCheckBox(false);
                mFavouriteAdapter.resetAllCheckStatus();
            }
            if (null != selectAllRootLayout) {
                selectAllRootLayout.setVisibility(View.GONE);
            }
        }
    }
}
