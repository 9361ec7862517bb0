/*
 * Runs a phone-number sign-in screen in two steps: the user asks for a one-time code, then submits
 * number and code to log in. getAuthCode checks the number, sends the code request and starts a
 * 60-second countdown on the resend label, driven by handler and runnable through the shared time
 * field. loginWithMobile checks the same number rules, requires that a code was requested first,
 * shows a loading dialog, and on a non-empty user list hands off to firstLoginApiPhone and then
 * loginAfter. loginAfter closes the screen and broadcasts the new login state on the bus.
 */
package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.regex.Pattern;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.AuthCodeEntity;
import ph.com.landerix.NewsUser;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.jlog.JLog;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.pojo.AuthCodePoJo;
import ph.com.ixtero.pojo.LoginPoJo;
import ph.com.ixtero.task.AuthCodeTask;
import ph.com.ixtero.task.LoginTask;
import ph.com.calnovik.R;
import ph.com.briderix.emojitextview.TermPolicyClickableSpan;
import ph.com.beldelix.LoginCallBack;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.LoadingAlertDialog;

public class MobileSignInActivity extends BaseActivity implements View.OnClickListener {

    public static final String ARG_AFTER_LOGIN_EVENT = "afterLoginEvent";
    /**
     * Read from the launching intent in initView; when it is not -1, loginAfter posts this id on
     * the bus with "success" so the caller can continue its action.
     */
    public int afterLoginEvent = -1;//-1 nothing,other Event id

