/*
 * Loads one native ad for each of three H5 dialog types (lucky chest, lucky spin and check-in),
 * turns it into a view, caches it in static lists and passes it to a caller's callback.
 * cacheSnippetMediaAd reads the per-type configuration from AdsNewUtils and picks a path. "self"
 * goes through buildSelfAdH5 and loadSelfAd to a StreamAdView. "mediation" goes through
 * cacheSnippetLuckyAdWithMediation and buildMediationAds to loadMediationAds, which tries a list
 * of network ads in order. Any other type goes straight to loadSnippetMediaAd for Facebook or
 * Google. Every success ends in addAdCache. The singleton's layout and report fields are
 * overwritten by each load and read later by click reporting.
 */
package ph.com.beldelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.wemedia.AdsMediation;
import ph.com.landerix.wemedia.InfoFlowEntity;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;

/**
 * A single instance is served by getInstance, so every dialog type and every concurrent load
 * shares the instance fields below.
 */
public class AdLoadH5DialogUtils {


    //lucky 弹框广告
    //幸运宝箱弹窗广告
    public static final String LUCKY_CHEST_TYPE = "lucky_chest";
    //幸运星弹窗广告
    public static final String LUCKY_SPIN_TYPE = "lucky_spin";
    //签到弹窗广告
    public static final String LUCKY_CHECK_IN = "lucky_checkIn";

    /**
     * Holds the newest chest ad after a successful load. addAdCache replaces this list object
     * rather than only editing it, so readers should read the field again instead of keeping an
     * old reference.
     */
    public static List<AdCacheEntity> adH5LuckyChestList = new ArrayList<>();

    /**
     * Holds the newest spin ad and follows the same replace-on-write rule as the chest list.
     */
    public static List<AdCacheEntity> adH5LuckySpinList = new ArrayList<>();

    /**
     * Holds the newest check-in ad. It is filled only by addAdCache for the LUCKY_CHECK_IN type.
     */
    public static List<AdCacheEntity> adH5CheckInList = new ArrayList<>();

    /**
     * These layout ids are assigned at the start of every loadSnippetMediaAd call. The Facebook
     * and Google listeners read the fields when the ad arrives, not when it is requested.
     */
    private int commomAdViewLayout;
    //facebook静态广告
    private int faceAdViewLayout;
    //Google静态广告
    private int googleAdViewLayout;

    /*广告加载成功显示缓存*/
    private void addAdCache(String type, String ads_type, View mAdView, AdContentLoadCallBack callBack) {
        // Keeps only the newest ad per dialog type. The entity goes to index 0 and the list is cut
        // to its first element, so each list holds at most one entry after this call. The first
        // element is copied into a new list, and the field then refers to that copy.
        AdCacheEntity entity = new AdCacheEntity();
        entity.setAdView(mAdView);
        entity.setAdType(ads_type);

        // An empty chest or spin list is swapped for a new empty list before the add, so any
        // reference a caller took earlier stops tracking this field.
        if (adH5LuckyChestList.isEmpty()) {
            adH5LuckyChestList = new ArrayList<>();
        }
        if (adH5LuckySpinList.isEmpty()) {
            adH5LuckySpinList = new ArrayList<>();
        }
        // A type that is none of the three constants caches nothing, but it still reaches the
        // success callback below.
        switch (type) {
            case LUCKY_CHEST_TYPE:
                adH5LuckyChestList.add(0, entity);
                // Example: one ad is already cached and a new one is added at index 0, which gives
                // size 2. subList(0, 1) then keeps only the new ad.
                if (adH5LuckyChestList.size() > 1) {
                    adH5LuckyChestList = new ArrayList<>(adH5LuckyChestList.subList(0, 1));
                }
                break;
            case LUCKY_SPIN_TYPE:
                adH5LuckySpinList.add(0, entity);
                if (adH5LuckySpinList.size() > 1) {
                    adH5LuckySpinList = new ArrayList<>(adH5LuckySpinList.subList(0, 1));
                }
                break;

            case LUCKY_CHECK_IN:
                adH5CheckInList.add(0, entity);
                if (adH5CheckInList.size() > 1) {
                    adH5CheckInList = new ArrayList<>(adH5CheckInList.subList(0, 1));
                }
                break;
        }

        // The callback runs after the cache is updated, so a callback that reads the static lists
        // already sees the new ad.
        if (callBack != null) {
            callBack.adLoadSuccess(mAdView);
        }
    }

