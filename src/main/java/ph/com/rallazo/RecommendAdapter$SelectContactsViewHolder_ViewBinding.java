/*
 * Assigns the views of a recommended-contact row to the matching fields of
 * RecommendAdapter.SelectContactsViewHolder, looked up by id in the row layout, and sets them back
 * to null in unbind.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class RecommendAdapter$SelectContactsViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.SelectContactsViewHolder target;

  @UiThread
  public RecommendAdapter$SelectContactsViewHolder_ViewBinding(
      RecommendAdapter.SelectContactsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing, or when a typed
    // lookup finds a view of another class.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mContactName'", TextView.class);
    target.mTextFollow = Utils.findRequiredViewAsType(source, R.id.lottieFollow, "field 'mTextFollow'", TextView.class);
    target.mTextIndex = Utils.findRequiredViewAsType(source, R.id.text_index, "field 'mTextIndex'", TextView.class);
    target.lin = Utils.findRequiredView(source, R.id.line, "field 'lin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.SelectContactsViewHolder target = this.target;
    // A second unbind throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.mContactName = null;
    target.mTextFollow = null;
    target.mTextIndex = null;
    target.lin = null;
  }
}
