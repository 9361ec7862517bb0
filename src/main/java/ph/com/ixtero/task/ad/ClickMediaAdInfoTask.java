/*
 * Builds a POST request to Ads/upload_click that reports a click on a media ad. The constructor
 * only stores the ad id, type, play count, play duration and the ad bean. getParams later turns
 * them, plus the current location, into form fields, so the bean must be non-null by the time
 * getParams runs.
 */
package ph.com.ixtero.task.ad;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.MediaAdBean;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.beldelix.LocationUtils;

/**
 * 媒体商广告 点击请求
 */
public class ClickMediaAdInfoTask extends BaseNetworkTask<Object> {

    private String adId;

    private String count;

    private String duration;

    private MediaAdBean mediaAdBean;

    private String adsType;

    public ClickMediaAdInfoTask(Context context, String adId, String adsType, String count, String duration, MediaAdBean mediaAdBean) {
        super(context);
        this.adId = adId;
        this.adsType = adsType;
        this.mediaAdBean = mediaAdBean;
        this.count = count;
        this.duration = duration;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("ads_id", adId);
        params.put("material_id", mediaAdBean.getMaterial_id());
        // Coordinates are read from the LocationUtils singleton when getParams runs, not at
        // construction, and appended to "" so the map holds text.
        params.put("longitude", LocationUtils.getInstance().getLongitude() + "");
        params.put("latitude", LocationUtils.getInstance().getLatitude() + "");
        params.put("ads_type", adsType);
        params.put("ads_title", mediaAdBean.getAds_title());
        params.put("play_circle", count);
        params.put("play_time", duration);
    }

    @Override
    public String endPointName() {
        return "Ads/upload_click";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
