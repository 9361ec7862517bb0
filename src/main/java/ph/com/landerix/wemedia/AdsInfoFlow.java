/*
 * Describes one info-flow ad placement through Gson keys: ad type, show type, id, position, button
 * text, background color, advertiser icon and name, and location. Ads uses this type for both
 * info_flow and info_flow_2. Only getAdsType and getAdsId guard against null. Every other getter
 * can return null when its key was absent.
 */
package ph.com.landerix.wemedia;

import com.google.gson.annotations.SerializedName;

public class AdsInfoFlow {

  @SerializedName("ads_type")
  private String adsType;

  /**
   * Never returns null. For example, with no ads_type key the field stays null and this returns
   * "", while "x" comes back as "x". Callers can compare or check length without a null test.
   */
  public String getAdsType() {
    return adsType == null ? "" : adsType;
  }

  public void setAdsType(String adsType) {
    this.adsType = adsType;
  }

  @SerializedName("ads_show_type")
  private String adsShowType;

  /**
   * Unlike getAdsType, this returns null when ads_show_type was absent.
   */
  public String getAdsShowType() {
    return adsShowType;
  }

  public void setAdsShowType(String adsShowType) {
    this.adsShowType = adsShowType;
  }

  @SerializedName("ads_id")
  private String adsId;

  /**
   * Same rule as getAdsType: an absent ads_id gives "", so an empty string also means no id was
   * sent.
   */
  public String getAdsId() {
    return adsId == null ? "" : adsId;
  }

  public void setAdsId(String adsId) {
    this.adsId = adsId;
  }

  @SerializedName("ads_position")
  private String adsPosition;

  public String getAdsPosition() {
    return adsPosition;
  }

  public void setAdsPosition(String adsPosition) {
    this.adsPosition = adsPosition;
  }

  @SerializedName("ads_button")
  private String adsButton;

  /**
   * Returns the raw ads_button value, null when the key is missing.
   */
  public String getAdsButton() {
    return adsButton;
  }

  public void setAdsButton(String adsButton) {
    this.adsButton = adsButton;
  }

  @SerializedName("background_color")
  private String backgroundColor;

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setAdvertiseIcon(String advertiseIcon) {
    this.advertiseIcon = advertiseIcon;
  }

  public String getAdvertiseIcon() {
    return advertiseIcon;
  }

  public void setAdvertiseName(String advertiseName) {
    this.advertiseName = advertiseName;
  }

  public String getAdvertiseName() {
    return advertiseName;
  }

  public void setAdsLocation(String adsLocation) {
    this.adsLocation = adsLocation;
  }

  public String getAdsLocation() {
    return adsLocation;
  }

  /**
   * These three keys are declared after their accessors. Gson matches by annotation name, so this
   * placement has no effect on parsing.
   */
  @SerializedName("advertise_icon")
  private String advertiseIcon;

  @SerializedName("advertise_name")
  private String advertiseName;

  @SerializedName("ads_location")
  private String adsLocation;
}
