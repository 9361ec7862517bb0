/*
 * Shows a two-page screen of likes and comments: a ViewPager holds a LikeFragment and a
 * CommentFragment, and two header layouts act as its tabs. Tapping a header moves the pager, and
 * the pager's page listener records the current page and restyles both headers, so taps and swipes
 * end in the same look. A toolbar menu item toggles edit mode on the fragments, using the item's
 * own title as the state. The view fields come from EngagementListActivity_ViewBinding, and
 * initView dereferences them, so binding must happen first.
 */
package ph.com.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.draberex.BaseActivity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.quarevex.CommentFragment;
import ph.com.quarevex.LikeFragment;
import ph.com.calnovik.R;
import ph.com.beldelix.ShenCePointUtils;

public class EngagementListActivity extends BaseActivity implements View.OnClickListener{

    // Tab text colors: #292929 for the selected tab, #8F8F8F for the other one
    private static final int COLOR_TAB_SELECTED = 0xFF292929;
    private static final int COLOR_TAB_NORMAL = 0xFF8F8F8F;

    /**
     * Filled by EngagementListActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.text_like)
    TextView mTextLike;
    @BindView(R.id.text_comment)
    TextView mTextComment;
    @BindView(R.id.layout_like)
    RelativeLayout mLayoutLike;
    @BindView(R.id.layout_comment)
    RelativeLayout mLayoutComment;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.image_indicator)
    ImageView mImgIndicator;

    /**
     * Set in onCreateOptionsMenu and null before then; switchEditMode is reached only from a menu
     * tap, so the item exists by that time.
     */
    private MenuItem menuItem;

    /**
     * List order is page order: index 0 is likes and 1 is comments. mTitle, onClick and
     * onPageSelected all assume this.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private LikeFragment mLikeFragment;

    private CommentFragment mCommentFragment;

    /**
     * Index of the page on screen, changed only in onPageSelected; its start value 0 matches the
     * pager's first page. It decides which fragment switchEditMode flags.
     */
    private int mCurrentPosition = 0;
    @Override
    public void setLightTitle() {
        isLightTitle=true;
    }

    /**
     * Must match mFragmentList in length and order, because getPageTitle indexes it directly; a
     * third page without a title would throw ArrayIndexOutOfBoundsException.
     */
    private String[] mTitle = {"Likes", "Comments"};

    @Override
    public int getContentLayoutId() {
        return  R.layout.activity_engement_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        // Only toolbar setup happens here; the pager and tabs are built in initView.
        enabledBackButton();
        mToolbarlineview.setVisibility(View.GONE);
        setToolbarTitle(R.string.text_engagement);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_center_edit, menu);
        menuItem = menu.findItem(R.id.menu_edit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu tap is tracked first and then still passed to super, including the edit item.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        if (item.getItemId() == R.id.menu_edit) {
            switchEditMode();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, overriding the base toolbar's background each time the screen
        // returns.
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    private void switchEditMode(){
        // The title text is the mode: "Edit" means not editing. Calling toString on the
        // HTML-styled title yields its plain text, so after the else branch sets a styled "Edit",
        // the next tap still matches. For example, the first tap on the likes page sets
        // setLikeEdit(true), and the next tap sees "Cancel" and clears both fragments.
        String title = menuItem.getTitle().toString();
        if ("Edit".equals(title)){
            menuItem.setTitle("Cancel");
            menuItem.setTitle(Html.fromHtml("<font color='#8f8f8f'>Cancel</font>"));
            // Only the fragment now on screen gets the flag. Cancel below clears it on both.
            if (mCurrentPosition == 0){
                mLikeFragment.setLikeEdit(true);
            } else {
                mCommentFragment.setCommentEdit(true);
            }
        } else {
            mLikeFragment.setLikeEdit(false);
            mCommentFragment.setCommentEdit(false);
            menuItem.setTitle(Html.fromHtml("<font color='#33B3FB'>Edit</font>"));
        }
    }

    @Override
    public void initView() {
        mLayoutComment.setOnClickListener(this);
        mLayoutLike.setOnClickListener(this);
        // Created once and kept in mFragmentList, so the adapter serves these same instances that
        // switchEditMode calls.
        mLikeFragment = new LikeFragment();
        mCommentFragment = new CommentFragment();

        mFragmentList.add(mLikeFragment);
        mFragmentList.add(mCommentFragment);

        EngagementAdapter adapter = new EngagementAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab taps also arrive here through setCurrentItem when the page actually changes,
                // so this field stays in step with both paths.
                mCurrentPosition = position;
                if (position == 0){
                    mTextLike.setTextColor(COLOR_TAB_SELECTED);
                    mTextComment.setTextColor(COLOR_TAB_NORMAL);
                    // The selected tab gets a drawable below its text; passing 0 removes it from
                    // the other tab.
                    mTextLike.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.shape_tab_indicator);
                    mTextComment.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }else {
                    mTextLike.setTextColor(COLOR_TAB_NORMAL);
                    mTextComment.setTextColor(COLOR_TAB_SELECTED);
                    mTextLike.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    mTextComment.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.shape_tab_ind);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the page count, 2, so neither fragment is torn down while the other
        // page is shown.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Styles the headers at once and then moves the pager. When the page changes,
        // onPageSelected applies the same styling again; tapping the tab already shown runs only
        // this block.
        switch (v.getId()){
            case R.id.layout_like:
                mTextLike.setTextColor(COLOR_TAB_SELECTED);
                mTextComment.setTextColor(COLOR_TAB_NORMAL);
                mViewPager.setCurrentItem(0);
                mTextLike.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.shape_tab_indicator);
                mTextComment.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.layout_comment:
                mTextLike.setTextColor(COLOR_TAB_NORMAL);
                mTextComment.setTextColor(COLOR_TAB_SELECTED);
                mViewPager.setCurrentItem(1);
                mTextLike.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                mTextComment.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.shape_tab_ind);
                break;
        }
    }

    /**
     * Adds the action to the common properties and builds an event named "Me_center_click" from
     * them, then hands it to PointSender. Any exception, JSON errors included, is printed and
     * swallowed, so callers never see a failure.
     */
    private void sendShenCePoint(String action){
        try {
            JSONObject commonPropertiesParams = ShenCePointUtils.getCommonPropertiesParams();
            commonPropertiesParams.put("action", action);
            JSONObject shenCePointJson = ShenCePointUtils.buildShenCePointJson("Me_center_click", commonPropertiesParams);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(shenCePointJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the pre-built fragments by index; getCount follows the list size, so pages and list
     * stay the same length.
     */
    private class EngagementAdapter extends FragmentStatePagerAdapter {

        public EngagementAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, so the activity's fragment fields
            // point at the objects the pager shows.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
