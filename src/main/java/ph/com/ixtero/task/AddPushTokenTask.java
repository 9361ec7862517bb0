/*
 * POST task registering a push token at Push/push_token, together with the platform, the app
 * version and the state of both push switches.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.dramenia.AppVersionManager;
import ph.com.ixtero.NoHandleResponseTask;

public class AddPushTokenTask extends NoHandleResponseTask {

    private final String mType = "android";
    private String mToken;
    private String mAppVersion;
    private boolean appPushOn;
    private boolean systemPushOn;

    public AddPushTokenTask(Context context, String token, boolean appPushOn, boolean systemPushOn) {
        super(context);
        // The version is read at construction, not when getParams runs.
        mAppVersion = AppVersionManager.getAppVersionName();
        mToken = token;
        this.appPushOn = appPushOn;
        this.systemPushOn = systemPushOn;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("type", mType);
        params.put("push_token", mToken);
        params.put("app_version", mAppVersion);
        // Each switch is encoded as "1" when on and "2" when off, never as a boolean; for example
        // appPushOn=false and systemPushOn=true give app_push_on_off=2 and system_push_on_off=1.
        if (appPushOn) {
            params.put("app_push_on_off", "1");
        } else {
            params.put("app_push_on_off", "2");
        }
        if (systemPushOn) {
            params.put("system_push_on_off", "1");
        } else {
            params.put("system_push_on_off", "2");
        }
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "Push/push_token";
    }
}
