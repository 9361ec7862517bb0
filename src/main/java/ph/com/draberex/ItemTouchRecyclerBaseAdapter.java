/*
 * RecyclerView adapter whose rows can be dragged to new positions and swiped away. The drag
 * callback calls onItemMove and onItemDismiss, which change the shared data list and send
 * single-item move or remove notices so the list can animate. Its holders paint an opaque white
 * background while picked up and clear it when released.
 */
package ph.com.draberex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.Collections;
import java.util.List;

import ph.com.cylalin.DefaultItemTouchCallback;

/**
 * RecyclerView的拖拽adapter
 */
public abstract class ItemTouchRecyclerBaseAdapter<T> extends RecyclerBaseAdapter<T> implements DefaultItemTouchCallback.IItemTouchAdapter {
    public ItemTouchRecyclerBaseAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder found as the parent's tag is reused unless it is flagged needInflate; otherwise
        // a new row is inflated and wrapped in an ItemViewHolder so it supports the drag
        // highlight.
        ItemViewHolder viewHolder = parent == null ? null : (ItemViewHolder) parent.getTag();
        boolean needInflate = viewHolder == null || viewHolder.needInflate;
        if (needInflate) {
            View view = getLayoutInflater().inflate(getItemResource(viewType), parent, false);
            viewHolder = new ItemViewHolder(view, mOnItemClickListener);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only when both positions lie below the list size, yet returns true in every case,
        // so the callback treats each move as handled.
        if (fromPosition < getAll().size() && toPosition < getAll().size()) {
            Collections.swap(getAll(), fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes without the full refresh so that notifyItemRemoved can animate just the
        // dismissed row.
        removeIndex(position, false);
        notifyItemRemoved(position);
    }

    /**
     * 拖拽移动的itemView
     */
    public static class ItemViewHolder extends RecyclerBaseAdapter.RecyclerViewHolder implements DefaultItemTouchCallback.IItemTouchViewHolder {
        public ItemViewHolder(View v, AdapterView.OnItemClickListener itemClickListener) {
            super(v, itemClickListener);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(0xFFFFFFFF);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }
}
