/*
 * Binds the view fields of SearchUsersFragment from an inflated layout and clears them again. The
 * constructor looks up each of the five views by id with findRequiredViewAsType, which throws with
 * the quoted field name when a view is missing or has the wrong type. unbind nulls the same fields
 * and drops the target, so a second call throws IllegalStateException.
 */
package ph.com.quarevex.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class SearchUsersFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private SearchUsersFragment target;

    public SearchUsersFragment_ViewBinding(SearchUsersFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.networkStateView = Utils.findRequiredViewAsType(source, R.id.info_stateview, "field 'networkStateView'", NetworkStateView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
        target.emptyIv = Utils.findRequiredViewAsType(source, R.id.emptyIv, "field 'emptyIv'", ImageView.class);
        target.mRefreshRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshRecyclerLayout'", RefreshRecyclerLayout.class);
    }

    @Override
    public void unbind() {
        SearchUsersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.networkStateView = null;
        target.emptyTv = null;
        target.emptyIv = null;
        target.mRefreshRecyclerLayout = null;
    }
}
