package ph.com.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import ph.com.draberex.BaseActivity;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

/**
 * Stand-in for the camera scanner: the code is typed into a text field, or handed in already as
 * the SCAN_RESULT extra, and comes back to the caller in the SCAN_RESULT extra with RESULT_OK.
 * Leaving without a code gives RESULT_CANCELED.
 */
public class ScanCodeActivity extends BaseActivity {

    public static final String SCAN_RESULT = "result";

    private EditText mCodeET;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        setToolbarTitle("Scan");
        String given = getIntent().getStringExtra(SCAN_RESULT);
        if (!TextUtils.isEmpty(given)) {
            returnCode(given);
            return;
        }

        ViewGroup root = (ViewGroup) view;
        ViewGroup content = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        int padding = DisplayUtils.dip2px(16);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        mCodeET = new EditText(this);
        mCodeET.setHint("Code");
        mCodeET.setSingleLine(true);
        form.addView(mCodeET, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button done = new Button(this);
        done.setText(R.string.confirm);
        done.setOnClickListener(v -> {
            String code = mCodeET.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                hideSoftInputView(mCodeET);
                returnCode(code);
            }
        });
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParams.topMargin = padding;
        form.addView(done, doneParams);

        content.addView(form, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void returnCode(String code) {
        Intent data = new Intent();
        data.putExtra(SCAN_RESULT, code);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
