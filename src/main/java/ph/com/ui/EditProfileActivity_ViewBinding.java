/*
 * Binds the edit-profile screen's views to fields of EditProfileActivity and sends clicks on seven
 * of them to the activity's single onViewClicked method, which gets the clicked view and must tell
 * the views apart by itself. The constructor looks up each view under the source view. It stores
 * the view in the target's field and in a private field here, then attaches a debouncing click
 * listener. unbind undoes all of this and may run only once; a second call throws.
 */
package ph.com.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared, which the check in unbind relies
   * on.
   */
  private EditProfileActivity target;

  /**
   * Each viewNNNN field keeps a clickable view so that unbind can detach its listener after the
   * target's fields are nulled. The view held in view2131297167 has no target field and is
   * reachable only through this reference.
   */
  private View view2131296394;

  private View view2131296877;

  private View view2131296855;

  private View view2131296345;

  private View view2131296900;

  private View view2131296868;

  private View view2131296908;

  private View view2131297167;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    // Reused for each lookup. findRequiredView throws IllegalStateException quoting the
    // description string if the id is absent, and castView throws if the view is not of the
    // requested class.
    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarIV' and method 'onViewClicked'");
    target.mAvatarIV = Utils.castView(view, R.id.avatar, "field 'mAvatarIV'", CircleImageView.class);
    view2131296394 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter rather than this.target, so the call does not
        // depend on the field; unbind removes the listener instead.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nicknameTV, "field 'nicknameTV' and method 'onViewClicked'");
    target.nicknameTV = Utils.castView(view, R.id.nicknameTV, "field 'nicknameTV'", TextView.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.genderTV, "field 'genderTV' and method 'onViewClicked'");
    target.genderTV = Utils.castView(view, R.id.genderTV, "field 'genderTV'", TextView.class);
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthdayTV, "field 'birthdayTV' and method 'onViewClicked'");
    target.birthdayTV = Utils.castView(view, R.id.birthdayTV, "field 'birthdayTV'", TextView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regionTV, "field 'regionTV' and method 'onViewClicked'");
    target.regionTV = Utils.castView(view, R.id.regionTV, "field 'regionTV'", TextView.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobileTV, "field 'mobileTV' and method 'onViewClicked'");
    target.mobileTV = Utils.castView(view, R.id.mobileTV, "field 'mobileTV'", TextView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailTV, "field 'emailTV' and method 'onViewClicked'");
    target.emailTV = Utils.castView(view, R.id.emailTV, "field 'emailTV'", TextView.class);
    view2131296908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // text_photo is bound only for its click, which shares onViewClicked with the avatar and the
    // text rows above.
    view = Utils.findRequiredView(source, R.id.text_photo, "method 'onViewClicked'");
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before anything else, so a repeated unbind hits the check and
    // throws instead of nulling twice.
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mAvatarIV = null;
    target.nicknameTV = null;
    target.genderTV = null;
    target.birthdayTV = null;
    target.regionTV = null;
    target.mobileTV = null;
    target.emailTV = null;

    // Detaching each listener drops the anonymous listener that holds the activity, so the views
    // no longer reach it after unbind.
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
  }
}
