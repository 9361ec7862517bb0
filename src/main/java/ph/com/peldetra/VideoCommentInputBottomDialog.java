/*
 * Bottom-anchored dialog holding a single comment field with send, emoji and hide-keyboard
 * controls. The constructor stores the initial text and a callback. onCreate inflates the layout,
 * binds click handlers through ButterKnife and fills the field, and a text watcher keeps send
 * enabled only for non-blank text. show() widens the window to the screen width, focuses the field
 * and asks for the keyboard. onViewClicked forwards send, emoji and hide taps, with the field, to
 * OnConfirmClickCallback.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

/**
 * @Description: video detail input dialog
 */

public class VideoCommentInputBottomDialog extends Dialog {
    private Context context;
    private Button mConfirmBtn;
    private EditText infoET;
    private String defaultStr;
    private ImageView hideKeyBoard;
    private OnConfirmClickCallback onConfirmClickCallback;

    /**set edittext input callback for send button click, emoji click, and hide softkeyboard*/
    public interface OnConfirmClickCallback {
        void onConfirmClickCallback(String content);

        void toggleEmoJiPop(EditText editText);
        void hideSoft(EditText editText);
    }

    /**
     * defaultEditStr is applied only in onCreate, so it seeds the field when the dialog is first
     * created.
     */
    public VideoCommentInputBottomDialog(Context context, String defaultEditStr, OnConfirmClickCallback onConfirmClickCallback) {
        super(context, R.style.bottomMenuDialog);
        this.context = context;
        defaultStr = defaultEditStr;
        this.onConfirmClickCallback = onConfirmClickCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popu_wemedia_video_comment_edit);
        // Binding runs after setContentView because the click bindings look up their views in the
        // window's content and fail if one is missing.
        ButterKnife.bind(this);
        mConfirmBtn = findViewById(R.id.confirmBtn);
        hideKeyBoard = findViewById(R.id.hidekeyboard);
        infoET = findViewById(R.id.infoET);
        infoET.setText(defaultStr);
        infoET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only when the text has a non-space character. The default text
                // is set before this watcher is added, so it does not affect the button state.
                if (s.length() == 0 ||  infoET.getText().toString().trim().length() ==0){
                    mConfirmBtn.setEnabled(false);
                }
                else {
                    mConfirmBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Window layout is adjusted after super.show(); if there is no window, the method returns
        // before resizing or focusing.
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getScreenW();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        infoET.setFocusable(true);
        infoET.setFocusableInTouchMode(true);
        infoET.requestFocus();

        if (this.getWindow() != null) {
            // Asks for the keyboard to be visible whenever this window gets focus.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @OnClick({R.id.infoET, R.id.confirmBtn, R.id.id_pop_layout, R.id.id_liner, R.id.at, R.id.topic, R.id.emoji, R.id.hidekeyboard, R.id.controlLayout})
    public void onViewClicked(View view) {
        // Only the confirm, emoji and hide-keyboard ids act; taps on the other bound views match
        // no case and do nothing.
        switch (view.getId()) {
            case R.id.confirmBtn:
                if (onConfirmClickCallback != null) {
                    // The field text is passed as is, without trimming.
                    onConfirmClickCallback.onConfirmClickCallback(infoET.getText().toString());
                }
                break;
            case R.id.emoji:
                if (onConfirmClickCallback != null) {
                    onConfirmClickCallback.toggleEmoJiPop(infoET);
                }
                break;
            case R.id.hidekeyboard:
                if (onConfirmClickCallback != null) {
                    onConfirmClickCallback.hideSoft(infoET);
                }
                break;
        }
    }
}
