/*
 * Binds LikeFragment's deleteTV and selectAllRootLayout from the source view and routes deleteTV
 * clicks through a debouncing listener to onViewClicked. Both views are required, so a missing
 * view or one of the wrong type throws during construction. unbind clears both fields and the
 * click listener, and a second call throws IllegalStateException.
 */
package ph.com.quarevex;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import ph.com.calnovik.R;

public class LikeFragment_ViewBinding implements Unbinder {
  private LikeFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been nulled.
   */
  private View deleteTVView;

  public LikeFragment_ViewBinding(final LikeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deleteTV, "field 'deleteTV' and method 'onViewClicked'");
    target.deleteTV = Utils.castView(view, R.id.deleteTV, "field 'deleteTV'", TextView.class);
    deleteTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selectAllRootLayout = Utils.findRequiredViewAsType(source, R.id.selectAllRootLayout, "field 'selectAllRootLayout'", NavigationView.class);
  }

  @Override
  public void unbind() {
    LikeFragment target = this.target;
    // The target is set to null on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteTV = null;
    target.selectAllRootLayout = null;

    deleteTVView.setOnClickListener(null);
    deleteTVView = null;
  }
}
