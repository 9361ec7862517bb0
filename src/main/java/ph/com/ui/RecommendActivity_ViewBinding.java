/*
 * Binds the activity's view fields and click handlers to views found by id under a source view,
 * which is the window's decor view by default. Each findRequired call throws if its id is missing,
 * so the layout must contain every bound view. Clicks go through DebouncingOnClickListener before
 * reaching back, search or clickMore. unbind nulls the fields and removes the listeners, and it
 * can run only once.
 */
package ph.com.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class RecommendActivity_ViewBinding implements Unbinder {
    private RecommendActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View viewBack;
    private View viewSearch;
    private View viewMore;

    public RecommendActivity_ViewBinding(RecommendActivity target) {
        // Searches from the decor view, so every view in the window's content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
        this.target = target;

        View view;
        target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
        target.mRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecommendRecyclerView'", RecyclerView.class);
        target.mRecommendRefreshRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRecommendRefreshRecyclerLayout'", RefreshRecyclerLayout.class);
        target.mClassificaitonRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerViewTab, "field 'mClassificaitonRecycleView'", RecyclerView.class);
        target.linerRecommend = Utils.findRequiredViewAsType(source, R.id.linerRecommend, "field 'linerRecommend'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);

        view = Utils.findRequiredView(source, R.id.text_wemedia_contact_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.text_search, "method 'search'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });

        view = Utils.findRequiredView(source, R.id.textMore, "method 'clickMore'");
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMore();
            }
        });
    }

    @Override
    public void unbind() {
        RecommendActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.networkStateView = null;
        target.mRecommendRecyclerView = null;
        target.mRecommendRefreshRecyclerLayout = null;
        target.mClassificaitonRecycleView = null;
        target.linerRecommend = null;
        target.nestedScrollView = null;

        // Clearing the listeners stops these views from reaching the activity through their click
        // callbacks.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
