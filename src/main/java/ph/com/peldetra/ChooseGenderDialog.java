/*
 * Lets the user pick Female or Male in a bottom-anchored dialog and reports the choice through
 * ChooseGenderDialogListener.confirm. The two options set a shared gender field and swap their top
 * drawables between the selected and unselected layers. Done checks that a choice exists before
 * dismissing. init builds the title-less window and calls onCreate before sizing the window.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ToastUtil;

/**
 * Choose gender dialog
 */
public class ChooseGenderDialog extends Dialog {

    public void setChooseGenderDialogListener(ChooseGenderDialogListener listener) {
        mListener = listener;
    }

    private ChooseGenderDialogListener mListener;
    private TextView mTextFemale;
    private TextView mTextMale;
    private TextView mTextDone;
    /**
     * Null until Female or Male is tapped; it holds the exact string later passed to confirm.
     */
    private String gender;

    public ChooseGenderDialog(Context context) {
        super(context);
        init();
    }

    protected void onCreate() {
        setContentView(R.layout.dialog_select_gender);
        mTextDone = (TextView) findViewById(R.id.text_done);
        mTextFemale = (TextView) findViewById(R.id.text_female);
        mTextMale = (TextView) findViewById(R.id.text_male);
        RelativeLayout layoutItem = (RelativeLayout) findViewById(R.id.layout_item);
        // Tapping R.id.layout_item closes the dialog without calling the listener.
        layoutItem.setOnClickListener(view -> this.dismiss());
        mTextFemale.setOnClickListener(view -> {
            gender = "Female";
            mTextFemale.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.layer_select_female, 0, 0);
            mTextMale.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.layer_not_select_male, 0, 0);
        });
        mTextMale.setOnClickListener(view -> {
            gender = "Male";
            mTextFemale.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.layer_not_select_female, 0, 0);
            mTextMale.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.layer_select_male, 0, 0);
        });
        // With no listener set, Done does nothing at all, not even the prompt. Otherwise a missing
        // choice shows a toast and keeps the dialog open. A valid choice dismisses first and then
        // calls confirm, so the listener runs while the dialog is already closing.
        mTextDone.setOnClickListener(view -> {
            if (mListener != null) {
                if (TextUtils.isEmpty(gender)) {
                    ToastUtil.showLong("Please select your gender");
                } else {
                    this.dismiss();
                    mListener.confirm(gender);
                }
            }
        });
    }

    protected void init() {
        Window window = getWindow();
        // requestFeature has to come before onCreate sets the content view, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtils.dip2px(294);
        params.windowAnimations = R.style.BottomInAndOutStyle;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ChooseGenderDialogListener {
        void confirm(String s);
    }
}
