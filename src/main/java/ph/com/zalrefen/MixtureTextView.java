package ph.com.zalrefen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RelativeLayout that draws a text flowing around its child views (an image beside a title).
 */
public class MixtureTextView extends RelativeLayout {

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> mLines = new ArrayList<>();
    private String mText = "";
    private int mTextHeight = 0;

    public MixtureTextView(Context context) {
        this(context, null);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text});
            mPaint.setTextSize(a.getDimension(0, mPaint.getTextSize()));
            mPaint.setColor(a.getColor(1, mPaint.getColor()));
            CharSequence text = a.getText(2);
            if (text != null) {
                mText = text.toString();
            }
            a.recycle();
        }
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        breakLines(getMeasuredWidth());
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = Math.max(getMeasuredHeight(), mTextHeight + getPaddingBottom());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int before = mTextHeight;
        breakLines(r - l);
        if (mTextHeight != before) {
            post(this::requestLayout);
        }
    }

    private void breakLines(int width) {
        mLines.clear();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        int left = getPaddingLeft();
        int right = width - getPaddingRight();
        float y = getPaddingTop();
        int start = 0;
        int guard = 0;
        Rect rect = new Rect();
        while (start < mText.length() && right > left && guard++ < 500) {
            float segStart = left;
            float segEnd = right;
            float bestStart = left;
            float bestEnd = left;
            List<int[]> blocked = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || child.getWidth() == 0) {
                    continue;
                }
                child.getHitRect(rect);
                if (rect.bottom > y && rect.top < y + lineHeight) {
                    blocked.add(new int[]{rect.left, rect.right});
                }
            }
            blocked.sort((a, b) -> a[0] - b[0]);
            for (int[] block : blocked) {
                if (block[0] - segStart > bestEnd - bestStart) {
                    bestStart = segStart;
                    bestEnd = Math.min(block[0], segEnd);
                }
                segStart = Math.max(segStart, block[1]);
            }
            if (segEnd - segStart > bestEnd - bestStart) {
                bestStart = segStart;
                bestEnd = segEnd;
            }
            int count = bestEnd > bestStart ? mPaint.breakText(mText, start, mText.length(), true, bestEnd - bestStart, null) : 0;
            if (count > 0) {
                int end = start + count;
                int newline = mText.indexOf('\n', start);
                if (newline >= start && newline < end) {
                    end = newline;
                } else if (end < mText.length()) {
                    int space = mText.lastIndexOf(' ', end);
                    if (space > start) {
                        end = space;
                    }
                }
                mLines.add(new float[]{start, end, bestStart, y - fm.ascent});
                start = end;
                while (start < mText.length() && (mText.charAt(start) == ' ' || mText.charAt(start) == '\n')) {
                    start++;
                }
            }
            y += lineHeight;
        }
        mTextHeight = (int) Math.ceil(y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] line : mLines) {
            canvas.drawText(mText, (int) line[0], (int) line[1], line[2], line[3], mPaint);
        }
    }
}
