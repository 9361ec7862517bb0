package ph.com.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.HistoryAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsEntity;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.HistoryDeleteAllTask;
import ph.com.ixtero.task.HistoryDeleteTask;
import ph.com.ixtero.task.HistoryNewsEntityTask;
import ph.com.calnovik.R;
import ph.com.beldelix.NetworkUtil;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;
import ph.com.zalrefen.pulltorefresh.RefreshListener;

/**
 * Reading history from the server (Visit/index), 20 rows a page. In edit mode checked rows are
 * deleted together (Visit/batch_del); "Clear All" empties the whole history (Visit/delete_all).
 */
public class HistoryActivity extends BaseActivity implements RefreshListener {

    private static final int STATE_REFRESH = 0;
    private static final int STATE_MORE = 1;
    private static final int MENU_CLEAR_ALL = Menu.FIRST + 1;

    private RefreshLayout mRefreshLayout;
    private ListView mListView;
    private NetworkStateView mStateView;
    private View mSelectAllRootLayout;
    private TextView mDeleteTV;
    private MenuItem mMenuItem;
    private HistoryAdapter mAdapter;
    private MessageAlertDialog mAlertDialog;
    /**
     * Next page to ask for; a refresh starts again at 1 and only a page with rows advances it.
     */
    private int mCurrentPage = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_favourite;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void initView() {
        mRefreshLayout = getViewById(R.id.favourite_refreshlayout);
        mListView = getViewById(R.id.favourite_listview);
        mStateView = getViewById(R.id.info_stateview);
        mSelectAllRootLayout = getViewById(R.id.selectAllRootLayout);
        mDeleteTV = getViewById(R.id.deleteTV);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
        mDeleteTV.setOnClickListener(v -> deleteChecked());
        try {
            View bringHome = mStateView.getView(NetworkStateView.STATE_EMPTY).findViewById(R.id.bringHome);
            if (bringHome != null) {
                bringHome.setOnClickListener(v -> {
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_INTENT_HOME_TAB, null));
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                });
            }
            View tryRefresh = mStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
            if (tryRefresh != null) {
                tryRefresh.setOnClickListener(v -> onRefresh());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        setToolbarTitle("History");
        mAdapter = new HistoryAdapter(this, mContext, null);
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setRefreshingText(getString(R.string.refreshing));
        onRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_center_edit, menu);
        mMenuItem = menu.findItem(R.id.menu_edit);
        menu.add(Menu.NONE, MENU_CLEAR_ALL, Menu.NONE, "Clear All");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        if (item.getItemId() == R.id.menu_edit) {
            setEditMode("Edit".equals(item.getTitle().toString()));
        } else if (item.getItemId() == MENU_CLEAR_ALL) {
            clearAll();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setEditMode(boolean edit) {
        if (mMenuItem != null) {
            mMenuItem.setTitle(edit ? Html.fromHtml("<font color='#8f8f8f'>Cancel</font>")
                    : Html.fromHtml("<font color='#33B3FB'>Edit</font>"));
        }
        mAdapter.setShowCheckBox(edit);
        if (!edit) {
            mAdapter.resetAllCheckStatus();
        }
        mSelectAllRootLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
        ensureSelectAllStatus();
    }

    /**
     * Enables the delete button only while a row is checked, and tells whether one is.
     */
    public boolean ensureSelectAllStatus() {
        boolean anyChecked = mAdapter.getLocalCheckedList().size() > 0;
        mDeleteTV.setEnabled(anyChecked);
        return anyChecked;
    }

    @Override
    public void onRefresh() {
        mStateView.setViewState(NetworkStateView.STATE_CONTENT);
        queryData(1, STATE_REFRESH);
    }

    @Override
    public void onLoadMore() {
        queryData(mCurrentPage, STATE_MORE);
    }

    private void queryData(int page, final int queryType) {
        new HistoryNewsEntityTask(mContext, page).execute(new INetworkTask.ResponseListener<NewsEntity>() {
            @Override
            public void onSuccess(List<NewsEntity> result, int code) {
                if (queryType == STATE_REFRESH) {
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.removeAll(true);
                    mCurrentPage = 1;
                } else {
                    mRefreshLayout.setLoading(false);
                }
                if (result == null || result.size() == 0) {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                } else {
                    mCurrentPage++;
                    if (queryType == STATE_REFRESH) {
                        mAdapter.safelyReplaceAll(result);
                    } else {
                        mAdapter.addAll(result);
                    }
                    mRefreshLayout.setLoadingMode(NetworkUtil.isWifi(mContext)
                            ? RefreshLayout.LoadingMode.auto : RefreshLayout.LoadingMode.click);
                }
                updateState(false);
            }

            @Override
            public void onFailed(String errorMsg, int errorCode) {
                if (queryType == STATE_REFRESH) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mRefreshLayout.setLoading(false);
                }
                mRefreshLayout.setLoadingMode(mAdapter.getCount() == 0
                        ? RefreshLayout.LoadingMode.none : RefreshLayout.LoadingMode.click);
                updateState(true);
            }
        });
    }

