/*
 * Maps the ads configuration object onto Java fields through Gson @SerializedName keys, one field
 * per ad placement or setting. Most placements parse into their own type from this package.
 * splash_evoke_app and interstitial_read_article use types from the parent ph.com.landerix
 * package. If a key is absent, Gson leaves the field at its Java default: null for objects and
 * strings, 0 for ints. No getter here substitutes a fallback, so callers must handle null
 * placements and cannot tell a 0 from a missing key. Field order in the class does not matter,
 * because Gson matches by name.
 */
package ph.com.landerix.wemedia;

import com.google.gson.annotations.SerializedName;

import ph.com.landerix.AdInterstitialReadArticle;
import ph.com.landerix.AdSplashevokeApp;

public class Ads {
  /**
   * self_app_id, google_app_id and dap_app_id are three separate string IDs, read as given and
   * never checked here.
   */
  @SerializedName("self_app_id")
  private String selfAppId;

  @SerializedName("google_app_id")
  private String googleAppId;

  public AdsOpenScreen getOpenScreen() {
    return openScreen;
  }

  public void setOpenScreen(AdsOpenScreen openScreen) {
    this.openScreen = openScreen;
  }

  public AdsInfoFlow getInfoFlow() {
    return infoFlow;
  }

  public void setInfoFlow(AdsInfoFlow infoFlow) {
    this.infoFlow = infoFlow;
  }

  /**
   * The trailing note marks this as the app's open-screen (splash) placement.
   */
  @SerializedName("open_screen")  //应用开屏
  private AdsOpenScreen openScreen;
  /**
   * Declared here among unrelated placements; its getter and setter come much later, next to the
   * other app IDs.
   */
  @SerializedName("dap_app_id")
  private String dapAppId;
  /**
   * splash_evoke_app and interstitial_read_article are parsed into types from ph.com.landerix, not
   * from this package.
   */
  @SerializedName("splash_evoke_app")
  private AdSplashevokeApp adSplashevokeApp;

  public void setAdsInit(AdsInit adsInit) {
    this.adsInit = adsInit;
  }

  public AdsInit getAdsInit() {
    return adsInit;
  }

  /**
   * The int settings interstitial_read_article_times and interstitial_read_article_max_show are
   * separate top-level keys of this object, not fields inside this nested type.
   */
  @SerializedName("interstitial_read_article")
  private AdInterstitialReadArticle adInterstitialReadArticle;

  /**
   * info_flow and info_flow_2 both parse into AdsInfoFlow. So the null-to-empty fallbacks of its
   * getAdsType and getAdsId apply to both.
   */
  @SerializedName("info_flow")
  private AdsInfoFlow infoFlow;

  public AdsSignInReward getAdsSignInReward() {
    return adsSignInReward;
  }

  public void setAdsSignInReward(AdsSignInReward adsSignInReward) {
    this.adsSignInReward = adsSignInReward;
  }

  /**
   * sign_in_reward, read_reward and lucky_chest_reward each parse into their own type, separate
   * from the sign_in, lucky_chest and lucky_spin placements below.
   */
  @SerializedName("sign_in_reward")
  private AdsSignInReward adsSignInReward;

  /**
   * The Java type is AdsLuckChestReward while the placement below uses AdsLuckyChest. These are
   * two distinct types fed by two distinct keys.
   */
  @SerializedName("lucky_chest_reward")
  private AdsLuckChestReward adsLuckChestReward;

  public AdsLuckChestReward getAdsLuckChestReward() {
    return adsLuckChestReward;
  }

  public void setAdsLuckChestReward(AdsLuckChestReward adsLuckChestReward) {
    this.adsLuckChestReward = adsLuckChestReward;
  }

  public AdsReadReward getAdsReadReward() {
    return adsReadReward;
  }

  public void setAdsReadReward(AdsReadReward adsReadReward) {
    this.adsReadReward = adsReadReward;
  }

  @SerializedName("read_reward")
  private AdsReadReward adsReadReward;

  @SerializedName("read_article")
  private AdsReadArticle adsReadArticle;

  //插屏
  @SerializedName("interstitial")
  private AdsInterstitial adsInterstitial;
  @SerializedName("lucky_spin")
  private AdsLuckySpin adsLuckySpin;
  @SerializedName("lucky_chest")
  private AdsLuckyChest adsLuckyChest;

