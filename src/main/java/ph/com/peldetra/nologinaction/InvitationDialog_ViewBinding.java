/*
 * Connects the dialog's image and skip views to its onViewClicked handler, and undoes that on
 * unbind. ButterKnife.bind in the dialog builds it with the window's decor view. Each required
 * view is looked up, kept in a field and given a debouncing click listener.
 */
package ph.com.peldetra.nologinaction;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class InvitationDialog_ViewBinding implements Unbinder {
  private InvitationDialog target;

  private View view2131296741;

  private View view2131296442;

  public InvitationDialog_ViewBinding(InvitationDialog target) {
    // Looks views up under the dialog's window decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationDialog_ViewBinding(final InvitationDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageRedBg, "method 'onViewClicked'");
    view2131296741 = view;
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
    // A second unbind throws; clearing target first marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
