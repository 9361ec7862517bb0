package ph.com.zalrefen.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-down-to-refresh container: the first child that is not the header is the content. A pull
 * from the top past the header height starts a refresh and calls the listener's onRefresh.
 */
public class PullRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    protected RefreshListener mRefreshListener;
    private final LoadView mHeader;
    private View mTarget;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final int mMaxDistance;

    private boolean mRefreshing = false;
    private boolean mRefreshEnable = true;
    private boolean mTargetTranslationYWhenFinish = true;
    private boolean mBeingDragged = false;
    private float mInitialY;
    private int mOffset = 0;
    private ValueAnimator mAnimator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = RefreshUtil.dp2px(context, 60);
        mMaxDistance = mTriggerDistance * 2;
        mHeader = new AnimationView(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeader.setNormal();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshingText(String text) {
        mHeader.setRefreshingText(text);
    }

    public int getState() {
        return mHeader.getState();
    }

    public void setTargetTranslationYWhenFinish(boolean translate) {
        mTargetTranslationYWhenFinish = translate;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            mHeader.setRefreshing();
            animateOffsetTo(mTriggerDistance, null);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else {
            mHeader.setComplete();
            animateOffsetTo(0, mHeader::setNormal);
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void pullAnime() {
        if (mRefreshing) {
            return;
        }
        mBeingDragged = false;
        animateOffsetTo(0, mHeader::setNormal);
    }

    private View getTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeader) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mTarget) {
            mTarget = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        mHeader.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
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
            if (child != mHeader) {
                child.layout(left, top, right, bottom);
            }
        }
        layoutHeader();
    }

    private void layoutHeader() {
        int top = getPaddingTop() + mOffset - mHeader.getMeasuredHeight();
        mHeader.layout(getPaddingLeft(), top, getPaddingLeft() + mHeader.getMeasuredWidth(), top + mHeader.getMeasuredHeight());
        mHeader.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
    }

    private void setOffset(int offset, boolean moveTarget) {
        mOffset = offset;
        View target = getTarget();
        if (target != null && moveTarget) {
            target.setTranslationY(offset);
        }
        layoutHeader();
    }

    private void animateOffsetTo(int to, Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final boolean moveTarget = to > 0 || mTargetTranslationYWhenFinish;
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(animation -> setOffset((int) animation.getAnimatedValue(), moveTarget));
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !mRefreshEnable || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialY > mTouchSlop) {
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
        if (!mRefreshEnable || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) Math.min(mMaxDistance, Math.max(0, (ev.getY() - mInitialY) * DRAG_RATE));
                setOffset(offset, true);
                mHeader.setProgress(Math.min(1f, offset / (float) mTriggerDistance));
                if (offset >= mTriggerDistance) {
                    mHeader.setPulling();
                } else {
                    mHeader.setNormal();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                if (mOffset >= mTriggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                } else {
                    animateOffsetTo(0, mHeader::setNormal);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
