/*
 * Connects the contact row view holder's four fields to views found by id in the row view, and
 * clears them again in unbind. The constructor looks up each view in source, and the typed lookups
 * also cast. A missing view fails with a message naming the field. unbind nulls every field so the
 * holder no longer points at the row's views.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class WeMediaSelectContactsAdapter$SelectContactsViewHolder_ViewBinding implements Unbinder {
  private WeMediaSelectContactsAdapter.SelectContactsViewHolder target;

  public WeMediaSelectContactsAdapter$SelectContactsViewHolder_ViewBinding(WeMediaSelectContactsAdapter.SelectContactsViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AppCompatImageView.class);
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mContactName'", TextView.class);
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.text_wemedia_contact_follow, "field 'mFollow'", TextView.class);
    target.lin = Utils.findRequiredView(source, R.id.line, "field 'lin'");
  }

  @Override
  public void unbind() {
    WeMediaSelectContactsAdapter.SelectContactsViewHolder target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.mContactName = null;
    target.mFollow = null;
    target.lin = null;
  }
}
