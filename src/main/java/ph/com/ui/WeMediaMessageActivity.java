package ph.com.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ph.com.draberex.BaseActivity;
import ph.com.quarevex.wemedia.MessageWeMediaFragment2;
import ph.com.calnovik.R;

/**
 * Hosts the engagement messages (MessageWeMediaFragment2). The menu item switches the fragment's
 * edit mode; the fragment calls resetEditStatus after a delete has left edit mode.
 */
public class WeMediaMessageActivity extends BaseActivity {

    /**
     * Fixed so that a fragment restored after recreation finds its container again.
     */
    private static final int FRAGMENT_CONTAINER_ID = 0x0F0E0001;
    private static final String FRAGMENT_TAG = "wemedia_message";

    private MessageWeMediaFragment2 mFragment;
    private MenuItem mMenuItem;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        setToolbarTitle(R.string.text_engagement);
        ViewGroup root = (ViewGroup) view;
        root.getChildAt(root.getChildCount() - 1).setId(FRAGMENT_CONTAINER_ID);

        Fragment restored = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (restored instanceof MessageWeMediaFragment2) {
            mFragment = (MessageWeMediaFragment2) restored;
        } else {
            mFragment = MessageWeMediaFragment2.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(FRAGMENT_CONTAINER_ID, mFragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_center_edit, menu);
        mMenuItem = menu.findItem(R.id.menu_edit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        if (item.getItemId() == R.id.menu_edit) {
            if ("Edit".equals(item.getTitle().toString())) {
                item.setTitle(Html.fromHtml("<font color='#8f8f8f'>Cancel</font>"));
                mFragment.invokeEditMode(true);
            } else {
                item.setTitle(Html.fromHtml("<font color='#33B3FB'>Edit</font>"));
                mFragment.invokeEditMode(false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the menu item back to "Edit" once the fragment has left edit mode by itself.
     */
    public void resetEditStatus() {
        if (mMenuItem != null) {
            mMenuItem.setTitle(Html.fromHtml("<font color='#33B3FB'>Edit</font>"));
        }
    }
}
