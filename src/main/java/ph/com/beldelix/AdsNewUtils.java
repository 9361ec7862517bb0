/*
 * Parses the "adsInfoNew" config string once per instance into an Ads object, then exposes its
 * sections through getters that guard against null. When the config is empty or fails to parse,
 * each getter falls back to null, an empty string, a new empty list or a fixed default number, so
 * callers never touch the Ads object directly. getInstance builds the instance lazily.
 * resetAdsInfo replaces it with a new instance that re-reads the config, so later getInstance
 * calls see the fresh values.
 */
package ph.com.beldelix;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ph.com.landerix.AdInterstitialReadArticle;
import ph.com.landerix.AdSplashevokeApp;
import ph.com.landerix.wemedia.Ads;
import ph.com.landerix.wemedia.AdsInfoFlow;
import ph.com.landerix.wemedia.AdsInterstitial;
import ph.com.landerix.wemedia.AdsLuckChestReward;
import ph.com.landerix.wemedia.AdsLuckyCheckIn;
import ph.com.landerix.wemedia.AdsLuckyChest;
import ph.com.landerix.wemedia.AdsLuckySpin;
import ph.com.landerix.wemedia.AdsMediation;
import ph.com.landerix.wemedia.AdsReadArticle;
import ph.com.landerix.wemedia.AdsReadReward;
import ph.com.landerix.wemedia.AdsSignInReward;
import ph.com.landerix.wemedia.AdsSnippetMall;
import ph.com.landerix.wemedia.AdsSnippetMallRedeem;
import ph.com.landerix.wemedia.AdsSnippetTaskCenter;
import ph.com.landerix.wemedia.ContentRecommendEntity;
import ph.com.landerix.wemedia.InfoEntity;
import ph.com.landerix.wemedia.InfoFlowEntity;

public class AdsNewUtils {
    /**
     * Replaced on reset; a reference obtained earlier still holds the old instance and therefore
     * the old config.
     */
    private static AdsNewUtils instance;
    /**
     * Stays null when the config string is empty or Gson throws while parsing; every getter checks
     * for this.
     */
    private Ads ads;

