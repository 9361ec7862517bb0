/*
 * Signs a user in by POST, sending the mobile number, area code and code from a LoginPoJo, plus an
 * MD5 signature. On a non-empty response the first user is kept. Its token, the current time and
 * the token expiry are written to ConfigUtil. The user then becomes the current user in
 * UserManager, push info is sent to the server, and login events are tracked before the base
 * success callback runs. A null or empty list is turned into a failure with code 14.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.List;
import java.util.Map;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.NewsUser;
import ph.com.jlog.JLog;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.ixtero.pojo.LoginPoJo;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.FlurryAgentUtils;
import ph.com.beldelix.MD5Util;
import ph.com.beldelix.PushSendServerUtils;

public class LoginTask extends BaseNetworkTask<NewsUser> {

    private LoginPoJo loginPoJo;

    public LoginTask(Context context) {
        super(context);
    }

    public LoginTask(Context context, LoginPoJo loginPoJo) {
        super(context, false);
        this.loginPoJo = loginPoJo;
    }

    @Override
    public String endPointName() {
        return "SignIn/login";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // Needs the two-argument constructor, because the one-argument constructor leaves
        // loginPoJo null and these calls dereference it.
        params.put("mobile", loginPoJo.getMobile());
        params.put("area_code", loginPoJo.getArea_code());
        params.put("code", loginPoJo.getCode());
        // The sign is the lowercased MD5Util.MD5 result of the mobile number followed by the key
        // from UrlManager; the area code and code are not part of it.
        String signStr = loginPoJo.getMobile() + UrlManager.getSignKey();
        String MD5Sign = MD5Util.MD5(signStr).toLowerCase();
        JLog.e("加密的sign: " + MD5Sign);
        params.put("sign", MD5Sign);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public void callBackSuccess(List<NewsUser> list, int code) {
        if (list != null && list.size() > 0) {
            NewsUser newsUser = list.get(0);
            ConfigUtil.saveString("device_token", newsUser.getUserNews().getToken());
            // device_token_addtime records when the token was saved, in milliseconds since the
            // epoch, next to the expiry value taken from the response.
            ConfigUtil.saveString("device_token_addtime", String.valueOf(System.currentTimeMillis()));
            ConfigUtil.saveString("device_token_expire", newsUser.getUserNews().getTokenExpire());

            UserManager.setUser(newsUser);
            PushSendServerUtils.getInstance().sendPushInfoToServer();

            //统计登陆成功事件
            AppsFlyerEvent.trackNewAppsFlyerEvent("af_login");
            FlurryAgentUtils.trackLogin();
            // The base callback runs last, after the token and user have been stored.
            super.callBackSuccess(list, code);
        } else {
            callBackFailed("the data array is empty", 14);
        }
    }
}
