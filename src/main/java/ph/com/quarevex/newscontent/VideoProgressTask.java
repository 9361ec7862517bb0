/*
 * One tick of the video progress timer. It advances the fragment's progress, shows it on
 * mRoundNumberProgressBar and mirrors it in LatestFragment.VIDEO_PROGRESS. At a fixed 100 it
 * counts the round in mCount, cancels and discards mTimer, and calls loadVideoCredit.
 */
package ph.com.quarevex.newscontent;

import java.util.TimerTask;

import ph.com.quarevex.LatestFragment;

class VideoProgressTask extends TimerTask{

    final VideoRewardCallback owner;

    VideoProgressTask(VideoRewardCallback o) {
        owner =  o;
    }

    @Override
    public void run() {
        owner.outer.progress++;
        owner.outer.mRoundNumberProgressBar.setProgress(owner.outer.progress);
        // The target is fixed, unlike the article timer's step. For example, a getVideoDelay() of
        // 300 ms makes a full round take about 30 seconds.
        if (owner.outer.mRoundNumberProgressBar.getProgress() == 100) {
            owner.outer.mCount++;
            if (owner.outer.mTimer != null)
            {
                owner.outer.mTimer.cancel();
                if (owner.outer.mTimer != null) {
                    owner.outer.mTimer.purge();
                }
                owner.outer.mTimer = null;
            }
            owner.outer.loadVideoCredit();
        }
        // This is updated on every tick, the final one included.
        LatestFragment.VIDEO_PROGRESS =  owner.outer.progress;
    }
}
