/*
 * Login dialog with a close button and Twitter, phone, Facebook and Google sign-in buttons. Each
 * click is routed by view id to the LoginDialogListener given at construction. ButterKnife binds
 * the third-party row and the click handlers once the layout is set, and lite builds hide that
 * row. setLoginTitle can change the title, and the title goes back to the log_in string whenever
 * the dialog is dismissed.
 */
package ph.com.zalrefen;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ph.com.calnovik.R;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.DisplayUtils;

public class LoginDialog extends Dialog {
    /**
     * Bound by ButterKnife in onCreate, and hidden when AppUtils.isLiteApp() is true.
     */
    @BindView(R.id.liner_third_login)
    LinearLayout liner_third_login;

    private LoginDialogListener listener;

    public LoginDialog(Context context , LoginDialogListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }
    /**
     * Needs the layout set in init; a title set here lasts until the next dismiss.
     */
    public void setLoginTitle(String title){
        TextView loginTitle = findViewById(R.id.login_titletext);
        loginTitle.setText(title);
    }
    protected void init(Context context) {

        Window window = getWindow();
        // With no window, the method returns before onCreate, so no layout is set and no views are
        // bound.
        if (window == null) {
            return;
        }
        // Requested before setContentView, as the platform requires.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        onCreate();

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(80);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Enter and exit use the BottomInAndOutStyle animations.
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Restores any title changed by setLoginTitle, so the dialog starts with the default title
        // each time it is shown again.
        setOnDismissListener(dialogInterface -> {
            TextView loginTitle = findViewById(R.id.login_titletext);
            loginTitle.setText(R.string.log_in);
        });
    }

    private void onCreate() {
        setContentView(R.layout.dialog_login);
        // Binding runs after setContentView so the required views already exist.
        ButterKnife.bind(this);
        if (AppUtils.isLiteApp()){
            liner_third_login.setVisibility(View.GONE);
        }

    }

    public interface LoginDialogListener {
        void clickLoginByFaceBook();

        void clickLoginByGoogle();

        void clickLoginByPhone();

        void closeDialog();

        void clickLoginByTwitter();
    }

    @OnClick({R.id.dialog_close, R.id.linertwitter, R.id.linerphone, R.id.linerfacebook,
            R.id.linergoogle})
    public void onViewClicked(View view) {
        // The listener is called without a null check, so the constructor needs a non-null one.
        // The default branch covers any id that is not listed in the annotation.
        switch (view.getId()) {
            case R.id.dialog_close:
                listener.closeDialog();
                break;
            case R.id.linertwitter:
                listener.clickLoginByTwitter();
                break;
            case R.id.linerphone:
                listener.clickLoginByPhone();
                break;
            case R.id.linerfacebook:
                listener.clickLoginByFaceBook();
                break;
            case R.id.linergoogle:
                listener.clickLoginByGoogle();
                break;
            default:
                break;
        }

    }
}
