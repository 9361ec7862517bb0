/*
 * POST task asking the server to send a verification code to a mobile number, for binding or for
 * login. endPointName picks the route from authType, so setAuthType must run first; getParams then
 * sends the number, the area code and a sign.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

import ph.com.landerix.AuthCodeEntity;
import ph.com.dramenia.UrlManager;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.ixtero.pojo.AuthCodePoJo;
import ph.com.beldelix.MD5Util;

/**
 * 请求认证
 */
public class AuthCodeTask extends BaseNetworkTask<AuthCodeEntity> {
    private String authType;

    public static final String AUTH_BIND = "authBind";
    public static final String AUTH_SEND = "authSend";

    private AuthCodePoJo authCodePoJo;

    /**
     * Leaves authCodePoJo null, so getParams needs the two-argument constructor.
     */
    public AuthCodeTask(Context context) {
        super(context);
    }

    public AuthCodeTask(Context context, AuthCodePoJo apj) {
        super(context, true);
        this.authCodePoJo = apj;
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        String endPoint = null;
        // Switching on a null String throws NullPointerException, so authType must be set first;
        // any value other than AUTH_BIND, AUTH_SEND included, selects the login-code endpoint.
        switch (authType) {
            case AUTH_BIND:
                endPoint = "SignIn/send_bind_code";
                break;
            case AUTH_SEND:
                endPoint = "SignIn/send_login_code";
                break;
            default:
                endPoint = "SignIn/send_login_code";
                break;
        }
        return endPoint;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("mobile", authCodePoJo.getMobile());
        params.put("area_code", authCodePoJo.getArea_code());
        // The sign is the lowercased MD5Util.MD5 of the mobile number followed by
        // UrlManager.getSignKey().
        String signSource = authCodePoJo.getMobile() + UrlManager.getSignKey();
        String sign = MD5Util.MD5(signSource).toLowerCase(Locale.getDefault());
        params.put("sign", sign);
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }
}
