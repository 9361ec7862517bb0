/*
 * Looks up a system-message row's content, title, time and divider and stores them in the holder,
 * and unbind clears them again. Construction must come before unbind, and unbind can run only
 * once.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class SystemMessageAdapterNoHeader$SystemMessageViewHolder_ViewBinding implements Unbinder {
  private SystemMessageAdapterNoHeader.SystemMessageViewHolder target;

  public SystemMessageAdapterNoHeader$SystemMessageViewHolder_ViewBinding(
      SystemMessageAdapterNoHeader.SystemMessageViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw during construction.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.system_message_content, "field 'mContent'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTime'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomline, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    SystemMessageAdapterNoHeader.SystemMessageViewHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, then its view fields are nulled.
    this.target = null;

    target.mContent = null;
    target.mTitle = null;
    target.mTime = null;
    target.bottomLine = null;
  }
}
