/*
 * Preloads one native ad view for the article page from a server-supplied mediation list, and
 * tries the entries in order until one loads. cacheReadArticleAdWithMediation copies the
 * read_article entries from AdsNewUtils, and buildMediationAds turns them into NewsEntity items.
 * loadMediationAds then asks loadSnippetMediaAd for the head entry, dropping it and recursing
 * after each failure. loadSnippetMediaAd fills a Facebook or Google native ad into an inflated
 * layout, and a successful load goes through addAdCache, which keeps the newest view in
 * adH5ReadRewardList and hands it to the caller's callback. The requests are asynchronous, so
 * callbacks arrive later from the ad SDK listeners, not during the call.
 */
package ph.com.beldelix;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.AdCacheEntity;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.wemedia.AdsMediation;
import ph.com.landerix.wemedia.InfoFlowEntity;
import ph.com.calnovik.R;

/**
 * H5页面广告位
 */
public class AdReadArticleUtil {

    /**
     * Scene key accepted by cacheReadArticleAdWithMediation and addAdCache; any other value
     * caches nothing.
     */
    public static final String READ_ARTICLE = "read_article";

    /**
     * Holds the newest cached read-article ad view, at most one entry once addAdCache has run.
     * addAdCache replaces the list object each time, so callers must read this static field again
     * rather than keep an earlier reference.
     */
    public static List< AdCacheEntity > adH5ReadRewardList = new ArrayList<>();

    /**
     * Returns the single shared instance, created by the holder class on first use; JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static AdReadArticleUtil getInstance() {
        return AdReadArticleUtil.AdLoadHolder.INSTANCE;
    }

    private static class AdLoadHolder {
        private static final AdReadArticleUtil INSTANCE = new AdReadArticleUtil();
    }

    /**
     * Wraps a loaded view with its network name and stores it only for the READ_ARTICLE scene; the
     * success callback still runs for every scene, including ones that cache nothing.
     */
    private void addAdCache(String scene, String channel, View view, AdReadArticleUtil.AdReadRewardLoadCallBack callBack) {
        AdCacheEntity adCacheEntity = new AdCacheEntity();
        adCacheEntity.setAdView(view);
        adCacheEntity.setAdType(channel);
        switch (scene) {
            case AdReadArticleUtil.READ_ARTICLE:
                // The new entry goes to the front and the list is then cut to its first element,
                // so only the newest view survives. Example: with one old entry, adding gives
                // [new, old], and the copy of subList(0,1) leaves [new]. The size check is always
                // true right after the add.
                adH5ReadRewardList.add(0, adCacheEntity);
                if( adH5ReadRewardList.size() > 0 ){
                    adH5ReadRewardList = new ArrayList<>(adH5ReadRewardList.subList(0,1));
                }
                break;
            default:
                break;
        }
        if (callBack != null) callBack.adLoadSuccess(view);
    }


    /**
     * 懒人版，无需扩展，负责预加载广告视图即可，到对应显示广告位取出来赋给广告显示容器
     */
    public void cacheReadArticleAdWithMediation(String type, Context context, AdReadRewardLoadCallBack adNewsLoadCallBack) {
        // Nothing loads when the read-article ad setting or the mediation config is absent, and no
        // callback is made in either case.
        if (AdsNewUtils.getInstance().getAdsReadArticle() == null) {
            return;
        }
        List<InfoFlowEntity> infoFlowList = new ArrayList<>();
        if (AdsNewUtils.getInstance().getMediation() == null) return;
        AdsMediation adsMediation = AdsNewUtils.getInstance().getMediation();
        // Only READ_ARTICLE fills the list; any other type leaves it empty, so buildMediationAds
        // sends no request and the callback never runs.
        switch (type) {
            case READ_ARTICLE:
                if (adsMediation.getRead_article() != null) {
                    infoFlowList.addAll(adsMediation.getRead_article());
                }
                break;
        }
        buildMediationAds(type, context, adNewsLoadCallBack, infoFlowList);

    }

    private void buildMediationAds(String type, Context context, AdReadRewardLoadCallBack adNewsLoadCallBack, List<InfoFlowEntity> infoFlowList) {
        // An empty config list ends here with no callback. Otherwise each entry's id, network type
        // and background color are copied into a new list, which the load chain owns and shrinks
        // as entries fail.
        if (!infoFlowList.isEmpty()) {
            List<NewsEntity> infoFlowMediationList = new ArrayList<>();
            for (InfoFlowEntity mediation: infoFlowList) {
                NewsEntity newsEntity = new NewsEntity();
                newsEntity.setAds_id(mediation.getAds_id());
                newsEntity.setAds_type(mediation.getAds_type());
                newsEntity.setBackground_color(mediation.getBackground_color());
                infoFlowMediationList.add(newsEntity);
            }
            loadMediationAds(infoFlowMediationList, context, type, adNewsLoadCallBack);
        }
    }

