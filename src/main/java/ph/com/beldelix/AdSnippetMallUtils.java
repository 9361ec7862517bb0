/*
 * Loads and shows the snippet-mall interstitial ad from either the Facebook or the Google network,
 * picking the network and ad id from the redeem config that AdsNewUtils exposes. Each network
 * keeps at most one loaded ad in a field. A load-only call starts a fetch only when that field is
 * empty, and the ad's load callback fills it. A show call displays the cached ad or, with nothing
 * cached, starts a fetch. Show, close and error outcomes are posted on the event bus, shows are
 * also tracked with AppsFlyer events, and clicks are sent through ShenCePointUtils. Closing an ad
 * clears its cache so the next call loads again, and onDestory clears both caches.
 */
package ph.com.beldelix;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.wemedia.AdsSnippetMallRedeem;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;

/**
 * One process-wide instance reached through getInstance, so both cached ads survive between
 * screens until closed or cleared by onDestory.
 */
public class AdSnippetMallUtils {
    public String TAG = "AdSnippetMallUtils";
    /**
     * Set only by the Facebook load callback; cleared when the ad is dismissed or by onDestory.
     */
    private InterstitialAd cacheFbInterstitialAd;//Facebook广告
    /**
     * Set only by the Google load callback; cleared when the ad is closed or by onDestory.
     */
    private com.google.android.gms.ads.InterstitialAd cacheGoogleInterstitialAdl;//Google 插屏广告

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization is thread-safe, so no locking is needed.
     */
    private static class AdLoadHolder {
        private static final AdSnippetMallUtils INSTANCE = new AdSnippetMallUtils();
    }

    public static AdSnippetMallUtils getInstance() {
        return AdLoadHolder.INSTANCE;
    }

