/*
 * A screen that shows the activity_test layout. Apart from the layout id and the framework
 * onCreate(Bundle), its hooks have empty bodies.
 */
package ph.com.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ph.com.draberex.BaseActivity;
import ph.com.calnovik.R;

public class TestActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_test;
    }

    /**
     * Overrides the framework's onCreate(Bundle) and calls the superclass first, before reading
     * the launching intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();


    }

    @Override
    public void initView() {

    }
}