    /**
     * 递归处理广告加载
     */
    private void loadMediationAds(List<NewsEntity> infoFlowMediationList, Context context, String type, AdReadArticleUtil.AdReadRewardLoadCallBack adNewsLoadCallBack) {
        // Each call tries only the head of the list. A success ends the chain, and a failure
        // removes the head and calls this method again, so entries are tried in configured order
        // until one loads or the list runs out. Example: for [A, B] where A fails, A is requested
        // and then B.
        if (infoFlowMediationList.isEmpty())
            return;
        NewsEntity mediation = infoFlowMediationList.get(0);
        if (mediation != null) {
            if (!TextUtils.isEmpty(mediation.getAds_id())) {
                loadSnippetMediaAd(mediation, type, context, new AdReadArticleUtil.AdReadRewardLoadCallBack() {
                    @Override
                    public void adLoadSuccess(View view) {
                        if (adNewsLoadCallBack != null) adNewsLoadCallBack.adLoadSuccess(view);
                    }

                    @Override
                    public void adFail(String error) {
                        // The failing entry is still at the head, so it is removed before the
                        // retry; once the list is empty the recursive call returns at once. The
                        // log line runs only if the list was already empty when the failure
                        // arrived.
                        if (!infoFlowMediationList.isEmpty()) {
                            infoFlowMediationList.remove(0);
                            loadMediationAds(infoFlowMediationList, context, type, adNewsLoadCallBack);
                        } else {
                            Log.e("广告请失败", "广告请失败");
                        }
                    }
                });
            } else {
                // An entry with no id is dropped without a request, and the next one is tried at
                // once in the same call stack.
                infoFlowMediationList.remove(0);
                loadMediationAds(infoFlowMediationList, context, type, adNewsLoadCallBack);
            }
        }
    }

    /**
     * Layout ids that the SDK load listeners read when they inflate the ad view;
     * loadSnippetMediaAd sets them at its start, before any request is sent.
     */
    private int faceAdViewLayout; //Facebook广告样式
    private int googleAdViewLayout;      //Google广告样式
    private int commomAdViewLayout;      //通用布局

    /**
     * 加载单个广告并缓存其视图
     */
    private void loadSnippetMediaAd(NewsEntity mediation, String type, Context context, AdReadArticleUtil.AdReadRewardLoadCallBack adContentLoadCallBack) {
        try {

            //通用布局
            commomAdViewLayout = R.layout.item_advance_ad_h5;
            //Facebook布局
            faceAdViewLayout = R.layout.layout_native_ad_facebook_h5;
            //Google布局
            googleAdViewLayout = R.layout.item_advance_google_ad_h5;

            String adId = mediation.getAds_id();
            String adType = mediation.getAds_type();
            // An entry without an id or a network is skipped and reported as a failure.
            if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adType)) {
                if (adContentLoadCallBack != null) adContentLoadCallBack.adFail("empty ads id or type");
                return;
            }

