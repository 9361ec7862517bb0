/*
 * Lists the tab color themes from TabThemeManager in a ListView. The adapter is also given the
 * toolbar.
 */
package ph.com.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import ph.com.rallazo.TabColorAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.calnovik.R;
import ph.com.obdelin.TabTheme;
import ph.com.obdelin.TabThemeManager;

public class TabColorActivity extends BaseActivity {
    private ListView mListView;
    private TabColorAdapter mTabColorAdapter;

    /**
     * Relies on initView having already assigned mListView before the adapter is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, View rootView) {
        enabledBackButton();
        List<TabTheme> themeList = TabThemeManager.get(mContext).getTabThemeList();
        mTabColorAdapter = new TabColorAdapter(mContext, themeList, mBaseToolBar);
        mListView.setAdapter(mTabColorAdapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tabcolor;
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.tabcolor);
        // The list view is looked up here and only used later in onCreate.
        mListView = (ListView) getViewById(R.id.tabcolor_listview);
    }
}
