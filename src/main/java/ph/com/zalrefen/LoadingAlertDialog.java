/*
 * Dialog with no title that shows a loading layout with a running frame animation and an optional
 * message. The window is sized to the screen width minus dip2px(80), centred vertically on a
 * transparent background.
 */
package ph.com.zalrefen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class LoadingAlertDialog extends Dialog {

    private String dialogContent;
    /**
     * The content is stored before init because onCreate reads it to set the message.
     */
    public LoadingAlertDialog(@NonNull Context context,String content) {
        super(context);
        this.dialogContent = content;
        init(context);
    }

    protected void init(Context context) {
        Window window = getWindow();
        if (window != null) {
            // The title feature is requested before setContentView in onCreate, because the
            // platform requires window features before content.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // This private onCreate runs here from the constructor, not as the dialog lifecycle
        // callback. With no window, the layout is still set but the sizing below is skipped.
        onCreate();

        if (window == null) {
            return;
        }

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(80);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onCreate() {
        setContentView(R.layout.layout_custom_loading_dialog);

        TextView text = findViewById(R.id.text_loading);
        // A null or empty message keeps the text from the layout.
        if (!TextUtils.isEmpty(dialogContent)){
            text.setText(dialogContent);
        }
        ImageView loading = findViewById(R.id.icon_loading);
        loading.setImageResource(R.drawable.loading_anim);
        // The cast expects loading_anim to give an AnimationDrawable; the animation starts at
        // construction, not when the dialog is shown.
        AnimationDrawable drawable = (AnimationDrawable) loading.getDrawable();
        drawable.start();
    }

}
