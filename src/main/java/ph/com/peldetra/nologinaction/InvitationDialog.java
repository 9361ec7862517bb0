/*
 * Shows a title-less dialog on a transparent window background with one image and a skip button,
 * sized from the screen width, and reports taps to an InvitationDialogListener. The constructor
 * runs init, which sets the layout, binds clicks through ButterKnife and then sizes the window.
 * Callers only construct it, fill the image with showImage or setImageUrl, and show it.
 */
package ph.com.peldetra.nologinaction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class InvitationDialog extends Dialog {


    private ImageView imageRedBg;
    /**
     * May be null; both callbacks are null-checked, so taps then do nothing.
     */
    private InvitationDialogListener listener;

    public InvitationDialog(Context context, InvitationDialogListener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    protected void init() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Must come before setContentView in onCreate, since Android rejects feature requests once
        // content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: if getScreenW returns 1080 and dip2px(100) returns 300, width is 780 and height
        // is (int)(780 * 1.3867188f) = 1081, truncated toward zero.
        int width = DisplayUtils.getScreenW() - DisplayUtils.dip2px(100);
        int height = (int) (width * 1.3867188f);
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onCreate() {
        setContentView(R.layout.dialog_invitation_bg);
        imageRedBg = (ImageView) findViewById(R.id.imageRedBg);
        ButterKnife.bind(this);
    }

    public void showImage(Bitmap bitmap) {
        imageRedBg.setImageBitmap(bitmap);
    }

    public void setImageUrl(String url) {
        ImageLoader.getInstance().displayImage(getContext(), url, imageRedBg);
    }

    public void setCoin(String coin) {

    }

    @OnClick({R.id.imageRedBg, R.id.btn_tap_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageRedBg:
                if (listener != null) {
                    listener.gotoInvitationPage();
                }
                break;
            case R.id.btn_tap_skip:
                if (listener != null) {
                    listener.closeDialog();
                }
                break;
        }
    }

    public interface InvitationDialogListener {
        void gotoInvitationPage();

        void closeDialog();
    }
}
