/*
 * Text view that measures its text at full length and then either leaves it unclamped and reports
 * the overflow, or clamps it to a line limit with an end ellipsis. Two listeners hear the result.
 * The limit listener is one-shot: it is dropped after the next measure or on detach. The other
 * listener stays set and is told whether the text has four or more lines.
 */
package ph.com.zalrefen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LineLimitTextView extends AppCompatTextView {
    /**
     * Line limit applied in onMeasure, 3 by default; setLines stores the value here instead of
     * passing it to TextView.
     */
    private int mLines = 3;

    private boolean mIsLimit = true;

    private OverLinesListener overLinesListener;

    public LineLimitTextView(Context context) {
        super(context);
    }

    public LineLimitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineLimitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLines(int lines) {
        mLines = lines;
    }

    public void isLineLimit(boolean isLimit){
        mIsLimit = isLimit;
    }

    public void setText(String text) {
        super.setText(text, BufferType.NORMAL);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMaxLines(Integer.MAX_VALUE);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Counted with unlimited max lines, so this is the full text's count. With mLines 3, 5
        // lines of text and mIsLimit false, onOverLimit fires and all 5 lines show. With mIsLimit
        // true, the text is clamped to 3 lines with an ellipsis and onUnOverLimit fires.
        int lineCount = getLineCount();
        if (lineCount > mLines && !mIsLimit) {
            if (onLinesLimitListener != null) {
                onLinesLimitListener.onOverLimit();
            }
        } else {
            setMaxLines(mLines);
            setEllipsize(TextUtils.TruncateAt.END);
            // Measured again so the size matches the clamped line count.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (onLinesLimitListener != null) {
                onLinesLimitListener.onUnOverLimit();
            }
        }

        // Uses the unclamped count and a fixed 4, not mLines, so 5 lines clamped to 3 still report
        // overLines.
        if (lineCount >= 4 && overLinesListener != null){
            overLinesListener.overLines();
        } else {
            if (overLinesListener != null){
                overLinesListener.unOverLines();
            }
        }

        // Because of this, the limit listener must be set again before each measure that should
        // report.
        onLinesLimitListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        onLinesLimitListener = null;
        super.onDetachedFromWindow();
    }

    private OnLinesLimitListener onLinesLimitListener;

    public void setOverLinesListener(OverLinesListener listener){
        this.overLinesListener = listener;
    }

    public void setOnLinesLimitListener(OnLinesLimitListener onLinesLimitListener) {
        this.onLinesLimitListener = onLinesLimitListener;
    }

    public interface OnLinesLimitListener {

        void onOverLimit();

        void onUnOverLimit();
    }

    public interface OverLinesListener {
        void overLines();
        void unOverLines();
    }
}
