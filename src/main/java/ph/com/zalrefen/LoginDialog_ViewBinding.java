/*
 * ButterKnife binder for LoginDialog. It looks up the third-party row and five clickable views in
 * the source view and gives each clickable view a debouncing listener that forwards to
 * onViewClicked. Each clickable view is kept in a field so that unbind can remove its listener,
 * and unbind also clears the dialog's bound field. The lookups fail when a required id is missing
 * from the layout.
 */
package ph.com.zalrefen;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  /**
   * Kept only so that unbind can remove this view's listener; the four fields below serve the same
   * purpose.
   */
  private View view7f090162;

  private View view7f0902be;

  private View view7f0902bc;

  private View view7f0902bd;

  private View view7f0902c0;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target) {
    // Binds against the dialog window's decor view, so the dialog needs a window and its content
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent or the view found is not a LinearLayout.
    target.liner_third_login = Utils.findRequiredViewAsType(source, R.id.liner_third_login, "field 'liner_third_login'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onViewClicked'");
    view7f090162 = view;
    // The wrapper passes the click to doClick, which hands the clicked view to onViewClicked,
    // where its id picks the listener method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linerphone, "method 'onViewClicked'");
    view7f0902be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linerfacebook, "method 'onViewClicked'");
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linergoogle, "method 'onViewClicked'");
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linertwitter, "method 'onViewClicked'");
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liner_third_login = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the dialog.
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
  }
}
