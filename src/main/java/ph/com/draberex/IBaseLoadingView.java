/*
 * Contract for a view that shows loading, error and empty states and reports action clicks.
 */
package ph.com.draberex;

import android.view.View;

import ph.com.zalrefen.pulltorecyclerrefrsh.EmptyType;

public interface IBaseLoadingView {
    void showLoading();
    void hideLoading();
    void showLoadingError();
    void showNoData();
    void showNoData(EmptyType type);
    void setLoadingActionListener(View.OnClickListener onClickListener);
}