    private void updateState(boolean failed) {
        if (mAdapter.getCount() == 0) {
            if (failed || !NetworkUtil.isNetworkAvailable(mContext)) {
                mStateView.setViewState(NetworkStateView.STATE_ERROR);
            } else {
                mStateView.setViewState(NetworkStateView.STATE_EMPTY);
            }
            if (mSelectAllRootLayout.getVisibility() == View.VISIBLE) {
                setEditMode(false);
            }
        } else {
            mStateView.setViewState(NetworkStateView.STATE_CONTENT);
        }
    }

    private void deleteChecked() {
        final List<NewsEntity> entities = mAdapter.getLocalCheckedList();
        if (entities.size() == 0) {
            return;
        }
        mAlertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
            @Override
            public void closeDialog() {
                mAlertDialog.dismiss();
            }

            @Override
            public void confirmAction() {
                mAlertDialog.dismiss();
                deleteAction(entities);
            }
        }, "Message", "Confirm to delete " + (entities.size() == 1 ? "this"
                : entities.size()) + (entities.size() == 1 ? " story?" : " stories?"), "Confirm");
        mAlertDialog.show();
    }

    public void deleteCurrent(final NewsEntity entity) {
        mAlertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
            @Override
            public void closeDialog() {
                mAlertDialog.dismiss();
            }

            @Override
            public void confirmAction() {
                mAlertDialog.dismiss();
                List<NewsEntity> entities = new ArrayList<>();
                entities.add(entity);
                deleteAction(entities);
            }
        }, "Message", "Confirm to delete this story?", "Confirm");
        mAlertDialog.show();
    }

    /**
     * The ids go to the server as one JSON array string; the list is then reloaded from page 1.
     */
    private void deleteAction(List<NewsEntity> entities) {
        List<String> nids = new ArrayList<>();
        for (NewsEntity entity : entities) {
            nids.add(entity.getNid());
        }
        HistoryDeleteTask task = new HistoryDeleteTask(mContext, new Gson().toJson(nids));
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                afterDelete();
            }

            @Override
            public void onFail(String msg, int errorCode) {
                toastShort(R.string.check_network_and_try);
            }
        });
        task.execute();
    }

    /**
     * Leaves edit mode and reloads from page 1, so the list matches the server.
     */
    private void afterDelete() {
        if (mSelectAllRootLayout.getVisibility() == View.VISIBLE) {
            setEditMode(false);
        }
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void clearAll() {
        if (mAdapter.getCount() == 0) {
            return;
        }
        mAlertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
            @Override
            public void closeDialog() {
                mAlertDialog.dismiss();
            }

            @Override
            public void confirmAction() {
                mAlertDialog.dismiss();
                HistoryDeleteAllTask task = new HistoryDeleteAllTask(mContext);
                task.setSimpleCallback(new SimpleCallback() {
                    @Override
                    public void onSuccess(String response) {
                        afterDelete();
                    }

                    @Override
                    public void onFail(String msg, int errorCode) {
                        toastShort(R.string.check_network_and_try);
                    }
                });
                task.execute();
            }
        }, "Message", "Confirm to clear all history?", "Confirm");
        mAlertDialog.show();
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        super.onDestroy();
    }
}
