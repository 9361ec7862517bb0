/*
 * Shows a title-less dialog with a text line, a tappable image and a skip button, and forwards
 * taps to a RegisterFinishDialoListener. The constructor inflates and binds the layout before
 * sizing the window, so both views exist once it returns. setCoin fills the text and, when
 * imageUrl has been set beforehand, loads that image.
 */
package ph.com.peldetra.nologinaction;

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

public class RegisterFinishDialog extends Dialog {


    public String h5Url;
    public String h5Title;
    /**
     * setCoin reads this field; assign it before calling setCoin, because assigning it later loads
     * nothing by itself.
     */
    public String imageUrl;

    private TextView messageDialogTitle;
    private ImageView clickToInvitation;
    private RegisterFinishDialoListener listener;

    public RegisterFinishDialog(Context context, RegisterFinishDialoListener listener) {
        super(context);
        this.listener = listener;
        init();
    }


    protected void init() {
        Window window = getWindow();
        // Must precede the setContentView in onCreate; Android throws if a feature is requested
        // after content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getScreenW() - DisplayUtils.dip2px(100);
        lp.height = (int) (lp.width * 1.3867188f);
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(lp);

        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The text is set only if the title view was found, and the image load is skipped when
     * imageUrl is null or empty.
     */
    public void setCoin(String coin) {
        if (messageDialogTitle != null) {
            messageDialogTitle.setText(coin);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(getContext(), imageUrl, clickToInvitation);
        }

    }

    private void onCreate() {
        setContentView(R.layout.dialog_register_bg_new);
        messageDialogTitle = (TextView) findViewById(R.id.messageDialogTitle);
        clickToInvitation = (ImageView) findViewById(R.id.clickToInvitation);

        ButterKnife.bind(this);
    }

    /**
     * ButterKnife routes both ids here through RegisterFinishDialog_ViewBinding; the view id picks
     * gotoInvitation or skip.
     */
    @OnClick({R.id.clickToInvitation, R.id.btn_tap_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clickToInvitation:
                if (listener != null) {
                    listener.gotoInvitation();
                }
                break;
            case R.id.btn_tap_skip:
                if (listener != null) {
                    listener.skip();
                }
                break;
        }
    }


    public interface RegisterFinishDialoListener {
        void gotoInvitation();

        void skip();

        void closeDialog();
    }
}
