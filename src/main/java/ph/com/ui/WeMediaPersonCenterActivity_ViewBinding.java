package ph.com.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;

/**
 * ButterKnife binding for the author page: assigns its view fields and routes back, the edit or
 * follow button and both counts to onViewClicked.
 */
public class WeMediaPersonCenterActivity_ViewBinding implements Unbinder {
  private WeMediaPersonCenterActivity target;

  private View backView;
  private View editView;
  private View followingCountView;
  private View followerCountView;

  public WeMediaPersonCenterActivity_ViewBinding(WeMediaPersonCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeMediaPersonCenterActivity_ViewBinding(final WeMediaPersonCenterActivity target, View source) {
    this.target = target;

    View view;
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.text_Edit, "field 'textEdit' and method 'onViewClicked'");
    target.textEdit = Utils.castView(view, R.id.text_Edit, "field 'textEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(click);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_following_count, "field 'mTextFollowingCount' and method 'onViewClicked'");
    target.mTextFollowingCount = Utils.castView(view, R.id.text_following_count, "field 'mTextFollowingCount'", TextView.class);
    followingCountView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.text_follower_count, "field 'mTextFollowerCount' and method 'onViewClicked'");
    target.mTextFollowerCount = Utils.castView(view, R.id.text_follower_count, "field 'mTextFollowerCount'", TextView.class);
    followerCountView = view;
    view.setOnClickListener(click);
    target.mTextPost = Utils.findRequiredViewAsType(source, R.id.text_post, "field 'mTextPost'", TextView.class);
    target.relative_hide = Utils.findRequiredViewAsType(source, R.id.relative_hide, "field 'relative_hide'", RelativeLayout.class);
    target.smallAvatar = Utils.findRequiredViewAsType(source, R.id.ibtn_title_ico, "field 'smallAvatar'", CircleImageView.class);
    target.toolbar_nameTV = Utils.findRequiredViewAsType(source, R.id.toolbar_nameTV, "field 'toolbar_nameTV'", TextView.class);
    target.toolbarttt = Utils.findRequiredViewAsType(source, R.id.toolbarttt, "field 'toolbarttt'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WeMediaPersonCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textEdit = null;
    target.appBarLayout = null;
    target.mViewPager = null;
    target.avatar = null;
    target.nameTV = null;
    target.mTextFollowingCount = null;
    target.mTextFollowerCount = null;
    target.mTextPost = null;
    target.relative_hide = null;
    target.smallAvatar = null;
    target.toolbar_nameTV = null;
    target.toolbarttt = null;

    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
    followingCountView.setOnClickListener(null);
    followingCountView = null;
    followerCountView.setOnClickListener(null);
    followerCountView = null;
  }
}
