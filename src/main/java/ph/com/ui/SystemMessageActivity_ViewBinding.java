/*
 * Looks up the three views SystemMessageActivity needs in the source view, checks their types and
 * stores them in its fields. No click listeners are bound. unbind clears those fields once, and a
 * second call throws IllegalStateException.
 */
package ph.com.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view is not of the given class, and the message
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshlayoutList = Utils.findRequiredViewAsType(source, R.id.refreshlayout_list, "field 'refreshlayoutList'", RefreshRecyclerLayout.class);
    target.messageStateview = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'messageStateview'", NetworkStateView.class);
  }

  @Override
  public void unbind() {
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshlayoutList = null;
    target.messageStateview = null;
  }
}
