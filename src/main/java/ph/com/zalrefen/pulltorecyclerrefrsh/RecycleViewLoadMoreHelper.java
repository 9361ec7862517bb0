package ph.com.zalrefen.pulltorecyclerrefrsh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ph.com.calnovik.R;
import ph.com.circularprogressbar.ProgressBarCircularIndeterminate;

/**
 * Load-more for a RecyclerView: when a scroll reaches the end, the listener is called once and the
 * footer shows loading until setPullUpLoading tells the outcome.
 * States: 0 idle, 1 loading, 2 no more data, 3 failed (tap to retry), 4 nothing to load.
 */
public class RecycleViewLoadMoreHelper {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_FAIL = 3;
    public static final int STATE_EMPTY = 4;

    private final RecyclerView mRecyclerView;
    private final RecycleViewScrollHelper mScrollHelper;
    private final LoadMoreViewHelper mFooterHelper;
    private OnScrollBottomListener mOnScrollBottomListener;
    private String mNoMoreStories;
    private boolean mLoadMoreEnable = false;
    private boolean mClickToLoad = false;
    private int mState = STATE_IDLE;

    public RecycleViewLoadMoreHelper(RecyclerView recyclerView, Context context) {
        mRecyclerView = recyclerView;
        mNoMoreStories = context.getString(R.string.data_no_more);
        mFooterHelper = new LoadMoreViewHelper(createFooter(context), v -> loadMore());
        mScrollHelper = new RecycleViewScrollHelper(() -> {
            if (!mClickToLoad) {
                loadMore();
            }
        });
        mScrollHelper.attachToRecycleView(recyclerView);
    }

    private static LinearLayout createFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int barSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        ProgressBarCircularIndeterminate bar = new ProgressBarCircularIndeterminate(context);
        bar.setId(R.id.loadmore_default_footer_progressbar);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(barSize, barSize);
        barParams.rightMargin = padding / 2;
        footer.addView(bar, barParams);

        TextView tv = new TextView(context);
        tv.setId(R.id.loadmore_default_footer_tv);
        footer.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    public RecycleViewScrollHelper getScrollHelper() {
        return mScrollHelper;
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        mOnScrollBottomListener = listener;
    }

    public void setNoMoreStories(String noMoreStories) {
        mNoMoreStories = noMoreStories;
    }

    public void enableLoadMore(boolean enable, boolean clickToLoad) {
        mLoadMoreEnable = enable;
        mClickToLoad = clickToLoad;
        attachFooter();
        showState();
    }

    public void setPullUpLoading(int state) {
        mState = state;
        attachFooter();
        showState();
    }

    private void loadMore() {
        if (!mLoadMoreEnable || mState == STATE_LOADING || mState == STATE_NO_MORE || mState == STATE_EMPTY) {
            return;
        }
        mState = STATE_LOADING;
        attachFooter();
        showState();
        if (mOnScrollBottomListener != null) {
            mOnScrollBottomListener.onScorllBootom();
        }
    }

    private void attachFooter() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter instanceof RecyclerAdapterWithHF) {
            RecyclerAdapterWithHF hf = (RecyclerAdapterWithHF) adapter;
            if (!hf.hasFooter(mFooterHelper.getFootView())) {
                hf.addFooter(mFooterHelper.getFootView());
            }
        }
    }

    private void showState() {
        if (!mLoadMoreEnable) {
            mFooterHelper.showNormal();
            return;
        }
        switch (mState) {
            case STATE_LOADING:
                mFooterHelper.showLoading();
                break;
            case STATE_NO_MORE:
                if (TextUtils.isEmpty(mNoMoreStories)) {
                    mFooterHelper.showNormal();
                } else {
                    mFooterHelper.showNoMore(mNoMoreStories);
                }
                break;
            case STATE_FAIL:
                mFooterHelper.showFail();
                break;
            case STATE_IDLE:
                if (mClickToLoad) {
                    mFooterHelper.showNormalClick();
                } else {
                    mFooterHelper.showNormal();
                }
                break;
            default:
                mFooterHelper.showNormal();
                break;
        }
    }

    public interface OnScrollBottomListener {
        void onScorllBootom();
    }
}
