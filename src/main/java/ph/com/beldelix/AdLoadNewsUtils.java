/*
 * Turns the content-paragraph mediation entries into one native ad view for a news page, trying
 * the entries in order until one loads. buildMediationAds copies each entry's id, type and
 * background colour into a fresh NewsEntity list and passes it to loadMediationAds.
 * loadMediationAds calls loadAd on the head of the list; its wrapping callback removes a failed
 * head and recurses on what is left. loadAd starts either a Facebook NativeAd or a Google AdLoader
 * request. When the ad arrives it inflates and fills a layout, then hands the view through showAd
 * to the callback together with the adIndex it was given. The singleton's fields, such as the
 * layout ids and the picture width, are overwritten by every request, so overlapping requests
 * share them.
 */
package ph.com.beldelix;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.NewsEntity;
import ph.com.landerix.wemedia.InfoFlowEntity;
import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;

public class AdLoadNewsUtils {

    /**
     * Width-to-height ratio of the picture area: the height is the width divided by 1.9. For
     * example, a width of 1080 gives (int) 568.42 = 568.
     */
    private final float modiRatio = 1.9f;
    /**
     * Screen width, read at the start of each loadAd call and used later as the picture width when
     * the ad arrives.
     */
    private int sSnippicWidth;
    private String tabName = "";

    /**
     * Returns the one instance held by AdLoadHolder; the holder class is initialized on first use,
     * so the instance is created once, lazily.
     */
    public static AdLoadNewsUtils  getInstance(){
        return AdLoadHolder.INSTANCE;
    }

    /**
     * 加载资讯页面的广告
     * @param context
     * @param needBg 是否需要背景
     * @param tabName 来自那个Tab
     */
    public void buildMediationAds(Context context, boolean needBg, String tabName,int adIndex, AdNewsLoadCallBack adNewsLoadCallBack){

        // Fresh copies, so the waterfall's removals and the newsType/type fields loadAd sets on
        // each entry never touch the list or entities returned by AdsNewUtils.
        List<NewsEntity> list = new ArrayList<>();
        // Kept on the shared instance; the waterfall also hands this request's tab to each ad
        // request, and its click handlers report that one.
        this.tabName = tabName;
        List<InfoFlowEntity> infoFlowMediationList = AdsNewUtils.getInstance().getContentParagraphsMediation();
        // With no mediation entries nothing is loaded and adLoadFail is called.
        if (infoFlowMediationList==null||infoFlowMediationList.isEmpty()){
            if (adNewsLoadCallBack!=null) {
                adNewsLoadCallBack.adLoadFail("no ad");
            }
            return;

        }
        // Only the id, type and background colour are carried over; every other NewsEntity field
        // starts at its default.
        for (InfoFlowEntity result : infoFlowMediationList) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setAds_id(result.getAds_id());
            newsEntity.setAds_type(result.getAds_type());
            newsEntity.setBackground_color(result.getBackground_color());
            list.add(newsEntity);
        }

