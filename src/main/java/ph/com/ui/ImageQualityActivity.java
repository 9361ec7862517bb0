/*
 * Lets the user pick one of three image quality modes and stores the choice under the "imageType"
 * config key. onCreate reads the stored value to tick the matching box. A tap on any of the three
 * cards clears every box, ticks the chosen one and saves its number. The check boxes are disabled,
 * so tapping a card is the only way to change the choice.
 */
package ph.com.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ph.com.draberex.BaseActivity;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;

public class ImageQualityActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox mAutoCB, mHighCB, mMediumCB;
    // 0 = auto, 1 = high, 2 = medium
    private int mSelectType;

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_imagequality;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View bindView) {
        enabledBackButton();

        // Any stored value other than 0, 1 or 2 leaves all three boxes unticked.
        mSelectType = ConfigUtil.getInt("imageType");
        switch (mSelectType) {
            case 0:
                mAutoCB.setChecked(true);
                break;
            case 1:
                mHighCB.setChecked(true);
                break;
            case 2:
                mMediumCB.setChecked(true);
                break;
        }
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.image_quality);

        mBaseToolBar.setNavigationIcon(R.mipmap.icon_back);
        mToolbarlineview.setVisibility(View.GONE);
        mAutoCB = (CheckBox) getViewById(R.id.imagequality_auto_cb);
        mHighCB = (CheckBox) getViewById(R.id.imagequality_high_cb);
        mMediumCB = (CheckBox) getViewById(R.id.imagequality_medium_cb);
        // Disabled so the boxes only show the state; taps are handled by the cards around them.
        mAutoCB.setEnabled(false);
        mHighCB.setEnabled(false);
        mMediumCB.setEnabled(false);
        findViewById(R.id.cardView_auto).setOnClickListener(this);
        findViewById(R.id.cardView_high).setOnClickListener(this);
        findViewById(R.id.cardView_medium).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The toolbar is set to white on every start.
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // All three boxes are cleared first, so a click from an unexpected view id leaves nothing
        // ticked.
        mHighCB.setChecked(false);
        mAutoCB.setChecked(false);
        mMediumCB.setChecked(false);

        switch (v.getId()) {

            case R.id.cardView_high:
                mSelectType = 1;
                mHighCB.setChecked(true);
                mAutoCB.setChecked(false);
                mMediumCB.setChecked(false);
                // The choice is saved at once, with no confirm step; leaving the screen keeps it.
                ConfigUtil.saveInt("imageType", 1);
                break;
            case R.id.cardView_auto:
                mSelectType = 0;
                mHighCB.setChecked(false);
                mAutoCB.setChecked(true);
                mMediumCB.setChecked(false);
                ConfigUtil.saveInt("imageType", 0);

                break;
            case R.id.cardView_medium:
                mSelectType = 2;
                mHighCB.setChecked(false);
                mAutoCB.setChecked(false);
                mMediumCB.setChecked(true);
                ConfigUtil.saveInt("imageType", 2);
                break;
        }
    }
}