  /**
   * The key is spelled snippetmall_redeem, with no underscore inside snippetmall, while the mall
   * key further down is snippet_mall. Each must match the JSON exactly to be filled.
   */
  @SerializedName("snippetmall_redeem")
  private AdsSnippetMallRedeem adsSnippetMallRedeem;

  public AdsLuckyCheckIn getAdsLuckyCheckIn() {
    return adsLuckyCheckIn;
  }

  public void setAdsLuckyCheckIn(AdsLuckyCheckIn adsLuckyCheckIn) {
    this.adsLuckyCheckIn = adsLuckyCheckIn;
  }

  //每日签到
  @SerializedName("sign_in")
  private AdsLuckyCheckIn adsLuckyCheckIn;

  @SerializedName("info_flow_2")
  private AdsInfoFlow infoFlow2;

  /**
   * 解除时间
   */
  @SerializedName("auto_refuse_time")
  private int adsRefuseTime;

  //商城-内页广告
  @SerializedName("snippet_mall")
  private AdsSnippetMall adsSnippetMall;
  /**
   * task_center fills AdsSnippetTaskCenter, which is a different type from the AdsSnippetMall used
   * for snippet_mall.
   */
  @SerializedName("task_center")
  private AdsSnippetTaskCenter adsSnippetTaskCenter;

  public int getReward_lucky_chest_times() {
    return reward_lucky_chest_times;
  }

  public void setReward_lucky_chest_times(int reward_lucky_chest_times) {
    this.reward_lucky_chest_times = reward_lucky_chest_times;
  }

  private int reward_lucky_chest_times;

  public int getReadRewardClickPlusTime() {
    return readRewardClickPlusTime;
  }

  public void setReadRewardClickPlusTime(int readRewardClickPlusTime) {
    this.readRewardClickPlusTime = readRewardClickPlusTime;
  }

  /**
   * An absent read_reward_click_plus_time reads 0, the same as an explicit zero.
   */
  @SerializedName("read_reward_click_plus_time")
  private int readRewardClickPlusTime;

  @SerializedName("mediation")
  private AdsMediation adsMediation;

  /**
   * Like reward_lucky_chest_times, this field has no annotation, so its JSON key is the field name
   * itself.
   */
  private int ad_content_recommend_click_area_enable;

  /**
   * Held as a string rather than a boolean, and read by field name, so any value text is passed
   * through unchanged.
   */
  private String mintegral_adchoice_is_show;

  public void setMintegral_adchoice_is_show(String mintegral_adchoice_is_show) {
    this.mintegral_adchoice_is_show = mintegral_adchoice_is_show;
  }

  public String getMintegral_adchoice_is_show() {
    return mintegral_adchoice_is_show;
  }

  public String getEvokeAppIsCoexist() {
    return evokeAppIsCoexist;
  }

  public void setEvokeAppIsCoexist(String evokeAppIsCoexist) {
    this.evokeAppIsCoexist = evokeAppIsCoexist;
  }

  /**
   * Also a string flag, not a boolean; nothing here converts or checks it.
   */
  @SerializedName("evoke_app_is_coexist")
  private String evokeAppIsCoexist;

  //读文章插屏间隔进入阅读页次数
  @SerializedName("interstitial_read_article_times")
  private int interstitialReadArticleTimes;



  public int getInterstitialReadArticleTimes() {
    return interstitialReadArticleTimes;
  }

  public void setInterstitialReadArticleTimes(int interstitialReadArticleTimes) {
    this.interstitialReadArticleTimes = interstitialReadArticleTimes;
  }

  public int getInterstitialReadArticleMaxShow() {
    return interstitialReadArticleMaxShow;
  }

  public void setInterstitialReadArticleMaxShow(int interstitialReadArticleMaxShow) {
    this.interstitialReadArticleMaxShow = interstitialReadArticleMaxShow;
  }

  //读文章插屏最大展示次数
  @SerializedName("interstitial_read_article_max_show")
  private int interstitialReadArticleMaxShow;

  public void setAdInterstitialReadArticle(AdInterstitialReadArticle adInterstitialReadArticle) {
    this.adInterstitialReadArticle = adInterstitialReadArticle;
  }

  public AdInterstitialReadArticle getAdInterstitialReadArticle() {
    return adInterstitialReadArticle;
  }

  public void setAdSplashevokeApp(AdSplashevokeApp adSplashevokeApp) {
    this.adSplashevokeApp = adSplashevokeApp;
  }

