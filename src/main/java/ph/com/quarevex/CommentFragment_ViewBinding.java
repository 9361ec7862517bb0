/*
 * Binds a CommentFragment's views by id onto its fields and routes clicks on the delete and
 * clear-all views to the fragment's onViewClicked through debouncing listeners. The constructor
 * does every lookup and listener hookup at once, so the fragment's fields are usable only after it
 * runs. unbind undoes this: it nulls the fragment's fields, detaches both listeners and drops its
 * own view references. A second unbind call throws because target is already null.
 */
package ph.com.quarevex;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view that was bound as
   * deleteTV.
   */
  private View deleteTVView;

  /**
   * The clear-all view has no field on the fragment, so this is the only reference through which
   * unbind can remove its listener.
   */
  private View clearAllTVView;

  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deleteTV, "field 'deleteTV' and method 'onViewClicked'");
    target.deleteTV = Utils.castView(view, R.id.deleteTV, "field 'deleteTV'", TextView.class);
    deleteTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectAllRootLayout = Utils.findRequiredViewAsType(source, R.id.selectAllRootLayout, "field 'selectAllRootLayout'", NavigationView.class);
    target.networkStateView = Utils.findRequiredViewAsType(source, R.id.info_stateview, "field 'networkStateView'", NetworkStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_snipster_follow, "field 'mRefreshRecyclerLayout'", RefreshRecyclerLayout.class);
    // clearAllTV is looked up only for its click; nothing is assigned on the fragment for it.
    view = Utils.findRequiredView(source, R.id.clearAllTV, "method 'onViewClicked'");
    clearAllTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the already
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteTV = null;
    target.selectAllRootLayout = null;
    target.networkStateView = null;
    target.mRecyclerView = null;
    target.mRefreshRecyclerLayout = null;

    deleteTVView.setOnClickListener(null);
    deleteTVView = null;
    clearAllTVView.setOnClickListener(null);
    clearAllTVView = null;
  }
}
