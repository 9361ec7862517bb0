/*
 * Wires a SnippetXFragment to its inflated layout with ButterKnife. The constructor looks up
 * eleven views by id into the fragment's fields, shapeRight among them. It also gives shapeRight
 * and the text_search view debounced click listeners, which call clickMore and clickSearch. Both
 * clickable views are kept in view7f09040f and view7f0904ca so that unbind can detach their
 * listeners. unbind may run once per binding, and after it the fragment's view fields are null.
 */
package ph.com.quarevex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class SnippetXFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that it already ran.
   */
  private SnippetXFragment target;

  private View view7f09040f;

  private View view7f0904ca;

  public SnippetXFragment_ViewBinding(final SnippetXFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.mContactRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclecontact, "field 'mContactRecycleView'", RecyclerView.class);
    target.mLinerSelect = Utils.findRequiredViewAsType(source, R.id.liner_select, "field 'mLinerSelect'", LinearLayout.class);
    target.mTextSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'mTextSelect'", TextView.class);
    target.mSnippetXbg = Utils.findRequiredViewAsType(source, R.id.image_explore, "field 'mSnippetXbg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", AppCompatTextView.class);
    // One lookup serves both the shapeRight field and the clickMore listener, so the view is
    // fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.shade_right, "field 'shapeRight' and method 'clickMore'");
    target.shapeRight = Utils.castView(view, R.id.shade_right, "field 'shapeRight'", LinearLayout.class);
    view7f09040f = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before it re-enables
    // itself, so a quick double tap calls clickMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'framelayout'", FrameLayout.class);
    target.linercontact = Utils.findRequiredViewAsType(source, R.id.linercontact, "field 'linercontact'", LinearLayout.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    target.mImgMsg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'mImgMsg'", ImageView.class);
    target.mImgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'mImgTip'", ImageView.class);
    // text_search gets no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.text_search, "method 'clickSearch'");
    view7f0904ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SnippetXFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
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
    target.mImgHead = null;
    target.mImgMsg = null;
    target.mImgTip = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listener classes.
    view7f09040f.setOnClickListener(null);
    view7f09040f = null;
    view7f0904ca.setOnClickListener(null);
    view7f0904ca = null;
  }
}
