/*
 * Requests native ads for the recommendation feed from Google Mobile Ads, Facebook Audience
 * Network or a self-hosted stream ad SDK, and builds one row view per ad. The ad type on the
 * NewsEntity picks the source. cacheRecommendListAdSmallPic builds a compact thumbnail row and may
 * first reuse a prefetched view, while cacheRecommendListAdBigPic builds a full-width media row.
 * Each loaded view either goes into the static single-slot cache through addAdCache when
 * needAddCache is true, or is attached to the entity and counted as shown by updateTopNewsAd.
 * Results reach the caller later, through AdViewCallBack, from the SDK listener callbacks rather
 * than from the request methods themselves.
 */
package ph.com.beldelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talsarel.ads.common.AdManager;
import com.talsarel.ads.data.AdData;
import com.talsarel.ads.view.StreamAdListener;
import com.talsarel.ads.view.StreamAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.NewsEntity;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.zalrefen.CircleImageView;

/**
 * 推荐里的广告请求控制类(单例)
 *
 */
public class AdLoadRecommendUtils {


    /**
     * Reset at the start of each small-picture request and set to true when that request has a
     * non-empty ad type. The "无广告" failure is therefore reported for a request without one.
     */
    private boolean hasReturnAd = false;
    /**
     * Layout resources for the big-picture rows. All four are reassigned at the start of every
     * cacheRecommendListAdBigPic call, so they hold no layout before the first call.
     */
    public int commomAdViewLayout;
    public int faceAdViewLayout;
    public int googleAdViewLayout;
    public int djtAdViewLayout;
    /**
     * Screen width in pixels, refreshed by each big-picture call and used as the media width; the
     * media height is this value divided by modiRatio.
     */
    public int sSnippicWidth;
    /**
     * Set by each small-picture call: the Facebook variant for ad type facebook, the generic
     * layout for every other type, including an empty one.
     */
    public int recommendAdViewLayout;//推荐列表
    /**
     * Width-to-height ratio of big-picture media. For example, a 1080 px width gives (int)(1080 /
     * 1.9) = 568 px of height.
     */
    public final float modiRatio = 1.9f;

    /**
     * Public, so instances besides the holder's singleton can exist. They share the static cache
     * list but keep their own layout fields and hasReturnAd flag.
     */
    public AdLoadRecommendUtils() {
    }

    /**
     * Returns the instance built by the holder class on its first access. Class initialization
     * guarantees that creation happens once, even with several threads calling at the same time.
     */
    public static AdLoadRecommendUtils getInstance() {
        return AdLoadHolder.INSTANCE;
    }

    private static class AdLoadHolder {
        private static final AdLoadRecommendUtils INSTANCE = new AdLoadRecommendUtils();
    }

    /**
     * Result channel for one request. loadFail receives an empty string, a Google error code in
     * decimal, a Facebook error message, a message from the stream SDK, or the no-ad marker from
     * the small-picture path.
     */
    public interface AdViewCallBack {
        void loadAdSuccess();

        void loadFail(String code);
    }


    /**
     * Prefetch cache shared by all instances. addAdCache keeps only the newest entry, and
     * loadCache removes the head entry when it reads it. There is no locking, so every caller must
     * use it from the same thread.
     */
    public static List<AdCacheEntity> adRecommendCacheList = new ArrayList<>();

    /**
     * 推荐列表广告,使用大图方式
     *
     * @param newsEntity    广告信息实体
     * @param needAddCache  是否缓存
     * @param adViewCallBack 回调的方法
     */
    public void cacheRecommendAd(NewsEntity newsEntity, Context activity, String categoryId, boolean needAddCache, final AdViewCallBack adViewCallBack) {
        // Always goes to the big-picture flow; categoryId is passed on as the tab name used in
        // click reports.
        cacheRecommendListAdBigPic(newsEntity, activity, categoryId, needAddCache, adViewCallBack);
    }




