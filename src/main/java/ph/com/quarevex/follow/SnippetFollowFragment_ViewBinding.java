/*
 * Binds a SnippetFollowFragment's fields to the views of its layout with ButterKnife. Six views
 * are looked up by id and assigned directly, and btn_explore is stored as mExplore with a
 * debounced listener that calls clickExplore. unbind nulls all seven fields, detaches that
 * listener and throws if called twice. Because of this, the fragment's onRefresh fetches
 * networkStateView again when it is null.
 */
package ph.com.quarevex.follow;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;

public class SnippetFollowFragment_ViewBinding implements Unbinder {

  private SnippetFollowFragment target;

  private View view7f0900af;

  public SnippetFollowFragment_ViewBinding(final SnippetFollowFragment target, View source) {
    this.target = target;

    View view;
    // Throws when a required id is missing or its view has another class, so the layout must
    // contain each of these ids.
    target.mTopTipsView = Utils.findRequiredViewAsType(source, R.id.net_tips, "field 'mTopTipsView'", LinearLayout.class);
    target.mTopTipsTextView = Utils.findRequiredViewAsType(source, R.id.net_tip_tv, "field 'mTopTipsTextView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.squareRecycleView, "field 'mListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_snipster_follow, "field 'mRefreshLayout'", RefreshLayout.class);
    target.view_refresh_loading_footer = Utils.findRequiredViewAsType(source, R.id.view_refresh_loading_footer, "field 'view_refresh_loading_footer'", RelativeLayout.class);
    target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
    view = Utils.findRequiredView(source, R.id.btn_explore, "field 'mExplore' and method 'clickExplore'");
    target.mExplore = Utils.castView(view, R.id.btn_explore, "field 'mExplore'", Button.class);
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExplore();
      }
    });
  }

  @Override
  public void unbind() {
    SnippetFollowFragment target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTipsView = null;
    target.mTopTipsTextView = null;
    target.mListView = null;
    target.mRefreshLayout = null;
    target.view_refresh_loading_footer = null;
    target.networkStateView = null;
    target.mExplore = null;

    // view7f0900af is kept from construction so that this listener can be cleared.
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
