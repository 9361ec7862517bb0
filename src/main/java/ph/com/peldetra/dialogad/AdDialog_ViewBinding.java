/*
 * Binds AdDialog's seven view fields to views in its window by id and routes taps on the play
 * button and skip area to AdDialog.onViewClicked. The two-argument constructor does every lookup,
 * casting each view to its field's type. unbind reverses this once, clearing the fields and the
 * two click listeners.
 */
package ph.com.peldetra.dialogad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class AdDialog_ViewBinding implements Unbinder {
  private AdDialog target;

  private View btnPlayView;
  private View btnTapSkipView;

  /**
   * Uses the dialog's decor view as the search root, so setContentView must already have run.
   */
  public AdDialog_ViewBinding(AdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdDialog_ViewBinding(final AdDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id fails here, and the quoted text names the field in
    // that error.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
    target.imageAdIcon = Utils.findRequiredViewAsType(source, R.id.imageAdIcon, "field 'imageAdIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", TextView.class);
    // The clickable view is kept only so unbind can later detach its listener.
    btnPlayView = view;
    // ButterKnife's debouncing listener ignores a quick repeat tap until it re-enables itself,
    // then forwards the view to onViewClicked on the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tap_skip, "field 'btn_tap_skip' and method 'onViewClicked'");
    target.btn_tap_skip = Utils.castView(view, R.id.btn_tap_skip, "field 'btn_tap_skip'", RelativeLayout.class);
    btnTapSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageAdPlace = Utils.findRequiredViewAsType(source, R.id.imageAdPlace, "field 'imageAdPlace'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdDialog target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.imageAdIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.btnPlay = null;
    target.btn_tap_skip = null;
    target.imageAdPlace = null;

    // Detaching the listeners drops the views' references to the dialog before the stored views
    // are cleared.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnTapSkipView.setOnClickListener(null);
    btnTapSkipView = null;
  }
}
