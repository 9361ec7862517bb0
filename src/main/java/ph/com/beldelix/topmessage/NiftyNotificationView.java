package ph.com.beldelix.topmessage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notification with a title and a message that slides into a container of the activity (given
 * by its id), stays for the configured time and slides out again.
 */
public class NiftyNotificationView {
    private final Activity activity;
    private final ViewGroup container;
    private final Effects effects;
    private final Configuration configuration;
    private final LinearLayout view;
    private final Runnable hideRunnable = this::hide;
    private boolean showing;
    private Animator outAnimator;

    private NiftyNotificationView(Activity activity, CharSequence text, CharSequence title, Effects effects,
                                  int viewGroupResId, Configuration configuration) {
        this.activity = activity;
        this.container = activity.findViewById(viewGroupResId);
        this.effects = effects;
        this.configuration = configuration;
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(padding, padding, padding, padding);
        view.setElevation(4 * density);
        view.setClickable(true);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#222222"));
            titleView.setTextSize(15);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(configuration.getTextGravity());
            view.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#555555"));
        textView.setTextSize(13);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(configuration.getTextGravity());
        view.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static NiftyNotificationView build(Activity activity, CharSequence text, CharSequence title, Effects effects,
                                              int viewGroupResId, Configuration configuration) {
        return new NiftyNotificationView(activity, text, title, effects, viewGroupResId, configuration);
    }

    public NiftyNotificationView setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Does nothing when the activity is finishing or has no such container.
     */
    public void show() {
        if (showing || container == null || activity.isFinishing()) {
            return;
        }
        showing = true;
        if (outAnimator != null) {
            outAnimator.cancel();
        }
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setVisibility(View.INVISIBLE);
        view.post(() -> {
            view.setVisibility(View.VISIBLE);
            effects.in(view, configuration.getAnimDuration()).start();
            view.postDelayed(hideRunnable, configuration.getAnimDuration() + configuration.getDisplayDuration());
        });
    }

    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        view.removeCallbacks(hideRunnable);
        Animator out = effects.out(view, configuration.getAnimDuration());
        outAnimator = out;
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(view);
            }
        });
        out.start();
    }
}
