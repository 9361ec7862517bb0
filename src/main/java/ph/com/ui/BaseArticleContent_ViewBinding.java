/*
 * Binds BaseArticleContent's loading frame, LoopFrameLayout, two radio buttons and radio group.
 * Clicks on both radio buttons and on the back and image_menu views go to target.onViewClicked
 * through DebouncingOnClickListener, which drops rapid repeat clicks. The four clicked views are
 * kept in fields so unbind can take their listeners off. Missing or wrongly typed views throw at
 * bind time, and a second unbind throws IllegalStateException.
 */
package ph.com.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.LoopFrameLayout;

public class BaseArticleContent_ViewBinding implements Unbinder {
  private BaseArticleContent target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View rbWebView;

  private View rbSnippetView;

  private View backView;

  private View imageMenuView;

  @UiThread
  public BaseArticleContent_ViewBinding(BaseArticleContent target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseArticleContent_ViewBinding(final BaseArticleContent target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click handler.
    View view;
    target.frameLoading = Utils.findRequiredView(source, R.id.frameLoading, "field 'frameLoading'");
    target.mLoopFrameLayout = Utils.findRequiredViewAsType(source, R.id.loopFramelayout, "field 'mLoopFrameLayout'", LoopFrameLayout.class);
    // The description names both the field and the method, so a missing view's error message
    // points at both.
    view = Utils.findRequiredView(source, R.id.rb_Web, "field 'mRadioButtonWeb' and method 'onViewClicked'");
    target.mRadioButtonWeb = Utils.castView(view, R.id.rb_Web, "field 'mRadioButtonWeb'", RadioButton.class);
    rbWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_snippetView, "field 'mRadioButtonSnippetView' and method 'onViewClicked'");
    target.mRadioButtonSnippetView = Utils.castView(view, R.id.rb_snippetView, "field 'mRadioButtonSnippetView'", RadioButton.class);
    rbSnippetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRadioGroupMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRadioGroupMain'", RadioGroup.class);
    // Back and image_menu only get a click handler; no field on target is set for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_menu, "method 'onViewClicked'");
    imageMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseArticleContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLoading = null;
    target.mLoopFrameLayout = null;
    target.mRadioButtonWeb = null;
    target.mRadioButtonSnippetView = null;
    target.mRadioGroupMain = null;

    // Listeners are removed so these views no longer call into the target once it is unbound.
    rbWebView.setOnClickListener(null);
    rbWebView = null;
    rbSnippetView.setOnClickListener(null);
    rbSnippetView = null;
    backView.setOnClickListener(null);
    backView = null;
    imageMenuView.setOnClickListener(null);
    imageMenuView = null;
  }
}
