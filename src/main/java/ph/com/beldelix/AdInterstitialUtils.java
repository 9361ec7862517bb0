/*
 * Decides whether and how to show full-screen interstitial ads at four app moments: launch, wake,
 * tab switch and mall entry. Ads are loaded through either the Google Mobile Ads SDK or the
 * Facebook Audience Network SDK. Each entry method reads that moment's remote switch from
 * AdsNewUtils and takes one of two paths: it passes a single network and id to
 * showSnippetInterstitial, or it hands a mediation list to buildMediationAds, which checks the
 * show limits and lets loadMediationAds try the entries in order. Loaded ads are kept per moment
 * key in two maps held by the singleton, so a caching call loads ahead and a later call shows the
 * stored ad. Every display raises a stored show count and stamps the last show time in default
 * SharedPreferences, and the limit checks read both values.
 */
package ph.com.beldelix;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.wemedia.InfoFlowEntity;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.jlog.JLog;

/**
 * 插屏广告
 */
public class AdInterstitialUtils {


    /**
     * 启动app
     */
    public static final String CACHE_MODULE_LAUNCH = "launch_app";
    /**
     * 唤醒app
     */
    public static final String CACHE_MODULE_AWAKE = "awake_app";
    /**
     * 切换tab
     */
    public static final String CACHE_MODULE_TAB = "tab_switch";
    /**
     * 进入商城
     */
    public static final String CACHE_MODULE_MALL = "mall_enter";

    /**
     * Loaded Facebook ads keyed by a CACHE_MODULE_* constant. An entry is added only in onAdLoaded
     * and removed on dismissal, so an entry means an ad is ready and has not yet been closed.
     */
    private HashMap<String, InterstitialAd> faceBookInterstitialMap = new HashMap<>();
    /**
     * Google counterpart of faceBookInterstitialMap, with the same rule: an entry is put in
     * onAdLoaded and removed in onAdClosed.
     */
    private HashMap<String, com.google.android.gms.ads.InterstitialAd> googleInterstitialMap = new HashMap<>();


    public String TAG = "AdInterstitialUtils";


    /**
     * Holder idiom: the JVM initializes AdLoadHolder on the first call, so every caller gets one
     * instance and shares its two ad maps.
     */
    public static AdInterstitialUtils getInstance() {
        return AdInterstitialUtils.AdLoadHolder.INSTANCE;
    }


    private static class AdLoadHolder {
        private static final AdInterstitialUtils INSTANCE = new AdInterstitialUtils();
    }


    /**
     * adLoadSuccess fires after a load, including cache-only loads that show nothing. adLoadFail
     * carries an SDK message, a limit message or an empty string. adClose fires when the user
     * dismisses the ad. Inside mediation, only the last entry's failure reaches the caller.
     */
    public interface AdLoadCallBack {
        void adLoadSuccess();

        void adLoadFail(String errorMsg);

        void adClose();
    }

    /**
     * @param isCache !isCache:控制广告最大展示次数，及广告间隔时间
     */
    public void interstitialOpenApp(Context context, boolean isCache, AdLoadCallBack adLoadCallBack) {


        // These defaults make the method do nothing when the interstitial config or its open_app
        // entry is missing. In that case the callback is never invoked.
        boolean isAdOpen = false;
        String adsType1 = "";
        String adsId1 = "";

        if (AdsNewUtils.getInstance().getAdsInterstitial() != null &&
                AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_open_app() != null) {
            // isAdOpen is true when ads_open is nonzero, and only then is any ad requested.
            isAdOpen = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_open_app().getAds_open() != 0 ? true : false;
            adsType1 = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_open_app().getAds_type();
            adsId1 = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_open_app().getAds_id();
            printDebugLog("插屏开关 openApp" + isAdOpen);
            if (isAdOpen) {//广告开关
                // Only the exact type "mediation" switches to the list from getMediation(), and
                // adsId1 is then ignored. Any other type goes to showSnippetInterstitial, which
                // acts only on "google" or "facebook".
                if (adsType1.equals("mediation")) {
                    buildMediationAds(context, isCache, CACHE_MODULE_LAUNCH, AdsNewUtils.getInstance().getMediation().getInterstitial_open_app(), adLoadCallBack);
                } else {//单渠道
                    showSnippetInterstitial(context, adsType1, adsId1, isCache, CACHE_MODULE_LAUNCH, adLoadCallBack);
                }
            }
        }


    }

