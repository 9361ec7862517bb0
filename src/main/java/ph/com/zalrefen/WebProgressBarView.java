package ph.com.zalrefen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-load bar for a WebView: it follows the page progress, then runs to the end.
 */
public class WebProgressBarView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress = 0f;
    private ValueAnimator mAnimator;

    public WebProgressBarView(Context context) {
        this(context, null);
    }

    public WebProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#F5222D"));
    }

    /**
     * Shows the page progress, from 0 to 100.
     */
    public void setNormalProgress(int progress) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Runs the bar from where it is to 100 over the given time, then calls the listener.
     */
    public void setCurProgress(long duration, OnEndListener listener) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, 100f);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }

    public interface OnEndListener {
        void onEnd();
    }
}
