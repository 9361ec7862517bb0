/*
 * Fills FollowFragment's view fields from an inflated layout and wires its two click handlers,
 * then clears all of them on unbind. The constructor looks up each view by id, failing if a
 * required view is missing or of the wrong type. It installs debouncing listeners that call
 * clickMore and clickAddContacts. unbind nulls the fields and listeners and may succeed only once
 * per binding.
 */
package ph.com.quarevex.tab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class FollowFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private FollowFragment target;

  /**
   * These click views are kept so unbind can detach their listeners.
   */
  private View shadeRightClickView;
  private View addContactsClickView;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description when the id is absent or the view has
    // another type.
    target.mContactRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclecontact, "field 'mContactRecycleView'", RecyclerView.class);
    target.mLinerSelect = Utils.findRequiredViewAsType(source, R.id.liner_select, "field 'mLinerSelect'", LinearLayout.class);
    target.mTextSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'mTextSelect'", TextView.class);
    target.mSnippetXbg = Utils.findRequiredViewAsType(source, R.id.image_explore, "field 'mSnippetXbg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", AppCompatTextView.class);
    // shade_right is both the shapeRight field and a click target, so it is found once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.shade_right, "field 'shapeRight' and method 'clickMore'");
    target.shapeRight = Utils.castView(view, R.id.shade_right, "field 'shapeRight'", LinearLayout.class);
    shadeRightClickView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before calling
    // clickMore.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'framelayout'", FrameLayout.class);
    target.linercontact = Utils.findRequiredViewAsType(source, R.id.linercontact, "field 'linercontact'", LinearLayout.class);
    target.relative_wemedia_title = Utils.findRequiredViewAsType(source, R.id.relative_wemedia_title, "field 'relative_wemedia_title'", RelativeLayout.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    // text_wemedia_add_contacts has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.text_wemedia_add_contacts, "method 'clickAddContacts'");
    addContactsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddContacts();
      }
    });
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactRecycleView = null;
    target.mLinerSelect = null;
    target.mTextSelect = null;
    target.mSnippetXbg = null;
    target.mTitle = null;
    target.shapeRight = null;
    target.framelayout = null;
    target.linercontact = null;
    target.relative_wemedia_title = null;
    target.mImgHead = null;

    // Detaching the listeners stops the views from holding a path back to the fragment.
    shadeRightClickView.setOnClickListener(null);
    shadeRightClickView = null;
    addContactsClickView.setOnClickListener(null);
    addContactsClickView = null;
  }
}
