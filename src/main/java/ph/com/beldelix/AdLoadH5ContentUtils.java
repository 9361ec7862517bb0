/*
 * Loads one native ad for the mall H5 page or the task-center H5 page, then either hands it to a
 * caller or keeps it in a one-slot cache for that page. The scene's config from AdsNewUtils picks
 * the path: types "self" and "snippetmedia" go through the in-house loaders, while any other type,
 * or a failed in-house load, walks the scene's mediation list of Facebook and Google entries one
 * at a time until one loads. Each fresh load ends in showAd, which stores the view in the scene's
 * cache list or passes it to the AdNewsLoadCallBack and records AppsFlyer view events. Both
 * request paths first take and remove a cached view if there is one, so calling cacheH5ContentAds
 * ahead of buildH5ContentAd lets the later call answer at once. Click handlers send analytics
 * using advertiser and headline fields that the singleton shares across all loads.
 */
package ph.com.beldelix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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

import ph.com.dratazo.AdMediaRequest;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.MediaAdBean;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.wemedia.InfoFlowEntity;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.zalrefen.CircleImageView;

/**
 * Holds per-scene cache state and the analytics fields used by click events, so callers are
 * expected to go through getInstance; a second instance made with the public constructor would
 * have its own, separate caches.
 */
public class AdLoadH5ContentUtils {
    // 商城页广告
    public static final String AD_TYPE_MALL = "ad_type_mall"; //广告类型
    // 任务中心广告
    public static final String AD_TYPE_TASK_CENTER = "ad_type_task_center";

    /**
     * The card height is the screen width divided by this value. For example, a 1080-pixel screen
     * gives (int)(1080 / 1.910828) = 565 pixels.
     */
    private final float modiRatio = 1.910828F;               // 图片的加载比例
    /**
     * Set to the screen width by buildSelfAdH5 and loadAd before any card is sized. The Facebook
     * and Google layout code reads it in its load callbacks.
     */
    private int sSnippicWidth;

    /**
     * Not assigned anywhere in this class, so clickAdPoint always sends an empty string for it.
     */
    private String tabName = "";     //所属频道名
    /**
     * Starts as null. Every setAdPointParams call in this class overwrites it with an empty
     * string.
     */
    private String subCategoryName;  //所属子频道名

    // 统计广告信息
    private String advertiser;
    /**
     * Together with advertiser, this is read by clickAdPoint. It holds whatever setAdPointParams
     * last stored, which may belong to a different ad than the one clicked unless the click
     * handler refreshed it first.
     */
    private String headline;

    /**
     * Holds at most one entry after any addAdCache call. Cache hits in buildSelfAdH5 and
     * buildMediationAdsH5 remove index 0, so each cached view is handed out once.
     */
    public List<AdCacheEntity> adH5MallCacheList = new ArrayList<>();      //缓存
    /**
     * Same one-entry, hand-out-once rule as the mall list, for the task-center scene.
     */
    public List<AdCacheEntity> adH5TaskCacheList = new ArrayList<>();      //缓存

    /**
     * These three fields are reassigned on every loadAd call before the provider callbacks inflate
     * faceAdViewLayout or googleAdViewLayout.
     */
    private int commomAdViewLayout;       // 通用广告布局
    private int faceAdViewLayout;         // facebook广告布局
    private int googleAdViewLayout;       // google 广告布局

    // 通过场景添加缓存
    private void addAdCache(String adType, View adView, String taskFrom, IjkVideoView ijkVideoView) {
        // The new entry goes to index 0 and the list is then cut to its first element. For
        // example, [A] plus B becomes [B, A], which is trimmed to [B], so the newest ad replaces
        // the older one and the older view is dropped. An unknown taskFrom adds nothing, and a
        // null taskFrom throws NullPointerException from the string switch.
        switch (taskFrom) {
            case AD_TYPE_MALL: //商场页
                AdCacheEntity adMallCacheEntity = new AdCacheEntity();
                adMallCacheEntity.setAdView(adView);
                adMallCacheEntity.setAdType(adType);
                adMallCacheEntity.setIjkVideoView(ijkVideoView);

                // An empty list is swapped for a fresh ArrayList before the insert. Either way,
                // the insert below lands in an empty or one-entry list.
                if (adH5MallCacheList.isEmpty()) {
                    adH5MallCacheList = new ArrayList<>();
                }
                adH5MallCacheList.add(0, adMallCacheEntity);

                // subList is copied into a new ArrayList so the field does not keep a view backed
                // by the larger list.
                if (adH5MallCacheList.size() > 1) {
                    adH5MallCacheList = new ArrayList<>(adH5MallCacheList.subList(0, 1));
                }
                break;
            case AD_TYPE_TASK_CENTER: //任务中心
                AdCacheEntity adTaskCacheEntity = new AdCacheEntity();
                adTaskCacheEntity.setAdView(adView);
                adTaskCacheEntity.setAdType(adType);
                adTaskCacheEntity.setIjkVideoView(ijkVideoView);

                if (adH5TaskCacheList.isEmpty()) {
                    adH5TaskCacheList = new ArrayList<>();
                }
                adH5TaskCacheList.add(0, adTaskCacheEntity);
                if (adH5TaskCacheList.size() > 1) {
                    adH5TaskCacheList = new ArrayList<>(adH5TaskCacheList.subList(0, 1));
                }
                break;
        }
    }

