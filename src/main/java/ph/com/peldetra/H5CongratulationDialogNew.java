/*
 * Shows a centred congratulation popup with a title text, an image and a close control, and
 * reports clicks through CongratulationDialogListener. ButterKnife wires those clicks to
 * onViewClicked. Both constructors store the context and listener before calling init, which needs
 * mContext for sizing and calls onCreate to inflate and bind. setCoin and setImageView fill views
 * found in onCreate, and setVoice plays a sound through PlayVoice.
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

import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.PlayVoice;

public class H5CongratulationDialogNew extends Dialog {

    private TextView title;
    private ImageView imageView;
    private String dialogTitle;
    private String imageUrl;
    private String h5Title;
    private String h5Url;
    private CongratulationDialogListener listener;
    private Context mContext;
    private float dialogHeight;

    /**
     * Leaves h5Title and h5Url null, so taps on the image never reach clickH5Dialog.
     */
    public H5CongratulationDialogNew(Context context, CongratulationDialogListener clickListener) {
        super(context);
        mContext = context;
        listener = clickListener;
        init();
    }

    public H5CongratulationDialogNew(Context context, CongratulationDialogListener clickListener, String dialogTitle, String imageUrl, String h5Title, String h5Url) {
        super(context);
        mContext = context;
        listener = clickListener;
        this.dialogTitle = dialogTitle;
        this.imageUrl = imageUrl;
        this.h5Title = h5Title;
        this.h5Url = h5Url;
        init();
    }

    protected void init() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width minus DisplayUtils.dip2px(100), and height is that width times
        // 1.2617188, truncated to int. Example: a width of 980 px gives 1236.48, so the height is
        // 1236 px.
        params.width = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(100);
        dialogHeight = params.width * 1.2617188F;
        params.height = (int) dialogHeight;
        params.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Does nothing when init returned early and title was never found.
     */
    public void setCoin(String coin) {
        if (title != null) {
            title.setText(coin);
        }
    }

    /**
     * Empty or null URLs are ignored. Otherwise the image loads into imageView with its bottom
     * corners rounded by DisplayUtils.dip2px(12) and icon_dialog_place_bg as the placeholder.
     */
    public void setImageView(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(getContext(), imageUrl, imageView, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.BOTTOM, R.mipmap.icon_dialog_place_bg);
        }
    }

    public void setVoice() {
        PlayVoice.playVoice(getContext());
    }

    void onCreate() {
        setContentView(R.layout.dialog_congratulation_h5_new);
        title = (TextView) findViewById(R.id.messageDialogTitle);
        imageView = (ImageView) findViewById(com.talsarel.ads.R.id.image);
        // Binding must follow setContentView, because the binding looks up both click targets in
        // the decor view and fails when either one is absent.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.dialog_close, com.talsarel.ads.R.id.image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                listener.closeDialog();
                break;
            case com.talsarel.ads.R.id.image:
                // The image click is passed on only when a listener is set and both h5Title and
                // h5Url are non-empty.
                if (listener != null && !TextUtils.isEmpty(h5Title) && !TextUtils.isEmpty(h5Url)) {
                    listener.clickH5Dialog();
                }
                break;
        }
    }

    public interface CongratulationDialogListener {
        void clickH5Dialog();

        void closeDialog();
    }


}
