/*
 * Drives a list footer through display states by toggling its text label and circular progress bar
 * and swapping the footer's click listener. The caller builds it around an inflated footer view
 * and then calls one show method per state change. The loading state detaches the click handler,
 * while the fail, no-more and tap-to-load states attach the refresh listener given at
 * construction.
 */
package ph.com.zalrefen.pulltorecyclerrefrsh;

import android.view.View;
import android.widget.TextView;

import ph.com.circularprogressbar.ProgressBarCircularIndeterminate;
import ph.com.calnovik.R;

public class LoadMoreViewHelper {

    protected View mFootView;
    protected TextView footerTv;
    protected ProgressBarCircularIndeterminate footerBar;

    /**
     * Passed to setOnClickListener in every tappable state, so a null value leaves those states
     * without a click action.
     */
    protected View.OnClickListener onClickRefreshListener ;

    public LoadMoreViewHelper(View footView, View.OnClickListener onClickRefreshListener) {
        mFootView = footView;
        footerTv = (TextView) mFootView.findViewById(R.id.loadmore_default_footer_tv);
        footerBar = (ProgressBarCircularIndeterminate) mFootView.findViewById(R.id.loadmore_default_footer_progressbar);

        this.onClickRefreshListener = onClickRefreshListener;
        // Starts with both label and spinner hidden, so the footer shows nothing until a state is
        // chosen.
        showNormal();
    }
    public View getFootView() {
        return mFootView;
    }

    public void showNormal() {
        footerTv.setVisibility(View.GONE);
        footerBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        footerTv.setVisibility(View.VISIBLE);
        footerTv.setText(R.string.loading);
        footerBar.setVisibility(View.VISIBLE);

        // Removes the click handler so taps during a load cannot start another one.
        mFootView.setOnClickListener(null);
    }

    public void showFail(String errorMsg) {
        footerTv.setVisibility(View.VISIBLE);
        footerTv.setText(errorMsg);
        footerBar.setVisibility(View.GONE);

        mFootView.setOnClickListener(onClickRefreshListener);
    }

    public void showFail() {
        footerTv.setVisibility(View.VISIBLE);
        footerTv.setText(R.string.refresh_show_fail);
        footerBar.setVisibility(View.GONE);

        mFootView.setOnClickListener(onClickRefreshListener);
    }

    public void showNoMore(String message) {
        footerTv.setVisibility(View.VISIBLE);
        footerTv.setText(message);
        footerBar.setVisibility(View.GONE);

        // Even once the end of the data is reached, a tap on the footer still calls the refresh
        // listener.
        mFootView.setOnClickListener(onClickRefreshListener);
    }

    public void showNormalClick() {
        footerTv.setVisibility(View.VISIBLE);
        footerTv.setText(R.string.press_to_load_more);
        footerBar.setVisibility(View.GONE);

        mFootView.setOnClickListener(onClickRefreshListener);
    }
}
