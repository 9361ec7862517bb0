package ph.com.draberex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ph.com.beldelix.NoDoubleClickUtils;

/**
 * Keeps itemDatas and mItemSelectArray, one selection flag per item, at matching indexes. The add,
 * remove and replace methods update both together. Methods taking notify call notifyDataSetChanged
 * only when it is true.
 */
public abstract class BaseRecycleViewAdapter<D, VH extends BaseRecycleHolder> extends RecyclerView.Adapter<VH>{

    protected OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    private List<D> itemDatas;

    protected abstract VH onCreateHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

    protected abstract void onBindData(VH holder, D data);

    private LayoutInflater mInflater;
    protected Context mContext;
    private List<Boolean> mItemSelectArray;

    public BaseRecycleViewAdapter(Context context, List<D> itemDatas, OnItemClickListener listener, OnItemLongClickListener onItemLongClickListener){
        this(context, itemDatas, listener);
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public BaseRecycleViewAdapter(Context context, List<D> itemDatas, OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // A non-null list is kept as given, not copied, so the adapter's edits show in the
        // caller's list.
        if(itemDatas == null)
            this.itemDatas = new ArrayList<>();
        else
            this.itemDatas = itemDatas;
        this.onItemClickListener = listener;
        // One false flag per initial item, so the flags start the same size as the data.
        if(itemDatas!=null && itemDatas.size() > 0){
            mItemSelectArray = new ArrayList<>(itemDatas.size());
            for(int index =0; index < itemDatas.size(); index ++){
                mItemSelectArray.add(index,false);
            }
        }else{
            mItemSelectArray = new ArrayList<>();
        }
    }

    public BaseRecycleViewAdapter(Context context, OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.itemDatas = new ArrayList<>();
        mItemSelectArray = new ArrayList<>();
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType, mInflater);
    }

