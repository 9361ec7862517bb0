/*
 * Horizontal scrolling tab strip driven by a ViewPager. setViewPager builds a TabPagerAdapter over
 * the given tabs, installs it on the pager, registers this view as the page-change listener and
 * rebuilds the tab views, so safeReplaceAll, refreshTabTheme and notifyDataSetChanged do nothing
 * until it has run. Swipe callbacks scroll the strip toward the current tab. Page selection
 * updates mCurrentPosition and restyles every tab, giving the selected one dark bold text and a
 * visible indicator. Tab clicks move the pager and report through OnTabSelectListener, while
 * noFragment fills the container with one-letter, theme-coloured tabs without any pager.
 */
package ph.com.obdelin;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import ph.com.landerix.NewsTab;
import ph.com.jlog.JLog;
import ph.com.calnovik.R;
import ph.com.beldelix.DeviceUtil;
import ph.com.beldelix.DisplayUtils;

/**
 * ViewPager指示器
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final String TAG = SlidingTabLayout.class.getSimpleName();
    /**
     * Kept for inflating tab layouts and for looking up the theme manager.
     */
    private Context mContext;
    private ViewPager mViewPager;
    private float mTabPadding;

    /** current position of this tab */
    private int mCurrentPosition = 0;

    /** last position of this tab */
    private int mLastPosition = -1;

    /** 在TabLayout布局里面的 LinearLayout 用来存放一组Tab */
    private LinearLayout mTabsContainer;
    /** number of this tab */
    private int mTabCount;
    /**
     * Half its width is added to the centring offset in scrollToCurrentTab; it is allocated empty
     * here and this class never resizes it.
     */
    private Rect mTabRect;
    /** 对应ViewPager的Adapter 不是外部传进的Adapter */
    private TabPagerAdapter mInnerPagerAdapter;

    /**
     * Set by noFragment and refreshTabTheme; only noFragment reads it, to colour tab titles.
     */
    private TabTheme mCurrentTheme;

    /**
     * Page index from the latest onPageScrolled, which drives scrolling; mCurrentPosition
     * separately tracks the selected page that drives styling.
     */
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the swipe from page mCurrentTab toward the next page.
     */
    private float mCurrentPositionOffset;
    /**
     * Last scroll target, kept so scrollToCurrentTab skips scrollTo when nothing moved.
     */
    private int mLastScrollX;
    /**
     * Notified only by the click handlers installed in addTab.
     */
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**  防止xml映射错误 */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabRect = new Rect();
        mCurrentTab = 0;
        this.setFillViewport(true);//设置滚动视图是否可以伸缩其内容以填充视口
        this.setWillNotDraw(false);//重写onDraw方法,需要调用这个方法来清除flag
        this.setClipChildren(false);//是否限制子View在其范围内
        this.setClipToPadding(false);//是否为padding正常执行剪切操作的padding区域

        mContext = context;

        // 获取自定义属性
        obtainAttributes(context,attrs);
        // Inflating with this view as the root attaches the layout as the scroll view's single
        // child; every later method reaches the tabs through the container found inside it.
        View rootView = View.inflate(getContext(), R.layout.layout_tablayout, this);
        mTabsContainer = rootView.findViewById(R.id.tablayout_tabcontainer);
    }

    /**
     * 获取自定义属性
     */
    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        ta.recycle();
    }

    /**
     * 与ViewPager绑定
     */
    public void setViewPager(ViewPager viewPager, List<NewsTab> titles, Fragment parent, boolean isLatest){
        // Both inputs are checked before any state changes, so a rejected call leaves the previous
        // binding in place.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }else if(titles == null || titles.size() == 0){
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        this.mViewPager = viewPager;
        // A fresh adapter is created on every call, and it uses the parent's child fragment
        // manager, so parent must be non-null and owns the page fragments.
        this.mInnerPagerAdapter = new TabPagerAdapter(parent.getChildFragmentManager(), titles,isLatest);
        this.mViewPager.setAdapter(mInnerPagerAdapter);
        // Removing before adding keeps this view registered only once when the same pager is bound
        // again.
        this.mViewPager.removeOnPageChangeListener(this);
        this.mViewPager.addOnPageChangeListener(this);
        this.notifyDataSetChanged();
    }

 

    /**
     * Returns null before setViewPager; otherwise the adapter clamps out-of-range positions
     * instead of failing.
     */
    public NewsTab getItemTab(int pos) {
        if (mInnerPagerAdapter == null) {
            return null;
        }
        return mInnerPagerAdapter.getItemTab(pos);
    }

    /**
     * 确保数据已经被加载
     * @param tabs
     */
    public void safeReplaceAll(List<NewsTab> tabs) {
        if (mInnerPagerAdapter == null) {
            return ;
        }
        if (mInnerPagerAdapter.getTabs().equals(tabs)) { // 如果新加载的数据和原有的数据完全一致
            return;
        }
        JLog.e(TAG, "refreshSourceList");
        // The adapter reorders its own list in place to match tabs. With a null list that step is
        // skipped, but the tab views below are still rebuilt.
        mInnerPagerAdapter.safelyReplaceAll(tabs);
        notifyDataSetChanged();
        //刷新完数据重新设置当前
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    /**
     * 如果没有Fragment
     *
     * @param theme
     * @param titles
     */
    public void noFragment(TabTheme theme, List<NewsTab> titles) {
        // Null or empty titles or a null theme make this a no-op. Children already in the
        // container are reused, so a repeat call only recolours them and keeps their text and
        // size, and the container is never shrunk here.
        if (titles != null && titles.size() > 0 && theme != null) {
            this.mTabCount = titles.size();
            this.mCurrentTheme = theme;
            boolean isExistingTab;
            View tabView;
            int titleColor;
            TextView textView;
            for (int i = 0; i < mTabCount; i++) {
                // isExistingTab stays true when an existing child is reused. It becomes false for a
                // freshly inflated view, which is then labelled, sized and added below.
                isExistingTab = true;
                tabView = mTabsContainer.getChildAt(i);
                if (tabView == null) {
                    tabView = View.inflate(mContext, R.layout.layout_tab, null);
                    isExistingTab = false;
                }
                // Colours cycle through the theme's tab colours by index; with 5 colours, tab 7
                // takes colour 2.
                titleColor = TabThemeManager.get(mContext).calculateTabColor(mCurrentTheme, i);
                textView = tabView.findViewById(R.id.tab_title_tv);
                textView.setTextColor(titleColor);
                if (!isExistingTab) {
                    // Only the first character of the source name is shown.
                    textView.setText(titles.get(i).getSource_name().charAt(0) + "");
                    // Sizes a square tab so five fit across the screen after 30dp of margins, less
                    // 1.5dp each; for a width of 1080 and dp2px results of 90 and 4.5, (1080 - 90)
                    // / 5 - 4.5 = 193.5, truncated to 193.
                    int mLineWidth = (int) ((DisplayUtils.getScreenW() - DisplayUtils.dp2px(30f)) / 5f - DisplayUtils.dp2px(1.5f));
                    int mTabHeight = mLineWidth;
                    // On a pad the height wraps the content instead of matching the width.
                    if(DeviceUtil.isPad(mContext)){
                        mTabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mTabHeight);
                    // The first tab gets no left margin; the others get 10dp on the left, and
                    // every tab gets 10dp on the right.
                    lparam.setMargins((i == 0) ? (0) : (DisplayUtils.dip2px(10f)), 0, DisplayUtils.dip2px(10f), 0);
                    mTabsContainer.addView(tabView, i, lparam);
                }
                // Installed on every call, including on reused tabs. The click only restyles the
                // tabs; it neither moves a pager nor notifies mListener.
                tabView.setOnClickListener((view) -> {
                    mLastPosition = mCurrentPosition;
                    //重新定义一个选定的title
                    mCurrentPosition = mTabsContainer.indexOfChild(view);
                    updateTabSelection(500);
                });
            }
            // Each call resets the highlight to the first tab.
            mCurrentPosition = 0;
            updateTabSelection(0);
        }
    }


    /**
     * 更新数据
     */
    public void notifyDataSetChanged() {
        if (mInnerPagerAdapter == null){
            return;
        }
        // All tab views are discarded and inflated again, so styling applied by noFragment or
        // showTabRedPoint does not survive a rebuild.
        mTabsContainer.removeAllViews();
        if (mViewPager.getAdapter() != null) {
            // The count comes from the adapter installed in setViewPager, so titles and pages stay
            // one-to-one.
            this.mTabCount = mViewPager.getAdapter().getCount();

            View tabView;
            for (int i = 0; i < mTabCount; i++) {
                tabView = View.inflate(mContext, R.layout.layout_tab, null);
                addTab(i, mInnerPagerAdapter.getItemTab(i), tabView);
            }
        }
        // Restyles with the retained mCurrentPosition; if the list has shrunk past it, no tab is
        // highlighted.
        updateTabSelection(0);
    }

    /**
     * 刷新主题
     * @param theme
     */
    public void refreshTabTheme(TabTheme theme){
        if(theme == null){
            return;
        }
        mCurrentTheme = theme;
        notifyDataSetChanged();
    }

    /**
     * Makes the red dot visible on the first tab whose short name is "Followed", then stops; the
     * tab argument is not read. It also sets mTabCount to the size of titles, which the styling
     * loop later relies on.
     */
    public void showTabRedPoint(NewsTab tab, List<NewsTab> titles) {
        if (titles != null && titles.size() > 0) {
            this.mTabCount = titles.size();
            for (int i = 0; i < mTabCount; i++) {
                View tabView = mTabsContainer.getChildAt(i);
                if (tabView == null) {
                    tabView = View.inflate(mContext, R.layout.layout_tab, null);
                }
                View redPoint = tabView.findViewById(R.id.tab_title_red_point);
                if("Followed".equals(titles.get(i).getShort_name())){
                    redPoint.setVisibility(VISIBLE);
                    return;
                }
            }
        }
    }


    /**
     * 每一项Tab布局
     *
     * @param position 位置索引
     * @param tab Tab实体
     * @param tabView  自定义的Tab布局视图
     */
    private void addTab(final int position, final NewsTab tab, View tabView) {
        TextView textView = tabView.findViewById(R.id.tab_title_tv);
        View indicatorView = tabView.findViewById(R.id.tabInd);
        // The full source name is shown here, unlike the one-letter tabs of noFragment.
        textView.setText(tab.getSource_name());

        // 设置该Tab的点击事件/获取焦点事件
        tabView.setOnClickListener((view) -> {
            //点击事件
            final int position_click = mTabsContainer.indexOfChild(view);
            // position_click is the view's index in the container at click time. Checking it
            // against the adapter count makes a detached view (index -1) or a tab with no page do
            // nothing.
            if (mViewPager == null) {
                return;
            }else{
                // ViewPager是否位于当前Page
                if (position_click != -1 && mViewPager.getAdapter() != null
                        && position_click<mViewPager.getAdapter().getCount()) {
                    //重新定义一个选定的title
                    if (mViewPager.getCurrentItem() != position_click) {
                        // The jump is made without smooth scrolling. The pager then calls
                        // onPageSelected, which restyles the tabs.
                        mViewPager.setCurrentItem(position_click, false);
                        //执行回调
                        if (mListener != null) {
                            mListener.onTabSelect(position_click);
                        }
                    } else {
                        // A tap on the page already shown goes to onTabReselect instead.
                        if (mListener != null) {
                            mListener.onTabReselect(position_click);
                        }
                    }
                }
            }
        });
        //新建一个线性布局容器
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px((float) 40));
        // Every tab is 40dp high. The first tab has no left margin, the others have 10dp, and each
        // has 15dp on the right.
        lparam.setMargins((position == 0) ? (0) : (DisplayUtils.dip2px(10f)), 0, DisplayUtils.dip2px(15f), 0);
        mTabsContainer.addView(tabView, position, lparam);
        // The indicator width follows the title measured with a default TextPaint, not the
        // TextView's own paint, plus 8 before dip2px converts it; a measured 50 becomes
        // dip2px(58).
        float indicatorWidth = new TextPaint().measureText(tab.getSource_name());
        ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
        layoutParams.width = DisplayUtils.dip2px(indicatorWidth+8);
        indicatorView.setLayoutParams(layoutParams);
    }


    /**
     * 页面滑动时滚动Tab栏
     *
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 改变Tab状态
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        // position is the page at the left edge of the swipe; the scroll follows the swipe
        // continuously.
        scrollToCurrentTab();
        invalidate();
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 设置当前页面
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // 设置当前页面
        mLastPosition = mCurrentPosition;
        // This runs for swipes and for setCurrentItem calls from tab clicks alike, so the selected
        // styling always follows the pager.
        mCurrentPosition = position;
        updateTabSelection(100);
    }

    /**
     * 对页面滑动的处理
     */
    private void scrollToCurrentTab() {
        // With no tabs, or no view at the current index, the strip is left where it is.
        if (mTabCount <= 0) {
            return;
        }
        if (mTabsContainer.getChildAt(mCurrentTab) == null) {
            return;
        }
        // offset is the swiped fraction of the current tab's width. For a tab at left 300 and
        // width 200 with offset 0.5, the target is 400; with a view width of 1000 and no padding,
        // centring gives 400 - 500 = -100, which HorizontalScrollView clamps to 0.
        int offset = (int) (mCurrentPositionOffset * mTabsContainer.getChildAt(mCurrentTab).getWidth());
        int newScrollX = mTabsContainer.getChildAt(mCurrentTab).getLeft() + offset;
        if (mCurrentTab > 0 || offset > 0) { // 第一个Tab不需要偏移
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            newScrollX += ((mTabRect.right - mTabRect.left) / 2);
        }
        // Repeated identical targets during a swipe do not call scrollTo again.
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }


    /**
     * 设置被选中Item的颜色，适用于动态修改
     */
    private int getSelectTextColor() {
        return DisplayUtils.getColor(R.color.white);
    }

    /**
     * 设置未被选中item的颜色 适用于动态修改
     */
    private int getUnSelectBgColor() {
        return DisplayUtils.getColor(R.color.main_tab_unselectcolor);
    }

    /**
     * 设置当前点击Tab选择状态
     *
     * @param duration
     */
    private void updateTabSelection(int duration) {
        // 修改文字颜色和字体大小
        updateTabSelectTextColor();
    }


    /**
     * 设置当前点击Tab选择状态
     *
     */
    private void updateTabSelectTextColor() {
        getItemTab(mCurrentPosition);
        View tabView;
        TextView textView;
        View indicator;
        // The container must hold at least mTabCount children, because getChildAt past the end
        // returns null. Unselected indicators are INVISIBLE rather than GONE, so the tab widths do
        // not change when the selection moves.
        for (int i = 0; i < mTabCount; i++) {
            tabView = mTabsContainer.getChildAt(i);
            textView = tabView.findViewById(R.id.tab_title_tv);
            indicator = tabView.findViewById(R.id.tabInd);
            if(textView != null){
                if(i == mCurrentPosition){
                    textView.setTextColor(0xFF292929);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    indicator.setVisibility(VISIBLE);

                }else{
                    textView.setTextColor(0xFF8F8F8F);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    indicator.setVisibility(INVISIBLE);

                }

            }
        }



    }


    /**
     * TextView大小动画
     *
     */
    private void scaleView(int index, boolean is, int duration) {
        // An out-of-range index or a missing child does nothing.
        if (index < 0 || index >= mTabCount || mTabsContainer == null) {
            return;
        }
        View tabView = mTabsContainer.getChildAt(index);
        if (tabView == null) {
            return;
        }


        PropertyValuesHolder pvhTranslationY = PropertyValuesHolder.ofFloat("translationY", 0.0f, 0.0f);//视图的位置

        // When is is true the tab grows from 1.0 to 1.2, and when false it shrinks from 1.2 back
        // to 1.0, over duration ms; translationY stays 0.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", is ? 1.0f : 1.2f, is ? 1.2f : 1.0f);//x轴缩放
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", is ? 1.0f : 1.2f, !is ? 1.0f : 1.2f);//y轴缩放
        ObjectAnimator.ofPropertyValuesHolder(tabView, pvhTranslationY, pvhScaleX, pvhScaleY).setDuration(duration).start(); //继续补间动画
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }


    /** 存取数据，页面跳转的时候保持状态 */
    @Override
    protected Parcelable onSaveInstanceState() {
        // The selected position is stored under "mCurrentTab", next to the superclass state, in
        // one Bundle.
        Log.i(TAG, "onSaveInstanceState");
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", mCurrentPosition);
        return bundle;
    }

    /** 恢复数据 */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Log.i(TAG, "onRestoreInstanceState");
        if (state instanceof Bundle) {

            // Before a pager is bound, only the superclass state is restored and the saved tab is
            // dropped.
            if (mViewPager == null || mTabsContainer == null) {
                super.onRestoreInstanceState(((Bundle) state).getParcelable("instanceState"));
                return;
            }
            Bundle bundle = (Bundle) state;
            //这里要保持数据同步
            mCurrentPosition = bundle.getInt("mCurrentTab");
            // The saved value is overwritten at once, so the pager's own current item decides the
            // restored selection.
            mCurrentPosition = mViewPager.getCurrentItem();//同步数据

            // Unwraps the inner state, so the super call at the end receives what
            // super.onSaveInstanceState produced.
            state = bundle.getParcelable("instanceState");
            // Position 0 is already the default, so restyling and scrolling happen only for a
            // later page and only when tabs exist.
            if (mCurrentPosition != 0 && mTabsContainer.getChildCount() > 0) {
                updateTabSelection(0);
                scrollToCurrentTab();
            }
        }
        super.onRestoreInstanceState(state);
    }
}