    /**
     * Same flow as interstitialOpenApp, driven by the evoke_app config entry and keyed
     * CACHE_MODULE_AWAKE for caching and click tracking.
     */
    public void interstitialEvokeApp(Context context, boolean isCache, AdLoadCallBack adLoadCallBack) {
        if (AdsNewUtils.getInstance().getAdsInterstitial() != null
                && AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_evoke_app() != null) {
            boolean isAdOpen = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_evoke_app().getAds_open() != 0 ? true : false;
            String adsType1 = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_evoke_app().getAds_type();
            String adsId1 = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_evoke_app().getAds_id();
            printDebugLog("插屏开关 EvokeApp" + isAdOpen);
            if (isAdOpen) {
                if (adsType1.equals("mediation")) {
                    buildMediationAds(context, isCache, CACHE_MODULE_AWAKE, AdsNewUtils.getInstance().getMediation().getInterstitial_evoke_app(), adLoadCallBack);
                } else {
                    showSnippetInterstitial(context, adsType1, adsId1, isCache, CACHE_MODULE_AWAKE, adLoadCallBack);
                }
            }
        }
    }

    /**
     * Same flow as interstitialOpenApp for the switch_tab config entry, keyed CACHE_MODULE_TAB.
     */
    public void interstitialSwitchTab(Context context, boolean isCache, AdLoadCallBack adLoadCallBack) {
        if (AdsNewUtils.getInstance().getAdsInterstitial() != null &&
                AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_switch_tab() != null) {
            boolean isAdOpen = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_switch_tab().getAds_open() != 0 ? true : false;

            String adsType1 = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_switch_tab().getAds_type();
            String adsId1 = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_switch_tab().getAds_id();
            printDebugLog("插屏开关 SwitchTab" + isAdOpen);
            if (isAdOpen) {
                if (adsType1.equals("mediation")) {
                    buildMediationAds(context, isCache, CACHE_MODULE_TAB, AdsNewUtils.getInstance().getMediation().getInterstitial_switch_tab(), adLoadCallBack);
                } else {
                    showSnippetInterstitial(context, adsType1, adsId1, isCache, CACHE_MODULE_TAB, adLoadCallBack);
                }
            }
        }
    }

    /**
     * Same flow as interstitialOpenApp for the enter_mall config entry, keyed CACHE_MODULE_MALL.
     */
    public void interstitialEnterMall(Context context, boolean isCache, AdLoadCallBack adLoadCallBack) {
        if (AdsNewUtils.getInstance().getAdsInterstitial() != null
                && AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_enter_mall() != null) {


            boolean isAdOpen = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_enter_mall().getAds_open() != 0 ? true : false;
            String adsType1 = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_enter_mall().getAds_type();
            String adsId1 = AdsNewUtils.getInstance().getAdsInterstitial().getInterstitial_enter_mall().getAds_id();
            printDebugLog("插屏开关 EnterMall" + isAdOpen);
            if (isAdOpen) {
                if (adsType1.equals("mediation")) {
                    buildMediationAds(context, isCache, CACHE_MODULE_MALL, AdsNewUtils.getInstance().getMediation().getInterstitial_enter_mall(), adLoadCallBack);
                } else {
                    showSnippetInterstitial(context, adsType1, adsId1, isCache, CACHE_MODULE_MALL, adLoadCallBack);
                }
            }
        }
    }


