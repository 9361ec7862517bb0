/*
 * Connects OriginalWebViewActivity to its layout. The constructor finds four required views by id
 * under the given root and stores them in the activity's fields; unbind() nulls them again and
 * throws if it is called a second time.
 */
package ph.com.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.NumberProgressBar;

public class OriginalWebViewActivity_ViewBinding implements Unbinder {
  private OriginalWebViewActivity target;

  public OriginalWebViewActivity_ViewBinding(OriginalWebViewActivity target) {
    // Uses the window's decor view as the root, so this needs the content view to be already set.
    this(target, target.getWindow().getDecorView());
  }

  public OriginalWebViewActivity_ViewBinding(OriginalWebViewActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.kmWebView = Utils.findRequiredViewAsType(source, R.id.kmWebview, "field 'kmWebView'", KmMatchWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", NumberProgressBar.class);
  }

  @Override
  public void unbind() {
    OriginalWebViewActivity target = this.target;
    // A second unbind() is refused, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.toolbar = null;
    target.kmWebView = null;
    target.mProgressBar = null;
  }
}
