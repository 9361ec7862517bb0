/*
 * Shows a centered dialog with a comment policy as HTML in a WebView, plus agree, disagree and
 * close controls. The constructor runs init. It removes the title feature, lets onCreate inflate
 * the layout and wire the buttons, then sizes the window. Agree stores "accept_comment_policy" as
 * true through ConfigUtil before it notifies the listener. Disagree only notifies, and only the
 * close icon dismisses the dialog itself. Callers fill the content afterwards with
 * showCommentTitle and showCommentText. Both do nothing if init returned early because there was
 * no window, since the views are then never looked up.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;

public class NewsCommentRuleDialog extends Dialog {

    private NewsCommentRuleListener newsCommentRuleListener;
    private WebView mWebView;
    private TextView commentTitle;

    public NewsCommentRuleDialog(Context context, NewsCommentRuleListener newsCommentRuleListener) {
        super(context);
        this.newsCommentRuleListener = newsCommentRuleListener;
        init(context);
    }

    protected void init(Context context) {
        Window window = getWindow();
        if (window == null) return;

        // A window feature can only be requested before content is set, so this must come before
        // onCreate calls setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(80);
        // The height is 55% of the screen height, truncated. For example, a screen 2000 px high
        // gives 1100.0, which becomes 1100.
        attributes.height = (int) Float.parseFloat(DisplayUtils.getScreenHeight(context) * .55 + "");
        attributes.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(attributes);

        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    void onCreate() {
        setContentView(R.layout.dialog_comment_policy);
        TextView btnDisagree = (TextView) findViewById(R.id.btn_disagree);
        TextView btnAgree = (TextView) findViewById(R.id.btn_agree);
        commentTitle = (TextView) findViewById(R.id.commentTitle);
        mWebView = (WebView) findViewById(R.id.webView);
        //        设置是否显示滚动条
        mWebView.setVerticalScrollBarEnabled(true);
        ImageView dialogDismiss = (ImageView) findViewById(R.id.close_dialog);

        // The close icon dismisses without telling the listener, unlike the two text buttons.
        dialogDismiss.setOnClickListener(view -> dismiss());

        btnAgree.setOnClickListener(view -> {
            ConfigUtil.saveBoolean("accept_comment_policy", true);
            if (newsCommentRuleListener != null) {
                newsCommentRuleListener.clickSure();
            }

        });

        btnDisagree.setOnClickListener(view -> {
            if (newsCommentRuleListener != null) {
                newsCommentRuleListener.clickCancel();
            }

        });

    }


    /**
     * A null or empty title keeps whatever text the layout already shows.
     */
    public void showCommentTitle(String title) {
        if (commentTitle != null && !TextUtils.isEmpty(title)) {
            commentTitle.setText(title);
        }
    }

    /**
     * The text is loaded as UTF-8 HTML. When it is null or empty, the bundled asset page is loaded
     * right after, so that page replaces the empty data.
     */
    public void showCommentText(String conmentText) {
        if (mWebView != null) {
            mWebView.loadData(conmentText, "text/html; charset=UTF-8", null);
            if (TextUtils.isEmpty(conmentText)) {
                mWebView.loadUrl("file:///android_asset/html/CommentPolicy.html");
            }
        }
    }

    public interface NewsCommentRuleListener {

        void clickSure();

        void clickCancel();

    }
}
