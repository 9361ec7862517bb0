/*
 * Scroll view based on ObservableScrollView whose one change is the delta used to bring a child
 * rectangle on screen; the four constructors just pass their arguments up.
 */
package ph.com.zalrefen;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

// 子View获取焦点或尺寸变化时，不自动滚动ScrollView使其可见
public class LimitScrollChildScrollView extends ObservableScrollView {
    public LimitScrollChildScrollView(Context context) {
        super(context);
    }

    public LimitScrollChildScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitScrollChildScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LimitScrollChildScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Returns zero for any rectangle, so a request to reveal a child moves nothing and the current
     * offset is kept.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
