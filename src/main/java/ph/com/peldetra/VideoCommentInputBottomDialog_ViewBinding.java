/*
 * Wires click handling for VideoCommentInputBottomDialog. Each of nine views in the dialog's
 * layout is looked up by id and given a debouncing listener that calls onViewClicked with the
 * tapped view. The one-argument constructor searches the dialog window's decor view, so the
 * content view must already be set, and a missing id makes findRequiredView throw. unbind clears
 * every listener and reference, and may be called only once.
 */
package ph.com.peldetra;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class VideoCommentInputBottomDialog_ViewBinding implements Unbinder {
  private VideoCommentInputBottomDialog target;

  private View infoETView;
  private View confirmBtnView;
  private View idPopLayoutView;
  private View idLinerView;
  private View controlLayoutView;
  private View atView;
  private View topicView;
  private View emojiView;
  private View hidekeyboardView;

  public VideoCommentInputBottomDialog_ViewBinding(VideoCommentInputBottomDialog target) {
    // Uses the decor view as the search root, so the dialog's window must already exist and hold
    // the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public VideoCommentInputBottomDialog_ViewBinding(final VideoCommentInputBottomDialog target, View source) {
    this.target = target;

    View view;
    // Every view is required; the description string names the handler in the error raised when
    // the id is not found.
    view = Utils.findRequiredView(source, R.id.infoET, "method 'onViewClicked'");
    infoETView = view;
    // DebouncingOnClickListener drops rapid repeat taps and forwards the others to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern repeats for each id, and every handler calls the single onViewClicked,
    // which switches on the view id.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onViewClicked'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_pop_layout, "method 'onViewClicked'");
    idPopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_liner, "method 'onViewClicked'");
    idLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.at, "method 'onViewClicked'");
    atView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic, "method 'onViewClicked'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji, "method 'onViewClicked'");
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hidekeyboard, "method 'onViewClicked'");
    hidekeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // controlLayout is bound last; its clicks reach onViewClicked but match none of its cases.
    view = Utils.findRequiredView(source, R.id.controlLayout, "method 'onViewClicked'");
    controlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the dialog.
    infoETView.setOnClickListener(null);
    infoETView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    idPopLayoutView.setOnClickListener(null);
    idPopLayoutView = null;
    idLinerView.setOnClickListener(null);
    idLinerView = null;
    atView.setOnClickListener(null);
    atView = null;
    topicView.setOnClickListener(null);
    topicView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    hidekeyboardView.setOnClickListener(null);
    hidekeyboardView = null;
    controlLayoutView.setOnClickListener(null);
    controlLayoutView = null;
  }
}
