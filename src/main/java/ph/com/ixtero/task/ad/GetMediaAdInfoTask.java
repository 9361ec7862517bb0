/*
 * Builds a POST request to Ads/request_ads asking for the data of one ad; the id given to the
 * constructor is sent unchanged as ads_id.
 */
package ph.com.ixtero.task.ad;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * 媒体商广告 请求广告数据
 */
public class GetMediaAdInfoTask extends BaseNetworkTask<Object> {

    private String adId;

    public GetMediaAdInfoTask(Context context, String adId) {
        super(context);
        this.adId = adId;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("ads_id", adId);
    }

    @Override
    public String endPointName() {
        return "Ads/request_ads";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
