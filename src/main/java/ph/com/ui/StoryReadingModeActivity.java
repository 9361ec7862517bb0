/*
 * Lets the user pick one of two reading modes, a web view or a snippet view, shown as two check
 * boxes that act as a mutually exclusive pair. onCreate reads the stored "checkSnippetView" flag
 * and ticks the matching box. A click on either box or its surrounding row reaches onViewClicked,
 * which ticks that option, clears the other and saves the choice under the same key.
 */
package ph.com.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import ph.com.draberex.BaseActivity;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;

/**
 * 文章阅读模式
 */
public class StoryReadingModeActivity extends BaseActivity {

    @BindView(R.id.webview_radio)
    CheckBox webviewRadio;
    @BindView(R.id.webview_readingmode_rl)
    RelativeLayout webviewReadingmodeRl;
    @BindView(R.id.snippet_radio)
    CheckBox snippetRadio;
    @BindView(R.id.snippet_readingmodel_rl)
    RelativeLayout snippetReadingmodelRl;
    /**
     * Holds only the value read in onCreate; clicks save the new choice but do not update this
     * field.
     */
    private boolean currentCheckedSnippetView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_story_reading_model;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
        enabledBackButton();
        setToolbarTitle(R.string.text_story_reading_model, 0xFF292929);
        mBaseToolBar.setBackgroundColor(Color.WHITE);
        mBaseToolBar.setNavigationIcon(R.mipmap.icon_back);
        mToolbarlineview.setVisibility(View.GONE);
        currentCheckedSnippetView = ConfigUtil.getBoolean(ConfigUtil.mPref, "checkSnippetView");
        if (currentCheckedSnippetView) {
            checkSnippetX();
        } else {
            checkWebView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The white toolbar background is applied again here as well as in onCreate, so each start
        // of the activity sets it.
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    /**
     * snippetx
     **/
    private void checkSnippetX() {
        // Each helper sets both boxes, so exactly one stays ticked however the change is reached.
        snippetRadio.setChecked(true);
        webviewRadio.setChecked(false);
    }

    /**
     * webview
     **/
    private void checkWebView() {
        snippetRadio.setChecked(false);
        webviewRadio.setChecked(true);
    }


    /**
     * Each box and its row share one case, so tapping anywhere in a row selects that mode and
     * saves it at once.
     */
    @OnClick({R.id.webview_radio, R.id.webview_readingmode_rl, R.id.snippet_radio, R.id.snippet_readingmodel_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.webview_radio:
            case R.id.webview_readingmode_rl:
                checkWebView();
                ConfigUtil.saveBoolean("checkSnippetView", false);
                break;
            case R.id.snippet_radio:
            case R.id.snippet_readingmodel_rl:
                checkSnippetX();
                ConfigUtil.saveBoolean("checkSnippetView", true);
                break;
        }
    }
}
