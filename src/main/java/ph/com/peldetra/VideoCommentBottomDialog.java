/*
 * Shows a bottom sheet of comments for one news item: a list backed by CommentListAdapter, an
 * inline edit field with a submit button, and a footer that pages in more comments. The host
 * supplies the id through setNewsNid, the count through setTotalCommentNum and the initial list
 * through setCommentList. It receives close, send, input, delete and user-tap events through
 * VideoCommentBottomDialogListener. Pushing past the list end calls refreshComments, which fetches
 * the next page with NewsCommentListingTask and appends it. The first time the edit field gains
 * focus, a global layout listener is installed that scrolls the content above the keyboard and
 * sizes a spacer view to match.
 */
package ph.com.peldetra;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.CommentListAdapter;
import ph.com.landerix.NewsComment;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.NewsCommentListingTask;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.BottomDialogBase;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.SuperSwipeRefreshLayout;

/**
 * @Description: video detail comment bottom dialog.
 */

public class VideoCommentBottomDialog extends BottomDialogBase {
    private VideoCommentBottomDialogListener mListener;
    private EditText mCommentEdit;
    private Button btn_wemedia_comment_submit_top;
    private ImageView mClose;
    private TextView text_wemedia_video_comment_num;
    private TextView play_video_openCommentET;
    private RecyclerView mRecycleView;
    public CommentListAdapter mAdapter;
    /**
     * Backing list handed to the adapter on the first initAdapter call; setCommentList replaces it
     * and delete removes from it, and initAdapter turns a null list into an empty one before use.
     */
    private List<NewsComment> mList = new ArrayList<>();
    private RelativeLayout video_comment_title;
    private LinearLayout root_video;
    private View tempView;
    private LinearLayout testroot;
    private LinearLayout commentControlLayoutEdit;
    private LinearLayout commentControlLayout;
    /**scroll height used while the keyboard is showing, also applied as the spacer view height.*/
    private int viewScrollHeight = 0;
    /**
     * Running total shown in the header; it is decremented on delete and overwritten by
     * setTotalCommentNum or by a parsable updateCommentNum argument.
     */
    private int totalCommentNum;
    /**
     * Set once the keyboard layout listener is installed, so later focus changes do not stack
     * extra global layout listeners on the same root.
     */
    private boolean mKeyboardLayoutControlled = false;

    private NetworkStateView networkStateView;
    private SuperSwipeRefreshLayout mRefreshLayout;
    private FrameLayout frameLayout;
    private ImageView footerImageView;
    private TextView footerTextView;
    private ProgressBar footerProgressBar;
    /**
     * Passed to refreshComments so that an empty result from a push-to-load request disables
     * further loading, while any other request only shows a no-comment toast.
     */
    private static final int STATE_MORE = 1;
    private static final int STATE_REFRESH = 0;
    private String mNid;
    /**
     * Next page to request; it starts at 2 and rises only after a fetch returns at least one
     * comment, so an empty or failed fetch leaves the next push asking for the same page.
     */
    private int mCurrentCommentPage = 2;
    /**video comment dialog callback*/
    public interface VideoCommentBottomDialogListener {
        void closeDialog();
        void clickSendComment(String str);
        void refreshComment(int number);
        void showInputDialog();

        void clickUser(NewsComment newsComment);
    }

    /**
     * Set this before user interaction; close, send, input and user-tap clicks check for null and
     * are ignored while no listener is set.
     */
    public void setVideoCommentBottomDialogListener(VideoCommentBottomDialogListener videoCommentBottomDialogListener) {
        mListener = videoCommentBottomDialogListener;
    }

