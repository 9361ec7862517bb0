package ph.com.zalrefen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar, 0 to 100, with an optional percentage drawn at the head of the bar.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress = 0;
    private boolean mTextVisible = true;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.rgb(66, 145, 241));
        mUnreachedPaint.setColor(Color.rgb(204, 204, 204));
        mTextPaint.setColor(Color.rgb(66, 145, 241));
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mReachedPaint.setStrokeWidth(2 * density);
        mUnreachedPaint.setStrokeWidth(1 * density);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setReachedBarColor(int color) {
        mReachedPaint.setColor(color);
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextVisibility(ProgressTextVisibility visibility) {
        mTextVisible = visibility == ProgressTextVisibility.Visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.max(mTextPaint.getTextSize(), mReachedPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float width = right - left;
        float reachedEnd = left + width * mProgress / MAX;
        if (mTextVisible) {
            String text = mProgress + "%";
            float textWidth = mTextPaint.measureText(text);
            float offset = 3 * getResources().getDisplayMetrics().density;
            float textStart = Math.min(reachedEnd, right - textWidth);
            if (textStart - offset > left) {
                canvas.drawLine(left, centerY, textStart - offset, centerY, mReachedPaint);
            }
            canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
            if (textStart + textWidth + offset < right) {
                canvas.drawLine(textStart + textWidth + offset, centerY, right, centerY, mUnreachedPaint);
            }
        } else {
            canvas.drawLine(left, centerY, reachedEnd, centerY, mReachedPaint);
            canvas.drawLine(reachedEnd, centerY, right, centerY, mUnreachedPaint);
        }
    }

    public enum ProgressTextVisibility {
        Visible, Invisible
    }
}
