package ph.com.zalrefen.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Chat bubble: the text sits in a rounded box with a small arrow on the side it comes from
 * (left when the view's gravity is start, else right).
 */
public class BubbleTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mArrowWidth;
    private final float mRadius;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArrowWidth = 6 * density;
        mRadius = 8 * density;
        mPaint.setColor(Color.WHITE);
        if (getBackground() instanceof android.graphics.drawable.ColorDrawable) {
            mPaint.setColor(((android.graphics.drawable.ColorDrawable) getBackground()).getColor());
            setBackground(null);
        }
        int pad = (int) (10 * density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad + (int) mArrowWidth, pad, pad + (int) mArrowWidth, pad);
        }
    }

    private boolean arrowOnLeft() {
        return (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.END
                && (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.RIGHT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float arrowTop = Math.min(h / 2, 14 * getResources().getDisplayMetrics().density);
        mPath.reset();
        if (arrowOnLeft()) {
            mRect.set(mArrowWidth, 0, w, h);
            mPath.moveTo(mArrowWidth, arrowTop - mArrowWidth);
            mPath.lineTo(0, arrowTop);
            mPath.lineTo(mArrowWidth, arrowTop + mArrowWidth);
        } else {
            mRect.set(0, 0, w - mArrowWidth, h);
            mPath.moveTo(w - mArrowWidth, arrowTop - mArrowWidth);
            mPath.lineTo(w, arrowTop);
            mPath.lineTo(w - mArrowWidth, arrowTop + mArrowWidth);
        }
        mPath.close();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
