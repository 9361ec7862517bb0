/*
 * Wires a SystemMessageViewHolder's content, title, time and divider fields to views found by id
 * in the row view, and clears them again in unbind. Each lookup is a required one, so a row layout
 * lacking any of these ids fails at bind time. unbind works once per binding.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class SystemNoticeMessageAdapter$SystemMessageViewHolder_ViewBinding implements Unbinder {
  private SystemNoticeMessageAdapter.SystemMessageViewHolder target;

  @UiThread
  public SystemNoticeMessageAdapter$SystemMessageViewHolder_ViewBinding(SystemNoticeMessageAdapter.SystemMessageViewHolder target,
      View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.system_message_content, "field 'mContent'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTime'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomline, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNoticeMessageAdapter.SystemMessageViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mTitle = null;
    target.mTime = null;
    target.bottomLine = null;
  }
}
