/*
 * Connects FollowUserListFragment's three @BindView fields to their views in the inflated layout,
 * and later sets them back to null. A lookup fails at once when an id is missing or the view has
 * the wrong type. unbind clears the stored target before the fields, so a second unbind throws
 * instead of running again.
 */
package ph.com.quarevex.wemedia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class FollowUserListFragment_ViewBinding implements Unbinder {
  private FollowUserListFragment target;

  /**
   * Each findRequiredViewAsType call throws IllegalStateException, with the quoted field text in
   * the message, if the view is missing or of another type.
   */
  public FollowUserListFragment_ViewBinding(FollowUserListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_snipster_follow, "field 'mRefreshRecyclerLayout'", RefreshRecyclerLayout.class);
    target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
  }

  @Override
  public void unbind() {
    FollowUserListFragment target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, callbacks that run late in the fragment find these view fields null.
    target.mRecyclerView = null;
    target.mRefreshRecyclerLayout = null;
    target.networkStateView = null;
  }
}
