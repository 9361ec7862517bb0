package ph.com.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsUser;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.AppFeedbackSnippetTask;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ToastUtil;

/**
 * App feedback form: a reply email and the feedback text, sent with AppFeedback/add. The email of
 * the signed-in user is filled in when known.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mEmailET;
    private EditText mFeedbackET;
    private Button mSubmitBtn;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        setToolbarTitle("Feedback");

        ViewGroup root = (ViewGroup) view;
        ViewGroup content = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        int padding = DisplayUtils.dip2px(16);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        mEmailET = new EditText(this);
        mEmailET.setHint("Email");
        mEmailET.setSingleLine(true);
        mEmailET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        NewsUser user = UserManager.getUser();
        if (user != null && user.getUserNews() != null && !TextUtils.isEmpty(user.getUserNews().getEmail())) {
            mEmailET.setText(user.getUserNews().getEmail());
        }
        form.addView(mEmailET, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mFeedbackET = new EditText(this);
        mFeedbackET.setHint("Tell us what you think");
        mFeedbackET.setGravity(Gravity.TOP | Gravity.START);
        mFeedbackET.setMinLines(6);
        mFeedbackET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        LinearLayout.LayoutParams feedbackParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedbackParams.topMargin = padding;
        form.addView(mFeedbackET, feedbackParams);

        mSubmitBtn = new Button(this);
        mSubmitBtn.setText(R.string.text_submit);
        mSubmitBtn.setOnClickListener(v -> submit());
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitParams.topMargin = padding;
        form.addView(mSubmitBtn, submitParams);

        content.addView(form, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void submit() {
        String email = mEmailET.getText().toString().trim();
        String feedback = mFeedbackET.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtil.showShort("Please enter a valid email");
            return;
        }
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.showShort("Please enter your feedback");
            return;
        }
        hideSoftInputView(mFeedbackET);
        mSubmitBtn.setEnabled(false);
        showProgressDialog("");
        new AppFeedbackSnippetTask(mContext, email, feedback).execute(new INetworkTask.ResponseListener<String>() {
            @Override
            public void onSuccess(List<String> data, int statusCode) {
                dimissProgressDialog();
                ToastUtil.showShort(R.string.succeed);
                finish();
            }

            @Override
            public void onFailed(String msg, int errorCode) {
                dimissProgressDialog();
                mSubmitBtn.setEnabled(true);
                ToastUtil.showShort(TextUtils.isEmpty(msg) ? getString(R.string.check_network_and_try) : msg);
            }
        });
    }
}
