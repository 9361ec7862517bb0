/*
 * A centered message dialog with a title, body text and confirm and close buttons whose clicks go
 * to a listener. Each constructor stores its optional strings before calling init. init strips the
 * title bar, builds the content through onCreate, then sizes and centers the window on a
 * transparent background. ButterKnife binding routes clicks on the two buttons to onViewClicked,
 * which calls closeDialog or confirmAction.
 */
package ph.com.zalrefen;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class MessageAlertDialog extends Dialog {

    /**
     * Called on each button click, so it must be non-null by the time a button is pressed.
     */
    private MessageDialogListener listener;
    private String dialogTitle;
    private String dialogContent;
    private String btnTitle;
    private String btnCancelTitle;


    public MessageAlertDialog(Context context, MessageDialogListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    public MessageAlertDialog(Context context, MessageDialogListener listener, String dialogTitle, String dialogContent) {
        super(context);
        this.listener = listener;
        this.dialogTitle = dialogTitle;
        this.dialogContent = dialogContent;
        init(context);
    }

    public MessageAlertDialog(Context context, MessageDialogListener listener, String dialogTitle, String dialogContent, String btnTitle) {
        super(context);
        this.listener = listener;
        this.dialogTitle = dialogTitle;
        this.dialogContent = dialogContent;
        this.btnTitle = btnTitle;
        init(context);
    }

    public MessageAlertDialog(Context context, MessageDialogListener listener, String dialogTitle, String dialogContent, String btnTitle,
                              String btnCancelTitle) {
        super(context);
        this.listener = listener;
        this.dialogTitle = dialogTitle;
        this.dialogContent = dialogContent;
        this.btnTitle = btnTitle;
        this.btnCancelTitle = btnCancelTitle;
        init(context);
    }

    /**
     * Runs inside every constructor after the fields are set, so onCreate can read the strings.
     */
    protected void init(Context context) {
        Window dialogWindow = getWindow();
        // With no window the dialog gets no content and no sizing.
        if (dialogWindow == null) {
            return;
        }
        // requestFeature must come before content is set, which is why it precedes onCreate.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

        onCreate();

        //设置内外边界为0
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen width minus the pixel value for 80dp, leaving a margin on both
        // sides. For example, a 1080 screen with dip2px returning 240 gives 840.
        lp.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(80f); // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialogWindow.setAttributes(lp);
        // A transparent window background means only the layout's own drawables show.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }


    private void onCreate() {
        setContentView(R.layout.dialog_message_alert);
        TextView tvContent = (TextView) findViewById(R.id.msgtext);
        TextView tvTitle = (TextView) findViewById(R.id.messageDialogTitle);
        Button btnConfirm = (Button) findViewById(R.id.confirm);
        // A null or empty string leaves the text defined in the layout.
        if (!TextUtils.isEmpty(dialogTitle)) tvTitle.setText(dialogTitle);
        if (!TextUtils.isEmpty(dialogContent)) tvContent.setText(dialogContent);
        if (!TextUtils.isEmpty(btnTitle)) btnConfirm.setText(btnTitle);
        // Bound after setContentView, because binding looks up the button views in the window.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.dialog_close, R.id.confirm})
    public void onViewClicked(View view) {
        // Clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.dialog_close:
                listener.closeDialog();
                break;
            case R.id.confirm:
                listener.confirmAction();
                break;
        }
    }

    public interface MessageDialogListener {
        void closeDialog();
        void confirmAction();
    }

}