    /**
     * Copies each mediation entry's id, type and background color into a new NewsEntity list.
     * loadMediationAds removes items from this new list as entries fail, and the config list is
     * left as it was. The method then applies the show-count limit, and the time-interval limit
     * when not caching.
     */
    private void buildMediationAds(Context context, boolean isCache, String mode, List<InfoFlowEntity> infoFlowEntitiesList, AdLoadCallBack adLoadCallBack) {

        // A null or empty mediation list ends the call without touching the callback.
        if (infoFlowEntitiesList != null && !infoFlowEntitiesList.isEmpty()) {
            List<NewsEntity> infoFlowMediationList = new ArrayList<>();
            for (InfoFlowEntity infoFlowEntity : infoFlowEntitiesList) {
                NewsEntity newsEntity = new NewsEntity();
                newsEntity.setAds_id(infoFlowEntity.getAds_id());
                newsEntity.setAds_type(infoFlowEntity.getAds_type());
                newsEntity.setBackground_color(infoFlowEntity.getBackground_color());
                infoFlowMediationList.add(newsEntity);
            }


            Context contextActivity = context;


            // PreferenceManager needs a Context to read the counters, so a null context ends the
            // call without any callback.
            if (contextActivity == null) {
                return;
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextActivity);
            // The count key is "app_ad_show_count" plus AdsNewUtils' cache key, so a new cache key
            // starts from a count of 0. The same key is written in addAppsFlyerPoint.
            int showCout = ConfigUtil.getInt(sharedPreferences,
                    "app_ad_show_count" + AdsNewUtils.getInstance().getCacheKey(), 0);
            // Example: with a max count of 3, a stored count of 3 fails here with the limit
            // message, and no ad is requested.
            if (showCout >= AdsNewUtils.getInstance().getShowInterstitialMaxCount()) {//超过当天弹出次数
                adLoadCallBack.adLoadFail("超过当天弹出限制");
                return;
            }

            //缓存调取的入口，不看时间
            if (isCache) {
                loadMediationAds(infoFlowMediationList, context, true, mode, adLoadCallBack);
            } else {//需要判断广告时间间隔
                // A stored time of 0 is the default and means no display has been recorded yet, so
                // the interval check is skipped.
                long preShowTime = ConfigUtil.getLong(sharedPreferences, "app_ad_show_time", 0);
                long currentTime = System.currentTimeMillis();
                if (preShowTime == 0) {
                    loadMediationAds(infoFlowMediationList, context, false, mode, adLoadCallBack);

                } else {
                    // The config interval is multiplied by 1000 to compare against milliseconds.
                    // Example: with an interval of 60, a last show 45 s ago gives 45000 < 60000,
                    // so the call fails with an empty message. A last show 61 s ago loads.
                    if ((currentTime - preShowTime) < AdsNewUtils.getInstance().getShowInterstitialTime() * 1000) {
                        adLoadCallBack.adLoadFail("");
                        return;
                    } else {
                        loadMediationAds(infoFlowMediationList, context, false, mode, adLoadCallBack);
                    }
                }


            }

        }
    }

    /**
     * @param infoFlowMediationList 中介广告数组
     */
    private void loadMediationAds(final List<NewsEntity> infoFlowMediationList, final Context context, boolean isCache, String cacheKeyModel
            , final AdLoadCallBack adLoadCallBack) {
        // Tries the head of the list. On failure the head is removed and the method calls itself
        // with the rest. Entries are therefore tried one at a time, each after the previous
        // failure callback. An empty list returns silently.
        if (infoFlowMediationList.isEmpty()) {
            return;
        }


        // Example: for [google A, facebook B], A is tried first. If A fails, it is dropped and B
        // is tried. If B also fails, the list is empty and the caller gets B's error message.
        final NewsEntity newsEntity = infoFlowMediationList.get(0);//取第一条数据的id，根据id进行加载广告

        // A null head or an empty id returns here without trying later entries and without calling
        // back. A type other than google or facebook also stops the chain, because
        // showSnippetInterstitial returns without calling back.
        if (newsEntity != null && !TextUtils.isEmpty(newsEntity.getAds_id())) {


            // The wrapper callback lets failures move on to the next entry, while success and
            // close pass straight through to the caller's callback.
            showSnippetInterstitial(context, newsEntity.getAds_type(), newsEntity.getAds_id(), isCache, cacheKeyModel, new AdLoadCallBack() {
                @Override
                public void adLoadSuccess() {
                    if (adLoadCallBack != null) {
                        adLoadCallBack.adLoadSuccess();
                    }
                }

                @Override
                public void adLoadFail(String errorMsg) {

                    if (!infoFlowMediationList.isEmpty()) {
                        // Drops the entry that just failed. The list is the same object across
                        // every retry, so this removal is what moves the chain forward.
                        infoFlowMediationList.remove(0);
                    }
                    if (!infoFlowMediationList.isEmpty()) {
                        loadMediationAds(infoFlowMediationList, context, isCache, cacheKeyModel, adLoadCallBack);

                    } else {
                        if (adLoadCallBack != null) {
                            adLoadCallBack.adLoadFail(errorMsg);
                        }
                    }

                }

                @Override
                public void adClose() {
                    if (adLoadCallBack != null) {
                        JLog.e("插屏广告--- 回调--收到关闭");
                        adLoadCallBack.adClose();
                    }

                }


            });
        }


    }

