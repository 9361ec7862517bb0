package ph.com.zalrefen.pulltorecyclerrefrsh;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches a RecyclerView and reports when a scroll reaches its last item.
 */
public class RecycleViewScrollHelper extends RecyclerView.OnScrollListener {

    private RecyclerView mRecyclerView;
    private final OnScrollBottomListener mListener;

    public RecycleViewScrollHelper(OnScrollBottomListener listener) {
        mListener = listener;
    }

    public void attachToRecycleView(RecyclerView recyclerView) {
        unAttachToRecycleView();
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(this);
    }

    public void unAttachToRecycleView() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(this);
            mRecyclerView = null;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && isBottom(recyclerView)) {
            mListener.onScrollBottom();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.canScrollVertically(-1) && isBottom(recyclerView)) {
            mListener.onScrollBottom();
        }
    }

    private boolean isBottom(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        return !recyclerView.canScrollVertically(1);
    }

    public interface OnScrollBottomListener {
        void onScrollBottom();
    }
}
