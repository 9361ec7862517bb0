/*
 * Binds the text and add-channel container fields of the other-channel holder from its item view,
 * then releases them on unbind. The constructor runs when the holder binds itself, and both views
 * must exist in the layout or the required lookup throws.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class NewChannelAdapter$OtherViewHolder_ViewBinding implements Unbinder {
  private NewChannelAdapter.OtherViewHolder target;

  public NewChannelAdapter$OtherViewHolder_ViewBinding(NewChannelAdapter.OtherViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'textView'", TextView.class);
    target.relativeAddChannel = Utils.findRequiredViewAsType(source, R.id.relative_add_channel, "field 'relativeAddChannel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewChannelAdapter.OtherViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.relativeAddChannel = null;
  }
}
