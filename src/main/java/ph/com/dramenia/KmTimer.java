/*
 * Counts ticks of roughly one second on a java.util.Timer. Pause and resume skip ticks without
 * stopping the schedule, and stop discards the timer and resets the count.
 */
package ph.com.dramenia;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description： Timing management class
 */
public class KmTimer {
    private long count = 0;
    private volatile boolean isPause = false;
    private TimerTask mTimerTask;
    private Timer mTimer = new Timer();

    public synchronized void startTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (KmTimer.this) {
                    // Checking mTimer under the same lock that stopTimer holds means a tick firing
                    // during or after a stop leaves count untouched.
                    if (isPause || mTimer == null) {
                        return;
                    }
                    ++count;
                }
            }
        };

        // A cancelled Timer cannot take new tasks, so a start after stopTimer builds a fresh one.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    public void resumeTimer() {
        isPause = false;
    }

    public void pauseTimer() {
        isPause = true;
    }

    public synchronized void stopTimer() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        count = 0;
    }

    public synchronized long getCount() {
        return count;
    }

}
