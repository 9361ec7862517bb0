/*
 * Wires a WeMediaChatHolder's seven chat views, found by id in the row view, and clears them in
 * unbind. The left and right avatars are typed as CircleImageView, the bubbles as BubbleTextView,
 * the message containers as LinearLayout and the time label as TextView. Each lookup is required,
 * so a row layout lacking any id fails here. unbind nulls every field and works only once.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.bubbleview.BubbleTextView;

public class WeMediaChatAdapter$WeMediaChatHolder_ViewBinding implements Unbinder {
  private WeMediaChatAdapter.WeMediaChatHolder target;

  @UiThread
  public WeMediaChatAdapter$WeMediaChatHolder_ViewBinding(WeMediaChatAdapter.WeMediaChatHolder target,
      View source) {
    this.target = target;

    // Left-side views show the other party's messages and right-side views show the user's own, as
    // WeMediaChatAdapter uses them.
    target.avatarleft = Utils.findRequiredViewAsType(source, R.id.avatarleft, "field 'avatarleft'", CircleImageView.class);
    target.textBubbleLeft = Utils.findRequiredViewAsType(source, R.id.textBubbleLeft, "field 'textBubbleLeft'", BubbleTextView.class);
    target.messageLeft = Utils.findRequiredViewAsType(source, R.id.message_left, "field 'messageLeft'", LinearLayout.class);
    target.textBubbleRight = Utils.findRequiredViewAsType(source, R.id.textBubbleRight, "field 'textBubbleRight'", BubbleTextView.class);
    target.avatarright = Utils.findRequiredViewAsType(source, R.id.avatarright, "field 'avatarright'", CircleImageView.class);
    target.messageRight = Utils.findRequiredViewAsType(source, R.id.message_right, "field 'messageRight'", LinearLayout.class);
    target.text_wemedia_message_time = Utils.findRequiredViewAsType(source, R.id.text_wemedia_message_time, "field 'text_wemedia_message_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaChatAdapter.WeMediaChatHolder target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarleft = null;
    target.textBubbleLeft = null;
    target.messageLeft = null;
    target.textBubbleRight = null;
    target.avatarright = null;
    target.messageRight = null;
    target.text_wemedia_message_time = null;
  }
}
