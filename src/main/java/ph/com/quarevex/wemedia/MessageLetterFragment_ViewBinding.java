/*
 * Looks up the fragment's three views by id in the inflated layout and assigns them to its fields.
 * unbind nulls those fields, and the fragment's callbacks use that null to detect a destroyed
 * view.
 */
package ph.com.quarevex.wemedia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class MessageLetterFragment_ViewBinding implements Unbinder {
  private MessageLetterFragment target;

  public MessageLetterFragment_ViewBinding(MessageLetterFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", RefreshRecyclerLayout.class);
    target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
  }

  @Override
  public void unbind() {
    MessageLetterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of silently running again.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.networkStateView = null;
  }
}
