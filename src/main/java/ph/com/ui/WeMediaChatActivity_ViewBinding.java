/*
 * Connects WeMediaChatActivity's view fields to the views with matching ids and routes their
 * clicks. The constructor looks up each id under the source view, casts it to the field's type and
 * stores it on the target; for seven of the views it also installs a debouncing listener that
 * calls target.onViewClicked. Those seven views are kept in fields so unbind can detach their
 * listeners. unbind clears every bound field and listener and may run only once per instance.
 */
package ph.com.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class WeMediaChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; null after unbind.
   */
  private WeMediaChatActivity target;

  /**
   * These seven view fields exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View backView;
  private View commentEtView;
  private View submitTopView;
  private View openCommentView;
  private View submitView;
  private View commentControlView;
  private View menuView;

  public WeMediaChatActivity_ViewBinding(WeMediaChatActivity target) {
    // Uses the window's decor view, so it must run after the content layout is set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WeMediaChatActivity_ViewBinding(final WeMediaChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view; the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step with findRequiredViewAsType.
    target.toobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'toobar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commentET, "field 'commentET' and method 'onViewClicked'");
    target.commentET = Utils.castView(view, R.id.commentET, "field 'commentET'", EditText.class);
    commentEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wemedia_comment_submit_top, "field 'btnWemediaCommentSubmitTop' and method 'onViewClicked'");
    target.btnWemediaCommentSubmitTop = Utils.castView(view, R.id.btn_wemedia_comment_submit_top, "field 'btnWemediaCommentSubmitTop'", Button.class);
    submitTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openCommentET, "field 'openCommentET' and method 'onViewClicked'");
    target.openCommentET = Utils.castView(view, R.id.openCommentET, "field 'openCommentET'", TextView.class);
    openCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wemedia_comment_submit, "field 'btnWemediaCommentSubmit' and method 'onViewClicked'");
    target.btnWemediaCommentSubmit = Utils.castView(view, R.id.btn_wemedia_comment_submit, "field 'btnWemediaCommentSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentControlLayout, "field 'commentControlLayout' and method 'onViewClicked'");
    target.commentControlLayout = Utils.castView(view, R.id.commentControlLayout, "field 'commentControlLayout'", LinearLayout.class);
    commentControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_wemedia_chat_title, "field 'mTitle'", TextView.class);
    // The menu icon is bound to mMenu, but its clicks arrive in onViewClicked under the image_menu
    // id.
    view = Utils.findRequiredView(source, R.id.image_menu, "field 'mMenu' and method 'onViewClicked'");
    target.mMenu = Utils.castView(view, R.id.image_menu, "field 'mMenu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textWeMediaMessageTime = Utils.findRequiredViewAsType(source, R.id.text_wemedia_message_time, "field 'textWeMediaMessageTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WeMediaChatActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views after unbinding.
    target.back = null;
    target.toobar = null;
    target.mRecyclerView = null;
    target.commentET = null;
    target.btnWemediaCommentSubmitTop = null;
    target.openCommentET = null;
    target.btnWemediaCommentSubmit = null;
    target.commentControlLayout = null;
    target.frameLayout = null;
    target.mTitle = null;
    target.mMenu = null;
    target.textWeMediaMessageTime = null;

    // Each listener is removed before its view reference is dropped, so those views no longer call
    // back into the activity.
    backView.setOnClickListener(null);
    backView = null;
    commentEtView.setOnClickListener(null);
    commentEtView = null;
    submitTopView.setOnClickListener(null);
    submitTopView = null;
    openCommentView.setOnClickListener(null);
    openCommentView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    commentControlView.setOnClickListener(null);
    commentControlView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
