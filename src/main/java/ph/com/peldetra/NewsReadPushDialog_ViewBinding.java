/*
 * Links NewsReadPushDialog's close view to its onViewClicked through a debouncing click listener,
 * and unbind removes that link. The one-argument constructor searches the dialog window's decor
 * view, so the content must already be set.
 */
package ph.com.peldetra;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class NewsReadPushDialog_ViewBinding implements Unbinder {
  private NewsReadPushDialog target;

  private View view7f090162;

  public NewsReadPushDialog_ViewBinding(NewsReadPushDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsReadPushDialog_ViewBinding(final NewsReadPushDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onViewClicked'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing the listener lets the view stop holding the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
