/*
 * Shows a centered tip dialog with a title and an image that can be loaded from a URL. A click on
 * the image calls the listener's clickIntent and a click on close calls closeDialog. Both calls
 * are null-checked, and neither dismisses the dialog. init inflates the content through onCreate,
 * which also binds the clicks through ButterKnife. It then sets the width to the screen width
 * minus 100dp, with a height at a fixed ratio to that width. Unlike the sibling dialogs, init does
 * not check for a missing window.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class NotificationTipDialog extends Dialog {
    private String dialogTitle;
    private TextView title;
    private NotificationTipListener notificationTipListener;
    private Context mContext;
    private ImageView imageView;
    /**
     * Holds the unrounded height that init computes. The window itself gets the truncated int.
     */
    private float dialogHeight;


    public NotificationTipDialog(Context context, String dialogTitle, NotificationTipListener notificationTipListener) {
        super(context);
        this.dialogTitle = dialogTitle;
        this.mContext = context;
        this.notificationTipListener = notificationTipListener;
        init();
    }


    protected void init() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DisplayUtils.getScreenW() - DisplayUtils.dip2px(100);
        // The height keeps a fixed ratio to the width. For example, if the width works out to 780,
        // then 780 × 1.2617188 ≈ 984.1, which becomes 984.
        dialogHeight = attributes.width * 1.2617188f;
        attributes.height = (int) dialogHeight;
        attributes.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(attributes);

        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * imageView is set in onCreate during construction. A null or empty URL leaves the image the
     * layout shows.
     */
    public void setImageView(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(getContext(), url, imageView);
        }
    }


    void onCreate() {
        setContentView(R.layout.dialog_notification_tip);
        title = (TextView) findViewById(R.id.messageDialogTitle);
        imageView = findViewById(R.id.image);
        title.setText(dialogTitle);
        bind();
    }

    private void bind() {
        ButterKnife.bind(this);
    }

    /**
     * Both views reach this method through the ViewBinding's debouncing listeners, told apart by
     * id.
     */
    @OnClick({R.id.image, R.id.dialog_close})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                if (notificationTipListener != null) {
                    notificationTipListener.closeDialog();
                }
                break;
            case R.id.image:
                if (notificationTipListener != null) {
                    notificationTipListener.clickIntent();
                }
                break;
        }
    }

    public interface NotificationTipListener {
        void clickIntent();

        void closeDialog();
    }
}
