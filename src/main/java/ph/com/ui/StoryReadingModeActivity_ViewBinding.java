/*
 * Connects StoryReadingModeActivity to its layout. The constructor finds the two check boxes and
 * two row layouts in the source view and casts them into the activity's fields. It also gives each
 * one a DebouncingOnClickListener that forwards to onViewClicked. Each found view is kept in its
 * own field so unbind can later detach its listener. unbind clears the activity's fields and those
 * listeners, and a second call throws IllegalStateException.
 */
package ph.com.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class StoryReadingModeActivity_ViewBinding implements Unbinder {
  private StoryReadingModeActivity target;

  private View view7f09056c;

  private View view7f09056d;

  private View view7f09042b;

  private View view7f09042c;

  public StoryReadingModeActivity_ViewBinding(StoryReadingModeActivity target) {
    // Binds against the window's decor view, so the activity's content must already be in place; a
    // lookup of an absent id fails.
    this(target, target.getWindow().getDecorView());
  }

  public StoryReadingModeActivity_ViewBinding(final StoryReadingModeActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a failed lookup reports which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.webview_radio, "field 'webviewRadio' and method 'onViewClicked'");
    target.webviewRadio = Utils.castView(view, R.id.webview_radio, "field 'webviewRadio'", CheckBox.class);
    view7f09056c = view;
    // All four listeners call the same onViewClicked, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.webview_readingmode_rl, "field 'webviewReadingmodeRl' and method 'onViewClicked'");
    target.webviewReadingmodeRl = Utils.castView(view, R.id.webview_readingmode_rl, "field 'webviewReadingmodeRl'", RelativeLayout.class);
    view7f09056d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.snippet_radio, "field 'snippetRadio' and method 'onViewClicked'");
    target.snippetRadio = Utils.castView(view, R.id.snippet_radio, "field 'snippetRadio'", CheckBox.class);
    view7f09042b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.snippet_readingmodel_rl, "field 'snippetReadingmodelRl' and method 'onViewClicked'");
    target.snippetReadingmodelRl = Utils.castView(view, R.id.snippet_readingmodel_rl, "field 'snippetReadingmodelRl'", RelativeLayout.class);
    view7f09042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StoryReadingModeActivity target = this.target;
    // target is nulled before anything else, so any repeated call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewRadio = null;
    target.webviewReadingmodeRl = null;
    target.snippetRadio = null;
    target.snippetReadingmodelRl = null;

    // Removing each listener drops the views' reference to the anonymous listener that calls back
    // into target.
    view7f09056c.setOnClickListener(null);
    view7f09056c = null;
    view7f09056d.setOnClickListener(null);
    view7f09056d = null;
    view7f09042b.setOnClickListener(null);
    view7f09042b = null;
    view7f09042c.setOnClickListener(null);
    view7f09042c = null;
  }
}
