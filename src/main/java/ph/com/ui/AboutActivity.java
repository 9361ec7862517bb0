/*
 * Shows the app's version name on an about screen and opens DevSettingsActivity when
 * OnMultiTouchListener reports a fifth tap on the version text. showVersionInfo, called from
 * onCreate, needs initView to have set mVersionNameTv first.
 */
package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ph.com.draberex.BaseActivity;
import ph.com.dramenia.AppVersionManager;
import ph.com.calnovik.R;
import ph.com.ui.listener.OnMultiTouchListener;

public class AboutActivity extends BaseActivity {

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    private TextView mVersionNameTv;

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
        enabledBackButton();
        showVersionInfo();
    }

    private void showVersionInfo() {
        // Fills the R.string.version format with the name from AppVersionManager.
        mVersionNameTv.setText(getString(R.string.version, AppVersionManager.getAppVersionName()));
    }


    @Override
    public void initView() {
        setToolbarTitle(R.string.about_us);
        mVersionNameTv = (TextView) getViewById(R.id.about_versionname);

        mVersionNameTv.setOnTouchListener(new OnMultiTouchListener() {
            @Override
            public void onMultiTouch(View v, MotionEvent event, int multiCount) {
                // Only a count of exactly 5 starts DevSettingsActivity.
                if (multiCount == 5) {
                    Intent intent = new Intent(AboutActivity.this, DevSettingsActivity.class);
                    startActivity(intent);
                }
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_about;
    }
}
