/*
 * A fragment that lists message entries in pages, with pull-to-refresh, load-more when scrolled to
 * the bottom, follow/unfollow toggling and single or multi delete. A refresh or a scroll to the
 * bottom sets page and calls loadMessageList, which runs GetMessageNoticeTask. Its result is
 * parsed into mEntityList, which either replaces or extends what is held; errors go to loadFailed.
 * The isLoading flag keeps loads from overlapping. A delete goes through the confirm dialog to
 * deleteMessage, whose success closes edit mode and reloads page 1. initRecyclerView must run
 * before anything that uses mAdapter or the load-more helper.
 */
package ph.com.quarevex.wemedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.WeMediaMessageWeMediaAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsUser;
import ph.com.landerix.wemedia.WeiBoExtendEntity;
import ph.com.landerix.wemedia.feed.WeMediaMessageWeiBoFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.DeleteMessageTask;
import ph.com.ixtero.task.wemedia.GetMessageNoticeTask;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.ui.WeMediaMessageActivity;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewScrollHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class MessageWeMediaFragment2 extends BaseFragment implements RefreshListener {

    /**
     * Bottom bar for edit mode, shown or hidden by invokeEditMode and hidden again after a
     * successful delete.
     */
    @BindView(R.id.controlLayout)
    View mControlLayout;
    @BindView(R.id.selectAllCancelAll)
    TextView mSelectAllCancelAllTV;
    @BindView(R.id.multiDelete)
    ImageView mMultiDeleteIV;
    @BindView(R.id.message_stateview)
    NetworkStateView networkStateView;
    /**
     * The dialog listener dismisses through this field, so it acts on whichever dialog was created
     * last.
     */
    private MessageAlertDialog messageAlertDialog;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshRecyclerLayout mRefreshLayout;
    private WeMediaMessageWeMediaAdapter mAdapter;
    /**
     * Backing list passed to the adapter when it is built; changes here are followed by
     * notifyDataSetChanged so the rows match.
     */
    private List<WeiBoExtendEntity> mEntityList = new ArrayList<>();
    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    /**
     * Stays null when no user is logged in at setup, and is handed to the adapter as is.
     */
    String userId;
    private static final int STATE_REFRESH = 0; // 下拉刷新
    private static final int STATE_MORE = 1; // 上拉加载更多
    /**
     * 1-based page sent to the server: raised before a load-more, stepped back if that load fails,
     * and reset to 1 on refresh and after a delete.
     */
    int page = 1;
    /**
     * Set at the start of loadMessageList and cleared on success or in loadFailed; while set, new
     * loads and scroll-bottom triggers are ignored.
     */
    boolean isLoading = false;


    /**
     * Builds a new helper on each call; initRecyclerView calls it once and keeps the result for
     * the footer state and onDestroy.
     */
    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        return new RecycleViewLoadMoreHelper(mRecyclerView, getActivity());
    }


    public void setRefreshEnable(boolean enable) {
        // Does nothing while the refresh layout field is null.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshEnable(enable);
        }
    }


    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static MessageWeMediaFragment2 newInstance() {
        MessageWeMediaFragment2 fragment = new MessageWeMediaFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wemedia_message_wemedia2;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
    }


    @Override
    public void initView() {
        initRecyclerView();
    }

    /**
     * Follow request kind last chosen by a click: 1 to follow, 2 to unfollow.
     */
    private int followType;

    /**
     * Needs the bound views, because it sets listeners on mRefreshLayout and mRecyclerView and
     * builds the adapter around mEntityList.
     */
    public void initRecyclerView() {
        NewsUser user = UserManager.getUser();
        if (user != null) {
            userId = user.getUserNews().getUserId();
        }
        mRefreshLayout.setOnRefreshListener(this);

        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> {
            // A bottom reached during a load is dropped, so page is not raised twice for one
            // fetch; for example, from page 2 the next load asks for page 3.
            if (isLoading) return;
            showLoading();
            page += 1;
            loadMessageList(STATE_MORE);
        });
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);
        mAdapter = new WeMediaMessageWeMediaAdapter(userId, mEntityList, getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setOnItemClickListener(new WeMediaMessageWeMediaAdapter.OnItemClickListener() {
            @Override
            public void clickItem(WeiBoExtendEntity entity) {

            }

            @Override
            public void clickFollow(WeiBoExtendEntity entity, LottieAnimationView lottieAnimationView) {
                if (needLogin()) return;
                // A following value of 0 means not yet followed, so the click sends a follow (type
                // 1) with the loading animation; any other value sends an unfollow (type 2).
                if (entity.follow_status.getFollowing() == 0) {
                    showLottieView("animationfw/loading.json", lottieAnimationView);
                    followType = 1;
                }else {
                    showLottieView("animationfw/loading_following.json", lottieAnimationView);
                    followType = 2;
                }

                // The request is sent only while the fragment is attached; it uses the application
                // context, and the uid is sent as a string.
                if (isAdded() && getActivity() != null) {
                    final int requestType = followType;
                    SquareTasks.getInstance(getActivity().getApplicationContext()).followUserTask(entity.user.uid + "", followType, new SquareTasks.OnTaskCallBack() {
                        @Override
                        public void success() {
                            // The success handler uses the type captured when this request was
                            // sent, not whatever a later click stored.
                            if (requestType == 1) {
                                entity.follow_status.setFollowing(1);
                                showLottieView("animationfw/following.json", lottieAnimationView);
                            } else {
                                entity.follow_status.setFollowing(0);
                                showLottieView("animationfw/follow_view.json", lottieAnimationView);
                            }
                            // The whole list is redrawn so every row for this entity shows the new
                            // state.
                            mAdapter.notifyDataSetChanged();
                            // The same value 1 is posted for both follow and unfollow, keyed by
                            // the user's uid.
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, entity.user.uid + "", Integer.valueOf(1)));

                        }

                        @Override
                        public void fail(String msg) {
                            // Only a toast is shown; the follow state and the animation are not
                            // rolled back.
                            ToastUtil.showShort(msg);
                        }

                        @Override
                        public void success(Object obj) {
                        }
                    });

                }

            }


            @Override
            public void clickUser(WeiBoExtendEntity entity) {
                // Opens the user's page with the name and uid extras, then plays a slide-in
                // transition while the activity is present.
                Intent intent = new Intent(getActivity(), WeMediaPersonCenterActivity.class);
                intent.putExtra("uName", entity.user.uname);
                intent.putExtra("uId", entity.user.uid + "");
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            }

            @Override
            public void deleteItem(WeiBoExtendEntity weiBoExtendEntity, int position) {
                deleteSingleMessage(weiBoExtendEntity);
            }

            @Override
            public void checkItem(WeiBoExtendEntity weiBoExtendEntity, int position) {
                // The position indexes mEntityList directly, so it must match the adapter's order
                // for this list; the label is then recomputed from the new checks.
                mEntityList.get(position).isChecked = !mEntityList.get(position).isChecked;
                mAdapter.notifyDataSetChanged();
                ensureSelectAllStatus();
            }
        });
        // The adapter is wrapped so the list can carry header and footer views, such as the
        // load-more footer.
        mRecyclerView.setAdapter(new RecyclerAdapterWithHF(mAdapter));
        if (mRefreshLayout != null) {
            // Starts in the refreshing state with its text.
            mRefreshLayout.setRefreshing(true);
            mRefreshLayout.setRefreshingText(getString(R.string.refreshing));
        }
    }


    /**
     * Counts checked items and sets the button label; it returns true only when every item is
     * checked. For example, 3 items with 2 checked gives false and "Select All", and an empty list
     * gives 0 == 0, so true and "Cancel All".
     */
    private boolean ensureSelectAllStatus() {
        int checkNumber = 0;
        for (WeiBoExtendEntity weiBoExtendEntity : mEntityList) {
            if (weiBoExtendEntity.isChecked) {
                checkNumber++;
            }
        }
        if (checkNumber == mEntityList.size()) {
            mSelectAllCancelAllTV.setText("Cancel All");
            return true;
        } else {
            mSelectAllCancelAllTV.setText("Select All");
            return false;
        }
    }

    private void selectAllAction() {
        for (WeiBoExtendEntity weiBoExtendEntity : mEntityList) {
            weiBoExtendEntity.isChecked = true;
        }
        mAdapter.notifyDataSetChanged();
    }


    private void cancelAllAction() {
        for (WeiBoExtendEntity weiBoExtendEntity : mEntityList) {
            weiBoExtendEntity.isChecked = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps the one entity in a list so single and multi delete share the same confirm dialog and
     * request.
     */
    private void deleteSingleMessage(WeiBoExtendEntity messageEntity) {
        List<WeiBoExtendEntity> requestBeanList = new ArrayList<>();
        requestBeanList.add(messageEntity);
        deleteMessageDialog(requestBeanList);
    }

    private List<WeiBoExtendEntity> getCheckedMessageBeanList() {
        List<WeiBoExtendEntity> checkList = new ArrayList<>();
        for (WeiBoExtendEntity messageEntity : mEntityList) {
            if (messageEntity.isChecked) {
                checkList.add(messageEntity);
            }
        }
        return checkList;
    }

    /**
     * Turns each entity into an id/type pair, with messageType written as a string, so a type of 2
     * becomes "2".
     */
    private List<DelRequestBean> genRequestBeanList(List<WeiBoExtendEntity> checkList) {
        List<DelRequestBean> delRequestBeanList = new ArrayList<>();
        for (WeiBoExtendEntity messageEntity : checkList) {
            DelRequestBean delRequestBean = new DelRequestBean();
            delRequestBean.id = messageEntity.id;
            delRequestBean.type = messageEntity.messageType + "";
            delRequestBeanList.add(delRequestBean);
        }
        return delRequestBeanList;
    }

    /**
     * Nothing is sent until the user confirms; the dialog opens even when the list is empty.
     */
    private void deleteMessageDialog(final List<WeiBoExtendEntity> checkList) {
        messageAlertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
            @Override
            public void closeDialog() {
                messageAlertDialog.dismiss();
            }

            @Override
            public void confirmAction() {
                deleteMessage(checkList);
                messageAlertDialog.dismiss();
            }
        });
        messageAlertDialog.show();
    }

    private void deleteMessage(List<WeiBoExtendEntity> checkList) {
        // Gson serializes the pairs to a JSON array such as [{"id":…,"type":"2"}], and that text
        // is sent as the ids parameter.
        String messageIDs = new Gson().toJson(genRequestBeanList(checkList));
        DeleteMessageTask deleteMessageTask = new DeleteMessageTask(mContext, messageIDs);
        deleteMessageTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                mRefreshLayout.setRefreshing(true);
                // Edit mode is left only when the host is WeMediaMessageActivity and the control
                // bar is still bound; the list is reloaded from page 1 either way.
                if (getActivity() != null && getActivity() instanceof WeMediaMessageActivity && mControlLayout != null) {
                    ((WeMediaMessageActivity) getActivity()).resetEditStatus();
                    mAdapter.setEditMode(false);
                    mControlLayout.setVisibility(View.GONE);
                    mRecyclerView.reset();
                }
                page = 1;
                loadMessageList(STATE_REFRESH);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // On failure the list and the checks stay as they are.
                ToastUtil.showShort(error);
            }
        });
        deleteMessageTask.execute();
    }


    /**
     * After a failed load: the loading lock is released, a load-more steps the page back and frees
     * the footer, and the refresh spinner stops.
     */
    private void loadFailed(int state) {
        isLoading = false;
        if (state == STATE_MORE) {
            // Steps back the page raised for this attempt, so page 3 failing returns to 2 and the
            // next scroll asks for 3 again.
            page -= 1;
            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setTargetTranslationYWhenFinish(true);
        }
    }

    private void loadMessageList(final int state) {
        // Returns without a request while another load runs, so a refresh during a load-more does
        // nothing.
        if (isLoading) {
            return;
        }
        isLoading = true;
        GetMessageNoticeTask getMessageNoticeTask = new GetMessageNoticeTask(mContext, page + "");
        getMessageNoticeTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    WeMediaMessageWeiBoFeed messageFeed = new Gson().fromJson(result, WeMediaMessageWeiBoFeed.class);
                    // Only error 0 with a non-null data list counts as success; anything else goes
                    // to loadFailed.
                    if (messageFeed.getError() == 0 && messageFeed.getData() != null) {
                        // The empty state shows when the response is empty and, on load-more,
                        // no items are held. On refresh old items are about to be cleared, so
                        // they do not count.
                        if (messageFeed.getData().size() == 0 && (state == STATE_REFRESH || mEntityList.size() == 0)) {
                            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                        } else {
                            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                        }
                        if (state == STATE_REFRESH) {
                            // Old items are dropped only now, after a good response, so a failed
                            // refresh keeps the current list.
                            mEntityList.clear();
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                                mRefreshLayout.setTargetTranslationYWhenFinish(true);
                            }
                        }
                        // On refresh this fills the cleared list; on load-more it appends the page
                        // after the items already held.
                        mEntityList.addAll(messageFeed.getData());
                        // The load-more footer is set to STATE_IDLE after a non-empty page and to
                        // STATE_NO_MORE after an empty one.
                        if (state == STATE_MORE) {
                            if (messageFeed.getData() != null && messageFeed.getData().size() != 0) {
                                mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                            } else {
                                mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_NO_MORE);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // The lock is freed and a "hide" notice event is posted only after a good
                        // response.
                        isLoading = false;
                        EventModel eventModel = new EventModel(EventIds.EVENT_SNIPPETX_MESSAGE_NOTICE, "hide");
                        BusProvider.getInstance().post(eventModel);
                    } else {
                        // error response: release the loading lock so later loads can run
                        loadFailed(state);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling lands here, including a null feed,
                    // because Gson returns null for empty input; the empty view is shown even if
                    // items are held.
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    e.printStackTrace();
                    loadFailed(state);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                // The empty view is shown only when no items are held, so a failed load-more keeps
                // the list visible.
                loadFailed(state);
                if (mEntityList.size() == 0) {
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                }
            }
        });
        getMessageNoticeTask.execute();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Starts again from page 1; the old items are cleared only when the response succeeds.
        page = 1;
        loadMessageList(STATE_REFRESH);

    }

    @Override
    public void onDestroy() {
        // Detaches the scroll helper from the RecyclerView and drops the helper before the
        // parent's teardown.
        if (mRecycleViewLoadMoreHelper != null) {
            RecycleViewScrollHelper scrollHelper = mRecycleViewLoadMoreHelper.getScrollHelper();
            if (scrollHelper != null) {
                scrollHelper.unAttachToRecycleView();
            }
            mRecycleViewLoadMoreHelper = null;
        }
        super.onDestroy();
    }


    /**
     * Gson serializes its fields as the "id" and "type" keys of each delete entry.
     */
    public static class DelRequestBean {
        public String id;
        public String type;
    }

    /**
     * Needs initView to have run and the views to be bound, since it uses mAdapter and
     * mControlLayout directly.
     */
    public void invokeEditMode(boolean openEdit) {
        mAdapter.setEditMode(openEdit);
        mControlLayout.setVisibility(openEdit ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.selectAllCancelAll, R.id.multiDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectAllCancelAll:
                // Acts as a toggle: when every item is checked it clears all, otherwise it checks
                // all.
                if (ensureSelectAllStatus()) {
                    cancelAllAction();
                } else {
                    selectAllAction();
                }
                break;
            case R.id.multiDelete:
                // Sends every checked entity to the confirm dialog; with none checked the dialog
                // still opens.
                deleteMessageDialog(getCheckedMessageBeanList());
                break;
            default:
                break;
        }
    }


}
