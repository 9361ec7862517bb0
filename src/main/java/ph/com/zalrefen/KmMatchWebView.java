package ph.com.zalrefen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * KmWebView whose page fills the whole view height instead of wrapping its content.
 */
public class KmMatchWebView extends KmWebView {

    public KmMatchWebView(Context context) {
        super(context);
        matchParent();
    }

    public KmMatchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matchParent();
    }

    private void matchParent() {
        ViewGroup.LayoutParams params = getWebView().getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWebView().setLayoutParams(params);
    }
}
