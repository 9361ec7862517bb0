/*
 * Stand-in for QMUI arch's QMUIActivity (the arch module is not served by the registry): an
 * AppCompatActivity that closes when its content is dragged to the right from the left edge.
 * The edge is backViewInitOffset() pixels wide (0 turns the drag off), and the drag works only
 * when QMUISwipeBackActivityManager knows an activity below this one.
 */
package com.qmuiteam.qmui.arch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    private static final long SETTLE_DURATION = 200;

    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    protected int backViewInitOffset() {
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = findViewById(android.R.id.content);
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                mTracking = mDownX <= backViewInitOffset()
                        && QMUISwipeBackActivityManager.hasActivityBelow(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    break;
                }
                float dx = ev.getRawX() - mDownX;
                if (!mDragging) {
                    int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                    if (dx > slop && dx > Math.abs(ev.getRawY() - mDownY)) {
                        mDragging = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(ev.getRawY() - mDownY) > slop) {
                        mTracking = false;
                    }
                }
                if (mDragging) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (mDragging) {
                    mDragging = false;
                    settle(content, ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationX() > content.getWidth() / 3f);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void settle(View content, boolean close) {
        if (close) {
            content.animate().translationX(content.getWidth()).setDuration(SETTLE_DURATION)
                    .withEndAction(() -> {
                        finish();
                        overridePendingTransition(0, 0);
                    });
        } else {
            content.animate().translationX(0).setDuration(SETTLE_DURATION);
        }
    }
}
