/*
 * Adds load-more to a pull-to-refresh layout by watching the ListView found among its children. It
 * registers itself as that list's scroll listener and passes every scroll event on to listeners
 * added with addOnScrollListener. A touch release or a scroll starts a load when the list's last
 * row is visible, no load is running and the finger moved up by at least the touch slop, but only
 * in auto mode; in click mode a tap on the footer does it. setLoading reports through the
 * inherited mRefreshListener and calls updateFooter, which shows at most one of three footer
 * panels. setRefreshing posts its work to a Handler and delays switching off by 300 ms, so a
 * refresh that restarts within that time keeps the indicator on.
 */
package ph.com.zalrefen.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ph.com.calnovik.R;

public class RefreshLayout extends PullRefreshLayout implements AbsListView.OnScrollListener {

    /**
     * Created on the first add; duplicates are kept, and each entry gets every forwarded event.
     */
    List<AbsListView.OnScrollListener> mOnScrollListenerList;
    /**
     * Told through onRefresh when refreshing goes from off to on, apart from the inherited
     * mRefreshListener that receives onLoadMore.
     */
    protected RefreshListener mListener;
    private ListView mListView;
    private String mLoadingText;
    private LoadingMode mLoadingMode = LoadingMode.none;
    private boolean mLoading = false;
    /**
     * Raw screen Y of the latest move; mYDown holds the press position, and their difference is
     * the upward pull.
     */
    private int mLastY;
    private int mYDown;
    private int mTouchSlop;

    private Handler mHandler = new Handler();
    /**
     * True from a setRefreshing(false) request until mRefreshOff runs or a new refresh cancels it.
     */
    private boolean mRefreshOffPending;
    /**
     * Calls the superclass directly, skipping the posting override below, to really turn
     * refreshing off.
     */
    private final Runnable mRefreshOff = () -> {
        mRefreshOffPending = false;
        RefreshLayout.super.setRefreshing(false);
    };

