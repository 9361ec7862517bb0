package ph.com.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Counts quick successive taps on a view: each tap within the interval of the previous one adds
 * to the count, a slower tap starts again at 1. Every tap reports the count reached.
 */
public abstract class OnMultiTouchListener implements View.OnTouchListener {

    private static final long INTERVAL = 500;

    private long mLastTapTime = 0;
    private int mCount = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (now - mLastTapTime <= INTERVAL) {
                mCount++;
            } else {
                mCount = 1;
            }
            mLastTapTime = now;
            onMultiTouch(v, event, mCount);
        }
        return true;
    }

    public abstract void onMultiTouch(View v, MotionEvent event, int multiCount);
}
