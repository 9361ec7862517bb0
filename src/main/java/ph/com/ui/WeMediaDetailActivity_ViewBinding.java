/*
 * Fills the view fields of a WeMediaDetailActivity by looking up each layout ID in a given view
 * tree, and attaches click handlers to the interactive views. Each handler is a debounced listener
 * that passes the clicked view to the activity's onViewClicked, except the close-credits button,
 * which calls closeCredits. The views that got a listener are also kept in fields of this binder
 * so unbind can detach them later. The binder must be built after the activity's layout is in
 * place, because every lookup is required, and unbind may run only once.
 */
package ph.com.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.tablayout.CommonTabLayout;
import com.wowo.kjt.library.RoundNumberProgressBar;

import ph.com.calnovik.R;
import ph.com.selsalor.TagContainerLayout;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.KmWebView;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.LoopFrameLayout;
import ph.com.zalrefen.ObservableScrollView;
import ph.com.zalrefen.SuperSwipeRefreshLayout;

public class WeMediaDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private WeMediaDetailActivity target;

  /**
   * Each view that received a click listener is kept here only so unbind can remove that listener.
   * Eight of these views have no matching field on the activity, so this binder holds the only
   * reference to them.
   */
  private View profileImgClickView;
  private View btnSquareMediaFollowClickView;
  private View llDisLikeClickView;
  private View llLikeClickView;
  private View toolbarProfileImgClickView;
  private View btnCommentSubmitClickView;
  private View closeCreditsClickView;
  private View basenewsfragmentShareRlClickView;
  private View basenewsfragmentCommentRlClickView;
  private View loadingBackClickView;
  private View tryRefreshClickView;
  private View basenewsfragmentFavouriteRlClickView;
  private View backClickView;
  private View basenewsfragmentEditTextLayoutClickView;
  private View basenewsfragmentShareMessagerClickView;

  /**
   * Uses the window's decor view as the search root, so every ID is looked up across the whole
   * window. The activity's content view must already be set, or the first required lookup throws.
   */
  public WeMediaDetailActivity_ViewBinding(WeMediaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view. Every lookup below is required, so a layout that lacks one
   * of these IDs, or holds a view of a different type under it, fails with an
   * IllegalStateException whose message includes the quoted field or method description.
   */
  public WeMediaDetailActivity_ViewBinding(WeMediaDetailActivity target, View source) {
    this.target = target;

    // Plain fields use findRequiredViewAsType, which finds the view and casts it to the field's
    // type in one call.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.text_wemedia_detail_zan = Utils.findRequiredViewAsType(source, R.id.text_wemedia_detail_zan, "field 'text_wemedia_detail_zan'", TextView.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", LineLimitTextView.class);
    // One holder is reused for each clickable view, so the same reference can be cast into a
    // field, stored for unbind and given a listener.
    View view;
    // The description names both the field and the handler method, so a missing-view error points
    // at both bindings.
    view = Utils.findRequiredView(source, R.id.profile_img, "field 'profileImg' and method 'onViewClicked'");
    target.profileImg = Utils.castView(view, R.id.profile_img, "field 'profileImg'", CircleImageView.class);
    // Stored apart from target.profileImg because unbind nulls the activity field before it
    // detaches the listeners.
    profileImgClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // finished its main-thread pass. Quick double taps on this view, or on any other debounced
    // view, therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can tell this source apart from the
        // other views that share the same handler.
        target.onViewClicked(p0);
      }
    });
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextView.class);
    // The follow button shares the onViewClicked handler with the profile picture and the other
    // controls bound this way.
    view = Utils.findRequiredView(source, R.id.btn_square_media_follow, "field 'btnSquareMediaFollow' and method 'onViewClicked'");
    target.btnSquareMediaFollow = Utils.castView(view, R.id.btn_square_media_follow, "field 'btnSquareMediaFollow'", TextView.class);
    btnSquareMediaFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.profileTime = Utils.findRequiredViewAsType(source, R.id.profile_time, "field 'profileTime'", TextView.class);
    target.toolbar_profile_follower = Utils.findRequiredViewAsType(source, R.id.toolbar_profile_follower, "field 'toolbar_profile_follower'", TextView.class);
    target.toolbar_profile_name = Utils.findRequiredViewAsType(source, R.id.toolbar_profile_name, "field 'toolbar_profile_name'", TextView.class);
    target.toolbar_square_media_follow = Utils.findRequiredViewAsType(source, R.id.toolbar_square_media_follow, "field 'toolbar_square_media_follow'", TextView.class);
    // The field name differs from the layout ID; the layout must contain longMediaContent for this
    // lookup to succeed.
    target.mKmWebView = Utils.findRequiredViewAsType(source, R.id.longMediaContent, "field 'mKmWebView'", KmWebView.class);
    target.topRoot = Utils.findRequiredViewAsType(source, R.id.topRoot, "field 'topRoot'", RelativeLayout.class);
    target.relative_hide = Utils.findRequiredViewAsType(source, R.id.relative_hide, "field 'relative_hide'", RelativeLayout.class);
    target.frameLoading = Utils.findRequiredViewAsType(source, R.id.frameLoading, "field 'frameLoading'", LinearLayout.class);
    target.mCommentET = Utils.findRequiredViewAsType(source, R.id.basenewsfragment_comment_et, "field 'mCommentET'", EditText.class);
    target.baseNews_fragment_comments_num = Utils.findRequiredViewAsType(source, R.id.baseNews_fragment_comments_num, "field 'baseNews_fragment_comments_num'", TextView.class);
    target.mRecommendListView = Utils.findRequiredViewAsType(source, R.id.basenewsfragment_recommend_lv, "field 'mRecommendListView'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.relative_video_layout = Utils.findRequiredViewAsType(source, R.id.relative_video_layout, "field 'relative_video_layout'", RelativeLayout.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.commonnews_taglayout, "field 'mTagLayout'", TagContainerLayout.class);
    target.mLikeIconfont = Utils.findRequiredViewAsType(source, R.id.commonnews_like_iconfont, "field 'mLikeIconfont'", ImageView.class);
    // The dislike and like rows each bind both a field and a click handler. Their icons, counts
    // and animation views are bound further down as plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.ll_dislike, "field 'llDisLike' and method 'onViewClicked'");
    target.llDisLike = Utils.castView(view, R.id.ll_dislike, "field 'llDisLike'", LinearLayout.class);
    llDisLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    llLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIconUnLike = Utils.findRequiredViewAsType(source, R.id.commonnews_unlike_iconfont, "field 'mIconUnLike'", ImageView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mLikeCount'", TextView.class);
    target.mUnLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_unlike_count, "field 'mUnLikeCount'", TextView.class);
    target.mFavouriteIconDownLoad = Utils.findRequiredViewAsType(source, R.id.basenewsfragment_favourite_download_iconfont, "field 'mFavouriteIconDownLoad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_profile_img, "field 'toolbar_profile_img' and method 'onViewClicked'");
    target.toolbar_profile_img = Utils.castView(view, R.id.toolbar_profile_img, "field 'toolbar_profile_img'", ImageView.class);
    toolbarProfileImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.userinfo, "field 'userInfo'", RelativeLayout.class);
    target.linerComment = Utils.findRequiredViewAsType(source, R.id.linerCommentEt, "field 'linerComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_comment_submit, "field 'btn_comment_submit' and method 'onViewClicked'");
    target.btn_comment_submit = Utils.castView(view, R.id.btn_comment_submit, "field 'btn_comment_submit'", TextView.class);
    btnCommentSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with findRequiredView and no cast, so bottomControlLayout is typed as a plain View.
    // The same holds for floatWindow, shareCreditsView and ad_white_bg_line.
    target.bottomControlLayout = Utils.findRequiredView(source, R.id.bottom_control_layout, "field 'bottomControlLayout'");
    target.mBaseNewsScrollView = Utils.findRequiredViewAsType(source, R.id.basenewsfragment_scrollview, "field 'mBaseNewsScrollView'", ObservableScrollView.class);
    target.empty_story_removed = Utils.findRequiredViewAsType(source, R.id.empty_story_removed, "field 'empty_story_removed'", LinearLayout.class);
    target.network_error_root = Utils.findRequiredViewAsType(source, R.id.network_error_root, "field 'network_error_root'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.basenewsfragment_refreshlayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.basenewsfragment_comment_lv, "field 'mCommentListView'", ListView.class);
    target.mCommentNullInfoLayout = Utils.findRequiredViewAsType(source, R.id.basenewsfragment_comment_null_info, "field 'mCommentNullInfoLayout'", LinearLayout.class);
    target.shareEarn = Utils.findRequiredViewAsType(source, R.id.shareEarn, "field 'shareEarn'", TextView.class);
    target.mLayoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'mLayoutLeft'", RelativeLayout.class);
    target.floatWindow = Utils.findRequiredView(source, R.id.float_window, "field 'floatWindow'");
    target.linerContentWithAd = Utils.findRequiredViewAsType(source, R.id.linerContentWithAd, "field 'linerContentWithAd'", LinearLayout.class);
    target.shareCreditsView = Utils.findRequiredView(source, R.id.shareCreditsView, "field 'shareCreditsView'");
    // closeCredits takes no argument, so this listener drops the clicked view instead of
    // forwarding it.
    view = Utils.findRequiredView(source, R.id.closeCredits, "field 'closeCreditsView' and method 'closeCredits'");
    target.closeCreditsView = Utils.castView(view, R.id.closeCredits, "field 'closeCreditsView'", ImageView.class);
    closeCreditsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCredits();
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieFollow, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.toolbar_lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.toolbar_lottieFollow, "field 'toolbar_lottieAnimationView'", LottieAnimationView.class);
    target.lottieAnimationViewZan = Utils.findRequiredViewAsType(source, R.id.lottieViewZan, "field 'lottieAnimationViewZan'", LottieAnimationView.class);
    target.lottieAnimationViewUnlike = Utils.findRequiredViewAsType(source, R.id.lottieView_unlike, "field 'lottieAnimationViewUnlike'", LottieAnimationView.class);
    target.ad_white_bg_line = Utils.findRequiredView(source, R.id.white_bg_lin, "field 'ad_white_bg_line'");
    target.mRoundNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.round_number_progress, "field 'mRoundNumberProgressBar'", RoundNumberProgressBar.class);
    target.mImageRedPack = Utils.findRequiredViewAsType(source, R.id.image_red_pack, "field 'mImageRedPack'", ImageView.class);
    target.mTextCredit = Utils.findRequiredViewAsType(source, R.id.text_credits, "field 'mTextCredit'", TextView.class);
    target.relativeFloat = Utils.findRequiredViewAsType(source, R.id.relativeFloat, "field 'relativeFloat'", RelativeLayout.class);
    target.textFloat = Utils.findRequiredViewAsType(source, R.id.textFloat, "field 'textFloat'", TextView.class);
    target.mLoopFrameLayout = Utils.findRequiredViewAsType(source, R.id.loopFramelayout, "field 'mLoopFrameLayout'", LoopFrameLayout.class);
    // From here on, views are bound only for clicks. No activity field receives them, so the
    // description names just the method, and the stored click-view field is the only reference
    // kept.
    view = Utils.findRequiredView(source, R.id.basenewsfragment_share_rl, "method 'onViewClicked'");
    basenewsfragmentShareRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basenewsfragment_comment_rl, "method 'onViewClicked'");
    basenewsfragmentCommentRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loadingBack, "method 'onViewClicked'");
    loadingBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tryRefresh, "method 'onViewClicked'");
    tryRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basenewsfragment_favourite_rl, "method 'onViewClicked'");
    basenewsfragmentFavouriteRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back also goes through onViewClicked here, whereas the follower list screen gives its back
    // view a handler of its own.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basenewsfragment_edittext_layout, "method 'onViewClicked'");
    basenewsfragmentEditTextLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basenewsfragment_share_messager, "method 'onViewClicked'");
    basenewsfragmentShareMessagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else. A repeated
    // call then hits the null check and throws instead of touching the views a second time.
    WeMediaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field bound above is nulled, so the activity no longer holds these views after
    // unbinding. The eight click-only views have no activity field to clear.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.text_wemedia_detail_zan = null;
    target.video_title = null;
    target.profileImg = null;
    target.profileName = null;
    target.btnSquareMediaFollow = null;
    target.profileTime = null;
    target.toolbar_profile_follower = null;
    target.toolbar_profile_name = null;
    target.toolbar_square_media_follow = null;
    target.mKmWebView = null;
    target.topRoot = null;
    target.relative_hide = null;
    target.frameLoading = null;
    target.mCommentET = null;
    target.baseNews_fragment_comments_num = null;
    target.mRecommendListView = null;
    target.toolbar = null;
    target.relative_video_layout = null;
    target.mTagLayout = null;
    target.mLikeIconfont = null;
    target.llDisLike = null;
    target.llLike = null;
    target.mIconUnLike = null;
    target.mLikeCount = null;
    target.mUnLikeCount = null;
    target.mFavouriteIconDownLoad = null;
    target.toolbar_profile_img = null;
    target.userInfo = null;
    target.linerComment = null;
    target.btn_comment_submit = null;
    target.bottomControlLayout = null;
    target.mBaseNewsScrollView = null;
    target.empty_story_removed = null;
    target.network_error_root = null;
    target.mRefreshLayout = null;
    target.mCommentListView = null;
    target.mCommentNullInfoLayout = null;
    target.shareEarn = null;
    target.mLayoutLeft = null;
    target.floatWindow = null;
    target.linerContentWithAd = null;
    target.shareCreditsView = null;
    target.closeCreditsView = null;
    target.lottieAnimationView = null;
    target.toolbar_lottieAnimationView = null;
    target.lottieAnimationViewZan = null;
    target.lottieAnimationViewUnlike = null;
    target.ad_white_bg_line = null;
    target.mRoundNumberProgressBar = null;
    target.mImageRedPack = null;
    target.mTextCredit = null;
    target.relativeFloat = null;
    target.textFloat = null;
    target.mLoopFrameLayout = null;

    // Each anonymous listener captured the activity, so a listener left in place would still call
    // into it after unbinding. The listener is removed first, and only then is the stored
    // reference set to null, because the reference is needed to reach the view.
    profileImgClickView.setOnClickListener(null);
    profileImgClickView = null;
    btnSquareMediaFollowClickView.setOnClickListener(null);
    btnSquareMediaFollowClickView = null;
    llDisLikeClickView.setOnClickListener(null);
    llDisLikeClickView = null;
    llLikeClickView.setOnClickListener(null);
    llLikeClickView = null;
    toolbarProfileImgClickView.setOnClickListener(null);
    toolbarProfileImgClickView = null;
    btnCommentSubmitClickView.setOnClickListener(null);
    btnCommentSubmitClickView = null;
    closeCreditsClickView.setOnClickListener(null);
    closeCreditsClickView = null;
    basenewsfragmentShareRlClickView.setOnClickListener(null);
    basenewsfragmentShareRlClickView = null;
    basenewsfragmentCommentRlClickView.setOnClickListener(null);
    basenewsfragmentCommentRlClickView = null;
    loadingBackClickView.setOnClickListener(null);
    loadingBackClickView = null;
    tryRefreshClickView.setOnClickListener(null);
    tryRefreshClickView = null;
    basenewsfragmentFavouriteRlClickView.setOnClickListener(null);
    basenewsfragmentFavouriteRlClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    basenewsfragmentEditTextLayoutClickView.setOnClickListener(null);
    basenewsfragmentEditTextLayoutClickView = null;
    basenewsfragmentShareMessagerClickView.setOnClickListener(null);
    basenewsfragmentShareMessagerClickView = null;
  }
}
