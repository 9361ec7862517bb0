/*
 * Presents a title-less image dialog with a skip button: an image tap calls gotoLogin and the skip
 * button calls skip on a RedBgDialogListener. Construction alone prepares it. init requests no
 * title, inflates and binds the layout, then fixes the window to the screen width less a margin,
 * with height in proportion, over a transparent background. Callers then supply the picture
 * through showImageBg or setImageUrl.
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

public class RedBgDialog extends Dialog {


    private ImageView imageRedBg;
    private RedBgDialogListener listener;

    public RedBgDialog(Context context, RedBgDialogListener listener) {
        super(context);
        this.listener = listener;
        init();
    }


    protected void init() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // Requested before onCreate calls setContentView; asking afterwards makes Android throw.
        window.requestFeature(Window.FEATURE_NO_TITLE);


        onCreate();

        // Removes any padding on the decor view, so the content spans the full window width set
        // below.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getScreenW() - DisplayUtils.dip2px(100);
        // Height follows the width just assigned; a 700 px width gives (int)(700 * 1.3867188f) =
        // 970.
        lp.height = (int) (lp.width * 1.3867188f);
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(lp);

        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    private void onCreate() {
        setContentView(R.layout.dialog_red_bg);
        imageRedBg = (ImageView) findViewById(R.id.imageRedBg);
        imageRedBg.getLayoutParams();
        ButterKnife.bind(this);
    }

    public void showImageBg(Bitmap bitmap) {
        imageRedBg.setImageBitmap(bitmap);
    }

    public void setImageUrl(String url) {
        // Hands loading of url into imageRedBg to ImageLoader.getInstance(), with this dialog's
        // context.
        ImageLoader.getInstance().displayImage(getContext(), url, imageRedBg);
    }

    public void setCoin(String coin) {

    }

    @OnClick({R.id.imageRedBg, R.id.btn_tap_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageRedBg:
                if (listener != null) {
                    listener.gotoLogin();
                }
                break;
            case R.id.btn_tap_skip:
                if (listener != null) {
                    listener.skip();
                }
                break;
        }
    }

    public interface RedBgDialogListener {
        void gotoLogin();

        void skip();

        void closeDialog();
    }
}
