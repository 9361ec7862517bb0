/*
 * Binds the follow-row holder's view fields to the views with matching IDs in an inflated row, and
 * later releases them. The constructor looks up each view under the source view and casts it to
 * the field's type. unbind sets every field to null so the holder stops referencing the row's
 * views, and it may run only once per binding.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;

public class WeMediaMessageWeMediaAdapter$FollowViewHolder_ViewBinding implements Unbinder {
  private WeMediaMessageWeMediaAdapter.FollowViewHolder target;

  /**
   * Each lookup throws if the ID is absent from the layout or the view is of another type. The
   * quoted field name only labels that error, so the layout must contain all nine IDs.
   */
  public WeMediaMessageWeMediaAdapter$FollowViewHolder_ViewBinding(
      WeMediaMessageWeMediaAdapter.FollowViewHolder target, View source) {
    this.target = target;

    target.profile_name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profile_name'", TextView.class);
    target.profile_time = Utils.findRequiredViewAsType(source, R.id.profile_time, "field 'profile_time'", TextView.class);
    target.profile_img = Utils.findRequiredViewAsType(source, R.id.profile_img, "field 'profile_img'", CircleImageView.class);
    target.mFollow= Utils.findRequiredViewAsType(source, R.id.btn_square_media_follow, "field 'mFollow'", TextView.class);
      target.mFollowStatus= Utils.findRequiredViewAsType(source, R.id.text_follow_status, "field 'mFollowStatus'", TextView.class);
      target.deleteMaskLayout = Utils.findRequiredViewAsType(source, R.id.deleteMaskLayout, "field 'deleteMaskLayout'", LinearLayout.class);
      target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
      target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
      target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieView, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable before the field is cleared, so the later
    // assignments can still reach the holder after this binding has forgotten it.
    WeMediaMessageWeMediaAdapter.FollowViewHolder target = this.target;
    // After a first unbind the field is null, so a second call fails loudly here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_name = null;
    target.profile_time = null;
    target.profile_img = null;
    target.mFollow = null;
    target.mFollowStatus = null;
    target.deleteMaskLayout = null;
    target.check = null;
    target.sml = null;
    target.lottieAnimationView = null;
  }
}
