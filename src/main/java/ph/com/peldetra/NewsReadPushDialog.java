/*
 * Shows a centered dialog for a push-message prompt, with an optional title and message that
 * replace the layout's default text. The constructor runs init, which removes the title feature
 * and calls onCreate to inflate and fill the views. onCreate then calls ButterKnife to wire the
 * close view to onViewClicked. The close click only calls the listener's closeDialog, and the
 * dialog does not dismiss itself. The window is the screen width minus 80dp wide and 60% of the
 * screen height tall.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class NewsReadPushDialog extends Dialog {

    private NewsReadPushDialogListener listener;
    private String dialogTitle;
    private String dialogContent;

    public NewsReadPushDialog(Context context, NewsReadPushDialogListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    /**
     * The title and content are assigned before init because onCreate reads them there. The class
     * has no later setter for them.
     */
    public NewsReadPushDialog(Context context, NewsReadPushDialogListener listener, String title, String content) {
        super(context);
        this.listener = listener;
        this.dialogTitle = title;
        this.dialogContent = content;
        init(context);
    }

    protected void init(Context context) {
        Window window = getWindow();
        if (window == null) return;


        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(80);
        // For example, a screen 2000 px high gives 1200.0, which becomes a height of 1200.
        attributes.height = (int) Float.parseFloat(DisplayUtils.getScreenHeight(context) * .6 + "");
        attributes.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(attributes);

        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    void onCreate() {
        setContentView(R.layout.dialog_news_message_push_alert);
        TextView msgText = (TextView) findViewById(R.id.msgtext);
        TextView messageDialogTitle = (TextView) findViewById(R.id.messageDialogTitle);
        if (!TextUtils.isEmpty(dialogTitle)) {
            messageDialogTitle.setText(dialogTitle);
        }
        if (!TextUtils.isEmpty(dialogContent)) {
            msgText.setText(dialogContent);
        }
        // Binding must follow setContentView, because the binding looks up the close view in the
        // window's decor view.
        bind();

    }

    public interface NewsReadPushDialogListener {
        void closeDialog();
    }

    private void bind() {
        ButterKnife.bind(this);
    }

    @OnClick({R.id.dialog_close })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                listener.closeDialog();
                break;
        }
    }
}
