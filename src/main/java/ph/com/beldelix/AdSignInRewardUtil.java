/*
 * Preloads and shows a Google rewarded ad for the sign-in placement, using the sign_in_reward
 * entries in AdsNewUtils. A cache call tries entries from the first one, moves to the next after
 * each load failure, and keeps the loaded ad in mCacheRewardedAd. A show call plays that ad and
 * reports the outcome on BusProvider, so callers listen for the sign-in events instead of a return
 * value. The one instance from getInstance shares the cached ad between all callers.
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

import ph.com.landerix.wemedia.AdsMediation;
import ph.com.landerix.wemedia.InfoFlowEntity;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;

/**
 * Holds one preloaded sign-in rewarded ad and reports show results through BusProvider events
 * EVENT_LUCKY_SIGN_REWARD_COMPLETE and EVENT_LUCKY_SIGN_REWARD_FAILED.
 */
public class AdSignInRewardUtil {
    /**
     * Set by the load callback and cleared when a shown ad closes or fails to show. While it is
     * non-null, cache calls skip loading and show calls play it.
     */
    private RewardedAd mCacheRewardedAd;

    /**
     * Returns the single shared instance, created by the holder class on first use.
     */
    public static AdSignInRewardUtil getInstance() {
        return AdSignInRewardUtil.AdLoadHolder.INSTANCE;
    }

    private static class AdLoadHolder {
        private static final AdSignInRewardUtil INSTANCE = new AdSignInRewardUtil();
    }

    /**
     * Cache mode loads from the first configured entry. Show mode shows the cached ad, or posts
     * EVENT_LUCKY_SIGN_REWARD_COMPLETE at once when none is cached.
     */
    public void initAdMedia(Context context, boolean isCache) {
        AdsMediation adsMediation = AdsNewUtils.getInstance().getMediation();
        // A missing mediation config or an empty entry list returns without posting any event,
        // even in show mode.
        if(adsMediation == null)
            return ;
        List< InfoFlowEntity > lists = adsMediation.getSign_in_reward();
        if (lists == null || lists.isEmpty()) {
            return;
        }
        if (isCache) {
            // Cache mode starts at index 0, and the index travels with the request so that a
            // failed load can try index + 1.
            loadAd(context, lists.get(0), 0, isCache);
        } else {
            // With an ad cached, the first google entry only routes the call into
            // showGoogleRewardedAd, which plays the cached ad. If no entry is google, nothing is
            // shown and no event is posted.
            if (mCacheRewardedAd != null) {
                for (int i = 0; i < lists.size(); i++) {
                    // 匹配google 的広告
                    if (TextUtils.equals(lists.get(i).getAds_type(), "google")) {
                        loadAd(context, lists.get(i), i, isCache);
                        break;
                    }
                }
            }else {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_LUCKY_SIGN_REWARD_COMPLETE,""));
            }
        }
    }

    private void loadAd(Context context,InfoFlowEntity infoFlowEntity,int index,boolean isCache) {
        String channel = infoFlowEntity.getAds_type();
        String addId = infoFlowEntity.getAds_id();
        // Only google entries are handled; any other type ends the call, which also stops the
        // fallback chain.
        switch (channel){
            case "google":
                showGoogleRewardedAd(context,addId,index,isCache);
                break;
        }
    }

    private void showGoogleRewardedAd(Context context, String rewardAdId, int index,boolean isCache) {
        // A null context returns before any ad object is created, and no event is posted.
        if(context == null)
            return;
        // A new RewardedAd is created on each call, but it is loaded only when nothing is cached.
        RewardedAd mRewardedAd = new RewardedAd(context, rewardAdId);

        // 加载广告观察者
       RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                //触发签到广告被加载了，用与判断广告是否已经被加载了
                mCacheRewardedAd = mRewardedAd;
            }

            @Override
            public void onRewardedAdFailedToLoad(int i) {
                Log.e("google_Ad", "google Ad failed to load");
                // On a load failure the next configured entry is tried in the same mode. Example:
                // with three entries, a failure at index 0 tries index 1, and a failure at index 2
                // stops.
                List< InfoFlowEntity > ads = AdsNewUtils.getInstance().getMediation().getSign_in_reward();
                if (ads != null && ads.size() > index + 1) {
                    loadAd(context, ads.get(index + 1), index + 1,isCache);
                }
            }
        };

        if (isCache) {
            // While an ad is cached, a cache call starts no new load.
            if(mCacheRewardedAd == null)
                mRewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        } else {
            if (mCacheRewardedAd != null) {
                // Show mode requires an Activity as its context; the cast throws for any other
                // Context.
                mCacheRewardedAd.show((Activity) context, new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdClosed() {
                        super.onRewardedAdClosed();
                        // Cleared before posting EVENT_LUCKY_SIGN_REWARD_FAILED, so listeners already see no cached ad.
                        mCacheRewardedAd = null;
                        // Closing posts FAILED whether or not onUserEarnedReward already posted
                        // COMPLETE during this showing.
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_LUCKY_SIGN_REWARD_FAILED,""));
                    }

                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        super.onRewardedAdFailedToShow(errorCode);
                        // A failure to show posts the same EVENT_LUCKY_SIGN_REWARD_FAILED as closing, and the cached ad is
                        // cleared, as on close, so the next cache call loads a new ad.
                        mCacheRewardedAd = null;
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_LUCKY_SIGN_REWARD_FAILED,""));
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // The reward posts EVENT_LUCKY_SIGN_REWARD_COMPLETE, the same event as the no-cached-ad path in
                        // initAdMedia.
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_LUCKY_SIGN_REWARD_COMPLETE,""));
                    }

                    @Override
                    public void onRewardedAdOpened() {
                        super.onRewardedAdOpened();
                    }
                });
            }else {
                // With no ad cached, show mode starts a load instead; the loaded ad is then only
                // cached, not shown.
                mRewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
            }
        }
    }
}
