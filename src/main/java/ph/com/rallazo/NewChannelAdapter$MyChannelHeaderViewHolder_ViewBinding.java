/*
 * Connects the header holder's edit-button field to its view and clears it again. The constructor
 * fills the field from the layout, and unbind may run only once, since a second call finds the
 * target cleared and throws.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class NewChannelAdapter$MyChannelHeaderViewHolder_ViewBinding implements Unbinder {
  private NewChannelAdapter.MyChannelHeaderViewHolder target;

  public NewChannelAdapter$MyChannelHeaderViewHolder_ViewBinding(
      NewChannelAdapter.MyChannelHeaderViewHolder target, View source) {
    this.target = target;

    target.tvBtnEdit = Utils.findRequiredViewAsType(source, R.id.tv_btn_edit, "field 'tvBtnEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    NewChannelAdapter.MyChannelHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnEdit = null;
  }
}