        // adIndex is passed through unchanged and comes back in adLoadSuccess, so the caller can
        // tell which slot the view belongs to.
        loadMediationAds(list,context,needBg,adIndex,tabName,adNewsLoadCallBack);
    }

    /**
     * Waterfall: tries the head entry and, on failure, drops it and recurses on the rest. Success
     * goes to adNewsLoadCallBack, which may be null. When every entry fails, adLoadFail is called
     * on it.
     */
    private void loadMediationAds(List<NewsEntity> infoFlowMediationList, Context context,
                                  boolean needBg, int adIndex, String tabName, AdNewsLoadCallBack adNewsLoadCallBack){

        // Reached once every entry has been removed, because buildMediationAds never passes an
        // empty list in.
        if (infoFlowMediationList.isEmpty()){
            if (adNewsLoadCallBack!=null) {
                adNewsLoadCallBack.adLoadFail("no ad");
            }
            return;
        }
        // The list is consumed from the front and changed in place, so each recursion sees a
        // shorter list. Example: for [A with empty id, B, C], A is dropped and B is tried. If B
        // fails it is dropped and C is tried. If C fails, the list is empty and adLoadFail("no
        // ad") follows.
        final NewsEntity infoFlowMediation = infoFlowMediationList.get(0);
        // A null head or one with an empty id is skipped and the entries behind it are tried.
        if (infoFlowMediation==null|| TextUtils.isEmpty(infoFlowMediation.getAds_id())){
            infoFlowMediationList.remove(0);
            loadMediationAds(infoFlowMediationList,context,needBg,adIndex,tabName,adNewsLoadCallBack);
            return;
        }

        // Wraps the caller's callback: success is forwarded as it is, while failure moves the
        // waterfall on instead of reaching the caller.
        loadAd(infoFlowMediation, context, needBg,adIndex, tabName, new AdNewsLoadCallBack() {
            @Override
            public void adLoadSuccess(View ad,int adIndex) {
                // Success ends the chain, and any entries still behind the head are never tried.
                if (adNewsLoadCallBack!=null) {
                    adNewsLoadCallBack.adLoadSuccess(ad,adIndex);

                }

            }

            @Override
            public void adLoadFail(String code) {
                // The failed head is still at index 0 here, so removing it exposes the next
                // candidate.
                if (!infoFlowMediationList.isEmpty()){
                    //移除失败数据
                    infoFlowMediationList.remove(0);
                    loadMediationAds(infoFlowMediationList,context,needBg,adIndex,tabName,adNewsLoadCallBack);
                }
            }
        });

    }

    /**
     * Layout resource ids, assigned at the start of each loadAd call and read when an ad arrives:
     * the facebook branch inflates faceAdViewLayout and the google branch inflates
     * googleAdViewLayout.
     */
    private int commomAdViewLayout;
    private int faceAdViewLayout;
    private int googleAdViewLayout;
    /**
     * 加载广告
     * @param newsEntity
     * @param activity
     */
    private void loadAd(final NewsEntity newsEntity, final Context activity,
                        final boolean needBg,final int adIndex, final String adTabName, final AdNewsLoadCallBack adListLoadCallBack) {
        // Any exception thrown while starting the request, such as a null ads type at trim, is
        // logged and reported as a failure, so the waterfall moves on.
        try {
           commomAdViewLayout  = R.layout.item_advance_ad_news;
           faceAdViewLayout = R.layout.layout_native_ad_facebook_news;
           googleAdViewLayout = R.layout.item_advance_ad_google_news;
            sSnippicWidth = DisplayUtils.getScreenW();
            final String adType = newsEntity.getAds_type();
            // Lets the load listener hand values to the separate click listener: slot 0 holds the
            // advertiser and slot 1 the headline. Both stay null until the ad loads.
            final String[] googleClickInfo = new String[2];
            // With a null context neither callback is called, so the waterfall gets no result for
            // this request.
            if (activity==null) return;
            // Only "facebook" and "google" (after trimming) start a request. Any other type is
            // reported as a failure so the waterfall moves on.
            switch (adType.trim()) {
                case "facebook":
                    // The entry's ads id is used as the Facebook placement id, and the entity is
                    // marked as an AD of type facebook.
                    final NativeAd nativeAd = new NativeAd(activity, newsEntity.getAds_id());
                    newsEntity.setNewsType("AD");
                    newsEntity.setType("facebook");
                    nativeAd.loadAd();
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Goes to the waterfall wrapper, which drops this entry and tries the
                            // next one.
                            adListLoadCallBack.adLoadFail(adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                            try {
                                if (activity==null) return;
                                final View adView = View.inflate(activity, faceAdViewLayout, null);
                                TextView adTitle =  adView.findViewById(R.id.native_ad_title);
                                RelativeLayout relativeTitle = adView.findViewById(R.id.relativeTitle);
                                com.facebook.ads.MediaView mediaView =   adView.findViewById(R.id.native_ad_media);
                                TextView adCallToAction =  adView.findViewById(R.id.native_ad_call_to_action);
                                TextView adSocialContext = adView.findViewById(R.id.ad_source_name);
                                FrameLayout unitLayout = adView.findViewById(R.id.native_ad_unit);
                                RelativeLayout relativePic = adView.findViewById(R.id.relativePic);
                                AdIconView icon = adView.findViewById(R.id.native_ad_icon);
                                // The colour string goes through Color.parseColor, for example
                                // "#FFFFFF". A value it cannot parse is logged, and the unit keeps
                                // its layout background.
                                if (!TextUtils.isEmpty(newsEntity.getBackground_color())){
                                    try {
                                        unitLayout.setBackgroundColor(Color.parseColor(newsEntity.getBackground_color()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // needBg controls both the body text and the title background.
                                // true shows the ad body over shape_ad_news_bg; false clears both.
                                if (needBg) {
                                    adTitle.setText(nativeAd.getAdBodyText());
                                    relativeTitle.setBackground(DisplayUtils.getDrawable(R.drawable.shape_ad_news_bg));
                                } else {
                                    adTitle.setText("");
                                    relativeTitle.setBackground(null);
                                }
                                adSocialContext.setText(nativeAd.getAdSocialContext());
                                adCallToAction.setText(nativeAd.getAdCallToAction());
                                nativeAd.getAdIcon();

                                // The picture area is sized to the full screen width and that
                                // width divided by modiRatio.
                                ViewGroup.LayoutParams layoutParams1 = relativePic.getLayoutParams();
                                layoutParams1.width = sSnippicWidth;
                                layoutParams1.height = (int) (sSnippicWidth/modiRatio);
                                relativePic.setLayoutParams(layoutParams1);

                                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                                AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
                                adChoicesContainer.addView(adChoicesView);
                                // These views respond to taps; registerViewForInteraction also
                                // binds the media view and the icon to this ad.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(adTitle);
                                clickableViews.add(adCallToAction);
                                clickableViews.add(mediaView);
                                clickableViews.add(adSocialContext);
                                clickableViews.add(icon);
                                nativeAd.registerViewForInteraction(adView, mediaView, icon, clickableViews);
                                // Delivers the filled view with the adIndex captured from the
                                // request.
                                showAd(newsEntity.getAds_type(),adView,adIndex,adListLoadCallBack);

                            } catch (Exception e) {
                                e.printStackTrace();
                                adListLoadCallBack.adLoadFail(e.toString());
                            }

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Reports advertiser and headline of this ad and the tab of its request.
                            ShenCePointUtils.sendAdClickShenCePoint("content_paragraphs", adType, adTabName, nativeAd.getAdvertiserName(), nativeAd.getAdHeadline(), "");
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
                    // Google branch: the entry's ads id becomes the ad unit id for the AdLoader,
                    // and the entity is marked as an AD of type google.
                    final AdLoader.Builder builder = new AdLoader.Builder(activity, newsEntity.getAds_id());
                    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {

                            // A null ad gives neither success nor failure.
                            if(unifiedNativeAd!=null) {
                                // The cast requires the layout's root view to be a
                                // UnifiedNativeAdView.
                                final UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) View.inflate(activity, googleAdViewLayout,null);
                                final TextView adTitle = unifiedNativeAdView.findViewById(R.id.tv_title);
                                RelativeLayout relativeTitle = unifiedNativeAdView.findViewById(R.id.relativeTitle);
                                final TextView adCallToAction = unifiedNativeAdView.findViewById(R.id.btnAd);
                                CircleImageView adIcon = unifiedNativeAdView.findViewById(R.id.ad_source_logo);
                                TextView adSocialContext = unifiedNativeAdView.findViewById(R.id.ad_source_name);

                                RelativeLayout relativePic = unifiedNativeAdView.findViewById(R.id.relativePic);
                                MediaView mediaView = unifiedNativeAdView.findViewById(R.id.contentad_media);

                                ViewGroup.LayoutParams layoutParams1 = relativePic.getLayoutParams();
                                layoutParams1.width = sSnippicWidth;
                                layoutParams1.height = (int) (sSnippicWidth/modiRatio);
                                relativePic.setLayoutParams(layoutParams1);
                                unifiedNativeAdView.setMediaView(mediaView);

                                // The call-to-action is set and made visible only when the ad
                                // supplies one; otherwise it keeps its visibility from the layout.
                                if(!TextUtils.isEmpty(unifiedNativeAd.getCallToAction())){
                                    adCallToAction.setVisibility(View.VISIBLE);
                                    adCallToAction.setText(unifiedNativeAd.getCallToAction());
                                }

                                if (needBg){
                                    adTitle.setText(unifiedNativeAd.getBody());
                                    relativeTitle.setBackground(DisplayUtils.getDrawable(R.drawable.shape_ad_news_bg));
                                }else{
                                    adTitle.setText("");
                                    relativeTitle.setBackground(null);
                                }

                                // Saved for the click listener, which is a different object and
                                // cannot see this ad.
                                googleClickInfo[0] = unifiedNativeAd.getAdvertiser();
                                googleClickInfo[1] = unifiedNativeAd.getHeadline();


                                adSocialContext.setVisibility(View.VISIBLE);
                                // The headline is shown in the source-name view, and that view is
                                // registered as the headline view below.
                                adSocialContext.setText(unifiedNativeAd.getHeadline());
                                // The icon view is shown only when the ad has an icon.
                                if(unifiedNativeAd.getIcon()!=null){
                                    adIcon.setVisibility(View.VISIBLE);
                                    adIcon.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                                }

                                unifiedNativeAdView.setCallToActionView(adCallToAction);
                                unifiedNativeAdView.setBodyView(adTitle);
                                unifiedNativeAdView.setIconView(adIcon);
                                unifiedNativeAdView.setHeadlineView(adSocialContext);
                                // Called after the asset views are registered, so the SDK links
                                // each view to this ad's assets.
                                unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                                showAd(newsEntity.getAds_type(),unifiedNativeAdView,adIndex,adListLoadCallBack);
                            }

                        }
                    });

                    // A load failure reports the numeric error code as text, for example 3 becomes
                    // "3", which moves the waterfall on.
                    final AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorcode) {
                            adListLoadCallBack.adLoadFail(errorcode + "");
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Reports the advertiser and headline saved when the ad loaded, and
                            // the tab this request was made for.
                            ShenCePointUtils.sendAdClickShenCePoint("content_paragraphs", adType, adTabName, googleClickInfo[0], googleClickInfo[1], "");
                        }
                    }).build();

                    builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                    adLoader.loadAd(new AdRequest.Builder().build());
                    break;
                default:
                    // Any other type reports the type string itself as the failure code.
                    adListLoadCallBack.adLoadFail(adType);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.debugLog("广告异常" + e.toString());
            adListLoadCallBack.adLoadFail(e.toString());
        }

    }

    /**
     * Forwards the view and position to the callback when one is given; the type argument is not
     * read here.
     */
    private void showAd(String type, View adView, int adPosition,AdNewsLoadCallBack adListLoadCallBack) {
        if (adListLoadCallBack!=null) {
            adListLoadCallBack.adLoadSuccess(adView,adPosition);

        }
    }


    /**
     * Results of one waterfall. adPosition is the adIndex given to buildMediationAds. code is one
     * of: "no ad", an SDK error message, a numeric error code as text, the unknown ad type, or
     * exception text.
     */
    public interface AdNewsLoadCallBack{
        void adLoadSuccess(View adView,int adPosition);
        void adLoadFail(String code);
    }

    private static class AdLoadHolder{
        private static final AdLoadNewsUtils INSTANCE = new AdLoadNewsUtils();
    }

}
