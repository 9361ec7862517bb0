/*
 * Holds the result of a reward: coin and pb amounts, a warning status and its info text, a general
 * text, and an AdsAwardData object. AdsAwardData is used without an import, so it comes from this
 * same reward package. Every getter returns its field unchanged, null when never set.
 */
package ph.com.landerix.reward;

import java.io.Serializable;

public class UserRewardEntity implements Serializable {

  private static long serialVersionUID = 1l;

  /**
   * coin and pb are strings, not numbers, so any arithmetic needs parsing by the caller first.
   */
  private String coin;
  private String pb;
  private String warn_status;
  private String warn_info;
  private String text;
  private AdsAwardData ads_award_data;

  public String getCoin() {
    return coin;
  }

  public void setCoin(String coin) {
    this.coin = coin;
  }

  public String getPb() {
    return pb;
  }

  public void setPb(String pb) {
    this.pb = pb;
  }

  public String getWarn_status() {
    return warn_status;
  }

  public void setWarn_status(String warn_status) {
    this.warn_status = warn_status;
  }

  public String getWarn_info() {
    return warn_info;
  }

  public void setWarn_info(String warn_info) {
    this.warn_info = warn_info;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public AdsAwardData getAds_award_data() {
    return ads_award_data;
  }

  public void setAds_award_data(AdsAwardData ads_award_data) {
    this.ads_award_data = ads_award_data;
  }
}
