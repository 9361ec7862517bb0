/*
 * Shows the signed-in user's comments in a paged list with pull-to-refresh, load-more at the
 * bottom and deletion of one or several chosen comments. initView either runs loadData or, with no
 * user, shows the empty state with a sign-in button whose successful result runs loadData.
 * loadData wires the refresh listener, the bottom-scroll helper and the empty and error buttons,
 * each of which leads to loadComments, which fetches one page by mCurrentPage and switches the
 * state view between content, empty and error. Deletes send the chosen ids as a JSON array and
 * reload from page one on success.
 */
package ph.com.quarevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.WeMediaCommentsWithDeleteAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.wemedia.UserCommentEntity;
import ph.com.landerix.wemedia.feed.GetUserCommentFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.CommentDeleteTask;
import ph.com.ixtero.task.wemedia.GetWeMediaCommentsTask;
import ph.com.calnovik.R;
import ph.com.ui.MainActivity;
import ph.com.ui.MobileSignInActivity;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class CommentFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout_snipster_follow)
    RefreshRecyclerLayout mRefreshRecyclerLayout;
    WeMediaCommentsWithDeleteAdapter mAdapter;
    RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    @BindView(R.id.info_stateview)
    NetworkStateView networkStateView;
    @BindView(R.id.deleteTV)
    TextView deleteTV;
    @BindView(R.id.selectAllRootLayout)
    NavigationView selectAllRootLayout;
    // 当前页码
    protected volatile int mCurrentPage = 1;
    private MessageAlertDialog alertDialog;

    /**
     * Given to the adapter at creation; afterwards the fragment reads items back through
     * mAdapter.getAll, not through this list.
     */
    private List<UserCommentEntity> mList = new ArrayList<>();
    /**
     * Copied from the current user in loadData: userId picks whose comments are fetched, while the
     * avatar and name go to the adapter.
     */
    private String userId;
    private String userAvatar;
    private String userName;
    /**
     * Each call builds a new helper bound to mRecyclerView, so it needs the bound view; loadData
     * calls it once per run.
     */
    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        return new RecycleViewLoadMoreHelper(mRecyclerView, mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wemedia_comment;
    }


    @Override
    public void onInit(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // Any exception during setup is only printed, leaving the screen as far as setup got.
        try {
            if (UserManager.getUser() != null) {
                loadData();
            } else {
                networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                // Without a user, the empty-state view offers sign-in instead of the home button;
                // request code 1 is what onActivityResult checks before loading.
                View signInView = networkStateView.getView(NetworkStateView.STATE_EMPTY).findViewById(R.id.sing_in);
                View bringHome = networkStateView.getView(NetworkStateView.STATE_EMPTY).findViewById(R.id.bringHome);
                if (bringHome != null) {
                    bringHome.setVisibility(View.GONE);
                }
                if (signInView != null) {
                    signInView.setVisibility(View.VISIBLE);
                    signInView.setOnClickListener(v -> {
                        startActivityForResult(new Intent(mContext, MobileSignInActivity.class),
                                1);

                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs a signed-in user, since it reads UserManager.getUser() without a null check; callers
     * check first (initView) or come back from a successful sign-in (onActivityResult). Each call
     * rebuilds the adapter, listeners and load-more helper, so a run after sign-in replaces any
     * earlier setup.
     */
    private void loadData() {
        userId = UserManager.getUser().getUserNews().getUserId();
        userAvatar = UserManager.getUser().getUserNews().getAvatar();
        userName = UserManager.getUser().getUserNews().getUserName();
        initRecyclerView();
        // Pull-to-refresh reloads from page one, while paging is driven by the scroll helper's
        // bottom listener, so onLoadMore stays empty.
        mRefreshRecyclerLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                loadComments(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        mRecycleViewLoadMoreHelper.setNoMoreStories(getString(R.string.no_more_comment));

        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> loadComments(false));
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);
        if (mRefreshRecyclerLayout != null) {
            mRefreshRecyclerLayout.setRefreshing(true);
            mRefreshRecyclerLayout.setRefreshingText(getString(R.string.refreshing));
        }
        // The same empty-state view is reused for a signed-in user, so sign-in is hidden and the
        // home button is shown.
        View bringHome = networkStateView.getView(NetworkStateView.STATE_EMPTY).findViewById(R.id.bringHome);
        View signIn = networkStateView.getView(NetworkStateView.STATE_EMPTY).findViewById(R.id.sing_in);
        if(signIn != null){
            signIn.setVisibility(View.GONE);
        }
        if(bringHome != null) {
            bringHome.setVisibility(View.VISIBLE);
            bringHome.setOnClickListener((view) -> {
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_INTENT_HOME_TAB, null));
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
            );
        }
        // The error state's retry button restarts from page one with the refresh spinner shown.
        View tryRefreshView = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
        if (tryRefreshView != null) {
            tryRefreshView.setOnClickListener((v) -> {
                mCurrentPage = 1;
                if (mRefreshRecyclerLayout != null) {
                    mRefreshRecyclerLayout.setRefreshing(true);
                }
                loadComments(true);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in started from initView uses request code 1, and loading runs only on
        // RESULT_OK, so a cancelled sign-in leaves the empty state in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must run after userAvatar and userName are set, because the adapter takes them at
     * construction.
     */
    public void initRecyclerView() {
        mAdapter = new WeMediaCommentsWithDeleteAdapter(mList, mContext,userAvatar,userName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new RecyclerAdapterWithHF(mAdapter));
    }

    /**
     * inIt true means a fresh load: the page resets to 1, the content state is shown and the
     * adapter is emptied on success. False means the next page, and mCurrentPage is raised before
     * the request is sent.
     */
    private void loadComments(final boolean inIt) {
        if (inIt) {
            mCurrentPage = 1;
            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
            // Waiting UI
            if (mRefreshRecyclerLayout != null) {
                mRefreshRecyclerLayout.setRefreshing(true);
            }
        } else {
            mCurrentPage++;
        }

        GetWeMediaCommentsTask task = new GetWeMediaCommentsTask(mContext, userId, mCurrentPage);
        task.setSimpleCallback(new SimpleCallback() {

            @Override
            public void onSuccess(final String jsonString) {
                try {
                    // The response can arrive after the screen has closed; the cast requires
                    // mContext to be an Activity.
                    if (mContext == null || (((Activity) mContext).isFinishing())) {
                        return;
                    }
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    mRefreshRecyclerLayout.setRefreshing(false);
                    hideLoading();
                    Gson gson = new Gson();
                    GetUserCommentFeed getuserfeed = gson.fromJson(jsonString, GetUserCommentFeed.class);

                    // On a refresh the adapter is emptied first, so after setmDatas only this page
                    // remains.
                    if (inIt) {
                        // A refresh replaces the existing list
                        mAdapter.resetmDatas();
                    }
                    mAdapter.setmDatas(getuserfeed.getData());
                    // A missing or empty page marks the end of the list, so the helper switches to
                    // its no-more state, whose text was set in loadData.
                    if (getuserfeed.getData() == null || getuserfeed.getData().size() == 0) {
                        mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_NO_MORE);
                    } else {
                        mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    }

                } catch (Exception ex) {
                    // A parse or null error still stops the spinners, and the state logic below
                    // runs either way.
                    ex.printStackTrace();
                    hideLoading();
                    mRefreshRecyclerLayout.setRefreshing(false);
                }

                // Emptiness is judged from the adapter's whole list rather than this page, so an
                // empty third page after two full ones keeps the content state.
                int total = mAdapter.getAll().size();
                if (total == 0) {
                    // The empty state is shown first and replaced by the error state when the
                    // device is offline.
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    if (!NetworkUtil.isNetworkAvailable(mContext))
                        networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                } else {
                    networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                    ensureSelectAllStatus();
                }
            }

            @Override
            public void onFail(String message, int code) {
                // Only a load-more failure undoes the increment: a request for page 3 that fails
                // drops mCurrentPage back to 2, so the next bottom scroll asks for page 3 again.
                if (!inIt) {
                    mCurrentPage--;
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                }
                hideLoading();
                if (mRefreshRecyclerLayout != null) {
                    mRefreshRecyclerLayout.setRefreshing(false);
                }
                // With nothing listed yet, the screen reports offline or busy; with items already
                // shown, they stay and the failure is silent.
                if (mAdapter.getAll().size() == 0) {
                    if (networkStateView != null) {
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    }
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        if (networkStateView != null) {
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                        }
                    } else {
                        // Online but failed: the error state with the busy message instead of the
                        // offline one.
                        showNetWorkBusy();
                    }

                } else {
                    if (networkStateView != null) {
                        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                    }
                    ensureSelectAllStatus();

                }

            }

        });
        task.execute();
    }

    /**
     * Turns the error state into its busy variant by showing net_busy and hiding liner_net_error,
     * and gives its own retry button, tryRefresh1, a reload from page one. Both views are used
     * without null checks, so the error layout must contain both ids.
     */
    private void showNetWorkBusy() {
        if (networkStateView == null) {
            return;
        }
        networkStateView.setViewState(NetworkStateView.STATE_ERROR);
        View netBusyView = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.net_busy);
        View netErrorView = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.liner_net_error);
        View tryRefreshView = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh1);
        netBusyView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        if (tryRefreshView != null) {
            tryRefreshView.setOnClickListener((v) -> {
                if (mRefreshRecyclerLayout != null) {
                    mRefreshRecyclerLayout.setRefreshing(true);
                    mRefreshRecyclerLayout.setRefreshingText(getString(R.string.refreshing));
                }
                mCurrentPage = 1;
                loadComments(true);
            });
        }
    }

    /**
     * clearAllTV is bound here, but its case does nothing.
     */
    @OnClick({R.id.deleteTV, R.id.clearAllTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deleteTV:
                deleteChecked();
                break;
            case R.id.clearAllTV:
                break;
        }
    }

    /**
     * Asks for confirmation before deleting one comment; alertDialog is replaced on each call, and
     * the listener dismisses whatever dialog the field holds when it runs.
     */
    public void showDeleteDialog(UserCommentEntity entity) {
        alertDialog = new MessageAlertDialog(mContext,
                new MessageAlertDialog.MessageDialogListener() {

                    @Override
                    public void closeDialog() {
                        alertDialog.dismiss();

                    }

                    @Override
                    public void confirmAction() {
                        alertDialog.dismiss();
                        deleteAction(entity);

                    }
                }, "Message", "Confirm to delete this comment?", "Confirm");
        alertDialog.show();
    }

    /**
     * Reads the adapter's checked items and does nothing when there is no adapter or nothing is
     * checked. One item gives "Confirm to delete this comment?", while three give "Confirm to
     * delete 3 comments".
     */
    public void deleteChecked() {
        if (mAdapter == null || mAdapter.getLocalCheckedList() == null) {
            return;
        }
        if (mAdapter.getLocalCheckedList().size() == 0) {
            return;
        }
        List<UserCommentEntity> entities = mAdapter.getLocalCheckedList();
        String comments = "";
        if(entities.size() == 1){
            comments = "this comment?";
        } else {
            comments = entities.size() + " comments";
        }
        alertDialog = new MessageAlertDialog(mContext,
                new MessageAlertDialog.MessageDialogListener() {

                    @Override
                    public void closeDialog() {
                        alertDialog.dismiss();

                    }

                    @Override
                    public void confirmAction() {
                        alertDialog.dismiss();
                        deleteAction(entities);

                    }
                }, "Message", "Confirm to delete " + comments, "Confirm");
        alertDialog.show();
    }

    /**
     * Sends every id in one request as a JSON array such as ["a","b"]. Success reloads from page
     * one so the removed comments disappear; failure only shows a toast and leaves the list as it
     * was.
     */
    public void deleteAction(List<UserCommentEntity> entities) {
        List<String> ids = new ArrayList<>();
        for (UserCommentEntity entity : entities) {
            ids.add(entity.getId());
        }
        String deleteIds = new Gson().toJson(ids);
        CommentDeleteTask commentDeleteTask = new CommentDeleteTask(mContext, deleteIds);
        commentDeleteTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String content) {

                loadComments(true);
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.showWarnCustomLayout("delete failed");
            }
        });
        commentDeleteTask.execute();
    }

    /**
     * Same request and callbacks for a single comment, sent as a one-element array.
     */
    public void deleteAction(UserCommentEntity entity) {
        List<String> ids = new ArrayList<>();
        ids.add(entity.getId());
        String deleteIds = new Gson().toJson(ids);
        CommentDeleteTask commentDeleteTask = new CommentDeleteTask(mContext, deleteIds);
        commentDeleteTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String content) {

                loadComments(true);
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.showWarnCustomLayout("delete failed");
            }
        });
        commentDeleteTask.execute();
    }

    /**
     * Entering edit mode shows checkboxes and the select-all bar; leaving it hides both and resets
     * the adapter's check status. selectAllRootLayout is used without a null check, so the view
     * must be bound first.
     */
    public void setCommentEdit(boolean show) {
        if (show) {
            if (mAdapter != null) {
                mAdapter.setShowCheckBox(true);
            }

            selectAllRootLayout.setVisibility(View.VISIBLE);

        } else {
            if (mAdapter != null) {
                mAdapter.setShowCheckBox(false);
            }
            if (mAdapter != null) {
                mAdapter.resetAllCheckStatus();
            }
            selectAllRootLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Always returns false and changes nothing, even though both load callbacks call it after
     * showing content.
     */
    public boolean ensureSelectAllStatus() {
        return false;
    }
}
