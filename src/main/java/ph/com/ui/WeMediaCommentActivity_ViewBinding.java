/*
 * Connects WeMediaCommentActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view under the source view and assigns it to the
 * activity's field. It also routes clicks on deleteTV and clearAllTV to onViewClicked through
 * debouncing listeners. unbind clears those fields and listeners, and it may be called only once.
 */
package ph.com.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class WeMediaCommentActivity_ViewBinding implements Unbinder {
    private WeMediaCommentActivity target;
    private View deleteTVView;
    private View clearAllTVView;

    public WeMediaCommentActivity_ViewBinding(WeMediaCommentActivity target) {
        // The default source is the window's decor view, so this must run after the activity's
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public WeMediaCommentActivity_ViewBinding(final WeMediaCommentActivity target, View source) {
        this.target = target;

        View view;
        // deleteTV is both a field and a click target, so its view is also kept in deleteTVView,
        // letting unbind detach the listener.
        view = Utils.findRequiredView(source, R.id.deleteTV, "field 'deleteTV' and method 'onViewClicked'");
        target.deleteTV = Utils.castView(view, R.id.deleteTV, "field 'deleteTV'", TextView.class);
        deleteTVView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.selectAllRootLayout = Utils.findRequiredViewAsType(source, R.id.selectAllRootLayout, "field 'selectAllRootLayout'", NavigationView.class);
        target.networkStateView = Utils.findRequiredViewAsType(source, R.id.info_stateview, "field 'networkStateView'", NetworkStateView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_snipster_follow, "field 'mRefreshRecyclerLayout'", RefreshRecyclerLayout.class);
        // clearAllTV is bound only for its click and is assigned to no activity field.
        view = Utils.findRequiredView(source, R.id.clearAllTV, "method 'onViewClicked'");
        clearAllTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WeMediaCommentActivity target = this.target;
        // The target is cleared first, so a second call throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deleteTV = null;
        target.selectAllRootLayout = null;
        target.networkStateView = null;
        target.mRecyclerView = null;
        target.mRefreshRecyclerLayout = null;

        deleteTVView.setOnClickListener(null);
        deleteTVView = null;
        clearAllTVView.setOnClickListener(null);
        clearAllTVView = null;
    }
}
