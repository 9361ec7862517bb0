package ph.com.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.lunbo.BannerRecyclerView;

public class PersonCenterActivity_ViewBinding implements Unbinder {
  private PersonCenterActivity target;
  private View view2131296906;
  private View view2131296551;
  private View view2131296927;
  private View view2131296915;
  private View view2131296428;
  private View view2131296431;
  private View view2131296426;
  private View view2131296425;
  private View view2131296674;
  private View view2131296432;
  private View view2131296435;

  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_edit_profile, "field 'mTextEditProfile' and method 'onViewClicked'");
    target.mTextEditProfile = Utils.castView(view, R.id.text_edit_profile, "field 'mTextEditProfile'", TextView.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img, "field 'mAvatarIv' and method 'onViewClicked'");
    target.mAvatarIv = Utils.castView(view, R.id.head_img, "field 'mAvatarIv'", CircleImageView.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_name, "field 'mTextName' and method 'onViewClicked'");
    target.mTextName = Utils.castView(view, R.id.text_name, "field 'mTextName'", TextView.class);
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.recyclerViewBanner, "field 'recyclerViewBanner'", BannerRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_game_tip, "field 'mTextGameTip' and method 'onViewClicked'");
    target.mTextGameTip = Utils.castView(view, R.id.text_game_tip, "field 'mTextGameTip'", TextView.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_history, "method 'onViewClicked'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_save, "method 'onViewClicked'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_game, "method 'onViewClicked'");
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_feedback, "method 'onViewClicked'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_state, "method 'onViewClicked'");
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_setting, "method 'onViewClicked'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_wallet, "method 'onViewClicked'");
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextEditProfile = null;
    target.mAvatarIv = null;
    target.mTextName = null;
    target.recyclerViewBanner = null;
    target.mTextGameTip = null;

    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
