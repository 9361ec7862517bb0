package ph.com.selsalor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ph.com.calnovik.R;

/**
 * Lays tags out left to right, wrapping to a new row when one is full. Each tag's view tag holds
 * its position, which the click listener receives. Tags are not dragged, so the tag view state
 * stays idle (0).
 */
public class TagContainerLayout extends ViewGroup {
    private static final int STATE_IDLE = 0;
    private static final int NORMAL_BG = Color.parseColor("#F2F2F2");
    private static final int NORMAL_TEXT = Color.parseColor("#333333");

    private final List<TagTextView> mTagViews = new ArrayList<>();
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private final int mTagPaddingH;
    private final int mTagPaddingV;
    private final float mTagRadius;
    private TagTextView.OnTagClickListener mOnTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHorizontalSpacing = dp(8);
        mVerticalSpacing = dp(8);
        mTagPaddingH = dp(10);
        mTagPaddingV = dp(5);
        mTagRadius = dp(14);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public int getTagViewState() {
        return STATE_IDLE;
    }

    public void setOnTagClickListener(TagTextView.OnTagClickListener listener) {
        mOnTagClickListener = listener;
        for (TagTextView tag : mTagViews) {
            tag.setOnTagClickListener(listener);
        }
    }

    /**
     * The tags in display order; the list is the container's own, not a copy.
     */
    public List<TagTextView> getTagViewList() {
        return mTagViews;
    }

    public void removeAllTags() {
        mTagViews.clear();
        removeAllViews();
    }

    public void addTag(String text) {
        addTag(text, false, false);
    }

    public void addTag(String text, boolean canSelectable, boolean isSelect) {
        addTag(initTagView(text, canSelectable, isSelect));
    }

    public void addTag(TagTextView tagView) {
        tagView.setTag(mTagViews.size());
        tagView.setOnTagClickListener(mOnTagClickListener);
        mTagViews.add(tagView);
        addView(tagView);
    }

    /**
     * Builds a clickable tag in the container's style without adding it.
     */
    public TagTextView initTagView(String text, boolean canSelectable, boolean isSelect) {
        TagTextView tagView = new TagTextView(getContext());
        tagView.setText(text);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine(true);
        tagView.setPadding(mTagPaddingH, mTagPaddingV, mTagPaddingH, mTagPaddingV);
        tagView.setRadius(mTagRadius, mTagRadius, mTagRadius, mTagRadius);
        tagView.setIsViewClickable(true);
        tagView.setCanSelectable(canSelectable);
        tagView.setSelect(isSelect);
        updateTagViewSelect(tagView);
        return tagView;
    }

    /**
     * Colours a selectable tag by its selected state: selected tags are filled with the primary
     * colour and show white text.
     */
    public void updateTagViewSelect(TagTextView tagView) {
        if (tagView.isCanSelectable() && tagView.isSelect()) {
            int primary = getResources().getColor(R.color.colorPrimary);
            tagView.setSolidColor(primary);
            tagView.setStrokeColorAndWidth(0, primary);
            tagView.setTextColor(Color.WHITE);
        } else {
            tagView.setSolidColor(NORMAL_BG);
            tagView.setStrokeColorAndWidth(0, NORMAL_BG);
            tagView.setTextColor(NORMAL_TEXT);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST), heightMeasureSpec);
            int cw = Math.min(child.getMeasuredWidth(), Math.max(available, 0));
            int ch = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + cw > available) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + mVerticalSpacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(), maxWidth);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = Math.min(child.getMeasuredWidth(), Math.max(available, 0));
            int ch = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x - getPaddingLeft() + cw > available) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
