package ph.com.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * Binds required views by id into the target's fields and routes clicks on both buttons to
 * onViewClicked. A missing view throws at bind time.
 */
public class SnippetXMessageActivity_ViewBinding implements Unbinder {
    private SnippetXMessageActivity target;

    private View selectAllCancelAllView;
    private View multiDeleteView;

    public SnippetXMessageActivity_ViewBinding(SnippetXMessageActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SnippetXMessageActivity_ViewBinding(final SnippetXMessageActivity target, View source) {
        this.target = target;

        target.mControlLayout = Utils.findRequiredView(source, R.id.controlLayout, "field 'mControlLayout'");
        View view = Utils.findRequiredView(source, R.id.selectAllCancelAll, "field 'mSelectAllCancelAllTV' and method 'onViewClicked'");
        target.mSelectAllCancelAllTV = Utils.castView(view, R.id.selectAllCancelAll, "field 'mSelectAllCancelAllTV'", TextView.class);

        selectAllCancelAllView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap cannot open two delete
        // dialogs or toggle selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.multiDelete, "field 'mMultiDeleteIV' and method 'onViewClicked'");
        target.mMultiDeleteIV = Utils.castView(view2, R.id.multiDelete, "field 'mMultiDeleteIV'", ImageView.class);
        multiDeleteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", RefreshRecyclerLayout.class);
    }

    @Override
    public void unbind() {
        SnippetXMessageActivity target = this.target;
        if (target == null) {
            // unbind works only once. A second call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mControlLayout = null;
        target.mSelectAllCancelAllTV = null;
        target.mMultiDeleteIV = null;
        target.networkStateView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        // Clearing the listeners stops the views from keeping the target reachable through the
        // anonymous click handlers.
        selectAllCancelAllView.setOnClickListener(null);
        selectAllCancelAllView = null;
        multiDeleteView.setOnClickListener(null);
        multiDeleteView = null;
    }
}
