/*
 * A top-placed dialog showing one line of text that closes when tapped.
 */
package ph.com.peldetra;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ph.com.calnovik.R;
import ph.com.zalrefen.TopDialogBase;

public class TopMessageDialog extends TopDialogBase {

    TextView textContent;

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_top_message);
        textContent = findViewById(R.id.textTopMsg);
        // Each tap is reported to the Sensors Analytics click tracker before the dialog closes.
        textContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                dismiss();
            }
        });
    }

    /**
     * Writes into the view found in onCreate, which must have run first.
     */
    public void setContent(String content){
        textContent.setText(content);
    }

    public TopMessageDialog(Context context) {
        super(context);
    }
}
