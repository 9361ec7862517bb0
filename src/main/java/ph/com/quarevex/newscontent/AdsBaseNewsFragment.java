/*
 * Loads and shows one native ad in a news-content screen's RelativeLayout container, picking the
 * loader by the advertise entry's ads_type: snippet media, the self stream SDK, Facebook, Google
 * or a mediation chain. Each init method first passes the same gate (fragment attached, adCheck,
 * matching type, ads_open == 1). It then either shows the head of the static
 * AdLoadContentUtils.adContentCacheList through showAdCache or starts a live load, and afterwards
 * asks AdLoadContentUtils to cache another ad for the next display. When a snippet-media or self
 * load fails, the entry's type is rewritten to "mediation" and doLoadMediationAd tries the
 * configured mediation list in order until one loads.
 */
package ph.com.quarevex.newscontent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import geen.lou.videoadmodule.IjkVideoView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ph.com.dratazo.AdMediaRequest;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.MediaAdBean;
import ph.com.landerix.NewsContent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.wemedia.InfoEntity;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.beldelix.AdLoadContentUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.UrlStringUtils;
import ph.com.zalrefen.CircleImageView;

/**
 * Every path here relies on the inherited members adWhiteBgLin, recommend_divider, mContext and
 * tabName, and shows at most one ad in whichever container the caller passes.
 */
public abstract class AdsBaseNewsFragment extends BaseNewsFragment {

    /**
     * Width-to-height ratio for the Facebook and Google media views: height = width / modiRatio,
     * so a 1008 px wide slot gets (int)(1008 / 1.9) = 530 px. The self banner uses a literal 1.9
     * instead of this field.
     */
    public float modiRatio = 1.9f;
    /**
     * Advertiser, headline and sub-category of the last Facebook or Google ad bound, set by
     * setAdPointParams and read when either library reports a click; subCategoryName stays empty
     * because both callers pass "".
     */
    private String advertiser;
    private String headline;
    private String subCategoryName = "";


    /**
     * The video view and ad view now on screen, from a snippet-media load or from showAdCache;
     * both are replaced together each time one of those paths shows an ad.
     */
    public IjkVideoView currentAdIjkView;
    public View currentAdView;
    /**
     * Own AdLoadContentUtils instance, created on the first mediation attempt and reused for every
     * later one, unlike the shared getInstance() used by the other paths.
     */
    private AdLoadContentUtils adLoadUtils;

    /**
     * Root of the inflated Facebook layout; it is recreated on every onAdLoaded, so it only holds
     * the latest Facebook ad.
     */
    public View fbAdView;

    public int sBigPicWidth;

