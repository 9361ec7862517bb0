/*
 * Binds and clears the single time TextView of a WeMediaChatAdapter.MyHeader. The constructor
 * finds the view by id in the source view as a required TextView. unbind clears the field and may
 * be called only once per binding.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class WeMediaChatAdapter$MyHeader_ViewBinding implements Unbinder {
  private WeMediaChatAdapter.MyHeader target;

  @UiThread
  public WeMediaChatAdapter$MyHeader_ViewBinding(WeMediaChatAdapter.MyHeader target, View source) {
    this.target = target;

    target.text_wemedia_message_time = Utils.findRequiredViewAsType(source, R.id.text_wemedia_message_time, "field 'text_wemedia_message_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaChatAdapter.MyHeader target = this.target;
    // A null target means the bindings were already cleared, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_wemedia_message_time = null;
  }
}
