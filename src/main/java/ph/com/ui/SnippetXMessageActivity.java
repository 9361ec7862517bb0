package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.WeMediaMessageWeMediaAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.BindPhoneEntity;
import ph.com.landerix.NewsUser;
import ph.com.landerix.wemedia.WeiBoExtendEntity;
import ph.com.landerix.wemedia.feed.WeMediaMessageWeiBoFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.wemedia.MessageWeMediaFragment2;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.DeleteMessageTask;
import ph.com.ixtero.task.wemedia.GetMessageNoticeTask;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewScrollHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * Lists engagement messages with pull-to-refresh, scroll-to-bottom paging, per-row
 * follow/unfollow, and single or multi delete behind a confirm dialog. The adapter shares
 * mEntityList, so the list is changed in place and then notifyDataSetChanged is called, never
 * replaced.
 */
public class SnippetXMessageActivity extends BaseActivity {
    private WeMediaMessageWeMediaAdapter mAdapter;
    private List<WeiBoExtendEntity> mEntityList = new ArrayList<>();
    @BindView(R.id.controlLayout)
    View mControlLayout;
    @BindView(R.id.selectAllCancelAll)
    TextView mSelectAllCancelAllTV;
    @BindView(R.id.multiDelete)
    ImageView mMultiDeleteIV;
    @BindView(R.id.message_stateview)
    NetworkStateView networkStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshRecyclerLayout mRefreshLayout;

