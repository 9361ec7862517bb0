package ph.com.zalrefen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ph.com.calnovik.R;
import ph.com.circularprogressbar.ProgressBarCircularIndeterminate;

/**
 * Wraps a content view and covers it with the view of the state asked for:
 * 0 content, 1 network error (with a server-busy variant), 2 empty, 3 loading.
 */
public class NetworkStateView extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_LOADING = 3;

    private final SparseArray<View> mStateViews = new SparseArray<>();
    private int mViewState = STATE_CONTENT;

    public NetworkStateView(Context context) {
        super(context);
    }

    public NetworkStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        mViewState = state;
        for (int i = 0; i < mStateViews.size(); i++) {
            mStateViews.valueAt(i).setVisibility(View.GONE);
        }
        if (state != STATE_CONTENT) {
            View view = getView(state);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                view.bringToFront();
            }
        }
    }

    public View getView(int state) {
        View view = mStateViews.get(state);
        if (view == null) {
            switch (state) {
                case STATE_ERROR:
                    view = createErrorView();
                    break;
                case STATE_EMPTY:
                    view = createEmptyView();
                    break;
                case STATE_LOADING:
                    view = createLoadingView();
                    break;
                default:
                    return null;
            }
            view.setVisibility(View.GONE);
            view.setClickable(true);
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mStateViews.put(state, view);
        }
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewState == STATE_LOADING) {
            setViewState(STATE_LOADING);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        View loading = mStateViews.get(STATE_LOADING);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private TextView message(int textRes) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(textRes);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_999));
        return tv;
    }

    private Button button(int id, int textRes) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(textRes);
        return button;
    }

    private View createErrorView() {
        LinearLayout root = column();

        LinearLayout netError = column();
        netError.setId(R.id.liner_net_error);
        netError.addView(message(R.string.text_network_error));
        netError.addView(button(R.id.tryRefresh, R.string.check_network_and_try));
        root.addView(netError);

        LinearLayout netBusy = column();
        netBusy.setId(R.id.net_busy);
        netBusy.setVisibility(View.GONE);
        netBusy.addView(message(R.string.text_server_busy_please_try_again_later));
        netBusy.addView(button(R.id.tryRefresh1, R.string.check_network_and_try));
        root.addView(netBusy);
        return root;
    }

    private View createEmptyView() {
        LinearLayout root = column();
        TextView emptyTv = message(R.string.data_is_empty);
        emptyTv.setId(R.id.emptyTv);
        root.addView(emptyTv);
        root.addView(button(R.id.bringHome, R.string.main_tab_name_home));
        return root;
    }

    private View createLoadingView() {
        FrameLayout root = new FrameLayout(getContext());
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        root.addView(new ProgressBarCircularIndeterminate(getContext()), new LayoutParams(size, size, Gravity.CENTER));
        return root;
    }
}
