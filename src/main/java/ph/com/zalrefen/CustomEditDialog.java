package ph.com.zalrefen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import ph.com.calnovik.R;

/**
 * One-field edit dialog: the field starts with the current value, and the confirm button hands the
 * typed text to the callback, which dismisses the dialog when it is done with it.
 */
public class CustomEditDialog extends Dialog {

    private final String mContent;
    private final OnConfirmClickCallback mCallback;
    private EditText mEditText;
    private Button mConfirmBtn;

    public CustomEditDialog(Context context, String content, OnConfirmClickCallback callback) {
        super(context);
        mContent = content;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        mEditText = new EditText(context);
        mEditText.setText(mContent);
        if (mContent != null) {
            mEditText.setSelection(mEditText.getText().length());
        }
        root.addView(mEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancelBtn = new Button(context);
        cancelBtn.setText(android.R.string.cancel);
        cancelBtn.setOnClickListener(v -> dismiss());
        buttons.addView(cancelBtn);
        mConfirmBtn = new Button(context);
        mConfirmBtn.setText(R.string.confirm);
        mConfirmBtn.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onConfirm(mEditText.getText().toString().trim());
            }
        });
        buttons.addView(mConfirmBtn);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setBtnText(String text) {
        mConfirmBtn.setText(text);
    }

    /**
     * Limits the input to the given number of characters.
     */
    public void setMaxLength(int maxLength) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setInputHint(String hint) {
        mEditText.setHint(hint);
    }

    public interface OnConfirmClickCallback {
        void onConfirm(String input);
    }
}
