/*
 * Fills NewTutorialActivity's four @BindView fields from its view tree and clears them on unbind;
 * ButterKnife.bind creates it. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, with the quoted field
 * name in the message. unbind nulls the fields and then the target, and the activity's handler and
 * touch code check mViewPager for null afterwards.
 */
package ph.com.mellavo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class NewTutorialActivity_ViewBinding implements Unbinder {
  private NewTutorialActivity target;

  @UiThread
  public NewTutorialActivity_ViewBinding(NewTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTutorialActivity_ViewBinding(NewTutorialActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_group, "field 'mLayoutPoint'", LinearLayout.class);
    target.mTextLogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'mTextLogin'", TextView.class);
    target.mTextSkipNow = Utils.findRequiredViewAsType(source, R.id.text_skip_now, "field 'mTextSkipNow'", TextView.class);
  }

  @Override
  public void unbind() {
    NewTutorialActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayoutPoint = null;
    target.mTextLogin = null;
    target.mTextSkipNow = null;
  }
}
