/*
 * Loads one native content ad for a news item from one of four sources, chosen by the advertise's
 * ads_type. Each source's view is sized to the screen width minus 24 dp at a 1.9:1 ratio and
 * passed to addAdCache. addAdCache stores the view as the newest entry in the static cache and
 * then calls adLoadSuccess. Failures reach adFail from SDK error listeners, from the
 * unsupported-type branch or from the catch blocks. Results come back through SDK listeners rather
 * than as a return value. Each request's show and click reports use values captured by that
 * request's own listeners.
 */
package ph.com.beldelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsarel.ads.common.AdManager;
import com.talsarel.ads.data.AdData;
import com.talsarel.ads.view.StreamAdListener;
import com.talsarel.ads.view.StreamAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import geen.lou.videoadmodule.IjkVideoView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ph.com.dratazo.AdMediaRequest;
import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.MediaAdBean;
import ph.com.landerix.NewsContent;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.zalrefen.CircleImageView;

/**
 * Singleton that loads one content ad per call, choosing the source by the ad's ads_type. The
 * built view goes into the shared static cache and is handed to the callback. Click reports use
 * the values of the clicked ad.
 */
public class AdLoadContentUtils {
    /**
     * Tab name sent with every click report from the self, google and facebook branches.
     */
    private String tabName;


    private AdContentLoadCallBack adContentLoadCallBack;
    //内容广告缓存集合
    public static List<AdCacheEntity> adContentCacheList = new ArrayList<>();
    /**
     * Layout resource ids, reassigned at the start of each cacheSnippetMediaAd call; the branches
     * below inflate the same ids directly by R.layout.
     */
    public int commomAdViewLayout;
    public int faceAdViewLayout ;
    public int googleAdViewLayout;
    /**
     * Width-to-height ratio for ad images and media: height = width / 1.9, so a 1008 px wide view
     * gets 530 px (1008 / 1.9 = 530.5, truncated by the int cast).
     */
    public final float modiRatio=1.9f;
    public int djtAdViewLayout;


    /**
     * Gets one outcome per load: adLoadSuccess with the view just cached, or adFail with a message
     * whose form depends on the source: the SDK's string for self, an empty string for
     * snippetmedia, the error code as text for google, the SDK message for facebook, exception
     * text from a catch, or the unsupported-type text.
     */
    public interface AdContentLoadCallBack {
        void adLoadSuccess(View view);

        void adFail(String errorMsg);
    }

    //添加广告视图
    public void addAdCache(String type, View adView, String backgroundColor, IjkVideoView ijkVideoView, AdContentLoadCallBack adContentLoadCallBack) {
        // Wraps the view with its type, background color and video view, which is null except for
        // snippetmedia. After this method the static list holds exactly this one entry. Both the
        // empty-list reset and the trim assign a new list object to the static field, so code that
        // kept the old list won't see the new entry and should read adContentCacheList again.
        AdCacheEntity cacheEntity = new AdCacheEntity();
        cacheEntity.setAdView(adView);
        cacheEntity.setAdType(type);
        cacheEntity.setBackgroundColor(backgroundColor);
        cacheEntity.setIjkVideoView(ijkVideoView);
        if (adContentCacheList.isEmpty()) adContentCacheList = new ArrayList<>();
        //保持最新的
        adContentCacheList.add(0, cacheEntity);
        //只存储一份
        if (adContentCacheList.size() > 1) {
            // After trimming, the field points at a new one-element copy of the newest entry.
            adContentCacheList = new ArrayList<>(adContentCacheList.subList(0, 1));
        }
        // The callback runs only after the cache is updated, so a listener that reads the cache
        // inside adLoadSuccess sees this entry.
        if (adContentLoadCallBack != null)
            adContentLoadCallBack.adLoadSuccess(adView);
    }

    /**
     * The JVM initializes this holder, creating the single instance, on the first getInstance
     * call.
     */
    private static class AdLoadHolder {
        private static final AdLoadContentUtils INSTANCE = new AdLoadContentUtils();
    }

    public static AdLoadContentUtils getInstance() {
        return AdLoadHolder.INSTANCE;
    }

