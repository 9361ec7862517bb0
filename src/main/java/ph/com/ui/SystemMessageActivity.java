/*
 * Shows a paged list of system notices with pull-to-refresh, load-more on scroll, and a menu item
 * that clears all notices after confirmation. A pull (onRefresh) and a scroll to the bottom both
 * go through initMessageData. It moves mCurrentPage, asks GetMessageSystemTask for that page of
 * ten, and in its callback puts the parsed entries into mAdapter and updates the load-more helper.
 * After each reply the adapter's size decides between the empty and content state of
 * messageStateview and whether the clear item shows. That item lives in mMenu, which exists only
 * after onCreateOptionsMenu. deleteMsg runs DeleteSystemMessageTask, and on error code 0 it
 * empties the adapter and posts an event.
 */
package ph.com.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.SystemMessageAdapterNoHeader;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.jifen.DeleteMessageFeed;
import ph.com.landerix.jifen.SystemMessageEntity;
import ph.com.landerix.jifen.SystemMessageFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.jifen.DeleteSystemMessageTask;
import ph.com.ixtero.task.jifen.GetMessageSystemTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * 系统通知
 */
public class SystemMessageActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout_list)
    RefreshRecyclerLayout refreshlayoutList;
    @BindView(R.id.message_stateview)
    NetworkStateView messageStateview;
    private SystemMessageAdapterNoHeader mAdapter;
    /**
     * The page last requested: starts at 1, a pull sets it to 1, each load-more raises it by one,
     * and a failed load-more lowers it again.
     */
    protected volatile int mCurrentPage = 1;
    private Menu mMenu;
    private MessageAlertDialog messageAlertDialog;
    /**
     * The list handed to the adapter at construction; after that the code reads and changes the
     * data only through mAdapter.
     */
    private List<SystemMessageEntity> systemNoticeEntityList = new ArrayList<>();
    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;

    /**
     * Builds a new helper on every call; initView calls it once and keeps the result in
     * mRecycleViewLoadMoreHelper.
     */
    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        return new RecycleViewLoadMoreHelper(recyclerView, mContext);
    }

    /**
     * 设置是否可以下拉刷新
     *
     * @param enable true 可下拉刷新
     */
    public void setRefreshEnable(boolean enable) {
        // Does nothing while refreshlayoutList is null.
        if (refreshlayoutList != null) {
            refreshlayoutList.setRefreshEnable(enable);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
        enabledBackButton();
        setToolbarTitle(R.string.text_system_notice);
    }

    @Override
    public void initView() {
        refreshlayoutList.setOnRefreshListener(this);
        if (refreshlayoutList != null) {
            refreshlayoutList.setRefreshing(true);
        }
        mAdapter = new SystemMessageAdapterNoHeader(systemNoticeEntityList, mContext);
        LinearLayoutManager llmanager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llmanager);
        // The recycler shows the RecyclerAdapterWithHF wrapper, while data calls such as setData
        // and clearData go to mAdapter.
        recyclerView.setAdapter(new RecyclerAdapterWithHF(mAdapter));
        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        mRecycleViewLoadMoreHelper.setNoMoreStories(getString(R.string.data_no_more));
        // Reaching the bottom asks for the next page, for example from page 1 to page 2.
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> initMessageData(false));
        mRecycleViewLoadMoreHelper.enableLoadMore(true,false);
        refreshlayoutList.setRefreshingText(getString(R.string.refreshing));
        // The list is still empty here, so the empty state is shown and the clear item stays hidden
        // until data arrives.
        if (mAdapter != null && mAdapter.getData().size() == 0) {
            messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
            hideClearText();
        } else {
            showClearText();
            messageStateview.setViewState(NetworkStateView.STATE_CONTENT);
        }
    }

    @Override
    public void onRefresh() {
        // Setting 1 here and again inside initMessageData(true) both leave the page at 1.
        mCurrentPage = 1;
        initMessageData(true);
    }

    /**
     * Left empty; load-more runs through the scroll-bottom listener set in initView.
     */
    @Override
    public void onLoadMore() {

    }

    private void showClearText() {
        if (mMenu != null) {
            // Assumes the inflated menu_center_edit menu contains menu_edit; findItem would
            // otherwise return null here.
            mMenu.findItem(R.id.menu_edit).setVisible(true);
        }
    }

    private void hideClearText() {
        if (mMenu != null) {
            mMenu.findItem(R.id.menu_edit).setVisible(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_center_edit, menu);
        // The menu_edit item is reused with its title replaced by the clear string.
        menu.findItem(R.id.menu_edit).setTitle(getString(R.string.clear));
        mMenu = menu;
        // The item starts hidden. showClearText and hideClearText do nothing until mMenu is
        // set here.
        hideClearText();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        if (item.getItemId() == R.id.menu_edit) {
            // The dialog is kept in a field so its own callbacks can dismiss it: close only
            // dismisses, while confirm dismisses and then runs deleteMsg.
            messageAlertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
                @Override
                public void closeDialog() {
                    messageAlertDialog.dismiss();
                }

                @Override
                public void confirmAction() {
                    messageAlertDialog.dismiss();
                    deleteMsg();
                }
            }, getString(R.string.text_message), getString(R.string.text_delete_notice));
            messageAlertDialog.show();
        }
        // super is called for every item, including menu_edit after the dialog has been shown.
        return super.onOptionsItemSelected(item);
    }

    void deleteMsg() {
        DeleteSystemMessageTask task = new DeleteSystemMessageTask(mContext);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        // Only a parsed feed whose error is 0 clears the list; any other value
                        // leaves the data as it was, and the size check below still refreshes the
                        // view state.
                        DeleteMessageFeed deleteMessageFeed = new Gson().fromJson(response, DeleteMessageFeed.class);
                        if (deleteMessageFeed != null && deleteMessageFeed.getError() == 0) {
                            ToastUtil.showCustomLayout(mContext, getString(R.string.success));
                            // Emptying the adapter makes the size check below show the empty state
                            // and hide the clear item.
                            mAdapter.clearData();
                            // Notifies BusProvider subscribers with EVENT_HIDE_SYSTEM_POINT.
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HIDE_SYSTEM_POINT, ""));
                            messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
                        }
                    }
                    if (mAdapter != null && mAdapter.getData().size() == 0) {
                        messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
                        hideClearText();
                    } else {
                        showClearText();
                        messageStateview.setViewState(NetworkStateView.STATE_CONTENT);
                    }
                } catch (Exception e) {
                    // If parsing throws, the exception is printed and the view-state check in the
                    // try block is skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response, int errorCode) {

            }
        });
        task.execute();
    }


    /**
     * 获取通知列表信息
     */
    void initMessageData(boolean isFromPull) {
        // A pull always requests page 1; a load-more from page 3 requests page 4.
        if (isFromPull)
            mCurrentPage = 1;
        else
            mCurrentPage++;
        // Page and page size go to the task as strings, with the size fixed at "10".
        GetMessageSystemTask messageListTask = new GetMessageSystemTask(mContext, mCurrentPage + "", "10");
        messageListTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A reply that arrives after the activity starts finishing is dropped; the
                    // cast requires mContext to be an Activity.
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    } else {
                        // Load-more state is reset to idle before the reply is examined.
                        mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                        refreshlayoutList.setRefreshing(false);
                        SystemMessageFeed systemMessageFeed;
                        // An empty response skips parsing, so the data stays as it was and the
                        // load-more state remains idle.
                        if (!TextUtils.isEmpty(response)) {
                            systemMessageFeed = new Gson().fromJson(response, SystemMessageFeed.class);
                            if (systemMessageFeed != null) {
                                List<SystemMessageEntity> data = systemMessageFeed.getData();
                                if (isFromPull) {
                                    // A pull clears before setData, so its page replaces the list;
                                    // a load-more calls setData without clearing.
                                    mAdapter.clearData();
                                }
                                mAdapter.setData(data);
                            }
                            // An empty page sets RecycleViewLoadMoreHelper.STATE_EMPTY. On a
                            // load-more the next check then sets STATE_NO_MORE, so the final state
                            // is RecycleViewLoadMoreHelper.STATE_EMPTY after a pull and
                            // STATE_NO_MORE after a load-more.
                            if (systemMessageFeed != null && systemMessageFeed.getData() != null && systemMessageFeed.getData().size() == 0) {
                                mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_EMPTY);
                            }
                            if (!isFromPull) {
                                if (systemMessageFeed != null && systemMessageFeed.getData() != null && systemMessageFeed.getData().size() == 0) {
                                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_NO_MORE);
                                }
                            }
                        }
                        // An empty adapter shows the empty state and hides the clear item.
                        // Otherwise the content is shown along with the item. The same rule is
                        // repeated in the catch block and in onFail.
                        if (mAdapter != null && mAdapter.getData().size() == 0) {
                            messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
                            hideClearText();
                        } else {
                            showClearText();
                            messageStateview.setViewState(NetworkStateView.STATE_CONTENT);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The spinner is stopped here too, because the exception may have been thrown
                    // before the earlier setRefreshing(false) ran.
                    refreshlayoutList.setRefreshing(false);
                    if (mAdapter != null && mAdapter.getData().size() == 0) {
                        hideClearText();
                        messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
                    } else {
                        showClearText();
                        messageStateview.setViewState(NetworkStateView.STATE_CONTENT);
                    }
                }
            }

            @Override
            public void onFail(String response, int errorCode) {
                // Only a failed load-more undoes its increment, for example from 2 back to 1, so
                // the next scroll asks for page 2 again; a failed pull leaves the page at 1.
                if (!isFromPull) {
                    mCurrentPage--;
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                }
                refreshlayoutList.setRefreshing(false);
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    hideClearText();
                    messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
                } else {
                    showClearText();
                    messageStateview.setViewState(NetworkStateView.STATE_CONTENT);
                }
            }
        });
        messageListTask.execute();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on each resume; the null check covers a resume before initView has
        // created mAdapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
