/*
 * ButterKnife binder for the follow-list row holder: the constructor finds the avatar, name,
 * follow button and divider views by id and assigns them to the holder's fields, requiring each
 * view to exist and to have the stated type. unbind clears those fields and detaches the binder
 * from the holder.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class WeMediaFansFollowingAdapter$SelectContactsViewHolder_ViewBinding implements Unbinder {
  private WeMediaFansFollowingAdapter.SelectContactsViewHolder target;

  @UiThread
  public WeMediaFansFollowingAdapter$SelectContactsViewHolder_ViewBinding(WeMediaFansFollowingAdapter.SelectContactsViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names are used only to build the error message when a required view is
    // missing.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AppCompatImageView.class);
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mContactName'", TextView.class);
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.text_wemedia_contact_follow, "field 'mFollow'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaFansFollowingAdapter.SelectContactsViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.mContactName = null;
    target.mFollow = null;
    target.line = null;
  }
}
