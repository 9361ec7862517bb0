/*
 * Builds a bottom-anchored share sheet and forwards every tap to an
 * ArticleContentBottomDialogListener; the dialog performs none of the share actions itself. The
 * constructor runs init, which configures the window and calls onCreate to inflate one of two
 * layouts and wire each item, then sizes and positions the window. showReport and hideReport swap
 * visibility between the report item and the view found as R.id.view, and they only take effect
 * once onCreate has run.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ph.com.calnovik.R;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.DisplayUtils;

public class ArticleContentShareDialog extends Dialog {

    /**
     * May be called before or after construction, because every click handler reads mListener at
     * tap time rather than capturing it.
     */
    public void setArticleContentBottomDialogListener(ArticleContentBottomDialogListener listener) {
        mListener = listener;
    }

    private ArticleContentBottomDialogListener mListener;
    private TextView mTextReport;
    private View control;

    public ArticleContentShareDialog(Context context) {
        super(context);
        init();
    }

    /**
     * Shows the report item and hides the R.id.view view; when init returned early for a missing
     * window, mTextReport is null and the call does nothing.
     */
    public void showReport() {
        if (mTextReport != null) {
            mTextReport.setVisibility(View.VISIBLE);
            control.setVisibility(View.GONE);
        }
    }

    public void hideReport() {
        if (mTextReport != null) {
            mTextReport.setVisibility(View.GONE);
            control.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is not the Dialog.onCreate(Bundle) lifecycle method; it runs only when init calls it.
     * Whichever layout is chosen must contain every id looked up below, because a missing one
     * makes findViewById return null and the following setOnClickListener throws.
     */
    protected void onCreate() {
        if (AppUtils.isLiteApp() ) {
            setContentView(R.layout.dialog_article_content_bottom_lite);
        }else {
            setContentView(R.layout.dialog_article_content_bottom);
        }
        TextView textFacebook = (TextView) findViewById(R.id.text_face_book);
        TextView textTwitter = (TextView) findViewById(R.id.text_twitter);
        TextView textEmail = (TextView) findViewById(R.id.text_email);
        TextView textCopyLink = (TextView) findViewById(R.id.text_copy_link);
        mTextReport = (TextView) findViewById(R.id.text_report);
        TextView textMore = (TextView) findViewById(R.id.text_more);
        TextView textDone = (TextView) findViewById(R.id.text_done);
        TextView textMessenger = (TextView) findViewById(R.id.text_messenger);
        control = findViewById(R.id.view);
        textMessenger.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.shareFaceBookMessenger();
            }
        });
        textTwitter.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.shareTwitter();
            }
        });
        textFacebook.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.shareFaceBook();
            }
        });
        textEmail.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.shareEmail();
            }
        });
        textCopyLink.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.shareLink();
            }
        });
        mTextReport.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.showReport();
            }
        });
        textMore.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.showMore();
            }
        });
        // Done only notifies the listener; the dialog never dismisses itself, so closing is up to
        // the listener's closeDialog.
        textDone.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.closeDialog();
            }
        });
    }

    protected void init() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Must precede onCreate, because requesting a window feature after setContentView throws
        // an AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        // Zero decor padding, full width, a DisplayUtils.dip2px(280) height, bottom gravity and a
        // transparent background make the sheet sit flush against the bottom edge, entering and
        // leaving with BottomInAndOutStyle.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtils.dip2px(280);
        params.windowAnimations = R.style.BottomInAndOutStyle;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ArticleContentBottomDialogListener {

        void shareFaceBook();

        void shareTwitter();

        void shareEmail();

        void shareLink();

        void showReport();

        void showMore();

        void closeDialog();

        void shareFaceBookMessenger();
    }
}
