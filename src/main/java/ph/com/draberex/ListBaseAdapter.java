/*
 * ListView adapter that keeps its items in an inner IBaseAdapterImpl subclass and forwards every
 * data operation to it; when that helper notifies, notifyDataSetChanged refreshes the list.
 * getView reuses a ViewHolder stored in the row's tag, lets the subclass fill the row through
 * getItemView, and attaches a click listener that calls onItemClick. An optional guard drops
 * repeat clicks on the same position for one second, using a position shared by all instances and
 * a Handler that clears it; clear() cancels that handler.
 */
package ph.com.draberex;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter implements IBaseAdapter<T> {
    /**
     * Holds the items and selection flags; the data methods below only delegate to it.
     */
    private ListBaseAdapterImpl<T> mBaseAdapterImpl;

    @Override
    public void notifyDataParticleChanged(AdapterView adapterView) {
        mBaseAdapterImpl.notifyDataParticleChanged(adapterView);
    }

    public ListBaseAdapter(Context context, List<T> data) {
        mBaseAdapterImpl = new ListBaseAdapterImpl<>(context, data);
    }

    /**
     * 防止重复点击
     */
    private static int sItemClickPosition = -1;
    /**
     * Off by default and turned on with avoidDuplicateClick. The last accepted position lives in a
     * static field shared by every instance of this adapter, and -1 there means no click is being
     * guarded.
     */
    private boolean mAvoidDuplicateClick = false;
    /**
     * Created on the first guarded click; the no-argument Handler uses the looper of the thread
     * running that click.
     */
    private ClickHandler mClickHandler;
    public void avoidDuplicateClick(boolean sure) {
        mAvoidDuplicateClick = sure;
    }

    @Override
    public int getCount() {
        return mBaseAdapterImpl.getCount();
    }

    @Override
    public T getItem(int position) {
        return mBaseAdapterImpl.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    /**
     * 监听点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = convertView == null ? null : (ViewHolder) convertView.getTag();
        // A row is rebuilt when its tag holds no holder or the subclass set needInflate on the
        // holder.
        boolean needInflate = viewHolder == null || viewHolder.needInflate;
        if (needInflate) {
            // 使用复用viewHolder模式
            convertView = getLayoutInflater().inflate(getItemResource(position), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        View v = getItemView(position, convertView, viewHolder);
        // A non-null return from getItemView replaces the row; the click listener below is set on
        // that view, and that view is returned to the list.
        if (v != null) convertView = v;

        // The listener captures these values, so it reports the position this row had when it was
        // last bound.
        final int pos = position;
        final ViewGroup vg = parent;
        convertView.setOnClickListener(v1 -> {
            if (mAvoidDuplicateClick) {
                // Example: a click on position 3 is accepted and stores 3; another click on 3
                // within a second is dropped, while a click on 5 is accepted and restarts the
                // one-second window.
                if (sItemClickPosition == pos) return;
                sItemClickPosition = pos;
                if (mClickHandler == null) mClickHandler = new ClickHandler();
                // Only the latest reset stays queued, so the guard lasts one second from the
                // accepted click.
                mClickHandler.removeMessages(0x110);
                mClickHandler.sendEmptyMessageDelayed(0x110, 1000);
            }
            onItemClick(vg, v1, pos, getItemId(pos));
        });

        return convertView;
    }

    /**
     * callback when click item
     * @param parent AdapterView
     * @param view where click view
     * @param position where click view position
     * @param id where click view id
     */
    protected void onItemClick(ViewGroup parent, View view, int position, long id) {
        // The parent passed to getView is cast to AdapterView, which holds when this adapter is
        // attached to a ListView or another AdapterView; subclasses can override this method to
        // handle clicks without a listener.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((AdapterView<?>) parent, view, position, id);
        }
    }

    /**
     * callback when each item view
     * @param position position in adapter
     * @param convertView item view
     * @param holder cache
     * @return item view
     */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    /**
     * return item resource xml
     * @param position position
     * @return item resource xml
     */
    public abstract int getItemResource(int position);

    /**
     * ViewHolder缓存item中的view，防止重复findViewById
     */
    public class ViewHolder {
        /**
         * Results are cached by view id, so once a child is found, findViewById is not run again
         * for that id in this row.
         */
        private SparseArray<View> views = new SparseArray<>();
        private View convertView;
        /**
         * Set to true to make getView inflate a fresh row instead of reusing this one.
         */
        public boolean needInflate = false;
        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }
        public <T extends View> T getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }
    }

    @Override
    public void clear() {
        // Cancels any pending reset and drops the handler; the shared position is reset here only
        // when this instance had created a handler.
        if (mClickHandler != null) {
            mClickHandler.removeMessages(0x110);
            mClickHandler.removeCallbacksAndMessages(null);
            mClickHandler = null;
            sItemClickPosition = -1;
        }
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

    /**
     * Static, so it holds no reference to an adapter; every message it receives clears the shared
     * guarded position.
     */
    private static class ClickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            sItemClickPosition = -1;
        }
    }

    /**
     * Inner and not static, so notifyDataChanged can reach the enclosing adapter's
     * notifyDataSetChanged.
     */
    private class ListBaseAdapterImpl<T> extends IBaseAdapterImpl<T> {

        public ListBaseAdapterImpl(Context context, List<T> data) {
            super(context, data);
        }

        @Override
        public void notifyDataChanged() {
            ListBaseAdapter.this.notifyDataSetChanged();
        }
    }
}
