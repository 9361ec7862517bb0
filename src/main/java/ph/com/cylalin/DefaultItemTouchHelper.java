package ph.com.cylalin;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag support for lists whose rows start a drag from a handle.
 */
public class DefaultItemTouchHelper {

    public interface OnStartDragListener {
        /**
         * The row's drag handle was touched: start dragging this row.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        /**
         * Leave the drag mode.
         */
        void close();
    }
}
