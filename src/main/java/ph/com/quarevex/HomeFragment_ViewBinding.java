/*
 * Looks up HomeFragment's avatar, message, red-dot and search views by id and assigns them to its
 * fields. No click listeners are set here; initView attaches them. unbind nulls the four fields,
 * and a second call throws because target is already null.
 */
package ph.com.quarevex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    target.mImgMsg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'mImgMsg'", ImageView.class);
    target.mImgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'mImgTip'", ImageView.class);
    target.text_search = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'text_search'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHead = null;
    target.mImgMsg = null;
    target.mImgTip = null;
    target.text_search = null;
  }
}
