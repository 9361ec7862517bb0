/*
 * Connects MessageAlertDialog's two buttons to its onViewClicked and later disconnects them. The
 * constructor finds the close and confirm views, keeps them in fields and gives each a debouncing
 * click listener that forwards the clicked view. unbind clears those listeners and the target, and
 * may run only once.
 */
package ph.com.zalrefen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class MessageAlertDialog_ViewBinding implements Unbinder {
  private MessageAlertDialog target;

  private View view7f090162;

  private View view7f090124;

  public MessageAlertDialog_ViewBinding(MessageAlertDialog target) {
    // Uses the dialog window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MessageAlertDialog_ViewBinding(final MessageAlertDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent, naming the bound method in the error message.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onViewClicked'");
    view7f090162 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target is already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
  }
}
