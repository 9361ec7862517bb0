package ph.com.beldelix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with four stops (the article text sizes small to extra large) and a thumb on
 * the selected one. Touching the bar moves the thumb to the nearest stop and reports it.
 */
public class RangeBar extends View {
    private static final int COUNT = 4;
    private static final String[] LABELS = {"A", "A", "A", "A"};
    private static final float[] LABEL_SIZES_DP = {12, 14, 16, 18};

    public interface OnRangeBarListener {
        void onItemSelected(int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int selected = 1;
    private OnRangeBarListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(3 * density, 0, density, Color.parseColor("#55000000"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeBarListener(OnRangeBarListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb without notifying the listener.
     */
    public void resetSelect(int position) {
        selected = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
    }

    private float stopX(int index) {
        float padding = 20 * density;
        float width = getWidth() - 2 * padding;
        return padding + width * index / (COUNT - 1);
    }

    private float lineY() {
        return getHeight() * 0.65f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = lineY();
        canvas.drawLine(stopX(0), y, stopX(COUNT - 1), y, linePaint);
        for (int i = 0; i < COUNT; i++) {
            float x = stopX(i);
            canvas.drawLine(x, y - 4 * density, x, y + 4 * density, linePaint);
            textPaint.setTextSize(LABEL_SIZES_DP[i] * density);
            canvas.drawText(LABELS[i], x, y - 10 * density, textPaint);
        }
        canvas.drawCircle(stopX(selected), y, 8 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                resetSelect(nearest(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                resetSelect(nearest(event.getX()));
                performClick();
                if (listener != null) {
                    listener.onItemSelected(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int nearest(float x) {
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < COUNT; i++) {
            float distance = Math.abs(stopX(i) - x);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
