/*
 * Shows a bottom sheet with block, report and close options for a chat and forwards each tap to a
 * ChatBottomDialogListener. The constructor calls init, which requests a title-less window, calls
 * onCreate to inflate and wire the layout, then pins the window to the bottom at full width.
 * Nothing here dismisses the dialog, so the listener's closeDialog has to do it.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class ChatBottomDialog extends Dialog {

    public void setChatBottomDialogListener(ChatBottomDialogListener listener) {
        mListener = listener;
    }

    private ChatBottomDialogListener mListener;
    public ChatBottomDialog(Context context) {
        super(context);
        init();
    }

    /**
     * Called only from init, after the title feature is requested; the close icon and the close
     * button both route to closeDialog.
     */
    protected void onCreate() {
        setContentView(R.layout.dialog_chat_bottom);
        ImageView videoCommentDialogClose = (ImageView) findViewById(R.id.video_comment_dialog_close);
        TextView relativeChatBlack = (TextView) findViewById(R.id.relative_chat_black);
        TextView relativeChatReport = (TextView) findViewById(R.id.relative_chat_report);
        TextView btnClose = (TextView) findViewById(R.id.btn_close);

        videoCommentDialogClose.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.closeDialog();
            }
        });
        relativeChatBlack.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.showBlock();
            }
        });
        relativeChatReport.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.showReport();
            }
        });
        btnClose.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.closeDialog();
            }
        });
    }

    protected void init() {
        Window window = getWindow();
        // With no window, the method returns before onCreate, so no layout is inflated and no
        // click is wired.
        if (window == null) {
            return;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is fixed at DisplayUtils.dip2px(200) whatever the content, while the width
        // matches the parent.
        params.height = DisplayUtils.dip2px(200);
        params.windowAnimations = R.style.BottomInAndOutStyle;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface ChatBottomDialogListener {

        void showBlock();

        void showReport();

        void closeDialog();
    }
}