    @Override
    public void onBindViewHolder(final @NonNull VH holder, final int position) {
        // Listeners are attached at bind time, so changing them affects only holders bound
        // afterwards.
        if(onItemClickListener != null)
            holder.itemView.setOnClickListener(view -> {
                // Ignores a click that comes too soon after the previous one.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                // The position is read at click time, because a position captured at bind can go
                // stale after inserts or removals.
                onItemClickListener.onItemClickListener(view,holder.getAdapterPosition());
            });

        if(onItemLongClickListener != null) {
            holder.itemView.setLongClickable(true);
            holder.itemView.setOnLongClickListener(view -> {
                onItemLongClickListener.onItemLongClickListener(view, holder.getAdapterPosition());
                // true consumes the long click, so the release does not also click the item.
                return true;
            });
        }
        // Goes through the three-argument hook; by default it forwards to the two-argument one.
        onBindData(holder, itemDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return itemDatas.size();
    }

    public void fillList(List<D> items){
        itemDatas.clear();
        mItemSelectArray.clear();
        itemDatas.addAll(items);
        for (int i = 0; i < items.size(); i++) mItemSelectArray.add(false);
    }

    public void updateItem(VH holder,D itemData){
        // Uses the layout position, which can differ from the adapter position while updates are
        // pending.
        itemDatas.set(holder.getLayoutPosition(), itemData);
    }

    public D getItem(int position){
        return itemDatas.get(position);
    }

    public List<D> getItemDatas() {
        return itemDatas;
    }

    public void appendItem(D itemData){
        itemDatas.add(itemData);
        mItemSelectArray.add(false);
    }

    public void appendList(List<D> items){
        itemDatas.addAll(items);
        for (int i = 0; i < items.size(); i++) mItemSelectArray.add(false);
    }


    /**
     * Override to also receive the position; the default ignores it.
     */
    protected void onBindData(VH holder,D itemData,int layoutPosition){
        onBindData(holder, itemData);
    }

    /**
     * add the element.
     */
    public void add(D t) {
        // Does not notify by default, unlike addAll, addIndex, remove and the replace methods.
        add(t, false);
    }

    /**
     * add the element.
     *
     * @param notify
     */
    public void add(D t, boolean notify) {
        // Null is ignored, so neither list grows.
        if (t == null) {
            return;
        }
        itemDatas.add(t);
        this.mItemSelectArray.add(false);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * add all the elements.
     */
    public void addAll(List<D> Ts) {
        addAll(Ts, true);
    }

    /**
     * add all tht elements.
     *
     * @param notify
     */
    public void addAll(List<D> Ts, boolean notify) {
        if (Ts != null && Ts.size() > 0) {
            for (D t : Ts) {
                // Each add here does not notify, so at most one notification is sent after the
                // loop.
                add(t);
            }
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * add the element at the index.
     *
     * @param index
     * @param t
     */
    public void addIndex(int index, D t) {
        addIndex(index, t, true);
    }

    /**
     * add the element at the index.
     *
     * @param index
     * @param t
     * @param notify
     */
    public void addIndex(int index, D t, boolean notify) {
        // index must be below the current size. Appending at the end is rejected, and so is index
        // 0 on an empty list.
        if (index >= 0 && index < itemDatas.size() && t != null) {
            itemDatas.add(index, t);
            this.mItemSelectArray.add(index,false);
            if (notify) notifyDataSetChanged();
        }
    }

    /**
     * remove the element.
     *
     * @param t
     */
    public void remove(D t) {
        remove(t, true);
    }

    /**
     * remove the element.
     *
     * @param t
     * @param notify
     */
    public void remove(D t, boolean notify) {
        if (t == null) {
            return;
        }
        int deleteIndex = -1;
        for (int i = 0; i < itemDatas.size(); i++) {
            // Only the first equal item is removed.
            if (t.equals(itemDatas.get(i))) {
                deleteIndex = i;
                break;
            }
        }
        if (deleteIndex >= 0) {
            removeIndex(deleteIndex, notify);
        }
    }

    /**
     * Remove all elements
     */
    public void removeAll() {
        removeAll(false);
    }

    /**
     * Remove all elements
     *
     * @param notify
     */
    public void removeAll(boolean notify) {
        this.mItemSelectArray.clear();
        itemDatas.clear();
        if (notify) notifyDataSetChanged();
    }

    /**
     * removeIndex the specify element at the index.
     *
     * @param index
     */
    public void removeIndex(int index) {
        removeIndex(index, true);
    }

    /**
     * removeIndex the specify element at the index.
     *
     * @param index
     * @param notify
     */
    public void removeIndex(int index, boolean notify) {
        if (index >= 0 && index < itemDatas.size()) {
            itemDatas.remove(index);
            this.mItemSelectArray.remove(index);
            if (notify) notifyDataSetChanged();
        }
    }

    /**
     * Replace some elements with the specify element set;
     *
     * @param index replace the element at the index;
     * @param t     the specify content replaced.
     */
    public void replaceIndex(int index, D t) {
        replaceIndex(index, t, true);
    }

    public int getCount(){
        return itemDatas == null ? 0 : itemDatas.size();
    }

    /**
     * Replace some elements with the specify element set;
     *
     * @param index  replace the element at the index;
     * @param t      the specify content replaced.
     * @param notify notify data set changed
     */
    public void replaceIndex(int index, D t, boolean notify) {
        if (index < 0 || index >= getCount() || t == null || itemDatas == null || itemDatas.size() <= 0) {
            return;
        }

        itemDatas.set(index, t);
        this.mItemSelectArray.set(index,false);
        if (notify) notifyDataSetChanged();
    }

    /**
     * Replace some elements with the specify element set;
     *
     * @param ts replace the element at the index by the element in the list set.
     */
    public void replaceAll(List<D> ts) {
        replaceAll(ts, true);
    }

    public void replaceAll(List<D> ts, boolean notify) {
        // A null or empty list is ignored, so replaceAll cannot empty the adapter; use removeAll
        // for that.
        if (ts == null || ts.size() <= 0) {
            return;
        }
        itemDatas.clear();
        this.mItemSelectArray.clear();
        addAll(ts, notify);
    }

    /**
     * If the index of the element is corresponding, make replacing,
     * or append the elements.
     *
     * @param ts
     */
    public void safelyReplaceAll(List<D> ts) {
        safelyReplaceAll(ts, true);
    }

    /**
     * If the index of the element is corresponding, make replacing,
     * or append the elements.
     *
     * @param ts
     * @param notify
     */
    public void safelyReplaceAll(List<D> ts, boolean notify) {
        if (ts == null) {
            return;
        }
        // Overwrites the shared prefix, then appends or trims. With 5 items and 3 new, slots 0 to
        // 2 are overwritten and 4, then 3, are removed. With 3 items and 5 new, 0 to 2 are
        // overwritten and 3 and 4 are appended. All flags are reset to false.
        int size = Math.min(ts.size(), itemDatas.size());
        for (int i = 0; i < size; i++) {
            itemDatas.set(i, ts.get(i));
            this.mItemSelectArray.set(i,false);
        }

        // append.
        if (ts.size() >= getCount()) {
            for (int i = size; i < ts.size(); i++) {
                itemDatas.add(ts.get(i));
                this.mItemSelectArray.add(false);
            }
        } else { // remove.
            // Removes from the end so the lower indexes stay valid while looping.
            for (int i = getCount() - 1; i >= size; i--) {
                itemDatas.remove(i);
                this.mItemSelectArray.remove(i);
            }
        }
        if (notify) notifyDataSetChanged();
    }

    /**
     * Add the item at the font of the items;  {@link #frontInsertAll(List)}
     *
     * @param t
     */
    public void frontInsert(D t) {
        frontInsert(t, true);
    }

    /**
     * Add the item at the font of the items;  {@link #frontInsertAll(List)}
     *
     * @param t
     * @param notify
     */
    public void frontInsert(D t, boolean notify) {
        if (t == null) return;
        // addIndex rejects index 0 on an empty list, so an empty adapter takes the plain add path.
        if (getCount() <= 0) {
            add(t, notify);
        } else {
            addIndex(0, t, notify);
        }
    }

    /**
     * Add the items at the font of the items;  {@link #frontInsert(Object)}
     *
     * @param ts
     */
    public void frontInsertAll(List<D> ts) {
        frontInsertAll(ts, true);
    }

    /**
     * Add the items at the font of the items;  {@link #frontInsert(Object)}
     *
     * @param ts
     * @param notify
     */
    public void frontInsertAll(List<D> ts, boolean notify) {
        if (ts == null) return;
        if (getCount() <= 0) {
            addAll(ts, notify);
        } else {
            int pos = 0;
            for (int i = 0; i < ts.size(); i++) {
                // Inserting each non-null item just after the previous one keeps the order of ts:
                // [a,b] onto [x] gives [a,b,x].
                if (ts.get(i) != null) {
                    addIndex(pos++, ts.get(i), false);
                }
            }
            if (notify) notifyDataSetChanged();
        }
    }

    /**
     * Returns the live flag list, not a copy.
     */
    public List<Boolean> getSelectList() {
        return mItemSelectArray;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }


    /**
     * Sets the long-click listener.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener{
        void onItemClickListener(View view ,int position);
    }

    public interface OnItemLongClickListener{
        void onItemLongClickListener(View view ,int position);
    }
}
