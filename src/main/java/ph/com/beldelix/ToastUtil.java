/*
 * Shows messages as custom toasts and as a clickable top banner. Each toast method posts its work
 * to HandlerUtil.sUiHandler, so callers may be on any thread; the runnable inflates a layout,
 * fills the text and optional icon, and shows a new Toast. showShort and showLong both route
 * through showCustomLayoutShortNoImage. showTopMessage builds a NiftyNotificationView that opens a
 * message screen when clicked.
 */
package ph.com.beldelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.ui.SystemMessageActivity;
import ph.com.ui.SystemNoticeMessageActivity;
import ph.com.beldelix.topmessage.Configuration;
import ph.com.beldelix.topmessage.Effects;
import ph.com.beldelix.topmessage.NiftyNotificationView;

public class ToastUtil {

    /**
     * The most recently built notification. Each click handler hides the notification it was
     * built with.
     */
    private static NiftyNotificationView niftyNotificationView;

    public static void showShort(int id) {
        // Resource ids of zero or below are ignored and nothing is shown.
        if (id <= 0) {
            return;
        }
        showShort(DisplayUtils.getString(id));
    }

    public static void showShort(String msg) {
        // The application context is used, not the calling activity.
        showCustomLayoutShortNoImage(KmApplication.getContext(), msg);
    }

    public static void showLong(int id) {
        if (id <= 0) {
            return;
        }
        // Both showLong overloads end in the same short-duration toast as showShort. Long duration
        // comes only from showLongToast, showLongTest and showTopToast.
        showLong(DisplayUtils.getString(id));
    }

    /**
     * noticeType "2" opens SystemMessageActivity, and any other value opens
     * SystemNoticeMessageActivity. The animation takes 500 ms and the notification stays 5000 ms.
     */
    public static void showTopMessage(Activity context, int containerId, final String title, String message, final String noticeType) {
        Configuration configuration = new Configuration.Builder().setAnimDuration(500).setDisplayDuration(5000).setTextGravity(Gravity.CENTER).build();
        // The click lambda exists before build returns, so it cannot refer to the result directly.
        // The one-element array is filled after build and read at click time, which keeps each
        // handler tied to its own view even after the static field is replaced.
        final NiftyNotificationView[] shown = new NiftyNotificationView[1];
        niftyNotificationView = NiftyNotificationView.build(context, message, title, Effects.standard, containerId, configuration).setOnClickListener(v -> {
            Intent intent = new Intent();
            // A null noticeType throws NullPointerException here at click time, because Java
            // switches on a String value.
            switch (noticeType) {
                case "1":
                    intent.setClass(context, SystemNoticeMessageActivity.class);
                    context.startActivity(intent);
                    shown[0].hide();
                    break;
                case "2":
                    intent.setClass(context, SystemMessageActivity.class);
                    context.startActivity(intent);
                    shown[0].hide();
                    break;
                default:
                    intent.setClass(context, SystemNoticeMessageActivity.class);
                    context.startActivity(intent);
                    shown[0].hide();
                    break;
            }

        });

        // Must be set before show, so that a click always finds the view to hide.
        shown[0] = niftyNotificationView;
        niftyNotificationView.show();

    }


    public static void showTopToast(String topText, final String topTitle, final Context context) {
        HandlerUtil.sUiHandler.post(() ->
        {
            // The layout is inflated with the application context, but the click starts the
            // activity through the context passed in.
            View view = LayoutInflater.from(KmApplication.getContext())
                    .inflate(R.layout.dialog_top_message, null);
            TextView toastText = (TextView) view.findViewById(R.id.textTopMsg);
            TextView toastTitle = (TextView) view.findViewById(R.id.textTopTitle);
            toastText.setText(topText);
            toastTitle.setText(topTitle);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.root_top_message);
            relativeLayout.setOnClickListener(v -> {
                AppUtils.debugLog("通知点击");
                Intent intent = new Intent();
                intent.setClass(context, SystemNoticeMessageActivity.class);
                context.startActivity(intent);
            });
            Toast toast = new Toast(KmApplication.getContext());
            // The toast is placed at the top of the screen, moved 20 pixels along x.
            toast.setGravity(Gravity.TOP, 20, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        });

    }

    public static void showLongToast(String msg) {
        HandlerUtil.sUiHandler.post(() -> {
            final View view = LayoutInflater.from(KmApplication.getContext())
                    .inflate(R.layout.toast_layout_view, null);
            TextView toastText = (TextView) view.findViewById(R.id.text_toast);
            toastText.setText(msg);
            Toast toast = new Toast(KmApplication.getContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        });
    }

    public static void showLongTest(String msg) {
        HandlerUtil.sUiHandler.post(() -> {
            final View view = LayoutInflater.from(KmApplication.getContext())
                    .inflate(R.layout.toast_layout, null);
            TextView toastText = (TextView) view.findViewById(R.id.text_toast);
            toastText.setText(msg);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon_dui);
            Toast toast = new Toast(KmApplication.getContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        });
    }


    public static void showLong(String msg) {

        showCustomLayoutShortNoImage(KmApplication.getContext(), msg);

    }

    public static void showCustomLayout(Context context, String msg) {
        // Icon 0 keeps whatever image the layout declares.
        showCustomLayout(context, msg, 0);
    }

    public static void showWarnCustomLayout(String msg) {
        // The warning and error variants use the same icon_warn image.
        showCustomLayout(KmApplication.getContext(), msg, R.mipmap.icon_warn);
    }

    public static void showErrorCustomLayout(String msg) {
        showCustomLayout(KmApplication.getContext(), msg, R.mipmap.icon_warn);
    }

    public static void showCreditsView(String msg) {
        HandlerUtil.sUiHandler.post(() ->
        {
            final View view = LayoutInflater.from(KmApplication.getContext())
                    .inflate(R.layout.toast_layout, null);
            TextView toastText = (TextView) view.findViewById(R.id.text_toast);
            toastText.setText(msg);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon_dui);
            // The layout's default image is replaced with the credits icon.
            imageView.setImageResource(R.mipmap.icon_credits_k);
            Toast toast = new Toast(KmApplication.getContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        });

    }

    public static void showCustomLayout(Context context, String msg, int icon) {
        // A null context returns without posting anything.
        if (context == null) {
            return;
        }
        HandlerUtil.sUiHandler.post(() ->
        {
            final View view = LayoutInflater.from(context)
                    .inflate(R.layout.toast_layout, null);
            TextView toastText = (TextView) view.findViewById(R.id.text_toast);
            toastText.setText(msg);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon_dui);
            if (icon != 0) {
                imageView.setImageResource(icon);
            }
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        });
    }


    public static void showCustomLayoutShort(Context context, String msg, int icon) {
        HandlerUtil.sUiHandler.post(() ->
        {
            final View view = LayoutInflater.from(context)
                    .inflate(R.layout.toast_layout, null);
            TextView toastText = (TextView) view.findViewById(R.id.text_toast);
            toastText.setText(msg);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon_dui);
            if (icon != 0) {
                imageView.setImageResource(icon);
            }
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        });
    }


    public static void showCustomLayoutShortNoImage(Context context, String msg) {
        HandlerUtil.sUiHandler.post(() ->
        {
            final View view = LayoutInflater.from(context)
                    .inflate(R.layout.toast_layout, null);
            TextView toastText = (TextView) view.findViewById(R.id.text_toast);
            toastText.setText(msg);
            // No image is set, so the image view keeps the layout's default.
            ImageView imageView = (ImageView) view.findViewById(R.id.icon_dui);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        });
    }

}
