/*
 * Shows a centred dialog with no title bar in one of two layouts: an image layout whose picture is
 * loaded from a URL, or a text layout with a scrollable body, a title and a confirm button. Each
 * constructor runs init. init chooses and inflates the layout through onCreate, then sizes the
 * window. Clicks on the close and bxbg views reach onViewClicked through ButterKnife, which passes
 * them on to the listener.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class MeDayActivityDialog extends Dialog {
    private ImageView hotImage;
    private boolean isTextDialog;
    private DayTipsDialogListener listener;
    int height, width;
    private Button btnConfirm;
    private TextView contentTv;
    private TextView tvTitle;

    public MeDayActivityDialog(Context context, DayTipsDialogListener listener) {
        super(context);
        this.listener = listener;
        init();
    }
    public MeDayActivityDialog(Context context, DayTipsDialogListener listener, boolean isTextDialog) {
        super(context);
        this.listener = listener;
        // isTextDialog must be set before init, because onCreate and the height rule both read it.
        // The two-argument constructor leaves it false, which gives the image layout.
        this.isTextDialog = isTextDialog;
        init();
    }

    /**
     * Does nothing in text mode, where hotImage stays null, or for an empty URL. Otherwise the
     * placeholder mipmap shows until the image arrives.
     */
    public void loadImageFromUrl(String imageUrl) {
        if (hotImage == null)
            return;
        if (TextUtils.isEmpty(imageUrl))
            return;
        ImageLoader.getInstance().displayImage(getContext(), imageUrl, hotImage, R.mipmap.icon_dialog_place_bg);
    }

    protected void init() {
        Window mWindow = getWindow();
        if (mWindow == null)
            return;
        // requestFeature has to run before setContentView in onCreate, or Android throws.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        // The width is the screen width less 100dp. For example, 1080px at density 3 gives 1080 -
        // 300 = 780.
        layoutParams.width = (DisplayUtils.getScreenW() - DisplayUtils.dip2px(100.0F));
        width = layoutParams.width;
        // The image height keeps a fixed ratio to the width: 780 * 1.2617188 = 984.1, truncated to
        // 984. Text mode ignores it and wraps its content instead.
        height = (int) (width * 1.2617188f);
        if (isTextDialog) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = height;
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mWindow.setAttributes(layoutParams);
        // A transparent window background leaves only the layout's own drawing visible.
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Has an effect only in text mode. In image mode all three views are null and are skipped.
     */
    public void setContent(String content, String title, String confirmText) {
        if (this.contentTv != null) {
            this.contentTv.setText(content);
        }
        if (this.tvTitle != null) {
            this.tvTitle.setText(title);
        }

        if (this.btnConfirm != null) {
            // The confirm button is hidden when it has no text
            if (TextUtils.isEmpty(confirmText)) {
                btnConfirm.setVisibility(View.GONE);
            } else {
                btnConfirm.setVisibility(View.VISIBLE);
            }
            btnConfirm.setText(confirmText);
        }
    }


    void onCreate() {
        if (isTextDialog) {
            setContentView(R.layout.dialog_home_text_tips);
            contentTv = (TextView) findViewById(R.id.content);
            btnConfirm = (Button) findViewById(R.id.btnConfirm);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            // The scrolling movement method lets a long body scroll inside its TextView.
            contentTv.setMovementMethod(new ScrollingMovementMethod() {
            });
            btnConfirm.setOnClickListener(v -> {
                if (listener != null) {
                    listener.gotoTaskCenter();
                }
            });
        } else {
            setContentView(R.layout.dialog_home_tips);
            hotImage = (ImageView) findViewById(R.id.hotImage);
        }
        // Binding must follow setContentView, and both layouts must contain dialog_close and bxbg,
        // because the binder requires them.
        ButterKnife.bind(this);
    }

    /**
     * In text mode, bxbg and btnConfirm both lead to gotoTaskCenter.
     */
    @OnClick({R.id.dialog_close, R.id.bxbg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                listener.closeDialog();
                break;
            case R.id.bxbg:
                listener.gotoTaskCenter();
                break;
        }

    }

    public interface DayTipsDialogListener {
        void gotoTaskCenter();

        void closeDialog();
    }
}
