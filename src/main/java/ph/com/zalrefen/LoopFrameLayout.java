/*
 * A frame layout that pulses by repeatedly swapping fade-in and fade-out animations on itself. On
 * construction a daemon Timer ticks every interval and posts message 1 or 2 to a Handler. That
 * Handler runs on the looper of the thread that built the view, and it clears the current
 * animation and attaches the matching one. The timer thread and that looper share isOpen and
 * handler. stopTimer ends the cycle for good, since nothing here starts the timer again.
 */
package ph.com.zalrefen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.Timer;
import java.util.TimerTask;

import ph.com.calnovik.R;

public class LoopFrameLayout extends FrameLayout {
    /**
     * Read by the timer thread on each tick; once false, a tick posts nothing and clears handler.
     */
    private boolean isOpen = true;
    private FrameLayout breathView;
    private Context mContext;
    /**
     * Last message code posted; it runs 1, 2, 1, 2 across ticks.
     */
    private int index = 0;
    private Timer timer;
    private final int BREATH_INTERVAL_TIME = 1000;

    public LoopFrameLayout(Context context) {
        super(context);
        this.mContext = context;
        this.breathView = this;
        startTimer();
    }

    public LoopFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.breathView = this;
        startTimer();
    }

    public LoopFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.breathView = this;
        startTimer();
    }

    public void stopTimer() {
        // With the handler nulled first, a tick already running on the timer thread finds no
        // target and posts nothing.
        handler = null;
        isOpen = false;

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    private Animation getFadeIn() {
        Animation an = AnimationUtils.loadAnimation(mContext, R.anim.ablum_load_in);
        // The duration equals BREATH_INTERVAL_TIME, so each fade spans about one tick, after its
        // 100 ms start offset.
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
                    if (breathView != null) {
                        breathView.clearAnimation();
                        breathView.setAnimation(getFadeIn());
                    }
                    break;
                case 2:
                    if (breathView != null) {
                        breathView.clearAnimation();
                        breathView.setAnimation(getFadeOut());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void startTimer() {
        if (timer == null) {
            timer = new Timer(true);
        }

        // alternates between fade in (1) and fade out (2) every interval
        TimerTask task = new TimerTask() {
            public void run() {
                if (isOpen) {
                    // Starting at 0, the first tick gives 1 and the second gives 2; the third
                    // resets to 0 and increments to 1 again.
                    if (index == 2) {
                        index = 0;
                    }
                    index++;
                    Message msg = new Message();
                    msg.what = index;
                    // Copied to a local so a stopTimer on another thread between the null check
                    // and the send cannot cause a NullPointerException.
                    Handler h = handler;
                    if (h != null) {
                        h.sendMessage(msg);
                    }
                } else {
                    handler = null;
                }
            }
        };
        // There is no initial delay, so the first fade-in is posted at once, then one message
        // every 1000 ms.
        timer.schedule(task, 0, BREATH_INTERVAL_TIME);
    }
}
