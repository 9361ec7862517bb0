/*
 * RecyclerView adapter that keeps its items in an inner IBaseAdapterImpl subclass and forwards
 * every data operation to it; when that helper notifies, the whole list is refreshed with
 * notifyDataSetChanged. onCreateViewHolder inflates the layout chosen by getItemResource and wraps
 * it in a RecyclerViewHolder, which caches child views and forwards clicks to the item click
 * listener. onBindViewHolder hands each holder and position to the subclass's onItemView.
 */
package ph.com.draberex;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * recyclerview支持库的基本adapter
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecyclerBaseAdapter.RecyclerViewHolder> implements IBaseAdapter<T> {
    /**
     * Declared with a raw type, so getItem casts its result back to T.
     */
    protected RecyclerBaseAdapterImpl mBaseAdapterImpl;

    public RecyclerBaseAdapter(Context context, List<T> data) {
        mBaseAdapterImpl = new RecyclerBaseAdapterImpl<>(context, data);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder found as the parent's tag is returned as is unless it is flagged needInflate;
        // otherwise a new row is inflated.
        RecyclerViewHolder viewHolder = parent == null ? null : (RecyclerViewHolder) parent.getTag();
        boolean needInflate = viewHolder == null || viewHolder.needInflate;
        if (needInflate) {
            // 使用复用viewHolder模式
            View view = getLayoutInflater().inflate(getItemResource(viewType), parent, false);
            // The holder copies the current listener, so a listener set later does not reach
            // holders that already exist.
            viewHolder = new RecyclerViewHolder(view, mOnItemClickListener);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }

    /**
     * callback when each item view
     *
     * @param holder cache vh
     */
    public abstract void onItemView(RecyclerViewHolder holder, int position);

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        onItemView(holder, position);
    }

    /**
     * return item resource xml
     *
     * @param position position
     * @return item resource xml
     */
    public abstract int getItemResource(int position);

    @Override
    public int getItemCount() {
        return mBaseAdapterImpl.getCount();
    }

    /**
     * 监听点击事件
     */
    public AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Set it before the list creates its rows, because each holder keeps the listener it was built
     * with.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * ViewHolder缓存item中的view，防止重复findViewById
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views;
        public boolean needInflate;
        private AdapterView.OnItemClickListener onItemClickListener;

        public RecyclerViewHolder(View v, AdapterView.OnItemClickListener onItemClickListener) {
            super(v);
            views = new SparseArray<>();
            needInflate = false;
            this.onItemClickListener = onItemClickListener;
            // The click reports a null AdapterView; it also reports the holder's current adapter
            // position, which is RecyclerView.NO_POSITION while a layout is pending, and
            // getItemId, which is NO_ID unless the adapter uses stable ids.
            v.setOnClickListener(v1 -> {
                if (this.onItemClickListener != null)
                    this.onItemClickListener.onItemClick(null, itemView, getAdapterPosition(), getItemId());
            });
        }

        /**
         * Results are cached by view id, so once a child is found, findViewById is not run again
         * for that id in this holder.
         */
        public <T extends View> T getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public void notifyDataParticleChanged(AdapterView adapterView) {

    }

    @Override
    public Context getContext() {
        return mBaseAdapterImpl.getContext();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return mBaseAdapterImpl.getLayoutInflater();
    }

    @Override
    public void add(T t) {
        mBaseAdapterImpl.add(t);
    }

    @Override
    public void add(T t, boolean notify) {
        mBaseAdapterImpl.add(t, notify);
    }

    @Override
    public void addAll(List<T> ts) {
        mBaseAdapterImpl.addAll(ts);
    }

    @Override
    public void addAll(List<T> ts, boolean notify) {
        mBaseAdapterImpl.addAll(ts, notify);
    }

    @Override
    public void addIndex(int index, T t) {
        mBaseAdapterImpl.addIndex(index, t);
    }

    @Override
    public void addIndex(int index, T t, boolean notify) {
        mBaseAdapterImpl.addIndex(index, t, notify);
    }

    @Override
    public void remove(T t) {
        mBaseAdapterImpl.remove(t);
    }

    @Override
    public void remove(T t, boolean notify) {
        mBaseAdapterImpl.remove(t, notify);
    }

    @Override
    public void removeAll() {
        mBaseAdapterImpl.removeAll();
    }

    @Override
    public void removeAll(boolean notify) {
        mBaseAdapterImpl.removeAll(notify);
    }

    @Override
    public void removeIndex(int index) {
        mBaseAdapterImpl.removeIndex(index);
    }

    @Override
    public void removeIndex(int index, boolean notify) {
        mBaseAdapterImpl.removeIndex(index, notify);
    }

    @Override
    public void replaceIndex(int index, T t) {
        mBaseAdapterImpl.replaceIndex(index, t);
    }

    @Override
    public void replaceIndex(int index, T t, boolean notify) {
        mBaseAdapterImpl.replaceIndex(index, t, notify);
    }

    @Override
    public void replaceAll(List<T> ts) {
        mBaseAdapterImpl.replaceAll(ts);
    }

    @Override
    public void replaceAll(List<T> ts, boolean notify) {
        mBaseAdapterImpl.replaceAll(ts, notify);
    }

    @Override
    public void safelyReplaceAll(List<T> ts) {
        mBaseAdapterImpl.safelyReplaceAll(ts);
    }

    @Override
    public void safelyReplaceAll(List<T> ts, boolean notify) {
        mBaseAdapterImpl.safelyReplaceAll(ts, notify);
    }

    @Override
    public void frontInsert(T t) {
        mBaseAdapterImpl.frontInsert(t);
    }

    @Override
    public void frontInsert(T t, boolean notify) {
        mBaseAdapterImpl.frontInsert(t, notify);
    }

    @Override
    public void frontInsertAll(List<T> ts) {
        mBaseAdapterImpl.frontInsertAll(ts);
    }

    @Override
    public void frontInsertAll(List<T> ts, boolean notify) {
        mBaseAdapterImpl.frontInsertAll(ts, notify);
    }

    @Override
    public List<T> getAll() {
        return mBaseAdapterImpl.getAll();
    }

    @Override
    public List<Boolean> getSelectList() {
        return mBaseAdapterImpl.getSelectList();
    }

    @Override
    public int getCount() {
        // getCount and getItemCount both report the helper's size.
        return mBaseAdapterImpl.getCount();
    }

    @Override
    public T getItem(int position) {
        // Returns null for positions outside the list, as the helper does.
        return (T) mBaseAdapterImpl.getItem(position);
    }

    /**
     * Inner and not static, so notifyDataChanged can call the enclosing adapter's
     * notifyDataSetChanged. That call redraws every row without item animations, which is why the
     * drag subclass removes rows with notify off and sends notifyItemRemoved itself.
     */
    private class RecyclerBaseAdapterImpl<T> extends IBaseAdapterImpl<T> {

        public RecyclerBaseAdapterImpl(Context context, List<T> data) {
            super(context, data);
        }

        @Override
        public void notifyDataChanged() {
            RecyclerBaseAdapter.this.notifyDataSetChanged();
        }
    }
}
