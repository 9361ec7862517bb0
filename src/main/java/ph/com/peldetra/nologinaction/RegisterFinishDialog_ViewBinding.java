/*
 * Attaches debounced click listeners from the dialog's clickToInvitation and btn_tap_skip views to
 * onViewClicked, and keeps each view so unbind can detach it.
 */
package ph.com.peldetra.nologinaction;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class RegisterFinishDialog_ViewBinding implements Unbinder {
  private RegisterFinishDialog target;

  private View view2131296503;

  private View view2131296442;

  public RegisterFinishDialog_ViewBinding(RegisterFinishDialog target) {
    // Searches the window decor view, which holds the content after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterFinishDialog_ViewBinding(final RegisterFinishDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clickToInvitation, "method 'onViewClicked'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tap_skip, "method 'onViewClicked'");
    view2131296442 = view;
    // Both listeners call the same handler; onViewClicked then tells the views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls target before the views, so a repeated unbind throws here rather than touching view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
