/*
 * Shows the signed-in user's comments one page at a time and lets them delete comments after a
 * confirmation dialog. GetWeMediaCommentsTask fetches a page for userId and mCurrentPage. Its
 * callback adds the rows to mAdapter, then picks the list, empty or error view and shows or hides
 * the Edit menu item. The Edit item switches the adapter into checkbox mode. The delete button
 * asks for confirmation, sends the checked ids through CommentDeleteTask, and on success reloads
 * from page 1. Pull-down refresh, scroll-to-bottom, the retry buttons and a finished delete all go
 * through loadComments, so they share mCurrentPage.
 */
package ph.com.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.WeMediaCommentsWithDeleteAdapter;
import ph.com.draberex.BaseActivity;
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
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * Lists the signed-in user's comments page by page and lets them delete one or several after
 * confirmation. Network state view slots, as used here: STATE_CONTENT shows the list, STATE_ERROR
 * means offline or busy, and STATE_EMPTY means nothing to show.
 */
public class WeMediaCommentActivity extends BaseActivity {
    @BindView(R.id.info_stateview)
    NetworkStateView networkStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout_snipster_follow)
    RefreshRecyclerLayout mRefreshRecyclerLayout;
    @BindView(R.id.deleteTV)
    TextView deleteTV;
    @BindView(R.id.selectAllRootLayout)
    NavigationView selectAllRootLayout;
    RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    WeMediaCommentsWithDeleteAdapter mAdapter;
    /**
     * Page number of the most recent request. A refresh sets it to 1 and a load-more raises it
     * before sending. A failed load-more lowers it again: after pages 1 and 2 it becomes 3 for the
     * request, and falls back to 2 if that request fails.
     */
    protected volatile int mCurrentPage = 1;
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * Set only in onCreateOptionsMenu, so it is null until the menu exists; the load callbacks
     * check it before changing its visibility.
     */
    MenuItem menuItem;
    private MessageAlertDialog alertDialog;
    /**
     * Handed to the adapter as its first data set; later pages reach the adapter through setmDatas
     * and resetmDatas.
     */
    private List<UserCommentEntity> mList = new ArrayList<>();

    /**
     * Binds a new helper to mRecyclerView, so it must be called after view binding has set that
     * field, as initView does.
     */
    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        return new RecycleViewLoadMoreHelper(mRecyclerView, mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
        enabledBackButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_center_edit, menu);
        // Kept so that switchEditMode can read and change the title, and the load callbacks can
        // hide the item when there is nothing to edit.
        menuItem=menu.findItem(R.id.menu_edit);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(this,item);
        int id = item.getItemId();

        if (id == R.id.menu_edit) {
            switchEditMode();
        }
        // The edit action is handled here and the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles between browse and edit mode. Entering edit mode shows the checkboxes and the
     * select-all bar, then refreshes the delete button for the current selection. Leaving hides
     * both and clears every check. Any exception is caught and printed.
     */
    public void switchEditMode(){
        try {
            // The menu title doubles as the mode flag: a title of "Edit" means the screen is not
            // yet in edit mode.
            if("Edit".equals(menuItem.getTitle().toString())){
                menuItem.setTitle("Cancel");
                if(mAdapter!=null)
                {
                    mAdapter.setShowCheckBox(true);
                }
                selectAllRootLayout.setVisibility(View.VISIBLE);
                ensureSelectAllStatus();
            }else
            {
                menuItem.setTitle("Edit");
                if(mAdapter!=null)
                {
                    mAdapter.setShowCheckBox(false);
                }
                if(mAdapter!=null)
                {
                    // Clearing the checks on exit means the next edit session starts with nothing
                    // selected.
                    mAdapter.resetAllCheckStatus();
                }
                selectAllRootLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }


    @Override
    public void initView() {
        try {
            setToolbarTitle(R.string.comments);
            // Without a signed-in user there is no id to request comments for, so the screen
            // closes before it reads any user fields.
            if(UserManager.getUser()==null)
            {
                finish();
                return;
            }
            // The avatar and name must be read before initRecyclerView, because the adapter
            // receives them in its constructor.
            userId = UserManager.getUser().getUserNews().getUserId();
            userAvatar = UserManager.getUser().getUserNews().getAvatar();
            userName = UserManager.getUser().getUserNews().getUserName();


            initRecyclerView();
            mRefreshRecyclerLayout.setOnRefreshListener(new RefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-down always restarts at page 1. The onFail handler relies on this,
                    // because it does not roll the page back after a failed refresh.
                    mCurrentPage = 1;
                    loadComments(true);
                }

                // Left empty: paging is driven by the scroll-bottom listener on
                // mRecycleViewLoadMoreHelper instead.
                @Override
                public void onLoadMore() {
                }
            });

            mRecycleViewLoadMoreHelper = getLoadMoreHelper();
            mRecycleViewLoadMoreHelper.setNoMoreStories(getString(R.string.no_more_comment));
            // Reaching the bottom of the list asks for the next page.
            mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> {
                loadComments(false);
            });
            mRecycleViewLoadMoreHelper.enableLoadMore(true, false);

            if (mRefreshRecyclerLayout != null) {
                mRefreshRecyclerLayout.setRefreshing(true);
                mRefreshRecyclerLayout.setRefreshingText(getString(R.string.refreshing));
            }


            // The empty-state view's button posts ECENT_CLICK_EDIT_CHANNEL on the bus, which
            // MainActivity answers by selecting the home tab, and closes this screen.
            View bringHomeImgV = networkStateView.getView(NetworkStateView.STATE_EMPTY).findViewById(R.id.bringHome);
            if (bringHomeImgV != null) {
                bringHomeImgV.setOnClickListener((v) -> {
                    BusProvider.getInstance().post(new EventModel(EventIds.ECENT_CLICK_EDIT_CHANNEL, null));
                    finish();
                });

            }

            // Retrying from the offline view always restarts from page 1.
            View tryRefreshView = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
            if (tryRefreshView != null) {
                tryRefreshView.setOnClickListener((v -> {
                    mCurrentPage = 1;
                    if (mRefreshRecyclerLayout != null) {
                        mRefreshRecyclerLayout.setRefreshing(true);
                    }
                    loadComments(true);
                }));
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wemedia_comment;
    }

    public void initRecyclerView() {

        mAdapter = new WeMediaCommentsWithDeleteAdapter(mList, this, userAvatar,userName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView gets the wrapper, but mAdapter remains the reference used for data and
        // check state.
        mRecyclerView.setAdapter(new RecyclerAdapterWithHF(mAdapter));

    }


    /**
     * Starts a page request. A refresh resets the page to 1, shows the content view and the
     * spinner. A load-more moves to the next page. On success, a refresh clears the adapter before
     * the page is added, so page 1 replaces the old rows and later pages are appended. Success and
     * failure both end by choosing the empty, error or content view from the adapter's row count.
     */
    private void loadComments(final boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
            if (mRefreshRecyclerLayout != null) {
                mRefreshRecyclerLayout.setRefreshing(true);
            }
        } else {
            // The page is raised before the request, so the value sent is the page being fetched;
            // onFail undoes this.
            mCurrentPage++;
        }

        GetWeMediaCommentsTask task =new GetWeMediaCommentsTask(mContext,userId,mCurrentPage);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    // Drops the result once the activity is finishing, since its views may already
                    // be going away.
                    if (mContext == null || ((Activity) mContext).isFinishing())
                        return;

                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    mRefreshRecyclerLayout.setRefreshing(false);
                    hideLoading();

                    GetUserCommentFeed getUserCommentFeed = new Gson().fromJson(content, GetUserCommentFeed.class);

                    if (isRefresh)
                    {
                        // Without this reset, a refresh would append page 1 again after the rows
                        // already shown.
                        mAdapter.resetmDatas();
                    }

                    mAdapter.setmDatas(getUserCommentFeed.getData());
                    // A null or empty page sets pull-up state STATE_NO_MORE, and any rows set
                    // STATE_IDLE.
                    if (getUserCommentFeed.getData() != null && getUserCommentFeed.getData().size()!= 0) {
                        mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    }else {
                        mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_NO_MORE);
                    }

                }catch (Exception e)
                {
                    // A parse or adapter error still stops the spinners. The view-state decision
                    // below runs after the try either way.
                    e.printStackTrace();
                    hideLoading();
                    mRefreshRecyclerLayout.setRefreshing(false);
                }

                // This runs for every success, so the screen always leaves its loading look. With
                // no rows the Edit item is hidden, since there is nothing to delete.
                if(mAdapter.getAll().size()==0)
                {
                    // STATE_EMPTY is set first and replaced with STATE_ERROR only when the device
                    // reports no network.
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    boolean isNetConn = NetworkUtil.isNetworkAvailable(mContext);
                    if (!isNetConn)
                        networkStateView.setViewState(NetworkStateView.STATE_ERROR);

                    if(menuItem!=null) {
                        menuItem.setVisible(false);
                    }
                }
                else
                {
                    networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                    // The rows have changed, so the delete button's enabled state is checked
                    // again.
                    ensureSelectAllStatus();
                    if(menuItem!=null) {
                        menuItem.setVisible(true);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                // Only a load-more rolls back its page, so the next scroll asks for the same page
                // again. Example: the page moved from 2 to 3, the request failed, it returns to 2,
                // and the next scroll requests 3.
                if (!isRefresh) {
                    mCurrentPage--;
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                }
                hideLoading();
                mRefreshRecyclerLayout.setRefreshing(false);
                // With nothing loaded, a failure while online shows the busy variant of the error
                // view. While offline it shows the plain offline state.
                if(mAdapter.getAll().size()==0)
                {
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    boolean isNetConn = NetworkUtil.isNetworkAvailable(mContext);

                    if (!isNetConn) {
                        networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                    }else
                    {
                        showNetWorkBusy();
                    }

                    if(menuItem!=null) {
                        menuItem.setVisible(false);
                    }
                }
                else
                {
                    networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                    ensureSelectAllStatus();
                    if(menuItem!=null) {
                        menuItem.setVisible(true);
                    }
                }
            }
        });
        task.execute();
    }



    /**
     * Switches the error view to its busy layout by showing net_busy and hiding liner_net_error.
     * Its retry button reloads from page 1.
     */
    private void showNetWorkBusy() {
        networkStateView.setViewState(NetworkStateView.STATE_ERROR);

        // net_busy and liner_net_error both sit inside the error state's view. Showing one and
        // hiding the other chooses which variant the user sees.
        View netBusyView  = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.net_busy);
        View linerNetErrorView  = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.liner_net_error);
        View tryRefresh1View = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh1);

        netBusyView.setVisibility(View.VISIBLE);
        linerNetErrorView.setVisibility(View.GONE);

        if (tryRefresh1View != null) {
            tryRefresh1View.setOnClickListener((v -> {
                if (mRefreshRecyclerLayout != null) {
                    mRefreshRecyclerLayout.setRefreshing(true);
                    mRefreshRecyclerLayout.setRefreshingText(getString(R.string.refreshing));
                }
                mCurrentPage = 1;
                loadComments(true);

            }));
        }

    }



    @OnClick({R.id.clearAllTV, R.id.deleteTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.clearAllTV:
                break;
            case R.id.deleteTV:
                deleteChecked();
                break;
        }
    }


    /**
     * Enables the delete button only when at least one row is checked, and returns that result.
     * Example: 2 checked rows enable it and return true; 0 disable it and return false. The final
     * setting always follows the checked count, whatever the row count is.
     */
    public boolean ensureSelectAllStatus() {
        int selectedCount = mAdapter.getLocalCheckedList().size();
        if(mAdapter.getAll().size()==0){
            deleteTV.setEnabled(false);
        }
        if (selectedCount > 0) {
            deleteTV.setEnabled(true);
            return true;
        } else {
            deleteTV.setEnabled(false);
            return false;
        }

    }

    /**
     * Confirms deleting a single comment; on confirm, only that comment's id is sent. The dialog
     * is stored in alertDialog so that its listener can dismiss it.
     */
    public void showDeleteDialog(UserCommentEntity entity) {

        alertDialog = new MessageAlertDialog(this, new MessageAlertDialog.MessageDialogListener() {
            @Override
            public void closeDialog() {
                alertDialog.dismiss();
            }

            @Override
            public void confirmAction() {
                alertDialog.dismiss();
                deleteAction(entity);
            }
        }
                , "Message", "Confirm to delete this comment?", "Confirm");
        alertDialog.show();
    }


    public void deleteChecked() {
        // The checked list is captured when the dialog opens, and the confirm action deletes
        // exactly those rows.
        final List<UserCommentEntity> list=mAdapter.getLocalCheckedList();
        // The wording depends on the count: 1 gives "Confirm to delete this comment?", 3 gives
        // "Confirm to delete 3 comments". The delete button is disabled when nothing is checked,
        // so 0 is normally not reached.
        String temp = "this comment?";

        if (list.size() != 1) {
            temp = list.size() + " comments";
        }
        alertDialog = new MessageAlertDialog(this, new MessageAlertDialog.MessageDialogListener() {
            @Override
            public void closeDialog() {
                alertDialog.dismiss();
            }

            @Override
            public void confirmAction() {
                alertDialog.dismiss();
                deleteAction(list);
            }
        }
                , "Message", "Confirm to delete " + temp, "Confirm");
        alertDialog.show();
    }


    /**
     * Gathers the ids of all given comments into one list and sends them with Gson as a single
     * JSON array, so one request deletes them all. On success the list reloads from page 1, which
     * removes the deleted rows and restarts paging. On failure a toast is shown and the list is
     * left as it was.
     */
    public void deleteAction(List<UserCommentEntity> list) {

        List<Object> ids = new ArrayList<>();
        for (UserCommentEntity entity:list)
        {
            ids.add(entity.getId());
        }

        String userCommentIds = new Gson().toJson(ids);
        CommentDeleteTask task= new CommentDeleteTask(this,userCommentIds);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String content) {
                loadComments(true);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                ToastUtil.showWarnCustomLayout("delete failed");
            }
        });
        task.execute();
    }

    /**
     * Deletes a single comment using the same format as the bulk path, a one-element JSON array.
     * On success it reloads from page 1.
     */
    public void deleteAction(UserCommentEntity entity) {
        List<Object> ids = new ArrayList<>();
        ids.add(entity.getId());

        String userCommentIds = new Gson().toJson(ids);
        CommentDeleteTask task= new CommentDeleteTask(this,userCommentIds);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String content) {
                loadComments(true);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                ToastUtil.showWarnCustomLayout("delete failed");
            }
        });
        task.execute();
    }

}