    // 返回此商场Ad广告缓存中含有View
    public boolean hasMallCache(){
        // The null check covers a list reference set to null from outside, since both cache lists
        // are public.
        return adH5MallCacheList != null && adH5MallCacheList.size() > 0;
    }

    // 返回此任务中心Ad广告缓存中含有View
    public boolean hasTaskCenterCache(){
        return adH5TaskCacheList != null && adH5TaskCacheList.size() > 0;
    }


    /**
     * Follows the same one-entry, newest-wins rule as the four-argument overload, but the entity
     * is given no IjkVideoView.
     */
    private void addAdCache(String adType, View adView, String taskFrom) {
        switch (taskFrom) {
            case AD_TYPE_MALL: //商场页
                AdCacheEntity adMallCacheEntity = new AdCacheEntity();
                adMallCacheEntity.setAdView(adView);
                adMallCacheEntity.setAdType(adType);

                if (adH5MallCacheList.isEmpty()) {
                    adH5MallCacheList = new ArrayList<>();
                }
                adH5MallCacheList.add(0, adMallCacheEntity);
                if (adH5MallCacheList.size() > 1) {
                    adH5MallCacheList = new ArrayList<>(adH5MallCacheList.subList(0, 1));
                }
                break;
            case AD_TYPE_TASK_CENTER: //任务中心
                AdCacheEntity adTaskCacheEntity = new AdCacheEntity();
                adTaskCacheEntity.setAdView(adView);
                adTaskCacheEntity.setAdType(adType);
                if (adH5TaskCacheList.isEmpty()) {
                    adH5TaskCacheList = new ArrayList<>();
                }
                adH5TaskCacheList.add(0, adTaskCacheEntity);
                if (adH5TaskCacheList.size() > 1) {
                    adH5TaskCacheList = new ArrayList<>(adH5TaskCacheList.subList(0, 1));
                }
                break;
        }
    }

    /**
     * adLoadSuccess receives the ad view plus the video view that only snippetmedia loads supply;
     * the other sources pass null. adLoadFail is only called inside the mediation chain in this
     * class, so a caller's own callback receives successes only.
     */
    public interface AdNewsLoadCallBack {
        void adLoadSuccess(View adView, IjkVideoView view);

        void adLoadFail(String error);
    }

    /**
     * 根据场景获取广告信息
     */
    public void buildH5ContentAd(Context context, boolean showLoadImage, String taskFrom, AdNewsLoadCallBack adLoadCallBack) {
        // A null context returns without touching the callback, so the caller gets no answer at
        // all.
        if (context == null) {
            return;
        }
        switch (taskFrom) {
            case AD_TYPE_MALL: //商城
                // With no mall config, nothing is loaded and the callback is not called.
                if (AdsNewUtils.getInstance().getAdsSnippetMallH5() == null) {
                    return;
                }

                String mType = AdsNewUtils.getInstance().getAdsSnippetMallH5().getAdsType();
                // The literal-first equals means a null ads type does not throw here; it falls
                // through to the mediation path.
                if ("self".equals(mType) || "snippetmedia".equals(mType)) {
                    // snippet 自营广告
                    buildSelfAdH5(context, showLoadImage, taskFrom, false, mType, adLoadCallBack);
                } else {
                    // google facebook 广告
                    buildMediationAdsH5(context.getApplicationContext(), showLoadImage, taskFrom, adLoadCallBack);
                }
                break;
            case AD_TYPE_TASK_CENTER: //任务中心
                // With no task-center config, the method returns silently, the same as the mall
                // branch.
                if(AdsNewUtils.getInstance().getAdsSnippetTaskCenterH5() == null) {
                    return;
                }

                String tType = AdsNewUtils.getInstance().getAdsSnippetTaskCenterH5().getAdsType();
                if ("self".equals(tType) || "snippetmedia".equals(tType)) {
                    // snippet 自营广告
                    buildSelfAdH5(context, showLoadImage, taskFrom, false, tType, adLoadCallBack);
                } else {
                    // google facebook 广告
                    buildMediationAdsH5(context.getApplicationContext(), showLoadImage, taskFrom, adLoadCallBack);
                }
                break;
            // An unknown scene loads nothing and never calls the callback.
            default:
                break;
        }
    }


    // 缓存广告信息
    public void cacheH5ContentAds(Context context, boolean showLoadImage, String taskFrom) {
        // Pre-loads one ad into the scene's cache so a later buildH5ContentAd can take it without
        // waiting. No callback is involved, so success shows up only as a non-empty cache.
        if (context == null) {
            return;
        }
        switch (taskFrom) {
            case AD_TYPE_MALL: //商城
                if (AdsNewUtils.getInstance().getAdsSnippetMallH5() == null) {
                    return;
                }
                String mType = AdsNewUtils.getInstance().getAdsSnippetMallH5().getAdsType();
                // Unlike buildH5ContentAd, an empty or null ads type stops here, so no mediation
                // caching is tried for it.
                if (TextUtils.isEmpty(AdsNewUtils.getInstance().getAdsSnippetMallH5().getAdsType())) {
                    return;
                }

                // isCache is true and the callback is null. buildSelfAdH5 treats that pair as a
                // cache request, and in the mall scene it skips loading when the cache is already
                // filled.
                if (mType.equals("self") || mType.equals("snippetmedia")) {
                    // snippet 自营广告
                    buildSelfAdH5(context, showLoadImage, taskFrom, true, mType, null);
                } else {
                    // google facebook 广告
                    cacheMediationAdsH5(context.getApplicationContext(), showLoadImage, taskFrom);
                }
                break;
            case AD_TYPE_TASK_CENTER: //任务中心
                // A missing task-center config ends the call with nothing cached.
                if(AdsNewUtils.getInstance().getAdsSnippetTaskCenterH5() == null) {
                    return;
                }
                String tType = AdsNewUtils.getInstance().getAdsSnippetTaskCenterH5().getAdsType();
                if (TextUtils.isEmpty(AdsNewUtils.getInstance().getAdsSnippetTaskCenterH5().getAdsType())) {
                    return;
                }

                // The task-center branch uses the same routing rule: the two in-house types cache
                // through buildSelfAdH5, and everything else goes to the mediation cache.
                if (tType.equals("self") || tType.equals("snippetmedia")) {
                    // snippet 自营广告
                    buildSelfAdH5(context, showLoadImage, taskFrom, true, tType, null);
                } else {
                    // google facebook 广告
                    cacheMediationAdsH5(context.getApplicationContext(), showLoadImage, taskFrom);
                }
                break;
        }
    }