            // The media area is the screen width less 80 dp wide, and its height is that width
            // divided by modiRatio. Example: on a 1080 px screen where 80 dp is 240 px, it is 840
            // px wide and 840 / 1.9 = 442.1, truncated to 442 px high.
            int mNewsPicWidth = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(80.0f));

            // Only "facebook" and "google" are requested; any other network sends no request and
            // is reported as a failure.
            switch (adType) {
                case "facebook":
                    final NativeAd faceBookNativeAd = new NativeAd(context, adId);

                    // Facebook reports through this listener. onError passes the SDK message on as
                    // a failure, so loadMediationAds moves to the next entry; nothing is passed on
                    // when the error object is null.
                    faceBookNativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (adError != null) {
                                printlog("Facebook--" + adError.getErrorMessage());
                            }
                            if (adContentLoadCallBack != null && adError != null) {
                                adContentLoadCallBack.adFail(adError.getErrorMessage());
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                // Clears any earlier view registration on this ad before the new
                                // layout is registered below.
                                faceBookNativeAd.unregisterView();
                                //构造Facebook广告
                                View convertView = LayoutInflater.from(context).inflate(faceAdViewLayout, null);
                                //广告点击控件
                                com.facebook.ads.MediaView mMediaNative = convertView.findViewById(R.id.native_ad_media);
                                TextView btnAd = convertView.findViewById(R.id.native_ad_call_to_action);
                                TextView tvTitle = convertView.findViewById(R.id.ad_source_name);
                                TextView tvContent = convertView.findViewById(R.id.tv_desc);
                                RelativeLayout relativeMedia = convertView.findViewById(R.id.relativeMedia);
                                AdIconView adIcon2 = convertView.findViewById(R.id.native_ad_icon);
                                tvTitle.setText(faceBookNativeAd.getAdvertiserName());
                                //替换导流按钮文案
                                btnAd.setText(faceBookNativeAd.getAdCallToAction());
                                tvContent.setText(faceBookNativeAd.getAdBodyText());
                                // Sizes the media container with the width and ratio height
                                // computed above, so the Facebook and Google layouts share the
                                // same media proportions.
                                ViewGroup.LayoutParams layoutParams = relativeMedia.getLayoutParams();
                                layoutParams.width = mNewsPicWidth;
                                layoutParams.height = (int) (mNewsPicWidth * 1.0f / modiRatio);
                                relativeMedia.setLayoutParams(layoutParams);

                                ((LinearLayout) convertView.findViewById(R.id.ad_choices_container))
                                        .addView(new AdChoicesView(context, faceBookNativeAd, true));

                                // Only these four views take clicks on the ad; the description
                                // text is left out.
                                List< View > clickableViews = new ArrayList<>();

                                clickableViews.add(btnAd);
                                clickableViews.add(mMediaNative);
                                clickableViews.add(tvTitle);
                                clickableViews.add(adIcon2);

                                // Registers the whole inflated layout with Facebook, naming the
                                // media and icon views for the SDK to fill, before the view is
                                // handed to the cache.
                                faceBookNativeAd.registerViewForInteraction(convertView, mMediaNative, adIcon2,
                                        clickableViews);
                                View adView = convertView;
                                addAdCache(type, "facebook", adView, adContentLoadCallBack);
                                printlog("facebook 加载成功" + faceBookNativeAd.getAdBodyText());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }
                    });
                    faceBookNativeAd.loadAd();
                    break;
                case "google":
                    // The Google SDK is initialized with the configured id on every request, and
                    // the same id is passed to AdLoader as the ad unit.
                    MobileAds.initialize(context,adId);
                    AdLoader.Builder builder = new AdLoader.Builder(context,adId);
                    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // A null ad is ignored and no callback is made.
                            if(unifiedNativeAd == null)
                                return;
                            UnifiedNativeAdView adView =(UnifiedNativeAdView) LayoutInflater.from(context).inflate(googleAdViewLayout, null);
                            //广告点击控件
                            TextView btnAd = adView.findViewById(R.id.btnAd);
                            ImageView adIcon = adView.findViewById(R.id.ad_source_logo);
                            TextView tvTitle =adView. findViewById(R.id.ad_source_name);
                            TextView tvContent = adView.findViewById(R.id.ad_source_desc);
                            MediaView mMediaNative = adView.findViewById(R.id.contentad_media);
                            mMediaNative.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams layoutParams = mMediaNative.getLayoutParams();
                            layoutParams.width = mNewsPicWidth;
                            layoutParams.height = (int) (mNewsPicWidth * 1.0f / modiRatio);
                            mMediaNative.setLayoutParams(layoutParams);
                            adView.setMediaView(mMediaNative);
                            // The call-to-action button and the icon are shown only when the ad
                            // supplies them, while the title and body are always set.
                            if( !TextUtils.isEmpty(unifiedNativeAd.getCallToAction()) ) {
                                btnAd.setVisibility(View.VISIBLE);
                                btnAd.setText(unifiedNativeAd.getCallToAction());
                            }

                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText(unifiedNativeAd.getHeadline());
                            tvContent.setText(unifiedNativeAd.getBody());

                            if( unifiedNativeAd.getIcon() != null ){
                                adIcon.setVisibility(View.VISIBLE);
                                adIcon.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                            }



                            // Each asset view is registered with the UnifiedNativeAdView before
                            // setNativeAd, which binds the ad to the views registered so far.
                            adView.setCallToActionView(btnAd);
                            adView.setBodyView(tvContent);
                            adView.setIconView(adIcon);
                            adView.setHeadlineView(tvTitle);

                            adView.setNativeAd(unifiedNativeAd);

                            addAdCache(type, "google", adView, adContentLoadCallBack);
                            printlog("google 加载成功" + unifiedNativeAd.getBody());
                        }
                    });

                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            // The numeric error code becomes the failure message, and that failure
                            // moves loadMediationAds on to the next entry.
                            printlog("Google---" + i);
                            if (adContentLoadCallBack != null) {
                                adContentLoadCallBack.adFail(i + "");
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }
                    }).build();

                    NativeAdOptions options = new NativeAdOptions.Builder().build();

                    builder.withNativeAdOptions(options);

                    // Starts the request; results arrive later through the two listeners above.
                    adLoader.loadAd(new AdRequest.Builder().build());


                    break;
                default:
                    // An unknown network fails at once, so the chain moves to the next entry with
                    // no network call.
                    if (adContentLoadCallBack != null) adContentLoadCallBack.adFail("unknown ads type " + adType);
                    break;
            }

        } catch (Exception e) {
            // An exception thrown while setting up a request is only logged; the callback gets
            // neither success nor failure for this entry.
            e.printStackTrace();
            AppUtils.debugLog("广告异常" + e.toString());
        }
    }

    private void printlog(String log) {
    }
    /**
     * 获取广告视图回传
     */
    public interface AdReadRewardLoadCallBack {
        /**
         * 请求广告成功回传
         *
         * @param view
         */
        void adLoadSuccess(View view);

        /**
         * 请求广告失败回传
         *
         * @param error
         */
        void adFail(String error);
    }


    /**
     * Width-to-height ratio of the ad media area. Each load listener reads it when it sizes its
     * view, so a change applies to ads loaded after it.
     */
    public float modiRatio = 1.9f;




}
