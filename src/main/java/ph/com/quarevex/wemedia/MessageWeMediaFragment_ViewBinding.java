/*
 * Looks up the recycler view, refresh layout and state view by id in the root and assigns them to
 * MessageWeMediaFragment's fields; unbind sets those fields back to null. No click handlers are
 * wired here.
 */
package ph.com.quarevex.wemedia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class MessageWeMediaFragment_ViewBinding implements Unbinder {
  private MessageWeMediaFragment target;

  public MessageWeMediaFragment_ViewBinding(MessageWeMediaFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", RefreshRecyclerLayout.class);
    target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
  }

  @Override
  public void unbind() {
    MessageWeMediaFragment target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.networkStateView = null;
  }
}
