/*
 * Binds LoadingLayout's view fields: the constructor looks up each id inside the source view and
 * assigns it, cast to the field's type, and unbind() later nulls those same fields.
 * ButterKnife.bind(this) in LoadingLayout reaches the single-argument constructor, which uses the
 * layout itself as the lookup root.
 */
package ph.com.zalrefen.pulltorecyclerrefrsh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import ph.com.calnovik.R;
import ph.com.zalrefen.IconFontView;

public class LoadingLayout_ViewBinding implements Unbinder {
  private LoadingLayout target;

  public LoadingLayout_ViewBinding(LoadingLayout target) {
    this(target, target);
  }

  public LoadingLayout_ViewBinding(LoadingLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or has another type; the quoted text
    // names the field in that error.
    target.mPromotionView = Utils.findRequiredViewAsType(source, R.id.ll_promotion_empty, "field 'mPromotionView'", LinearLayout.class);
    target.mIconFontView = Utils.findRequiredViewAsType(source, R.id.ifv_follow_empty, "field 'mIconFontView'", IconFontView.class);
    target.mEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_following_empty, "field 'mEmptyTitle'", TextView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lav_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mFollowEmptyView = Utils.findRequiredViewAsType(source, R.id.fl_follow_empty, "field 'mFollowEmptyView'", FrameLayout.class);
    target.ifvProDel = Utils.findRequiredViewAsType(source, R.id.ifv_pro_del, "field 'ifvProDel'", IconFontView.class);
    target.flPromotionBanner = Utils.findRequiredViewAsType(source, R.id.fl_promotion_banner, "field 'flPromotionBanner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoadingLayout target = this.target;
    // Clearing target first makes a second unbind call fail here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same seven fields assigned in the constructor.
    target.mPromotionView = null;
    target.mIconFontView = null;
    target.mEmptyTitle = null;
    target.mLottieAnimationView = null;
    target.mFollowEmptyView = null;
    target.ifvProDel = null;
    target.flPromotionBanner = null;
  }
}
