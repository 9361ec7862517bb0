/*
 * Builds a POST request to Ads/upload_impressions reporting that a media ad was shown. It sends
 * the same ad, type and location fields as the click request, but without play count or duration.
 * Material id and title are read from the bean when getParams runs.
 */
package ph.com.ixtero.task.ad;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.MediaAdBean;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.beldelix.LocationUtils;

public class UploadMediaAdInfoTask extends BaseNetworkTask<Object> {

    private String adId;

    private String materialId;

    private MediaAdBean mediaAdBean;

    private String adsType;

    public UploadMediaAdInfoTask(Context context, String adId, String adsType, MediaAdBean ad) {
        super(context);
        this.adId = adId;
        this.materialId = materialId;
        this.adsType = adsType;
        this.mediaAdBean = ad;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("ads_id", adId);
        params.put("material_id", mediaAdBean.getMaterial_id());
        // Location is taken from the LocationUtils singleton at parameter-building time and turned
        // into strings by concatenation.
        params.put("longitude", LocationUtils.getInstance().getLongitude() + "");
        params.put("latitude", LocationUtils.getInstance().getLatitude() + "");
        params.put("ads_type", adsType);
        params.put("ads_title", mediaAdBean.getAds_title());
    }

    @Override
    public String endPointName() {
        return "Ads/upload_impressions";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
