/*
 * Connects MoreContactListActivity to its layout and its two click actions. The constructor finds
 * three required views by id and stores them in the activity's fields, then attaches click
 * listeners to two more views that call back() and addMore() on the activity. unbind() undoes all
 * of this, and it may run only once for each binding.
 */
package ph.com.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class MoreContactListActivity_ViewBinding implements Unbinder {
  private MoreContactListActivity target;

  /**
   * Keeps the back view so that unbind() can detach its listener.
   */
  private View view7f0904e6;

  /**
   * Keeps the add-contacts view for the same reason.
   */
  private View view7f0904e3;

  public MoreContactListActivity_ViewBinding(MoreContactListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MoreContactListActivity_ViewBinding(final MoreContactListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_snipster_follow, "field 'mRefreshRecyclerLayout'", RefreshRecyclerLayout.class);
    view = Utils.findRequiredView(source, R.id.text_wemedia_contact_back, "method 'back'");
    view7f0904e6 = view;
    // The debouncing listener filters out rapid repeated taps, so a double tap does not call
    // back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_wemedia_add_contacts, "method 'addMore'");
    view7f0904e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMore();
      }
    });
  }

  @Override
  public void unbind() {
    MoreContactListActivity target = this.target;
    // Clearing target first makes a second unbind() fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.networkStateView = null;
    target.mRecyclerView = null;
    target.mRefreshRecyclerLayout = null;

    // Removing the listeners drops the anonymous classes that still hold the activity.
    view7f0904e6.setOnClickListener(null);
    view7f0904e6 = null;
    view7f0904e3.setOnClickListener(null);
    view7f0904e3 = null;
  }
}