    //load more helper
    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    String userId;
    /**
     * Page number sent to GetMessageNoticeTask. It starts at 1, is reset to 1 before every refresh
     * and is incremented before every load-more, which takes it back if it fails.
     */
    int page = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_wemedia_message_wemedia2;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
        enabledBackButton();
        setToolbarTitle(R.string.text_engagement);
    }

    private RecycleViewLoadMoreHelper getLoadMoreHelper(){
        return new RecycleViewLoadMoreHelper(mRecyclerView, mContext);
    }

    /**
     * Allows one loadMessageList request at a time. Every callback path must set it back to false,
     * or later refreshes and pages are dropped.
     */
    boolean isLoading = false;
    private static final int STATE_REFRESH = 0;
    private static final int STATE_MORE = 1;



    @Override
    public void initView() {
        initRecyclerView();
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 1. The STATE_REFRESH path then clears the list
                // before adding the results.
                page = 1;
                loadMessageList(STATE_REFRESH);
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> {
            // Scrolling to the bottom requests the next page, which is appended to the list.
            if (isLoading) return;
            page++;
            loadMessageList(STATE_MORE);
        });
        mRecycleViewLoadMoreHelper.setNoMoreStories(getString(R.string.data_no_more));
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);

        if (mRefreshLayout != null){
            // The spinner shown here is cleared by setRefreshing(false) in the loadMessageList
            // callbacks.
            mRefreshLayout.setRefreshing(true);
            mRefreshLayout.setRefreshingText(getString(R.string.refreshing));
        }

    }


    /**
     * 刷新
     *
     * @param refreshEnable
     */
    public void setRefreshEnable(final boolean refreshEnable) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshEnable(refreshEnable);
        }

    }

    public void initRecyclerView(){
        NewsUser loginUser = UserManager.getUser();
        if (loginUser!=null){
            // userId stays null when nobody is logged in, and the adapter receives it as is.
            userId = loginUser.getUserNews().getUserId();
        }
        // The adapter is built on mEntityList itself, so list edits plus notifyDataSetChanged
        // update the rows.
        mAdapter = new WeMediaMessageWeMediaAdapter(userId,mEntityList,mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter.setOnItemClickListener(new WeMediaMessageWeMediaAdapter.OnItemClickListener() {
            @Override
            public void clickItem(WeiBoExtendEntity weiBoExtendEntity) {
                Intent intent = new Intent(SnippetXMessageActivity.this,WeMediaDetailActivity.class);
                intent.putExtra("weiBoId",weiBoExtendEntity.weiBo.getFeed_id());
                intent.putExtra("weiBoEntity","");
                intent.putExtra("NewsListPosition",0);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }

            @Override
            public void clickFollow(final WeiBoExtendEntity weiBoExtendEntity, final LottieAnimationView lottieAnimationView) {
                // Stored before the login check so the EVENT_SIGN_IN_FOLLOW handler can later
                // follow this same entity.
                mCurrentWeiBoExtendEntity = weiBoExtendEntity;
                if(needLogin(DisplayUtils.getString(R.string.text_login_follow,62))){
                    return;
                }
                // following == 0 means the user is not followed yet, so type 1 follows. Otherwise
                // type 2 unfollows. The loading animation matches the direction. The callback reads
                // a copy of followType taken here, so a later click cannot change it.
                if (weiBoExtendEntity.follow_status.getFollowing()==0){
                    followType = 1;
                    showLottieView("animationfw/loading.json",lottieAnimationView);
                }else {
                    showLottieView("animationfw/loading_following.json",lottieAnimationView);
                    followType = 2;
                }
                final int requestType = followType;
                SquareTasks.getInstance(getApplicationContext()).followUserTask(weiBoExtendEntity.user.uid + "", followType, new SquareTasks.OnTaskCallBack() {
                    @Override
                    public void success() {
                        // Flip the local flag so the row redraws, then post
                        // EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE with the uid.
                        if (requestType == 1) {
                            weiBoExtendEntity.follow_status.setFollowing(1);
                            showLottieView("animationfw/following.json", lottieAnimationView);
                        } else {
                            weiBoExtendEntity.follow_status.setFollowing(0);
                            showLottieView("animationfw/follow_view.json", lottieAnimationView);
                        }
                        mAdapter.notifyDataSetChanged();
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, weiBoExtendEntity.user.uid+"",1));
                    }

                    @Override
                    public void success(Object o) {

                    }

                    @Override
                    public void fail(String description) {
                        ToastUtil.showShort(description);
                        // On failure, restore the animation for the state before the click:
                        // follow_view after a failed follow, following after a failed unfollow.
                        if (requestType==1){
                            showLottieView("animationfw/follow_view.json",lottieAnimationView);
                        }else {
                            showLottieView("animationfw/following.json", lottieAnimationView);
                        }
                    }
                });
            }

            @Override
            public void clickUser(WeiBoExtendEntity weiBoExtendEntity) {
                Intent intent = new Intent(SnippetXMessageActivity.this,WeMediaPersonCenterActivity.class);
                intent.putExtra("uName",weiBoExtendEntity.user.uname);
                intent.putExtra("uId",weiBoExtendEntity.user.uid+"");
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }

            @Override
            public void deleteItem(WeiBoExtendEntity weiBoExtendEntity, int position) {
                deleteSingleMessage(weiBoExtendEntity);
            }

            @Override
            public void checkItem(WeiBoExtendEntity weiBoExtendEntity, int position) {
                // Toggles the entity at the adapter-supplied position, then recomputes the
                // select-all label.
                mEntityList.get(position).isChecked = !mEntityList.get(position).isChecked;
                mAdapter.notifyDataSetChanged();
                ensureSelectAllStatus();
            }
        });

        mRecyclerView.setAdapter(new RecyclerAdapterWithHF(mAdapter));

    }

    /**
     * Returns true and shows "Cancel All" only when every entity is checked. An empty list counts
     * as all checked (0 == 0).
     */
    private boolean ensureSelectAllStatus() {
        int checkedCount = 0;
        for (WeiBoExtendEntity entity :
                mEntityList) {
            if (entity.isChecked) {
                checkedCount++;
            }
        }

        if (checkedCount == mEntityList.size()) {
            mSelectAllCancelAllTV.setText("Cancel All");
            return true;
        } else {
            mSelectAllCancelAllTV.setText("Select All");
            return false;
        }
    }

    private void selectAllAction() {
        for (WeiBoExtendEntity entity :
                mEntityList) {
            entity.isChecked = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void cancelAllAction() {
        for (WeiBoExtendEntity entity :
                mEntityList) {
            entity.isChecked = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    private MessageAlertDialog messageAlertDialog;

    /**
     * Wraps one entity in a list so single and multi delete go through the same dialog and
     * request.
     */
    private void deleteSingleMessage(WeiBoExtendEntity weiBoExtendEntity) {
        List<WeiBoExtendEntity> weiBoExtendEntityList = new ArrayList<>();
        weiBoExtendEntityList.add(weiBoExtendEntity);
        deleteMessageDialog(weiBoExtendEntityList);
    }

    private List<WeiBoExtendEntity> getCheckedMessageBeanList() {
        List<WeiBoExtendEntity> checkedList = new ArrayList<>();
        for (WeiBoExtendEntity entity : mEntityList) {
            if (entity.isChecked) {
                checkedList.add(entity);
            }
        }
        return checkedList;
    }

    /**
     * Builds one request bean per entity, with messageType turned into a string (3 becomes "3").
     * Gson serializes the result as the delete body.
     */
    private List<MessageWeMediaFragment2.DelRequestBean> genRequestBeanList(List<WeiBoExtendEntity> checkList) {
        List<MessageWeMediaFragment2.DelRequestBean> requestBeanList = new ArrayList<>();

        for (WeiBoExtendEntity entity : checkList) {
            MessageWeMediaFragment2.DelRequestBean requestBean = new MessageWeMediaFragment2.DelRequestBean();
            requestBean.id = entity.id;
            requestBean.type = entity.messageType + "";
            requestBeanList.add(requestBean);
        }
        return requestBeanList;
    }

    /**
     * Nothing is deleted until confirm, and close only dismisses. An empty list still opens the
     * dialog and, on confirm, sends an empty JSON array.
     */
    private void deleteMessageDialog(final List<WeiBoExtendEntity> checkList) {
        // alart dialog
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
        }, "", getString(R.string.text_delete_engagement));
        messageAlertDialog.show();
    }

    private void deleteMessage(List<WeiBoExtendEntity> weiBoExtendEntityList) {
        String json = new Gson().toJson(genRequestBeanList(weiBoExtendEntityList));
        DeleteMessageTask task = new DeleteMessageTask(mContext, json);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                // After a successful delete, leave edit mode, hide the control bar and reload page
                // 1 so the list matches the server. onFail leaves the list and edit mode
                // unchanged.
                mRefreshLayout.setRefreshing(true);
                if (mContext != null && mControlLayout != null) {
                    mAdapter.setEditMode(false);
                    mControlLayout.setVisibility(View.GONE);
                }

                page = 1;
                loadMessageList(STATE_REFRESH);

            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.showShort(msg);
            }
        });
        task.execute();

    }

    private void loadMessageList(int state) {
        // Drops the call while another load is in flight.
        if (isLoading) return;
        isLoading = true;
        final GetMessageNoticeTask task = new GetMessageNoticeTask(mContext, page+"");
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    WeMediaMessageWeiBoFeed weiBoFeed = new Gson().fromJson(json, WeMediaMessageWeiBoFeed.class);
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    mRefreshLayout.setRefreshing(false);
                    // Only error 0 with non-null data changes the list. Any other response just
                    // releases isLoading. The spinner was already stopped above.
                    if (weiBoFeed.getError() == 0 && weiBoFeed.getData() != null) {
                        // Refresh replaces the list. Load-more appends to it.
                        if (state == STATE_REFRESH){
                            mEntityList.clear();
                        }

                        mEntityList.addAll(weiBoFeed.getData());

                        if (state == STATE_MORE && (weiBoFeed.getData() == null || weiBoFeed.getData().size() == 0)){
                            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_NO_MORE);
                        }

                        mAdapter.notifyDataSetChanged();
                        isLoading = false;
                        EventModel eventModel = new EventModel(EventIds.EVENT_SNIPPETX_MESSAGE_NOTICE,"hide");
                        BusProvider.getInstance().post(eventModel);
                        // The empty state is shown only when both this page and the whole list are
                        // empty, and the content otherwise.
                        if (weiBoFeed.getData().size() == 0 && mEntityList.size() == 0){
                            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                        }else {
                            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                        }
                    } else {
                        isLoading = false;
                    }

                } catch (Exception e) {
                    if (mAdapter != null){
                        if (mAdapter.getItemCount() == 0){
                            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                        }
                    }

                    e.printStackTrace();
                    mRefreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // Network failure: existing rows are kept, and the empty state is shown only if
                // nothing is listed. A failed page is requested again by the next load-more.
                isLoading = false;
                if (state == STATE_MORE && page > 1) {
                    page--;
                }
                if (mRecycleViewLoadMoreHelper != null) {
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                }
                if (mAdapter != null){
                    if (mAdapter.getItemCount() == 0){
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    }
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
        task.execute();
    }

    @Override
    public void onDestroy() {
        // Detach the scroll helper from the RecyclerView before destruction so its scroll listener
        // stops calling back into this activity.
        if (mRecycleViewLoadMoreHelper != null) {
            RecycleViewScrollHelper scrollHelper = mRecycleViewLoadMoreHelper.getScrollHelper();
            if (scrollHelper != null) {
                scrollHelper.unAttachToRecycleView();
            }
            mRecycleViewLoadMoreHelper = null;

        }
        super.onDestroy();
    }

    @OnClick({R.id.multiDelete, R.id.selectAllCancelAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.multiDelete:
                deleteMessageDialog(getCheckedMessageBeanList());
                break;
            case R.id.selectAllCancelAll:
                if (ensureSelectAllStatus()) {
                    cancelAllAction();
                } else {
                    selectAllAction();
                }
                break;
        }
    }

    private WeiBoExtendEntity mCurrentWeiBoExtendEntity;
    private int followType;

    @Override
    @Subscribe
    public void onMainEvent(EventModel baseEvent) {
        switch (baseEvent.getEventId()){
            case EventIds.EVENT_SIGN_IN_FOLLOW:
                // Only the foreground instance sends the follow, so other screens receiving
                // EVENT_SIGN_IN_FOLLOW do not repeat it.
                if (AppUtils.isForeground(mContext,SnippetXMessageActivity.class.getName())){
                    // This return leaves the method, so the coin tips dialog below is skipped as
                    // well.
                    if (mCurrentWeiBoExtendEntity == null) return;
                    // Always type 1 (follow). This path never unfollows.
                    SquareTasks.getInstance(getApplicationContext()).followUserTask(mCurrentWeiBoExtendEntity.user.uid + "", 1, new SquareTasks.OnTaskCallBack() {
                        @Override
                        public void success() {
                            mCurrentWeiBoExtendEntity.follow_status.setFollowing(1);
                            mAdapter.notifyDataSetChanged();
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, mCurrentWeiBoExtendEntity.user.uid,1));
                        }

                        @Override
                        public void success(Object o) {

                        }

                        @Override
                        public void fail(String description) {
                            ToastUtil.showShort(description);
                        }
                    });
                }
                // falls through to the coin tips dialog
            case EventIds.EVENT_INTENT_RECEIVE_REWARD:
                // Both EVENT_INTENT_RECEIVE_REWARD and EVENT_SIGN_IN_FOLLOW reach this cast, so
                // their event object must be a String.
                String coinTips = (String) baseEvent.getEventObj();
                showCoinTipsDialog(coinTips);
                break;
            case EventIds.EVENT_BIND_MOBILE:
                BindPhoneEntity entity = (BindPhoneEntity) baseEvent.getEventObj();
                BindMobileUtils.getInstance().showBindPhoneDialog(this,entity);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }
}
