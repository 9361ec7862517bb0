/*
 * Connects AdReadRewardDialog's ten view fields to views found by id in its window. It sends taps
 * on the play button, the three close icons and the watch-video label to
 * AdReadRewardDialog.onViewClicked. The two-argument constructor does every lookup and sets up
 * every listener; unbind undoes this once by nulling the fields and removing the five listeners it
 * stored.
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

public class AdReadRewardDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and used as the marker that binding is still active.
   */
  private AdReadRewardDialog target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View btnPlayView;
  private View imgCloseView;
  private View imgTopCloseView;
  private View imgBottomCloseView;
  private View textWatchVideoView;

  public AdReadRewardDialog_ViewBinding(AdReadRewardDialog target) {
    // Searches from the dialog's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AdReadRewardDialog_ViewBinding(final AdReadRewardDialog target, View source) {
    this.target = target;

    View view;
    // Lookups are required: an absent id fails during binding, and the quoted text names the field
    // in that error.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
    target.imageAdIcon = Utils.findRequiredViewAsType(source, R.id.imageAdIcon, "field 'imageAdIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // For each clickable view, one lookup serves both the typed field cast and the listener setup.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", TextView.class);
    btnPlayView = view;
    // ButterKnife's debouncing listener ignores a quick repeat tap until it re-enables itself,
    // then passes the view to onViewClicked, where the id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_top_close, "field 'imgTopclose' and method 'onViewClicked'");
    target.imgTopclose = Utils.castView(view, R.id.img_top_close, "field 'imgTopclose'", ImageView.class);
    imgTopCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bottom_close, "field 'imgBottomClose' and method 'onViewClicked'");
    target.imgBottomClose = Utils.castView(view, R.id.img_bottom_close, "field 'imgBottomClose'", ImageView.class);
    imgBottomCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imageAdPlace is not clickable, so it needs only the typed lookup.
    target.imageAdPlace = Utils.findRequiredViewAsType(source, R.id.imageAdPlace, "field 'imageAdPlace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_watch_video, "field 'mTextWatchVideo' and method 'onViewClicked'");
    target.mTextWatchVideo = Utils.castView(view, R.id.text_watch_video, "field 'mTextWatchVideo'", TextView.class);
    textWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdReadRewardDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the dialog's references to its views.
    target.adContainer = null;
    target.imageAdIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.btnPlay = null;
    target.imgClose = null;
    target.imgTopclose = null;
    target.imgBottomClose = null;
    target.imageAdPlace = null;
    target.mTextWatchVideo = null;

    // Removing each listener drops the view's reference to the dialog, and the stored view is then
    // cleared as well.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgTopCloseView.setOnClickListener(null);
    imgTopCloseView = null;
    imgBottomCloseView.setOnClickListener(null);
    imgBottomCloseView = null;
    textWatchVideoView.setOnClickListener(null);
    textWatchVideoView = null;
  }
}
