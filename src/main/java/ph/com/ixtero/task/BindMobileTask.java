/*
 * POST task that binds a mobile number at SignIn/bind_mobile using the received code, signing the
 * request the same way AuthCodeTask does, from the number alone.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.List;
import java.util.Map;

import ph.com.landerix.BindMobileEntity;
import ph.com.jlog.JLog;
import ph.com.dramenia.UrlManager;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.ixtero.pojo.BindMobilePoJo;
import ph.com.beldelix.MD5Util;

/**
 * 绑定手机号
 */
public class BindMobileTask extends BaseNetworkTask<BindMobileEntity> {

    private BindMobilePoJo bindMobilePoJo;

    public BindMobileTask(Context context, BindMobilePoJo bmp) {
        super(context, true);
        this.bindMobilePoJo = bmp;
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "SignIn/bind_mobile";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("mobile", bindMobilePoJo.getMobile());
        params.put("area_code", bindMobilePoJo.getArea_code());
        params.put("code", bindMobilePoJo.getCode());
        // Only the mobile number, not the code or the area code, enters the sign: the lowercased
        // MD5Util.MD5 of mobile plus UrlManager.getSignKey().
        String signSource = bindMobilePoJo.getMobile() + UrlManager.getSignKey();
        String sign = MD5Util.MD5(signSource).toLowerCase();
        JLog.e("加密的sign: " + sign);
        params.put("sign", sign);
    }

    @Override
    public void callBackSuccess(List<BindMobileEntity> baseEntities, int statusCode) {
        super.callBackSuccess(baseEntities, statusCode);
    }
}
