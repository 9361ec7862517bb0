/*
 * Connects the dialog's close view and image view to H5CongratulationDialogNew.onViewClicked
 * through debounced click listeners, and keeps both views so that unbind can detach them. The
 * one-argument constructor searches the dialog's decor view, so the content view must already be
 * set when it runs.
 */
package ph.com.peldetra;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class H5CongratulationDialogNew_ViewBinding implements Unbinder {
  private H5CongratulationDialogNew target;

  private View view2131296610;

  private View view2131296737;

  public H5CongratulationDialogNew_ViewBinding(H5CongratulationDialogNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public H5CongratulationDialogNew_ViewBinding(final H5CongratulationDialogNew target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and its message names
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onViewClicked'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talsarel.ads.R.id.image, "method 'onViewClicked'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null. Clearing the listeners stops both
    // views from forwarding clicks to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
  }
}