    /**
     * Routes by network name. An empty type or id returns without any callback.
     */
    private void showSnippetInterstitial(Context context, String type, final String adsId, boolean mIsCache, final String cacheKeyModel
            , final AdLoadCallBack adLoadCallBack) {

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(adsId)) {
            return;
        }
        switch (type) {
            case "google":
                showGoogleInterstitial(context, mIsCache, adsId, cacheKeyModel, adLoadCallBack);
                break;
            case "facebook":
                showFacebookInterstitial(context, mIsCache, adsId, cacheKeyModel, adLoadCallBack);
                break;
            default:
                break;
        }
    }


    /**
     * A new InterstitialAd is built on each call, and its listener is attached before the code
     * decides to load or show. When an ad is already stored for the key on a non-cache call, the
     * stored ad is shown and this new object is never loaded.
     */
    private void showFacebookInterstitial(Context context, boolean mIsCache, final String adsId, final String cacheKeyModel
            , final AdLoadCallBack adLoadCallBack) {
        try {
            final InterstitialAd interstitialAd = new InterstitialAd(context, adsId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                    // The display callback is where Facebook shows are counted and timestamped.
                    // These are the values that the count and interval checks read.
                    addAppsFlyerPoint("facebook", context);
                    showLog(cacheKeyModel + " Facebook显示成功", mIsCache);

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Destroys the ad and drops its map entry, so hasCache reports false and the
                    // next request loads a fresh ad.
                    interstitialAd.destroy();
                    setFaceBookCacheNull(cacheKeyModel);//广告关闭的时候调用
                    adLoadCallBack.adClose();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    adLoadCallBack.adLoadFail(adError.getErrorMessage());
                    showLog(cacheKeyModel + " Facebook加载失败" + adError.getErrorMessage(), mIsCache);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is stored before calling back, so code inside adLoadSuccess already
                    // sees hasCache return true for this key.
                    faceBookInterstitialMap.put(cacheKeyModel, interstitialAd);
                    adLoadCallBack.adLoadSuccess();
                    // For the launch moment, a bus event is also posted so listeners know a launch
                    // ad is ready.
                    if (cacheKeyModel.equals(AdInterstitialUtils.CACHE_MODULE_LAUNCH)) {
                        notificationLaunchAd();
                    }
                    showLog(cacheKeyModel + " Facebook加载成功", mIsCache);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    clickPointEvent(cacheKeyModel, "facebook");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });


            //如果是只是进行缓存广告，就只是加载广告不进行显示
            if (mIsCache) {
                showLog(cacheKeyModel + " FaceBook 开始load", mIsCache);
                interstitialAd.loadAd();
            } else {
                // With nothing stored, a non-cache call only loads the ad. onAdLoaded stores it
                // and reports success, and a later show call is needed to display it.
                if (faceBookInterstitialMap != null && faceBookInterstitialMap.get(cacheKeyModel) != null) {
                    faceBookInterstitialMap.get(cacheKeyModel).show();
                } else {
                    showLog(cacheKeyModel + " FaceBook 开始load", mIsCache);
                    interstitialAd.loadAd();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the Facebook path, the load-or-show decision is made first and the listener is set
     * afterwards. On a non-cache call with a stored ad, the stored ad is shown and this new object
     * is not loaded.
     */
    private void showGoogleInterstitial(final Context context, boolean mIsCache, final String adsId
            , final String cacheKeyModel, final AdLoadCallBack adLoadCallBack) {
        try {
            final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(adsId);


            if (mIsCache) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                showLog(cacheKeyModel + " Google 开始load", mIsCache);
            } else {
                if (googleInterstitialMap != null && googleInterstitialMap.get(cacheKeyModel) != null) {
                    googleInterstitialMap.get(cacheKeyModel).show();
                } else {
                    if (!mInterstitialAd.isLoaded()) {
                        showLog(cacheKeyModel + " Google 开始load", mIsCache);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
            }

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The failure message is "error" plus the SDK's integer code. For example,
                    // code 3 gives "error3".
                    adLoadCallBack.adLoadFail("error" + i);
                    showLog(cacheKeyModel + " Google加载失败" + i, mIsCache);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // As in the Facebook path, the ad is stored before adLoadSuccess so the key
                    // counts as cached inside that callback.
                    googleInterstitialMap.put(cacheKeyModel, mInterstitialAd);
                    adLoadCallBack.adLoadSuccess();
                    if (cacheKeyModel.equals(AdInterstitialUtils.CACHE_MODULE_LAUNCH)) {
                        notificationLaunchAd();
                    }
                    showLog(cacheKeyModel + " Google加载成功", mIsCache);

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Removing the entry on close means each stored Google ad is shown at most
                    // once through this class.
                    setGoogleCacheNull(cacheKeyModel);//广告关闭的时候调用
                    adLoadCallBack.adClose();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // For Google, the open event is where the show count and last show time are
                    // updated.
                    addAppsFlyerPoint("google", context);
                    showLog(cacheKeyModel + " 插屏广告Google显示成功", mIsCache);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    clickPointEvent(cacheKeyModel, "google");
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a moment key to its analytics point name, which matches the config entry name. Example:
     * "tab_switch" becomes "interstitial_switch_tab". An unknown key sends an empty name along
     * with the network type.
     */
    private void clickPointEvent(String cacheKeyModel, String type) {
        String pointName = "";
        switch (cacheKeyModel) {
            case CACHE_MODULE_LAUNCH:
                pointName = "interstitial_open_app";

                break;
            case CACHE_MODULE_AWAKE:
                pointName = "interstitial_evoke_app";


                break;
            case CACHE_MODULE_TAB:
                pointName = "interstitial_switch_tab";


                break;
            case CACHE_MODULE_MALL:
                pointName = "interstitial_enter_mall";


                break;
            default:
                break;
        }
        ShenCePointUtils.sendAdClickShenCePoint(pointName, type);
    }

    /**
     * Posts EVENT_LOAD_LAUNCH_AD_SUCCESS with an empty payload on the shared bus. It is called
     * only when a launch-moment ad loads.
     */
    private void notificationLaunchAd() {
        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_LOAD_LAUNCH_AD_SUCCESS, ""));
    }


    /**
     * Removes the entry through the iterator, since removing from the map directly during
     * iteration would throw ConcurrentModificationException. HashMap keys are unique, so at most
     * one entry goes.
     */
    private void setGoogleCacheNull(String cacheKeyModel) {//广告关闭的时候调用
        if (googleInterstitialMap != null) {
            Iterator<Map.Entry<String, com.google.android.gms.ads.InterstitialAd>> entrys = googleInterstitialMap.entrySet().iterator();
            while (entrys.hasNext()) {
                if (entrys.next().getKey().equals(cacheKeyModel)) {
                    entrys.remove();
                }
            }
        }
    }

    /**
     * Facebook counterpart of setGoogleCacheNull, called from onInterstitialDismissed.
     */
    private void setFaceBookCacheNull(String cacheKeyModel) {//广告关闭的时候调用

        if (faceBookInterstitialMap != null) {
            Iterator<Map.Entry<String, InterstitialAd>> entrys = faceBookInterstitialMap.entrySet().iterator();
            while (entrys.hasNext()) {
                if (entrys.next().getKey().equals(cacheKeyModel)) {
                    entrys.remove();
                }
            }
        }
    }


    /**
     * 打印出当前已经缓存广告的键值，用于调试
     */
    public void logAllAdsCacheInfo() {
        if (googleInterstitialMap != null) {
            Iterator<Map.Entry<String, com.google.android.gms.ads.InterstitialAd>> entrys = googleInterstitialMap.entrySet().iterator();
            while (entrys.hasNext()) {
                JLog.e("插屏----google" + entrys.next().getKey());
            }
        }
        if (faceBookInterstitialMap != null) {
            Iterator<Map.Entry<String, InterstitialAd>> entrys = faceBookInterstitialMap.entrySet().iterator();
            while (entrys.hasNext()) {
                JLog.e("插屏----facebook" + entrys.next().getKey());
            }
        }
    }

    /**
     * Google is checked first. If it holds nothing for the key, the result is whether Facebook
     * holds an ad. Both maps are created at declaration and never reassigned here, so the null
     * branches are not reached.
     */
    public boolean hasCache(String cacheKeyModel) {

        if (googleInterstitialMap != null && googleInterstitialMap.get(cacheKeyModel) != null) {
            return true;
        } else if (faceBookInterstitialMap != null) {
            return faceBookInterstitialMap.get(cacheKeyModel) != null ? true : false;
        } else {
            return false;
        }
    }

    /*
    展示有缓存的插屏广告
     */
    public boolean showCacheInterstitial(Context context, String cacheKeyModel) {

        printDebugLog("广告显示规则最大显示次数 " + AdsNewUtils.getInstance().getShowInterstitialMaxCount()
                + "广告间隔时间  " + AdsNewUtils.getInstance().getShowInterstitialTime()
        );
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int showCount = ConfigUtil.getInt(sharedPreferences, "app_ad_show_count" + AdsNewUtils.getInstance().getCacheKey(), 0);
        printDebugLog("广告显示规则---当前已经显示"
                + showCount + "当前的keyapp_ad_show_count测试" + AdsNewUtils.getInstance().getCacheKey());

        if (showCount >= AdsNewUtils.getInstance().getShowInterstitialMaxCount()) {
            return false;
        }

        long preShowTime = ConfigUtil.getLong(sharedPreferences, "app_ad_show_time", 0);
        long currentTime = System.currentTimeMillis();
        printDebugLog("广告显示规则---上一次显示" + TimeUtil.getTimeStr(preShowTime) + "当前时间" + TimeUtil.getTimeStr(currentTime));
        // Example: with an interval of 30, a last show 20 s ago gives 20000 < 30000, so it returns
        // false. A stored time of 0 never blocks.
        if (preShowTime != 0 && (currentTime - preShowTime) < AdsNewUtils.getInstance().getShowInterstitialTime() * 1000) {
            return false;
        }


        /*
         *展示缓存
         */

        if (googleInterstitialMap != null && googleInterstitialMap.get(cacheKeyModel) != null) {
            googleInterstitialMap.get(cacheKeyModel).show();
        } else {
            if (faceBookInterstitialMap != null && faceBookInterstitialMap.get(cacheKeyModel) != null) {
                faceBookInterstitialMap.get(cacheKeyModel).show();
            }
        }

        return true;

    }

    /*
     *判断是否可以展示有缓存的插屏广告
     */
    public boolean canShowCacheInterstitial(Context context, String cacheKeyModel) {
        printDebugLog("广告显示规则最大显示次数 " + AdsNewUtils.getInstance().getShowInterstitialMaxCount()
                + "广告间隔时间  " + AdsNewUtils.getInstance().getShowInterstitialTime()
        );
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int showCount = ConfigUtil.getInt(sharedPreferences, "app_ad_show_count" + AdsNewUtils.getInstance().getCacheKey(), 0);
        printDebugLog("广告显示规则---当前已经显示"
                + showCount + "当前的keyapp_ad_show_count测试" + AdsNewUtils.getInstance().getCacheKey());

        if (showCount >= AdsNewUtils.getInstance().getShowInterstitialMaxCount()) {
            return false;
        }

        long preShowTime = ConfigUtil.getLong(sharedPreferences, "app_ad_show_time", 0);
        long currentTime = System.currentTimeMillis();
        printDebugLog("广告显示规则---上一次显示" + TimeUtil.getTimeStr(preShowTime) + "当前时间" + TimeUtil.getTimeStr(currentTime));
        if (preShowTime == 0 || (currentTime - preShowTime) >= AdsNewUtils.getInstance().getShowInterstitialTime() * 1000) {
            return true;

        }

        return false;


    }


    /**
     * 增加广告展示次数的埋点
     */
    private void addAppsFlyerPoint(String type, Context context) {
        try {
            printDebugLog("广告显示规则---" + type + "显示成功" + TimeUtil.getTimeStr(System.currentTimeMillis()) + "cachekeyapp_ad_show_count");
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            int showCount = ConfigUtil.getInt(sharedPreferences, "app_ad_show_count" + AdsNewUtils.getInstance().getCacheKey(), 0);
            ConfigUtil.saveInt(sharedPreferences, "app_ad_show_count" + AdsNewUtils.getInstance().getCacheKey(), showCount + 1);

            long dataTime = System.currentTimeMillis();
            ConfigUtil.saveLong(sharedPreferences, "app_ad_show_time", dataTime);
            printDebugLog("广告显示规则---记录当前时间" + TimeUtil.getTimeStr(dataTime));
            // Each display logs a general af_ad_view event to AppsFlyer, plus a per-network view
            // event for facebook or google.
            AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
            switch (type) {
                case "facebook":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_facebook_view");
                    break;
                case "google":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_view");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printDebugLog(String log) {
    }

    public void onDestroy() {

    }

    private void showLog(String log, boolean mIsCache) {
    }


}
