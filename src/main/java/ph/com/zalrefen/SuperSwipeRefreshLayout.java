package ph.com.zalrefen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Push-up-to-load-more container: when its content can scroll no further down, pushing up reveals
 * the footer view; releasing once the whole footer shows calls onLoadMore and keeps the footer
 * until setLoadMore(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 200;

    private View mTarget;
    private View mFooterView;
    private OnPushLoadMoreListener mOnPushLoadMoreListener;
    private final int mTouchSlop;
    private boolean mLoadMoreEnable = true;
    private boolean mLoadingMore = false;
    private boolean mPushEnable = false;
    private boolean mBeingDragged = false;
    private float mInitialY;
    private int mPushDistance = 0;
    private ValueAnimator mAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * This layout offers no pull-down refresh; the flag is accepted for callers that turn it off.
     */
    public void setRefreshEnable(boolean enable) {
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mOnPushLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (!enable && !mLoadingMore) {
            animateDistanceTo(0);
        }
    }

    public void setLoadMore(boolean loadMore) {
        mLoadingMore = loadMore;
        animateDistanceTo(loadMore ? getFooterHeight() : 0);
    }

    private int getFooterHeight() {
        return mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
    }

    private View getTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mFooterView) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mFooterView) {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mFooterView) {
                child.layout(left, top, right, bottom);
            }
        }
        layoutFooter();
    }

    private void layoutFooter() {
        if (mFooterView == null) {
            return;
        }
        int bottom = getHeight() - getPaddingBottom();
        int top = bottom - mPushDistance;
        mFooterView.layout(getPaddingLeft(), top, getPaddingLeft() + mFooterView.getMeasuredWidth(), top + mFooterView.getMeasuredHeight());
        mFooterView.setVisibility(mPushDistance > 0 ? VISIBLE : INVISIBLE);
    }

    private void setPushDistance(int distance) {
        mPushDistance = distance;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(-distance);
        }
        layoutFooter();
    }

    private void animateDistanceTo(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mPushDistance, to);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(animation -> setPushDistance((int) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private boolean canChildScrollDown() {
        View target = getTarget();
        return target != null && target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !mLoadMoreEnable || mLoadingMore || mFooterView == null || canChildScrollDown()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInitialY - ev.getY() > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mLoadMoreEnable || mLoadingMore || mFooterView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int footerHeight = getFooterHeight();
                int distance = (int) Math.min(footerHeight * 2, Math.max(0, (mInitialY - ev.getY()) * DRAG_RATE));
                setPushDistance(distance);
                if (mOnPushLoadMoreListener != null) {
                    mOnPushLoadMoreListener.onPushDistance(distance);
                    boolean enable = distance >= footerHeight;
                    if (enable != mPushEnable) {
                        mPushEnable = enable;
                        mOnPushLoadMoreListener.onPushEnable(enable);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                mPushEnable = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPushDistance >= getFooterHeight() && getFooterHeight() > 0) {
                    mLoadingMore = true;
                    animateDistanceTo(getFooterHeight());
                    if (mOnPushLoadMoreListener != null) {
                        mOnPushLoadMoreListener.onLoadMore();
                    }
                } else {
                    animateDistanceTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushEnable(boolean enable);

        void onPushDistance(int distance);
    }
}
