/*
 * One tick of the article reading timer. It raises the fragment's progress by one, shows it on
 * mRoundNumberProgressBar and mirrors it in CommentArticlesFragment.TIME_PROGRESS. When the bar
 * reaches getArticleStep(), it counts the round in mCount, then cancels and discards mTimer2.
 * Discarding the timer is what makes rewardFail create a new one next time.
 */
package ph.com.quarevex.newscontent;

import java.util.TimerTask;

class TimeProgressTask extends TimerTask {

    final TimeRewardCallback owner;

    TimeProgressTask(TimeRewardCallback o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.outer.progress++;
        owner.outer.mRoundNumberProgressBar.setProgress(owner.outer.progress);
        // The bar's value is compared to the step. For example, with getArticleStep() returning
        // 30, the thirtieth tick ends the run.
        if (owner.outer.mRoundNumberProgressBar.getProgress() == owner.outer.getArticleStep()) {
            //进度走完 停止定时器
            owner.outer.mCount++;
            if (owner.outer.mTimer2 != null) {
                synchronized (owner.outer.mTimer2) {
                    owner.outer.mTimer2.cancel();
                    if (owner.outer.mTimer2 != null) {
                        owner.outer.mTimer2.purge();
                    }
                    owner.outer.mTimer2 = null;
                }
            }
        }
        // This is written on every tick, including the final one, so the static copy follows
        // progress.
        CommentArticlesFragment.TIME_PROGRESS = owner.outer.progress;
    }
}
