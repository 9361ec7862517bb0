/*
 * Binds the activity's list, refresh layout and state view from the view tree by id, and clears
 * those fields again when unbound.
 */
package ph.com.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class SystemNoticeMessageActivity_ViewBinding implements Unbinder {
  private SystemNoticeMessageActivity target;

  public SystemNoticeMessageActivity_ViewBinding(SystemNoticeMessageActivity target) {
    // The single-argument form looks the views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SystemNoticeMessageActivity_ViewBinding(SystemNoticeMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if a view id is missing or holds a view of another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshlayoutList = Utils.findRequiredViewAsType(source, R.id.refreshlayout_list, "field 'refreshlayoutList'", RefreshRecyclerLayout.class);
    target.messageStateview = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'messageStateview'", NetworkStateView.class);
  }

  @Override
  public void unbind() {
    SystemNoticeMessageActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshlayoutList = null;
    target.messageStateview = null;
  }
}
