/*
 * Wires RedBgDialog's imageRedBg and btn_tap_skip views to onViewClicked, which picks the listener
 * call by view id, and removes those listeners in unbind.
 */
package ph.com.peldetra.nologinaction;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class RedBgDialog_ViewBinding implements Unbinder {
  private RedBgDialog target;

  private View view2131296741;

  private View view2131296442;

  public RedBgDialog_ViewBinding(RedBgDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the view tree searched by id; findRequiredView throws IllegalStateException naming
   * onViewClicked if either view is absent.
   */
  public RedBgDialog_ViewBinding(final RedBgDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageRedBg, "method 'onViewClicked'");
    view2131296741 = view;
    // The debouncing listener drops any click, on any debounced view, that arrives before the
    // re-enable it posts to the view's message queue has run, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tap_skip, "method 'onViewClicked'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