    /**
     * @param context
     * @param isLoadData 只是下载广告 不弹出广告
     */
    public void showSnippetMallAd(Context context, boolean isLoadData) {
        // The config is read on every call, so after AdsNewUtils is reset the next call already
        // uses the new type and id.
        AdsSnippetMallRedeem snippetMallRedeem = AdsNewUtils.getInstance().getAdsSnippetMall();
        if (snippetMallRedeem != null) {
            String type = snippetMallRedeem.getAds_type();
            String adsId = snippetMallRedeem.getAds_id();
            // With no config, an empty type or an empty id, nothing is loaded or shown and no
            // event is posted.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(adsId)) {
                // The match is case-sensitive; any type other than exactly "facebook" or "google"
                // is ignored silently.
                switch (type) {
                    case "facebook":
                        showFacebookMall(context, isLoadData, adsId);
                        break;
                    case "google":
                        showGoogleMall(context, isLoadData, adsId);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showFacebookMall(Context context, final boolean isLoadData, final String adsId) {
        try {
            // A fresh ad object is built on every call, but it is loaded only when the cache is
            // empty. When a cached ad is shown instead, its callbacks come from the listener
            // attached when that cached ad was created.
            final InterstitialAd interstitialAd = new InterstitialAd(context, adsId);
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    BusProvider.getInstance().post(
                            new EventModel(
                                    EventIds.EVENT_SNIPPET_MALL_AD_SHOW,
                                    ""));
                    addAppsFlyerPoint("facebook");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The cache is cleared before the close event is posted, so hasCache already
                    // reports false to anything reacting to that event.
                    setFaceBookCacheNull();
                    BusProvider.getInstance().post(
                            new EventModel(
                                    EventIds.EVENT_SNIPPET_MALL_AD_CLOSE,
                                    ""));
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // adError may be null. EVENT_SNIPPET_MALL_AD_ERROR then carries an empty message.
                    if (adError != null) {
                        String error = adError.getErrorMessage();
                        BusProvider.getInstance().post(
                                new EventModel(EventIds.EVENT_SNIPPET_MALL_AD_ERROR,
                                        error));
                    } else {
                        BusProvider.getInstance().post(
                                new EventModel(EventIds.EVENT_SNIPPET_MALL_AD_ERROR,
                                        ""));
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A successful load only caches the ad and never shows it. For example, a
                    // first show call with an empty cache starts loadAd, this callback then caches
                    // the ad, and only a second show call displays it.
                    cacheFbInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    ShenCePointUtils.sendAdClickShenCePoint("snippetmall_redeem", "facebook");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // In load-only mode an existing cached ad is kept, so repeated preload calls do not
            // replace an ad that is ready.
            if (isLoadData) {
                if (cacheFbInterstitialAd == null) {
                    interstitialAd.loadAd();
                }
            } else {
                if (cacheFbInterstitialAd != null) {
                    cacheFbInterstitialAd.show();
                } else {
                    interstitialAd.loadAd();
                }
            }
        } catch (Exception e) {
            // Failures while building or loading the ad are only logged here; no error event is
            // posted for them.
            e.printStackTrace();
            AppUtils.debugLog("广告异常" + e.toString());
        }
    }

    private void showGoogleMall(Context context, boolean isLoadData, final String adsId) {
        try {
            // Mirrors the Facebook path: a new ad object per call, loaded only when the Google
            // cache is empty.
            final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(adsId);
            if (isLoadData) {
                if (cacheGoogleInterstitialAdl == null) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            } else {
                if (cacheGoogleInterstitialAdl != null) {
                    cacheGoogleInterstitialAdl.show();
                } else if (!mInterstitialAd.isLoaded()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The Google error code is not forwarded; EVENT_SNIPPET_MALL_AD_ERROR always carries an empty
                    // message here.
                    BusProvider.getInstance().post(
                            new EventModel(EventIds.EVENT_SNIPPET_MALL_AD_ERROR,
                                    ""));
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // As on the Facebook side, loading only fills the cache; a later show call
                    // displays it.
                    cacheGoogleInterstitialAdl = mInterstitialAd;
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Cleared before the close event is posted, for the same reason as on the
                    // Facebook side.
                    setGoogleCacheNull();
                    BusProvider.getInstance().post(
                            new EventModel(
                                    EventIds.EVENT_SNIPPET_MALL_AD_CLOSE,
                                    ""));

                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // The Google ad's opening is treated as the show event, matching
                    // onInterstitialDisplayed on the Facebook side.
                    BusProvider.getInstance().post(
                            new EventModel(
                                    EventIds.EVENT_SNIPPET_MALL_AD_SHOW,
                                    ""));
                    addAppsFlyerPoint("google");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    ShenCePointUtils.sendAdClickShenCePoint("snippetmall_redeem", "google");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.debugLog("广告异常" + e.toString());
        }
    }

    private void setGoogleCacheNull() {
        if (cacheGoogleInterstitialAdl != null) {
            cacheGoogleInterstitialAdl = null;
        }
    }

    private void setFaceBookCacheNull() {
        if (cacheFbInterstitialAd != null) {
            cacheFbInterstitialAd = null;
        }
    }

    /**
     * The type is read fresh from config. Under "facebook" only the Facebook cache counts; under
     * "google" only the Google cache counts.
     */
    public boolean hasCache() {
        if (AdsNewUtils.getInstance().getAdsSnippetMall() != null) {
            String type = AdsNewUtils.getInstance().getAdsSnippetMall().getAds_type();
            if (TextUtils.isEmpty(type)) return false;
            switch (type) {
                case "facebook":
                    if (cacheFbInterstitialAd != null)
                        return true;
                    break;
                case "google":
                    if (cacheGoogleInterstitialAdl != null)
                        return true;
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Clears both caches, so the next show call for either network starts a new load.
     */
    public void onDestory() {
        setGoogleCacheNull();
        setFaceBookCacheNull();
    }

    /**
     * Tracks the generic "af_ad_view" event first, then the network event. For example, "google"
     * sends "af_ad_view" and then "ads_google_view", while an unknown type sends only the generic
     * one.
     */
    private void addAppsFlyerPoint(String type) {
        try {
            AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
            switch (type) {
                case "facebook":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_facebook_view");
                    break;
                case "google":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_view");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Tracking errors are swallowed so they cannot escape into the ad callback that called
            // this method.
            e.printStackTrace();
        }
    }

}
