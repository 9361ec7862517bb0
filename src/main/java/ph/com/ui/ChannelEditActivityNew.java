/*
 * Shows the user's selected and unselected tabs in a three-column grid with drag support and
 * writes the edited state back through TabManager. onCreate uses the RecyclerView that initView
 * looks up, so initView must run first. saveTabs stores the tabs and starts an upload. It runs
 * when the adapter calls reSaveChannel and again on every finish, including the close icon.
 */
package ph.com.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.NewChannelAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsTab;
import ph.com.cylalin.ItemDragHelperCallback;
import ph.com.dramenia.SystemBarHelper;
import ph.com.dramenia.TabManager;
import ph.com.ixtero.task.TabUploaderTask;
import ph.com.calnovik.R;

public class ChannelEditActivityNew extends BaseActivity {

    public static final String SELECT_CHANNEL_ID = "selectChannelId";
    private List<NewsTab> mAllTabsList;
    private NewChannelAdapter mChannelAdapter;
    private ImageView mCloseImage;
    private RecyclerView mRecycleView;
    private List<NewsTab> unSelectTabList = new ArrayList<>();
    private String mSelectChannelId;

    @Override
    public void onCreate(Bundle bundle, View view) {
        mSelectChannelId = getIntent().getStringExtra(SELECT_CHANNEL_ID);

        // The new ArrayList is a copy, so edits made through it change this activity's list, not
        // the list object TabManager returned.
        mAllTabsList = new ArrayList<>(TabManager.get().getSelectTabsList());

        //RecycleView显示3列数据
        final GridLayoutManager manger = new GridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(manger);
        //创建拖拽用的ItemTouchHelper.Callback
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback();
        //创建ItemTouchHelper
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        //与RecycleView进行绑定
        mItemTouchHelper.attachToRecyclerView(mRecycleView);
        // Unlike mAllTabsList, this list is used as returned, with no copy, and replaces the empty
        // list from the field initializer.
        unSelectTabList = TabManager.get().getAllUnSelectList();
        mChannelAdapter = new NewChannelAdapter(this, mSelectChannelId, mItemTouchHelper, mAllTabsList, unSelectTabList);
        /**设置Item占用列数*/
        manger.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                /**类型1和3的条目占1列，其余占满3列*/
                int viewType = mChannelAdapter.getItemViewType(position);
                // Example: a position whose view type is 1 or 3 spans 1 of the 3 columns, so three
                // such items share a row. A type 2 item returns 3 and fills its row alone.
                return viewType == 1 || viewType == 3 ? 1 : 3;
            }
        });
        mRecycleView.setAdapter(mChannelAdapter);
        mChannelAdapter.setOnMyChannelItemClickListener(new NewChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }

            @Override
            public void reSaveChannel() {
                // Saves as soon as the adapter asks, not only on exit.
                saveTabs();
            }
        });

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_channel_drag;
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public void initView() {
        mCloseImage = this.getViewById(R.id.edit_channel_close);
        mRecycleView = this.getViewById(R.id.recyclerview_edit_channel);
        mCloseImage.setOnClickListener(view -> finish());
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        SystemBarHelper.tintStatusBarHalf(this, 0xffebebeb);
    }

    @Override
    public void finish() {
        // Saving inside finish covers every exit that calls finish, such as the close icon set up
        // in initView.
        saveTabs();
        super.finish();
    }

    private void saveTabs() {
        List<NewsTab> all = mChannelAdapter.getAll();
        TabManager.get().saveAllTabsList(all);
        TabManager.get().saveAllUnSelectList(mChannelAdapter.getUnSelectTab());
        // The same list given to saveAllTabsList is uploaded, after the local save.
        new TabUploaderTask(mContext, all).execute();
    }
}