    private EditText mCellphoneNumberEt;
    private EditText mVerCodeET;
    private TextView mGetCodeTV;
    private Button mSignInBtn;
    private TextView signInTermAndPolicyTv;
    /**
     * Set to true as soon as getAuthCode accepts a number, before the send request answers, and
     * never set back to false. loginWithMobile refuses to run until it is true.
     */
    private boolean getCodeFlag = false;
    /**
     * Length of the resend lock in seconds; it is also the starting and reset value of time.
     */
    private final static int RETRY_INTERVAL = 60;//s
    private LoadingAlertDialog loadingDialog;
    /**
     * Receives activity results in onActivityResult.
     */
    CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mobile_signin;
    }


    @Override
    public void initView() {
        if (getIntent() != null) {
            // A missing extra falls back to -1, which means no follow-up event.
            afterLoginEvent = getIntent().getIntExtra(ARG_AFTER_LOGIN_EVENT, -1);
        }
        getViewById(R.id.login_cancle_btn).setOnClickListener(this);
        getViewById(R.id.sign_in).setOnClickListener(this);
        getViewById(R.id.get_code).setOnClickListener(this);
        mCellphoneNumberEt = (EditText) getViewById(R.id.cellphone_number_et);
        mCellphoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The sign-in button is enabled only while both fields hold text. The phone field
                // tests its raw length, while the code field is trimmed, so a code of only spaces
                // keeps the button disabled.
                if (s.length() != 0 && mVerCodeET.getText().toString().trim().length() != 0) {
                    mSignInBtn.setEnabled(true);
                } else {
                    mSignInBtn.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mVerCodeET = (EditText) getViewById(R.id.ver_code);
        mVerCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone-field watcher, so editing either field re-evaluates the
                // button.
                if (s.length() != 0 && mCellphoneNumberEt.getText().toString().trim().length() != 0) {
                    mSignInBtn.setEnabled(true);
                } else {
                    mSignInBtn.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mGetCodeTV = (TextView) getViewById(R.id.get_code);
        mSignInBtn = (Button) getViewById(R.id.sign_in);

        signInTermAndPolicyTv = (TextView) getViewById(R.id.signinTermAndPolicyTv);
        // Without a link movement method, taps on the clickable spans set below would not reach
        // their onClick handlers.
        signInTermAndPolicyTv.setMovementMethod(LinkMovementMethod.getInstance());
        signInTermAndPolicyTv.setText(initTermAndPolicySpan());
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {

    }

    /**
     * Seconds left in the current resend countdown; runnable lowers it and resets it to
     * RETRY_INTERVAL.
     */
    private int time = RETRY_INTERVAL;
    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics helper before the view is dispatched by id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.sign_in:
                loginWithMobile();
                break;
            case R.id.login_cancle_btn:
                finish();
                break;
            case R.id.get_code:
                getAuthCode();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        toastEnable(true);
    }

    private void loginWithMobile() {
        final LoginPoJo loginPojo = new LoginPoJo();
        final String mobile = mCellphoneNumberEt.getText().toString();
        // Checks run in order and stop at the first failure, so each problem gets its own message.
        // For example, "8123456789" fails the leading-9 check, while "912345678" (nine digits)
        // passes that check but fails checkIsMobile.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showWarnCustomLayout(getString(R.string.error_mobile_empty));
            return;
        } else if (!mobile.startsWith("9")) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_mobile_start_9));
            return;
        } else if (!checkIsMobile(mobile)) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_mobile_not_correct));
            return;
        }

        // A valid number and code are still rejected until the user has tapped get-code at least
        // once on this screen.
        if (!getCodeFlag) {
            ToastUtil.showWarnCustomLayout(getString(R.string.error_code_get_first));
            return;
        }

        final String verCode = mVerCodeET.getText().toString();
        if (TextUtils.isEmpty(verCode)) {
            ToastUtil.showWarnCustomLayout(getString(R.string.error_code_empty));
            return;
        } else if (!checkIsVerCode(verCode)) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_code_auth_code_not_match));
            return;
        }

        loginPojo.setMobile(mobile);
        loginPojo.setCode(verCode);
        // The area code is a fixed string and is sent as-is with every login request.
        loginPojo.setArea_code("+63");

        LoginTask loginTask = new LoginTask(MobileSignInActivity.this, loginPojo);
        // The dialog is created once and reused across attempts; it cannot be dismissed by the
        // user, so only the two response callbacks close it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingAlertDialog(this, getString(R.string.loading));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Showing a dialog on a finishing activity can throw, so it is skipped in that case.
        if (!isFinishing()) {
            loadingDialog.show();
        }

        loginTask.execute(new INetworkTask.ResponseListener<NewsUser>() {
            @Override
            public void onSuccess(List<NewsUser> newsUsers, int statusCode) {
                JLog.i(newsUsers.toString());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (newsUsers.size() > 0) {
                    // Both outcomes finish the login; only success also posts
                    // EVENT_INTENT_RECEIVE_REWARD with the uid.
                    firstLoginApiPhone(new LoginCallBack() {
                        @Override
                        public void success(String uid) {
                            loginAfter(true);
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_INTENT_RECEIVE_REWARD, uid));
                        }

                        @Override
                        public void fail() {
                            loginAfter(true);
                        }
                    });
                } else {
                    // An empty user list counts as a failed login even though the request itself
                    // succeeded.
                    toastShort(R.string.login_failed);
                }
            }

            @Override
            public void onFailed(String errorMessage, int statusCode) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Concatenating with an empty string always yields a String to display, printing
                // "null" if errorMessage is null.
                toastShort("" + errorMessage);
            }
        });

    }

    public boolean checkIsMobile(String cellphoneNo) {
        // Exactly ten digits with a leading 9: "9171234567" matches, while "09171234567" or
        // "+639171234567" do not.
        String telRegex = "9[0-9]{9}";
        return Pattern.compile(telRegex).matcher(cellphoneNo).matches();
    }


    public boolean checkIsVerCode(String verCode) {
        // Exactly four digits: "1234" matches, "123" and "12345" do not.
        String telRegex = "[0-9]{4}";
        return Pattern.compile(telRegex).matcher(verCode).matches();
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    private void getAuthCode() {
        final AuthCodePoJo mPojo = new AuthCodePoJo();
        final String mobile = mCellphoneNumberEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showWarnCustomLayout(getString(R.string.error_mobile_empty));
            return;
        } else if (!mobile.startsWith("9")) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_mobile_start_9));
            return;
        } else if (!checkIsMobile(mobile)) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_mobile_not_correct));
            return;
        }

        // Set before the request is sent, so a failed send still counts as having asked for a
        // code.
        getCodeFlag = true;
        mPojo.setMobile(mobile);
        mPojo.setArea_code("+63");

        AuthCodeTask codeTask = new AuthCodeTask(MobileSignInActivity.this, mPojo);
        codeTask.setAuthType("authSend");
        // The label is locked before the request goes out, which keeps a double tap from sending
        // two requests; both failure paths unlock it.
        mGetCodeTV.setEnabled(false);
        codeTask.execute(new INetworkTask.ResponseListener<AuthCodeEntity>() {
            @Override
            public void onSuccess(List<AuthCodeEntity> authCodeEntities, int statusCode) {
                // Only status 0 starts the countdown. Any other status, like onFailed, cancels a
                // pending tick, restores the resend text and resets time, so the user can retry at
                // once.
                if (statusCode == 0) {
                    countDownVerCode();
                } else {
                    ToastUtil.showWarnCustomLayout(getString(R.string.send_login_code_failed));
                    handler.removeCallbacks(runnable);
                    mGetCodeTV.setText(R.string.resend_code);
                    mGetCodeTV.setEnabled(true);
                    time = RETRY_INTERVAL;
                }
            }

            @Override
            public void onFailed(String errorMessage, int statusCode) {
                ToastUtil.showErrorCustomLayout(errorMessage);
                handler.removeCallbacks(runnable);
                mGetCodeTV.setText(R.string.resend_code);
                mGetCodeTV.setEnabled(true);
                time = RETRY_INTERVAL;
            }
        });
    }

    public void countDownVerCode() {
        // The first tick runs one second later, so the label keeps its old text for that first
        // second.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Each tick lowers time by one and re-posts itself while time is above zero. Starting from 60,
     * the label shows "...59s" down to "...1s"; on the 60th tick time reaches 0, the label is
     * re-enabled with the resend text, and time goes back to 60 for the next request.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                time--;
                JLog.i("time = " + time);

                if (time <= 0) {
                    mGetCodeTV.setText(R.string.resend_code);
                    mGetCodeTV.setEnabled(true);
                    time = RETRY_INTERVAL;
                } else {
                    // The resend text and the remaining seconds are joined with a space and an "s"
                    // suffix, for example "<resend text> 42s".
                    final String resend = getString(R.string.get_login_code_resend) + " " + time + "s";
                    mGetCodeTV.setText(resend);
                    mGetCodeTV.setEnabled(false);
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void loginAfter(boolean isCheck) {
        dimissProgressDialog();

        ToastUtil.showCustomLayout(mContext, getString(R.string.login_success));
        // The result is set before finish so the caller receives RESULT_OK; the bus posts that
        // follow still run after finish is requested.
        setResult(RESULT_OK);
        finish();
        EventModel eventModel = new EventModel(EventIds.EVENT_NEWS_LOGIN_STATE, "LOGININ");
        BusProvider.getInstance().post(eventModel);
        logCompletedRegistrationEvent("login");
        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW, "refresh"));
        if (afterLoginEvent != -1) {
            BusProvider.getInstance().post(new EventModel(afterLoginEvent, "success"));
        }
        // -1 is passed through as the third argument of sendPointSc.
        sendPointSc("User_login", "phone", -1);
    }

    private boolean mHaveSkipToSns = false;
    public SpannableStringBuilder initTermAndPolicySpan() {

        String firstString = "By signing up, you accept the ";
        String termStr = "Terms of Use ";
        String secondString = "and ";
        String policyStr = "Privacy Policy.";

        // The span offsets below are computed from these same four pieces, so changing any piece's
        // text moves the clickable ranges with it.
        SpannableStringBuilder sp = new SpannableStringBuilder(firstString + termStr + secondString + policyStr);

        TermPolicyClickableSpan spanTerms = new TermPolicyClickableSpan(this) {

            @Override
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                Intent intent = new Intent(MobileSignInActivity.this, TermsOfServiceActivity.class);
                intent.putExtra(WebViewActivity.URL, "http://www.app-host.example/about/Terms.html");
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        };

        TermPolicyClickableSpan spanPolicy = new TermPolicyClickableSpan(this) {

            @Override
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                Intent intent = new Intent(MobileSignInActivity.this, PolicyActivity.class);
                intent.putExtra(WebViewActivity.URL, "http://www.app-host.example/about/Policy.html");
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        };

        // spans leave out the trailing space of the terms text and the final period
        sp.setSpan(spanTerms, firstString.length(), (firstString + termStr).length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the pieces above, the terms span covers characters 30 to 42 ("Terms of Use") and
        // the policy span covers 47 to 61 ("Privacy Policy").
        sp.setSpan(spanPolicy, (firstString + termStr + secondString).length(), (firstString + termStr + secondString + policyStr).length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    public void logCompletedRegistrationEvent(String registrationMethod) {
        Bundle parameters = new Bundle();
        // Login is recorded as a completed-registration app event, with the method string passed
        // by loginAfter ("login").
        parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod);
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to callbackManager; no other result handling happens here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears pending countdown ticks so runnable does not update views after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
