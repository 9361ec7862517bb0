/*
 * Loads one native ad for a news feed slot and hands the built view to the caller through a shared
 * cache. cacheListAd reads the entity's ad type and picks one of four loading paths: Google
 * unified native, Facebook native, the StreamAdView ad, or AdMediaRequest. The first three inflate
 * a layout, size the media area to screen width, fill text from the ad and, once loaded, call
 * addAdCache; the AdMediaRequest path passes the view it receives straight to addAdCache.
 * addAdCache pushes the view onto one of two static lists in HomeFragment, trims that list and
 * then reports success. Load failures go straight to adLoadFail, and click and show events are
 * sent through ShenCePointUtils, tagged info_flow or info_flow_2.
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
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import geen.lou.videoadmodule.IjkVideoView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import ph.com.dratazo.AdMediaRequest;
import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.MediaAdBean;
import ph.com.landerix.NewsEntity;
import ph.com.quarevex.HomeFragment;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.zalrefen.CircleImageView;

public class AdLoadListUtils {


    /**
     * Layout resource ids for each ad type; cacheListAd overwrites them on every call before the
     * type switch, so values set from outside do not survive a load.
     */
    public int commomAdViewLayout;
    public int faceAdViewLayout;
    public int googleAdViewLayout;
    public int djtAdViewLayout;
    /**
     * Screen width in pixels, refreshed on each cacheListAd call and used as the media width for
     * the Google, Facebook and self layouts.
     */
    public int sSnippicWidth;
    /**
     * Width-to-height ratio of the ad media area; height is width divided by this and truncated,
     * e.g. 1080 / 1.9 = 568.4, so 568.
     */
    public final float modiRatio = 1.9f;

    /**
     * The click handlers report the clicked ad's own advertiser and headline, and this empty
     * sub-category.
     */
    private String subCategoryName = "";


    /**
     * Results of one cacheListAd call; both methods receive the same newsEntityList passed in,
     * unchanged by this class.
     */
    public interface AdListLoadCallBack {
        void adLoadSuccess(View adLayout, List<NewsEntity> newsEntityList);

        /**
         * The error text depends on the path: a numeric error code for Google, the SDK message for
         * Facebook and self ads, and an empty string for snippetmedia.
         */
        void adLoadFail(String error, List<NewsEntity> newsEntityList);
    }

    /**
     * Lazily created shared instance via the holder class, whose static field is initialised on
     * first access to AdLoadHolder.
     */
    public static AdLoadListUtils getInstance() {
        return AdLoadHolder.INSTANCE;
    }

    private static class AdLoadHolder {
        private static final AdLoadListUtils INSTANCE = new AdLoadListUtils();
    }

    /**
     * The constructor is public, so code may also create separate instances, each with its own
     * layout and width fields.
     */
    public AdLoadListUtils() {
    }


    /**
     * Starts an asynchronous load and returns at once; the result arrives later through
     * adListLoadCallBack, by way of addAdCache on success. A null context, an unknown ads_type or
     * an exception thrown here returns without calling either callback method. A null ads_type
     * makes trim() throw, which the outer catch only prints.
     */
    public void cacheListAd(NewsEntity newsEntity, List<NewsEntity> newsEntityList, String categoryName, Context
            context, boolean isFlow2, AdListLoadCallBack adListLoadCallBack) {
        try {
            commomAdViewLayout = R.layout.item_advance_ad_list_match;
            faceAdViewLayout = R.layout.layout_native_ad_facebook_match;
            googleAdViewLayout = R.layout.item_advance_google_ad_list_match;
            djtAdViewLayout = R.layout.item_djt_ad_list_match;
            sSnippicWidth = DisplayUtils.getScreenW();
            final String adType = newsEntity.getAds_type();

            // Checked after the layout fields and width have already been refreshed, so those
            // still change on a null context.
            if (context == null) {
                return;
            }

            // Type names are matched after trimming surrounding spaces, but the untrimmed value is
            // what each path passes on to addAdCache.
            switch (adType.trim()) {
                case "google":
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("google");
                    NativeAdOptions adOptions = new NativeAdOptions.Builder().build();

                    AdLoader.Builder builder = new AdLoader.Builder(context, newsEntity.getAds_id());
                    // Two slots, advertiser then headline, that the click listener below reads; a
                    // lambda can only capture effectively final locals, so the array is shared
                    // instead of two variables. If a click is reported before the ad loads, both
                    // slots are still null.
                    final String[] adPoint = new String[2];
                    // Runs when the ad arrives; a null ad or any exception during binding leaves
                    // the caller with neither a success nor a failure callback.
                    builder.forUnifiedNativeAd(ad -> {
                        if (ad != null) {
                            try {
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) View.inflate(context,
                                        googleAdViewLayout, null);
                                TextView tvTitle = (TextView) adView.findViewById(R.id.tv_title);
                                TextView btn_ad = (TextView) adView.findViewById(R.id.btnAd);

                                CircleImageView logoImg = (CircleImageView) adView.findViewById(R.id.ad_source_logo);
                                TextView sourceName = (TextView) adView.findViewById(R.id.ad_source_name);
                                MediaView contentMedia = (MediaView) adView.findViewById(R.id.contentad_media);

                                // Same sizing rule as the other layouts: full screen width, height
                                // width / 1.9.
                                ViewGroup.LayoutParams ivParams = contentMedia.getLayoutParams();
                                ivParams.width = sSnippicWidth;
                                ivParams.height = (int) ((1.0f * sSnippicWidth) / modiRatio);
                                contentMedia.setLayoutParams(ivParams);
                                adView.setMediaView(contentMedia);


                                // The button keeps the layout's own visibility when the ad has no
                                // call-to-action text; the same holds for the logo when there is
                                // no icon.
                                if (!TextUtils.isEmpty(ad.getCallToAction())) {
                                    btn_ad.setVisibility(View.VISIBLE);
                                    btn_ad.setText(ad.getCallToAction());
                                }
                                // Google ads record advertiser and headline for click reporting.
                                adPoint[0] = ad.getAdvertiser();
                                adPoint[1] = ad.getHeadline();
                                tvTitle.setText(ad.getBody());
                                sourceName.setVisibility(View.VISIBLE);
                                sourceName.setText(ad.getHeadline());
                                if (ad.getIcon() != null) {
                                    logoImg.setVisibility(View.VISIBLE);
                                    logoImg.setImageDrawable(ad.getIcon().getDrawable());
                                }

                                // Registering each child view with the ad view lets the SDK treat
                                // them as the ad's call-to-action, body, icon and headline;
                                // setNativeAd comes last, after every view is assigned.
                                adView.setCallToActionView(btn_ad);
                                adView.setBodyView(tvTitle);
                                adView.setIconView(logoImg);
                                adView.setHeadlineView(sourceName);
                                adView.setNativeAd(ad);
                                addAdCache(newsEntity, newsEntity.getAds_type(), adView, isFlow2,
                                        adListLoadCallBack, newsEntityList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    builder.withNativeAdOptions(adOptions);
                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            // The integer error code is turned into text, e.g. code 3 becomes "3".
                            adListLoadCallBack.adLoadFail(i + "", newsEntityList);

                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // The two branches differ only in the flow tag sent with the click.
                            if (isFlow2) {
                                ShenCePointUtils.sendAdClickShenCePoint("info_flow_2",
                                        adType, categoryName,
                                        adPoint[0], adPoint[1], subCategoryName);
                            } else {
                                ShenCePointUtils.sendAdClickShenCePoint("info_flow",
                                        adType, categoryName,
                                        adPoint[0], adPoint[1], subCategoryName);
                            }
                        }
                    }).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                    break;
                case "facebook":
                    // Like the other paths, the entity is tagged as type AD here, whether or not
                    // the load later succeeds.
                    NativeAd nativeAd = new NativeAd(context, newsEntity.getAds_id());
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("facebook");
                    nativeAd.loadAd();
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Reports the SDK's error message; the view is never built on this
                            // path.
                            adListLoadCallBack.adLoadFail(adError.getErrorMessage(), newsEntityList);

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                View facebookAdView = View.inflate(context, faceAdViewLayout, null);

                                TextView nativeAdTitle = (TextView) facebookAdView.findViewById(R.id
                                        .native_ad_title);
                                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView)
                                        facebookAdView.findViewById(R.id.native_ad_media);
                                TextView btn_ad = (TextView) facebookAdView.findViewById(R.id
                                        .native_ad_call_to_action);
                                TextView sourceName = (TextView) facebookAdView.findViewById(R.id.ad_source_name);
                                LinearLayout adUnitLayout = (LinearLayout) facebookAdView.findViewById(R.id
                                        .native_ad_unit);
                                AdIconView adIconView = (AdIconView) facebookAdView.findViewById(R.id
                                        .native_ad_icon);

                                // An unparseable colour string makes Color.parseColor throw, which
                                // is caught so the layout keeps its default background and binding
                                // goes on.
                                if (!TextUtils.isEmpty(newsEntity.getBackground_color())) {
                                    try {
                                        adUnitLayout.setBackgroundColor(Color.parseColor(newsEntity
                                                .getBackground_color()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                                nativeAdTitle.setText(nativeAd.getAdBodyText());
                                sourceName.setText(nativeAd.getAdSocialContext());
                                btn_ad.setText(nativeAd.getAdCallToAction());
                                nativeAd.getAdIcon();

                                // Same width and 1.9 ratio as the Google media view.
                                ViewGroup.LayoutParams ivParams = nativeAdMedia.getLayoutParams();
                                ivParams.width = sSnippicWidth;
                                ivParams.height = (int) ((1.0f * sSnippicWidth) / modiRatio);
                                nativeAdMedia.setLayoutParams(ivParams);

                                LinearLayout adChoicesContainer = (LinearLayout) facebookAdView.findViewById(R
                                        .id.ad_choices_container);
                                // The AdChoices view is built for this nativeAd and added to the
                                // container in the inflated layout.
                                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);

                                adChoicesContainer.addView(adChoicesView);

                                // Only these five views respond to taps; the rest of the inflated
                                // layout is passed as the container but not as a click target.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(nativeAdTitle);
                                clickableViews.add(btn_ad);
                                clickableViews.add(nativeAdMedia);
                                clickableViews.add(sourceName);
                                clickableViews.add(adIconView);
                                nativeAd.registerViewForInteraction(facebookAdView, nativeAdMedia, adIconView,
                                        clickableViews);
                                addAdCache(newsEntity, newsEntity.getAds_type(), facebookAdView, isFlow2,
                                        adListLoadCallBack, newsEntityList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Advertiser and headline are read from nativeAd at click time rather
                            // than stored at load time.
                            if (isFlow2) {
                                ShenCePointUtils.sendAdClickShenCePoint("info_flow_2", adType, categoryName,
                                        nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), subCategoryName);
                            } else {
                                ShenCePointUtils.sendAdClickShenCePoint("info_flow", adType, categoryName,
                                        nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), subCategoryName);
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }
                    });
                    break;
                case "self":
                    // Initialises the ad manager with the app id from AdsNewUtils before any
                    // StreamAdView is created.
                    AdManager.getInstance().init(context, AdsNewUtils.getInstance().getSelfAppId());
                    RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, djtAdViewLayout, null);
                    ImageView iv_img = (ImageView) relativeLayout.findViewById(R.id.iv_img);
                    TextView tvTitle = (TextView) relativeLayout.findViewById(R.id.tv_title);
                    TextView btn_ad = (TextView) relativeLayout.findViewById(R.id.btnAd);
                    CircleImageView logoImg = (CircleImageView) relativeLayout.findViewById(R.id.ad_source_logo);
                    TextView sourceName = (TextView) relativeLayout.findViewById(R.id.ad_source_name);
                    if (!TextUtils.isEmpty(newsEntity.getAdvertiseName())) {
                        sourceName.setVisibility(View.VISIBLE);
                        sourceName.setText(newsEntity.getAdvertiseName());
                    }
                    if (!TextUtils.isEmpty(newsEntity.getAdvertiseIcon())) {
                        logoImg.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(context, newsEntity.getAdvertiseIcon(),
                                logoImg);
                    }
                    if (!TextUtils.isEmpty(newsEntity.getAds_button())) {
                        btn_ad.setVisibility(View.VISIBLE);
                        btn_ad.setText(newsEntity.getAds_button());
                    }

                    ViewGroup.LayoutParams ivParams = iv_img.getLayoutParams();
                    ivParams.width = sSnippicWidth;
                    ivParams.height = (int) ((1.0f * sSnippicWidth) / modiRatio);
                    iv_img.setLayoutParams(ivParams);
                    // The context is cast to Activity; a context that is not an Activity throws
                    // ClassCastException, which only the outer catch handles, so no callback
                    // fires.
                    StreamAdView adView = new StreamAdView((Activity) context,
                            newsEntity.getAds_id(), relativeLayout, iv_img, tvTitle, null);
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("self");
                    // The channel target is the entity's category string; if building the JSON
                    // fails the ad still loads, only without a target.
                    try {
                        JSONObject target = new JSONObject();
                        target.put("channel", newsEntity.getCategory_str());
                        adView.setTarget(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adView.loadAd();
                    // One info object shared by the show, click and receive callbacks of this ad;
                    // it stays empty until onAdReceive fills it.
                    final DjtAdInfo djtAdInfo = new DjtAdInfo();

                    adView.setAdListener(new StreamAdListener() {
                        @Override
                        public void onNoAd(String message) {
                            adListLoadCallBack.adLoadFail(message, newsEntityList);
                        }

                        @Override
                        public void onAdPresent() {
                            // Sends a show event tagged feed, with whatever djtAdInfo holds at
                            // that moment.
                            ShenCePointUtils.sendDjtAdShow("feed", djtAdInfo);
                        }

                        @Override
                        public boolean onAdClicked(String clickUrl) {
                            if (isFlow2) {
                                ShenCePointUtils.sendDjtAdClickShenCePoint(djtAdInfo,
                                        "info_flow_2", adType, categoryName, clickUrl);
                            } else {
                                ShenCePointUtils.sendDjtAdClickShenCePoint(djtAdInfo,
                                        "info_flow", adType, categoryName, clickUrl);
                            }
                            // The click event is sent before this check, so an empty URL is still
                            // reported and then left to the SDK with false.
                            if (TextUtils.isEmpty(clickUrl)) {
                                return false;
                            }
                            // In-app links are opened in the H5 page instead of the ad SDK
                            if (clickUrl.toLowerCase(Locale.getDefault()).contains("http://adlink.example")) {
                                try {
                                    // The title comes from the tap_title entry of the map
                                    // UrlStringUtils.urlRequest builds from the URL; if that entry
                                    // is absent or decoding fails, the catch below leads to
                                    // returning false.
                                    String tapTitle = URLDecoder.decode(UrlStringUtils.urlRequest(clickUrl)
                                            .get("tap_title"));
                                    String snippet_id = clickUrl.replaceAll("(?i)http://adlink\\.example", "").trim();
                                    Intent h5Intent = new Intent(context, H5MainWebViewActivity.class);
                                    h5Intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + snippet_id);
                                    h5Intent.putExtra(H5MainWebViewActivity.TITLE, tapTitle);
                                    context.startActivity(h5Intent);
                                    return true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            } else {
                                return false;
                            }
                        }

                        @Override
                        public void onAdReceive(AdData adData) {
                            // The view is cached and reported before djtAdInfo is filled in below,
                            // so the info object only gets order id, title, advertiser and ad id
                            // after the success callback has run.
                            addAdCache(newsEntity, newsEntity.getAds_type(), adView, isFlow2,
                                    adListLoadCallBack, newsEntityList);
                            // A null adData leaves order id and title unset, but advertiser name
                            // and ad id are still copied from the entity.
                            if (adData != null) {
                                djtAdInfo.setOrderId(adData.orderId + "");
                                djtAdInfo.setTitle(adData.title);
                            }
                            djtAdInfo.setAdvertiseName(newsEntity.getAdvertiseName());
                            djtAdInfo.setAdId(newsEntity.getAds_id());
                        }
                    });
                    break;
                case "snippetmedia":
                    try {
                        // The view handed back by AdMediaRequest is cached as is, without the
                        // sizing or text binding used by the other paths.
                        AdMediaRequest.getInstance().loadAd(newsEntity.getAds_id(), "", (Activity) context, new
                                AdMediaRequest.MediaAdCallBack() {

                                    @Override
                                    public void loadSuccess(MediaAdBean mediaAdBean, View adView, IjkVideoView
                                            ijkVideoView) {
                                        addAdCache(newsEntity, newsEntity.getAds_type(), adView, isFlow2,
                                                adListLoadCallBack, newsEntityList);
                                    }

                                    @Override
                                    public void loadFail() {
                                        // No reason is available on this path, so an empty string
                                        // is passed.
                                        adListLoadCallBack.adLoadFail("", newsEntityList);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Unknown ad types load nothing and call neither callback method.
                default:
                    break;
            }


        } catch (Exception e) {
            // Any exception escaping the switch is only printed; the caller gets no failure
            // callback.
            e.printStackTrace();
        }

    }

    /**
     * Wraps the loaded view with its type and the entity's ad id, then stores it at the front of
     * the flow-2 or main static list in HomeFragment. The list is shared across calls, and
     * callbacks run on whatever thread the SDK uses. A null callback is allowed and only skips the
     * success notice.
     */
    public void addAdCache(NewsEntity newsEntity, String adType, View adView, boolean isFlow2,
                           AdListLoadCallBack adListLoadCallBack, List<NewsEntity> newsEntityList) {
        AdCacheEntity entity = new AdCacheEntity();
        entity.setAdType(adType);
        entity.setAdView(adView);
        entity.setAdId(newsEntity.getAds_id());
        if (isFlow2) {
            HomeFragment.newsAdCacheEntityListFlow2.add(0, entity);
            // Entries are inserted newest first. When a sixth entry arrives, the list is cut back
            // to its four newest entries. These are copied into a new list, so the static field no
            // longer refers to the previous list.
            if (HomeFragment.newsAdCacheEntityListFlow2.size() > 5) {
                HomeFragment.newsAdCacheEntityListFlow2 = new ArrayList<>(HomeFragment.newsAdCacheEntityListFlow2.subList(0, 4));
            }
            if (adListLoadCallBack != null) {
                adListLoadCallBack.adLoadSuccess(adView, newsEntityList);
            }
        } else {
            // Same newest-first insertion and trimming as the flow-2 list, applied to the main
            // feed's cache list.
            HomeFragment.newsAdCacheEntityList.add(0, entity);
            if (HomeFragment.newsAdCacheEntityList.size() > 5) {
                HomeFragment.newsAdCacheEntityList = new ArrayList<>(HomeFragment.newsAdCacheEntityList.subList(0, 4));
            }
            // Success is reported after the entry is stored, so the caller can already find the
            // view at index 0 of the list.
            if (adListLoadCallBack != null) {
                adListLoadCallBack.adLoadSuccess(adView, newsEntityList);
            }
        }
    }
}
