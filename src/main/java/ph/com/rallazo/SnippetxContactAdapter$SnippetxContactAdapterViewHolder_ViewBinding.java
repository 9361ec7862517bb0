/*
 * Finds the avatar, name and card views of a contact row and stores them in the holder, and unbind
 * clears them again. Construction must come before unbind, and unbind can run only once.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class SnippetxContactAdapter$SnippetxContactAdapterViewHolder_ViewBinding implements Unbinder {
  private SnippetxContactAdapter.SnippetxContactAdapterViewHolder target;

  public SnippetxContactAdapter$SnippetxContactAdapterViewHolder_ViewBinding(
      SnippetxContactAdapter.SnippetxContactAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatar'", AppCompatImageView.class);
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mContactName'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    SnippetxContactAdapter.SnippetxContactAdapterViewHolder target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding keeps no reference to the holder
    // afterwards.
    this.target = null;

    target.avatar = null;
    target.mContactName = null;
    target.mCardView = null;
  }
}
