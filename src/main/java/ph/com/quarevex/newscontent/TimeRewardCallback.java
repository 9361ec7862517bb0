/*
 * Receives the outcome of an article reading reward request for CommentArticlesFragment. On
 * success it marks the article as rewarded, resets the progress state, and either opens the reward
 * dialog or plays a sound. The sound comes with a two-stage animation that swaps mImageRed for the
 * credit text and back. On failure it resets progress and restarts TimeProgressTask on mTimer2,
 * creating that Timer when the last completed run has discarded it.
 */
package ph.com.quarevex.newscontent;

import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Timer;

import ph.com.peldanex.Techniques;
import ph.com.peldanex.YoYo;
import ph.com.landerix.reward.UserRewardEntity;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.task.RewardTaskUtil;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.PlayVoice;
import ph.com.beldelix.ToastUtil;

//自定义回调
class TimeRewardCallback implements RewardTaskUtil.RewardCallBack{

    final CommentArticlesFragment outer;

    TimeRewardCallback(CommentArticlesFragment o) {
        outer = o;
    }

    @Override
    public void rewardSuccess(UserRewardEntity data) {
        //标记该文章已奖励
        ConfigUtil.saveString(UserManager.getUser().getUserNews().getUserId() + outer.mNid, outer.mNid);
        //重置标签和进度条
        outer.mRoundNumberProgressBar.setProgress(0);
        outer.mCount = 0;
        // progress is read back from the bar just reset, so the counter and the bar both restart
        // at zero.
        outer.progress = outer.mRoundNumberProgressBar.getProgress();
        CommentArticlesFragment.TIME_PROGRESS = 0;
        // A non-empty award title selects the dialog. A null award or an empty title leads to the
        // inline sound and animation instead.
        if (data.getAds_award_data() != null && !TextUtils.isEmpty(data.getAds_award_data().getTitle())) {
            outer.readRewardDialog(data);
        } else {
            PlayVoice.playVoice(outer.getActivity());
            outer.mTextCredit.setText(data.getText());
            //播放动画
            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new TimeCreditAnimListener(this))
                    .playOn(outer.mImageRed);
            //2秒后切换回图片
            new Handler().postDelayed(() -> {
                YoYo.with(Techniques.SlideOutDown)
                        .duration(500)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new TimeImageAnimListener(this))
                        .playOn(outer.mTextCredit);
            }, 2000);
        }
    }

    @Override
    public void rewardFail(String error) {
        if(!TextUtils.isEmpty(error)) {
            ToastUtil.showLong(error);
        }
        // A failure restarts counting from zero rather than resuming from the last value.
        outer.mRoundNumberProgressBar.setProgress(0);
        outer.mCount = 0;
        // mTimer2 is null after a completed run, because TimeProgressTask cancels the timer and
        // clears the field.
        if (outer.mTimer2 == null) {
            outer.mTimer2 = new Timer();
        }
        outer.progress = outer.mRoundNumberProgressBar.getProgress();
        // The first tick runs at once, then one tick every getArticleTickMillis() ms.
        outer.mTimer2.schedule(new TimeProgressTask(this), 0, outer.getArticleTickMillis());
    }
}
