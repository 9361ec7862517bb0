/*
 * Handles the outcome of a video reward request for CommentArticlesFragment. Success marks the
 * article under the user id, plays a sound, starts the swap from mImageRed to the credit text,
 * resets progress to zero, and reverses the swap after two seconds. Failure shows any error,
 * resets progress and restarts VideoProgressTask on mTimer, creating a new Timer when the last
 * completed run has cleared it.
 */
package ph.com.quarevex.newscontent;

import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Timer;

import ph.com.peldanex.Techniques;
import ph.com.peldanex.YoYo;
import ph.com.landerix.reward.UserRewardEntity;
import ph.com.quarevex.LatestFragment;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.task.RewardTaskUtil;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.PlayVoice;
import ph.com.beldelix.ToastUtil;

class VideoRewardCallback implements RewardTaskUtil.RewardCallBack{

    final CommentArticlesFragment outer;

    VideoRewardCallback(CommentArticlesFragment outer) {
        this.outer = outer;
    }

    @Override
    public void rewardSuccess(UserRewardEntity data) {
        // This writes the same user id plus mNid key that TimeRewardCallback writes for articles.
        ConfigUtil.saveString(UserManager.getUser().getUserNews().getUserId() + outer.mNid, outer.mNid);
        PlayVoice.playVoice(outer.getActivity());
        outer.mTextCredit.setText(data.getText());
        YoYo.with(Techniques.SlideOutDown)
                .duration(500)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new VideoCreditAnimListener(this))
                .playOn(outer.mImageRed);
        // Unlike the article callback, success here resets the bar but leaves mCount untouched and
        // never opens the reward dialog.
        outer.mRoundNumberProgressBar.setProgress(0);
        LatestFragment.VIDEO_PROGRESS = 0;
        outer.progress = outer.mRoundNumberProgressBar.getProgress();
        //2秒后切换回图片
        new Handler().postDelayed(() -> {
            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new VideoImageAnimListener(this))
                    .playOn(outer.mTextCredit);
        } , 2000);
    }

    @Override
    public void rewardFail(String error) {
        if(!TextUtils.isEmpty(error)) {
            ToastUtil.showLong(error);
        }
        outer.mRoundNumberProgressBar.setProgress(0);
        if (outer.mTimer == null) {
            outer.mTimer = new Timer();
        }
        outer.progress = outer.mRoundNumberProgressBar.getProgress();
        // The first tick runs at once, and after that one tick runs every getVideoDelay() ms.
        outer.mTimer.schedule(new VideoProgressTask(this), 0, outer.getVideoDelay());
    }
}
