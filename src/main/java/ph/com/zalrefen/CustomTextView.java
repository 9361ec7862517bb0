package ph.com.zalrefen;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ph.com.calnovik.KmApplication;

/**
 * TextView in the app's Roboto font.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (KmApplication.typeRoboto != null) {
            setTypeface(KmApplication.typeRoboto, getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
        }
    }
}