    public VideoCommentBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // Views are looked up before any listener or adapter setup, because initAdapter and the
        // footer code below use mRecycleView, networkStateView and mRefreshLayout.
        setContentView(R.layout.dialog_wemedia_video_comment);
        mRecycleView = findViewById(R.id.recyclerView_video_comment);
        mClose = findViewById(R.id.video_comment_dialog_close);
        text_wemedia_video_comment_num = findViewById(R.id.text_wemedia_video_comment_num);
        play_video_openCommentET = findViewById(R.id.play_video_openCommentET);
        mCommentEdit = findViewById(R.id.commentET);
        btn_wemedia_comment_submit_top = findViewById(R.id.btn_wemedia_comment_submit_top);
        commentControlLayoutEdit = findViewById(R.id.commentControlLayoutEdit);
        commentControlLayout = findViewById(R.id.commentControlLayout);
        root_video = findViewById(R.id.root_video);
        testroot = findViewById(R.id.testroot);
        video_comment_title = findViewById(R.id.video_comment_title);
        mRefreshLayout = findViewById(R.id.comment_refreshlayout);
        frameLayout = findViewById(R.id.frameLayout);
        tempView = findViewById(R.id.tempView);
        networkStateView = findViewById(R.id.message_stateview);
        // Touching the root hides the keyboard; returning false lets the touch continue to the
        // child views.
        root_video.setOnTouchListener((v, event) -> {
            hideSoftInputView(mCommentEdit);
            return false;
        });
        // The placeholder text does not edit inline; tapping it asks the host to open its own
        // input dialog.
        play_video_openCommentET.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.showInputDialog();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mListener != null) {
                    mListener.closeDialog();
                }
            }
        });
        btn_wemedia_comment_submit_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Empty text is ignored here; whitespace-only text is normally blocked earlier,
                // because the text watcher keeps the button disabled for it.
                if (TextUtils.isEmpty(mCommentEdit.getText().toString())) {
                    return;
                }
                if (mListener != null) {
                    // The button stays disabled after sending, so a second tap cannot resend the
                    // same text; clearEditStr enables it again.
                    btn_wemedia_comment_submit_top.setEnabled(false);
                    mListener.clickSendComment(mCommentEdit.getText().toString());
                }
            }
        });
        mCommentEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !mKeyboardLayoutControlled) {
                // This adds the global layout listener the first time the field gains focus.
                mKeyboardLayoutControlled = true;
                controlKeyboardLayout(testroot, frameLayout);
            }
        });

        // Pull-to-refresh is turned off; only the bottom push-to-load gesture is used, and
        // initAdapter enables it later.
        mRefreshLayout.setRefreshEnable(false);
        mRefreshLayout.setFooterView(createFooterView());
        mRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer swaps the arrow for a spinner while the next page loads;
                // refreshComments swaps it back on both success and failure.
                footerTextView.setText(DisplayUtils.getString(R.string.loading));
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                refreshComments(mCurrentCommentPage,STATE_MORE);
            }
            @Override
            public void onPushEnable(boolean enable) {
                // Once the push is far enough to trigger loading, the footer shows the release
                // text with rotation 0; otherwise it shows the pull text with the arrow rotated
                // 180 degrees.
                footerTextView.setText(DisplayUtils.getString(enable ? R.string.release_loading : R.string.pull_more));
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
                Log.e("distance",distance+"f");
            }
        });
        // Runs after the views exist, so the adapter, layout manager and state view are set up
        // with the current list, which may be empty.
        initAdapter();
        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only when the text has a non-space character: an empty string
                // or three spaces disable it, while " hi " enables it.
                if (s.length() == 0 || mCommentEdit.getText().toString().trim().length() == 0){
                    btn_wemedia_comment_submit_top.setEnabled(false);
                }
                else {
                    btn_wemedia_comment_submit_top.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * resize the spacer view based on the keyboard scroll height.
     * @param visibility whether the spacer view is shown
     */
    public void reCalCulHeight(boolean visibility) {
        // The height is whatever viewScrollHeight holds now; inside the layout listener this is
        // the value from the previous pass, because the new scroll height is saved after this
        // call.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tempView.getLayoutParams();
        layoutParams.height = viewScrollHeight;
        tempView.setLayoutParams(layoutParams);
        if (visibility) {
            tempView.setVisibility(View.VISIBLE);
        } else {
            tempView.setVisibility(View.GONE);
        }
    }

    /**set news nid to load comment data. */
    public void setNewsNid(String nid) {
        mNid = nid;
    }

    /**set total comment number.*/
    public void setTotalCommentNum(int totalNum) {
        totalCommentNum = totalNum;
    }

    /**
     * Resets the input after a comment is sent: it re-enables submit, clears the field, hides the
     * keyboard and re-syncs the adapter with mList.
     */
    public void clearEditStr() {
        btn_wemedia_comment_submit_top.setEnabled(true);
        mCommentEdit.setText("");
        hideSoftInputView(mCommentEdit);
        initAdapter();
    }

    /**
     * Parses the text into totalCommentNum and writes it to the header, so "12" shows "12
     * Comments"; an unparsable value leaves the stored total unchanged but is still displayed.
     */
    public void updateCommentNum(String num) {
        try {
            totalCommentNum = Integer.parseInt(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        text_wemedia_video_comment_num.setText(num +" Comments");
    }

    /**
     * Puts a new comment at the top when the list already has items, and uses a plain add when it
     * is empty.
     */
    public void add(NewsComment newsComment) {
        if (mAdapter.getItemCount() > 0) {
            mAdapter.addIndex(0, newsComment);
        } else {
            mAdapter.add(newsComment);
        }
    }

    public int getCount() {
       return mAdapter.getItemCount();
    }

    /**
     * Replaces the backing list and rebuilds the view state; a null argument becomes a new empty
     * list inside initAdapter.
     */
    public void setCommentList(List<NewsComment> newsCommentlist) {
        mList = newsCommentlist;
        initAdapter();
    }

    /**
     * On the first call it builds the adapter; on later calls it refreshes the adapter's data. It
     * then sets the empty or content state and the load-more switch from the item count.
     */
    private void initAdapter() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new CommentListAdapter(mList, getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            mRecycleView.setLayoutManager(linearLayoutManager);
            mRecycleView.setAdapter(mAdapter);
            // On delete, the comment is removed locally and the list is reapplied, then the total
            // drops by one, the header is rewritten and the host gets -1.
            mAdapter.setCommentAdapterListener(new CommentListAdapter.CommentAdapterListener() {
                @Override
                public void delete(NewsComment newsComment) {
                    if (mList != null) {
                        mList.remove(newsComment);
                        setCommentList(mList);
                        totalCommentNum = totalCommentNum - 1;
                        updateCommentNum(totalCommentNum + "");
                        mListener.refreshComment(-1);
                    }
                }

                @Override
                public void clickUser(NewsComment newsComment) {
                    if (mListener != null) {
                        mListener.clickUser(newsComment);
                    }
                }

                @Override
                public boolean isNeedLogin() {
                    return false;
                }
            });

        } else {
            // Later calls hand the current list to the existing adapter instead of creating a new
            // one, so the adapter listener and layout manager are set only once.
            mAdapter.setDatas(mList);
        }
        // display network state view according to the item number.
        if (mAdapter.getItemCount() > 0) {
            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
        } else {
            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
        }
        // check if support load new pages or not.
        if (mAdapter.getAll().size() >= 20) {
            // Once 20 or more items are present, push-to-load is switched on; in this class only
            // refreshComments turns it off again, after an empty page.
            mRefreshLayout.setLoadMoreEnable(true);
        }
    }

    /**show softkeyboard*/
    public void showSoftInputView(View view, Context context) {
        // An EditText target is made focusable and takes focus first, so the soft keyboard has a
        // focused editor to attach to.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**hide softkeyboard*/
    public void hideSoftInputView(View view) {
        InputMethodManager systemService = (InputMethodManager) KmApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the window already requests a hidden keyboard. Otherwise it hides the
        // keyboard using the given view's window token, falling back to the focused view when view
        // is null.
        if (getWindow() != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (view != null) {
                systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (getCurrentFocus() != null) {
                systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**manage layout for keyboard opening.*/
    protected void controlKeyboardLayout(final View root, final View scrollToView) {
        // Each layout pass compares the visible display frame with the root view height. A gap
        // over 100 is treated as the keyboard showing; anything smaller scrolls back to 0 and
        // hides the spacer.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            if (root.getRootView().getHeight() - rect.bottom > 100) {
                int[] location = new int[2];
                scrollToView.getLocationInWindow(location);
                // This is how far the target's bottom edge sits below the visible area, plus any
                // scroll already applied. Example: a target top at 1500 with height 200,
                // rect.bottom 1200 and no scroll gives 500, then 550 after the extra 50 below.
                int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                if (root.getScrollY() != 0) {
                    scrollHeight += root.getScrollY();
                }
                reCalCulHeight(true);
                scrollHeight = scrollHeight + 50;
                root.scrollTo(0, scrollHeight);
                // Stored for the next reCalCulHeight call, which uses it as the spacer height.
                viewScrollHeight = scrollHeight;
            } else {
                root.scrollTo(0, 0);
                reCalCulHeight(false);
            }
        });
    }

    /**setfooter views*/
    private View createFooterView() {
        // The footer starts idle, with the spinner hidden and the down arrow shown; onLoadMore and
        // onPushEnable update these same views later.
        View footer = LayoutInflater.from(mRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footer.findViewById(R.id.footer_pb_view);
        footerImageView = footer.findViewById(R.id.footer_image_view);
        footerTextView = footer.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        return footer;
    }

    /**load comments according to refresh status*/
    private  void refreshComments(int page, final int state){
        // Requests the given page of all comments for mNid; if setNewsNid was never called, mNid
        // is passed as null.
        NewsCommentListingTask task = new NewsCommentListingTask(getContext(), mNid, "all", page);
        task.execute(new INetworkTask.ResponseListener<NewsComment>() {
            @Override
            public void onSuccess(List<NewsComment> list, int totalSize) {
                // Without an adapter there is no list to append to, so the result is dropped
                // before the footer is touched.
                if (mAdapter == null) return;
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                mRefreshLayout.setLoadMore(false);
                if (list.size() > 0) {
                    // The page counter advances only on a non-empty result; the items are appended
                    // by a post to the UI handler.
                    mCurrentCommentPage++;
                    HandlerUtil.sUiHandler.post(() -> mAdapter.addAll(list));
                } else {
                    if (state == STATE_MORE) {
                        ToastUtil.showShort(DisplayUtils.getString(R.string.no_more_comment));
                        mRefreshLayout.setLoadMoreEnable(false);
                    }
                    else {
                        ToastUtil.showShort(DisplayUtils.getString(R.string.no_comment));
                    }
                }
            }
            @Override
            public void onFailed(String errorMsg, int code) {
                ToastUtil.showWarnCustomLayout(DisplayUtils.getString(R.string.check_network_and_try));
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                mRefreshLayout.setLoadMore(false);
            }
        });
    }
}
