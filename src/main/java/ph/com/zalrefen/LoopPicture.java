/*
 * An image view that pulses by alternating fade-in and fade-out animations, tied to the window
 * lifecycle. A daemon Timer ticks every interval and posts code 1 or 2 to a Handler on the
 * constructing thread's looper, which swaps the view's animation. Detaching cancels the timer and
 * drops queued messages but leaves isOpen and index alone, so reattaching resumes the cycle where
 * it stopped. stopTimer clears isOpen, so later attaches do not restart it.
 */
package ph.com.zalrefen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Timer;
import java.util.TimerTask;

import ph.com.calnovik.R;

public class LoopPicture extends AppCompatImageView {
    /**
     * Only stopTimer sets this false and nothing sets it back, so false marks a permanent stop.
     */
    private boolean isOpen = true;
    private AppCompatImageView breathImageView;
    private Context mContext;
    /**
     * Kept across detach, so the fade sequence continues from the last posted code.
     */
    private int index = 0;

    private Timer timer;
    private final int BREATH_INTERVAL_TIME = 1000;

    public LoopPicture(Context context) {
        super(context);
        this.mContext = context;
        this.breathImageView = this;
        startTimer();
    }

    public LoopPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.breathImageView = this;
        startTimer();
    }

    public LoopPicture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.breathImageView = this;
        startTimer();
    }

    private Animation getFadeIn() {
        Animation an = AnimationUtils.loadAnimation(mContext, R.anim.ablum_load_in);
        an.setDuration(1000);
        an.setStartOffset(100);
        return an;
    }

    private Animation getFadeOut() {
        Animation an = AnimationUtils.loadAnimation(mContext, R.anim.ablum_load_out);
        an.setDuration(1000);
        an.setStartOffset(100);
        return an;
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    breathImageView.clearAnimation();
                    breathImageView.setAnimation(getFadeIn());
                    break;
                case 2:
                    breathImageView.clearAnimation();
                    breathImageView.setAnimation(getFadeOut());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void startTimer() {
        // Called from the constructors and again on reattachment once the previous timer is gone,
        // so each instance has at most one daemon timer.
        timer = new Timer(true);
        // alternates between fade in (1) and fade out (2) every interval
        TimerTask task = new TimerTask() {
            public void run() {
                if (isOpen) {
                    // After code 2 the counter resets, so the posted codes cycle 1, 2, 1, 2.
                    if (index == 2) {
                        index = 0;
                    }
                    index++;
                    Message msg = new Message();
                    msg.what = index;
                    // The handler field is never reassigned in this class, so no null check is
                    // made before sending.
                    handler.sendMessage(msg);
                }
            }
        };
        timer.schedule(task, 0, BREATH_INTERVAL_TIME);
    }

    public void stopTimer() {
        // Cleared before the cancel so that a tick not yet past its check posts nothing, and so
        // onAttachedToWindow will not start a new timer.
        isOpen = false;

        cancelTimer();

    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructors have already started a timer, so the first attach finds it set and
        // skips; only an attach after a detach starts a new one.
        if (isOpen && timer == null) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        // Passing null removes every pending message, so no fade is applied while the view is
        // off-window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