    private View mFooterView;
    private ViewGroup mFooterViewArray[];
    private ViewGroup mFooterLoadingView, mFooterClickView, mFooterInfoView;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // If no ListView child exists yet, mListView stays null, onLayout tries again, and
        // updateFooter returns without building the footer.
        if (mListView == null) {
            getListView();
        }
        updateFooter();
    }

    public void setLoadingMode(LoadingMode mode) {
        mLoadingMode = mode;
        updateFooter();
    }


    public void addOnScrollListener(AbsListView.OnScrollListener l) {
        if (mOnScrollListenerList == null)
            mOnScrollListenerList = new ArrayList<>(1);
        mOnScrollListenerList.add(l);
    }

    public synchronized boolean isLoading() {
        return mLoading;
    }

    public void setLoadMoreText(String text) {
        if (mFooterClickView == null) {
            return;
        }
        TextView tv = (TextView) mFooterClickView.findViewById(R.id.load_more);
        tv.setText(text);
    }

    public void setLoadingText(String loadingText) {
        mLoadingText = loadingText;
    }

    public String getLoadingText() {
        // Falls back to the string resource when the text is null or empty, and keeps it.
        if (TextUtils.isEmpty(mLoadingText))
            mLoadingText = getContext().getString(R.string.refresh_loading);
        return mLoadingText;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null) {
            getListView();
        }
    }

    /**
     * The loop does not stop at the first match: every ListView child gets this listener, and the
     * last one becomes mListView.
     */
    private ListView getListView() {
        if (mListView != null) return mListView;
        int childs = getChildCount();
        View childView;
        for (int i = 0; i < childs; i++) {
            childView = getChildAt(i);
            if (childView instanceof ListView) {
                mListView = (ListView) childView;
                mListView.setOnScrollListener(this);
            }
        }
        return mListView;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Positions are only recorded here; the event always goes on to super so the pull-down
        // handling still sees it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // With mTouchSlop 24, a press at Y 800 released after a move to 770 gives 30,
                // which counts as a pull up.
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 是否可以加载数据
     */
    private boolean canLoad() {
        return isBottom() && !mLoading && isPullUp();
    }

    /**
     * 判断是否到了最底部
     */
    private boolean isBottom() {
        if (mListView != null && mListView.getAdapter() != null) {
            // ListView counts footers, so with 10 rows and the load footer getCount is 11 and the
            // footer itself must be on screen.
            return mListView.getLastVisiblePosition() >= mListView.getCount() - 1;
        }
        return false;
    }

    /**
     * 是否是上拉动作
     */
    private boolean isPullUp() {
        return (mYDown - mLastY) >= mTouchSlop;
    }

    /**
     * 如果到了最底部,而且是上拉操作.执行加载数据
     */
    private void loadData() {
        // Only auto mode loads from gestures; click mode loads through the footer click, and none
        // and info never do.
        if (mLoadingMode == LoadingMode.auto)
            setLoading(true);
    }

    public void setLoading(boolean loading) {
        if (loading == mLoading)
            return;

        // While refreshing, the call is dropped, setLoading(false) included, so mLoading keeps its
        // value.
        if (isRefreshing()) return;

        mLoading = loading;

        if (mLoading) {
            // onLoadMore fires only on a change from false to true, after the guards above.
            mRefreshListener.onLoadMore();
        }

        //update footer
        updateFooter();
    }

    public void init() {
        if (getListView() == null)
            return;

        // Builds the footer once; the false flag adds it as a non-selectable footer row.
        if (mFooterView == null) {
            mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_loading_footer, null, false);
            TextView textView = (TextView) mFooterView.findViewById(R.id.pull_to_refresh_loadmore_text);
            textView.setText(getLoadingText());
            mFooterLoadingView = (ViewGroup) mFooterView.findViewById(R.id.view_refresh_loading_footer);
            mFooterClickView = (ViewGroup) mFooterView.findViewById(R.id.view_refresh_click_footer);
            mFooterInfoView = (ViewGroup) mFooterView.findViewById(R.id.view_refresh_info_footer);
            // Array order fixes the index footerItemViewVisibility uses for each panel.
            mFooterViewArray = new ViewGroup[]{mFooterLoadingView, mFooterClickView, mFooterInfoView};
            mListView.addFooterView(mFooterView, null, false);

            // The listener stays set in every mode but acts only in click mode.
            mFooterClickView.setOnClickListener(v -> {
                if (LoadingMode.click == mLoadingMode) {
                    setLoading(true);
                }
            });
        }

    }

    public void addFooterInfoView(View view) {
        if (mFooterInfoView == null) {
            return;
        }
        // Each call replaces whatever the info panel held; before the footer exists the view is
        // dropped.
        mFooterInfoView.removeAllViews();
        mFooterInfoView.addView(view);
    }

    /**
     * 控制列表底部的显示
     */
    synchronized private void updateFooter() {
        // init runs first so the footer is built as soon as the list is found.
        init();
        if (getListView() == null) {
            return;
        }
        // 下标: 0 加载中, 1 点击加载, 2 信息
        if (isLoading()) {
            // While loading, the loading panel shows whatever the mode is.
            mFooterView.setVisibility(View.VISIBLE);
            footerItemViewVisibility(0);
        } else {
            if (mLoadingMode == LoadingMode.none) {
                mFooterView.setVisibility(View.GONE);
                // Index -1 matches no panel, so all three are hidden.
                footerItemViewVisibility(-1);
            } else {
                mFooterView.setVisibility(View.VISIBLE);
                switch (mLoadingMode) {
                    case auto:
                        footerItemViewVisibility(0);
                        break;
                    case click:
                        footerItemViewVisibility(1);
                        break;
                    case info:
                        footerItemViewVisibility(2);
                        break;
                }
            }

            // Clearing both positions stops a stale pull-up distance from starting another load on
            // the next onScroll.
            mYDown = 0;
            mLastY = 0;
        }
    }

    /**
     * 控制列表底部某个view的显示
     */
    private void footerItemViewVisibility(int showIndex) {
        // Shows the panel at showIndex and hides the rest; an index outside 0 to 2 hides them all.
        for (int i = 0; i < 3; i++) {
            if (showIndex == i)
                mFooterViewArray[i].setVisibility(View.VISIBLE);
            else
                mFooterViewArray[i].setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListenerList != null && mOnScrollListenerList.size() > 0) {
            for (AbsListView.OnScrollListener listener : mOnScrollListenerList) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Checked on scroll too, so a fling that reaches the bottom after an upward drag also
        // loads.
        if (canLoad()) {
            loadData();
        }

        if (mOnScrollListenerList != null && mOnScrollListenerList.size() > 0) {
            for (AbsListView.OnScrollListener listener : mOnScrollListenerList) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Posted to a Handler tied to the thread that built this layout, so isRefreshing is read
        // when the runnable runs, not at the call.
        mHandler.post(() -> {
            boolean old = isRefreshing();
            if (old != refreshing) {
                if (refreshing) {
                    // mListener hears only an off-to-on change; while a switch-off is pending,
                    // isRefreshing is still true, so it is not told.
                    if (mListener != null) mListener.onRefresh();
                }
            }
            if (refreshing) {
                if (mRefreshOffPending) {
                    // The last refresh is still shown: it stays on and the new refresh starts.
                    mRefreshOffPending = false;
                    mHandler.removeCallbacks(mRefreshOff);
                    // Here the indicator never went off; mRefreshListener is told of the new
                    // refresh instead of mListener.
                    if (old && mRefreshListener != null) mRefreshListener.onRefresh();
                }
                RefreshLayout.super.setRefreshing(refreshing);
            } else {
                // Example: setRefreshing(false) then setRefreshing(true) 100 ms later removes
                // mRefreshOff, so the indicator never hides.
                mRefreshOffPending = true;
                mHandler.postDelayed(mRefreshOff, 300);
            }
        });

    }

    /**
     * none hides the footer, auto loads on gestures, click loads on a footer tap, and info shows
     * the info panel.
     */
    public enum LoadingMode {
        none,
        auto,
        click,
        info
    }
}
