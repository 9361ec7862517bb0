/*
 * Acts as a tag chip whose background is one GradientDrawable it keeps and changes for fill,
 * corner radii and border, and whose text color switches for the selected and pressed states. When
 * setIsViewClickable(true) and a listener are both set, dispatchTouchEvent and onTouchEvent work
 * as a pair. The first stops the parent from intercepting on down and gives the gesture back once
 * the finger passes mSlopThreshold. The second arms a delayed long-press runnable and reports a
 * tap on up, unless a long press ran or the finger passed mMoveSlop.
 */
package ph.com.selsalor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

public class TagTextView extends AppCompatTextView {

    /**
     * A long press is delivered only when the parent is a TagContainerLayout whose
     * getTagViewState() returns 0; a tap has no such check. Both callbacks get getTag() as the
     * position, so the tag must hold an Integer.
     */
    public interface OnTagClickListener {
        void onTagClick(TagTextView tag, int position, String text);

        void onTagLongClick(TagTextView tag, int position, String text);
    }

    private GradientDrawable drawable;
    private boolean canSelectable;
    private boolean isSelect;

    private OnTagClickListener mOnTagClickListener;

    /**
     * Set by the long-press runnable so the ACTION_UP that ends the same press does not also
     * report a tap.
     */
    private boolean isExecLongClick;
    private boolean isMoved;
    private int minMove = 0;
    private int mLastX;
    private int mLastY;
    /**
     * Set on ACTION_UP so a runnable still queued after a quick release finds the press over and
     * does nothing.
     */
    private boolean isUp;

    private Runnable mLongClickHandle = new Runnable() {
        @Override
        public void run() {
            if (!isMoved && !isUp && getParent() instanceof TagContainerLayout) {
                TagContainerLayout parent = (TagContainerLayout) getParent();
                if (parent == null) return;
                if (parent.getTagViewState() == 0) {
                    isExecLongClick = true;
                    mOnTagClickListener.onTagLongClick(TagTextView.this, (int) getTag(), getText().toString());
                }
            }
        }
    };

    /**拦截slop*/
    private int mMoveSlop = 20;
    /**
     * Pixels of movement on either axis after which dispatchTouchEvent lets the parent take the
     * gesture; e.g. down at (100,100) then a move to (105,100) gives 5 > 4.
     */
    private int mSlopThreshold = 4;
    private int mLongPressTime = 500;
    /**
     * Gates both touch overrides; while false, the view behaves as a plain text view.
     */
    private boolean isViewClickable;

    public TagTextView(Context context) {
        super(context);
        setAttributeSet(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributeSet(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributeSet(context, attrs);
    }

    private void setAttributeSet(Context context, AttributeSet attrs) {
        minMove = ViewConfiguration.get(context).getScaledDoubleTapSlop();
        drawable = new GradientDrawable();
        drawable.setStroke(0, 0);
        drawable.setColor(Color.TRANSPARENT);
        setBackgroundDrawable(drawable);
        setClickable(false);
    }

    /**
     * Replaces the text with the placeholder "[icon]", drawn as the resource's bitmap. A res of 0
     * leaves the text as it was, and the resource must be a BitmapDrawable or the cast throws.
     * Listeners then receive "[icon]" as the text.
     */
    public void setTextDrawable(int res) {
        if (0 != res) {
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(res);
            ImageSpan resImageSpan = new ImageSpan(getContext(), drawable.getBitmap());
            SpannableString spannableStringText = new SpannableString("[icon]");
            spannableStringText.setSpan(resImageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableStringText);
        }
    }

    public void setSolidColor(int bgColor) {
        drawable.setColor(bgColor);
        setBackgroundDrawable(drawable);
    }

    public void setRadius(float leftTpRadius, float leftBtRadius, float rightTpRadius, float rightBtRadius) {
        // GradientDrawable reads eight values as x/y pairs clockwise from top-left, so each radius
        // is given twice for round corners, in the order top-left, top-right, bottom-right,
        // bottom-left.
        drawable.setCornerRadii(new float[]{leftTpRadius, leftTpRadius, rightTpRadius, rightTpRadius,
                rightBtRadius, rightBtRadius, leftBtRadius, leftBtRadius});
        setBackgroundDrawable(drawable);
    }

    public void setStrokeColorAndWidth(int borderWidth, int borderColor) {
        drawable.setStroke(borderWidth, borderColor);
    }

    /**
     * 设置文字颜色
     *
     * @param textColor 普通状态颜色
     * @param textSelectColor 选中颜色
     */
    public void setSelectedTextColor(int textColor, int textSelectColor) {
        int tvColor = getResources().getColor(textColor);
        int tvSelectColor = getResources().getColor(textSelectColor);

        // Both arguments are color resource ids resolved above; a resolved value of 0 in either
        // one keeps the view unclickable and leaves the current text color.
        if (tvColor == 0 || tvSelectColor == 0) {
            setClickable(false);
        } else {
            setClickable(true);
            int[][] states = new int[3][1];
            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{android.R.attr.state_pressed};
            states[2] = new int[]{};
            // ColorStateList takes the first matching state set, so selected or pressed gives the
            // select color, and the empty set at the end catches every other state.
            int[] colors = new int[]{tvSelectColor, tvSelectColor, tvColor};
            ColorStateList mColorStateList = new ColorStateList(states, colors);
            setTextColor(mColorStateList);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isViewClickable) {
            int y = (int) event.getY();
            int x = (int) event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On down the parent is barred from intercepting, so a scrolling container
                    // cannot take a tap before any movement is seen.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mLastY = y;
                    mLastX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(mLastY - y) > mSlopThreshold || Math.abs(mLastX - x) > mSlopThreshold) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    break;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without both the flag and a listener, the stock text view handling runs.
        if (!isViewClickable || mOnTagClickListener == null) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        int deltaX = x - mLastX;
        int deltaY = y - mLastY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                mLastX = x;
                if (Math.abs(deltaX) > minMove && Math.abs(deltaY) > minMove) return true;
                isMoved = false;
                isUp = false;
                isExecLongClick = false;
                // The runnable checks isMoved and isUp again when it runs, so a cancelled gesture
                // does not fire. One posted by an earlier press is dropped first.
                removeCallbacks(mLongClickHandle);
                postDelayed(mLongClickHandle, mLongPressTime);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMoved) return true;
                // The distance is measured from the down point; e.g. a 25 px drift on either axis
                // passes mMoveSlop of 20, so neither a tap nor a long press is reported.
                if (Math.abs(mLastX - x) > mMoveSlop || Math.abs(mLastY - y) > mMoveSlop) {
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isUp = true;
                if (!isExecLongClick && !isMoved) {
                    mOnTagClickListener.onTagClick(this, (int) getTag(), getText().toString());
                }
                mLastX = 0;
                mLastY = 0;
                break;
        }
        return true;
    }

    /**
     * 子view是否可以点击
     */
    public void setIsViewClickable(boolean viewClickable) {
        this.isViewClickable = viewClickable;
    }

    public boolean isCanSelectable() {
        return canSelectable;
    }

    public void setCanSelectable(boolean canSelectable) {
        this.canSelectable = canSelectable;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }
}
