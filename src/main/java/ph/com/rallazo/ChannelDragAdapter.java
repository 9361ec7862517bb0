/*
 * Backs a channel-editing RecyclerView with one flat position space: selected tabs first, then a
 * single "more" header row, then unselected tabs. Tapping add on an unselected row moves that tab
 * into the selected list and saves all tabs through TabManager. Tapping delete in edit mode moves
 * a tab to the front of the unselected list. Dragging starts by touching the menu icon and swaps
 * tabs only inside the selected region. Both lists are kept by reference from the constructor, so
 * the getters expose the live lists. Each add or remove sends an analytics point.
 */
package ph.com.rallazo;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import ph.com.draberex.ItemTouchRecyclerBaseAdapter;
import ph.com.draberex.RecyclerBaseAdapter;
import ph.com.landerix.NewsTab;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.cylalin.DefaultItemTouchHelper;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.TabManager;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ShenCePointUtils;

/**
 * 可拖拽的Adapter
 */
public class ChannelDragAdapter extends ItemTouchRecyclerBaseAdapter<NewsTab> {

    /**
     * Receives the tab's source id when a selected row is tapped outside edit mode.
     */
    private ClickItemListener clickItemListener;//选择tab的回调接口

    public void setClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    /**
     * 删除已选频道
     */
    public void removeData(int position) {
        // A holder that is no longer bound reports NO_POSITION, and indexing with it would throw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Reads the tab at the position, then removes the first entry with the same source id,
        // which is either that entry or an earlier duplicate.
        NewsTab newsTab = allSelectTabList.get(position);
        Iterator<NewsTab> ite = allSelectTabList.iterator();
        while (ite.hasNext()) {
            if (ite.next().getSource_id().equals(newsTab.getSource_id())) {
                ite.remove();
                break;
            }
        }
        // notifyItemRemoved animates the row, then notifyDataSetChanged rebinds every row so that
        // captured values, such as p in the add lambda, and divider visibility match the new
        // positions.
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * 删除未选频道
     */
    public void removeUnSelectData(int position) {
        // An out-of-range position skips the removal, but the notifications below still run.
        if (unSelectTabList != null && !unSelectTabList.isEmpty() && unSelectTabList.size() > position) {
            NewsTab newsTab = unSelectTabList.get(position);
            Iterator<NewsTab> ite = unSelectTabList.iterator();
            while (ite.hasNext()) {
                if (ite.next().getSource_id().equals(newsTab.getSource_id())) {
                    ite.remove();
                    break;
                }
            }
        }
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of selected tabs followed by unselected tabs, and this order is what the
     * add handler saves.
     */
    public List<NewsTab> getAllTabList() {
        List<NewsTab> newsTabs = new ArrayList<>();
        newsTabs.addAll(allSelectTabList);
        newsTabs.addAll(unSelectTabList);
        return newsTabs;
    }

    /**
     * Returns the live list rather than a copy, so edits through it change what the adapter shows.
     */
    public List<NewsTab> getAllSelectTabList() {
        return allSelectTabList;
    }

    public List<NewsTab> getUnSelectTabList() {
        return unSelectTabList;
    }


    /**
     * Gets the holder to start a drag when the menu icon is pressed, and close() when a selected
     * row is tapped.
     */
    private DefaultItemTouchHelper.OnStartDragListener mOnStartDragListener;

    public void setOnStartDragListener(DefaultItemTouchHelper.OnStartDragListener onStartDragListener) {
        mOnStartDragListener = onStartDragListener;
    }

    public ChannelDragAdapter(Context context, List<NewsTab> allSelectTabList, List<NewsTab> unSelectTabList, String selectSourceId) {
        super(context, allSelectTabList);
        mContext = context;
        this.unSelectTabList = unSelectTabList;
        this.allSelectTabList = allSelectTabList;
        this.mSelectChannelId = selectSourceId;
    }

    private List<NewsTab> unSelectTabList;//未选择tab
    private List<NewsTab> allSelectTabList;//已选择tab
    //默认展示的频道id
    private String mSelectChannelId;
    /**
     * The header type value 1 lies between the two list types, and getItemViewType produces only
     * these three values.
     */
    private static final int TYPE_SELECT = 0;
    private static final int TYPE_UNSELECT = 2;
    private static final int TYPE_MORE_TAB = 1;
    private Context mContext;

    /**
     * When true, selected rows show the delete and drag icons and row taps are ignored.
     */
    private boolean isEdit = false;

    public void setEdit(boolean edit) {
        this.isEdit = edit;
        // Rebinds every row so icon visibility follows the new mode.
        notifyDataSetChanged();
    }

    /**
     * 是否存在频道
     */
    private boolean isExistNewsTab(List<NewsTab> list, NewsTab newsTab) {
        boolean isExist = false;
        for (NewsTab newsTab1 : list) {
            // Matches by source id, not by object identity.
            if (newsTab1.getSource_id().equals(newsTab.getSource_id())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Nothing may move onto position 0, and targets past the header index are refused. For
        // example, with 5 selected tabs the header is at 5: toPosition 6 returns false, and
        // toPosition 5 returns true without swapping.
        if (toPosition == 0 || toPosition > allSelectTabList.size())
            return false;
        //超过已选择tab区域禁止拖动到未选选择tab区域
        if (fromPosition < allSelectTabList.size() && toPosition < allSelectTabList.size()) {
            // The list is swapped before notifying so the data stays in step with the moved row.
            Collections.swap(allSelectTabList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onItemView(RecyclerBaseAdapter.RecyclerViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_SELECT) {
            // Selected rows start at adapter position 0, so the position is also the list index.
            NewsTab newsTab = allSelectTabList.get(position);
            if (newsTab == null) return;
            ImageView ivDel = (ImageView) holder.getView(R.id.item_channel_del);
            ImageView ivMenu = (ImageView) holder.getView(R.id.item_channel_menu);
            TextView tvTab = (TextView) holder.getView(R.id.item_channel_name);
            TextView tvContent = (TextView) holder.getView(R.id.item_channel_desc);
            LinearLayout item = (LinearLayout) holder.getView(R.id.relative_channel_bg);
            View line = holder.getView(R.id.line);
            ImageView ivType = (ImageView) holder.getView(R.id.img_select_type_icon);

            tvTab.setText(newsTab.getSource_name());
            // The last selected row hides its divider so that none appears above the header.
            if (position == allSelectTabList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // Concatenation with an empty string shows a null description as the text "null".
            tvContent.setText(newsTab.getDescription() + "");
            // Loads the tab icon with 4dp rounded corners on all sides.
            ImageLoader.getInstance().displayImage(mContext, newsTab.getSourceIconUrl(), ivType
                    , (int) DisplayUtils.dp2px(mContext, 4), RoundedCornersTransformation.CornerType.ALL, R.mipmap.img_type_default_icon);


            if (isEdit) {//编辑状态
                // A Followed tab at index 1 hides both icons, so it can be neither deleted nor
                // dragged.
                if (position == 1 && TextUtils.equals("Followed", newsTab.getSource_id())) {//强制第二个为Followed
                    ivMenu.setVisibility(View.GONE);
                    ivDel.setVisibility(View.GONE);
                } else {
                    ivMenu.setVisibility(View.VISIBLE);
                    ivDel.setVisibility(View.VISIBLE);
                }
            } else {
                ivDel.setVisibility(View.GONE);
                ivMenu.setVisibility(View.GONE);
            }

            // A touch-down on the menu icon starts the drag, and returning false leaves the event
            // unconsumed.
            ivMenu.setOnTouchListener((view, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (mOnStartDragListener != null) {
                        mOnStartDragListener.onStartDrag(holder);
                    }
                }
                return false;
            });

            ivDel.setOnClickListener(view -> {
                // Reads the holder's current position, not the bound one, because dragging may
                // have moved the row since binding.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;
                removeData(adapterPosition);
                newsTab.setSelected(false);
                // Puts the tab at the front of the unselected list unless a tab with the same
                // source id is already there.
                if (!isExistNewsTab(unSelectTabList, newsTab)) {
                    unSelectTabList.add(0, newsTab);
                }
                sendShenCePint(newsTab.getSource_name(), "MyTab_category_remove");
            });

            item.setOnClickListener(view -> {
                // Taps are ignored in edit mode. Otherwise the source id is reported and the drag
                // listener is asked to close.
                if (isEdit) return;
                if (clickItemListener != null) {
                    clickItemListener.clickItem(newsTab.getSource_id());
                }
                if (mOnStartDragListener != null) {
                    mOnStartDragListener.close();
                }
            });

        } else if (holder.getItemViewType() == TYPE_MORE_TAB) {

        } else if (holder.getItemViewType() == TYPE_UNSELECT) {
            // Maps the adapter position to an unselected-list index by skipping the selected rows
            // and the header. For example, with 3 selected tabs, position 5 gives p = 1.
            int p = position - allSelectTabList.size() - 1;

            TextView tv = (TextView) holder.getView(R.id.item_channel_name);
            ImageView ivType = (ImageView) holder.getView(R.id.img_type_icon);

            TextView tvAdd = (TextView) holder.getView(R.id.item_channel_add);
            TextView tvContent = (TextView) holder.getView(R.id.item_channel_desc);
            View line = holder.getView(R.id.line);
            // The final unselected row hides its divider.
            if (p == unSelectTabList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            tvAdd.setVisibility(View.VISIBLE);

            NewsTab newsTab = unSelectTabList.get(p);
            tvContent.setText(newsTab.getDescription() + "");
            ImageLoader.getInstance().displayImage(mContext, newsTab.getSourceIconUrl(), ivType
                    , (int) DisplayUtils.dp2px(mContext, 4), RoundedCornersTransformation.CornerType.ALL, R.mipmap.img_type_default_icon);
            tv.setText(newsTab.getSource_name());
            // Appends the tab to the end of the selected list, removes it from the unselected list
            // at the bind-time index p, and then saves the combined list with selected tabs first.
            tvAdd.setOnClickListener(view -> {
                newsTab.setSelected(true);
                allSelectTabList.add(newsTab);
                removeUnSelectData(p);
                sendShenCePint(newsTab.getSource_name(), "MyTab_category_add");
                TabManager.get().saveAllTabsList(getAllTabList());
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are selected tabs, size is the header, and anything beyond is an
        // unselected tab.
        if (position >= 0 && position < allSelectTabList.size()) {//已选
            return TYPE_SELECT;
        } else if (position == allSelectTabList.size()) {//更多频道标题
            return TYPE_MORE_TAB;
        } else {
            return TYPE_UNSELECT;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the header row, which is counted even when both lists are empty.
        return allSelectTabList.size() + unSelectTabList.size() + 1;
    }

    @Override
    public int getItemResource(int viewType) {
        // A view type other than TYPE_SELECT or TYPE_UNSELECT gets the header layout.
        if (viewType == TYPE_SELECT) {
            return R.layout.item_channel_new;
        } else if (viewType == TYPE_UNSELECT) {
            return R.layout.item_channel_unselect;
        } else {
            return R.layout.layout_more_tab;
        }
    }

    /**
     * Builds the common analytics properties, adds the category name, and sends the event named by
     * pointMark. Any exception is printed and swallowed so a failed tracking call does not
     * interrupt the add or remove action.
     */
    private void sendShenCePint(String sourceName, String pointMark) {
        try {
            JSONObject jsonObject = ShenCePointUtils.getCommonPropertiesParams();
            jsonObject.put("category", sourceName);
            JSONObject commonJsonObject = ShenCePointUtils.buildShenCePointJson(pointMark, jsonObject);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(commonJsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ClickItemListener {
        /**
         * 点击某一个Tab
         */
        void clickItem(String sourceId);
    }

}
