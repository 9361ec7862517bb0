/*
 * Links NotificationTipDialog's close and image views to its onViewClicked through debouncing
 * click listeners, and unbind removes both. Both views are required, so a layout missing either id
 * makes binding throw.
 */
package ph.com.peldetra;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class NotificationTipDialog_ViewBinding implements Unbinder {
  private NotificationTipDialog target;

  private View view7f090162;

  private View view7f0901e1;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content must be set
   * before this runs.
   */
  public NotificationTipDialog_ViewBinding(NotificationTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationTipDialog_ViewBinding(final NotificationTipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onViewClicked'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local variable is reused for the second view. Each view is still kept in its own
    // field so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.image, "method 'onViewClicked'");
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing both listeners lets the views stop holding the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
  }
}
