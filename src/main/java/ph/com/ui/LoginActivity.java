/*
 * Signs the user in with Facebook, Twitter or Google Plus through ShareSDK and then with the app's
 * own account server. A button click calls loginWithSns, which authorises with the chosen
 * platform; its success callback moves to the UI thread, collects user id, icon and name, and
 * hands them to loginAccountSystem, which runs SnsLoginTask. On server success the activity
 * returns a per-platform result code with the launching extras, finishes and broadcasts the login
 * state. mHaveSkipToSns links the platform hand-off to onResume, which shows a progress dialog
 * that the callbacks later dismiss.
 */
package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.twitter.Twitter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsUser;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.jlog.JLog;
import ph.com.dramenia.SystemBarHelper;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.SnsLoginTask;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result codes that loginAccountSystem returns to the caller, one per platform.
     */
    public static final int LOGIN_FACEBOOK_RESULT = 110;
    public static final int LOGIN_TWITTER_RESULT = 120;
    public static final int LOGIN_GOOGLE_RESULT = 130;
    /**
     * Payloads for the login-state bus event; this class posts LOGIN_IN.
     */
    public static final String LOGIN_IN = "LOGININ";
    public static final String LOGIN_OUT = "LOGINOUT";

    /**
     * Set just before handing off to the platform; onResume turns it into a progress dialog, and
     * the failure and cancel callbacks clear it.
     */
    private boolean mHaveSkipToSns = false;

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // Adds a white_little tint on the status bar after the base setup.
        SystemBarHelper.tintStatusBarHalf(this,
                DisplayUtils.getColor(R.color.white_little));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
    }

    @Override
    public void initView() {
        getViewById(R.id.login_cancle_btn).setOnClickListener(this);
        getViewById(R.id.login_facebook_btn).setOnClickListener(this);
        getViewById(R.id.login_twitter_btn).setOnClickListener(this);
        getViewById(R.id.login_googleplus_btn).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Reports the click to Sensors Analytics before dispatching on the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        switch (view.getId()) {
            case R.id.login_cancle_btn:
                finish();
                break;
            case R.id.login_facebook_btn:
                // The platform codes are also sent to SnsLoginTask and used to pick the
                // result code, so they must match the switches in loginWithSns and
                // loginAccountSystem.
                loginWithSns(ShareSDKUtil.FACEBOOK_TYPE);
                break;
            case R.id.login_twitter_btn:
                loginWithSns(ShareSDKUtil.TWITTER_TYPE);
                break;
            case R.id.login_googleplus_btn:
                loginWithSns(ShareSDKUtil.GOOGLE_PLUS_TYPE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        toastEnable(true);
    }

    private void loginWithSns(final int platformType) {
        // ShareSDK is initialised on every attempt, before the platform is fetched.
        ShareSDKUtil.init();
        final Platform platform;
        switch (platformType){
            case ShareSDKUtil.FACEBOOK_TYPE:
                platform = ShareSDK.getPlatform(Facebook.NAME);
                break;
            case ShareSDKUtil.TWITTER_TYPE:
                platform = ShareSDK.getPlatform(Twitter.NAME);
                break;
            case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                platform = ShareSDK.getPlatform(GooglePlus.NAME);
                break;
            default:platform = null;
        }

        // When the platform client is valid, any stored authorisation is removed so each attempt
        // authorises again.
        if (platform != null && platform.isClientValid()) {
            platform.removeAccount(true);
        }
        // SSOSetting receives false when the client is valid and true otherwise.
        if (platform != null && platform.isClientValid()) {
            platform.SSOSetting(false);
        }else if(platform != null) {
            platform.SSOSetting(true);
        }

        // Set before showUser so the onResume that follows the platform's screen shows the
        // progress dialog.
        mHaveSkipToSns = true;
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> map) {
                // Without the platform's account database there is no user id, so this is handled
                // like a failure.
                if (platform != null && platform.getDb() != null) {
                    //这里一定要在主线程里面执行
                    HandlerUtil.sUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Id, icon and name come from the platform's stored account after
                            // authorisation.
                            final String uid = platform.getDb().getUserId();
                            final String icon = platform.getDb().getUserIcon();
                            String userName = null;
                            // Only for Twitter the name comes from the response map's "name" key;
                            // other platforms, or an empty name, fall back to the stored user
                            // name.
                            if(platformType == ShareSDKUtil.TWITTER_TYPE){
                                for (Map.Entry<String, Object> entry : map.entrySet()) {
                                    if (!TextUtils.isEmpty(entry.getKey())) {
                                        if ("name".equals(entry.getKey())){
                                            userName = entry.getValue().toString();
                                        }
                                    }
                                }
                            }

                            if(TextUtils.isEmpty(userName))
                                userName = platform.getDb().getUserName();

                            final String family_name=userName;

                            // Each analytics call is wrapped so that a failure there cannot stop
                            // the account login below.
                            switch (platformType) {
                                case ShareSDKUtil.FACEBOOK_TYPE:
                                    try{
                                        sendPointSc("User_login", "facebook", -1);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    break;
                                case ShareSDKUtil.TWITTER_TYPE:
                                    try{
                                        sendPointSc("User_login", "twitter", -1);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    break;
                                case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                                    try{
                                        sendPointSc("User_login", "google", -1);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                            loginAccountSystem(uid, family_name, icon, platformType);
                        }
                    });
                } else {
                    toastShort(R.string.login_failed);
                    mHaveSkipToSns = false;
                    dimissProgressDialog();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Error and cancel reset the hand-off flag and dismiss the dialog so another
                // button can be tried.
                toastShort(R.string.login_failed);
                mHaveSkipToSns = false;
                dimissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                toastShort(R.string.text_sign_in_cancelled);
                mHaveSkipToSns = false;
                dimissProgressDialog();
            }
        });
        // Starts the platform's user request; results arrive through the listener set above.
        platform.showUser(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHaveSkipToSns) {
            // The flag is cleared first so later resumes do not show the dialog again.
            mHaveSkipToSns = false;
            showProgressDialog(R.string.logining);
        }
    }


    private void loginAccountSystem(final String snsUid, final String familyName, String userIcon,final int platformType) {
        SnsLoginTask snsLoginTask = new SnsLoginTask(mContext);

        snsLoginTask.setSnsUid(snsUid);
        snsLoginTask.setUserName(familyName);
        snsLoginTask.setIcon(userIcon);

        snsLoginTask.setPlatFormType(platformType);
        snsLoginTask.execute(new INetworkTask.ResponseListener<NewsUser>() {
            @Override
            public void onSuccess(List<NewsUser> result, int totalRecord) {
                // A result is set only when the launching intent had extras, which are passed back
                // unchanged; without extras the caller gets the default result.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    switch (platformType) {
                        case ShareSDKUtil.FACEBOOK_TYPE:
                            setResult(LOGIN_FACEBOOK_RESULT, new Intent().putExtras(extras));
                            break;
                        case ShareSDKUtil.TWITTER_TYPE:
                            setResult(LOGIN_TWITTER_RESULT, new Intent().putExtras(extras));
                            break;
                        case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                            setResult(LOGIN_GOOGLE_RESULT, new Intent().putExtras(extras));
                            break;
                    }
                }
                dimissProgressDialog();
                ToastUtil.showCustomLayout(mContext, getString(R.string.login_success));
                // The login event is posted after finish, with EVENT_NEWS_LOGIN_STATE and LOGIN_IN.
                finish();
                EventModel eventModel = new EventModel(EventIds.EVENT_NEWS_LOGIN_STATE, LOGIN_IN);
                BusProvider.getInstance().post(eventModel);

                if (mLoginStateListener != null) {
                    // The optional mLoginStateListener is given state 3 after a successful login.
                    mLoginStateListener.loginState(3);
                }
            }

            @Override
            public void onFailed(String msg, int errorCode) {
                // On failure the activity stays open and shows the server message so the user can
                // try again.
                dimissProgressDialog();
                JLog.e(msg);
                toastShort(msg);
            }
        });
    }



}
