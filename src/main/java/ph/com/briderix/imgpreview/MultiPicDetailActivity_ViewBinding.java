/*
 * Connects the views of a MultiPicDetailActivity layout to the activity's fields and routes clicks
 * on twelve of them to the activity's single onViewClicked handler. The constructor looks each
 * view up by id under a root view, casts it to the field's declared type and, for clickable ones,
 * attaches a debouncing listener and keeps the view in its own field. unbind reverses this: it
 * clears the activity's view fields, detaches every stored listener and can run only once.
 */
package ph.com.briderix.imgpreview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;

public class MultiPicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MultiPicDetailActivity target;

    /**
     * This field and the other view fields below hold each view that got a click listener, because
     * unbind must reach those views again to detach them, including three that have no field on
     * the activity.
     */
    private View view7f090069;

    private View view7f0904f0;

    private View view7f0904ef;

    private View view7f09030a;

    private View view7f090378;

    private View view7f090261;

    private View view7f090257;

    private View view7f0902e1;

    private View view7f0902e3;

    private View view7f0902c1;

    private View view7f0900fa;

    private View view7f0902b1;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * the required lookups will fail.
     */
    public MultiPicDetailActivity_ViewBinding(MultiPicDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws with the given description string when the id is not found under
     * source, so a layout missing any of these ids fails here rather than later.
     */
    public MultiPicDetailActivity_ViewBinding(final MultiPicDetailActivity target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first because the same reference is needed both for the cast
        // field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
        view7f090069 = view;
        // The debouncing listener drops a click that arrives while a previous click is still being
        // handled, so fast double taps reach onViewClicked once; all listeners call the same
        // method and the activity tells them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler are looked up and cast in one step and need no stored
        // reference.
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
        target.fansCount = Utils.findRequiredViewAsType(source, R.id.fansCount, "field 'fansCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_wemedia_user_unfollowed, "field 'textWemediaUserUnfollowed' and method 'onViewClicked'");
        target.textWemediaUserUnfollowed = Utils.castView(view, R.id.text_wemedia_user_unfollowed, "field 'textWemediaUserUnfollowed'", TextView.class);
        view7f0904f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_wemedia_user_followed, "field 'textWemediaUserFollowed' and method 'onViewClicked'");
        target.textWemediaUserFollowed = Utils.castView(view, R.id.text_wemedia_user_followed, "field 'textWemediaUserFollowed'", TextView.class);
        view7f0904ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
        target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
        view7f09030a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Cast to the activity's own pager subclass, so the layout element with this id must be of
        // that type or the cast fails.
        target.viewpagerId = Utils.findRequiredViewAsType(source, R.id.viewpagerId, "field 'viewpagerId'", ImageDetailViewPager.class);
        target.pageTextId = Utils.findRequiredViewAsType(source, R.id.pageTextId, "field 'pageTextId'", TextView.class);
        target.imageDesc = Utils.findRequiredViewAsType(source, R.id.imageDesc, "field 'imageDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.play_video_openCommentET, "field 'playVideoOpenCommentET' and method 'onViewClicked'");
        target.playVideoOpenCommentET = Utils.castView(view, R.id.play_video_openCommentET, "field 'playVideoOpenCommentET'", TextView.class);
        view7f090378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.playVideoCommentNum = Utils.findRequiredViewAsType(source, R.id.play_video_comment_num, "field 'playVideoCommentNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_news_zan, "field 'itemNewsZan' and method 'onViewClicked'");
        target.itemNewsZan = Utils.castView(view, R.id.item_news_zan, "field 'itemNewsZan'", TextView.class);
        view7f090261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_news_share, "field 'itemNewsShare' and method 'onViewClicked'");
        target.itemNewsShare = Utils.castView(view, R.id.item_news_share, "field 'itemNewsShare'", ImageView.class);
        view7f090257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
        target.playVideoNormalEditCommentLayout = Utils.findRequiredViewAsType(source, R.id.play_video_normal_editComment_layout, "field 'playVideoNormalEditCommentLayout'", LinearLayout.class);
        target.linerComment = Utils.findRequiredViewAsType(source, R.id.linercomment, "field 'linerComment'", LinearLayout.class);
        target.relativeUserInfo = Utils.findRequiredViewAsType(source, R.id.relativeuserinfo, "field 'relativeUserInfo'", RelativeLayout.class);
        target.frame_loading = Utils.findRequiredViewAsType(source, R.id.frame_loading, "field 'frame_loading'", RelativeLayout.class);
        target.networkErrorRoot = Utils.findRequiredViewAsType(source, R.id.networkErrorRoot, "field 'networkErrorRoot'", RelativeLayout.class);
        // Both lottie views are cast to LottieAnimationView, so these layout ids must hold that
        // widget type.
        view = Utils.findRequiredView(source, R.id.lottieFollow, "field 'lottieAnimationView' and method 'onViewClicked'");
        target.lottieAnimationView = Utils.castView(view, R.id.lottieFollow, "field 'lottieAnimationView'", LottieAnimationView.class);
        view7f0902e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.lottieViewZan, "field 'lottieAnimationViewZan' and method 'onViewClicked'");
        target.lottieAnimationViewZan = Utils.castView(view, R.id.lottieViewZan, "field 'lottieAnimationViewZan'", LottieAnimationView.class);
        view7f0902e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound only for its click; the activity has no field for this view, so the reference kept
        // here is the only one unbind can use.
        view = Utils.findRequiredView(source, R.id.linerzan, "method 'onViewClicked'");
        view7f0902c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Also bound only for its click, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        view7f0900fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Last click-only view; like the two above it is reached later solely through the field
        // stored here.
        view = Utils.findRequiredView(source, R.id.liner_comment_num, "method 'onViewClicked'");
        view7f0902b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Must be called at most once; a second call finds target already null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        MultiPicDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so even if a later step throws, the binding counts
        // as already cleared.
        this.target = null;

        // Nulling the activity's view fields lets the views be released while the activity object
        // may still be referenced.
        target.avatar = null;
        target.nameTV = null;
        target.fansCount = null;
        target.textWemediaUserUnfollowed = null;
        target.textWemediaUserFollowed = null;
        target.menu = null;
        target.viewpagerId = null;
        target.pageTextId = null;
        target.imageDesc = null;
        target.playVideoOpenCommentET = null;
        target.playVideoCommentNum = null;
        target.itemNewsZan = null;
        target.itemNewsShare = null;
        target.llState = null;
        target.playVideoNormalEditCommentLayout = null;
        target.linerComment = null;
        target.relativeUserInfo = null;
        target.frame_loading = null;
        target.networkErrorRoot = null;
        target.lottieAnimationView = null;
        target.mFrameLayout = null;
        target.lottieAnimationViewZan = null;

        // Removing each listener stops the views from calling onViewClicked on the activity after
        // unbinding, and nulling the stored reference drops this binding's hold on the view.
        view7f090069.setOnClickListener(null);
        view7f090069 = null;
        view7f0904f0.setOnClickListener(null);
        view7f0904f0 = null;
        view7f0904ef.setOnClickListener(null);
        view7f0904ef = null;
        view7f09030a.setOnClickListener(null);
        view7f09030a = null;
        view7f090378.setOnClickListener(null);
        view7f090378 = null;
        view7f090261.setOnClickListener(null);
        view7f090261 = null;
        view7f090257.setOnClickListener(null);
        view7f090257 = null;
        view7f0902e1.setOnClickListener(null);
        view7f0902e1 = null;
        view7f0902e3.setOnClickListener(null);
        view7f0902e3 = null;
        view7f0902c1.setOnClickListener(null);
        view7f0902c1 = null;
        view7f0900fa.setOnClickListener(null);
        view7f0900fa = null;
        view7f0902b1.setOnClickListener(null);
        view7f0902b1 = null;
    }
}