    private AdsNewUtils() {
        String adsJsonStr = ConfigUtil.getString("adsInfoNew");
        if (!TextUtils.isEmpty(adsJsonStr)) {
            try {
                // A parse failure only prints the stack trace, leaving ads null so all getters
                // return their fallbacks.
                ads = new Gson().fromJson(adsJsonStr, Ads.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置数据
     */
    public void resetAdsInfo() {
        // Although this is an instance method, it replaces the static instance; the object it is
        // called on keeps its old ads.
        if (instance != null) {
            instance = null;
        }
        instance = new AdsNewUtils();
    }

    public static AdsNewUtils getInstance() {
        // The unsynchronized first check skips locking once the instance exists; the second check
        // inside the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (AdsNewUtils.class) {
                if (instance == null) {
                    instance = new AdsNewUtils();
                }
            }
        }
        return instance;
    }

    //信息流广告第一套配置
    public AdsInfoFlow getAdsInfoFlow() {
        if (ads != null) {
            return ads.getInfoFlow();
        }
        return null;
    }

    //信息流广告第二套配置
    public AdsInfoFlow getAdsInfoFlow2() {
        if (ads != null) {
            return ads.getInfoFlow2();
        }
        return null;
    }

    //公共方法
//    type(String)： facebook | google
    public String getAdsType(AdsInfoFlow adsInfoFlow) {
        // A missing flow config yields an empty type rather than null and is logged with an empty
        // tag.
        if (adsInfoFlow != null) {
            return adsInfoFlow.getAdsType();
        }
        Log.d("", "缓存Id 空");
        return "";
    }

    //id(String): 各个广告各自平台的对应广告ID facebook |google广告ID
    public String getAdsId(AdsInfoFlow adsInfoFlow) {
        if (adsInfoFlow != null) {
            return adsInfoFlow.getAdsId();
        }
        Log.d("", "缓存Id 空");
        return "";
    }

    public String getAdsBtnText(AdsInfoFlow adsInfoFlow) {
        if (adsInfoFlow != null) {
            return adsInfoFlow.getAdsButton();
        }
        return "";
    }

    //google广告AppID
    public String getGoogleAppId() {
        if (ads != null) {
            return ads.getGoogleAppId();
        }
        return "";
    }

    //信息流广告 标题背景色， 仅自有广告使用
    public String getAdsBackgroundColor(AdsInfoFlow adsInfoFlow) {
        // The value comes from the given info-flow configuration.
        if (adsInfoFlow != null) {
            return adsInfoFlow.getBackgroundColor();
        }
        return "";
    }

    //点告AppId
    public String getDapAdAppId() {
        try {
            if (ads != null) {
                return ads.getDapAppId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //自建平台广告AppId
    public String getSelfAppId() {
        if (ads != null) {
            return ads.getSelfAppId();
        }
        return "";
    }

    //开屏广告Id
    public String getOpenScreenAdId() {
        // Both the Ads object and its open-screen section must exist; otherwise the id is an empty
        // string.
        if (ads != null && ads.getOpenScreen() != null) {
            return ads.getOpenScreen().getAdId();
        }
        return "";
    }

    /**
     * The three open-screen checks compare the same type against different literals, so at most
     * one is true. A missing section or any other type makes all three false.
     */
    public boolean showSelfOpenScreenAd() {
        return ads != null && ads.getOpenScreen() != null && "self".equals(ads.getOpenScreen().getAdType());
    }

    public boolean showGoogleOpenScreenAd() {
        return ads != null && ads.getOpenScreen() != null && "google".equals(ads.getOpenScreen().getAdType());
    }

    public boolean showFaceBookOpenScreenAd() {
        return ads != null && ads.getOpenScreen() != null && "facebook".equals(ads.getOpenScreen().getAdType());
    }

    //Gen字符串
    public String buildJsonStr(String pid) {
        try {
            JSONObject json = new JSONObject();
            json.put("pid", pid);
            JSONArray native1 = new JSONArray();
            native1.put(json);
            JSONObject json1 = new JSONObject();
            json1.put("native", native1);
            return json1.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public AdsMediation getMediation() {
        if (ads != null) {
            return ads.getAdsMediation();
        }
        return null;
    }

    /***
     * ++++++++++++新闻+++++++++++
     */
    public List<InfoFlowEntity> getSnippetMallMediation() {
        // Each of these mediation getters returns the section's own list, or a new unshared empty
        // list when Ads or its mediation section is absent.
        if (getMediation() != null) {
            return getMediation().getSnippet_mall();
        }
        return new ArrayList<InfoFlowEntity>();
    }

    public List<InfoFlowEntity> getTaskCenterMediation() {
        if (getMediation() != null) {
            return getMediation().getTask_center();
        }
        return new ArrayList<InfoFlowEntity>();
    }

    public List<InfoFlowEntity> getContentParagraphsMediation() {
        if (getMediation() != null) {
            return getMediation().getContent_paragraphs();
        }
        return new ArrayList<InfoFlowEntity>();
    }

    //新闻第二套信息流广告
    public List<InfoFlowEntity> getInFoFlowMediation2() {
        if (getMediation() != null) {
            return getMediation().getInfo_flow2();
        }
        return new ArrayList<InfoFlowEntity>();
    }

    //新闻第一套信息流广告
    public List<InfoFlowEntity> getInFoFlowMediation() {
        if (getMediation() != null) {
            return getMediation().getInfo_flow();
        }
        return new ArrayList<InfoFlowEntity>();
    }

    //新闻Info插入
    public List<InfoEntity> getInfoMediation() {
        if (getMediation() != null) {
            return getMediation().getInfo();
        }
        return new ArrayList<InfoEntity>();
    }

    //新闻 相关新闻中插入
    public List<ContentRecommendEntity> getRecommendMediation() {
        if (getMediation() != null) {
            return getMediation().getContent_recommend();
        }
        return new ArrayList<ContentRecommendEntity>();
    }

    //自建广告 广告方名称
    public String getAdvertiseName(AdsInfoFlow adsInfoFlow) {
        if (adsInfoFlow != null) {
            // Name and icon are returned only for flows of type "self"; any other type gives an
            // empty string.
            if ("self".equals(adsInfoFlow.getAdsType())) {
                return adsInfoFlow.getAdvertiseName();
            }
        }
        return "";
    }

    //自建广告 广告方图标
    public String getAdvertiseIcon(AdsInfoFlow adsInfoFlow) {
        if (adsInfoFlow != null) {
            if ("self".equals(adsInfoFlow.getAdsType())) {
                return adsInfoFlow.getAdvertiseIcon();
            }
        }
        return "";
    }

    //自动刷新广告 时间
    public int autoRefreshAdTime() {
        if (ads != null) {
            // Only positive values are passed through. For example, a configured -5 or 0 both come
            // back as 0, the same as when no config exists.
            if (ads.getAdsRefuseTime() > 0) {
                return ads.getAdsRefuseTime();
            }
        }
        return 0;
    }

    /***
     * ++++++++++++Games+++++++++++
     */
    //Snippet Mall
    public AdsSnippetMallRedeem getAdsSnippetMall() {
        if (ads != null) {
            return ads.getAdsSnippetMallRedeem();
        }
        return null;
    }

    //Snippet Mall 抽奖
    public AdsLuckySpin getAdsLuckySpin() {
        if (ads != null) {
            return ads.getAdsLuckySpin();
        }
        return null;
    }

    //Snippet Mall 宝箱
    public AdsLuckyChest getAdsLuckyChest() {
        if (ads != null) {
            return ads.getAdsLuckyChest();
        }
        return null;
    }

    //Snippet Mall 签到
    public AdsLuckyCheckIn getAdsLuckyCheckIn() {
        if (ads != null) {
            return ads.getAdsLuckyCheckIn();
        }
        return null;
    }

    //信息流显示位置配置
    public String getAdsLocation(AdsInfoFlow adsInfoFlow) {
        if (adsInfoFlow != null) {
            return adsInfoFlow.getAdsLocation();
        }
        return "";
    }


    //全屏广告配置
    public AdsInterstitial getAdsInterstitial() {
        if (ads != null) {
            return ads.getAdsInterstitial();
        }
        return null;
    }

    /**
     * Falls back to 1000 when the interstitial section is absent.
     */
    public int getShowInterstitialMaxCount() {
        if (getAdsInterstitial() != null) {
            return getAdsInterstitial().getMax_show();
        }
        return 1000;
    }

    /**
     * Falls back to 30 when the interstitial section is absent.
     */
    public int getShowInterstitialTime() {
        if (getAdsInterstitial() != null) {
            return getAdsInterstitial().getInterval_time();
        }
        return 30;
    }

    //是否展示开屏插屏广告
    public boolean showInterstitialLaunchAppAd() {
        // True only when the interstitial section and its open-app subsection exist and ads_open
        // is nonzero. The last check reads through getInstance(), the current singleton.
        return getAdsInterstitial() != null && getAdsInterstitial().getInterstitial_open_app() != null && getInstance().getAdsInterstitial().getInterstitial_open_app().getAds_open() != 0;
    }

    public String getCacheKey() {
        if (getAdsInterstitial() != null) {
            return getAdsInterstitial().getCache_key();
        }
        // Without an interstitial section, the key comes from TimeUtil.getTodayStr().
        return TimeUtil.getTodayStr();
    }

    //Snippet mall Task center H5
    public AdsSnippetTaskCenter getAdsSnippetTaskCenterH5() {
        if (ads != null) {
            return ads.getAdsSnippetTaskCenter();
        }
        return null;
    }

    //Snippet mall H5
    public AdsSnippetMall getAdsSnippetMallH5() {
        if (ads != null) {
            return ads.getAdsSnippetMall();
        }
        return null;
    }

    //金币宝箱奖励
    public AdsLuckChestReward getAdsLuckChestReward() {
        return ads != null ? ads.getAdsLuckChestReward() : null;
    }

    //金币签到奖励
    public AdsSignInReward getAdsSignInReward() {
        return ads != null ? ads.getAdsSignInReward() : null;
    }

    //金币阅读奖励
    public AdsReadReward getAdsReadReward() {
        return ads != null ? ads.getAdsReadReward() : null;
    }

    //金币看点击广告奖励
    public AdsReadArticle getAdsReadArticle() {
        return ads != null ? ads.getAdsReadArticle() : null;
    }

    //SnippetMall is open
    public boolean snippetMallH5AdIsOpen() {
        // Each "is open" check means the section exists and carries a non-empty ads id; a section
        // with an empty id counts as closed.
        return getAdsSnippetMallH5() != null && !TextUtils.isEmpty(getAdsSnippetMallH5().getAdsId());
    }

    //luckChestReward is open
    public boolean luckChestRewardIsOpen() {
        return getAdsLuckChestReward() != null && !TextUtils.isEmpty(getAdsLuckChestReward().getAdsId());
    }

    //ReadArticle is open
    public boolean readArticleIsOpen() {
        return getAdsReadArticle() != null && !TextUtils.isEmpty(getAdsReadArticle().getAdsId());
    }

    //ReadReward is open
    public boolean readRewardIsOpen() {
        return getAdsReadReward() != null && !TextUtils.isEmpty(getAdsReadReward().getAdsId());
    }

    //SignInReward is open
    public boolean signInRewardIsOpen() {
        return getAdsSignInReward() != null && !TextUtils.isEmpty(getAdsSignInReward().getAdsId());
    }

    //Snippet Mall h5
    public boolean snippetTaskCenterH5AdIsOpen() {
        return getAdsSnippetTaskCenterH5() != null && !TextUtils.isEmpty(getAdsSnippetTaskCenterH5().getAdsId());
    }

    /**
     * 内容推荐模块中的自建广告点击整条开关 0 不能点击热区 1 热区可点击
     */
    public boolean recommendAdCanClickFullView() {
        // Any nonzero value, not only 1, makes the whole view clickable; a missing config gives
        // false.
        return ads != null && ads.getAd_content_recommend_click_area_enable() != 0;
    }

    public boolean showMtgAdChoice() {
        // Only the exact string "1" enables it; "0", null or any other value gives false.
        return ads != null && "1".equals(ads.getMintegral_adchoice_is_show());
    }

    //判断新app是否和旧App共存 1是与旧app共存，0是不共存
    public boolean evokeAppIsCoExist() {
        // Only the exact string "1" means the two apps coexist; a missing config gives false.
        return ads != null && "1".equals(ads.getEvokeAppIsCoexist());
    }

    //看点击广告插屏广告
    public AdInterstitialReadArticle getAdInterstitialReadArticle() {
        return ads != null ? ads.getAdInterstitialReadArticle() : null;
    }

    public int getInterstitialReadArticleTimes() {
        // Defaults to 3 without config, while the max-show count below defaults to 0.
        return ads != null ? ads.getInterstitialReadArticleTimes() : 3;
    }

    public int getInterstitialReadArticleMaxShow() {
        return ads != null ? ads.getInterstitialReadArticleMaxShow() : 0;
    }

    public int getReadRewardClickPlusTime() {
        return ads != null ? ads.getReadRewardClickPlusTime() : 0;
    }

    public AdSplashevokeApp getSplashEvokeApp() {
        return ads != null ? ads.getAdSplashevokeApp() : null;
    }

    public int getInterstitialOpenAppWaitingTime() {
        // The configured value is multiplied by 1000. For example, a config of 5 gives 5000, and
        // the default 3000 matches a config of 3.
        return ads != null ? ads.getInterstitialOpenAppWaitingTime() * 1000 : 3000;
    }

    public int getRewardLuckyChestTimes() {
        return ads != null ? ads.getReward_lucky_chest_times() : 0;
    }
}
