/*
 * Keeps an adapter's items in a private list together with a parallel list of selection flags, one
 * flag per item at the same index. Its add, insert, remove and replace operations change both
 * lists in step. Every new or replaced item starts with the flag false. Each operation can end
 * with one call to the abstract notifyDataChanged, which list and recycler adapters implement to
 * refresh their views. Most operations ignore null items and out-of-range indexes instead of
 * throwing.
 */
package ph.com.draberex;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter实现
 * <p>
 * 目前支持ListView 和 RecyclerView
 * </p>
 */
@SuppressWarnings("unchecked")
public abstract class IBaseAdapterImpl<T> implements IBaseAdapter<T> {
    /**
     * 数据源
     */
    private List<T> mData;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * inflater
     */
    private LayoutInflater mLayoutInflater;

    /**
     * 存储每个item是否被选中的标准
     */
    private List<Boolean> mItemSelectArray;

    /**
     * The incoming list is copied, so later changes to the caller's list do not reach the adapter,
     * and a null list becomes empty. The flag list starts with one false per item, so both lists
     * begin with equal length.
     */
    public IBaseAdapterImpl(Context context, List<T> data) {
        mContext = context == null ? getContext() : context;
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        mLayoutInflater = LayoutInflater.from(mContext);

        // 初始默认非选中
        if (data != null && data.size() > 0) {
            mItemSelectArray = new ArrayList<>(data.size());
            for (int i = 0; i < data.size(); i++) {
                mItemSelectArray.add(i, false);
            }
        } else {
            mItemSelectArray = new ArrayList<>();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * Unlike most single-argument forms here, this one does not notify; use the two-argument form
     * when a refresh is needed.
     */
    @Override
    public void add(T t) {
        add(t, false);
    }

    @Override
    public void add(T t, boolean notify) {
        // Null items are dropped, so this path never stores null.
        if (t == null) {
            return;
        }
        mData.add(t);
        mItemSelectArray.add(false);
        if (notify) {
            notifyDataChanged();
        }
    }

    @Override
    public void addAll(List<T> ts) {
        addAll(ts, true);
    }

    /**
     * Each item goes through add, which skips nulls and never notifies, so a batch of any size
     * sends at most one notification. An empty or null list does nothing, not even notify.
     */
    @Override
    public void addAll(List<T> ts, boolean notify) {
        if (ts != null && ts.size() > 0) {
            for (T t : ts) {
                add(t);
            }
            if (notify) {
                notifyDataChanged();
            }
        }
    }

    @Override
    public void addIndex(int index, T t) {
        addIndex(index, t, true);
    }

    @Override
    public void addIndex(int index, T t, boolean notify) {
        // Only positions of existing items are accepted, so an index equal to the size (an append)
        // is ignored; this is why frontInsert uses add when the adapter is empty.
        if (index < 0 || index >= mData.size() || t == null) {
            return;
        }

        mData.add(index, t);
        mItemSelectArray.add(index, false);
        if (notify) {
            notifyDataChanged();
        }
    }

    @Override
    public void remove(T t) {
        remove(t, true);
    }

    @Override
    public void remove(T t, boolean notify) {
        if (t == null) {
            return;
        }
        // Finds the first item equal to t by equals and removes only that one; later duplicates
        // stay.
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (t.equals(mData.get(i))) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            removeIndex(index, notify);
        }
    }

    /**
     * Like add(t), the short form does not notify.
     */
    @Override
    public void removeAll() {
        removeAll(false);
    }

    @Override
    public void removeAll(boolean notify) {
        mItemSelectArray.clear();
        mData.clear();
        if (notify) {
            notifyDataChanged();
        }
    }

    @Override
    public void removeIndex(int index) {
        removeIndex(index, true);
    }

    @Override
    public void removeIndex(int index, boolean notify) {
        if (index < 0 || index >= mData.size()) {
            return;
        }
        mData.remove(index);
        mItemSelectArray.remove(index);
        if (notify) {
            notifyDataChanged();
        }
    }

    @Override
    public void replaceIndex(int index, T t) {
        replaceIndex(index, t, true);
    }

    @Override
    public void replaceIndex(int index, T t, boolean notify) {
        if (index < 0) {
            return;
        }
        if (index >= getCount()) {
            return;
        }
        if (t == null) {
            return;
        }
        if (mData == null || mData.size() <= 0) {
            return;
        }
        mData.set(index, t);
        // The new item starts unselected even if the old one at that index was selected.
        mItemSelectArray.set(index, false);

        if (notify) {
            notifyDataChanged();
        }
    }

    @Override
    public void replaceAll(List<T> ts) {
        replaceAll(ts, true);
    }

    @Override
    public void replaceAll(List<T> ts, boolean notify) {
        // An empty or null list leaves the current items untouched, so this cannot clear the
        // adapter; safelyReplaceAll with an empty list does clear it.
        if (ts == null || ts.size() <= 0) {
            return;
        }

        mData.clear();
        mItemSelectArray.clear();

        addAll(ts, notify);
    }

    @Override
    public void safelyReplaceAll(List<T> ts) {
        safelyReplaceAll(ts, true);
    }

    /**
     * Reuses existing slots instead of clearing: it overwrites the overlapping prefix, then
     * appends the surplus or deletes the leftover tail. Items are stored as given, nulls included.
     * Example: items [a, b, c] with ts [x] overwrite index 0, then remove indexes 2 and 1, leaving
     * [x]; with ts [x, y, z, w] all three slots are overwritten and w is appended.
     */
    @Override
    public void safelyReplaceAll(List<T> ts, boolean notify) {
        if (ts == null) {
            return;
        }
        // 如果ts的数量少于或者等于adapter的数量
        // 将ts的数据一一对应
        int i;
        for (i = 0; i < Math.min(ts.size(), mData.size()); i++) {
            mData.set(i, ts.get(i));
            mItemSelectArray.set(i, false);
        }

        // ts数量大于adapter的数量
        // 就执行add
        if (ts.size() >= getCount()) {
            for (; i < ts.size(); i++) {
                mData.add(ts.get(i));
                mItemSelectArray.add(false);
            }
        } else { // ts数量小于adapter的数量， 那么就逆序删减多余的
            // Removing from the end keeps the lower indexes still to be removed valid during the
            // loop.
            for (int j = getCount() - 1; j >= i; j--) {
                mData.remove(j);
                mItemSelectArray.remove(j);
            }
        }

        if (notify) {
            notifyDataChanged();
        }
    }

    @Override
    public void frontInsert(T t) {
        frontInsert(t, true);
    }

    @Override
    public void frontInsert(T t, boolean notify) {
        if (t == null) {
            return;
        }

        // An empty adapter goes through add because addIndex rejects index 0 when there are no
        // items.
        if (getCount() <= 0) {
            add(t, notify);
        } else {
            addIndex(0, t, notify);
        }
    }

    @Override
    public void frontInsertAll(List<T> ts) {
        frontInsertAll(ts, true);
    }

    @Override
    public void frontInsertAll(List<T> ts, boolean notify) {
        if (ts == null) {
            return;
        }

        if (getCount() <= 0) {
            // On an empty adapter addAll keeps the order of ts and skips nulls, the same result as
            // the insert loop below.
            addAll(ts, notify);
        } else {
            int count = ts.size();
            // Inserting each non-null item just after the previous one keeps ts in order ahead of
            // the old items: [a, b] plus [x, y] becomes
            // [x, y, a, b]. One notification covers the batch.
            int pos = 0;
            for (int i = 0; i < count; i++) {
                if (ts.get(i) != null) {
                    addIndex(pos++, ts.get(i), false);
                }
            }
            if (notify) {
                notifyDataChanged();
            }
        }
    }

    @Override
    public List<T> getAll() {
        // Returns the internal list itself, so changes made through it bypass the flag list and
        // send no notification.
        return mData;
    }

    @Override
    public List<Boolean> getSelectList() {
        // Also the live list; its element i is the flag for getItem(i).
        return mItemSelectArray;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Any position outside 0 to count minus 1 yields null rather than an exception.
        if (mData == null || mData.size() < 0) return null;
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void notifyDataParticleChanged(AdapterView adapterView) {

    }

    /**
     * 发出adapter改变的notification
     */
    public abstract void notifyDataChanged();
}
