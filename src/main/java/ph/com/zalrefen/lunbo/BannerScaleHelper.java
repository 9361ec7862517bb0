package ph.com.zalrefen.lunbo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Card banner behaviour for a horizontal list: one card snaps to the centre and the cards beside
 * it are drawn smaller.
 */
public class BannerScaleHelper {

    private static final float SIDE_SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();

    public void attachToRecyclerView(BannerRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scaleCards();
            }
        });
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> scaleCards());
    }

    /**
     * Shows the card at this adapter position in the centre.
     */
    public void setFirstItemPos(int position) {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || mRecyclerView.getAdapter() == null) {
            return;
        }
        int count = mRecyclerView.getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        int target = Math.min(position, count - 1);
        mRecyclerView.post(() -> {
            int cardWidth = mRecyclerView.getWidth() * 4 / 5;
            int offset = (mRecyclerView.getWidth() - cardWidth) / 2;
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(target, offset);
            mRecyclerView.post(this::scaleCards);
        });
    }

    private void scaleCards() {
        int center = mRecyclerView.getWidth() / 2;
        if (center == 0) {
            return;
        }
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float fraction = Math.min(1f, Math.abs(childCenter - center) / (float) Math.max(child.getWidth(), 1));
            float scale = 1f - (1f - SIDE_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
