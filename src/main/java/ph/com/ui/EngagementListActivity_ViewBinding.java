/*
 * Fills six view fields of EngagementListActivity by id and sets no click handlers. Each lookup is
 * required and type-checked, so a missing id or a view of another class throws
 * IllegalStateException during binding. unbind nulls the fields again.
 */
package ph.com.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class EngagementListActivity_ViewBinding implements Unbinder {
  private EngagementListActivity target;

  public EngagementListActivity_ViewBinding(EngagementListActivity target) {
    // Uses the decor view as the search root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EngagementListActivity_ViewBinding(EngagementListActivity target, View source) {
    this.target = target;

    target.mTextLike = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'mTextLike'", TextView.class);
    target.mTextComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'mTextComment'", TextView.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", RelativeLayout.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mImgIndicator = Utils.findRequiredViewAsType(source, R.id.image_indicator, "field 'mImgIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    EngagementListActivity target = this.target;
    // unbind may run once; the target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLike = null;
    target.mTextComment = null;
    target.mLayoutLike = null;
    target.mLayoutComment = null;
    target.mViewPager = null;
    target.mImgIndicator = null;
  }
}
