/*
 * ButterKnife binding for LatestFragment: the constructor finds the three header images in the
 * inflated view and stores them in the fragment's fields, and unbind clears them again. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package ph.com.quarevex;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class LatestFragment_ViewBinding implements Unbinder {
  private LatestFragment target;

  public LatestFragment_ViewBinding(LatestFragment target, View source) {
    this.target = target;

    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    target.mImgMsg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'mImgMsg'", ImageView.class);
    target.mImgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'mImgTip'", ImageView.class);
  }

  @Override
  public void unbind() {
    LatestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHead = null;
    target.mImgMsg = null;
    target.mImgTip = null;
  }
}
