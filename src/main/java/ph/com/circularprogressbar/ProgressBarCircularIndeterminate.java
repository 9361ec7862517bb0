package ph.com.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate circular progress: an arc that turns and grows while the view is visible.
 */
public class ProgressBarCircularIndeterminate extends View {

    private static final int DEFAULT_COLOR = Color.parseColor("#1E88E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mStartAngle = 0f;
    private float mSweep = 10f;
    private float mSweepStep = 4f;

    public ProgressBarCircularIndeterminate(Context context) {
        this(context, null);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(DEFAULT_COLOR);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        if (getBackground() instanceof ColorDrawable) {
            mPaint.setColor(((ColorDrawable) getBackground()).getColor());
            setBackground(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mPaint.getStrokeWidth() / 2 + 1;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mOval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(mOval, mStartAngle, mSweep, false, mPaint);

        mStartAngle = (mStartAngle + 6f) % 360f;
        mSweep += mSweepStep;
        if (mSweep >= 280f || mSweep <= 10f) {
            mSweepStep = -mSweepStep;
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