    /**
     * AdLoadHolder is initialised only on the first call, so the instance is created lazily and
     * exactly once under the JVM's class-initialisation rules.
     */
    public static AdLoadH5DialogUtils getInstance() {
        return AdLoadHolder.INSTANCE;
    }

    private static class AdLoadHolder {
        private static final AdLoadH5DialogUtils INSTANCE = new AdLoadH5DialogUtils();
    }


    /**
     * adLoadSuccess receives the finished ad view. adFail receives an SDK error message, a numeric
     * error code as text, or a local reason. Several early exits in this class return without
     * calling either method.
     */
    public interface AdContentLoadCallBack {
        void adLoadSuccess(View view);

        void adFail(String msg);
    }

    /**
     * Sets the width-to-height ratio of the media area, where height = width / modiRatio. Example:
     * a width of 1000 px gives 1000 / 1.9 = 526.3, stored as 526 px. The field is public and
     * mutable, so a change affects every later load.
     */
    public float modiRatio = 1.9f;

    /*请求广告*/
    public void cacheSnippetMediaAd(String type, final Context activity, final AdContentLoadCallBack callBack) {
        // A null context, a missing config entry, or an empty id or type returns without any
        // callback.
        if (activity == null) {
            return;
        }
        switch (type) {
            case LUCKY_CHEST_TYPE:
                if (AdsNewUtils.getInstance().getAdsLuckyChest() == null) {
                    return;
                }
                String ads_id = AdsNewUtils.getInstance().getAdsLuckyChest().getAdsId();
                String ads_type = AdsNewUtils.getInstance().getAdsLuckyChest().getAdsType();
                if (TextUtils.isEmpty(ads_id) || TextUtils.isEmpty(ads_type)) {
                    return;
                }
                // The self path keeps the caller's context because loadSelfAd casts it to
                // Activity. An application context there would throw, and loadSelfAd would log the
                // exception without a callback. The mediation path gets the application context.
                if ("self".equals(ads_type)) {
                    buildSelfAdH5(activity, type, callBack);
                } else if ("mediation".equals(ads_type)) {
                    cacheSnippetLuckyAdWithMediation(type, activity.getApplicationContext(), callBack);
                } else {
                    // Any other ads_type, such as "facebook" or "google", is wrapped in a
                    // NewsEntity and loaded once with no fallback. Unknown values end in adFail
                    // inside loadSnippetMediaAd.
                    NewsEntity newsEntity = new NewsEntity();
                    newsEntity.setAds_id(ads_id);
                    newsEntity.setAds_type(ads_type);
                    loadSnippetMediaAd(newsEntity, type, activity, callBack);
                }
                break;
            case LUCKY_SPIN_TYPE:
                if (AdsNewUtils.getInstance().getAdsLuckySpin() == null) {
                    return;
                }
                String ads_id2 = AdsNewUtils.getInstance().getAdsLuckySpin().getAdsId();
                String ads_type2 = AdsNewUtils.getInstance().getAdsLuckySpin().getAdsType();
                if (TextUtils.isEmpty(ads_id2) || TextUtils.isEmpty(ads_type2)) {
                    return;
                }
                if ("self".equals(ads_type2)) {
                    buildSelfAdH5(activity, type, callBack);
                } else if ("mediation".equals(ads_type2)) {
                    cacheSnippetLuckyAdWithMediation(type, activity.getApplicationContext(), callBack);
                } else {
                    NewsEntity newsEntity2 = new NewsEntity();
                    newsEntity2.setAds_id(ads_id2);
                    newsEntity2.setAds_type(ads_type2);
                    loadSnippetMediaAd(newsEntity2, type, activity, callBack);
                }
                break;
            case LUCKY_CHECK_IN:
                if (AdsNewUtils.getInstance().getAdsLuckyCheckIn() == null) {
                    return;
                }
                String ads_id3 = AdsNewUtils.getInstance().getAdsLuckyCheckIn().getAdsId();
                String ads_type3 = AdsNewUtils.getInstance().getAdsLuckyCheckIn().getAdsType();
                if (TextUtils.isEmpty(ads_id3) || TextUtils.isEmpty(ads_type3)) {
                    return;
                }
                if ("self".equals(ads_type3)) {
                    buildSelfAdH5(activity, type, callBack);
                } else if ("mediation".equals(ads_type3)) {
                    cacheSnippetLuckyAdWithMediation(type, activity.getApplicationContext(), callBack);
                } else {
                    NewsEntity entity3 = new NewsEntity();
                    entity3.setAds_id(ads_id3);
                    entity3.setAds_type(ads_type3);
                    loadSnippetMediaAd(entity3, type, activity, callBack);
                }
                break;
        }
    }

