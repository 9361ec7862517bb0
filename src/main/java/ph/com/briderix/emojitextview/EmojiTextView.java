/*
 * A text view that only keeps the Context it was built with and otherwise behaves exactly as
 * AppCompatTextView.
 */
package ph.com.briderix.emojitextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextView extends androidx.appcompat.widget.AppCompatTextView {

    private Context mContext;

    public EmojiTextView(Context context) {
        super(context, null);
        mContext = context;
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }



}
