/*
 * Shows the settings screen and routes each tapped entry to another screen or to sign-out.
 * Sign-out sends an analytics event, then logout requests a fresh device token and retries up to a
 * fixed limit. On success it stores the token and logs the user out. It then resets video and
 * comment progress, posts a login-state event on the bus and finishes with RESULT_OK.
 */
package ph.com.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.DeviceToken;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.LatestFragment;
import ph.com.quarevex.newscontent.CommentArticlesFragment;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.DeviceTokenTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.FlurryAgentUtils;
import ph.com.beldelix.LoadPolicy;
import ph.com.beldelix.LoadTerm;
import ph.com.beldelix.ShenCePointUtils;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatButton mSignoutBtn;

    /**
     * Retries allowed after the first logout attempt; with a limit of 3, up to four requests are
     * made before the network error toast. Both callbacks share the counter, and it is reset to
     * zero on success or when retries run out.
     */
    private int logoutRetryCountLimit = 3;
    private int logoutRetryCount = 0;

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View rootView) {
        enabledBackButton();
    }

    /**
     * The white toolbar is set again on every start, not only in initView.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        switch (v.getId()) {
            case R.id.settings_policy:
                LoadPolicy.getInstance();
                Intent policyIntent = new Intent(this, PolicyActivity.class);
                policyIntent.putExtra(WebViewActivity.URL, "http://www.news-portal.example/about/Policy.html");
                startActivity(policyIntent);
                break;
            case R.id.settings_termsofservice:
                LoadTerm.getInstance();
                Intent termIntent = new Intent(this, TermsOfServiceActivity.class);
                termIntent.putExtra(WebViewActivity.URL, "http://www.news-portal.example/about/Terms.html");
                startActivity(termIntent);
                break;
            case R.id.settings_signout:
                // Sign-out proceeds only with a logged-in user; otherwise the branch only logs a
                // message, since initView hides the button when no user is present.
                if (UserManager.getUser() != null) {
                    showProgressDialog(R.string.sign_out_ing);

                    // The analytics event is sent before logout and its errors are caught here, so
                    // a tracking failure does not stop sign-out.
                    try {
                        JSONObject json = ShenCePointUtils.getCommonPropertiesParams();
                        json.put("nid", "");
                        JSONObject jsonObject = ShenCePointUtils.buildShenCePointJson("User_logout", json);
                        PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObject));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    FlurryAgentUtils.trackLoginOut();

                    logout();
                } else {
                    Log.i("当前无用户登录", "当前无用户登录，界面应该不出现登出按钮");
                }
                break;
            case R.id.settings_aboutus:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.cardView_settings_faq:
                Intent intentFAQ = new Intent(this, H5MainWebViewActivity.class);
                intentFAQ.putExtra(H5MainWebViewActivity.TITLE, "FAQ");
                intentFAQ.putExtra(H5MainWebViewActivity.URL, "http://dev-h5.news-portal.example/common/issues");
                startActivity(intentFAQ);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                sendShenCePoint("me", "FAQ_enter_click");
                break;
            case R.id.cardView_engagement:
                startActivity(new Intent(this, EngagementListActivity.class));
                break;
            case R.id.cardView_account_setting:
                startActivity(new Intent(this, AccountSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sends eventName with a from property added to the common properties; any error is only
     * printed.
     */
    private void sendShenCePoint(String from, String eventName) {
        try {
            JSONObject json = ShenCePointUtils.getCommonPropertiesParams();
            json.put("from", from);
            JSONObject jsonObject = ShenCePointUtils.buildShenCePointJson(eventName, json);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a Me_center_click event carrying the given action on top of the common properties.
     */
    private void sendShenCePoint(String action) {
        try {
            JSONObject json = ShenCePointUtils.getCommonPropertiesParams();

            json.put("action", action);
            JSONObject jsonObject = ShenCePointUtils.buildShenCePointJson("Me_center_click", json);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends eventName with only the common properties.
     */
    void sendShenChePoint(String eventName){
        try {
            JSONObject json =  ShenCePointUtils.getCommonPropertiesParams();
            JSONObject jsonObject = ShenCePointUtils.buildShenCePointJson(eventName, json);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.settings);
        mBaseToolBar.setBackgroundColor(Color.WHITE);
        mToolbarlineview.setVisibility(View.GONE);
        mBaseToolBar.setNavigationIcon(R.mipmap.icon_back);
        getViewById(R.id.settings_policy).setOnClickListener(this);
        getViewById(R.id.settings_termsofservice).setOnClickListener(this);
        getViewById(R.id.settings_aboutus).setOnClickListener(this);
        findViewById(R.id.cardView_account_setting).setOnClickListener(this);
        findViewById(R.id.cardView_settings_faq).setOnClickListener(this);
        findViewById(R.id.cardView_engagement).setOnClickListener(this);
        // Visibility follows login state when the screen is built; logout hides the button again
        // after a successful sign-out.
        mSignoutBtn = (AppCompatButton) getViewById(R.id.settings_signout);
        if (UserManager.getUser() != null) {
            mSignoutBtn.setVisibility(View.VISIBLE);
        } else {
            mSignoutBtn.setVisibility(View.GONE);
        }
        mSignoutBtn.setOnClickListener(this);
    }

    /**
     * Each call starts a new DeviceTokenTask, and retries call logout again from inside the
     * callback. The progress dialog therefore stays up across attempts and is dismissed only on
     * success or when the retries run out.
     */
    private void logout() {
        new DeviceTokenTask(mContext).execute(new INetworkTask.ResponseListener<DeviceToken>() {
            @Override
            public void onSuccess(List<DeviceToken> data, int dataSize) {
                // An empty or null token list counts as a failure and follows the same retry rule
                // as onFailed.
                if (data == null || data.size() <= 0) {
                    if (logoutRetryCount >= logoutRetryCountLimit) {
                        logoutRetryCount = 0;
                        dimissProgressDialog();
                        toastShort(R.string.check_network_and_try);
                        return;
                    } else {
                        logoutRetryCount++;
                        logout();
                        return;
                    }
                }
                logoutRetryCount = 0;
                if (data == null)
                    return;
                // Only the first token is used; the save time is stored as epoch milliseconds next
                // to the server's expiry value.
                DeviceToken deviceToken = data.get(0);
                ConfigUtil.saveString("device_token", deviceToken.getDevice_token());
                ConfigUtil.saveString("device_token_addtime", String.valueOf(System.currentTimeMillis()));
                ConfigUtil.saveString("device_token_expire", deviceToken.getExpire());
                // The user is logged out only after the new token has been stored.
                UserManager.logout();
                dimissProgressDialog();
                toastShort(R.string.sign_out_success);

                // Clear video progress
                LatestFragment.VIDEO_PROGRESS = 0;

                // Clear comment progress
                CommentArticlesFragment.TIME_PROGRESS = 0;

                mSignoutBtn.setVisibility(View.GONE);
                EventModel model = new EventModel(EventIds.EVENT_NEWS_LOGIN_STATE, "LOGINOUT");
                BusProvider.getInstance().post(model);
                // Finishes with RESULT_OK for a caller that started this screen for a result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String msg, int flag) {
                if (logoutRetryCount >= logoutRetryCountLimit) {
                    logoutRetryCount = 0;
                    dimissProgressDialog();
                    toastShort(R.string.check_network_and_try);
                } else {
                    logoutRetryCount++;
                    logout();
                }
            }
        });
    }
}
