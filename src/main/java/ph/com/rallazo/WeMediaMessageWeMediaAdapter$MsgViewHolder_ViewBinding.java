/*
 * Binds the fourteen view fields of the message-row holder to views found by ID in an inflated
 * row, and releases them on unbind. The constructor must run before the adapter binds data,
 * because onBindViewHolder uses these fields without null checks. unbind nulls each field that the
 * constructor assigned, so the holder keeps no reference to the row's views.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.SquareImageView;

public class WeMediaMessageWeMediaAdapter$MsgViewHolder_ViewBinding implements Unbinder {
  private WeMediaMessageWeMediaAdapter.MsgViewHolder target;

  /**
   * Every lookup is required, so a layout missing any of these IDs, or holding one under a
   * different view type, fails while the holder is being built rather than later during binding.
   */
  public WeMediaMessageWeMediaAdapter$MsgViewHolder_ViewBinding(
      WeMediaMessageWeMediaAdapter.MsgViewHolder target, View source) {
    this.target = target;

    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.zanFlag = Utils.findRequiredViewAsType(source, R.id.zanFlag, "field 'zanFlag'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.weiboImage = Utils.findRequiredViewAsType(source, R.id.weiboImage, "field 'weiboImage'", SquareImageView.class);
    // The field name and the view ID differ here: weiboContent is found under
    // origin_nameAndcontent, and it must be a LineLimitTextView.
    target.weiboContent = Utils.findRequiredViewAsType(source, R.id.origin_nameAndcontent, "field 'weiboContent'", LineLimitTextView.class);
    target.weiboItemRoot = Utils.findRequiredViewAsType(source, R.id.weiboItemRoot, "field 'weiboItemRoot'", LinearLayout.class);
      target.smMenuViewRight = Utils.findRequiredViewAsType(source, R.id.smMenuViewRight, "field 'smMenuViewRight'", LinearLayout.class);
      target.smContentView = Utils.findRequiredViewAsType(source, R.id.smContentView, "field 'smContentView'", LinearLayout.class);
      target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
      target.deleteMaskLayout = Utils.findRequiredViewAsType(source, R.id.deleteMaskLayout, "field 'deleteMaskLayout'", LinearLayout.class);
      target.image_video_play = Utils.findRequiredViewAsType(source, R.id.image_video_play, "field 'image_video_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and then nulling the field makes unbind single-use. Any
    // later call sees null and throws.
    WeMediaMessageWeMediaAdapter.MsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.zanFlag = null;
    target.desc = null;
    target.weiboImage = null;
    target.weiboContent = null;
    target.weiboItemRoot = null;
    target.smMenuViewRight = null;
    target.smContentView = null;
    target.sml = null;
    target.deleteMaskLayout = null;
      // This is the last of the fourteen fields, matching the constructor one for one, so every
      // view reference is dropped.
      target.image_video_play = null;
  }
}
