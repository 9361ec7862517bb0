/*
 * Looks up MessageWeMediaFragment2's views by id in an inflated root and assigns them to its
 * fields. It routes clicks on selectAllCancelAll and multiDelete to onViewClicked. unbind clears
 * those fields and listeners, and it may run only once per binding.
 */
package ph.com.quarevex.wemedia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tubb.smrv.SwipeMenuRecyclerView;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class MessageWeMediaFragment2_ViewBinding implements Unbinder {
  private MessageWeMediaFragment2 target;

  /**
   * Holds the view found for selectAllCancelAll, so unbind can remove its click listener.
   */
  private View view7f0903fb;

  /**
   * Holds the view found for multiDelete, for the same purpose.
   */
  private View view7f09033a;

  public MessageWeMediaFragment2_ViewBinding(final MessageWeMediaFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the text names the field in that error.
    target.mControlLayout = Utils.findRequiredView(source, R.id.controlLayout, "field 'mControlLayout'");
    view = Utils.findRequiredView(source, R.id.selectAllCancelAll, "field 'mSelectAllCancelAllTV' and method 'onViewClicked'");
    target.mSelectAllCancelAllTV = Utils.castView(view, R.id.selectAllCancelAll, "field 'mSelectAllCancelAllTV'", TextView.class);
    view7f0903fb = view;
    // The debouncing listener drops clicks fired in quick succession, so one tap triggers one
    // select-all toggle or one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiDelete, "field 'mMultiDeleteIV' and method 'onViewClicked'");
    target.mMultiDeleteIV = Utils.castView(view, R.id.multiDelete, "field 'mMultiDeleteIV'", ImageView.class);
    view7f09033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", RefreshRecyclerLayout.class);
  }

  @Override
  public void unbind() {
    MessageWeMediaFragment2 target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mControlLayout = null;
    target.mSelectAllCancelAllTV = null;
    target.mMultiDeleteIV = null;
    target.networkStateView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Listeners are cleared before the held views are dropped, so no click reaches the released
    // fragment.
    view7f0903fb.setOnClickListener(null);
    view7f0903fb = null;
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
  }
}
