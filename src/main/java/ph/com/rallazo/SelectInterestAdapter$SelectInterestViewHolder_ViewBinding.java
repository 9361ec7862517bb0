package ph.com.rallazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

/**
 * Looks up the four views of a select-interest row and stores them in the holder's fields, and
 * unbind clears them again. Construction must come before unbind, and unbind can run only once.
 */
public class SelectInterestAdapter$SelectInterestViewHolder_ViewBinding implements Unbinder {
  private SelectInterestAdapter.SelectInterestViewHolder target;

  public SelectInterestAdapter$SelectInterestViewHolder_ViewBinding(
      SelectInterestAdapter.SelectInterestViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout without these views fails here.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mImgSelected = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelected'", ImageView.class);
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectInterestAdapter.SelectInterestViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding holds no view
    // after unbind.
    this.target = null;

    target.mTextName = null;
    target.mViewLine = null;
    target.mImgSelected = null;
    target.mLayoutItem = null;
  }
}
