/*
 * POST task fetching GlobalConfig from GlobalConfig/get_info on the host given by
 * UrlManager.getGlobalConfigUrl(), sending the device type and the app version.
 */
package ph.com.ixtero.task;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.landerix.GlobalConfig;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.UrlManager;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.ixtero.retry.DefaultRetryPolicy;
import ph.com.beldelix.AppUtils;

/**
 * 获取全局域名相关的task
 */
public class GlobalConfigTask extends BaseNetworkTask<GlobalConfig> {

    /**
     * Changed to "android-lite" by getParams on a lite build and never reset.
     */
    private String deviceType = "android";

    public GlobalConfigTask(Context context) {
        super(context);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "GlobalConfig/get_info";
    }

    @Override
    public String hostUrl() {
        // endPointName is never empty here, so the result is always the base plus
        // "/GlobalConfig/get_info"; for example a base of "B" gives "B/GlobalConfig/get_info".
        String GLOBAL_URL = UrlManager.getGlobalConfigUrl();
        if (!TextUtils.isEmpty(endPointName())) {
            GLOBAL_URL = GLOBAL_URL + "/" + endPointName();
        }
        return GLOBAL_URL;
    }

    @Override
    public DefaultRetryPolicy getDefaultRetryPolicy() {
        // Same arguments as DeviceTokenTask.
        return new DefaultRetryPolicy(7500, 2, 1.0F);
    }

    @Override
    public void getParams(Map<String, Object> params) {
        if (AppUtils.isLiteApp()){
            deviceType = "android-lite";
        }
        params.put("device_type", deviceType);
        params.put("app_version", AppVersionManager.getAppVersionName());
    }
}
