package ph.com.dramenia;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Tells a listener when the soft keyboard opens or closes in an activity, judged from how much of
 * the window its visible frame leaves uncovered.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mRootView;
    private final int mThreshold;
    private WeakReference<OnKeyboardToggleListener> mListener;
    private boolean mKeyboardShown = false;

    public KeyboardWatcher(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        mRootView = content != null ? content : activity.getWindow().getDecorView();
        mThreshold = (int) (100 * activity.getResources().getDisplayMetrics().density);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(OnKeyboardToggleListener listener) {
        mListener = new WeakReference<>(listener);
    }

    @Override
    public void onGlobalLayout() {
        OnKeyboardToggleListener listener = mListener == null ? null : mListener.get();
        if (listener == null) {
            return;
        }
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        int keyboardHeight = mRootView.getRootView().getHeight() - rect.bottom;
        if (keyboardHeight > mThreshold) {
            if (!mKeyboardShown) {
                mKeyboardShown = true;
                listener.onKeyboardShown(keyboardHeight);
            }
        } else if (mKeyboardShown) {
            mKeyboardShown = false;
            listener.onKeyboardClosed();
        }
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }
}
