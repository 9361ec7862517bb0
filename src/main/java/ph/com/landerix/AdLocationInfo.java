/*
 * Carries one ad location record: ad ids, order id and title, name, type strings, a URL, a
 * latitude and longitude pair, and a long timestamp. Every method is a plain getter or setter with
 * no checks or conversions, so any unset string reads back as null.
 */
package ph.com.landerix;

public class AdLocationInfo {
    private String type;

    private String ads_id;

    private String ads_order_id;

    private String ads_order_title;

    private String ads_name;

    private String ads_type;

    /**
     * latitude and longitude are primitives that read 0.0 until set, which is the same value as a
     * real point at 0,0.
     */
    private double latitude;

    private double longitude;

    private String ads_url;

    /**
     * timestamp is stored as given; this class neither reads a clock nor checks its unit, and the
     * field reads 0 until set.
     */
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAds_type(String ads_type) {
        this.ads_type = ads_type;
    }

    public String getAds_type() {
        return ads_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAds_id() {
        return ads_id;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public String getAds_name() {
        return ads_name;
    }

    public void setAds_name(String ads_name) {
        this.ads_name = ads_name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAds_url(String ads_url) {
        this.ads_url = ads_url;
    }

    public String getAds_url() {
        return ads_url;
    }

    public String getAds_order_id() {
        return ads_order_id;
    }

    public void setAds_order_id(String ads_order_id) {
        this.ads_order_id = ads_order_id;
    }

    public String getAds_order_title() {
        return ads_order_title;
    }

    public void setAds_order_title(String ads_order_title) {
        this.ads_order_title = ads_order_title;
    }
}
