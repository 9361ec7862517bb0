/*
 * Shows two pages for one user ID taken from the launching intent: a following list and a
 * followers list, under a tab strip. The tab strip and the ViewPager are kept on the same index by
 * a listener on each side, and the TYPE extra picks which page opens first. All setup happens in
 * initView, while onCreate is left empty.
 */
package ph.com.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import ph.com.draberex.BaseActivity;
import ph.com.quarevex.wemedia.FansListFragment;
import ph.com.quarevex.wemedia.FollowUserListFragment;
import ph.com.calnovik.R;

public class WeMediaFollowingFansListActivity extends BaseActivity {
  /**
   * Intent extra keys read in initView. TYPE selects the starting page index, and UID gives the
   * user whose lists are shown.
   */
  public static String TYPE = "type";
  public static String UID = "uid";
  @BindView(R.id.tabLayout) CommonTabLayout mTabLayout;
  @BindView(R.id.vp) ViewPager mViewPager;
  /**
   * Order must match mTitles: index 0 is the following list and index 1 is the followers list.
   */
  private ArrayList<Fragment> mFragments = new ArrayList<>();
  private String[] mTitles = {"Following", "Followers"};
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

  String uid = "";
  int type = 0;

  @Override public int getContentLayoutId() {
    return R.layout.activity_wemedia_following_fans_list;
  }

  @Override public void setLightTitle() {
    isLightTitle = true;
  }

  @Override public void initView() {
    // getStringExtra returns null when the extra is missing, which replaces the empty default.
    // That value is then passed to both fragments.
    uid = getIntent().getStringExtra(UID);
    mFragments.add(FollowUserListFragment.newInstance(uid));
    mFragments.add(FansListFragment.newInstance(uid));

    for (String mTitle : mTitles) {
      mTabEntities.add(new WeMediaPersonCenterActivity.TabEntity(mTitle, 0, 0));
    }

    mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    mTabLayout.setTabData(mTabEntities);
    // Tab taps move the pager, and the page listener below moves the tab on swipes, so either
    // control keeps the other in step.
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
      }

      @Override public void onTabReselect(int position) {

      }
    });
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }

      @Override public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);
      }
    });

    // A missing extra gives 0, which opens Following, while 1 opens Followers. Both controls are
    // set so they start aligned.
    type = getIntent().getIntExtra(TYPE, 0);
    mTabLayout.setCurrentTab(type);
    mViewPager.setCurrentItem(type);
  }

  @Override public void onCreate(Bundle savedInstanceState, View contentView) {

  }



  @Override public boolean showBaseToolbar() {
    return false;
  }

  /**
   * Serves the two prebuilt fragments to the pager, using mTitles for the page titles.
   */
  private class MyPagerAdapter extends FragmentPagerAdapter {
    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      // The count follows mFragments, which initView fills once with two entries.
      return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the instances built in initView rather than creating new ones.
      return mFragments.get(position);
    }
  }

  @OnClick({ R.id.back }) public void onBackClicked() {
    finish();
  }
}
