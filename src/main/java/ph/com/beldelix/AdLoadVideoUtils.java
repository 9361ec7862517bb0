/*
 * Loads one native ad to show around video playback and either hands its view to a caller or
 * stores it in a small static cache. getVideoAd reads the entity's trimmed type and builds a
 * Facebook NativeAd or a Google AdLoader request. When the ad arrives it inflates and fills a
 * layout, then delivers the view to VideoAdsCallBack, or passes it to addAdCache when the callback
 * is null. setAdPointParams keeps the last advertiser and headline on the singleton. clickAdPoint
 * reports them with a position derived from state. Each click handler sets these shared fields
 * again from its own ad before reporting.
 */
package ph.com.beldelix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.NewsEntity;
import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;

public class AdLoadVideoUtils {

    public static AdLoadVideoUtils getInstance() {
        return AdLoadHolder.INSTANCE;
    }

    /**
     * Static cache, shared by all callers, with the newest entry first. Sizes go 0, 1, 2; the
     * third add makes 3, which addAdCache cuts back to 1. The cache therefore holds one or two
     * views between calls.
     */
    public static List<AdCacheEntity> adVideoCacheList = new ArrayList<>();   //广告缓存
    private String tabName = "";
    private String subCategoryName = "";

    /**
     * state is kept for the click report (0, 1 or 2 map to a position in clickAdPoint). A null
     * callback sends the loaded view to the cache instead of to a caller.
     */
    public void getVideoAd(NewsEntity newsEntity, final int state, final Context activity, final VideoAdsCallBack videoAdsCallBack) {
        try {
            commomAdViewLayout  = R.layout.item_advance_ad_list_video_tiepian;
            faceAdViewLayout = R.layout.layout_native_ad_facebook_video_tiepian;
            googleAdViewLayout = R.layout.item_advance_google_ad_list_video_tiepian;
            djtAdViewLayout = R.layout.item_djt_ad_list_match;
            // A null type throws here; the outer catch only logs it, so neither callback is
            // called.
            final String adType = newsEntity.getAds_type().trim();
            if (activity==null) return;
            // Only "facebook" and "google" start a request. Any other type falls through with no
            // callback at all.
            switch (adType) {
                case "facebook":
                    final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(activity, newsEntity.getAds_id());
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("facebook");
                    nativeAd.loadAd();
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Failure is reported only to a non-null callback; when the request is
                            // filling the cache, a failure simply leaves the cache as it was.
                            if (videoAdsCallBack!=null){
                                videoAdsCallBack.adLoadFail(adError.getErrorMessage());
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                View adView = View.inflate(activity,faceAdViewLayout, null);
                                TextView adTitle =  adView.findViewById(R.id.native_ad_title);
                                com.facebook.ads.MediaView mediaView =   adView.findViewById(R.id.native_ad_media);
                                TextView adCallToAction =  adView.findViewById(R.id.native_ad_call_to_action);
                                TextView adSocialContext = adView.findViewById(R.id.ad_source_name);
                                AdIconView icon = adView.findViewById(R.id.native_ad_icon);

                                adTitle.setText(nativeAd.getAdBodyText());
                                adSocialContext.setText(nativeAd.getAdSocialContext());
                                adCallToAction.setText(nativeAd.getAdCallToAction());

                                nativeAd.getAdIcon();

                                RelativeLayout relativePic = adView.findViewById(R.id.relativePic);
                                ViewGroup.LayoutParams layoutParams1 = relativePic.getLayoutParams();
                                // The picture height is the screen width times 211/375 in integer
                                // arithmetic. For example, 1080 × 211 = 227880, and 227880 / 375 =
                                // 607.
                                layoutParams1.height = DisplayUtils.getScreenW()* 211 / 375;
                                // Recorded at load time, so a click report has an advertiser and
                                // headline even before any click handler runs.
                                setAdPointParams(nativeAd.getAdvertiserName(),nativeAd.getAdHeadline(),"");

                                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                                AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
                                adChoicesContainer.addView(adChoicesView);

                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(adTitle);
                                clickableViews.add(adCallToAction);
                                clickableViews.add(mediaView);
                                clickableViews.add(adSocialContext);
                                clickableViews.add(icon);
                                nativeAd.registerViewForInteraction(adView, mediaView, icon, clickableViews);
                                // Either a waiting caller receives the view or it is cached for
                                // later use.
                                if (videoAdsCallBack!=null){
                                    videoAdsCallBack.adLoadSuccess(adView);
                                }else{
                                    addAdCache(newsEntity.getAds_type(), adView);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // state, adType, advertiser and headline are the values of this request.
                            setAdPointParams(nativeAd.getAdvertiserName(),nativeAd.getAdHeadline(),"");
                            clickAdPoint(state, adType);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }
                    });

                    break;
                case "google":
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("google");
                    final AdLoader.Builder builder = new AdLoader.Builder(activity, newsEntity.getAds_id());
                    // One-slot holder that lets the click listener reach the loaded ad. It stays
                    // null until onUnifiedNativeAdLoaded stores it.
                    final UnifiedNativeAd[] loadedGoogleAd = new UnifiedNativeAd[1];
                    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            if(unifiedNativeAd!=null) {
                                try {
                                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) View.inflate(activity, googleAdViewLayout, null);
                                    TextView adTitle = unifiedNativeAdView.findViewById(R.id.tv_title);
                                    TextView adCallToAction = unifiedNativeAdView.findViewById(R.id.btnAd);
                                    CircleImageView adIcon = unifiedNativeAdView.findViewById(R.id.ad_source_logo);
                                    TextView adSocialContext = unifiedNativeAdView.findViewById(R.id.ad_source_name);

                                    MediaView mediaView = unifiedNativeAdView.findViewById(R.id.contentad_media);

                                    RelativeLayout relativePic = unifiedNativeAdView.findViewById(R.id.relativePic);
                                    ViewGroup.LayoutParams layoutParams1 = relativePic.getLayoutParams();
                                    // Same height rule as the facebook branch: screen width × 211
                                    // / 375.
                                    layoutParams1.height = DisplayUtils.getScreenW()* 211 / 375;
                                    setAdPointParams(unifiedNativeAd.getAdvertiser(),unifiedNativeAd.getHeadline(),"");
                                    loadedGoogleAd[0] = unifiedNativeAd;

                                    unifiedNativeAdView.setMediaView(mediaView);

                                    if(!TextUtils.isEmpty(unifiedNativeAd.getCallToAction())){
                                        adCallToAction.setVisibility(View.VISIBLE);
                                        adCallToAction.setText(unifiedNativeAd.getCallToAction());
                                    }

                                    adTitle.setText(unifiedNativeAd.getBody());

                                    adSocialContext.setVisibility(View.VISIBLE);
                                    adSocialContext.setText(unifiedNativeAd.getHeadline());

                                    unifiedNativeAdView.setCallToActionView(adCallToAction);
                                    unifiedNativeAdView.setBodyView(adTitle);
                                    unifiedNativeAdView.setIconView(adIcon);
                                    unifiedNativeAdView.setHeadlineView(adSocialContext);
                                    // Called after the asset views are registered, so the SDK
                                    // links them to this ad.
                                    unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                                    if (videoAdsCallBack!=null){
                                        videoAdsCallBack.adLoadSuccess(unifiedNativeAdView);
                                    }else{
                                        addAdCache(newsEntity.getAds_type(), unifiedNativeAdView);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }



                            }

                        }
                    });

                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorcode) {
                            if (videoAdsCallBack!=null){
                                // The numeric error code is passed on as text, for example 3
                                // becomes "3".
                                videoAdsCallBack.adLoadFail(errorcode+"");
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // If the click arrives before the ad was stored, the advertiser and
                            // headline already held on the singleton are reported.
                            if (loadedGoogleAd[0] != null) {
                                setAdPointParams(loadedGoogleAd[0].getAdvertiser(),loadedGoogleAd[0].getHeadline(),"");
                            }
                            clickAdPoint(state, adType);
                        }
                    }).build();

                    builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                    adLoader.loadAd(new AdRequest.Builder().build());
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Only logged; no callback learns of this failure.
            AppUtils.debugLog("广告异常");
        }

    }

    /**
     * Public layout resource ids, reassigned at the start of every getVideoAd call.
     */
    public int commomAdViewLayout;
    public int faceAdViewLayout;
    public int googleAdViewLayout;
    public int djtAdViewLayout;

    private static class AdLoadHolder {
        private static final AdLoadVideoUtils INSTANCE = new AdLoadVideoUtils();
    }


    /**
     * adLoadSuccess receives the filled ad view. adLoadFail receives the SDK error message or the
     * numeric error code as text.
     */
    public interface VideoAdsCallBack{
        void adLoadSuccess(View adView);
        void adLoadFail(String code);
    }

    //广告加载完成后放到缓存
    public void addAdCache(String adType, View adView) {
        // Wraps the type and view so a later reader of adVideoCacheList knows which SDK produced
        // each view.
        AdCacheEntity cacheEntity = new AdCacheEntity();
        cacheEntity.setAdType(adType);
        cacheEntity.setAdView(adView);
        // Inserting at index 0 keeps the newest view first, so the trim below keeps the most
        // recent one.
        adVideoCacheList.add(0, cacheEntity);
        if (adVideoCacheList.size() > 2) {
            // After this the field refers to a new list holding only the newest entry.
            adVideoCacheList = new ArrayList<>(adVideoCacheList.subList(0, 1));
        }
    }


    /**
     * Last advertiser and headline passed to setAdPointParams, read by clickAdPoint for the click
     * report.
     */
    private String advertiser;
    private String headline;
    private void setAdPointParams(String advertiser,String headline,String subCategoryName) {
        this.advertiser = advertiser;
        this.headline = headline;
        this.subCategoryName = subCategoryName;
    }

    // state: 0 = pre-roll, 1 = mid-roll, 2 = post-roll
    private void clickAdPoint(int state,String adType) {
        // A state outside 0–2 leaves position as "", so the click is reported with an empty
        // position.
        String position = "";
        switch (state) {
            case 0:
                position = "video_in_stream_pre";
                break;
            case 1:
                position = "video_in_stream_mid";
                break;
            case 2:
                position = "video_in_stream_behind";
                break;
        }
        // Reports whatever tabName, advertiser, headline and subCategoryName the singleton holds
        // at the moment of the click.
        ShenCePointUtils.sendAdClickShenCePoint(position, adType, tabName, advertiser, headline, subCategoryName);
    }
}
