/*
 * POST task requesting a DeviceToken from Token/get_device_token, identifying the device by a
 * phone-info string and signing that string.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.DeviceToken;
import ph.com.jlog.JLog;
import ph.com.dramenia.UrlManager;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.ixtero.retry.DefaultRetryPolicy;
import ph.com.calnovik.KmApplication;
import ph.com.beldelix.DeviceUtil;
import ph.com.beldelix.MD5Util;

/**
 * 获取设备token的Task
 *
 */
public class DeviceTokenTask extends BaseNetworkTask<DeviceToken> {

    public DeviceTokenTask(Context context) {
        super(context);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "Token/get_device_token";
    }

    @Override
    public DefaultRetryPolicy getDefaultRetryPolicy() {
        // Uses the same DefaultRetryPolicy arguments as GlobalConfigTask in place of whatever the
        // superclass returns.
        return new DefaultRetryPolicy(7500, 2, 1.0F);
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // The device string comes from the application context, not the task's context; the sign
        // is the lowercased MD5Util.MD5 of that string followed by UrlManager.getSignKey().
        String dstring = DeviceUtil.getPhoneInfo(KmApplication.getContext());
        params.put("device_string", dstring);
        String signSource = dstring + UrlManager.getSignKey();
        String sign = MD5Util.MD5(signSource).toLowerCase();
        JLog.e("加密的sign: " + sign);
        params.put("sign", sign);
    }
}
