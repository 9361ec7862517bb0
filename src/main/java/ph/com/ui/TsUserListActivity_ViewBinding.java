/*
 * Connects TsUserListActivity to its layout: the constructor finds the required views in the
 * source view (the window's decor view by default) and assigns them to the activity's fields. It
 * also gives the back view a debouncing click listener that calls onViewClicked. unbind reverses
 * this, clearing the fields and the listener, and throws if it is called a second time.
 */
package ph.com.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class TsUserListActivity_ViewBinding implements Unbinder {
  private TsUserListActivity target;

  /**
   * Keeps the back view so unbind can remove its listener.
   */
  private View view7f0904e6;

  public TsUserListActivity_ViewBinding(TsUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TsUserListActivity_ViewBinding(final TsUserListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, with the field name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_snipster_follow, "field 'mRefreshRecyclerLayout'", RefreshRecyclerLayout.class);
    view = Utils.findRequiredView(source, R.id.text_wemedia_contact_back, "method 'onViewClicked'");
    view7f0904e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TsUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshRecyclerLayout = null;

    view7f0904e6.setOnClickListener(null);
    view7f0904e6 = null;
  }
}