    /**
     * 小图的推荐列表广告方式
     *
     * @param newsEntity    广告信息实体
     * @param needAddCache  是否缓存
     * @param adViewCallBack 回调的方法
     */
    public void cacheRecommendListAdSmallPic(final NewsEntity newsEntity, final Context activity, final String tabName, final boolean needAddCache, final AdViewCallBack adViewCallBack) {
        // The request setup runs inside one try. Exceptions thrown later inside listener callbacks
        // are handled by those callbacks, not here.
        try {
            final String adType = newsEntity.getAds_type();
            final String ads_id = newsEntity.getAds_id();
            final String backgroundColor = newsEntity.getBackground_color();
            if ("facebook".equals(adType)) {
                recommendAdViewLayout = R.layout.item_recommend_ad_facebook_layout;
            } else {
                recommendAdViewLayout = R.layout.item_recommend_ad_layout;
            }
            View adViewRecommendList;
            final int sWidth = DisplayUtils.getScreenW();
            // The row is inflated before the ad type is checked, so views are built even for an
            // empty type. The listeners below capture these views and fill them only when an ad
            // arrives.
            adViewRecommendList = View.inflate(activity, recommendAdViewLayout, null);
            final LinearLayout recommendAdRoot = (LinearLayout) adViewRecommendList.findViewById(R.id.recommendAdRoot);
            final UnifiedNativeAdView nativeContentAdView = (UnifiedNativeAdView) adViewRecommendList.findViewById(R.id.googleNativeContentView);
            final CardView cardView = (CardView) adViewRecommendList.findViewById(R.id.percentLayout);
            RelativeLayout layout_left = (RelativeLayout) adViewRecommendList.findViewById(R.id.layout_left);
            final ImageView iv_image = (ImageView) adViewRecommendList.findViewById(R.id.item_news_onepic);
            final TextView tvTitle = (TextView) adViewRecommendList.findViewById(R.id.item_news_title);
            final TextView adSource = (TextView) adViewRecommendList.findViewById(R.id.ad_source_name);
            final TextView adBtn = (TextView) adViewRecommendList.findViewById(R.id.btn_ad);
            final MediaView nativeAdMedia = (MediaView) adViewRecommendList.findViewById(R.id.native_ad_media);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            // The thumbnail side is 80/375 of the screen width. For 1080 px, 1080 * 80 / 375 = 230
            // with integer division, in both width and height.
            layoutParams.width = sWidth * 80 / 375;
            layoutParams.height = sWidth * 80 / 375;
            cardView.setLayoutParams(layoutParams);
            // The left column gets the thumbnail's height by changing its params object in place
            // rather than setting it back, so the change takes effect when the row is laid out.
            ViewGroup.LayoutParams layout_leftParams = layout_left.getLayoutParams();
            layout_leftParams.height = sWidth * 80 / 375;
            // The plain image view is hidden because both SDK branches show media in their own
            // media views.
            iv_image.setVisibility(View.GONE);
            // Cleared on each call because the flag lives on a shared instance, so a previous
            // request's value cannot suppress this request's no-ad failure.
            hasReturnAd = false;
            if (!TextUtils.isEmpty(adType)) {
                hasReturnAd = true;
                newsEntity.setNewsType("AD");
                newsEntity.setType(adType);
                // Only a display request (needAddCache false) may consume the prefetched view. If
                // loadCache finds one, it has already reported success, so no network request is
                // made.
                if (!needAddCache) {
                    boolean isCache = loadCache(newsEntity, adViewCallBack);
                    if (isCache) {
                        return;
                    }
                }

                switch (adType) {
                    case "google":
                        // Holds the advertiser, the headline and an empty third field for the
                        // click report. It is an array so the load listener can write values that
                        // the click listener reads later; entries stay null until an ad loads.
                        final String[] adPoint = new String[3];
                        AdLoader.Builder builder = new AdLoader.Builder(activity, ads_id);
                        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                                if (ad != null) {
                                    // A malformed color string makes parseColor throw. The
                                    // exception is caught so the ad still renders on the layout's
                                    // own background.
                                    if (!TextUtils.isEmpty(backgroundColor)) {
                                        try {
                                            recommendAdRoot.setBackgroundColor(Color.parseColor(backgroundColor));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    com.google.android.gms.ads.formats.MediaView contentMediaView = (com.google.android.gms.ads.formats.MediaView) nativeContentAdView.findViewById(R.id.contentad_media);
                                    if (contentMediaView != null) {
                                        contentMediaView.setVisibility(View.VISIBLE);
                                        nativeContentAdView.setMediaView(contentMediaView);
                                    }
                                    // Concatenating with an empty string turns a missing body or
                                    // headline into the literal text null.
                                    tvTitle.setText(ad.getBody() + "");
                                    adSource.setText(ad.getHeadline() + "");
                                    if (!TextUtils.isEmpty(ad.getCallToAction())) {
                                        adBtn.setText(ad.getCallToAction());
                                    }
                                    loadAdContent(ad.getBody() + "", "google");
                                    nativeContentAdView.setCallToActionView(adBtn);
                                    nativeContentAdView.setAdvertiserView(tvTitle);
                                    // When AdsNewUtils allows whole-row clicks, the entire ad view
                                    // is registered as the body view, so a tap anywhere on it
                                    // counts as an ad click.
                                    if (AdsNewUtils.getInstance().recommendAdCanClickFullView()) {//谷歌广告全部点击可切换
                                        nativeContentAdView.setBodyView(nativeContentAdView);
                                    }
                                    adPoint[0] = ad.getAdvertiser();
                                    adPoint[1] = ad.getHeadline();
                                    adPoint[2] = "";
                                    // Called after every asset view has been registered, so the
                                    // SDK binds impressions and clicks to all of them.
                                    nativeContentAdView.setNativeAd(ad);
                                    // In prefetch mode the view goes to the cache and is not
                                    // counted as shown. A display request attaches it to the
                                    // entity and sends the view event.
                                    if (needAddCache) {
                                        addToCacheIfNeeded(needAddCache, adType, nativeContentAdView, backgroundColor);
                                    } else {
                                        updateTopNewsAd(nativeContentAdView, newsEntity);
                                    }

                                    // Success is reported in both modes, while the failure paths
                                    // in this method report only for display requests.
                                    if (adViewCallBack != null) {
                                        adViewCallBack.loadAdSuccess();
                                    }
                                } else {
                                    if (adViewCallBack != null && !needAddCache) {
                                        adViewCallBack.loadFail("");
                                    }
                                }
                            }
                        });

                        // Load failures pass the SDK's integer code as text, so code 3 becomes
                        // "3". Failures during a prefetch are dropped.
                        AdLoader adLoader = builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                logAd("google", "错误编号" + errorCode);
                                if (adViewCallBack != null && !needAddCache) {
                                    adViewCallBack.loadFail(errorCode + "");
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // Sends the content_recommend click report with the values
                                // captured in adPoint when the ad loaded.
                                ShenCePointUtils.sendAdClickShenCePoint("content_recommend",
                                        newsEntity.getAds_type(), tabName, adPoint[0], adPoint[1], adPoint[2]);
                            }
                        }).build();
                        NativeAdOptions mNativeAdOptions = new NativeAdOptions.Builder().build();
                        builder.withNativeAdOptions(mNativeAdOptions);

                        // The request runs asynchronously, so this method returns before any
                        // listener fires.
                        adLoader.loadAd(new AdRequest.Builder().build());
                        break;
                    case "facebook":
                        final NativeAd nativeAd;
                        // A new NativeAd is made for every request, and the listener reads its
                        // assets after the load.
                        nativeAd = new NativeAd(activity, ads_id);
                        NativeAdListener nativeAdListener = new NativeAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                logAd("FaceBook", adError.getErrorMessage());
                                if (adViewCallBack != null && !needAddCache) {
                                    adViewCallBack.loadFail(adError.getErrorMessage());
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                try {
                                    // Clears any earlier view registration for this ad before the
                                    // views are bound again below.
                                    nativeAd.unregisterView();
                                    if (!TextUtils.isEmpty(backgroundColor)) {
                                        try {
                                            recommendAdRoot.setBackgroundColor(Color.parseColor(backgroundColor));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    // Every use of the container is null-checked, so a layout
                                    // without it still renders the ad.
                                    LinearLayout adChoicesContainer = (LinearLayout) adViewRecommendList.findViewById(R.id.ad_choices_container);
                                    if (adChoicesContainer != null) {
                                        adChoicesContainer.setVisibility(View.VISIBLE);
                                    }
                                    nativeAdMedia.setVisibility(View.VISIBLE);
                                    tvTitle.setText(nativeAd.getAdBodyText());
                                    loadAdContent(nativeAd.getAdBodyText(), "facebook");
                                    adSource.setText(nativeAd.getAdvertiserName());
                                    if (!TextUtils.isEmpty(nativeAd.getAdCallToAction())) {
                                        adBtn.setText(nativeAd.getAdCallToAction());
                                    }
                                    // AdChoicesView draws the SDK's ad-choices control for this ad
                                    // inside the container.
                                    AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
                                    if (adChoicesContainer != null) {
                                        adChoicesContainer.addView(adChoicesView);
                                    }
                                    if (adChoicesContainer != null) {
                                        adChoicesContainer.setVisibility(View.VISIBLE);
                                    }
                                    // Only the listed views respond to taps. The content ad view
                                    // is added when AdsNewUtils allows whole-row clicks.
                                    List<View> clickableViews = new ArrayList<View>();
                                    clickableViews.add(adBtn);
                                    clickableViews.add(nativeAdMedia);
                                    clickableViews.add(tvTitle);
                                    if (AdsNewUtils.getInstance().recommendAdCanClickFullView()) {//facebook广告全部点击可切换
                                        clickableViews.add(nativeContentAdView);
                                    }

                                    // Binds the whole row as the ad container, with nativeAdMedia
                                    // as the media view, so the SDK tracks impressions and clicks
                                    // on the listed views.
                                    nativeAd.registerViewForInteraction(adViewRecommendList, nativeAdMedia, clickableViews);
                                    if (needAddCache) {
                                        addToCacheIfNeeded(needAddCache, adType, adViewRecommendList, backgroundColor);
                                    } else {
                                        updateTopNewsAd(adViewRecommendList, newsEntity);
                                    }
                                    if (adViewCallBack != null) {
                                        adViewCallBack.loadAdSuccess();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    if (adViewCallBack != null && !needAddCache) {
                                        adViewCallBack.loadFail("");
                                    }
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // The advertiser name and headline are read from the ad when the
                                // click happens, not when it loaded.
                                ShenCePointUtils.sendAdClickShenCePoint("content_recommend",
                                        newsEntity.getAds_type(), tabName, nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), "");
                            }

                            // Impression and media-download events need no handling here.
                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }
                        };
                        nativeAd.setAdListener(nativeAdListener);
                        nativeAd.loadAd();
                        break;

                    // Any type other than google or facebook fails at once for display requests.
                    // hasReturnAd is already true, so the no-ad failure below is not sent as well.
                    default:
                        if (adViewCallBack != null && !needAddCache) {
                            adViewCallBack.loadFail("");
                        }
                        break;
                }
            }
            // Reached with the flag false only when the ad type was empty, because every non-empty
            // type set it. A display request then gets the no-ad code.
            if (!hasReturnAd) {
                if (!needAddCache && adViewCallBack != null) {
                    adViewCallBack.loadFail("无广告");
                }
            }
        } catch (Exception e) {
            // Unlike the listener paths, this catch reports failure whether or not the request is
            // a prefetch.
            e.printStackTrace();
            AppUtils.debugLog("广告异常");
            adViewCallBack.loadFail("");
        }
    }

    /**
     * 大图的请求方式
     *
     * @param newsEntity    广告信息实体
     * @param needAddCache  是否缓存
     * @param adViewCallBack 回调的方法
     */
    public void cacheRecommendListAdBigPic(final NewsEntity newsEntity, final Context activity, final String tabName, final boolean needAddCache, final AdViewCallBack adViewCallBack) {

        // SDK load failures in this flow go to the callback whenever it is non-null, prefetch or
        // not. Exceptions while building a row are only printed.
        try {
            final String backgroundColor = newsEntity.getBackground_color();
            // The load listeners read these fields when the ad arrives, not when the request is
            // made.
            commomAdViewLayout = R.layout.item_advance_ad_list_match;
            faceAdViewLayout = R.layout.layout_native_ad_facebook_match;
            googleAdViewLayout = R.layout.item_advance_google_ad_list_match;
            djtAdViewLayout = R.layout.item_djt_ad_list_match;
            sSnippicWidth = DisplayUtils.getScreenW();
            final String adType = newsEntity.getAds_type();

            // A null context ends the request without any callback.
            if (activity == null) return;
            // The type is trimmed, so values with surrounding spaces still match. A type with no
            // matching case gets no callback, and a null type throws here, so the catch below ends
            // the request without one.
            switch (adType.trim()) {
                case "google":
                    // The entity is marked as an ad before the request, so it stays labelled even
                    // if the load fails.
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("google");
                    final String[] adPoint = new String[3];
                    AdLoader.Builder builder = new AdLoader.Builder(activity, newsEntity.getAds_id());
                    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                            if (null != ad) {
                                try {
                                    // The root of the Google layout is itself the
                                    // UnifiedNativeAdView, which is why it is cast directly.
                                    View adViewRecommend = View.inflate(activity, googleAdViewLayout, null);
                                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) adViewRecommend;

                                    TextView tv_title = (TextView) unifiedNativeAdView.findViewById(R.id.tv_title);
                                    TextView btnAd = (TextView) unifiedNativeAdView.findViewById(R.id.btnAd);
                                    CircleImageView ad_source_logo = (CircleImageView) unifiedNativeAdView.findViewById(R.id.ad_source_logo);
                                    TextView ad_source_name = (TextView) unifiedNativeAdView.findViewById(R.id.ad_source_name);

                                    com.google.android.gms.ads.formats.MediaView contentMediaView = (com.google.android.gms.ads.formats.MediaView) unifiedNativeAdView.findViewById(R.id.contentad_media);
                                    ViewGroup.LayoutParams contentMediaViewParams = contentMediaView.getLayoutParams();
                                    contentMediaViewParams.width = sSnippicWidth;
                                    // Media is full width with height width / 1.9; the 1.0f forces
                                    // float division. For example, 720 px gives (int)(720 / 1.9) =
                                    // 378.
                                    contentMediaViewParams.height = (int) (sSnippicWidth / 1.0f / modiRatio);
                                    contentMediaView.setLayoutParams(contentMediaViewParams);
                                    unifiedNativeAdView.setMediaView(contentMediaView);
                                    if (!TextUtils.isEmpty(ad.getCallToAction())) {
                                        btnAd.setVisibility(View.VISIBLE);
                                        btnAd.setText(ad.getCallToAction());
                                    }
                                    adPoint[0] = ad.getAdvertiser();
                                    adPoint[1] = ad.getHeadline();
                                    adPoint[2] = "";
                                    tv_title.setText(ad.getBody());
                                    ad_source_name.setVisibility(View.VISIBLE);
                                    ad_source_name.setText(ad.getHeadline());
                                    // The icon is optional; without one, the logo view keeps its
                                    // layout default visibility.
                                    if (ad.getIcon() != null) {
                                        ad_source_logo.setVisibility(View.VISIBLE);
                                        ad_source_logo.setImageDrawable(ad.getIcon().getDrawable());
                                    }

                                    unifiedNativeAdView.setCallToActionView(btnAd);
                                    unifiedNativeAdView.setBodyView(tv_title);
                                    unifiedNativeAdView.setIconView(ad_source_logo);
                                    unifiedNativeAdView.setHeadlineView(ad_source_name);

                                    unifiedNativeAdView.setNativeAd(ad);
                                    if (needAddCache) {
                                        addToCacheIfNeeded(true, adType, adViewRecommend, backgroundColor);
                                    } else {
                                        updateTopNewsAd(adViewRecommend, newsEntity);
                                    }
                                    if (adViewCallBack != null) adViewCallBack.loadAdSuccess();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });

                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // In this flow, failure is reported even for prefetch requests.
                            if (adViewCallBack != null) adViewCallBack.loadFail(errorCode + "");
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Google clicks in this flow report the info_flow position.
                            ShenCePointUtils.sendAdClickShenCePoint("info_flow",
                                    adType, tabName, adPoint[0], adPoint[1], adPoint[2]);
                        }

                    }).build();
                    NativeAdOptions mNativeAdOptions = new NativeAdOptions.Builder().build();
                    builder.withNativeAdOptions(mNativeAdOptions);
                    adLoader.loadAd(new AdRequest.Builder().build());

                    break;
                case "facebook":
                    // The entity is marked as a Facebook ad as soon as the request is created.
                    final NativeAd nativeAd = new NativeAd(activity, newsEntity.getAds_id());
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("facebook");
                    nativeAd.loadAd();
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (adViewCallBack != null) adViewCallBack.loadFail(adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                // Each successful load inflates a new row, so a cached row shares
                                // no views with one already shown.
                                View faceBookAdView = View.inflate(activity, faceAdViewLayout, null);
                                TextView nativeAdTitle = (TextView) faceBookAdView.findViewById(R.id.native_ad_title);
                                MediaView nativeAdMedia = (MediaView) faceBookAdView.findViewById(R.id.native_ad_media);
                                TextView nativeAdCallToAction = (TextView) faceBookAdView.findViewById(R.id.native_ad_call_to_action);
                                TextView itemContentBottom = (TextView) faceBookAdView.findViewById(R.id.ad_source_name);
                                LinearLayout adUnit = (LinearLayout) faceBookAdView.findViewById(R.id.native_ad_unit);
                                AdIconView nativeAdIcon = (AdIconView) faceBookAdView.findViewById(R.id.native_ad_icon);

                                // The background color is read from the entity again here, with
                                // the same catch-and-continue rule for malformed values.
                                if (!TextUtils.isEmpty(newsEntity.getBackground_color())) {
                                    try {
                                        adUnit.setBackgroundColor(Color.parseColor(newsEntity.getBackground_color()));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                nativeAdTitle.setText(nativeAd.getAdBodyText());
                                itemContentBottom.setText(nativeAd.getAdSocialContext());
                                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                                nativeAd.getAdIcon();

                                // The media box gets the same full width and width / 1.9 height as
                                // the Google row.
                                ViewGroup.LayoutParams mediaParams = nativeAdMedia.getLayoutParams();
                                mediaParams.width = sSnippicWidth;
                                mediaParams.height = (int) (sSnippicWidth / 1.0f / modiRatio);
                                nativeAdMedia.setLayoutParams(mediaParams);

                                LinearLayout adChoicesContainer = (LinearLayout) faceBookAdView.findViewById(R.id.ad_choices_container);
                                AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
                                adChoicesContainer.addView(adChoicesView);

                                List<View> clickableViews = new ArrayList<View>();
                                clickableViews.add(nativeAdTitle);
                                clickableViews.add(nativeAdCallToAction);
                                clickableViews.add(nativeAdMedia);
                                clickableViews.add(itemContentBottom);
                                clickableViews.add(nativeAdIcon);
                                // This overload also takes the icon view, so the SDK fills it with
                                // the ad's icon alongside the media.
                                nativeAd.registerViewForInteraction(faceBookAdView, nativeAdMedia, nativeAdIcon, clickableViews);
                                if (needAddCache) {
                                    addToCacheIfNeeded(true, adType, faceBookAdView, backgroundColor);
                                } else {
                                    updateTopNewsAd(faceBookAdView, newsEntity);
                                }
                                if (adViewCallBack != null) {
                                    adViewCallBack.loadAdSuccess();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Facebook clicks in this flow report the info_flow_2 position.
                            ShenCePointUtils.sendAdClickShenCePoint("info_flow_2",
                                    adType, tabName, nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), "");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }
                    });
                    break;
                case "self"://第三方自建广告
                    // The self-hosted SDK is initialised with the app id from AdsNewUtils on every
                    // self request.
                    AdManager.getInstance().init(activity, AdsNewUtils.getInstance().getSelfAppId());
                    // Unlike the SDK branches, this row is built before the request. The
                    // StreamAdView, not the inflated layout, is what gets cached or attached
                    // later.
                    final RelativeLayout rlStreamAdView = (RelativeLayout) View.inflate(activity, djtAdViewLayout, null);
                    ImageView iv_img = (ImageView) rlStreamAdView.findViewById(R.id.iv_img);
                    TextView tv_title = (TextView) rlStreamAdView.findViewById(R.id.tv_title);
                    TextView btnAd = (TextView) rlStreamAdView.findViewById(R.id.btnAd);
                    CircleImageView ad_source_logo = (CircleImageView) rlStreamAdView.findViewById(R.id.ad_source_logo);
                    TextView ad_source_name = (TextView) rlStreamAdView.findViewById(R.id.ad_source_name);

                    if (!TextUtils.isEmpty(newsEntity.getAdvertiseName())) {
                        ad_source_name.setVisibility(View.VISIBLE);
                        ad_source_name.setText(newsEntity.getAdvertiseName());
                    }
                    if (!TextUtils.isEmpty(newsEntity.getAdvertiseIcon())) {
                        ad_source_logo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(activity, newsEntity.getAdvertiseIcon(), ad_source_logo);
                    }
                    if (!TextUtils.isEmpty(newsEntity.getAds_button())) {
                        btnAd.setVisibility(View.VISIBLE);
                        btnAd.setText(newsEntity.getAds_button());
                    }

                    // The image gets the same full-width sizing with height width / 1.9 as the
                    // other big-picture rows.
                    ViewGroup.LayoutParams mediaParams = iv_img.getLayoutParams();
                    mediaParams.width = sSnippicWidth;
                    mediaParams.height = (int) (sSnippicWidth / 1.0f / modiRatio);
                    iv_img.setLayoutParams(mediaParams);
                    // The context is cast to Activity, so this branch needs an Activity. Any other
                    // Context throws, and the outer catch ends the request without a callback.
                    StreamAdView streamAdView = new StreamAdView((Activity) activity, newsEntity.getAds_id(), rlStreamAdView, iv_img,
                            tv_title, null);
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("self");
                    try {
                        // Targeting sends the entity's category string as channel. A JSON error
                        // only skips targeting; the ad still loads.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("channel", newsEntity.getCategory_str());
                        streamAdView.setTarget(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    streamAdView.loadAd();
                    //点击上报的info信息
                    final DjtAdInfo djtAdInfo = new DjtAdInfo();
                    // djtAdInfo is filled in onAdReceive and read by the show and click reports,
                    // so a report sent before receipt carries whatever the object held before.
                    streamAdView.setAdListener(new StreamAdListener() {

                        @Override
                        public void onAdPresent() {//展示上报
                            ShenCePointUtils.sendDjtAdShow("feed", djtAdInfo);
                        }

                        @Override
                        public boolean onAdClicked(String s) {
                            ShenCePointUtils.sendDjtAdClickShenCePoint(djtAdInfo,
                                    "info_flow", adType, tabName, s);
                            // Click URLs that start with a fixed prefix, matched
                            // case-insensitively, open in the in-app H5 page. The prefix is
                            // removed, the remainder is appended to the H5 config base URL, and
                            // the decoded tap_title query parameter becomes the page title.
                            if (!TextUtils.isEmpty(s) && s.toLowerCase(Locale.getDefault()).contains("http://snippetmedia.app")) {
                                try {
                                    String tap_title = URLDecoder.decode(UrlStringUtils.urlRequest(s).get("tap_title"));
                                    String tap_web_url = s.replaceAll("(?i)http://snippetmedia\\.app", "").trim();
                                    Intent intent = new Intent(activity, H5MainWebViewActivity.class);
                                    intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + tap_web_url);
                                    intent.putExtra(H5MainWebViewActivity.TITLE, tap_title);
                                    activity.startActivity(intent);
                                    return true;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            return false;
                        }

                        @Override
                        public void onNoAd(String s) {
                            // The SDK's message is passed on as the failure code, prefetch or not.
                            if (adViewCallBack != null) adViewCallBack.loadFail(s);
                        }

                        @Override
                        public void onAdReceive(AdData adData) {
                            // The StreamAdView is cached or attached before success is reported,
                            // so the caller finds the view in place.
                            if (needAddCache) {
                                addToCacheIfNeeded(true, adType, streamAdView, backgroundColor);
                            } else {
                                updateTopNewsAd(streamAdView, newsEntity);
                            }
                            if (adViewCallBack != null) adViewCallBack.loadAdSuccess();
                            // A null adData leaves the order id and title unset. The advertiser
                            // name and ad id always come from the entity.
                            if (adData != null) {
                                djtAdInfo.setOrderId(adData.orderId + "");
                                djtAdInfo.setTitle(adData.title);
                            }
                            djtAdInfo.setAdvertiseName(newsEntity.getAdvertiseName());
                            djtAdInfo.setAdId(newsEntity.getAds_id());
                        }

                    });
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 记录广告View并上报展示事件
     */
    public void updateTopNewsAd(View adView, NewsEntity newsEntity) {
        // Does nothing for an entity without an ad type. A view is stored only when the entity has
        // none yet, so a second call keeps the first view; the map is keyed by the entity's nid.
        if (!TextUtils.isEmpty(newsEntity.getAds_type())) {
            if (newsEntity.getAdView() == null) {
                HashMap<String, View> viewHashMap = new HashMap<>(16);
                viewHashMap.put(newsEntity.getNid(), adView);
                newsEntity.setAdView(viewHashMap);
            }
            // Sends one analytics event per call. Types outside these three cases send none, and
            // facebook and self both send the ads_self_view event name.
            switch (newsEntity.getAds_type()) {
                case "facebook":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_self_view");
                    break;
                case "google":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_view");
                    break;
                case "self":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_self_view");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载成功的广告内容日志(空实现)
     */
    private void loadAdContent(String adContent, String adType) {
    }

    /**
     * 广告log日志(空实现)
     */
    private void logAd(String tag, String log) {
    }

    /**
     * 使用缓存的广告
     *
     * @param newsEntity 加载的广告
     */
    private boolean loadCache(NewsEntity newsEntity, AdViewCallBack adViewCallBack) {
        // Takes and removes the head entry, which in the single-slot cache is the most recently
        // prefetched view. An entry without an ad type is discarded and false is returned, so the
        // caller then requests a fresh ad.
        AdCacheEntity cacheEntity = null;
        if (!adRecommendCacheList.isEmpty()) {
            cacheEntity = adRecommendCacheList.get(0);
            adRecommendCacheList.remove(0);
        }
        if (cacheEntity != null && !TextUtils.isEmpty(cacheEntity.getAdType())) {
            loadAdContent("使用缓存", cacheEntity.getAdType());
            // The type and background color come from the cached entry and override the entity's
            // own values. Unlike updateTopNewsAd, this replaces any existing view map and sends no
            // view event.
            newsEntity.setType(cacheEntity.getAdType());
            newsEntity.setBackground_color(cacheEntity.getBackgroundColor());
            HashMap<String, View> viewHashMap = new HashMap<>(16);
            viewHashMap.put(newsEntity.getNid(), cacheEntity.getAdView());
            newsEntity.setAdView(viewHashMap);
            if (adViewCallBack != null) {
                adViewCallBack.loadAdSuccess();
            }
            return true;
        }
        return false;
    }

    /**
     * Every caller here already checks needAddCache or passes true, so the guard only repeats that
     * check.
     */
    private void addToCacheIfNeeded(boolean needAddCache, String adType, View adView, String backGroundColor) {
        if (needAddCache) {
            addAdCache(adType, adView, backGroundColor);
        }
    }


    /**
     * Keeps only the newest entry: with [A] cached, adding B gives [B, A], which is trimmed to
     * [B]. The method is public, so other code can seed the cache too.
     */
    public void addAdCache(String adType, View adView, String backGroundColor) {
        AdCacheEntity adCacheEntity = new AdCacheEntity();
        adCacheEntity.setAdView(adView);
        adCacheEntity.setAdType(adType);
        adCacheEntity.setBackgroundColor(backGroundColor);
        // An empty list is replaced with a fresh ArrayList before the insert.
        if (adRecommendCacheList.isEmpty()) {
            adRecommendCacheList = new ArrayList<>();
        }
        adRecommendCacheList.add(0, adCacheEntity);
        if (adRecommendCacheList.size() > 1) {
            // The first entry is copied into a fresh list, so the field holds a size-one list
            // that is not backed by the old one.
            adRecommendCacheList = new ArrayList<>(adRecommendCacheList.subList(0, 1));
        }
    }

}
