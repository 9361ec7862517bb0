/*
 * Loads and shows a Google rewarded ad for the read-reward placement, using the read_reward
 * entries from AdsNewUtils. In cache mode, initAdMedia starts at the first entry, each load
 * failure moves on to the next one, and a loaded ad is kept in cacheRewardedAd. A later call in
 * show mode picks the first google entry and plays the cached ad, posting
 * EVENT_READ_REWARD_ARTICLE_VIDEO on BusProvider when the user earns the reward. getInstance hands
 * out one shared instance, so every caller shares the cached ad.
 */
package ph.com.beldelix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;

import ph.com.landerix.wemedia.InfoFlowEntity;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;

/**
 * Keeps at most one loaded rewarded ad for reading articles. It is filled on load and cleared when
 * the shown ad closes or fails to show.
 */
public class AdReadRewardUtil {
    /**
     * Written by the load callback and cleared by the show callbacks; rewardIsLoad reads it.
     */
    private RewardedAd cacheRewardedAd;

    public static AdReadRewardUtil getInstance() {
        return AdReadRewardUtil.AdLoadHolder.INSTANCE;
    }

    private static class AdLoadHolder {
        private static final AdReadRewardUtil INSTANCE = new AdReadRewardUtil();
    }

    public void initAdMedia(Context context, boolean isCeche) {
        Log.e("AD_READ_REWARD", "阅读文章" + isCeche);

        List<InfoFlowEntity> lists = AdsNewUtils.getInstance().getMediation().getRead_reward();
        if (lists == null || lists.isEmpty()) {
            return;
        }
        // Cache mode always begins at index 0, and the index is carried along so that a failed
        // load can try index + 1.
        if (isCeche) {
            // 缓存
            // 第一个获取广告
            loadAd(context, lists.get(0), 0, isCeche);
        } else {
            // 展示
            if (cacheRewardedAd != null) {

                // Show mode does nothing without a cached ad. With one, the first google entry
                // only routes the call to showGoogleArticle, which plays the cached ad rather than
                // one for that entry's id.
                for (int i = 0; i < lists.size(); i++) {
                    // 匹配google 的広告
                    if (TextUtils.equals(lists.get(i).getAds_type(), "google")) {
                        loadAd(context, lists.get(i), i, isCeche);
                        break;
                    }
                }

            }
        }
    }

    /**
     * True from a successful load until the shown ad is closed or fails to show.
     */
    public boolean rewardIsLoad() {
        return cacheRewardedAd != null;
    }

    // 加载广告
    private void loadAd(Context context, InfoFlowEntity infoFlowEntity, int index, boolean isCeche) {
        String channel = infoFlowEntity.getAds_type();
        String adid = infoFlowEntity.getAds_id();
        // Only google entries lead anywhere; any other type ends the call, and during fallback it
        // ends the chain.
        switch (channel) {
            case "google":
                showGoogleArticle(context, adid, index, isCeche);
                break;
        }
    }

    private void showGoogleArticle(Context context, String rewardAdId, int index, boolean isCache) {

        // A new RewardedAd is created on every call, even in show mode, where the cached one is
        // played instead.
        RewardedAd mRewardedAd = new RewardedAd(context, rewardAdId);

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // 加载成功
                cacheRewardedAd = mRewardedAd;
                Log.e("AD_READ_REWARD", "google_ad");
            }

            @Override
            public void onRewardedAdFailedToLoad(int i) {
                // 加载失败
                Log.e("AD_READ_REWARD", "google_fail");
                // The fallback reads the config again and tries the next entry in the same mode;
                // after the last entry nothing more is tried.
                List<InfoFlowEntity> ads = AdsNewUtils.getInstance().getMediation().getRead_reward();
                if (ads != null && ads.size() > index + 1) {
                    loadAd(context, ads.get(index + 1), index + 1, isCache);
                }
            }
        };

        if (isCache) {
            // A cache call is skipped while an ad is held, so repeated cache calls never replace a
            // loaded ad.
            if(cacheRewardedAd == null)
                mRewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        } else {
            if (cacheRewardedAd != null) {
                // Show mode needs an Activity as its context; the cast throws for any other
                // Context.
                cacheRewardedAd.show((Activity) context, new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdClosed() {
                        // 关闭广告
                        super.onRewardedAdClosed();
                        cacheRewardedAd = null;
                    }

                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        super.onRewardedAdFailedToShow(errorCode);
                        cacheRewardedAd = null;
                    }

                    // The reward only posts its event; the cached ad is cleared later, by close or
                    // by a failure to show.
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // 领取奖励
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_READ_REWARD_ARTICLE_VIDEO, ""));
                    }

                    @Override
                    public void onRewardedAdOpened() {
                        super.onRewardedAdOpened();
                    }
                });
            } else {
                mRewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
            }
        }
    }
}
