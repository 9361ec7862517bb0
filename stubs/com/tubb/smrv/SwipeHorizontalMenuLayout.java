/*
 * Stand-in for SwipeMenuRecyclerView's SwipeHorizontalMenuLayout (not served by the registry): a
 * row whose content child (id smContentView, else the first child) slides sideways to reveal a
 * menu child beside it (id smMenuViewRight, else the second child, on the right; id
 * smMenuViewLeft on the left). A drag past half the menu's width opens it, a shorter one or a tap
 * on the content closes it; smoothOpenMenu and smoothCloseMenu do the same from code.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public class SwipeHorizontalMenuLayout extends FrameLayout {

    private static final int DEFAULT_DURATION = 250;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private View mContentView;
    private View mLeftMenu;
    private View mRightMenu;
    private boolean mSwipeEnable = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = childNamed("smContentView");
        if (mContentView == null && getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
        mLeftMenu = childNamed("smMenuViewLeft");
        mRightMenu = childNamed("smMenuViewRight");
        if (mRightMenu == null && mLeftMenu == null && getChildCount() > 1) {
            mRightMenu = getChildAt(1) == mContentView ? getChildAt(0) : getChildAt(1);
        }
    }

    private View childNamed(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        if (mRightMenu != null) {
            mRightMenu.layout(width, mRightMenu.getTop(), width + mRightMenu.getMeasuredWidth(), mRightMenu.getBottom());
        }
        if (mLeftMenu != null) {
            mLeftMenu.layout(-mLeftMenu.getMeasuredWidth(), mLeftMenu.getTop(), 0, mLeftMenu.getBottom());
        }
        scrollTo(clamp(getScrollX()), 0);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    public void smoothOpenMenu() {
        smoothScrollTo(rightMenuWidth(), DEFAULT_DURATION);
    }

    public void smoothCloseMenu() {
        smoothCloseMenu(DEFAULT_DURATION);
    }

    public void smoothCloseMenu(int duration) {
        smoothScrollTo(0, duration);
    }

    boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    private void smoothScrollTo(int x, int duration) {
        mScroller.forceFinished(true);
        if (duration <= 0) {
            scrollTo(x, 0);
            return;
        }
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, duration);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private int rightMenuWidth() {
        return mRightMenu != null && mRightMenu.getVisibility() != GONE ? mRightMenu.getWidth() : 0;
    }

    private int leftMenuWidth() {
        return mLeftMenu != null && mLeftMenu.getVisibility() != GONE ? mLeftMenu.getWidth() : 0;
    }

    private int clamp(int x) {
        return Math.max(-leftMenuWidth(), Math.min(rightMenuWidth(), x));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mDragging = false;
                return isMenuOpen() && onContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mSwipeEnable && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    startDrag(ev.getX());
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mDragging = false;
                return mSwipeEnable || isMenuOpen();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mSwipeEnable && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                if (mDragging) {
                    scrollTo(clamp(getScrollX() + (int) (mLastX - ev.getX())), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int x = getScrollX();
                    if (x > 0 && x > rightMenuWidth() / 2) {
                        smoothOpenMenu();
                    } else if (x < 0 && -x > leftMenuWidth() / 2) {
                        smoothScrollTo(-leftMenuWidth(), DEFAULT_DURATION);
                    } else {
                        smoothCloseMenu();
                    }
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float x) {
        mDragging = true;
        mLastX = x;
        mScroller.forceFinished(true);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private boolean onContent(float x) {
        float contentX = x + getScrollX();
        return contentX >= 0 && contentX < getWidth();
    }
}
