/*
 * Stand-in for SwipeMenuRecyclerView (not served by the registry): a RecyclerView that closes the
 * open SwipeHorizontalMenuLayout rows when another row is touched, and all of them on reset().
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched) {
                    closeMenus(child, 250);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    public void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            closeMenus(getChildAt(i), 0);
        }
    }

    private static void closeMenus(View view, int duration) {
        if (view instanceof SwipeHorizontalMenuLayout) {
            SwipeHorizontalMenuLayout layout = (SwipeHorizontalMenuLayout) view;
            if (layout.isMenuOpen()) {
                layout.smoothCloseMenu(duration);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                closeMenus(group.getChildAt(i), duration);
            }
        }
    }
}
