/*
 * RecyclerView holder that only wraps the item view; BaseRecycleViewAdapter requires this holder
 * type.
 */
package ph.com.draberex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecycleHolder extends RecyclerView.ViewHolder {

    public BaseRecycleHolder(View itemView) {
        super(itemView);
    }

}