  public AdSplashevokeApp getAdSplashevokeApp() {
    return adSplashevokeApp;
  }

  /**
   * Pairs with the interstitial_open_app_waiting_time key, an int that reads 0 when the key is
   * absent.
   */
  public void setInterstitialOpenAppWaitingTime(int interstitialOpenAppWaitingTime) {
    this.interstitialOpenAppWaitingTime = interstitialOpenAppWaitingTime;
  }

  public int getInterstitialOpenAppWaitingTime() {
    return interstitialOpenAppWaitingTime;
  }


  //唤醒app插屏广告时长
  @SerializedName("interstitial_open_app_waiting_time")
  private int interstitialOpenAppWaitingTime;

  public String getGoogleAppId() {
    return googleAppId;
  }

  public void setGoogleAppId(String googleAppId) {
    this.googleAppId = googleAppId;
  }

  public String getSelfAppId() {
    return selfAppId;
  }

  public void setSelfAppId(String selfAppId) {
    this.selfAppId = selfAppId;
  }

  public String getDapAppId() {
    return dapAppId;
  }

  public void setDapAppId(String dapAppId) {
    this.dapAppId = dapAppId;
  }

  public void setAdsMediation(AdsMediation adsMediation) {
    this.adsMediation = adsMediation;
  }

  public AdsMediation getAdsMediation() {
    return adsMediation;
  }

  public void setAdsRefuseTime(int adsRefuseTime) {
    this.adsRefuseTime = adsRefuseTime;
  }

  /**
   * Returns 0 both when auto_refuse_time is 0 and when the key is missing.
   */
  public int getAdsRefuseTime() {
    return adsRefuseTime;
  }

  public void setAdsSnippetMallRedeem(AdsSnippetMallRedeem adsSnippetMallRedeem) {
    this.adsSnippetMallRedeem = adsSnippetMallRedeem;
  }

  public AdsSnippetMallRedeem getAdsSnippetMallRedeem() {
    return adsSnippetMallRedeem;
  }

  public AdsLuckyChest getAdsLuckyChest() {
    return adsLuckyChest;
  }

  public void setAdsLuckyChest(AdsLuckyChest adsLuckyChest) {
    this.adsLuckyChest = adsLuckyChest;
  }

  public AdsLuckySpin getAdsLuckySpin() {
    return adsLuckySpin;
  }

  public void setAdsLuckySpin(AdsLuckySpin adsLuckySpin) {
    this.adsLuckySpin = adsLuckySpin;
  }

  public void setInfoFlow2(AdsInfoFlow infoFlow2) {
    this.infoFlow2 = infoFlow2;
  }

  public AdsInfoFlow getInfoFlow2() {
    return infoFlow2;
  }

  public void setAdsInterstitial(AdsInterstitial adsInterstitial) {
    this.adsInterstitial = adsInterstitial;
  }

  public AdsInterstitial getAdsInterstitial() {
    return adsInterstitial;
  }

  public void setAdsSnippetMall(AdsSnippetMall adsSnippetMall) {
    this.adsSnippetMall = adsSnippetMall;
  }

  public AdsSnippetMall getAdsSnippetMall() {
    return adsSnippetMall;
  }

  public void setAdsSnippetTaskCenter(AdsSnippetTaskCenter adsSnippetTaskCenter) {
    this.adsSnippetTaskCenter = adsSnippetTaskCenter;
  }

  public AdsSnippetTaskCenter getAdsSnippetTaskCenter() {
    return adsSnippetTaskCenter;
  }

  public void setAd_content_recommend_click_area_enable(int ad_content_recommend_click_area_enable) {
    this.ad_content_recommend_click_area_enable = ad_content_recommend_click_area_enable;
  }

  public int getAd_content_recommend_click_area_enable() {
    return ad_content_recommend_click_area_enable;
  }

  /**
   * The init key fills AdsInit, whose fields have no annotations, so the nested keys must match
   * its field names (cloudmobi, dap, open_screen, info_flow, info, ads_id) exactly.
   */
  @SerializedName("init")
  private AdsInit adsInit;

  public AdsReadArticle getAdsReadArticle() {
    return adsReadArticle;
  }

  public void setAdsReadArticle(AdsReadArticle adsReadArticle) {
    this.adsReadArticle = adsReadArticle;
  }
}
