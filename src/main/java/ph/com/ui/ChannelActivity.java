package ph.com.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import ph.com.rallazo.ChannelDragAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsTab;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.cylalin.DefaultItemTouchCallback;
import ph.com.cylalin.DefaultItemTouchHelper;
import ph.com.dramenia.TabManager;
import ph.com.ixtero.task.TabUploaderTask;
import ph.com.calnovik.R;

/**
 * "My tabs": the selected channels, which can be reordered by their handle and removed while
 * editing, followed by the other channels, which can be added. Everything is kept by TabManager,
 * so the Home page shows the new tabs when it resumes. Tapping a channel switches Home to it.
 */
public class ChannelActivity extends BaseActivity {

    public static final String SELECT_CHANNEL_ID = "selectChannelId";
    public static final String FROM_SETTING = "fromSetting";

    private RecyclerView mRecyclerView;
    private ChannelDragAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private MenuItem mMenuItem;
    private boolean mFromSetting;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_channel_drag;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void initView() {
        getViewById(R.id.edit_channel_close).setVisibility(View.GONE);
        mRecyclerView = getViewById(R.id.recyclerview_edit_channel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        setToolbarTitle("My Tabs");
        mFromSetting = getIntent().getBooleanExtra(FROM_SETTING, false);
        String selectChannelId = getIntent().getStringExtra(SELECT_CHANNEL_ID);

        // Both are new lists over TabManager's saved tabs, so saving them back keeps every tab.
        List<NewsTab> selectTabs = TabManager.get().getSelectTabsList();
        List<NewsTab> unSelectTabs = TabManager.get().filterUnSelectTab();
        mAdapter = new ChannelDragAdapter(this, selectTabs, unSelectTabs, selectChannelId);

        // Rows move only when dragged by their handle, and never by a swipe.
        mItemTouchHelper = new ItemTouchHelper(new DefaultItemTouchCallback(mAdapter) {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return viewHolder.getItemViewType() == target.getItemViewType()
                        && super.onMove(recyclerView, viewHolder, target);
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setOnStartDragListener(new DefaultItemTouchHelper.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                mItemTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void close() {
                setEditMode(false);
            }
        });
        mAdapter.setClickItemListener(this::showChannel);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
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
            boolean edit = "Edit".equals(item.getTitle().toString());
            setEditMode(edit);
            if (!edit) {
                saveTabs();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void setEditMode(boolean edit) {
        mAdapter.setEdit(edit);
        if (mMenuItem != null) {
            mMenuItem.setTitle(edit ? Html.fromHtml("<font color='#8f8f8f'>Done</font>")
                    : Html.fromHtml("<font color='#33B3FB'>Edit</font>"));
        }
    }

    /**
     * Saves the tabs and switches the Home page to the tapped channel; from the settings the main
     * screen is brought back to show it.
     */
    private void showChannel(String sourceId) {
        saveTabs();
        BusProvider.getInstance().post(new EventModel(EventIds.ECENT_CLICK_EDIT_CHANNEL, sourceId));
        if (mFromSetting) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Leaving the screen, by any way, saves the tabs and uploads the selected ones.
     */
    @Override
    public void finish() {
        if (mAdapter != null) {
            saveTabs();
            new TabUploaderTask(mContext, mAdapter.getAllSelectTabList()).execute();
        }
        super.finish();
    }

    /**
     * Selected tabs first, in their order, then the others.
     */
    private void saveTabs() {
        TabManager.get().saveAllTabsList(mAdapter.getAllTabList());
    }
}
