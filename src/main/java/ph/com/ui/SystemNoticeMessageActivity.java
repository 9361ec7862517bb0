/*
 * Shows the system announcements in a paged list that is loaded ten items at a time. Pulling to
 * refresh reloads page one, and scrolling to the bottom asks for the next page. Each response is
 * JSON, which Gson parses into a feed whose entity list goes to the adapter. After every response
 * the empty or content state view, and the visibility of the menu's clear item, are worked out
 * again from the adapter's item count. The clear item opens a confirmation dialog, and confirming
 * it sends a delete request that empties the list when it succeeds.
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

import ph.com.rallazo.SystemNoticeMessageAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.jifen.DeleteMessageFeed;
import ph.com.landerix.jifen.SystemNoticeEntity;
import ph.com.landerix.jifen.SystemNoticeFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.jifen.DeleteNoticeMessageTask;
import ph.com.ixtero.task.jifen.GetMessageNoticeTask;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class SystemNoticeMessageActivity extends BaseActivity implements RefreshListener {
    /**
     * The companion ViewBinding class assigns these three fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.recyclerView)
    RecyclerView   recyclerView;
    @BindView(R.id.refreshlayout_list)
    RefreshRecyclerLayout refreshlayoutList;
    @BindView(R.id.message_stateview)
    NetworkStateView       messageStateview;

    /**
     * Built over systemNoticeEntityList; the code reads its items back through getData() to choose
     * between the empty and content states.
     */
    private SystemNoticeMessageAdapter mAdapter;
    /**
     * One-based page number sent with each list request. A refresh resets it to 1, a load-more
     * raises it before the request, and a failed load-more lowers it again.
     */
    protected volatile int mCurrentPage = 1;
    /**
     * Stays null until onCreateOptionsMenu runs, so showing or hiding the clear item before then
     * does nothing.
     */
    private Menu mMenu;

    private List<SystemNoticeEntity> systemNoticeEntityList = new ArrayList<>();
    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    /**
     * Kept in a field so the dialog's own listener callbacks can dismiss it.
     */
    private MessageAlertDialog messageAlertDialog;

    /**
     * Makes a new helper on each call; initView calls it once and keeps the result in
     * mRecycleViewLoadMoreHelper.
     */
    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        return new RecycleViewLoadMoreHelper(recyclerView, mContext);
    }

    public void setRefreshEnable(boolean enable) {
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
    public void onCreate(Bundle savedInstanceState, View rootView) {
        enabledBackButton();
        setToolbarTitle(R.string.text_announcement);
    }

    @Override
    public void initView() {
        refreshlayoutList.setOnRefreshListener(this);
        if (refreshlayoutList != null) {
            refreshlayoutList.setRefreshing(true);
        }
        // The adapter holds the entity list, but the RecyclerView is given a header/footer wrapper
        // around it, so all data changes go through mAdapter.
        mAdapter = new SystemNoticeMessageAdapter(systemNoticeEntityList, mContext);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerAdapterWithHF(mAdapter));
        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        mRecycleViewLoadMoreHelper.setNoMoreStories(getString(R.string.data_no_more));
        // Reaching the bottom asks for the next page by calling initMessageData(false).
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> initMessageData(false));
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);
        refreshlayoutList.setRefreshingText(getString(R.string.refreshing));
        // The list is still empty here, so this shows the empty state and hides the clear item. If
        // the menu does not exist yet, onCreateOptionsMenu hides the item later.
        if (mAdapter != null && mAdapter.getData().size() == 0) {
            messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
            hideClearText();
        } else {
            showClearText();
            messageStateview.setViewState(NetworkStateView.STATE_CONTENT);
        }
    }

    /**
     * Paging is driven by the scroll-bottom listener set in initView, not by this callback.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        initMessageData(true);
    }

    private void showClearText() {
        if (mMenu != null) {
            MenuItem editItem = mMenu.findItem(R.id.menu_edit);
            editItem.setVisible(true);
        }
    }

    private void hideClearText() {
        if (mMenu != null) {
            MenuItem item = mMenu.findItem(R.id.menu_edit);
            item.setVisible(false);
        }
    }

    /**
     * The edit item is renamed to the clear text and starts hidden. After that, each load or
     * delete response decides whether it is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_center_edit, menu);
        MenuItem editItem = menu.findItem(R.id.menu_edit);
        editItem.setTitle(getString(R.string.clear));
        mMenu = menu;
        hideClearText();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selection is passed to the Sensors Data analytics helper before it is handled.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_edit) {
            // Both buttons dismiss the dialog, and only confirm goes on to send the delete
            // request.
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
            }, DisplayUtils.getString(R.string.text_message), getString(R.string.text_delete_announcement));
            messageAlertDialog.show();
        }
        // The superclass result is returned even when the clear item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a request to delete all announcements. The list is cleared only when the parsed
     * response reports error 0.
     */
    void deleteMsg() {
        DeleteNoticeMessageTask delectNoticeMessageTask = new DeleteNoticeMessageTask(mContext);
        delectNoticeMessageTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        DeleteMessageFeed deleteMessageFeed = gson.fromJson(result, DeleteMessageFeed.class);
                        if (deleteMessageFeed != null) {
                            if (deleteMessageFeed.getError() == 0) {
                                ToastUtil.showCustomLayout(mContext, getString(R.string.success));
                                mAdapter.clearData();
                                // Posted only after a successful clear, with
                                // EVENT_HIDE_ANNOUNCEMENT_POINT and an empty string.
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HIDE_ANNOUNCEMENT_POINT, ""));
                                messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
                            }
                        }
                    }
                    // Runs whether or not the response parsed, so the state view and clear item
                    // always match what the adapter holds.
                    if (mAdapter != null && mAdapter.getData().size() == 0) {
                        messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
                        hideClearText();
                    } else {
                        showClearText();
                        messageStateview.setViewState(NetworkStateView.STATE_CONTENT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg, int statusCode) {
            }
        });
        delectNoticeMessageTask.execute();
    }

    /**
     * Example: after a refresh loads page 1, two scrolls to the bottom request pages 2 and 3. If
     * page 3 fails, onFail brings mCurrentPage back to 2, and the next scroll asks for page 3
     * again.
     */
    void initMessageData(final boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // The page number and a fixed page size of ten are both sent as strings.
        GetMessageNoticeTask getMessageNoticeTask = new GetMessageNoticeTask(mContext, mCurrentPage + "", "10");
        getMessageNoticeTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Responses that arrive after the activity is finishing are ignored, before
                    // any view is touched.
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    // The pull-up state returns to idle and the refresh spinner stops before the
                    // result is looked at, so neither stays active if parsing fails.
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    refreshlayoutList.setRefreshing(false);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        SystemNoticeFeed systemNoticeFeed = gson.fromJson(result, SystemNoticeFeed.class);
                        List<SystemNoticeEntity> listData = null;
                        if (systemNoticeFeed != null) {
                            listData = systemNoticeFeed.getData();
                            // A refresh clears the old items before setData. A load-more calls
                            // setData without clearing first.
                            if (isRefresh) {
                                mAdapter.clearData();
                            }
                            mAdapter.setData(listData);
                        }
                        // An empty page sets RecycleViewLoadMoreHelper.STATE_EMPTY. On a
                        // load-more, STATE_NO_MORE overrides it, so an empty page 3 ends at
                        // STATE_NO_MORE while an empty refresh stays at
                        // RecycleViewLoadMoreHelper.STATE_EMPTY.
                        if (systemNoticeFeed != null && systemNoticeFeed.getData().size() == 0) {
                            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_EMPTY);
                        }
                        if (!isRefresh && systemNoticeFeed != null && systemNoticeFeed.getData().size() == 0) {
                            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_NO_MORE);
                        }
                    }
                    // The clear item and the state view are set from the adapter's contents after
                    // every successful response.
                    if (mAdapter != null && mAdapter.getData().size() == 0) {
                        hideClearText();
                        messageStateview.setViewState(NetworkStateView.STATE_EMPTY);
                    } else {
                        showClearText();
                        messageStateview.setViewState(NetworkStateView.STATE_CONTENT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When an exception occurs, the spinner is stopped and the state is worked out
                    // again from whatever the adapter holds.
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
            public void onFail(String errorMsg, int statusCode) {
                // Only a load-more moves the page back, so a retry asks for the same page. A
                // failed refresh leaves the page at 1.
                if (!isRefresh) {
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
        getMessageNoticeTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initView runs, so the redraw on resume is skipped before then.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