    //获取缓存素材
    public void cacheSnippetMediaAd(final NewsContent newsContent, final Context context, AdContentLoadCallBack contentLoadCallBack) {
        // Anything thrown while setting up a request is logged by the outer catch and reported to
        // the callback as a failure.
        try {
            commomAdViewLayout = R.layout.item_advance_ad_list;
            faceAdViewLayout = R.layout.layout_native_ad_facebook;
            googleAdViewLayout = R.layout.item_advance_google_ad_list;
            djtAdViewLayout = R.layout.item_djt_ad_list;
            // Type, position id and background color are read once here and captured by the
            // listeners below.
            final String type = newsContent.getAdvertise().getAds_type();
            final String id = newsContent.getAdvertise().getAds_position_id();
            final String backgroundColor = newsContent.getAdvertise().getBackground_color();
            // Only "self", "snippetmedia", "google" and "facebook" are handled. Any other type
            // is reported to the callback as a failure. A null type or a null advertise
            // object throws NullPointerException, which the outer catch logs and reports.
            switch (type) {
                case "self":
                    try {
                        // The self SDK is initialized with the app id before the StreamAdView is
                        // built from the inflated layout.
                        AdManager.getInstance().init(context, AdsNewUtils.getInstance().getSelfAppId());
                        final View adView = View.inflate(context, R.layout.item_djt_ad_list, null);
                        final ImageView iv_img = (ImageView) adView.findViewById(R.id.iv_img);
                        TextView tvTitle = (TextView) adView.findViewById(R.id.tv_title);
                        final TextView btnAd = (TextView) adView.findViewById(R.id.btnAd);
                        CircleImageView ad_source_logo = (CircleImageView) adView.findViewById(R.id.ad_source_logo);
                        final TextView ad_source_name = (TextView) adView.findViewById(R.id.ad_source_name);
                        // Advertiser name, icon and button text are set and shown only when
                        // non-empty; otherwise those views keep the visibility from the layout.
                        if (!TextUtils.isEmpty(newsContent.getAdvertise().getAdvertiseName())) {
                            ad_source_name.setVisibility(View.VISIBLE);
                            ad_source_name.setText(newsContent.getAdvertise().getAdvertiseName());
                        }
                        if (!TextUtils.isEmpty(newsContent.getAdvertise().getAdvertiseIcon())) {
                            ad_source_logo.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(context, newsContent.getAdvertise().getAdvertiseIcon(), ad_source_logo);
                        }
                        if (!TextUtils.isEmpty(newsContent.getAdvertise().getAds_button())) {
                            btnAd.setVisibility(View.VISIBLE);
                            btnAd.setText(newsContent.getAdvertise().getAds_button());
                        }

                        // If dp2px(24) returns 72, a 1080 px screen gives a 1008 px wide image and
                        // a height of 530 px.
                        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                        layoutParams.width = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(24));
                        layoutParams.height = (int) (layoutParams.width / modiRatio);
                        iv_img.setLayoutParams(layoutParams);
                        // Filled in by onAdReceive and read by the show and click reports, so all
                        // three callbacks must capture this same object.
                        final DjtAdInfo djtAdInfo = new DjtAdInfo();
                        // The inflated root is passed as the container, with the image and title
                        // views for the SDK to fill. The cast needs context to be an Activity.
                        final StreamAdView streamAdView = new StreamAdView((Activity) context, newsContent.getAdvertise().getAds_position_id(), (ViewGroup) adView, iv_img, tvTitle, null);
                        streamAdView.loadAd();
                        streamAdView.setAdListener(new StreamAdListener() {

                            @Override
                            public void onAdReceive(AdData adData) {
                                // The view cached and returned is the StreamAdView, not the
                                // inflated layout. It is cached before djtAdInfo is filled below,
                                // so adLoadSuccess runs while the title and order id are still
                                // unset.
                                addAdCache(type, streamAdView, backgroundColor, null, contentLoadCallBack);

                                if (null != adData) {
                                    djtAdInfo.setTitle(adData.title);
                                    djtAdInfo.setOrderId(adData.orderId + "");
                                }
                                djtAdInfo.setAdId(id);
                                // The advertise name comes from this ad's own advertise object.
                                djtAdInfo.setAdvertiseName(newsContent.getAdvertise().getAdvertiseName());
                            }

                            @Override
                            public void onAdPresent() {
                                // The show report uses the djtAdInfo filled when the ad was
                                // received.
                                ShenCePointUtils.sendDjtAdShow("info", djtAdInfo);

                            }

                            @Override
                            public boolean onAdClicked(String clickUrl) {
                                ShenCePointUtils.sendDjtAdClickShenCePoint(djtAdInfo, "info", type, tabName, clickUrl);

                                // Only clicks whose URL contains the adlink host are handled here;
                                // the lowercase check and the (?i) regex below both ignore case.
                                if (!TextUtils.isEmpty(clickUrl) && clickUrl.toLowerCase(Locale.getDefault()).contains("http://adlink.example")) {
                                    try {
                                        String title = URLDecoder.decode(UrlStringUtils.urlRequest(clickUrl).get("tap_title"));
                                        String url = clickUrl.replaceAll("(?i)http://adlink\\.example", "").trim();
                                        Intent intent = new Intent(context, H5MainWebViewActivity.class);
                                        intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + url);
                                        intent.putExtra(H5MainWebViewActivity.TITLE, title);
                                        context.startActivity(intent);
                                        //要拦截url
                                        return true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached when the URL is empty, doesn't match, or the H5 launch
                                // above throws; the click is then not intercepted here.
                                return false;
                            }

                            @Override
                            public void onNoAd(String str) {
                                // A no-ad notice from the SDK is passed to the callback as a
                                // failure with the SDK's string.
                                if (null != contentLoadCallBack) {
                                    contentLoadCallBack.adFail(str);
                                }

                            }
                        });
                    } catch (Exception e) {
                        // Only prints. A failure while building the self ad, such as a
                        // non-Activity context in the cast above, reaches neither the outer catch
                        // nor the callback.
                        e.printStackTrace();
                    }

                    break;
                case "snippetmedia":
                    // The media SDK's video view is cached along with the ad view. This Activity
                    // cast sits in the outer try, so a non-Activity context ends in adFail with
                    // the exception text.
                    AdMediaRequest.getInstance().loadAd(newsContent.getAdvertise().getAds_position_id(), "content", (Activity) context, new AdMediaRequest.MediaAdCallBack() {

                        @Override
                        public void loadSuccess(MediaAdBean bean, View view, IjkVideoView ijkVideoView) {
                            addAdCache(type, view, backgroundColor, ijkVideoView, contentLoadCallBack);
                        }

                        @Override
                        public void loadFail() {
                            if (contentLoadCallBack != null) {
                                contentLoadCallBack.adFail("");
                            }
                        }
                    });
                    break;
                case "google":
                    // The SDK is initialized with the position id, and an AdLoader is built whose
                    // unified native ad callback builds and caches the view.
                    MobileAds.initialize(context, id);
                    // Slots for advertiser, headline and an empty third value. An array lets the
                    // load lambda write values that the click listener reads later, and each call
                    // gets its own array.
                    final String[] adPoint = new String[3];
                    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(
                            context,
                            newsContent.getAdvertise().getAds_position_id());
                    adLoaderBuilder.forUnifiedNativeAd(unifiedNativeAd -> {
                        if (unifiedNativeAd != null) {
                            if (unifiedNativeAd != null) {
                                // Same sizing as the self branch: the media view is the screen
                                // width minus 24 dp wide and that width / 1.9 tall.
                                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.item_advance_google_ad_list, null);

                                TextView tvTitle = (TextView) unifiedNativeAdView.findViewById(R.id.tv_title);
                                final TextView btnAd = (TextView) unifiedNativeAdView.findViewById(R.id.btnAd);
                                CircleImageView ad_source_logo = (CircleImageView) unifiedNativeAdView.findViewById(R.id.ad_source_logo);
                                final TextView ad_source_name = (TextView) unifiedNativeAdView.findViewById(R.id.ad_source_name);
                                MediaView mediaView = unifiedNativeAdView.findViewById(R.id.contentad_media);
                                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                                layoutParams.width = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(24));
                                layoutParams.height = (int) (layoutParams.width / 1f / modiRatio);
                                mediaView.setLayoutParams(layoutParams);
                                unifiedNativeAdView.setMediaView(mediaView);

                                if (!TextUtils.isEmpty(unifiedNativeAd.getCallToAction())) {
                                    btnAd.setVisibility(View.VISIBLE);
                                    btnAd.setText(unifiedNativeAd.getCallToAction());
                                }
                                // Body text goes into the title view and the headline into the
                                // source-name view, which is always made visible.
                                tvTitle.setText(unifiedNativeAd.getBody());
                                ad_source_name.setVisibility(View.VISIBLE);
                                ad_source_name.setText(unifiedNativeAd.getHeadline());

                                if (unifiedNativeAd.getIcon() != null) {
                                    ad_source_logo.setVisibility(View.VISIBLE);
                                    ad_source_logo.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                                }
                                // Stores advertiser and headline for this ad's click report.
                                adPoint[0] = unifiedNativeAd.getAdvertiser();
                                adPoint[1] = unifiedNativeAd.getHeadline();
                                adPoint[2] = "";
                                // The asset views are registered before setNativeAd so the SDK
                                // binds them to this ad.
                                unifiedNativeAdView.setCallToActionView(btnAd);
                                unifiedNativeAdView.setBodyView(tvTitle);
                                unifiedNativeAdView.setIconView(ad_source_logo);
                                unifiedNativeAdView.setHeadlineView(ad_source_name);
                                unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                                addAdCache(type, unifiedNativeAdView, backgroundColor, null, contentLoadCallBack);
                            } else {
                                JLog.e("google 原生空");
                            }

                        }
                    });
                    // A load failure logs the error code and passes it to adFail as a string.
                    AdLoader adLoader = adLoaderBuilder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            JLog.e("google 原生错误" + errorCode);
                            if (contentLoadCallBack != null) {
                                contentLoadCallBack.adFail(errorCode + "");

                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // These values come from the ad loaded by this request.
                            ShenCePointUtils.sendAdClickShenCePoint("info", type, tabName, adPoint[0], adPoint[1], adPoint[2]);
                        }
                    }).build();


                    NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
                    adLoaderBuilder.withNativeAdOptions(adOptions);
                    // The request starts here; the lambda above or onAdFailedToLoad reports the
                    // result.
                    adLoader.loadAd(new AdRequest.Builder().build());
                    break;
                case "facebook":
                    // The Facebook native ad is created for the position id, and its listener is
                    // attached before loadAd is called.
                    final NativeAd nativeAd = new NativeAd(context, id);
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (contentLoadCallBack != null) {
                                contentLoadCallBack.adFail(adError.getErrorMessage());

                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                // Detaches any views registered earlier before the ad is bound to
                                // a newly inflated layout.
                                nativeAd.unregisterView();
                                View adView = LayoutInflater.from(context).inflate(R.layout.layout_native_ad_facebook, null);
                                // A non-empty backgroundColor switches to the _match layout and
                                // paints it. An unparsable color throws here, so the whole load
                                // ends in the catch, which reports the failure to the callback.
                                if (!TextUtils.isEmpty(backgroundColor)) {
                                    adView = View.inflate(context, R.layout.layout_native_ad_facebook_match, null);
                                    adView.setBackgroundColor(Color.parseColor(backgroundColor));

                                }
                                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_media);
                                TextView nativeBtnC = (TextView) adView.findViewById(R.id.native_ad_call_to_action);
                                TextView ad_source_name = (TextView) adView.findViewById(R.id.ad_source_name);
                                LinearLayout mAdChoicesContainer = (LinearLayout) adView.findViewById(R.id.native_ad_unit);
                                AdIconView native_ad_icon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                                // The same color is parsed again for the ad unit container; this
                                // inner catch keeps a failure here from ending the load.
                                if (!TextUtils.isEmpty(backgroundColor)) {
                                    try {
                                        mAdChoicesContainer.setBackgroundColor(Color.parseColor(backgroundColor));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                nativeAdTitle.setText(nativeAd.getAdBodyText());
                                ad_source_name.setText(nativeAd.getAdvertiserName());
                                nativeBtnC.setText(nativeAd.getAdCallToAction());
                                nativeAd.getAdIcon();

                                // Same sizing as the other branches: the media view is the screen
                                // width minus 24 dp wide and that width / 1.9 tall.
                                ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
                                layoutParams.width = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(24));
                                layoutParams.height = (int) (layoutParams.width / 1f / modiRatio);
                                nativeAdMedia.setLayoutParams(layoutParams);
                                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                                // The AdChoices view is built with the application context and
                                // added to its container.
                                AdChoicesView adChoicesView = new AdChoicesView(KmApplication.getContext(), nativeAd, true);
                                adChoicesContainer.addView(adChoicesView);
                                // Title, button, media, source name and icon are the views
                                // registered to trigger the ad's click.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(nativeAdTitle);
                                clickableViews.add(nativeBtnC);
                                clickableViews.add(nativeAdMedia);
                                clickableViews.add(ad_source_name);
                                clickableViews.add(native_ad_icon);
                                //注册view
                                nativeAd.registerViewForInteraction(
                                        adView,nativeAdMedia,native_ad_icon,clickableViews
                                );
                                // The view is cached only after registration succeeds; any
                                // exception in this callback goes to adFail with its text.
                                addAdCache(type, adView, backgroundColor, null, contentLoadCallBack);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (contentLoadCallBack != null) {
                                    contentLoadCallBack.adFail(e.toString());
                                }
                            }

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Advertiser and headline are read from this request's nativeAd at
                            // click time.
                            ShenCePointUtils.sendAdClickShenCePoint("info", type, tabName, nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), "");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }
                    });
                    nativeAd.loadAd();
                    break;
                // An unknown type gets the message "unsupported ads_type: " plus the type, and no
                // cache entry is added.
                default:
                    if (contentLoadCallBack != null) {
                        contentLoadCallBack.adFail("unsupported ads_type: " + type);
                    }
                    break;
            }
        } catch (Exception e) {
            // This catch covers setup in every branch except self, whose own catch prints and
            // stops.
            e.printStackTrace();
            // Logged and reported to the callback as a failure.
            AppUtils.debugLog("广告异常" + e.toString());
            if (contentLoadCallBack != null) {
                contentLoadCallBack.adFail(e.toString());
            }
        }
    }

}