    /**
     * Without a mediation config this returns with no callback. If the per-type list is null, the
     * empty list made above is passed on, and buildMediationAds stops at once. Check-in maps to
     * the sign_in list.
     */
    private void cacheSnippetLuckyAdWithMediation(String luckyType, final Context context, final AdContentLoadCallBack callBack) {
        List<InfoFlowEntity> infoFlowMediationList = new ArrayList<>();
        if (AdsNewUtils.getInstance().getMediation() == null) {
            return;
        }
        AdsMediation mediation = AdsNewUtils.getInstance().getMediation();
        switch (luckyType) {
            case LUCKY_CHEST_TYPE:
                if (mediation.getLucky_chest() != null) {
                    infoFlowMediationList = mediation.getLucky_chest();
                }
                break;
            case LUCKY_SPIN_TYPE:
                if (mediation.getLucky_spin() != null) {
                    infoFlowMediationList = mediation.getLucky_spin();
                }
                break;
            case LUCKY_CHECK_IN:
                if (mediation.getSign_in() != null) {
                    infoFlowMediationList = mediation.getSign_in();
                }
                break;
        }

        buildMediationAds(luckyType, context, callBack, infoFlowMediationList);
    }

    /**
     * Reads the display fields (name, icon, button text) from the same config entry that
     * cacheSnippetMediaAd checked. It checks for null again because it is also reached through
     * other callers of this method.
     */
    private void buildSelfAdH5(final Context context, String type, final AdContentLoadCallBack callBack) {
        if (context == null) {
            return;
        }
        switch (type) {
            case LUCKY_CHEST_TYPE:
                if (AdsNewUtils.getInstance().getAdsLuckyChest() == null) {
                    return;
                }
                String adId = AdsNewUtils.getInstance().getAdsLuckyChest().getAdsId();
                String advertiseName = AdsNewUtils.getInstance().getAdsLuckyChest().getAdvertiseName();
                String advertiseIcon = AdsNewUtils.getInstance().getAdsLuckyChest().getAdvertiseIcon();
                String adsButton = AdsNewUtils.getInstance().getAdsLuckyChest().getAdsButton();
                loadSelfAd(context, type, adId, advertiseName, advertiseIcon, adsButton, callBack);
                break;
            case LUCKY_SPIN_TYPE:
                if (AdsNewUtils.getInstance().getAdsLuckySpin() == null) {
                    return;
                }

                adId = AdsNewUtils.getInstance().getAdsLuckySpin().getAdsId();
                advertiseName = AdsNewUtils.getInstance().getAdsLuckySpin().getAdvertiseName();
                advertiseIcon = AdsNewUtils.getInstance().getAdsLuckySpin().getAdvertiseIcon();
                adsButton = AdsNewUtils.getInstance().getAdsLuckySpin().getAdsButton();
                loadSelfAd(context, type, adId, advertiseName, advertiseIcon, adsButton, callBack);
                break;
            case LUCKY_CHECK_IN:
                if (AdsNewUtils.getInstance().getAdsLuckyCheckIn() == null) {
                    return;
                }

                adId = AdsNewUtils.getInstance().getAdsLuckyCheckIn().getAdsId();
                advertiseName = AdsNewUtils.getInstance().getAdsLuckyCheckIn().getAdvertiseName();
                advertiseIcon = AdsNewUtils.getInstance().getAdsLuckyCheckIn().getAdvertiseIcon();
                adsButton = AdsNewUtils.getInstance().getAdsLuckyCheckIn().getAdsButton();
                loadSelfAd(context, type, adId, advertiseName, advertiseIcon, adsButton, callBack);
                break;
        }
    }