    /**
     * Snippet-media path. mediationStarted is a one-element array so both anonymous callbacks can
     * set and read it; whichever failure arrives first starts mediation and the other then skips
     * it.
     */
    public void initMediaAd(NewsContent mNewsContent, RelativeLayout adCotainer) {
        if (!isAdded() || getActivity() == null)
            return;

        if (!adCheck(mNewsContent))
            return;
        if (mNewsContent == null)
            return;
        // Only switched-on entries (ads_open == 1) of type "snippetmedia" are handled; any other
        // type returns so a different init method can claim the entry.
        if (!mNewsContent.getAdvertise().getAds_type().equals("snippetmedia") || mNewsContent.getAdvertise().getAds_open() != 1)
            return;
        final boolean[] mediationStarted = {false};
        // A cached ad from an earlier load is shown at once instead of loading; showAdCache
        // empties the cache, so the cache request below refills it.
        if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
            showAdCache(adCotainer);
        } else {
            // The load is made for the "content" placement with this entry's position id; on
            // success the returned views become the current ad.
            AdMediaRequest.getInstance().loadAd(mNewsContent.getAdvertise().getAds_position_id(), "content", getActivity(), new AdMediaRequest.MediaAdCallBack() {
                @Override
                public void loadSuccess(MediaAdBean adData, View adView, IjkVideoView ijkVideoView) {
                    currentAdIjkView = ijkVideoView;
                    currentAdView = adView;
                    adCotainer.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Old children are removed first so the container holds just this ad, which
                    // fills the width and wraps its height.
                    adCotainer.removeAllViews();
                    adWhiteBgLin.setVisibility(View.VISIBLE);
                    adCotainer.addView(currentAdView, param);
                }

                @Override
                public void loadFail() {
                    adCotainer.removeAllViews();
                    // The type must be switched to "mediation" before initMediationAd is called,
                    // because its type gate would otherwise return without loading anything.
                    mNewsContent.getAdvertise().setAds_type("mediation");
                    mediationStarted[0] = true;
                    initMediationAd(mNewsContent, adCotainer);
                }
            });
        }
        // This runs whether or not the cache was just used, so a fresh ad is cached for the next
        // display. On failure it fills the cache from mediation, unless mediation already started.
        AdLoadContentUtils.getInstance().cacheSnippetMediaAd(mNewsContent, getActivity(), new AdLoadContentUtils.AdContentLoadCallBack() {
            @Override
            public void adLoadSuccess(View adView) {
            }

            @Override
            public void adFail(String adType) {
                // If a direct load failure has already started the full mediation path through
                // initMediationAd, no second chain is added.
                if (mediationStarted[0])
                    return;
                mediationStarted[0] = true;
                mNewsContent.getAdvertise().setAds_type("mediation");
                // Passing true only fills the cache and shows nothing, since the container is
                // already served by the cached ad or by the direct load above.
                doLoadMediationAd(true, adCotainer);
            }
        });
    }

    /**
     * Self stream-ad path through StreamAdView, with the same cache-first order and mediation
     * fallback as initMediaAd; any exception, including one from a null advertise field, is caught
     * by the outer try and only printed.
     */
    public void initDJTBannerAd(NewsContent mNewsContent, RelativeLayout adContainerView) {
        try {
            if (!isAdded() || getActivity() == null)
                return;

            if (!adCheck(mNewsContent)) {
                return;
            }
            if (mNewsContent == null)
                return;

            if (!mNewsContent.getAdvertise().getAds_type().equals("self") || mNewsContent.getAdvertise().getAds_open() != 1)
                return;

            // The ad SDK is initialised with the self app id on every call, before any
            // StreamAdView is built.
            AdManager.getInstance().init(getActivity(), AdsNewUtils.getInstance().getSelfAppId());

            adContainerView.setVisibility(View.VISIBLE);
            ViewGroup adView;
            ImageView imageView;
            TextView titleView;
            @SuppressLint("InflateParams") View parentView = View.inflate(mContext, R.layout.item_djt_ad_list, null);
            imageView = parentView.findViewById(R.id.iv_img);
            titleView = parentView.findViewById(R.id.tv_title);

            // The image is sized to the screen width less DisplayUtils.dp2px(24f) at a fixed 1.9
            // ratio: a 1080 px screen with dp2px returning 72 gives 1008 × 530. This sizing runs
            // even when the cache or the video layout is used instead.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = (int) (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(24f));
            layoutParams.height = (int) ((layoutParams.width * 1f) / 1.9f);
            imageView.setLayoutParams(layoutParams);

            final boolean[] mediationStarted = {false};
            if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                showAdCache(adContainerView);
            } else {
                TextView btnAd;
                CircleImageView adSourceLogo;
                TextView adSourceName;
                StreamAdView djtAdView;

                // Filled in onAdReceive and sent with the later show and click reports, so those
                // reports carry the position id, title and order id of the received ad.
                final DjtAdInfo djtAdInfo = new DjtAdInfo();

                // Video entries get the separate bottom layout and the StreamAdView constructor
                // taking 18f and a black colour; other entries reuse parentView with its sized
                // image and title views.
                if ("video".equals(mNewsContent.getAdvertise().getAd_show_type())) {
                    adView = (ViewGroup) getLayoutInflater().inflate(R.layout.djt_ad_bottom, null);
                    btnAd = adView.findViewById(R.id.btnAd);
                    adSourceLogo = adView.findViewById(R.id.ad_source_logo);
                    adSourceName = adView.findViewById(R.id.ad_source_name);

                    djtAdView = new StreamAdView(getActivity(), mNewsContent.getAdvertise().getAds_position_id(), 18f, getResources().getColor(R.color.black), adView);
                } else {
                    adView = (ViewGroup) parentView;
                    btnAd = adView.findViewById(R.id.btnAd);
                    adSourceLogo = adView.findViewById(R.id.ad_source_logo);
                    adSourceName = adView.findViewById(R.id.ad_source_name);
                    djtAdView = new StreamAdView(getActivity(), mNewsContent.getAdvertise().getAds_position_id(), adView, imageView, titleView, null);
                }
                // Button text, advertiser name and icon are shown only when the config supplies
                // them; otherwise those views keep their layout visibility.
                if (!TextUtils.isEmpty(mNewsContent.getAdvertise().getAds_button())) {
                    btnAd.setVisibility(View.VISIBLE);
                    btnAd.setText(mNewsContent.getAdvertise().getAds_button());
                }
                if (!TextUtils.isEmpty(mNewsContent.getAdvertise().getAdvertiseName())) {
                    adSourceName.setVisibility(View.VISIBLE);
                    adSourceName.setText(mNewsContent.getAdvertise().getAdvertiseName());
                }
                if (!TextUtils.isEmpty(mNewsContent.getAdvertise().getAdvertiseIcon())) {
                    adSourceLogo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(getActivity(), mNewsContent.getAdvertise().getAdvertiseIcon(), adSourceLogo);
                }
                djtAdView.loadAd();


                djtAdView.setAdListener(new StreamAdListener() {
                    @Override
                    public void onAdReceive(AdData adData) {
                        // The load can finish after the fragment is detached; adding views is then
                        // skipped.
                        if (!isAdded() || getActivity() == null)
                            return;

                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        adContainerView.removeAllViews();
                        adWhiteBgLin.setVisibility(View.VISIBLE);
                        adContainerView.addView(djtAdView, param);
                        AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
                        AppsFlyerEvent.trackNewAppsFlyerEvent("ads_self_view");
                        djtAdInfo.setAdId(mNewsContent.getAdvertise().getAds_position_id());
                        if (adData != null) {
                            djtAdInfo.setTitle(adData.title);
                            // orderId is turned into a string by concatenation; title and order id
                            // stay unset when adData is null.
                            djtAdInfo.setOrderId(adData.orderId + "");
                        }
                        djtAdInfo.setAdvertiseName(mNewsContent.getAdvertise().getAdvertiseName());
                    }

                    @Override
                    public void onAdPresent() {
                        ShenCePointUtils.sendDjtAdShow("info", djtAdInfo);
                    }

                    @Override
                    public boolean onAdClicked(String url) {
                        ShenCePointUtils.sendDjtAdClickShenCePoint(djtAdInfo, "info", "self", tabName, "");
                        // Links starting with the marker prefix in this check, matched
                        // case-insensitively, open in H5MainWebViewActivity: the prefix is
                        // stripped and the rest appended to the H5 config URL, so the prefix plus
                        // "/a?tap_title=x" loads the config URL plus "/a?tap_title=x". Returns
                        // true only when that page was started, and false on any parse failure.
                        if (!TextUtils.isEmpty(url) && url.toLowerCase(Locale.getDefault()).contains("http://snippetmedia.app")) {
                            try {
                                // URLDecoder.decode without a charset argument uses the platform
                                // default encoding for the tap_title value.
                                String title = URLDecoder.decode(UrlStringUtils.urlRequest(url).get("tap_title"));

                                String adUrl = url.replaceAll("(?i)http://snippetmedia\\.app", "").trim();

                                Intent intent = new Intent(getActivity(), H5MainWebViewActivity.class);
                                intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + adUrl);
                                intent.putExtra(H5MainWebViewActivity.TITLE, title);
                                startActivity(intent);

                                if (getActivity() != null) {
                                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                }
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onNoAd(String message) {
                        // Same fallback as in initMediaAd: the type is switched before the call so
                        // initMediationAd's gate accepts the entry.
                        adContainerView.removeAllViews();
                        mNewsContent.getAdvertise().setAds_type("mediation");
                        mediationStarted[0] = true;
                        initMediationAd(mNewsContent, adContainerView);
                    }
                });
            }
            // The next ad is always requested for the cache; if that fails before any fallback has
            // run, a cache-only mediation chain starts instead.
            AdLoadContentUtils.getInstance().cacheSnippetMediaAd(mNewsContent, getActivity(), new AdLoadContentUtils.AdContentLoadCallBack() {
                @Override
                public void adLoadSuccess(View adView) {
                }

                @Override
                public void adFail(String adType) {
                    if (mediationStarted[0])
                        return;
                    mediationStarted[0] = true;
                    mNewsContent.getAdvertise().setAds_type("mediation");
                    doLoadMediationAd(true, adContainerView);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Facebook native path. Unlike the two paths above, a failed load only hides the container and
     * the cache request passes no callback, so no mediation fallback is started here.
     */
    public void initFacebookBannerAd(NewsContent mNewsContent, RelativeLayout adCotainer) {
        try {
            if (!isAdded() || getActivity() == null)
                return;

            if (!adCheck(mNewsContent)) {
                return;
            }

            if (mNewsContent == null)
                return;

            if (!mNewsContent.getAdvertise().getAds_type().equals("facebook") || mNewsContent.getAdvertise().getAds_open() != 1)
                return;

            final NativeAd nativeAd = new NativeAd(mContext, mNewsContent.getAdvertise().getAds_position_id());

            final String backgroundColor = mNewsContent.getAdvertise().getBackground_color();

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The whole container is hidden on error; no other ad source is tried.
                    adCotainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;

                    // Any earlier registration of this NativeAd is dropped before its views are
                    // registered again below.
                    if (nativeAd != null) {
                        nativeAd.unregisterView();
                    }

                    // fbAdView is cleared first, so the block below always runs and inflates a
                    // fresh layout.
                    if (fbAdView != null) {
                        fbAdView = null;
                    }
                    if (fbAdView == null) {
                        fbAdView = getLayoutInflater().inflate(R.layout.layout_native_ad_facebook, adCotainer, false);

                        // A configured background colour replaces the layout just inflated with
                        // the match variant and hides the divider and white backing; without a
                        // colour the white backing is shown.
                        if (!TextUtils.isEmpty(backgroundColor)) {
                            fbAdView = View.inflate(getActivity(), R.layout.layout_native_ad_facebook_match, null);
                            recommend_divider.setVisibility(View.GONE);
                            adWhiteBgLin.setVisibility(View.GONE);
                        } else {
                            adWhiteBgLin.setVisibility(View.VISIBLE);
                        }

                        TextView nativeAdTitle = fbAdView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = fbAdView.findViewById(R.id.native_ad_media);
                        TextView nativeAdCallToAction = fbAdView.findViewById(R.id.native_ad_call_to_action);
                        TextView adSourceName = fbAdView.findViewById(R.id.ad_source_name);
                        LinearLayout layout = fbAdView.findViewById(R.id.native_ad_unit);
                        AdIconView nativeAdIcon = fbAdView.findViewById(R.id.native_ad_icon);

                        if (!TextUtils.isEmpty(backgroundColor)) {
                            try {
                                // Color.parseColor throws IllegalArgumentException on a bad
                                // string; it is caught here, so the ad still shows with the
                                // layout's own background.
                                layout.setBackgroundColor(Color.parseColor(backgroundColor));
                                adCotainer.setBackgroundColor(Color.parseColor(backgroundColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        nativeAdTitle.setText(nativeAd.getAdBodyText());
                        adSourceName.setText(nativeAd.getAdvertiserName());
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


                        nativeAd.getAdIcon();

                        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
                        layoutParams.width = (int) (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 24f));
                        // Same sizing as the other media views: screen width less dp2px(24f),
                        // height equal to width / modiRatio.
                        layoutParams.height = (int) ((layoutParams.width * 1f) / modiRatio);
                        nativeAdMedia.setLayoutParams(layoutParams);
                        // Stored so onAdClicked can report this advertiser and headline.
                        setAdPointParams(nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), "");

                        LinearLayout adChoicesContainer = fbAdView.findViewById(R.id.ad_choices_container);
                        // Without a context the callback returns before anything is added to the
                        // container, which keeps whatever it held.
                        if (getContext() == null)
                            return;

                        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                        adChoicesContainer.addView(adChoicesView);

                        final List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        clickableViews.add(nativeAdMedia);
                        clickableViews.add(adSourceName);
                        clickableViews.add(nativeAdIcon);
                        // The container is registered as the ad's root view, with the listed views
                        // as click targets.
                        nativeAd.registerViewForInteraction(adCotainer, nativeAdMedia, nativeAdIcon, clickableViews);
                    }

                    // Children are cleared before fbAdView is added so only this ad remains; both
                    // view events fire on each load.
                    adCotainer.setVisibility(View.VISIBLE);
                    adCotainer.removeAllViews();
                    adCotainer.addView(fbAdView);
                    AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_facebook_view");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    ShenCePointUtils.sendAdClickShenCePoint("info", "facebook", tabName, advertiser, headline, subCategoryName);
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });

            // The container is cleared before either a cached ad is shown or the live load starts;
            // the live ad appears only when onAdLoaded fires.
            adCotainer.removeAllViews();

            if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                showAdCache(adCotainer);
            } else {
                nativeAd.loadAd();
            }
            if (getActivity() != null) {
                // The cache request has a null callback, so a failure there triggers nothing in
                // this method.
                AdLoadContentUtils.getInstance().cacheSnippetMediaAd(mNewsContent, getActivity(), null);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Google native path through AdLoader, with the same gate and cache-first order; a failed load
     * is only logged and the container is left as it was.
     */
    public void initGoogleBannerAd2(NewsContent mNewsContent, RelativeLayout adContainer) {
        try {
            if (!isAdded() || getActivity() == null)
                return;

            if (!adCheck(mNewsContent)) {
                return;
            }

            if (mNewsContent == null)
                return;
            if (!mNewsContent.getAdvertise().getAds_type().equals("google") || mNewsContent.getAdvertise().getAds_open() != 1)
                return;

            if (!isAdded() || getActivity() == null)
                return;
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), mNewsContent.getAdvertise().getAds_position_id());
            builder.forUnifiedNativeAd(
                    unifiedNativeAd -> {
                        // The callback can arrive after the screen has closed; a finishing
                        // activity gets no view.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;

                        if (unifiedNativeAd == null) {
                            return;
                        }

                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.item_advance_google_ad_list, null);

                        TextView tvTitle = adView.findViewById(R.id.tv_title);
                        TextView btnAd = adView.findViewById(R.id.btnAd);
                        CircleImageView adSourceLogo = adView.findViewById(R.id.ad_source_logo);
                        TextView adSourceName = adView.findViewById(R.id.ad_source_name);
                        com.google.android.gms.ads.formats.MediaView ivImg = adView.findViewById(R.id.contentad_media);

                        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
                        layoutParams.width = (int) (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(mContext, 24f));
                        layoutParams.height = (int) ((layoutParams.width * 1f) / modiRatio);
                        ivImg.setLayoutParams(layoutParams);

                        adView.setMediaView(ivImg);

                        // The button appears only for a non-empty call to action, and the logo
                        // only when an icon image exists.
                        if (!TextUtils.isEmpty(unifiedNativeAd.getCallToAction())) {
                            btnAd.setVisibility(View.VISIBLE);
                            btnAd.setText(unifiedNativeAd.getCallToAction());
                        }

                        tvTitle.setText(unifiedNativeAd.getBody());
                        setAdPointParams(unifiedNativeAd.getAdvertiser(), unifiedNativeAd.getHeadline(), "");

                        adSourceName.setVisibility(View.VISIBLE);
                        // This slot shows the ad headline, so it is registered as the headline view.
                        adSourceName.setText(unifiedNativeAd.getHeadline());

                        if (unifiedNativeAd.getIcon() != null) {
                            adSourceLogo.setVisibility(View.VISIBLE);
                            adSourceLogo.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                        }


                        // Each visible asset view is registered before the ad is attached below,
                        // so clicks on these views are tied to this ad.
                        adView.setCallToActionView(btnAd);
                        adView.setBodyView(tvTitle);
                        adView.setIconView(adSourceLogo);
                        adView.setHeadlineView(adSourceName);


                        // Assign native ad object to the native view.
                        adView.setNativeAd(unifiedNativeAd);

                        adContainer.setVisibility(View.VISIBLE);
                        adWhiteBgLin.setVisibility(View.VISIBLE);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
                        AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_view");
                    }
            );

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Load failures only log the error code; the container keeps its previous
                    // content.
                    JLog.e("google 原生错误" + errorCode);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    ShenCePointUtils.sendAdClickShenCePoint("info", "google", tabName, advertiser, headline, subCategoryName);
                }
            }).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()

                    .build();

            builder.withNativeAdOptions(adOptions);


            // With a cached ad the live request is not sent, so the unified-ad callback above does
            // not run for this call.
            if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                showAdCache(adContainer);
            } else {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
            if (getActivity() != null) {
                AdLoadContentUtils.getInstance().cacheSnippetMediaAd(mNewsContent, getActivity(), null);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mediation entry point. With a cached ad it shows that ad and then refills the cache from the
     * mediation list; with an empty cache it loads from the list and shows the first ad that
     * succeeds.
     */
    public void initMediationAd(NewsContent mNewsContent, RelativeLayout adContainer) {
        try {
            if (!isAdded() || getActivity() == null)
                return;

            if (!adCheck(mNewsContent))
                return;
            if (mNewsContent == null)
                return;
            if (!mNewsContent.getAdvertise().getAds_type().equals("mediation") || mNewsContent.getAdvertise().getAds_open() != 1)
                return;
            if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                // showAdCache runs first because it empties the cache that the following
                // cache-only pass then refills.
                showAdCache(adContainer);
                doLoadMediationAd(true, adContainer);
            } else {
                doLoadMediationAd(false, adContainer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doLoadMediationAd(boolean onlyCache, RelativeLayout adContainer) {
        // The mediation list comes from the AdsNewUtils config; a null or empty config ends here
        // with nothing shown or cached.
        final List<InfoEntity> infoMediation = AdsNewUtils.getInstance().getInfoMediation();
        if (infoMediation == null || infoMediation.isEmpty())
            return;
        List<NewsEntity> infoFlowMediationList = new ArrayList<>();
        // Each config entry becomes a NewsEntity in the same order, which is the order they are
        // tried; the button text comes from the current mNewsContent for every entry.
        for (InfoEntity item : infoMediation) {
            NewsEntity entity = new NewsEntity();
            entity.setAds_id(item.getAds_id());
            entity.setAds_type(item.getAds_type());
            entity.setBackground_color(item.getBackground_color());
            entity.setAds_button(mNewsContent.getAdvertise().getAds_button());
            infoFlowMediationList.add(entity);
        }
        loadMediationAds(infoFlowMediationList, adContainer, onlyCache);
    }

    /**
     * Tries the head of the list. On failure the head is removed and the method recurses, so
     * entries are tried one by one until one loads or the list runs out.
     */
    private void loadMediationAds(List<NewsEntity> infoFlowMediationList, RelativeLayout adContainer, boolean onlyCache) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (infoFlowMediationList.isEmpty())
            return;
        NewsEntity newsEntity = infoFlowMediationList.get(0);
        // A null head, or one with no ads id, stops the chain here without trying the entries
        // after it.
        if (newsEntity != null && !TextUtils.isEmpty(newsEntity.getAds_id())) {
            if (adLoadUtils == null) {
                adLoadUtils = new AdLoadContentUtils();
            }
            // The shared mNewsContent advertise is overwritten with this entry's type, id, colour
            // and button, so cacheSnippetMediaAd loads this entry and the content keeps the values
            // of the last entry tried.
            mNewsContent.getAdvertise().setAds_type(newsEntity.getAds_type());
            mNewsContent.getAdvertise().setAds_position_id(newsEntity.getAds_id());
            mNewsContent.getAdvertise().setBackground_color(newsEntity.getBackground_color());
            mNewsContent.getAdvertise().setAds_button(newsEntity.getAds_button());
            adLoadUtils.cacheSnippetMediaAd(mNewsContent, getActivity().getApplicationContext(), new AdLoadContentUtils.AdContentLoadCallBack() {
                @Override
                public void adLoadSuccess(View adView) {

                    // With onlyCache false, showAdCache takes the head and clears the cache, so
                    // the next check finds it empty and a cache-only pass restarts from the first
                    // config entry to prepare the next ad.
                    if (!onlyCache) {
                        if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                            showAdCache(adContainer);
                        }
                    }
                    if (AdLoadContentUtils.adContentCacheList.isEmpty()) {
                        doLoadMediationAd(true, adContainer);
                    }
                }

                @Override
                public void adFail(String adType) {
                    // Removing the failed head and recursing with the same list moves to the next
                    // entry: with [A, B], a failure on A tries B, and a failure on B leaves an
                    // empty list that ends the chain.
                    if (!infoFlowMediationList.isEmpty()) {
                        infoFlowMediationList.remove(0);
                        loadMediationAds(infoFlowMediationList, adContainer, onlyCache);
                    }
                }
            });
        }
    }

    /**
     * True only when the content, its advertise object and a non-empty ads type all exist; every
     * init method returns when this is false.
     */
    public boolean adCheck(NewsContent mNewsContent) {
        if (mNewsContent == null)
            return false;
        if (mNewsContent.getAdvertise() == null)
            return false;

        return !TextUtils.isEmpty(mNewsContent.getAdvertise().getAds_type());
    }

    /**
     * Takes the head of the static shared cache, empties the whole cache, and then shows the head
     * in the given container, so each cached ad is shown at most once. Callers check that the cache is non-empty
     * first; a null ad type or a bad colour string is caught by the outer try.
     */
    private void showAdCache(RelativeLayout adContainer) {
        try {
            AdCacheEntity adCacheEntity = AdLoadContentUtils.adContentCacheList.get(0);
            AdLoadContentUtils.adContentCacheList.clear();
            View adView = adCacheEntity.getAdView();
            currentAdIjkView = adCacheEntity.getIjkVideoView();
            currentAdView = adView;
            // Facebook ads hide the divider and white backing and may carry their own background
            // colour; other types show both.
            if (adCacheEntity.getAdType().equals("facebook")) {
                recommend_divider.setVisibility(View.GONE);
                adWhiteBgLin.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(adCacheEntity.getBackgroundColor())) {
                    adContainer.setBackgroundColor(Color.parseColor(adCacheEntity.getBackgroundColor()));
                }
                adContainer.setVisibility(View.VISIBLE);
                if (adView != null) {
                    // A View can have only one parent, so the cached view is detached from
                    // wherever it was last shown before being added here; addView would otherwise
                    // throw IllegalStateException.
                    ViewGroup fatherView = (ViewGroup) adView.getParent();
                    if (fatherView != null) {
                        fatherView.removeView(adView);
                    }
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            } else {
                adContainer.setVisibility(View.VISIBLE);
                if (adView != null) {
                    ViewGroup fatherView = (ViewGroup) adView.getParent();
                    if (fatherView != null) {
                        fatherView.removeView(adView);
                    }
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    if (adWhiteBgLin != null) {
                        adWhiteBgLin.setVisibility(View.VISIBLE);
                    } else {
                        // Without the white backing view the ad is removed again, leaving the
                        // container visible but empty.
                        adContainer.removeAllViews();
                    }
                    if (recommend_divider != null) {
                        recommend_divider.setVisibility(View.VISIBLE);
                    }
                }
            }
            String adType = adCacheEntity.getAdType();
            // AppsFlyer view events by ad type
            AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
            // Types other than the three listed get only the general view event, and the events
            // fire even when the cached view is null.
            switch (adType) {
                case "self":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_self_view");
                    break;
                case "google":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_view");
                    break;
                case "facebook":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_facebook_view");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The values live in shared fields rather than per ad, so a click report uses whatever the
     * most recent Facebook or Google load stored.
     */
    private void setAdPointParams(String advertiser, String headline, String subCategoryName) {
        this.advertiser = advertiser;
        this.headline = headline;
        this.subCategoryName = subCategoryName;
    }


}
