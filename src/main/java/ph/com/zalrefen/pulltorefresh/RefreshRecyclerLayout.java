package ph.com.zalrefen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container for a RecyclerView; loading more is done by RecycleViewLoadMoreHelper.
 */
public class RefreshRecyclerLayout extends PullRefreshLayout {

    public RefreshRecyclerLayout(Context context) {
        super(context);
    }

    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