    /**
     * An empty adId returns with no callback. Any exception thrown while building the view or the
     * StreamAdView is caught at the end, logged, and reported to no one.
     */
    private void loadSelfAd(final Context context, final String luckyType, final String adId, final String advertiseName, String advertiseIcon, String adButton, final AdContentLoadCallBack adNewsLoadCallBack) {
        try {
            if (TextUtils.isEmpty(adId)) {
                return;
            }
            printlog("DJT 自营广告Id" + adId);
            // The image width is the screen width minus 80 dp, and the height comes from
            // modiRatio. Example: a 1080 px screen at density 3 gives 1080 − 240 = 840 px wide and
            // 840 / 1.9 = 442 px high.
            final int width = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(80.0F));

            LinearLayout mAdView = (LinearLayout) View.inflate(context.getApplicationContext(),
                    R.layout.item_advance_ad_h5, null);
            ImageView imageView = mAdView.findViewById(R.id.iv_img);
            TextView tvDesc = mAdView.findViewById(R.id.tv_desc);
            TextView btnAd = mAdView.findViewById(R.id.btnAd);
            ImageView imgLogo = mAdView.findViewById(R.id.ad_source_logo);
            TextView tvSource = mAdView.findViewById(R.id.ad_source_name);
            // The source name, logo and button are made visible only when the config gives a
            // value. Otherwise they keep the visibility set in the layout.
            if (!TextUtils.isEmpty(advertiseName)) {
                tvSource.setVisibility(View.VISIBLE);
                tvSource.setText(advertiseName);
            }
            if (!TextUtils.isEmpty(advertiseIcon)) {
                imgLogo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(context.getApplicationContext(), advertiseIcon, imgLogo);
            }
            if (!TextUtils.isEmpty(adButton)) {
                btnAd.setVisibility(View.VISIBLE);
                btnAd.setText(adButton);
            }
            ViewGroup.LayoutParams layoutParams1 = imageView.getLayoutParams();
            layoutParams1.width = width;
            layoutParams1.height = (int) ((width * 1.0f / modiRatio));
            imageView.setLayoutParams(layoutParams1);
            // The report object starts empty. Its id, advertiser name, title and order id are
            // filled only in onAdReceive, so the impression and click reports send whatever
            // onAdReceive stored.
            DjtAdInfo djtAdInfo = new DjtAdInfo();//神策统计自营广告数据初始化
            final StreamAdView streamAdView = new StreamAdView((Activity) context, adId,
                    mAdView, imageView, tvDesc, null);
            streamAdView.loadAd();
            streamAdView.setAdListener(new StreamAdListener() {
                @Override
                public void onNoAd(String s) {
                    printlog("DJT 自营广告失败" + s);
                    cacheSnippetLuckyAdWithMediation(luckyType, context, adNewsLoadCallBack);
                }

                @Override
                public void onAdPresent() {
                    AppUtils.debugLog("曝光----");

                    // Maps the dialog type to the name of the report point. A type outside the
                    // three constants sends an empty string.
                    String pointType = "";

                    switch (luckyType) {
                        case LUCKY_CHEST_TYPE:
                            pointType = "h5_chest";
                            break;
                        case LUCKY_SPIN_TYPE:
                            pointType = "h5_luckyspin";
                            break;
                        case LUCKY_CHECK_IN:
                            pointType = "h5_signin";
                            break;
                    }

                    ShenCePointUtils.sendDjtAdShow(pointType, djtAdInfo);
                }

                @Override
                public void onAdReceive(AdData adData) {
                    printlog("DJT 自营广告加载成功");
                    djtAdInfo.setAdId(adId);
                    djtAdInfo.setAdvertiseName(advertiseName);
                    if (adData != null) {
                        djtAdInfo.setTitle(adData.title);
                        djtAdInfo.setOrderId(adData.orderId + "");
                    }
                    // Only the advertiser name is recorded for self-served ads. The headline is
                    // empty, so click reports for this path carry no headline.
                    setAdPointParams(advertiseName, "", "");
                    // The StreamAdView itself, not the inflated layout, is what gets cached and
                    // handed to the callback.
                    addAdCache(luckyType, "self", streamAdView, adNewsLoadCallBack);
                }

                @Override
                public boolean onAdClicked(String url) {
                    setAdPointParams(advertiseName, "", "");
                    clickAdPoint(luckyType, "self");

                    String pointType = "";

                    switch (luckyType) {
                        case LUCKY_CHEST_TYPE:
                            pointType = "h5_chest";
                            break;
                        case LUCKY_SPIN_TYPE:
                            pointType = "h5_luckyspin";
                            break;
                        case LUCKY_CHECK_IN:
                            pointType = "h5_signin";
                            break;
                    }
                    SendLocationTask.getInstance().addTask(pointType, "ads_click", djtAdInfo, url);
                    if (!TextUtils.isEmpty(url) && url.toLowerCase(Locale.getDefault()).contains("http://snippetmedia.app")) {
                        try {
                            String title = URLDecoder.decode(UrlStringUtils.urlRequest(url).get("tap_title"), "utf-8");
                            String ruleurl = url.replaceAll("(?i)http://snippetmedia\\.app", "").trim();
                            Intent intent = new Intent(context, H5MainWebViewActivity.class);
                            intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + ruleurl);
                            intent.putExtra(H5MainWebViewActivity.TITLE, title);
                            context.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.debugLog("广告异常" + e.toString());
        }
    }

    /*构建广告参数（包含有多个聚合/单个聚合）*/
    private void buildMediationAds(String type, Context context, final AdContentLoadCallBack callBack, List<InfoFlowEntity> infoFlowMediationList) {
        //判断是否有聚合
        if (infoFlowMediationList.isEmpty()) {
            // An empty mediation list ends the request with no callback.
            return;
        }

        // Each entry is copied into a new list, which loadMediationAds uses up by removing entries
        // from the front. The configured list is left unchanged, so a later request retries every
        // entry. The configured order is kept.
        List<NewsEntity> newsEntityList = new ArrayList<>();
        for (InfoFlowEntity entity : infoFlowMediationList) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setAds_id(entity.getAds_id());
            newsEntity.setAds_type(entity.getAds_type());
            newsEntity.setBackground_color(entity.getBackground_color());
            newsEntityList.add(newsEntity);
        }
        loadMediationAds(newsEntityList, context, type, callBack);
    }

    /*递归加载聚合广告数据*/
    private void loadMediationAds(List<NewsEntity> infoFlowMediationList, Context context, String type, final AdContentLoadCallBack adNewsLoadCallBack) {
        // Tries the entries in order. The head is requested; on failure it is removed and the rest
        // are tried, and the first success goes to the caller. A null head or a head with an empty
        // id is skipped. An empty list ends the chain silently. adFail is never passed on to
        // adNewsLoadCallBack.
        if (infoFlowMediationList.isEmpty()) {
            return;
        }
        final NewsEntity mediationEntity = infoFlowMediationList.get(0);
        // Example: the list [null, {id ""}, {id "x", type "google"}] removes two entries and then
        // requests the Google ad.
        if (mediationEntity == null || TextUtils.isEmpty(mediationEntity.getAds_id())) {
            infoFlowMediationList.remove(0);
            loadMediationAds(infoFlowMediationList, context, type, adNewsLoadCallBack);
            return;
        }
        // This wrapper passes a success straight through to the caller. A failure advances the
        // chain instead. When loadSnippetMediaAd rejects an entry synchronously (empty type or
        // unknown type), the next entry is tried on the same call stack.
        loadSnippetMediaAd(mediationEntity, type, context, new AdContentLoadCallBack() {
            @Override
            public void adLoadSuccess(View view) {
                if (adNewsLoadCallBack != null) {
                    adNewsLoadCallBack.adLoadSuccess(view);
                }
            }

            @Override
            public void adFail(String msg) {
                // After the last entry is removed, the recursive call sees an empty list and
                // returns, which ends the chain.
                if (!infoFlowMediationList.isEmpty()) {
                    infoFlowMediationList.remove(0);
                    loadMediationAds(infoFlowMediationList, context, type, adNewsLoadCallBack);
                } else {
                    printlog("广告请失败");
                }
            }
        });

    }

    /*构建并加载广告数据*/
    private void loadSnippetMediaAd(NewsEntity ads, final String type, final Context context, final AdContentLoadCallBack adContentLoadCallBack) {
        try {
            // These are written to the shared instance on every call, so the listeners below
            // inflate whatever layout is stored when their ad arrives.
            commomAdViewLayout = R.layout.item_advance_ad_h5;
            faceAdViewLayout = R.layout.layout_native_ad_facebook_h5;
            googleAdViewLayout = R.layout.item_advance_google_ad_h5;
            // A null ads argument throws here. The outer catch handles it, and no callback fires.
            String ads_id = ads.getAds_id();
            final String adType = ads.getAds_type();
            if (TextUtils.isEmpty(ads_id) || TextUtils.isEmpty(adType)) {
                if (adContentLoadCallBack != null) adContentLoadCallBack.adFail("empty ads id or type");
                return;
            }
            // Media width uses the same screen-minus-80-dp rule as loadSelfAd.
            final int w = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(80.0F));

            // Only "facebook" and "google" start a request. Any other type, like an empty id or
            // type above, is reported through adFail, so a mediation chain moves on to the next
            // entry. An exception thrown in this method is caught and logged without a callback.
            switch (adType) {
                case "facebook":
                    final NativeAd faceBookNativeAd = new NativeAd(context, ads_id);
                    faceBookNativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A failure is forwarded only when adError is non-null. A null error
                            // leaves a mediation chain without a next step.
                            if (adError != null) {
                                printlog("Facebook--" + adError.getErrorMessage());
                            }
                            if (adContentLoadCallBack != null && adError != null) {
                                adContentLoadCallBack.adFail(adError.getErrorMessage());
                            }
                        }

                        @Override
                        public void onAdLoaded(final Ad ad) {
                            try {
                                // Clears any earlier view registration on this NativeAd before the
                                // new layout is registered below.
                                faceBookNativeAd.unregisterView();
                                View faceAdView = LayoutInflater.from(context).inflate(faceAdViewLayout, null);

                                com.facebook.ads.MediaView mediaView = faceAdView.findViewById(R.id.native_ad_media);
                                //广告描述 Call To Action
                                TextView btnAd = faceAdView.findViewById(R.id.native_ad_call_to_action);
                                //广告标题
                                TextView tvSource = faceAdView.findViewById(R.id.ad_source_name);
                                //广告内容
                                TextView tvContent = faceAdView.findViewById(R.id.tv_desc);

                                RelativeLayout relativeMedia = faceAdView.findViewById(R.id.relativeMedia);
                                AdIconView adIconView = faceAdView.findViewById(R.id.native_ad_icon);

                                tvSource.setText(faceBookNativeAd.getAdvertiserName());
                                btnAd.setText(faceBookNativeAd.getAdCallToAction());
                                tvContent.setText(faceBookNativeAd.getAdBodyText());
                                // The media container gets the width w and the height w /
                                // modiRatio, the same as the other ad paths.
                                ViewGroup.LayoutParams layoutParams1 = relativeMedia.getLayoutParams();
                                layoutParams1.width = w;
                                layoutParams1.height = (int) ((w * 1.0f / modiRatio));
                                relativeMedia.setLayoutParams(layoutParams1);

                                LinearLayout adChoicesContainer = faceAdView.findViewById(R.id.ad_choices_container);
                                AdChoicesView adChoicesView = new AdChoicesView(context, faceBookNativeAd, true);
                                adChoicesContainer.addView(adChoicesView);
                                setAdPointParams(faceBookNativeAd.getAdvertiserName(), faceBookNativeAd.getAdHeadline(), "");
                                // Only these four views take clicks through the SDK. The body text
                                // view is not registered.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(btnAd);
                                clickableViews.add(mediaView);
                                clickableViews.add(tvSource);
                                clickableViews.add(adIconView);
                                faceBookNativeAd.registerViewForInteraction(faceAdView, mediaView, adIconView, clickableViews);
                                // Caching happens only after registration succeeds. An exception
                                // in this block is printed and no callback fires, so a mediation
                                // chain does not advance.
                                addAdCache(type, "facebook", faceAdView, adContentLoadCallBack);
                                printlog("facebook 加载成功" + faceBookNativeAd.getAdBodyText());
                            } catch (Exception n) {
                                n.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // The clicked ad's own advertiser and headline are stored again before
                            // reporting, because another load may have overwritten the shared
                            // fields.
                            setAdPointParams(faceBookNativeAd.getAdvertiserName(), faceBookNativeAd.getAdHeadline(), "");
                            clickAdPoint(type, adType);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }
                    });

                    // Request an ad
                    faceBookNativeAd.loadAd();
                    break;
                case "google":
                    // The SDK is initialised with the ad unit id on every Google request, before
                    // the loader is built.
                    MobileAds.initialize(context, ads_id);

                    // This array lets the two listeners share data. The load listener writes
                    // advertiser and headline, and the click listener reads them. Both entries
                    // stay null until an ad has loaded.
                    final String[] googlePointParams = new String[2];
                    AdLoader.Builder builder = new AdLoader.Builder(context, ads_id);
                    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                            // A null ad does nothing and fires no callback.
                            if (ad != null) {
                                // Show the ad.

                                UnifiedNativeAdView unifiedNativeAdView =
                                        (UnifiedNativeAdView) LayoutInflater.from(context).inflate(googleAdViewLayout, null);

                                TextView btnAd = unifiedNativeAdView.findViewById(R.id.btnAd);
                                ImageView imageLogo = unifiedNativeAdView.findViewById(R.id.ad_source_logo);
                                TextView tvSource = unifiedNativeAdView.findViewById(R.id.ad_source_name);
                                TextView tvContent = unifiedNativeAdView.findViewById(R.id.ad_source_desc);

                                MediaView contentad_media = unifiedNativeAdView.findViewById(R.id.contentad_media);
                                contentad_media.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams layoutParams1 = contentad_media.getLayoutParams();
                                layoutParams1.width = w;
                                layoutParams1.height = (int) ((w * 1.0f / modiRatio));
                                contentad_media.setLayoutParams(layoutParams1);
                                unifiedNativeAdView.setMediaView(contentad_media);
                                // Show the call-to-action button only if the ad has a call to action.
                                if (!TextUtils.isEmpty(ad.getCallToAction())) {
                                    btnAd.setVisibility(View.VISIBLE);
                                    btnAd.setText(ad.getCallToAction());
                                }
                                setAdPointParams(ad.getAdvertiser(), ad.getHeadline(), "");
                                googlePointParams[0] = ad.getAdvertiser();
                                googlePointParams[1] = ad.getHeadline();
                                tvSource.setVisibility(View.VISIBLE);
                                tvSource.setText(ad.getHeadline());
                                tvContent.setText(ad.getBody());
                                if (ad.getIcon() != null) {
                                    imageLogo.setVisibility(View.VISIBLE);
                                    imageLogo.setImageDrawable(ad.getIcon().getDrawable());
                                }

                                // The asset views are registered with the ad view before
                                // setNativeAd binds the ad.
                                unifiedNativeAdView.setCallToActionView(btnAd);
                                unifiedNativeAdView.setBodyView(tvContent);
                                unifiedNativeAdView.setIconView(imageLogo);
                                unifiedNativeAdView.setHeadlineView(tvSource);
                                // Bind the native ad after all asset views have been registered.
                                unifiedNativeAdView.setNativeAd(ad);
                                // The UnifiedNativeAdView itself is cached and returned as the ad
                                // view.
                                addAdCache(type, "google", unifiedNativeAdView, adContentLoadCallBack);
                                printlog("google 加载成功" + ad.getBody());
                            }
                        }
                    });
                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            printlog("Google---" + i);
                            if (adContentLoadCallBack != null) {
                                // The numeric error code is passed as text. For example, code 3
                                // becomes "3".
                                adContentLoadCallBack.adFail(i + "");
                            }
                        }


                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Reads this ad's values from googlePointParams rather than relying on
                            // the shared fields alone.
                            setAdPointParams(googlePointParams[0], googlePointParams[1], "");
                            clickAdPoint(type, adType);
                        }
                    }).build();


                    builder.withNativeAdOptions(new NativeAdOptions.Builder()

                            .build());

                    // Load the Google Mobile Ads SDK ad loading code
                    adLoader.loadAd(new AdRequest.Builder().build());
                    break;
                default:
                    // A type other than "facebook" or "google", such as "self" reaching this point
                    // from a mediation list, fails at once so the chain moves on.
                    if (adContentLoadCallBack != null) adContentLoadCallBack.adFail("unknown ads type " + adType);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.debugLog("广告异常" + e.toString());
        }
    }

    /**
     * The advertiser and headline here are read by clickAdPoint. They are shared by every dialog
     * type and overwritten by each load or click.
     */
    private String advertiser;
    private String headline;
    /**
     * Every call in this class passes an empty string, so click reports send an empty
     * sub-category.
     */
    private String subCategoryName = "";

    /**
     * Keeps the advertiser and headline of the most recently loaded ad in this shared instance.
     * Click handlers set them again for the clicked ad before clickAdPoint reports them.
     */
    private void setAdPointParams(String advertiser, String headline, String subCategoryName) {
        this.advertiser = advertiser;
        this.headline = headline;
        this.subCategoryName = subCategoryName;
    }

    /**
     * Nothing in this class assigns this after initialisation, so click reports send an empty tab
     * name.
     */
    private String tabName = "";

    /**
     * Sends a click report with the dialog type's own string as the placement, the network type,
     * and the stored advertiser, headline and sub-category. A type outside the three constants
     * sends nothing.
     */
    private void clickAdPoint(String type, String adType) {
        switch (type) {
            case LUCKY_CHEST_TYPE:

                ShenCePointUtils.sendAdClickShenCePoint("lucky_chest", adType, tabName,
                        advertiser, headline, subCategoryName);

                break;
            case LUCKY_SPIN_TYPE:
                ShenCePointUtils.sendAdClickShenCePoint("lucky_spin", adType, tabName,
                        advertiser, headline, subCategoryName);
                break;
            case LUCKY_CHECK_IN:
                ShenCePointUtils.sendAdClickShenCePoint("lucky_checkIn", adType, tabName,
                        advertiser, headline, subCategoryName);
                break;
        }
    }

    private void printlog(String message) {
    }
}
