/*
 * Binds the tab strip and pager of WeMediaFollowingFansListActivity from a view tree, and routes
 * debounced clicks on the back view to onBackClicked. unbind clears both fields and the listener,
 * and it throws if called a second time.
 */
package ph.com.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import ph.com.calnovik.R;

public class WeMediaFollowingFansListActivity_ViewBinding implements Unbinder {
  private WeMediaFollowingFansListActivity target;

  private View backClickView;

  public WeMediaFollowingFansListActivity_ViewBinding(WeMediaFollowingFansListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeMediaFollowingFansListActivity_ViewBinding(WeMediaFollowingFansListActivity target,
      View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    View view;
    // The back view has no activity field, so the stored view is the only handle unbind has for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WeMediaFollowingFansListActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // The listener captured the activity, so it is removed before the stored reference is dropped.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
