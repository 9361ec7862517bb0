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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import ph.com.rallazo.FavouriteNewsAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsTab;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.NewsDBManager;
import ph.com.calnovik.R;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;
import ph.com.zalrefen.pulltorefresh.RefreshListener;

/**
 * Saved stories, read from the local database 20 at a time. The menu item switches an edit mode
 * in which checked rows are deleted together; a row's swipe menu deletes that row alone.
 */
public class FavouriteActivity extends BaseActivity implements RefreshListener {

    private static final int PAGE_SIZE = 20;

    private RefreshLayout mRefreshLayout;
    private ListView mListView;
    private NetworkStateView mStateView;
    private View mSelectAllRootLayout;
    private TextView mDeleteTV;
    private MenuItem mMenuItem;
    private FavouriteNewsAdapter mAdapter;
    private MessageAlertDialog mAlertDialog;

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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        setToolbarTitle(R.string.my_favourite);
        mAdapter = new FavouriteNewsAdapter(this, mContext, null);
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
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        if (item.getItemId() == R.id.menu_edit) {
            setEditMode("Edit".equals(item.getTitle().toString()));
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
    }

    @Override
    public void onRefresh() {
        mStateView.setViewState(NetworkStateView.STATE_CONTENT);
        loadFavourites(true);
    }

    @Override
    public void onLoadMore() {
        loadFavourites(false);
    }

    /**
     * A refresh reads the newest rows again; a load-more skips the rows already listed.
     */
    private void loadFavourites(final boolean refresh) {
        int offset = refresh ? 0 : mAdapter.getCount();
        NewsDBManager.get().getAllFavouriteNews(0, offset, new NewsDBManager.OnDBLoadListener() {
            @Override
            public void onDBSuccess(NewsTab newsTab, List<NewsEntity> response) {
                if (isFinishing()) return;
                if (refresh) {
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.safelyReplaceAll(response);
                } else {
                    mRefreshLayout.setLoading(false);
                    mAdapter.addAll(response);
                }
                mRefreshLayout.setLoadingMode(response.size() < PAGE_SIZE
                        ? RefreshLayout.LoadingMode.none : RefreshLayout.LoadingMode.auto);
                updateState();
            }

            @Override
            public void onDBNullOrFailed(NewsTab newsTab, String err_msg) {
                if (isFinishing()) return;
                if (refresh) {
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.removeAll(true);
                } else {
                    mRefreshLayout.setLoading(false);
                }
                mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                updateState();
            }
        });
    }

    private void updateState() {
        if (mAdapter.getCount() == 0) {
            mStateView.setViewState(NetworkStateView.STATE_EMPTY);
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
                for (NewsEntity entity : entities) {
                    deleteAction(entity);
                }
                setEditMode(false);
                updateState();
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
                deleteAction(entity);
                updateState();
            }
        }, "Message", "Confirm to delete this story?", "Confirm");
        mAlertDialog.show();
    }

    private void deleteAction(NewsEntity entity) {
        NewsDBManager.get().deleteFavourite(entity);
        mAdapter.remove(entity);
    }

    /**
     * An article opened from this list may have been unsaved there, so the list is read again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRefresh();
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        super.onDestroy();
    }
}
