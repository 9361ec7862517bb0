/*
 * Binds the four view fields of a ClassificationViewHolder to children of the item view by id, and
 * clears them again under ButterKnife's Unbinder contract. The constructor does the lookups at
 * once; unbind nulls the fields and the stored target, so a second call fails.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class ClassificationAdapter$ClassificationViewHolder_ViewBinding implements Unbinder {
  private ClassificationAdapter.ClassificationViewHolder target;

  public ClassificationAdapter$ClassificationViewHolder_ViewBinding(
      ClassificationAdapter.ClassificationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // change shows up at bind time; the quoted text names the field in that error.
    target.classificationIcon = Utils.findRequiredViewAsType(source, R.id.classificationIcon, "field 'classificationIcon'", ImageView.class);
    target.classificationName = Utils.findRequiredViewAsType(source, R.id.classificationName, "field 'classificationName'", TextView.class);
    target.mTextSourceNum = Utils.findRequiredViewAsType(source, R.id.text_source_num, "field 'mTextSourceNum'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ClassificationAdapter.ClassificationViewHolder target = this.target;
    // Rejects a second unbind. The target reference is cleared before the fields, so the holder is
    // no longer held here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classificationIcon = null;
    target.classificationName = null;
    target.mTextSourceNum = null;
    target.mCardView = null;
  }
}
