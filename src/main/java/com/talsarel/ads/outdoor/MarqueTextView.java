/*
 * Text view for marquee text that keeps scrolling without real focus, because isFocused reports
 * focus at all times. The constructors only pass their arguments on to AppCompatTextView.
 */
package com.talsarel.ads.outdoor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueTextView extends AppCompatTextView {
    // Always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused(){
        return true;
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
