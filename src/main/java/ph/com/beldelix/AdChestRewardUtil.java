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

import ph.com.landerix.wemedia.AdsMediation;
import ph.com.landerix.wemedia.InfoFlowEntity;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;

/**
 * Holds one preloaded lucky-chest rewarded ad. A reward, or having no ad to show, posts
 * EVENT_LUCKY_CHEST_REWARD_SUCCEED; closing or failing to show posts EVENT_LUCKY_CHEST_REWARD_FAILED.
 */
public class AdChestRewardUtil {
    private RewardedAd mCacheRewardedAd;

    public static AdChestRewardUtil getInstance() {
        return AdLoadHolder.INSTANCE;
    }

    private static class AdLoadHolder {
        private static final AdChestRewardUtil INSTANCE = new AdChestRewardUtil();
    }

    /**
     * Cache mode loads from the first configured entry; show mode shows the cached ad.
     */
    public void initAdMedia(Context context, boolean isCache) {
        AdsMediation adsMediation = AdsNewUtils.getInstance().getMediation();
        if (adsMediation == null) {
            return;
        }
        List<InfoFlowEntity> lists = adsMediation.getLucky_chest_reward();
        if (lists == null || lists.isEmpty()) {
            return;
        }
        if (isCache) {
            loadAd(context, lists.get(0), 0, true);
        } else if (mCacheRewardedAd != null) {
            for (int i = 0; i < lists.size(); i++) {
                if (TextUtils.equals(lists.get(i).getAds_type(), "google")) {
                    loadAd(context, lists.get(i), i, false);
                    break;
                }
            }
        } else {
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_LUCKY_CHEST_REWARD_SUCCEED, ""));
        }
    }

    private void loadAd(Context context, InfoFlowEntity infoFlowEntity, int index, boolean isCache) {
        if ("google".equals(infoFlowEntity.getAds_type())) {
            showGoogleAd(context, infoFlowEntity.getAds_id(), index, isCache);
        }
    }

    private void showGoogleAd(Context context, String rewardAdId, int index, boolean isCache) {
        if (context == null) {
            return;
        }
        RewardedAd rewardedAd = new RewardedAd(context, rewardAdId);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                mCacheRewardedAd = rewardedAd;
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Log.e("google_Ad", "google chest reward ad failed to load");
                AdsMediation mediation = AdsNewUtils.getInstance().getMediation();
                List<InfoFlowEntity> ads = mediation == null ? null : mediation.getLucky_chest_reward();
                if (ads != null && ads.size() > index + 1) {
                    loadAd(context, ads.get(index + 1), index + 1, isCache);
                }
            }
        };

        if (isCache) {
            if (mCacheRewardedAd == null) {
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
            }
        } else if (mCacheRewardedAd != null) {
            mCacheRewardedAd.show((Activity) context, new RewardedAdCallback() {
                @Override
                public void onRewardedAdClosed() {
                    super.onRewardedAdClosed();
                    mCacheRewardedAd = null;
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_LUCKY_CHEST_REWARD_FAILED, ""));
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    super.onRewardedAdFailedToShow(errorCode);
                    mCacheRewardedAd = null;
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_LUCKY_CHEST_REWARD_FAILED, ""));
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_LUCKY_CHEST_REWARD_SUCCEED, ""));
                }
            });
        } else {
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        }
    }
}
