/*
 * A clickable span that draws its text in a fixed blue without an underline; a click only reports
 * the widget to the Sensors Data analytics helper and does nothing more.
 */
package ph.com.briderix.emojitextview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TermPolicyClickableSpan extends ClickableSpan {

    private Context mContext;

    public TermPolicyClickableSpan(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // ARGB value with full alpha, so the span text is fully opaque.
        ds.setColor(0xff2690e9);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

}
