/*
 * Chooses and shows one native ad in a news page container, driven by the advertise block of a
 * NewsContent. Each init method serves one ads_type and returns early unless the content passes
 * adCheck, has exactly that type and has ads_open 1; exceptions are printed and swallowed. All
 * paths share the static AdLoadContentUtils.adContentCacheList: if it holds an entry, showAdCache
 * moves it into the container and empties the list, otherwise the network-specific request runs,
 * and every path except initMediationAd then asks cacheSnippetMediaAd for another ad. Failures of
 * the self and snippetmedia loaders rewrite ads_type to "mediation" and fall through to the
 * server's mediation list, tried in order. The adLine and recommendDivider views registered by
 * setAdLine are toggled around the container, and values kept by setAdPointParams feed the click
 * events.
 */
package ph.com.ui;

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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import geen.lou.videoadmodule.IjkVideoView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import ph.com.dratazo.AdMediaRequest;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.MediaAdBean;
import ph.com.landerix.NewsContent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.wemedia.InfoEntity;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.beldelix.AdLoadContentUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.UrlStringUtils;
import ph.com.zalrefen.CircleImageView;

/**
 * 新闻内容页的广告加载
 */
public abstract class BaseAdNewsActivity extends BaseActivity {

    /**
     * Width-to-height ratio for the Facebook and Google media views: height = width / modiRatio,
     * so a 1008 px wide cover becomes 530 px tall at 1.9. The self banner uses a fixed 1.9 and
     * ignores this field.
     */
    public float modiRatio = 1.9f;
    /**
     * Used only by loadMediationAds and created there on first use; every other path goes through
     * AdLoadContentUtils.getInstance().
     */
    private AdLoadContentUtils adLoadContentUtils;
    /**
     * headline and advertiser are written by setAdPointParams when a Facebook or Google ad renders
     * and read by their click handlers, so a click reports the most recently rendered ad.
     */
    private String headline;
    private String advertiser;
    /**
     * Starts empty, and every call to setAdPointParams in this class writes "" again.
     */
    private String subCategoryName = "";
    /**
     * Sent with the click events of the self, Facebook and Google handlers; public and empty by
     * default.
     */
    public String tabName = "";

    /**
     * Registers the separator views the ad paths show or hide. showAdCache and the Google loader
     * use adLine without a null check, so it should be set before those run.
     */
    public void setAdLine(View adLine, View recommendDivider) {
        this.adLine = adLine;
        this.recommendDivider = recommendDivider;
    }

    public View adLine;
    public View recommendDivider;

    /**
     * currentAdIjkView and currentAdView are set from the direct snippetmedia load or from a
     * cached entry, so they follow the ad last placed by those two routes.
     */
    public IjkVideoView currentAdIjkView;
    public View currentAdView;
    /**
     * Facebook ad view; set to null and inflated again on each onAdLoaded, never reused across
     * loads.
     */
    public View fbAdView;

    public int sBigPicWidth;//大图宽度

