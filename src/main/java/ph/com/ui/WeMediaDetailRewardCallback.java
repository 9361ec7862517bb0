/*
 * Receives the result of a reward request for WeMediaDetailActivity by changing that activity's
 * fields directly. On success it records the article as rewarded for this user in preferences and
 * plays a sound. It then swaps the red-pack image for the credit text with slide animations, and
 * swaps them back two seconds later. On failure it shows the message, resets the progress bar and
 * starts a Timer that raises the progress until it reaches the activity's step. Both paths reset
 * progress to 0. The timer and progress are shared with the activity, and changes to the timer are
 * guarded by locking on the activity.
 */
package ph.com.ui;

import android.animation.Animator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Timer;
import java.util.TimerTask;

import ph.com.peldanex.Techniques;
import ph.com.peldanex.YoYo;
import ph.com.landerix.NewsUser;
import ph.com.landerix.reward.UserRewardEntity;
import ph.com.quarevex.newscontent.CommentArticlesFragment;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.task.RewardTaskUtil;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.PlayVoice;
import ph.com.beldelix.ToastUtil;

class WeMediaDetailRewardCallback implements RewardTaskUtil.RewardCallBack {

    /**
     * The activity whose package-private views, progress and timer this callback reads and
     * changes.
     */
    final WeMediaDetailActivity detailActivity;

    WeMediaDetailRewardCallback(WeMediaDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void rewardSuccess(final UserRewardEntity rewardEntity) {
        NewsUser user = UserManager.getUser();
        String userNewsId = user.getUserNews().getUserId();
        // The key joins the user id and the article id, so the same article is tracked separately
        // for each user. Example: user "u1" and article "42" give the key "u142", which stores
        // "42".
        ConfigUtil.saveString(detailActivity.getPreferences(), userNewsId + detailActivity.mNid, detailActivity.mNid);
        PlayVoice.playVoice(detailActivity);
        detailActivity.mTextCredit.setText(rewardEntity.getText());
        detailActivity.mRoundNumberProgressBar.setProgress(0);
        // progress copies the bar after the reset, so later timer ticks count up from 0.
        detailActivity.progress = detailActivity.mRoundNumberProgressBar.getProgress();

        // The text slides in only after the red pack has finished sliding out and been hidden, so
        // the two are never shown together.
        YoYo.with(Techniques.SlideOutDown).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                detailActivity.mImageRedPack.setVisibility(View.GONE);
                detailActivity.mTextCredit.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(500).interpolate(new AccelerateDecelerateInterpolator()).playOn(detailActivity.mTextCredit);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(detailActivity.mImageRedPack);

        // The reverse swap is posted 2000 ms after the first animation starts. That animation
        // takes 500 ms out and 500 ms in, so the credit text stays fully shown for about one
        // second.
        new Handler().postDelayed(() -> {
            YoYo.with(Techniques.SlideOutDown).duration(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    detailActivity.mImageRedPack.setVisibility(View.VISIBLE);
                    detailActivity.mTextCredit.setVisibility(View.GONE);
                    YoYo.with(Techniques.SlideInUp).duration(500).interpolate(new AccelerateDecelerateInterpolator()).playOn(detailActivity.mImageRedPack);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).playOn(detailActivity.mTextCredit);

        }, 2000);
    }

    @Override
    public void rewardFail(String message) {

        // A null or empty message shows no toast; the progress is still reset and the timer still
        // starts.
        if (!TextUtils.isEmpty(message))
            ToastUtil.showLong(message);

        detailActivity.mRoundNumberProgressBar.setProgress(0);
        detailActivity.progress = detailActivity.mRoundNumberProgressBar.getProgress();
        // Creating and scheduling the timer locks the same object as the stop check inside each
        // tick, so the two do not interleave.
        synchronized (detailActivity) {
            if (detailActivity.mTimer == null)
                detailActivity.mTimer = new Timer();

            // The task first runs at once, then every getArticleTickMillis() milliseconds on the
            // Timer's own thread. Each tick adds 1 to progress. With a step of 10 it stops on the
            // tenth tick and nulls the timer, so the next failure creates a fresh one.
            detailActivity.mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ++detailActivity.progress;
                    detailActivity.mRoundNumberProgressBar.setProgress(detailActivity.progress);
                    synchronized (detailActivity) {
                        // The stop requires the bar to equal the step exactly. The null check
                        // matters because the timer field may already have been cleared.
                        if (detailActivity.mRoundNumberProgressBar.getProgress() == detailActivity.getArtStep() && detailActivity.mTimer != null) {
                            detailActivity.mTimer.cancel();

                            if (detailActivity.mTimer != null) {
                                detailActivity.mTimer.purge();
                            }

                            detailActivity.mTimer = null;
                        }
                    }
                    // Copies the current progress into a static field that CommentArticlesFragment
                    // also holds.
                    CommentArticlesFragment.TIME_PROGRESS = detailActivity.progress;
                }
            }, 0, detailActivity.getArticleTickMillis());
        }
    }
}
