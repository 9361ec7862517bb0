package ph.com.ixtero.task;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.ArticleReward;
import ph.com.landerix.BaseReward;
import ph.com.landerix.reward.UserRewardEntity;

/**
 * Reading-reward callback that receives the reward as a list: the coins granted for the article
 * come as one ArticleReward. action is always 0.
 */
public abstract class RewardResponseListener implements RewardTaskUtil.RewardCallBack {

    public abstract void onSuccess(List<BaseReward> list, int action);

    public abstract void onFailed(String message, int action);

    @Override
    public void rewardSuccess(UserRewardEntity userRewardEntity) {
        List<BaseReward> rewards = new ArrayList<>();
        ArticleReward articleReward = new ArticleReward();
        articleReward.setCredit_num(userRewardEntity.getCoin());
        rewards.add(articleReward);
        onSuccess(rewards, 0);
    }

    @Override
    public void rewardFail(String msg) {
        onFailed(msg, 0);
    }
}
