package ph.com.zalrefen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In-window toast: a layout with the given text shown at the top of an activity's window for a
 * short time. One instance serves the whole app; a new toast replaces the one on screen.
 */
public class SuperCustomToast {

    private static final long DURATION = 2500;
    private static SuperCustomToast sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = this::hideToast;
    public LinearLayout mView;

    private SuperCustomToast(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mView = new LinearLayout(mContext);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setGravity(Gravity.CENTER_HORIZONTAL);
        initView(0);
    }

    public static synchronized SuperCustomToast getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SuperCustomToast(context);
        }
        return sInstance;
    }

    /**
     * Places the toast container topMargin pixels below the top of the window.
     */
    public void initView(int topMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.topMargin = topMargin;
        mView.setLayoutParams(params);
    }

    public void show(String text, int layoutRes, int textViewId, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View toast = LayoutInflater.from(activity).inflate(layoutRes, mView, false);
        TextView textView = toast.findViewById(textViewId);
        if (textView != null) {
            textView.setText(text);
        }
        mView.removeAllViews();
        mView.addView(toast);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (mView.getParent() != decor) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            decor.addView(mView);
        }
        mView.setVisibility(View.VISIBLE);
        mView.bringToFront();
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, DURATION);
    }

    public void hideToast() {
        mHandler.removeCallbacks(mHideRunnable);
        mView.setVisibility(View.GONE);
        mView.removeAllViews();
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
