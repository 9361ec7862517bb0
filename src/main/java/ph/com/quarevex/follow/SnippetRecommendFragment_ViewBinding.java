/*
 * Binds the fragment's view fields to views found by id under the given root view. It also sets
 * click listeners on the start-reading button and on the more link, which call the fragment's
 * btnStartReading and clickMore. unbind clears every bound field and both listeners, and a second
 * call throws IllegalStateException.
 */
package ph.com.quarevex.follow;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class SnippetRecommendFragment_ViewBinding implements Unbinder {
  private SnippetRecommendFragment target;

  /**
   * Kept so that unbind can remove the start-reading button's listener.
   */
  private View view7f0900a5;

  /**
   * Kept so that unbind can remove the more link's listener.
   */
  private View view7f090482;

  public SnippetRecommendFragment_ViewBinding(final SnippetRecommendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
    target.mTopTipsView = Utils.findRequiredViewAsType(source, R.id.net_tips, "field 'mTopTipsView'", LinearLayout.class);
    target.mTopTipsTextview = Utils.findRequiredViewAsType(source, R.id.net_tip_tv, "field 'mTopTipsTextview'", TextView.class);
    target.mRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecommendRecyclerView'", RecyclerView.class);
    target.mRecommendRefreshRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRecommendRefreshRecyclerLayout'", RefreshRecyclerLayout.class);
    target.mClassificaitonRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerViewTab, "field 'mClassificaitonRecycleView'", RecyclerView.class);
    target.linerRecommend = Utils.findRequiredViewAsType(source, R.id.linerRecommend, "field 'linerRecommend'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The button is both a field and a click target, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btnStartReading, "field 'btnStartReading' and method 'btnStartReading'");
    target.btnStartReading = Utils.castView(view, R.id.btnStartReading, "field 'btnStartReading'", Button.class);
    view7f0900a5 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap runs
    // the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnStartReading();
      }
    });
    // textMore has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.textMore, "method 'clickMore'");
    view7f090482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
  }

  @Override
  public void unbind() {
    SnippetRecommendFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on these fields guard callbacks that arrive after this point.
    target.networkStateView = null;
    target.mTopTipsView = null;
    target.mTopTipsTextview = null;
    target.mRecommendRecyclerView = null;
    target.mRecommendRefreshRecyclerLayout = null;
    target.mClassificaitonRecycleView = null;
    target.linerRecommend = null;
    target.nestedScrollView = null;
    target.btnStartReading = null;

    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f090482.setOnClickListener(null);
    view7f090482 = null;
  }
}
