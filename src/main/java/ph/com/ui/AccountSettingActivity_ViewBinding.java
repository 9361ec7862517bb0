/*
 * Assigns AccountSettingActivity's seven ButterKnife fields from views found by id in a source
 * view, and nulls them again in unbind. The one-argument constructor uses the window's decor view,
 * so it must run after the content view is set. Utils.findRequiredViewAsType throws when an id is
 * absent or the view is of another type, naming the quoted field in the message.
 */
package ph.com.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.ShSwitchView;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private AccountSettingActivity target;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
    this.target = target;

    target.mNotificationSwitchView = Utils.findRequiredViewAsType(source, R.id.settings_notification, "field 'mNotificationSwitchView'", ShSwitchView.class);
    target.mSoundEffect = Utils.findRequiredViewAsType(source, R.id.settings_sound_effect, "field 'mSoundEffect'", ShSwitchView.class);
    target.mTextImgQuality = Utils.findRequiredViewAsType(source, R.id.text_img_quality, "field 'mTextImgQuality'", TextView.class);
    target.mTextReadMode = Utils.findRequiredViewAsType(source, R.id.text_read_mode, "field 'mTextReadMode'", TextView.class);
    target.mTextCacheSize = Utils.findRequiredViewAsType(source, R.id.text_cache_size, "field 'mTextCacheSize'", TextView.class);
    target.mTextPush = Utils.findRequiredViewAsType(source, R.id.text_push, "field 'mTextPush'", TextView.class);
    target.mTextSound = Utils.findRequiredViewAsType(source, R.id.text_sound, "field 'mTextSound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationSwitchView = null;
    target.mSoundEffect = null;
    target.mTextImgQuality = null;
    target.mTextReadMode = null;
    target.mTextCacheSize = null;
    target.mTextPush = null;
    target.mTextSound = null;
  }
}
