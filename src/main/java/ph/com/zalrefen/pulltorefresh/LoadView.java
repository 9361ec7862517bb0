package ph.com.zalrefen.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import ph.com.calnovik.R;

/**
 * Header shown above the content of a PullRefreshLayout. mState: 0 refreshing, 1 normal,
 * 2 pulling past the trigger, 3 complete.
 */
public abstract class LoadView extends ViewGroup {

    protected int mState = -1;
    private String mRefreshingText;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return mState;
    }

    public void setRefreshingText(String text) {
        mRefreshingText = text;
        if (mState == 0) {
            setText(getRefreshingText());
        }
    }

    public String getRefreshingText() {
        if (TextUtils.isEmpty(mRefreshingText)) {
            return getContext().getString(R.string.refreshing);
        }
        return mRefreshingText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(width, height);
    }

    public abstract void playAnimation();

    public abstract void cancelAnimation();

    public abstract void setText(String text);

    public abstract void setProgress(float progress);

    public abstract void setRefreshing();

    public abstract void setNormal();

    public abstract void setPulling();

    public abstract void setComplete();
}