    /**
     * 自营广告
     *
     * @param isLoadImage   是否显示广告标题
     */
    private void loadSelfAd(final Context context, final String taskFrom, final boolean isLoadImage,
                            final String adType, final String adSource, final String logName, final String logoUrl,
                            final String buttonText, final boolean isCache, final String mType, final AdNewsLoadCallBack adLoadCallBack) {
        // Any exception thrown while setting up either loader is caught below and only logged. No
        // fallback runs and the callback is not called.
        try {

            // With no ad id, nothing loads and no mediation fallback is tried. The caller hears
            // nothing.
            if (TextUtils.isEmpty(adSource)) {
                return;
            }
            showLog("DJT 自营广告Id" + adSource);
            // mType is dereferenced directly, so it must be non-null. Both callers pass a type
            // that has already matched "self" or "snippetmedia".
            if(mType.equals("snippetmedia")) {
                // Needs an Activity context; any other Context type throws ClassCastException,
                // which the outer catch absorbs.
                AdMediaRequest.getInstance().loadAd(adSource, adType, (Activity) context, new AdMediaRequest.MediaAdCallBack() {
                    @Override
                    public void loadSuccess(MediaAdBean mediaAdBean, View v, IjkVideoView ijkVideoView) {
                        // The scene constant in adType is passed as both the ad type and the
                        // scene. addAppsFlyerPoint therefore records only the general view event
                        // for these ads.
                        showAd(adType, v, isCache, adType, "", ijkVideoView, adLoadCallBack);
                    }

                    @Override
                    public void loadFail() {
                        // When the in-house load fails, the same scene falls back to its mediation
                        // list. The fallback caches or delivers to match how this load was
                        // requested.
                        if (isCache) {
                            cacheMediationAdsH5(context, isLoadImage, adType);
                        } else {
                            buildMediationAdsH5(context, isLoadImage, adType, adLoadCallBack);
                        }
                    }
                });
            } else {
                // The view is inflated with the application context and no parent, and its layout
                // params are resolved later when the caller attaches it.
                @SuppressLint("InflateParams") final FrameLayout adView = (FrameLayout) View.inflate(context.getApplicationContext(), R.layout.item_advance_ad_mall, null);
                ImageView adImg = adView.findViewById(R.id.iv_img);
                TextView adTitle = adView.findViewById(R.id.tv_title);
                TextView adButton = adView.findViewById(R.id.btnAd);
                CircleImageView adLogo = adView.findViewById(R.id.ad_source_logo);
                TextView adName = adView.findViewById(R.id.ad_source_name);
                CardView cardView = adView.findViewById(R.id.cardAdContent);
                // Each optional element (source name, logo, button) is made visible only when its
                // config value is non-empty, so missing values leave the layout's default
                // visibility.
                if (!TextUtils.isEmpty(logName)) {
                    adName.setVisibility(View.VISIBLE);
                    adName.setText(logName);
                }

                if (!TextUtils.isEmpty(logoUrl)) {
                    adLogo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(context.getApplicationContext(), logoUrl, adLogo);
                }

                if (!TextUtils.isEmpty(buttonText)) {
                    adButton.setVisibility(View.VISIBLE);
                    adButton.setText(buttonText);
                }
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                // Uses the same width-to-ratio sizing as the mediation layouts; a 1080-pixel
                // screen gives a 565-pixel card.
                layoutParams.height = (int) (DisplayUtils.getScreenW() * 1.0F / modiRatio);
                cardView.setLayoutParams(layoutParams);
                // The StreamAdView wraps adView and fills adImg and adTitle itself. This wrapper,
                // not the inflated FrameLayout, is what onAdReceive passes to showAd.
                final StreamAdView streamAdView = new StreamAdView((Activity) context, adSource, adView, adImg, adTitle, null);
                streamAdView.loadAd();
                // Filled by onAdReceive and read by the exposure and click events, so those events
                // carry the order id and title of the ad that loaded.
                final DjtAdInfo djtAdInfo = new DjtAdInfo();
                streamAdView.setAdListener(new StreamAdListener() {
                    @Override
                    public void onAdPresent() {
                        // The scene maps to "h5_mall" or "h5_mission" for the location task. Any
                        // other scene sends an empty type.
                        String adTypeResult = "";
                        switch (taskFrom) {
                            case AD_TYPE_MALL: //商城页
                                adTypeResult = "h5_mall";
                                break;
                            case AD_TYPE_TASK_CENTER: //任务中心
                                adTypeResult = "h5_mission";
                                break;
                        }
                        SendLocationTask.getInstance().addTask(adTypeResult, "ads_exposure", djtAdInfo, "");
                    }

                    @Override
                    public void onAdReceive(AdData adData) {
                        showLog("DJT 自营广告加载成功");
                        // The advertiser is set to the config's advertiser name and the headline
                        // is cleared; a later self-ad click reports these values.
                        setAdPointParams(logName, "", "");
                        showAd(adType, streamAdView, isCache, adType, "", null, adLoadCallBack);
                        // A null AdData still counts as a success. Only the advertiser name and
                        // the ad id are then set on djtAdInfo.
                        if(adData != null){
                            djtAdInfo.setOrderId(adData.orderId + "");
                            djtAdInfo.setTitle(adData.title);
                        }
                        djtAdInfo.setAdvertiseName(logName);
                        djtAdInfo.setAdId(adSource);
                    }

                    @Override
                    public void onNoAd(String s) {
                        showLog("DJT 自营广告失败" + s);
                        if (isCache) {
                            cacheMediationAdsH5(context, isLoadImage, adType);
                        } else {
                            buildMediationAdsH5(context, isLoadImage, adType, adLoadCallBack);
                        }

                    }

                    @Override
                    public boolean onAdClicked(String url) {
                        // The click is reported with ad type "self" before the URL is examined, so
                        // every click is counted even when the URL is not handled here.
                        clickAdPoint(taskFrom, "self");
                        String adTypeResult = "";
                        switch (taskFrom) {
                            case AD_TYPE_MALL: //商城页
                                adTypeResult = "h5_mall";
                                break;
                            case AD_TYPE_TASK_CENTER: //任务中心
                                adTypeResult = "h5_mission";
                                break;
                        }
                        SendLocationTask.getInstance().addTask(adTypeResult, "ads_click", djtAdInfo, url);
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                // The match is case-insensitive because the URL is lowercased for
                                // the test. Only URLs that contain this in-app scheme are opened
                                // inside the app; all others return false, leaving the click to
                                // the ad view.
                                if (url != null && url.toLowerCase(Locale.getDefault()).contains("http://snippetmedia.app")) {
                                    //1.解析尾部参数
                                    String tap_title = URLDecoder.decode(UrlStringUtils.urlRequest(url).get("tap_title"), "utf-8");

                                    url = url.replaceAll("(?i)http://snippetmedia\\.app", "");
                                    url = url.trim();

                                    Intent intent = new Intent(context, H5MainWebViewActivity.class);
                                    intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + url);
                                    intent.putExtra(H5MainWebViewActivity.TITLE, tap_title);
                                    context.startActivity(intent);
                                    // Returning true signals that the click was consumed by
                                    // opening the in-app web page.
                                    return true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                        return false;
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.debugLog("广告异常" + e.toString());
        }
    }

    /**
     * 自营广告 H5
     *
     * @param activity    上下文
     * @param isLoadImage 是否显示广告标题
     * @param taskFrom    加载广告场景
     * @param isCache     是否是缓存广告
     * @param mType       广告类型 self 或 snippetmedia
     * @param adCallback  广告是否加载成功的回调
     */
    private void buildSelfAdH5(Context activity, boolean isLoadImage, String taskFrom, boolean isCache,
                               String mType, AdNewsLoadCallBack adCallback) {
        // On a cache hit, this method hands over the cached view. Otherwise it starts a fresh
        // in-house load, which may end in the cache or the callback depending on isCache.
        if (activity == null) {
            return;
        }
        sSnippicWidth = DisplayUtils.getScreenW();
        switch (taskFrom) {
            case AD_TYPE_MALL:
                // If the scene's ad switch is off, the method returns before reading ids or the
                // cache, and no callback fires.
                if (!AdsNewUtils.getInstance().snippetMallH5AdIsOpen()) {
                    return;
                }
                String adSourceMall = AdsNewUtils.getInstance().getAdsSnippetMallH5().getAdsId();
                final String logNameMall = AdsNewUtils.getInstance().getAdsSnippetMallH5().getAdvertiseName();
                final String logoUrlMall = AdsNewUtils.getInstance().getAdsSnippetMallH5().getAdvertiseIcon();
                final String buttonTextMall = AdsNewUtils.getInstance().getAdsSnippetMallH5().getAdsButton();
                // A cache request with no callback stops here when a mall ad is already cached, so
                // a fresh load cannot replace it.
                if (hasMallCache() && adCallback == null) {
                    break;
                }
                // A cache hit is taken out of the list before the callback runs, so the same view
                // is never delivered twice. The cached entry may have come from a self load or
                // from mediation.
                if(hasMallCache()) {
                    showLog("直接取缓存广告");
                    View view = adH5MallCacheList.get(0).getAdView();
                    IjkVideoView ijkVideoView = adH5MallCacheList.get(0).getIjkVideoView();
                    adH5MallCacheList.remove(0);
                    adCallback.adLoadSuccess(view, ijkVideoView);
                } else {
                    loadSelfAd(activity, taskFrom, isLoadImage, AD_TYPE_MALL, adSourceMall, logNameMall, logoUrlMall, buttonTextMall, isCache, mType, adCallback);
                }
                break;
            case AD_TYPE_TASK_CENTER: //任务中心
                // The task-center switch is checked first, just as in the mall branch.
                if (!AdsNewUtils.getInstance().snippetTaskCenterH5AdIsOpen()) {
                    return;
                }
                String adSourceTask = AdsNewUtils.getInstance().getAdsSnippetTaskCenterH5().getAdsId();
                final String logNameTask = AdsNewUtils.getInstance().getAdsSnippetTaskCenterH5().getAdvertiseName();
                final String logoUrlTask = AdsNewUtils.getInstance().getAdsSnippetTaskCenterH5().getAdvertiseIcon();
                final String buttonTextTask = AdsNewUtils.getInstance().getAdsSnippetTaskCenterH5().getAdsButton();
                // A cached task-center ad is removed and delivered directly, and no network
                // request is made.
                if(hasTaskCenterCache()) {
                    showLog("直接取缓存广告");
                    View view = adH5TaskCacheList.get(0).getAdView();
                    IjkVideoView ijkVideoView = adH5TaskCacheList.get(0).getIjkVideoView();
                    adH5TaskCacheList.remove(0);
                    adCallback.adLoadSuccess(view, ijkVideoView);
                } else {
                    loadSelfAd(activity, taskFrom, isLoadImage, AD_TYPE_TASK_CENTER, adSourceTask, logNameTask, logoUrlTask, buttonTextTask, isCache, mType, adCallback);
                }
                break;
        }
    }

    /**
     * The body is empty, so every showLog call in this class has no effect.
     */
    private void showLog(String content) {
    }

    /**
     * 缓存聚合广告
     * @param mAdsNewsFrom 场景
     */
    private void cacheMediationAdsH5(Context activity, boolean isLoadImage, String mAdsNewsFrom) {
        // Starts empty, so an unknown scene reaches buildMediationAds with an empty list, which
        // returns at once.
        List<InfoFlowEntity> mediationList = new ArrayList<>();
        switch (mAdsNewsFrom){
            case AD_TYPE_MALL: //商城
                if(!AdsNewUtils.getInstance().snippetMallH5AdIsOpen()){
                    return;
                }
                mediationList = AdsNewUtils.getInstance().getSnippetMallMediation();
                break;
            case AD_TYPE_TASK_CENTER: //任务中心
                if(!AdsNewUtils.getInstance().snippetTaskCenterH5AdIsOpen()){
                    return;
                }
                mediationList = AdsNewUtils.getInstance().getTaskCenterMediation();
                break;
        }
        showLog("开始缓存" + mAdsNewsFrom);
        // isCache is true and the callback is null, so a successful provider only fills the cache,
        // and failures just move down the list.
        buildMediationAds(activity, isLoadImage, mediationList, true, mAdsNewsFrom, null);
    }

    /**
     * 加载聚合广告
     */
    private void buildMediationAdsH5(Context activity, boolean isLoadImage, String mAdsNewsFrom, AdNewsLoadCallBack adLoadCallBack) {
        // A null context ends the call with no callback.
        if (activity == null) {
            return;
        }


        List<InfoFlowEntity> mediationList = new ArrayList<>();
        switch (mAdsNewsFrom){
            case AD_TYPE_MALL: //商城
                if(!AdsNewUtils.getInstance().snippetMallH5AdIsOpen()){
                    return;
                }
                mediationList = AdsNewUtils.getInstance().getSnippetMallMediation();
                // A cached ad is delivered before any network work. The mediation list is read
                // from config in any case, even though it is unused on a cache hit.
                if(hasMallCache()) {
                    showLog("直接取缓存广告");
                    View view = adH5MallCacheList.get(0).getAdView();
                    IjkVideoView ijkVideoView = adH5MallCacheList.get(0).getIjkVideoView();
                    adH5MallCacheList.remove(0);
                    // The callback is dereferenced directly, so this path expects a non-null
                    // callback. buildH5ContentAd and the in-house failure fallback pass the
                    // caller's own callback here.
                    adLoadCallBack.adLoadSuccess(view, ijkVideoView);
                } else {
                    buildMediationAds(activity, isLoadImage, mediationList, false, mAdsNewsFrom, adLoadCallBack);
                }
                break;
            case AD_TYPE_TASK_CENTER: //任务中心
                if(!AdsNewUtils.getInstance().snippetTaskCenterH5AdIsOpen()){
                    return;
                }
                mediationList = AdsNewUtils.getInstance().getTaskCenterMediation();
                // Uses the same cache-first rule as the mall branch, applied to the task-center
                // list.
                if(hasTaskCenterCache()) {
                    showLog("直接取缓存广告");
                    View view = adH5TaskCacheList.get(0).getAdView();
                    IjkVideoView ijkVideoView = adH5TaskCacheList.get(0).getIjkVideoView();
                    adH5TaskCacheList.remove(0);
                    adLoadCallBack.adLoadSuccess(view, ijkVideoView);
                } else {
                    buildMediationAds(activity, isLoadImage, mediationList, false, mAdsNewsFrom, adLoadCallBack);
                }
                break;
        }
    }


    // 聚合广告
    private void buildMediationAds(Context activity, boolean isLoadImage, List<InfoFlowEntity> infoFlowMediationList, boolean isCache,
                                   String taskFrom, AdNewsLoadCallBack adLoadCallBack) {
        // A null or empty mediation config ends the request silently, with no failure callback.
        if (infoFlowMediationList == null || infoFlowMediationList.isEmpty()) {
            return;
        }
        // The config entries are copied into a new list because loadMediationAds removes items as
        // providers fail. The list from AdsNewUtils is left unchanged.
        List<NewsEntity> media = new ArrayList<>();
        for (InfoFlowEntity infoFlowEntity : infoFlowMediationList) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setAds_id(infoFlowEntity.getAds_id());
            newsEntity.setAds_type(infoFlowEntity.getAds_type());
            newsEntity.setBackground_color(infoFlowEntity.getBackground_color());
            media.add(newsEntity);
        }

        loadMediationAds(media, activity, isLoadImage, isCache, taskFrom, adLoadCallBack);
    }

    // 依次请求聚合广告，失败时尝试列表中的下一个
    private void loadMediationAds(final List<NewsEntity> infoFlowMediationList, final Context activity, final boolean isLoadImage,
                                  final boolean isCache, final String taskFrom, final AdNewsLoadCallBack adCallback) {
        // An empty list means every provider has been tried or skipped, and the chain stops
        // without calling adCallback.adLoadFail.
        if (infoFlowMediationList.isEmpty()) {
            return;
        }

        // The chain always works on index 0 and removes it on failure. For example, with [facebook
        // A, google with empty id, facebook B], a failure of A skips the empty-id entry and then
        // loads B.
        final NewsEntity newsEntity = infoFlowMediationList.get(0);
        // A null entry stops the whole chain rather than being skipped.
        if (newsEntity == null) {
            return;
        }
        // An entry with an empty ads id is skipped and the providers behind it are tried.
        if (!TextUtils.isEmpty(newsEntity.getAds_id())) {
            loadAd(newsEntity, activity, isLoadImage, isCache, taskFrom,
                    new AdNewsLoadCallBack() {
                        @Override
                        public void adLoadSuccess(View view, IjkVideoView mVideoAdView) {
                            // On a cache request the outer callback is null. The ad has already
                            // been stored by showAd before this wrapper could be reached.
                            if (adCallback != null) {
                                adCallback.adLoadSuccess(view, mVideoAdView);
                            }

                        }

                        @Override
                        public void adLoadFail(String failMsg) {
                            // Removes the failed provider and retries with whatever remains. The
                            // recursion depth is bounded by the list length, since every step
                            // removes one entry.
                            if (!infoFlowMediationList.isEmpty()) {
                                infoFlowMediationList.remove(0);
                                loadMediationAds(infoFlowMediationList, activity, isLoadImage, isCache, taskFrom, adCallback);
                            } else {
                                showLog("广告请失败");
                            }

                        }
                    });

        } else {
            infoFlowMediationList.remove(0);
            loadMediationAds(infoFlowMediationList, activity, isLoadImage, isCache, taskFrom, adCallback);
        }
    }


    // 加载单个 facebook 或 google 聚合广告
    private void loadAd(final NewsEntity newsEntity, final Context activity, final boolean isLoadImage, final boolean isCache, final String taskFrom, final AdNewsLoadCallBack adListLoadCallBack) {
        // Starts exactly one provider request. Its result comes back later through showAd on
        // success, or adListLoadCallBack.adLoadFail on failure, which the chain uses to move on.
        try {

            commomAdViewLayout = R.layout.item_advance_ad_mall;
            faceAdViewLayout = R.layout.layout_native_ad_facebook_mall;
            googleAdViewLayout = R.layout.item_advance_ad_google_mall;
            sSnippicWidth = DisplayUtils.getScreenW();

            // A null ads type makes trim() throw below. The outer catch only logs it, so the chain
            // stops without trying later providers.
            final String adType = newsEntity.getAds_type();
            if (activity == null) {
                return;
            }
            // adType is trimmed only for this match. showAd and the AppsFlyer events still get the
            // untrimmed value. Any type other than "facebook" or "google" is reported as a failure,
            // so the chain moves on.
            switch (adType.trim()) {
                case "facebook":
                    // The ads id is used as the Facebook placement id.
                    final NativeAd nativeAd = new NativeAd(activity, newsEntity.getAds_id());
                    // The entity is marked as an ad of the given provider, though nothing later in
                    // this class reads these values.
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("facebook");
                    nativeAd.loadAd();
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Reporting the failure through the chain callback moves
                            // loadMediationAds on to the next provider.
                            adListLoadCallBack.adLoadFail(adError.getErrorMessage());
                            showLog("Facebook广告加载失败" + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                View adView;
                                TextView adTitle;
                                RelativeLayout relativeLayout;
                                com.facebook.ads.MediaView heroImage;
                                TextView nativeAdCallToAction;
                                TextView tvNativeAdSocialContext;
                                FrameLayout mFrameLayout;
                                CardView mCardView;
                                AdIconView adIconView;
                                // The inflated layout is faceAdViewLayout, which loadAd set on
                                // this same call.
                                if (activity == null) {
                                    return;
                                }
                                adView = View.inflate(activity, faceAdViewLayout, null);
                                // Create native UI using the ad metadata.
                                if (isLoadImage) {
                                    adTitle = adView.findViewById(R.id.native_ad_title);
                                    relativeLayout = adView.findViewById(R.id.relativeTitle);
                                    heroImage = adView.findViewById(R.id.native_ad_media);
                                    nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                                    tvNativeAdSocialContext = adView.findViewById(R.id.ad_source_name);
                                    mFrameLayout = (FrameLayout) adView.findViewById(R.id.native_ad_unit);
                                    mCardView = adView.findViewById(R.id.cardAdContent);
                                    adIconView = adView.findViewById(R.id.native_ad_icon);
                                } else {
                                    adTitle = adView.findViewById(R.id.native_ad_title);
                                    relativeLayout = adView.findViewById(R.id.relativeTitle);
                                    heroImage = adView.findViewById(R.id.native_ad_media);
                                    nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                                    tvNativeAdSocialContext = adView.findViewById(R.id.ad_source_name);
                                    mFrameLayout = (FrameLayout) adView.findViewById(R.id.native_ad_unit);
                                    mCardView = adView.findViewById(R.id.cardAdContent);
                                    adIconView = adView.findViewById(R.id.native_ad_icon);
                                }

                                // With isLoadImage true, the title shows the ad body over a
                                // background shape. With it false, the title is blank and the
                                // background is removed.
                                if (isLoadImage) {
                                    adTitle.setText(nativeAd.getAdBodyText());
                                    relativeLayout.setBackgroundResource(R.drawable.shape_ad_news_bg);
                                } else {
                                    adTitle.setText("");
                                    relativeLayout.setBackground(null);
                                }
                                tvNativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                                nativeAd.getAdIcon();

                                ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
                                // Card height follows the screen-width ratio, and the media view
                                // is made 80 pixels taller than the card. A 1080-pixel screen
                                // gives a 565-pixel card and a 645-pixel media view.
                                layoutParams.height = (int) (sSnippicWidth * 1 / modiRatio);

                                mCardView.setLayoutParams(layoutParams);
                                ViewGroup.LayoutParams layoutParams1 = heroImage.getLayoutParams();
                                layoutParams1.height = layoutParams.height + 80;
                                heroImage.setLayoutParams(layoutParams1);
                                // Add adChoices icon
                                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                                // The AdChoices icon is added to the layout's own container before
                                // the views are registered for interaction.
                                AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
                                adChoicesContainer.addView(adChoicesView);
                                // Stores this ad's advertiser and headline as the shared analytics
                                // values. They are overwritten by any later load.
                                setAdPointParams(nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), "");

                                // Register the clickable views to listen for clicks.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(adTitle);
                                clickableViews.add(nativeAdCallToAction);
                                clickableViews.add(heroImage);
                                clickableViews.add(tvNativeAdSocialContext);
                                clickableViews.add(adIconView);
                                // Only the listed views respond to clicks. The media view and icon
                                // view are passed separately as the ad's media and icon.
                                nativeAd.registerViewForInteraction(adView, heroImage, adIconView, clickableViews);
                                // The untrimmed ads type is passed on, so AppsFlyer's
                                // provider-specific event fires only when the config value is
                                // exactly "facebook".
                                showAd(newsEntity.getAds_type(), adView, isCache, taskFrom, nativeAd.getAdBodyText(), null, adListLoadCallBack);
                            } catch (Exception e) {
                                // An exception while building the view is swallowed without
                                // calling adLoadFail, so the chain neither delivers nor tries the
                                // next provider.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // The shared analytics values are refreshed from this ad before the
                            // click is sent, so the event names the clicked ad rather than the
                            // last one loaded.
                            setAdPointParams(nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), "");
                            clickAdPoint(taskFrom, adType);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    break;
                case "google":
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("google");
                    // A final array so the load lambda can store the advertiser and headline for
                    // the click listener, which has no reference to the loaded ad.
                    final String[] googlePointParams = new String[2];
                    AdLoader.Builder builder = new AdLoader.Builder(activity, newsEntity.getAds_id());
                    builder.forUnifiedNativeAd(ad -> {
                        // A null ad does nothing and is not reported as a failure.
                        if (ad != null) {
                            RelativeLayout relativeLayout;
                            // googleAdViewLayout is inflated, and the UnifiedNativeAdView inside
                            // it is used as the ad view.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) View.inflate(activity, googleAdViewLayout, null).findViewById(R.id.googleNativeContentView);
                            TextView headlineView = adView.findViewById(R.id.tv_title);
                            relativeLayout = adView.findViewById(R.id.relativeTitle);

                            TextView btnAd = adView.findViewById(R.id.btnAd);
                            CircleImageView adSourceLogo = adView.findViewById(R.id.ad_source_logo);
                            TextView tvAdSourceName = adView.findViewById(R.id.ad_source_name);
                            MediaView adMediaView = adView.findViewById(R.id.contentad_media);
                            CardView cardView = adView.findViewById(R.id.cardAd);

                            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                            // Uses the same sizing as the Facebook branch: screen width over the
                            // ratio for the card, plus 80 pixels for the media view.
                            layoutParams.height = (int) (sSnippicWidth * 1 / modiRatio);
                            cardView.setLayoutParams(layoutParams);

                            ViewGroup.LayoutParams layoutParams1 = adMediaView.getLayoutParams();
                            layoutParams1.height = layoutParams.height + 80;
                            adMediaView.setLayoutParams(layoutParams1);
                            adView.setMediaView(adMediaView);

                            // The button is shown only when the ad has call-to-action text.
                            if (!TextUtils.isEmpty(ad.getCallToAction())) {
                                btnAd.setVisibility(View.VISIBLE);
                                btnAd.setText(ad.getCallToAction());
                            }
                            if (isLoadImage) {
                                headlineView.setText(ad.getBody());
                                relativeLayout.setBackground(DisplayUtils.getDrawable(R.drawable.shape_ad_news_bg));
                            } else {
                                headlineView.setText("");
                                relativeLayout.setBackground(null);
                            }
                            setAdPointParams(ad.getAdvertiser(), ad.getHeadline(), "");
                            googlePointParams[0] = ad.getAdvertiser();
                            googlePointParams[1] = ad.getHeadline();
                            // 广告来源
                            tvAdSourceName.setVisibility(View.VISIBLE);
                            // The ad's headline goes into the source-name view, which is also
                            // registered as the headline view below, while the body goes into
                            // tv_title.
                            tvAdSourceName.setText(ad.getHeadline());

                            // The icon is shown only when the ad supplies one.
                            if (ad.getIcon() != null) {
                                adSourceLogo.setVisibility(View.VISIBLE);
                                adSourceLogo.setImageDrawable(ad.getIcon().getDrawable());
                            }

                            adView.setCallToActionView(btnAd);
                            adView.setBodyView(headlineView);
                            adView.setIconView(adSourceLogo);
                            adView.setHeadlineView(tvAdSourceName);
                            // The asset views are registered before setNativeAd, so the SDK can
                            // link each view to its asset when the ad is attached.
                            adView.setNativeAd(ad);
                            showAd(newsEntity.getAds_type(), adView, isCache, taskFrom, ad.getBody(), null, adListLoadCallBack);
                        }
                    });

                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The numeric error code becomes the failure message, and the chain
                            // moves to the next provider.
                            adListLoadCallBack.adLoadFail(errorCode + "");
                            showLog("Google广告加载失败" + errorCode);
                        }

                        // 广告点击
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Restores the advertiser and headline captured for this Google ad,
                            // since a later load may have replaced the shared values.
                            setAdPointParams(googlePointParams[0], googlePointParams[1], "");
                            clickAdPoint(taskFrom, adType);
                        }
                    }).build();

                    NativeAdOptions adOptions = new NativeAdOptions.Builder()
                            .build();

                    builder.withNativeAdOptions(adOptions);
                    adLoader.loadAd(new AdRequest.Builder().build());
                    break;
                default:
                    // Any type other than the two supported providers counts as a failed provider,
                    // so the chain skips it.
                    adListLoadCallBack.adLoadFail(adType);
                    break;
            }
        } catch (Exception e) {
            // Exceptions thrown while setting up a request end the chain for this load, because no
            // failure callback is sent.
            e.printStackTrace();
            AppUtils.debugLog("广告异常" + e.toString());
        }
    }

    // 已取出对象展现或加入缓存
    private void showAd(String adType, View adView, boolean isCache, String taskFrom, String title, IjkVideoView ijkVideoView, AdNewsLoadCallBack adLoadCallBack) {
        // A cache request stores the view whatever the callback is. A display request with a null
        // callback drops the view without caching it.
        if (isCache) {
            showLog("广告请求成功 缓存" + adType + "---" + taskFrom + "---" + title);
            addAdCache(adType, adView, taskFrom, ijkVideoView);
        } else {
            if (adLoadCallBack != null) {
                adLoadCallBack.adLoadSuccess(adView, ijkVideoView);
                // The view events are recorded only when an ad is actually delivered, never when
                // it is cached.
                addAppsFlyerPoint(adType);
                showLog("广告请求成功 展示" + adType + "---" + taskFrom + "----" + title);
            }
        }
    }

    /**
     * 埋点 AppsFlyer
     *
     * @param adType AdType
     */
    private void addAppsFlyerPoint(String adType) {
        try {
            // The general view event is sent for every delivery. The provider event is added only
            // for an exact "facebook" or "google" type, so scene constants and padded types get
            // just the general one.
            AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
            switch (adType) {
                case "facebook":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_facebook_view");
                    break;
                case "google":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_view");
                    break;
            }
        } catch (Exception e) {
            // Tracking failures are printed and ignored, so they cannot interrupt delivery.
            e.printStackTrace();
        }
    }


    /**
     * 广告点击
     *
     * @param taskFrom 加载广告场景
     * @param adType   AdType
     */
    private void clickAdPoint(String taskFrom, String adType) {
        // The scene maps to "snippet_mall" or "task_center". An unknown scene sends nothing, and a
        // null scene throws from the string switch.
        switch (taskFrom){
            case AD_TYPE_MALL: //商城
                ShenCePointUtils.sendAdClickShenCePoint("snippet_mall", adType, tabName, advertiser, headline, subCategoryName);
                break;
            case AD_TYPE_TASK_CENTER: //任务中心
                ShenCePointUtils.sendAdClickShenCePoint("task_center", adType, tabName, advertiser, headline, subCategoryName);
                break;
        }
    }


    /**
     * 设置埋点所需数据
     */
    private void setAdPointParams(String advertiser, String headline, String subCategoryName) {
        // These values are shared by the singleton. Facebook and Google click handlers set them
        // again for the clicked ad; a self ad click reports whichever ad loaded most recently.
        this.advertiser = advertiser;
        // Every caller in this class passes an empty subCategoryName, so the field is cleared on
        // each call.
        this.headline = headline;
        this.subCategoryName = subCategoryName;
    }



    /**
     * The holder class is initialized on the first getInstance call, and the JVM creates INSTANCE
     * exactly once even under concurrent first calls.
     */
    private static class AdLoadHolder {
        private final static AdLoadH5ContentUtils INSTANCE = new AdLoadH5ContentUtils();
    }

    public static AdLoadH5ContentUtils getInstance() {
        return AdLoadHolder.INSTANCE;
    }

    /**
     * Public, so code may create extra instances. Each one has its own caches and analytics
     * fields, separate from the singleton's.
     */
    public AdLoadH5ContentUtils() {

    }
}