    /**
     * 初始化自家视频广告
     *
     * @param mNewsContent
     * @param adContainer
     * @param adLoadCallBack
     */
    public void initMediaAd(final NewsContent mNewsContent, final RelativeLayout adContainer, final AdLoadCallBack adLoadCallBack) {
        try {
            if (isFinishing()) return;

            // adCheck already rejects null content, a null advertise block and an empty ads_type,
            // so the getters and equals calls below cannot hit a null type.
            if (!adCheck(mNewsContent)) return;
            if (mNewsContent == null) return;
            // Only an ads_type of exactly "snippetmedia" is handled here; each other type has its
            // own init method.
            if (!mNewsContent.getAdvertise().getAds_type().equals("snippetmedia")) return;
            if (mNewsContent.getAdvertise().getAds_open() != 1) return;//广告开关


            // One-element array so the anonymous callbacks below can change it; once the direct
            // load has failed over to mediation, the cache-refill failure no longer starts it
            // again.
            final boolean[] mediationStarted = {false};
            // A cached ad is shown instead of a new request; on that route adLoadCallBack is never
            // notified.
            if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                showAdCache(adContainer, mNewsContent);
            } else {
                AdMediaRequest.getInstance().loadAd(mNewsContent.getAdvertise().getAds_position_id(),
                        "content", this, new AdMediaRequest.MediaAdCallBack() {
                            @Override
                            public void loadSuccess(MediaAdBean bean, View adView, IjkVideoView ijkView) {
                                adContainer.setVisibility(View.VISIBLE);
                                currentAdIjkView = ijkView;
                                currentAdView = adView;
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Clearing first makes the new ad replace whatever the container
                                // held.
                                adContainer.removeAllViews();
                                if (adLine != null) {
                                    adLine.setVisibility(View.VISIBLE);
                                }
                                adContainer.addView(adView, lp);

                                // Fires only on this direct-load success.
                                adLoadCallBack.loadSuccess();
                            }

                            @Override
                            public void loadFail() {
                                adContainer.removeAllViews();
                                // ads_type must read "mediation" before the call, otherwise the
                                // type guard in initMediationAd returns at once.
                                mNewsContent.getAdvertise().setAds_type("mediation");
                                mediationStarted[0] = true;
                                initMediationAd(mNewsContent, adContainer);
                            }
                        });
            }

            //缓存广告
            AdLoadContentUtils.getInstance().cacheSnippetMediaAd(mNewsContent, this, new AdLoadContentUtils.AdContentLoadCallBack() {

                @Override
                public void adLoadSuccess(View adView) {
                }

                @Override
                public void adFail(String msg) {
                    // Skipped once mediation has begun; otherwise the flag is set and mediation
                    // runs with onlyCache true, so a success only fills the cache and shows
                    // nothing here.
                    if (mediationStarted[0])
                        return;
                    mediationStarted[0] = true;
                    mNewsContent.getAdvertise().setAds_type("mediation");
                    doLoadMediationAd(true, adContainer, mNewsContent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化自家广告
     *
     * @param mNewsContent
     * @param adContainer
     */
    public void initDJTBannerAd(final NewsContent mNewsContent, final RelativeLayout adContainer) {
        try {
            if (isFinishing()) return;

            if (!adCheck(mNewsContent)) return;
            if (mNewsContent == null) return;
            if (!mNewsContent.getAdvertise().getAds_type().equals("self")) return;
            if (mNewsContent.getAdvertise().getAds_open() != 1) return;//广告开关

            // The self-ad SDK is initialised with the app id from AdsNewUtils before any
            // StreamAdView is built.
            AdManager.getInstance().init(getApplicationContext(), AdsNewUtils.getInstance().getSelfAppId());
            adContainer.setVisibility(View.VISIBLE);
            RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.item_djt_ad_list, null);

            ImageView iv_img = layout.findViewById(R.id.iv_img);
            TextView tv_title = layout.findViewById(R.id.tv_title);

            ViewGroup.LayoutParams lp1 = iv_img.getLayoutParams();
            // Image width is screen width minus 24 dp and height is width / 1.9; on a 1080 px
            // screen where dp2px(24) gives 72, that is 1008 by 530.
            lp1.width = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(24));
            lp1.height = (int) (lp1.width * 1f / 1.9f);
            iv_img.setLayoutParams(lp1);

            // Plays the same role as in initMediaAd, shared by onNoAd and the cache-refill failure
            // below.
            final boolean[] mediationStarted = {false};
            if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                showAdCache(adContainer, mNewsContent);
            } else {
                final DjtAdInfo djtAdInfo = new DjtAdInfo();
                final TextView btnAd;
                final CircleImageView ad_source_logo;
                final TextView ad_source_name;
                final StreamAdView adView;
                // For the "video" show type the button, logo and name live in a separate bottom
                // bar passed to the video StreamAdView constructor; any other type reuses the
                // image layout with its own image and title views.
                if ("video".equals(mNewsContent.getAdvertise().getAd_show_type())) {
                    ViewGroup videoContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.djt_ad_bottom, null);
                    btnAd = videoContainer.findViewById(R.id.btnAd);
                    ad_source_logo = videoContainer.findViewById(R.id.ad_source_logo);
                    ad_source_name = videoContainer.findViewById(R.id.ad_source_name);
                    adView = new StreamAdView(this, mNewsContent.getAdvertise().getAds_position_id(), 18, getResources().getColor(R.color.black), videoContainer);
                } else {
                    btnAd = layout.findViewById(R.id.btnAd);
                    ad_source_logo = layout.findViewById(R.id.ad_source_logo);
                    ad_source_name = layout.findViewById(R.id.ad_source_name);
                    adView = new StreamAdView(this, mNewsContent.getAdvertise().getAds_position_id(), layout, iv_img, tv_title, null);
                }

                // Button text, source name and logo keep their layout visibility unless the
                // advertise block supplies non-empty values.
                if (null != mNewsContent.getAdvertise().getAds_button() && !TextUtils.isEmpty(mNewsContent.getAdvertise().getAds_button())) {
                    btnAd.setVisibility(View.VISIBLE);
                    btnAd.setText(mNewsContent.getAdvertise().getAds_button());
                }
                if (null != mNewsContent.getAdvertise().getAdvertiseName() && !TextUtils.isEmpty(mNewsContent.getAdvertise().getAdvertiseName())) {
                    ad_source_name.setVisibility(View.VISIBLE);
                    ad_source_name.setText(mNewsContent.getAdvertise().getAdvertiseName());
                }
                if (null != mNewsContent.getAdvertise().getAdvertiseIcon() && !TextUtils.isEmpty(mNewsContent.getAdvertise().getAdvertiseIcon())) {
                    ad_source_logo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(getApplicationContext(), mNewsContent.getAdvertise().getAdvertiseIcon(), ad_source_logo);
                }

                adView.setAdListener(new StreamAdListener() {
                    @Override
                    public void onNoAd(String s) {
                        // No fill: the container is cleared and the type rewritten so
                        // initMediationAd passes its guard, as in the snippetmedia loadFail.
                        adContainer.removeAllViews();
                        mNewsContent.getAdvertise().setAds_type("mediation");
                        mediationStarted[0] = true;
                        initMediationAd(mNewsContent, adContainer);
                    }

                    @Override
                    public void onAdPresent() {
                        // djtAdInfo carries only the fields that onAdReceive has set by this time.
                        ShenCePointUtils.sendDjtAdShow("info", djtAdInfo);
                    }

                    @Override
                    public void onAdReceive(AdData adData) {
                        // The ad may arrive after the activity started finishing; nothing is
                        // attached then.
                        if (isFinishing()) return;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adContainer.removeAllViews();
                        if (adLine != null) {
                            adLine.setVisibility(View.VISIBLE);
                        }
                        adContainer.addView(adView, lp);
                        AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
                        AppsFlyerEvent.trackNewAppsFlyerEvent("ads_self_view");
                        // Title and order id are left unset when adData is null, while the ad id
                        // and advertiser name always come from the advertise block.
                        if (null != adData) {
                            djtAdInfo.setTitle(adData.title);
                            djtAdInfo.setOrderId(adData.orderId + "");
                        }
                        djtAdInfo.setAdId(mNewsContent.getAdvertise().getAds_position_id());
                        djtAdInfo.setAdvertiseName(mNewsContent.getAdvertise().getAdvertiseName());
                    }

                    @Override
                    public boolean onAdClicked(String linkUrl) {
                        // The click event is sent for every click, before the link is routed.
                        ShenCePointUtils.sendDjtAdClickShenCePoint(djtAdInfo, "info", "self", tabName, linkUrl);
                        if (!TextUtils.isEmpty(linkUrl)) {
                            if (linkUrl.toLowerCase().contains("http://snippetmedia.app")) {
                                try {
                                    String title = UrlStringUtils.urlRequest(linkUrl).get("tap_title");
                                    // URLDecoder.decode(String) uses the platform default charset
                                    // and throws on null, so a null title ends in the catch and
                                    // the method returns false.
                                    title = URLDecoder.decode(title);
                                    // The prefix is removed with a case-insensitive pattern,
                                    // matching the lowercased contains check above, so only the
                                    // path and query are kept.
                                    linkUrl = linkUrl.replaceAll("(?i)http://snippetmedia\\.app", "").trim();
                                    Intent intent = new Intent(BaseAdNewsActivity.this, H5MainWebViewActivity.class);
                                    intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + linkUrl);
                                    intent.putExtra(H5MainWebViewActivity.TITLE, title);
                                    startActivity(intent);
                                    // true marks the click as handled here; empty links, other
                                    // hosts and any exception above all return false.
                                    return true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        return false;
                    }
                });
                // Starts the request; every result comes back through the listener set above.
                adView.loadAd();
            }

            // Same refill as the media path. A failure fills the cache from mediation, unless
            // mediation already started.
            AdLoadContentUtils.getInstance().cacheSnippetMediaAd(mNewsContent, getApplicationContext(), new AdLoadContentUtils.AdContentLoadCallBack() {

                @Override
                public void adLoadSuccess(View adView) {
                }

                @Override
                public void adFail(String msg) {
                    if (mediationStarted[0])
                        return;
                    mediationStarted[0] = true;
                    mNewsContent.getAdvertise().setAds_type("mediation");
                    doLoadMediationAd(true, adContainer, mNewsContent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Facebook的广告
     *
     * @param mNewsContent
     * @param adContainer
     */
    public void initFacebookBannerAd(final NewsContent mNewsContent, final RelativeLayout adContainer) {
        try {

            if (isFinishing()) return;

            if (!adCheck(mNewsContent)) return;
            if (mNewsContent == null) return;
            if (!mNewsContent.getAdvertise().getAds_type().equals("facebook")) return;
            if (mNewsContent.getAdvertise().getAds_open() != 1) return;//广告开关


            // Created even when a cached ad is shown below, but loadAd runs only when the cache is
            // empty.
            final NativeAd nativeAd = new NativeAd(this, mNewsContent.getAdvertise().getAds_position_id());
            final String backGroundColor = mNewsContent.getAdvertise().getBackground_color();

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // An error only hides the container; this path has no mediation fallback.
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (isFinishing()) return;
                    if (nativeAd != null) {
                        // Drops the views registered for an earlier load before the new layout is
                        // wired.
                        nativeAd.unregisterView();
                    }

                    // fbAdView is cleared here, so the block below always inflates a fresh view.
                    if (fbAdView != null) {
                        fbAdView = null;
                    }
                    if (fbAdView == null) {
                        fbAdView = getLayoutInflater().inflate(R.layout.layout_native_ad_facebook, adContainer, false);
                        // With a background color the "match" layout replaces the default one and
                        // both separators are hidden; without one the default layout stays and
                        // adLine is shown.
                        if (!TextUtils.isEmpty(backGroundColor)) {
                            fbAdView = View.inflate(KmApplication.getContext(), R.layout.layout_native_ad_facebook_match, null);
                            if (recommendDivider != null) {
                                recommendDivider.setVisibility(View.GONE);
                            }

                            if (adLine != null) {
                                adLine.setVisibility(View.GONE);
                            }
                        } else {
                            if (adLine != null) {
                                adLine.setVisibility(View.VISIBLE);
                            }
                        }
                        TextView adTitle = (TextView) fbAdView.findViewById(R.id.native_ad_title);
                        MediaView adCover = (MediaView) fbAdView.findViewById(R.id.native_ad_media);
                        TextView adCallToAction = (TextView) fbAdView.findViewById(R.id.native_ad_call_to_action);
                        TextView utAdView = (TextView) fbAdView.findViewById(R.id.ad_source_name);
                        ImageView choiceIcon = (ImageView) fbAdView.findViewById(R.id.choiceIcon);
                        LinearLayout ll_adcontent = (LinearLayout) fbAdView.findViewById(R.id.native_ad_unit);
                        AdIconView advertiser_logo = (AdIconView) fbAdView.findViewById(R.id.native_ad_icon);
                        if (!TextUtils.isEmpty(backGroundColor)) {
                            try {
                                // Color.parseColor throws IllegalArgumentException for an
                                // unparsable value; the catch keeps the default backgrounds and
                                // rendering goes on.
                                ll_adcontent.setBackgroundColor(Color.parseColor(backGroundColor));
                                adContainer.setBackgroundColor(Color.parseColor(backGroundColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        adTitle.setText(nativeAd.getAdBodyText());
                        utAdView.setText(nativeAd.getAdvertiserName());
                        adCallToAction.setText(nativeAd.getAdCallToAction());

                        nativeAd.getAdIcon();


                        ViewGroup.LayoutParams lp = adCover.getLayoutParams();
                        // Cover sized like the self banner but using modiRatio: width is screen
                        // width minus 24 dp, height is width / modiRatio.
                        lp.width = (int) (DisplayUtils.getScreenWidth(BaseAdNewsActivity.this) - DisplayUtils.dp2px(24));
                        lp.height = (int) (lp.width * 1f / modiRatio);
                        adCover.setLayoutParams(lp);

                        LinearLayout adChoicesContainer = (LinearLayout) fbAdView.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                        adChoicesContainer.addView(adChoicesView);

                        // Keeps the advertiser name and headline for onAdClicked below, resetting
                        // subCategoryName to "".
                        setAdPointParams(nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), "");

                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adTitle);
                        clickableViews.add(adCallToAction);
                        clickableViews.add(adCover);
                        clickableViews.add(utAdView);
                        clickableViews.add(advertiser_logo);
                        // The container is registered as the ad view, with the cover and logo as
                        // media and icon views and the listed children as click targets.
                        nativeAd.registerViewForInteraction(adContainer, adCover, advertiser_logo, clickableViews);

                    }
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();
                    adContainer.addView(fbAdView);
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
            });

            // Cleared before the cache check, so the container stays empty while the network
            // request is in flight.
            adContainer.removeAllViews();
            if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                showAdCache(adContainer, mNewsContent);
            } else {
                nativeAd.loadAd();
            }

            // The null callback means a failed refill is not acted on, so unlike the self and
            // snippetmedia paths nothing falls back to mediation.
            AdLoadContentUtils.getInstance().cacheSnippetMediaAd(mNewsContent, getApplicationContext(), null);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 初始化Google的广告
     *
     * @param mNewsContent
     * @param adContainer
     */
    public void initGoogleBannerAd2(final NewsContent mNewsContent, final RelativeLayout adContainer) {
        try {
            if (isFinishing()) return;

            if (!adCheck(mNewsContent)) return;
            if (mNewsContent == null) return;
            if (!mNewsContent.getAdvertise().getAds_type().equals("google")) return;
            if (mNewsContent.getAdvertise().getAds_open() != 1) return;//广告开关


            // The Mobile Ads SDK is initialised with the position id of this advertise block
            // before the loader is built.
            MobileAds.initialize(getApplicationContext(), mNewsContent.getAdvertise().getAds_position_id());

            AdLoader.Builder builder = new AdLoader.Builder(this, mNewsContent.getAdvertise().getAds_position_id());
            // Each delivered ad gets a newly inflated view that is filled and swapped into the
            // container.
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    if (isFinishing()) return;
                    if (ad == null) return;

                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.item_advance_google_ad_list, null);

                    TextView tv_title = (TextView) unifiedNativeAdView.findViewById(R.id.tv_title);
                    TextView btnAd = (TextView) unifiedNativeAdView.findViewById(R.id.btnAd);
                    CircleImageView ad_source_logo = (CircleImageView) unifiedNativeAdView.findViewById(R.id.ad_source_logo);
                    TextView ad_source_name = (TextView) unifiedNativeAdView.findViewById(R.id.ad_source_name);
                    com.google.android.gms.ads.formats.MediaView contentad_media = (com.google.android.gms.ads.formats.MediaView) unifiedNativeAdView.findViewById(R.id.contentad_media);

                    // Same sizing as the Facebook cover: screen width minus 24 dp, height width /
                    // modiRatio.
                    ViewGroup.LayoutParams lp2 = contentad_media.getLayoutParams();
                    lp2.width = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(24));
                    lp2.height = (int) (lp2.width * 1f / modiRatio);
                    contentad_media.setLayoutParams(lp2);
                    unifiedNativeAdView.setMediaView(contentad_media);
                    // The call-to-action button and icon are shown only when the ad provides them;
                    // the source-name slot is always shown and holds the headline.
                    if (null != ad.getCallToAction() && !TextUtils.isEmpty(ad.getCallToAction())) {
                        btnAd.setVisibility(View.VISIBLE);
                        btnAd.setText(ad.getCallToAction());
                    }
                    tv_title.setText(ad.getBody());
                    ad_source_name.setVisibility(View.VISIBLE);
                    ad_source_name.setText(ad.getHeadline());
                    if (null != ad.getIcon()) {
                        ad_source_logo.setVisibility(View.VISIBLE);
                        ad_source_logo.setImageDrawable(ad.getIcon().getDrawable());
                    }

                    // The click event records getAdvertiser() as advertiser, although
                    // getHeadline() is what the source-name slot displays.
                    setAdPointParams(ad.getAdvertiser(), ad.getHeadline(), "");

                    // Set other ad assets.
                    unifiedNativeAdView.setCallToActionView(btnAd);
                    // Asset views are registered before setNativeAd below, so the SDK binds the ad
                    // to these views.
                    unifiedNativeAdView.setBodyView(tv_title);
                    unifiedNativeAdView.setIconView(ad_source_logo);
                    unifiedNativeAdView.setHeadlineView(ad_source_name);


                    // This method tells the Google Mobile Ads SDK that you have finished populating your
                    // native ad view with this native ad.
                    unifiedNativeAdView.setNativeAd(ad);
                    adContainer.setVisibility(View.VISIBLE);
                    adLine.setVisibility(View.VISIBLE);

                    adContainer.removeAllViews();
                    adContainer.addView(unifiedNativeAdView);
                    AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_view");
                }
            });
            // onAdFailedToLoad only logs the error code; the container is left unchanged and no
            // fallback runs.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    JLog.e("google 原生错误" + errorCode);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Uses the advertiser and headline stored by the most recent setAdPointParams
                    // call.
                    ShenCePointUtils.sendAdClickShenCePoint("info", "google", tabName, advertiser, headline, subCategoryName);

                }
            }).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .build();
            builder.withNativeAdOptions(adOptions);

            // As in the other paths, a cached ad replaces the network request and a refill is
            // requested either way.
            if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                showAdCache(adContainer, mNewsContent);
            } else {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
            AdLoadContentUtils.getInstance().cacheSnippetMediaAd(mNewsContent, mContext.getApplicationContext(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化媒介广告
     *
     * @param mNewsContent
     * @param adContainer
     */
    public void initMediationAd(final NewsContent mNewsContent, final RelativeLayout adContainer) {
        try {
            if (isFinishing()) return;

            if (!adCheck(mNewsContent)) return;
            if (mNewsContent == null) return;
            // Reached when the server sends ads_type "mediation" directly, or after the self or
            // snippetmedia loaders rewrite it on failure.
            if (!mNewsContent.getAdvertise().getAds_type().equals("mediation")) return;
            if (mNewsContent.getAdvertise().getAds_open() != 1) return;//广告开关


            // With a cached ad, it is shown at once and mediation only refills the cache; without
            // one, the first candidate that succeeds is shown.
            if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                showAdCache(adContainer, mNewsContent);
                doLoadMediationAd(true, adContainer, mNewsContent);
            } else {
                doLoadMediationAd(false, adContainer, mNewsContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告加载逻辑
     *
     * @param onlyCache
     * @param adContainer
     * @param mNewsContent
     */
    private void doLoadMediationAd(final boolean onlyCache, final RelativeLayout adContainer, final NewsContent mNewsContent) {
        // Builds the candidate list in server order, copying id, type, background color and the
        // current button text.
        // Does nothing if the list is null or empty.
        List<InfoEntity> infoMediation = AdsNewUtils.getInstance().getInfoMediation();

        // The list is rebuilt from AdsNewUtils on every call, so each refill starts again from the
        // first candidate.
        if (null != infoMediation && !infoMediation.isEmpty()) {
            final List<NewsEntity> infoFlowMediationList = new ArrayList<>();
            for (InfoEntity infoEntity : infoMediation) {
                NewsEntity newsEntity = new NewsEntity();
                newsEntity.setAds_id(infoEntity.getAds_id());
                newsEntity.setAds_type(infoEntity.getAds_type());
                newsEntity.setBackground_color(infoEntity.getBackground_color());//背景色
                // Every candidate gets the button text the page's advertise block holds at this
                // moment.
                newsEntity.setAds_button(mNewsContent.getAdvertise().getAds_button());
                infoFlowMediationList.add(newsEntity);
            }
            loadMediationAds(infoFlowMediationList, adContainer, mNewsContent, onlyCache);
        }
    }

    /**
     * 缓存广告
     */
    private void loadMediationAds(final List<NewsEntity> infoFlowMediationList, final RelativeLayout adContainer, final NewsContent mNewsContent, final boolean onlyCache) {
        if (isFinishing()) return;
        if (infoFlowMediationList.isEmpty()) {
            return;
        }

        // The head of the list is the current candidate; failures remove it and recurse. For [A,
        // B, C] with A failing, B is tried next, and if B succeeds C is never requested.
        final NewsEntity newsEntity = infoFlowMediationList.get(0);

        // A null entry or an empty id ends the walk, even if later candidates are usable.
        if (newsEntity == null || TextUtils.isEmpty(newsEntity.getAds_id())) {
            return;
        }

        if (adLoadContentUtils == null) {
            adLoadContentUtils = new AdLoadContentUtils();
        }

        // The advertise block is overwritten with the candidate's type, id, color and button so
        // cacheSnippetMediaAd receives them through mNewsContent; afterwards ads_type reads the
        // candidate's type instead of "mediation".
        mNewsContent.getAdvertise().setAds_type(newsEntity.getAds_type());
        mNewsContent.getAdvertise().setAds_position_id(newsEntity.getAds_id());
        mNewsContent.getAdvertise().setBackground_color(newsEntity.getBackground_color());
        mNewsContent.getAdvertise().setAds_button(newsEntity.getAds_button());

        adLoadContentUtils.cacheSnippetMediaAd(mNewsContent, getApplicationContext(), new AdLoadContentUtils.AdContentLoadCallBack() {
            @Override
            public void adLoadSuccess(View adView) {

                // When showing is allowed the cached entry moves into the container, and
                // showAdCache empties the list.
                if (!onlyCache) {
                    if (!AdLoadContentUtils.adContentCacheList.isEmpty()) {
                        showAdCache(adContainer, mNewsContent);
                    }
                }

                // An empty cache after a success, as right after the show above, starts one
                // cache-only pass from the first candidate; when that pass fills the cache, this
                // check stops further passes.
                if (AdLoadContentUtils.adContentCacheList.isEmpty()) {
                    doLoadMediationAd(true, adContainer, mNewsContent);
                }
            }

            @Override
            public void adFail(String msg) {
                // The failed candidate is dropped and the next one tried; once the list is empty
                // the guard at the top ends the walk.
                if (!infoFlowMediationList.isEmpty()) {
                    infoFlowMediationList.remove(0);
                    loadMediationAds(infoFlowMediationList, adContainer, mNewsContent, onlyCache);
                }
            }
        });
    }


    /**
     * 检查广告数据的完整性
     *
     * @param mNewsContent
     * @return
     */
    public boolean adCheck(NewsContent mNewsContent) {
        if (mNewsContent == null) {
            return false;
        }

        if (mNewsContent.getAdvertise() == null) {
            return false;
        }

        // Only ads_type is validated here; each caller checks the type value and ads_open itself.
        if (!TextUtils.isEmpty(mNewsContent.getAdvertise().getAds_type())) {
            return true;
        }
        return false;
    }


    /**
     * Notified only by initMediaAd, when its direct snippetmedia load succeeds.
     */
    public interface AdLoadCallBack {
        void loadSuccess();
    }


    /**
     * 展示缓存
     *
     * @param adContainer
     * @param mNewsContent
     */
    private void showAdCache(RelativeLayout adContainer, NewsContent mNewsContent) {
        try {
            // Callers check that the list is non-empty first; only the first entry is used, and
            // the clear below discards any others.
            AdCacheEntity adCacheEntity = AdLoadContentUtils.adContentCacheList.get(0);
            View adView = adCacheEntity.getAdView();
            currentAdIjkView = adCacheEntity.getIjkVideoView();
            currentAdView = adView;

            // Clearing before rendering keeps the same view from being handed out twice, and
            // callers read an empty list as the signal to refill.
            AdLoadContentUtils.adContentCacheList.clear();
            String adType = adCacheEntity.getAdType();

            // Facebook entries get the full-width treatment: both separators hidden and the stored
            // background color applied. A bad color throws inside the try, which skips the rest,
            // including the tracking events.
            if (adCacheEntity.getAdType().equals("facebook")) {
                if (null != recommendDivider) {
                    recommendDivider.setVisibility(View.GONE);

                }

                adLine.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(adCacheEntity.getBackgroundColor())) {
                    adContainer.setBackgroundColor(Color.parseColor(adCacheEntity.getBackgroundColor()));
                }

                adContainer.setVisibility(View.VISIBLE);
                if (adView != null) {
                    // A View can have only one parent, so a cached view still attached elsewhere
                    // is detached first or addView would throw.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            } else {
                adContainer.setVisibility(View.VISIBLE);
                if (adView != null) {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    // Separators are shown only when a view was actually added.
                    adLine.setVisibility(View.VISIBLE);
                    if (null != recommendDivider) {
                        recommendDivider.setVisibility(View.VISIBLE);

                    }

                }
            }

            // Every shown cache entry logs the generic view event, plus one per-network event for
            // "facebook", "google" or "self"; other types get only the generic one.
            AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
            switch (adType) {
                case "facebook":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_facebook_view");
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the values the Facebook and Google click handlers send; both render paths pass "" as
     * subCategoryName.
     */
    private void setAdPointParams(String advertiser, String headline, String subCategoryName) {
        this.advertiser = advertiser;
        this.headline = headline;
        this.subCategoryName = subCategoryName;

    }
}
