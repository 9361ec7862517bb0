/*
 * Lets the user attach a mobile number to their account: the number and a four-digit code are
 * checked locally, then sent to the server. The get-code control checks the number, sets
 * getCodeFlag and runs AuthCodeTask; on a zero status it starts a Handler countdown that keeps the
 * control disabled for RETRY_INTERVAL seconds. The done button reruns the number checks, requires
 * getCodeFlag and a matching code, then runs BindMobileTask behind a loading dialog and closes the
 * screen on success. Two text watchers keep done enabled only while both fields hold text, and the
 * footer text carries clickable spans that open the terms and policy screens.
 */
package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.AuthCodeEntity;
import ph.com.landerix.BindMobileEntity;
import ph.com.jlog.JLog;
import ph.com.dramenia.SystemBarHelper;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.pojo.AuthCodePoJo;
import ph.com.ixtero.pojo.BindMobilePoJo;
import ph.com.ixtero.task.AuthCodeTask;
import ph.com.ixtero.task.BindMobileTask;
import ph.com.calnovik.R;
import ph.com.briderix.emojitextview.TermPolicyClickableSpan;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.LoadingAlertDialog;

//手机号绑定页
public class MobileBindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Enabled only while both input fields hold text; the two watchers in initView flip it on
     * every edit.
     */
    Button mDoneBtn;
    EditText mCellphoneNumberEt;
    EditText mVerCodeET;
    TextView mGetCodeTV;
    TextView signTermAndPolicyTV;

    /**
     * Created on the first bind attempt and reused for every later attempt, so its settings are
     * applied once.
     */
    LoadingAlertDialog loadingDialog;
    /**
     * Set to true as soon as getAuthCode passes its number checks, before the request outcome is
     * known; bindMobile stops while it is false. Nothing in this class sets it back to false.
     */
    boolean getCodeFlag=false;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mobile_bind;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View parentView) {
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    /**
     * The phone watcher reads mVerCodeET, which is assigned further down in this method, so the
     * watcher relies on no text change reaching it before that assignment.
     */
    @Override
    public void initView() {
        getViewById(R.id.bind_cancle_btn).setOnClickListener(this);
        mGetCodeTV = getViewById(R.id.get_code);
        mGetCodeTV.setOnClickListener(this);
        mDoneBtn = getViewById(R.id.done);
        mDoneBtn.setOnClickListener(this);
        mCellphoneNumberEt = getViewById(R.id.cellphone_number_et);

        mCellphoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The new text of this field is tested as is, but the other field is trimmed, so a
                // code of only spaces keeps done disabled. Example: number "9" with code "  "
                // leaves the button off.
                if (charSequence.length() != 0 && mVerCodeET.getText().toString().trim().length() != 0) {
                    mDoneBtn.setEnabled(true);
                } else {
                    mDoneBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        SpannableString spannableString = new SpannableString(getString(R.string.text_mobile_number_hint));
        // The true flag makes 11 a density-independent size; the span covers the whole hint, so
        // only the hint shrinks, not the typed text.
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(11, true);
        spannableString.setSpan(size, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCellphoneNumberEt.setHint(new SpannedString(spannableString));

        mVerCodeET = getViewById(R.id.ver_code);
        SpannableString verCodeHint = new SpannableString(getString(R.string.text_verification_code));
        AbsoluteSizeSpan codeHintSize = new AbsoluteSizeSpan(11, true);
        verCodeHint.setSpan(codeHintSize, 0, verCodeHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVerCodeET.setHint(new SpannedString(verCodeHint));

        mVerCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0 && mCellphoneNumberEt.getText().toString().trim().length() != 0) {
                    mDoneBtn.setEnabled(true);
                } else {
                    mDoneBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        signTermAndPolicyTV = getViewById(R.id.signinTermAndPolicyTv);
        // Without LinkMovementMethod the clickable spans set on the next line would not receive
        // taps.
        signTermAndPolicyTV.setMovementMethod(LinkMovementMethod.getInstance());
        signTermAndPolicyTV.setText(initTermAndPolicySpan());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the analytics helper before routing by view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.bind_cancle_btn: {
                finish();
                break;
            }
            case R.id.done: {
                bindMobile();
                break;
            }
            case R.id.get_code: {
                getAuthCode();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        toastEnable(true);
    }

    /**
     * Checks run in a fixed order, each showing its own toast and returning at the first failure:
     * empty number, no leading 9, wrong pattern, code not yet requested, empty code, code not four
     * digits. The leading-9 test is also covered by the pattern, but running it first gives the
     * more specific message. Example: "912345678" has nine digits, passes the startsWith test and
     * fails isInvalidMobile.
     */
    private void bindMobile() {
        BindMobilePoJo pojo = new BindMobilePoJo();
        final String mobile = mCellphoneNumberEt.getText().toString();


        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showWarnCustomLayout(getString(R.string.error_mobile_empty));
            return;
        }
        if (!mobile.startsWith("9")) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_mobile_start_9));
            return;
        }
        if (isInvalidMobile(mobile)) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_mobile_not_correct));
            return;
        }

        if(!getCodeFlag){
            ToastUtil.showWarnCustomLayout(getString(R.string.error_code_get_first));
            return;
        }

        final String code = mVerCodeET.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showWarnCustomLayout(getString(R.string.error_code_empty));
            return;
        }
        if (!checkIsVerCode(code)) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_code_auth_code_not_match));
            return;
        }
        pojo.setMobile(mobile);
        pojo.setCode(code);
        // The same fixed area-code string is sent by getAuthCode, so both requests describe the
        // same number.
        pojo.setArea_code("+63");
        BindMobileTask task = new BindMobileTask(this, pojo);
        if (loadingDialog == null) {
            loadingDialog = new LoadingAlertDialog(this, getString(R.string.binding));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog cannot be cancelled by back or an outside touch, so it stays up until one of
        // the callbacks below dismisses it.
        loadingDialog.show();
        task.execute(new INetworkTask.ResponseListener<BindMobileEntity>() {
            @Override
            public void onSuccess(List<BindMobileEntity> list, int status_code) {
                JLog.i(list.toString());
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                toastShort(R.string.bind_mobile_success);
                finish();
            }

            @Override
            public void onFailed(String msg, int errorCode) {
                JLog.i("绑定失败--" + msg);
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                // On failure the screen stays open with the entered values, and getCodeFlag
                // remains true, so the user can fix the code and tap done again.
                toastShort(msg);
                return;
            }
        });

        return;
    }

    /**
     * Returns true unless the whole text is "9" followed by exactly nine digits; matches() needs
     * the full string, so "91234567890" or a leading space counts as invalid. The pattern is
     * compiled anew on each call.
     */
    public boolean isInvalidMobile(String text) {
        String regular = "9[0-9]{9}";
        Pattern pattern = Pattern.compile(regular);
        Matcher m = pattern.matcher(text);
        return !m.matches();
    }

    /**
     * True only for exactly four digits: "0123" passes, "123" and "12345" fail.
     */
    public boolean checkIsVerCode(String text) {
        String regular = "[0-9]{4}";
        Pattern pattern = Pattern.compile(regular);
        Matcher m = pattern.matcher(text);
        return m.matches();
    }

    /**
     * Created while the activity is constructed, so it posts to that thread's looper and the
     * runnable can update views there.
     */
    Handler handler = new Handler();

    /**
     * Uses the same three number checks and toasts as bindMobile, so a number rejected there is
     * rejected here too.
     */
    private void getAuthCode() {
        AuthCodePoJo pojo = new AuthCodePoJo();
        String mobile = mCellphoneNumberEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showWarnCustomLayout(getString(R.string.error_mobile_empty));
            return;
        }
        if (!mobile.startsWith("9")) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_mobile_start_9));
            return;
        }
        if (isInvalidMobile(mobile)) {
            ToastUtil.showErrorCustomLayout(getString(R.string.error_mobile_not_correct));
            return;
        }

        getCodeFlag=true;

        pojo.setMobile(mobile);
        pojo.setArea_code("+63");

        AuthCodeTask mTask = new AuthCodeTask(this, pojo);

        mTask.setAuthType("authBind");
        // Disabled before the request goes out so repeated taps cannot send several requests;
        // every callback path either starts the countdown or re-enables it.
        mGetCodeTV.setEnabled(false);
        mTask.execute(new INetworkTask.ResponseListener<AuthCodeEntity>() {
            @Override
            public void onSuccess(List<AuthCodeEntity> list, int status_code) {
                // Only status 0 counts as a sent code; any other status in the success callback is
                // handled like a failure.
                if(status_code == 0){
                    countDownVerCode();
                } else {
                    ToastUtil.showErrorCustomLayout(getString(R.string.send_login_code_failed));
                    // Cancels any tick still pending, and resetting time makes the next countdown
                    // start from the full interval.
                    handler.removeCallbacks(runnable);
                    mGetCodeTV.setText(R.string.resend_code);
                    mGetCodeTV.setEnabled(true);
                    time = RETRY_INTERVAL;
                }
            }

            @Override
            public void onFailed(String msg, int errorCode) {
                JLog.i(errorCode + " " + msg);
                ToastUtil.showErrorCustomLayout(msg);
                handler.removeCallbacks(runnable);
                mGetCodeTV.setText(R.string.resend_code);
                mGetCodeTV.setEnabled(true);
                time = RETRY_INTERVAL;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Countdown length in seconds before the code can be requested again.
     */
    private static final int RETRY_INTERVAL = 60;
    /**
     * Seconds left; shared by the runnable and the reset paths in the getAuthCode callbacks.
     */
    private int time = RETRY_INTERVAL;
    /**
     * Each tick lowers time, then either reposts itself one second later with a "… Ns" label or,
     * at zero, restores the resend label, re-enables the control and resets time. Trace: the first
     * tick sets 59 and shows 59s; the sixtieth tick reaches 0 and re-enables.
     */
    Runnable runnable = new Runnable() {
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
                    String countTip = getString(R.string.get_login_code_resend) + " " + time + "s";
                    mGetCodeTV.setText(countTip);
                    mGetCodeTV.setEnabled(false);
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void countDownVerCode() {
        // The first tick runs after one second, so the label keeps its earlier text until then
        // while the control stays disabled from getAuthCode.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Joins the four pieces into one sentence and puts a clickable span on the term and on the
     * policy name; each span starts a web-page screen with a slide-in animation.
     */
    public SpannableStringBuilder initTermAndPolicySpan(){
        String prefix = "By Continuing ,you accept the ";
        String term = "Terms of Use ";
        String and = "and ";
        String policy = "Privacy Policy.";
        StringBuilder stringBuilder = new StringBuilder().append(prefix).append(term).append(and).append(policy);
        // spans leave out the trailing space of the term and the final period of the policy
        int termBeginIndex = prefix.length();
        // With the 30-character prefix and 13-character term, the term span runs from 30 to 42
        // exclusive.
        int termEndIndex = prefix.length() + term.length() - 1;

        // The policy span starts at 30 + 13 + 4 = 47 and ends at 61 of the 62-character text.
        int policyBeginIndex = prefix.length() + term.length() + and.length();
        int policyEndIndex = stringBuilder.length() - 1;

        SpannableStringBuilder builder = new SpannableStringBuilder(stringBuilder.toString());
        TermPolicyClickableSpan termClickableSpan = new TermPolicyClickableSpan(MobileBindActivity.this) {
            @Override
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                // The page address is passed under the WebViewActivity.URL key; the new screen
                // slides in from the right while this one stays put.
                Intent intent = new Intent(MobileBindActivity.this, TermsOfServiceActivity.class);
                intent.putExtra(WebViewActivity.URL, "http://www.newsapp.example/about/Terms.html");
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        };

        TermPolicyClickableSpan policyClickableSpan = new TermPolicyClickableSpan(MobileBindActivity.this) {
            @Override
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                Intent intent = new Intent(MobileBindActivity.this, PolicyActivity.class);
                intent.putExtra(WebViewActivity.URL, "http://www.newsapp.example/about/Policy.html");
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        };
        builder.setSpan(termClickableSpan, termBeginIndex, termEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(policyClickableSpan, policyBeginIndex, policyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
