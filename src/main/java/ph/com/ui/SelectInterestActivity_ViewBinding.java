/*
 * Fills SelectInterestActivity's recycler view and start button by id, failing if either required
 * view is missing, and clears both on unbind.
 */
package ph.com.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class SelectInterestActivity_ViewBinding implements Unbinder {
  private SelectInterestActivity target;

  /**
   * Views are looked up in the activity's decor view, so both must already be in the layout when
   * this runs.
   */
  public SelectInterestActivity_ViewBinding(SelectInterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectInterestActivity_ViewBinding(SelectInterestActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnGetStart = Utils.findRequiredViewAsType(source, R.id.btn_get_start, "field 'mBtnGetStart'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectInterestActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnGetStart = null;
  }
}
