/*
 * ButterKnife binder for the message-letter row holder: the constructor finds the avatar, name,
 * time, intro, unread-count text, select image, message layout and select-area layout by id and
 * assigns them to the holder's fields. Each lookup requires the view to exist and to have the
 * given class. unbind sets all eight fields back to null and detaches the binder, so the holder's
 * views cannot be used after it.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;

public class WeMediaMessageLetterAdapter$WeMediaMessageLetterViewHolder_ViewBinding implements Unbinder {
  private WeMediaMessageLetterAdapter.WeMediaMessageLetterViewHolder target;

  @UiThread
  public WeMediaMessageLetterAdapter$WeMediaMessageLetterViewHolder_ViewBinding(WeMediaMessageLetterAdapter.WeMediaMessageLetterViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be a CircleImageView; a view of another class under this id fails the type
    // check.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // This id comes from the library's R class rather than the app's, so the row layout must use
    // that shared id for the time view.
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    target.mMessageNum = Utils.findRequiredViewAsType(source, R.id.text_wemedia_message_num, "field 'mMessageNum'", TextView.class);
    target.iamge_wemedia_message_select = Utils.findRequiredViewAsType(source, R.id.iamge_wemedia_message_select, "field 'iamge_wemedia_message_select'", ImageView.class);
    target.liner_message_item = Utils.findRequiredViewAsType(source, R.id.liner_message_item, "field 'liner_message_item'", LinearLayout.class);
    // The select area is typed as a RelativeLayout while the message body is a LinearLayout,
    // matching the view classes in the row layout.
    target.liner_wemedia_click_select = Utils.findRequiredViewAsType(source, R.id.liner_wemedia_click_select, "field 'liner_wemedia_click_select'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaMessageLetterAdapter.WeMediaMessageLetterViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.intro = null;
    target.mMessageNum = null;
    target.iamge_wemedia_message_select = null;
    target.liner_message_item = null;
    target.liner_wemedia_click_select = null;
  }
}
