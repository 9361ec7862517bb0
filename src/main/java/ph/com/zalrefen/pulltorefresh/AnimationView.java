/*
 * A pull-to-refresh header that shows a Lottie animation next to a tip text, driven by the
 * surrounding layout through the state setters. The constructor builds a centred horizontal
 * LinearLayout holding the inflated head layout, and onLayout pins that content to this view's
 * bottom edge. Each state setter compares with mState first, so calling the same state again does
 * not restart the animation or rewrite the text. setRefreshing plays the animation, the other
 * three setters stop it, and setProgress moves it to a fixed frame while the user drags.
 */
package ph.com.zalrefen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ph.com.calnovik.R;

public class AnimationView extends LoadView {

    /**
     * Pixel offset that pushes the content below this view's bottom edge, so the lowest part of it
     * lies outside the view.
     */
    private final int mBottomMargin = RefreshUtil.dp2px(getContext(), 5);
    private ViewGroup mContent; // 内容区
    private View mHeadView;     // 头部区
    private TextView mTvTips;
    private LayoutInflater mInflater;
    private LottieAnimationView mLottieAnimationView;

    private Context mContext;
    private float progress = 0F;

    public AnimationView(Context context) {
        this(context, null);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        init();
    }

    @Override
    public void playAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.playAnimation();
        }
    }

    @Override
    public void setText(String text) {
        mTvTips.setText(text);
    }

    @Override
    public void cancelAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.cancelAnimation();
        }
    }

    /**
     * Lottie takes progress as a fraction from 0 to 1 of the animation, so a caller can scrub
     * frames in step with the pull distance; invalidate asks for a redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        mLottieAnimationView.setProgress(progress);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The content is measured at most as large as this view, then laid out bottom-aligned;
        // with mBottomMargin 15 px, a 180 px content in a 200 px tall view spans 35 to 215.
        measureChild(mContent,
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        mContent.layout(0, height - mContent.getMeasuredHeight() + mBottomMargin, width, height + mBottomMargin);
    }

    // 状态: 0 刷新中, 1 普通, 2 下拉中, 3 完成
    @Override
    public void setRefreshing() {
        // Only this setter makes the head visible again, and the guard keeps repeated calls during
        // a refresh from restarting the animation.
        if (mState != 0) {
            mHeadView.setVisibility(View.VISIBLE);
            mLottieAnimationView.playAnimation();
            mTvTips.setText(getRefreshingText());
            mState = 0;
        }
    }

    @Override
    public void setNormal() {
        if (mState != 1) {
            mLottieAnimationView.cancelAnimation();
            mTvTips.setText(getContext().getString(R.string.refresh_pull_to_refresh));
            mState = 1;
        }
    }

    @Override
    public void setPulling() {
        // Visibility is set on every call, before the state check, so the animation and tip show
        // even when the state is already 2.
        mLottieAnimationView.setVisibility(View.VISIBLE);
        mTvTips.setVisibility(View.VISIBLE);
        if (mState != 2) {
            // Cancelling only when running leaves an idle animation at the progress last set
            // through setProgress.
            if (mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.cancelAnimation();
            }
            mTvTips.setText(getContext().getString(R.string.refresh_release_to_refresh));
            mState = 2;
        }
    }

    @Override
    public void setComplete() {
        if (mState != 3) {
            mLottieAnimationView.cancelAnimation();
            mTvTips.setText(getContext().getString(R.string.refresh_finish));
            mState = 3;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        LinearLayout content = new LinearLayout(getContext());
        content.setGravity(Gravity.CENTER);
        content.setOrientation(LinearLayout.HORIZONTAL);
        mContent = content;
        addView(mContent);
        initContentView();
    }

    /**
     * 初始化内容div
     */
    private void initContentView() {
        mContent.removeAllViews();

        // Inflated without a parent and added to mContent by hand below.
        mHeadView = mInflater.inflate(R.layout.view_refresh_head, null);
        mLottieAnimationView = (LottieAnimationView) mHeadView.findViewById(R.id.lav_refresh_animation);
        // Guarded because findViewById returns null when the layout lacks that id; progress 0
        // starts the head on the first frame.
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setProgress(0);
            mLottieAnimationView.cancelAnimation();
        }
        mTvTips = (TextView) mHeadView.findViewById(R.id.tv_refresh);
        mContent.addView(mHeadView);

        // The height is fixed at 60dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RefreshUtil.dp2px(getContext(), 60));
        mContent.setLayoutParams(params);

        // Starting in state 1 makes a first setNormal call a no-op, while the other setters still
        // take effect.
        mState = 1;
        setVisibility(View.VISIBLE);
    }

}
