/*
 * Holds a list of items of type T for a RecyclerView adapter, reports its size as the item count,
 * and redraws every row when the list is replaced. Subclasses supply view creation and binding.
 * The array overload copies into a new ArrayList and then goes through the list setter.
 */
package ph.com.brisarex.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description 基本的RecyclerView的adapter
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    protected Context mContext;
    protected List<T> mList;

    public BaseRecycleViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows until setList is first called.
        if (mList != null) return mList.size();
        else return 0;
    }

    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * A null array throws here, because from.length is read before anything else.
     */
    public void setList(T[] from) {
        List<T> to = new ArrayList<>(from.length);
        Collections.addAll(to, from);
        setList(to);
    }

}
