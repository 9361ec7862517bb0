package ph.com.quarevex.wemedia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * ButterKnife binding for the author's article list: its refresh layout, list and state view.
 */
public class PersonCenterArticlesFragment_ViewBinding implements Unbinder {
  private PersonCenterArticlesFragment target;

  public PersonCenterArticlesFragment_ViewBinding(PersonCenterArticlesFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_video_list, "field 'mRefreshLayout'", RefreshRecyclerLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
  }

  @Override
  public void unbind() {
    PersonCenterArticlesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.networkStateView = null;
  }
}
