/*
 * Shows a pull-to-refresh list of recommended users above a two-column grid of classification
 * tabs. Both are filled by network tasks whose callbacks replace adapter data and switch the
 * NetworkStateView between content, empty and error states. initView builds both lists through
 * initRecommend, which starts the first loads, and onRefresh or the error view's retry control
 * reloads them. A follow tap either stops after storing the row in mContactEntity, when needLogin
 * reports that a login is needed, or calls followUserTask with 1 to follow or 2 to unfollow. The
 * EVENT_SIGN_IN_FOLLOW bus event later completes a stored follow. A successful follow shows the
 * start-reading button, which tells the SquareFollowInterFace listener and the bus to switch to
 * the following view.
 */
package ph.com.quarevex.follow;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.ClassificationAdapter;
import ph.com.rallazo.RecommendAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.wemedia.ContactEntity;
import ph.com.landerix.wemedia.TabClassificationEntity;
import ph.com.landerix.wemedia.feed.ClassificationFeed;
import ph.com.landerix.wemedia.feed.SearchContactFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.GetTabClassification;
import ph.com.ixtero.task.wemedia.GetTsRecommendUserListTask;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.ui.MainActivity;
import ph.com.ui.TsUserListActivity;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * Implements RefreshListener so the refresh layout calls onRefresh on a pull; onMainEvent receives
 * the bus events handled below.
 */
public class SnippetRecommendFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.message_stateview)
    NetworkStateView networkStateView;
    @BindView(R.id.net_tips)
    LinearLayout mTopTipsView;
    @BindView(R.id.net_tip_tv)
    TextView mTopTipsTextview;
    /**
     * Recreated by every initRecommend call, including the one made on logout, and wrapped in a
     * RecyclerAdapterWithHF before it is set on the recycler view.
     */
    public ph.com.rallazo.RecommendAdapter mRecommendAdapter;
    /**
     * Passed to each new RecommendAdapter; later loads replace the rows through the adapter's
     * clearData and setData.
     */
    private List<ContactEntity> mList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView mRecommendRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshRecyclerLayout mRecommendRefreshRecyclerLayout;
    /**
     * Last row whose follow button was tapped; the EVENT_SIGN_IN_FOLLOW handler reads it and
     * returns early while it is null.
     */
    private ContactEntity mContactEntity;
    /**
     * 1 means follow and 2 means unfollow; it is set from the row's following flag on each click
     * and sent to followUserTask.
     */
    private int followType;
    @BindView(R.id.recyclerViewTab)
    RecyclerView mClassificaitonRecycleView;
    /**
     * Replaced by the parsed list on each successful classification load, then handed to the grid
     * adapter.
     */
    private List<TabClassificationEntity> tabClassificationEntityList = new ArrayList<>();
    private ClassificationAdapter mClassificationAdapter;
    @BindView(R.id.linerRecommend)
    LinearLayout linerRecommend;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.btnStartReading)
    Button btnStartReading;

    /**
     * Listener for the host; showFollowing(true) is called from btnStartReading.
     */
    public interface SquareFollowInterFace {
        void showFollowing(boolean isShow);

        void clickExplore();
    }

    private SquareFollowInterFace squareFollowInterFace;

    /**
     * May stay unset; btnStartReading skips the listener when it is null.
     */
    public void setSquareFollowInterFace(SquareFollowInterFace squareFollowInterFace) {
        this.squareFollowInterFace = squareFollowInterFace;
    }

    @Override
    protected boolean lazy() {
        return true;
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned user is not kept; the call runs before super.onCreate.
        UserManager.getUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Builds both lists and starts their first loads before the retry control is wired.
        initRecommend();

        // Any exception while looking up the error view's retry control is only printed, which
        // leaves retry unwired.
        try {
            View tryRefresh = networkStateView.getView(NetworkStateView.STATE_ERROR).
                    findViewById(R.id.tryRefresh);
            if (tryRefresh != null) {
                // Retry hides the recommend page until the next successful load calls
                // showRecommendPage, reloads both lists, and asks other listeners to reload
                // contacts only when a user is logged in.
                tryRefresh.setOnClickListener(v -> {
                    hideRecommendPage();
                    onRefresh();
                    if (UserManager.getUser() != null) {
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_SNIPPETX_RELOAD_CONTACT, ""));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void hideRecommendPage() {
        // The block and the scroll view are always hidden together; showRecommendPage restores
        // both.
        linerRecommend.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
    }

    private void showRecommendPage() {
        linerRecommend.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }


    public void initRecommend() {
        // Each call replaces the adapter, its click handlers and the grid adapter, then starts
        // both loads again.
        mRecommendAdapter = new RecommendAdapter(mList, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecommendRecyclerView.setLayoutManager(layoutManager);
        RecyclerAdapterWithHF dragAdapter1 = new RecyclerAdapterWithHF(mRecommendAdapter);
        mRecommendRecyclerView.setAdapter(dragAdapter1);

        // A row click opens the user's page, and a follow click toggles following for that row.
        mRecommendAdapter.setContactsClick(new RecommendAdapter.OnItemClick() {
            @Override
            public void clickItem(ContactEntity mEntity) {
                Intent mIntent = new Intent(getActivity(), WeMediaPersonCenterActivity.class);
                // The user's name and id are passed as the uName and uId extras.
                mIntent.putExtra("uName", mEntity.getUname());
                mIntent.putExtra("uId", mEntity.getUid());
                startActivity(mIntent);
                if (getActivity() != null) {
                    // Slides the new page in from the right while this page stays in place.
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            }

            @Override
            public void clickFollow(ContactEntity contactEntity, TextView mTextFollow) {
                // Stored before the login check so that the EVENT_SIGN_IN_FOLLOW case in
                // onMainEvent can finish the follow for this same entity once login succeeds. It is
                // not cleared afterwards.
                mContactEntity = contactEntity;
                if (needLogin(getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW)) {
                    return;
                }

                // Example: following 0 gives followType 1, follow; any other value, such as 1,
                // gives followType 2, unfollow.
                int followState = contactEntity.getFollow_state().getFollowing();
                if (followState == 0) {
                    //关注
                    followType = 1;
                } else {
                    //取消关注
                    followType = 2;
                }

                // getActivity() supplies the context for SquareTasks, so the request is skipped
                // once the fragment is detached.
                if (!isAdded() || getActivity() == null) {
                    return;
                }

                showProgressDialog("");
                // Copied so the callback uses this click's type even if a later click changes
                // followType before the request returns.
                final int requestType = followType;
                // The uid is turned into a string by joining it to an empty string.
                SquareTasks.getInstance(getActivity()).followUserTask("" + contactEntity.getUid(), followType, new SquareTasks.OnTaskCallBack() {
                    @Override
                    public void success(Object data) {
                    }

                    @Override
                    public void success() {
                        dismissProgressDialog();
                        //关注
                        if (requestType == 1) {
                            // The new state is chosen from requestType, the followType captured on
                            // the click that started this request.
                            contactEntity.getFollow_state().setFollowing(1);
                            // A gray background marks the followed state, and blue marks the
                            // unfollowed one.
                            mTextFollow.setBackgroundResource(R.drawable.bg_gray_round_8);
                        } else {
                            contactEntity.getFollow_state().setFollowing(0);
                            mTextFollow.setBackgroundResource(R.drawable.bg_blue_round_8);
                        }
                        // Tells other screens that this uid's follow state changed; the same 1 is
                        // sent for both follow and unfollow.
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, contactEntity.getUid(), 1));
                        // The field is null once the views are unbound, so a request that returns
                        // after that point does not touch it.
                        if (null != btnStartReading) {
                            btnStartReading.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void fail(String message) {
                        // The server message is shown, and the row's flag and background stay as
                        // they were.
                        ToastUtil.showShort(message);
                        dismissProgressDialog();
                    }
                });
            }
        });
        mRecommendRefreshRecyclerLayout.setOnRefreshListener(this);
        if (mRecommendRefreshRecyclerLayout != null) {
            // The spinner runs during the first load; the callbacks of loadRecommendList turn it
            // off.
            mRecommendRefreshRecyclerLayout.setRefreshing(true);
        }


        loadRecommendList();

        mClassificationAdapter = new ClassificationAdapter(tabClassificationEntityList, mContext);
        // Two columns per row.
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 2);
        mClassificaitonRecycleView.setLayoutManager(layoutManager2);
        mClassificaitonRecycleView.setAdapter(mClassificationAdapter);
        mClassificaitonRecycleView.setNestedScrollingEnabled(false);
        loadTabClassification();
    }

    @OnClick(R.id.textMore)
    void clickMore() {
        Intent searchIntent = new Intent();
        searchIntent.setClass(mContext, TsUserListActivity.class);
        startActivity(searchIntent);
    }

    @OnClick(R.id.btnStartReading)
    void btnStartReading() {
        // Hands the switch to the following view to the listener and to the bus, then hides the
        // button until another follow succeeds.
        if (null != squareFollowInterFace) {
            squareFollowInterFace.showFollowing(true);
        }
        btnStartReading.setVisibility(View.GONE);
        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_TO_FOLLOWING, ""));
    }

    public boolean isStartReadingButtonVisible() {
        // False after unbind, when the button field is null.
        return (btnStartReading != null && btnStartReading.getVisibility() == View.VISIBLE);
    }


    @Override
    public void onInit(Bundle savedInstanceState) {

    }


    /**
     * 后台请求推荐列表数据
     */
    public void loadReCommendListBackGround() {
        // Sends the same request as loadRecommendList, but on success it only replaces the rows:
        // it never shows the recommend page or changes the NetworkStateView, and failures are
        // ignored.
        GetTsRecommendUserListTask getRecommendTask = new GetTsRecommendUserListTask(mContext, "", 1, "", "4");
        getRecommendTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Stops when the context is gone or its activity is finishing; mContext is
                    // cast to Activity here, so it must be one.
                    if (mContext == null || ((Activity) mContext).isFinishing()) return;
                    if (mRecommendRefreshRecyclerLayout == null) return;
                    mRecommendRefreshRecyclerLayout.setRefreshing(false);
                    // A parse failure or a null feed throws into the catch, which still stops the
                    // spinner.
                    SearchContactFeed feed = new Gson().fromJson(result, SearchContactFeed.class);
                    // clearData followed by setData replaces the rows instead of appending to
                    // them.
                    mRecommendAdapter.clearData();
                    List<ContactEntity> list = feed.getData();
                    mRecommendAdapter.setData(list);
                    mRecommendAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mRecommendRefreshRecyclerLayout != null) mRecommendRefreshRecyclerLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String message, int errorCode) {
            }
        });
        getRecommendTask.execute();
    }

    private void loadRecommendList() {
        // On success this shows the page, replaces the rows and picks the content, empty or error
        // state; on failure it picks the error state and shows either the offline banner or the
        // busy message.
        GetTsRecommendUserListTask getRecommendTask = new GetTsRecommendUserListTask(mContext, "", 1, "", "4");
        getRecommendTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (mContext == null || ((Activity) mContext).isFinishing()) return;
                    // Both views are null after unbind, so a late callback returns here instead of
                    // touching them.
                    if (mRecommendRefreshRecyclerLayout == null || networkStateView == null) return;
                    showRecommendPage();
                    mRecommendRefreshRecyclerLayout.setRefreshing(false);
                    SearchContactFeed feed = new Gson().fromJson(result, SearchContactFeed.class);
                    mRecommendAdapter.clearData();
                    List<ContactEntity> list = feed.getData();
                    mRecommendAdapter.setData(list);
                    mRecommendAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    mRecommendRefreshRecyclerLayout.setRefreshing(false);
                }
                // This runs even when parsing throws. An empty list selects the empty state,
                // anything else the content. Below, offline with an empty list overrides both with
                // the error state.
                if (mRecommendAdapter != null && mRecommendAdapter.getData().size() == 0) {
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                } else {
                    networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                }
                if (!NetworkUtil.isNetworkAvailable(mContext) && mRecommendAdapter != null && mRecommendAdapter.getData().size() == 0) {
                    networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                    showNetWorkTips();
                }
            }

            @Override
            public void onFail(String message, int errorCode) {
                if (mContext == null || ((Activity) mContext).isFinishing()) return;
                // Posted to the UI handler so that the view changes run on the main thread.
                HandlerUtil.sUiHandler.post(() -> {
                    if (mRecommendRefreshRecyclerLayout == null || networkStateView == null) return;
                    mRecommendRefreshRecyclerLayout.setRefreshing(false);
                    // Offline: the error state appears only when no rows are shown, and the top
                    // banner is always tried. Online: with no rows the error state shows its busy
                    // message; with rows only the spinner stops.
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        if (mRecommendAdapter != null && mRecommendAdapter.getData().size() == 0)
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                        showNetWorkTips();
                    } else {

                        if (mRecommendAdapter != null && mRecommendAdapter.getData().size() == 0) {
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                            //显示网络繁忙
                            showNetWorkBusy(true);
                        }
                    }
                });

            }
        });
        getRecommendTask.execute();
    }

    private void loadTabClassification() {
        // Empty results, parse failures, a null feed and request failures all leave the grid
        // unchanged.
        GetTabClassification getClassificationTask = new GetTabClassification(mContext);
        getClassificationTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                if (mContext == null || ((Activity) mContext).isFinishing()) return;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        ClassificationFeed feed = new Gson().fromJson(result, ClassificationFeed.class);
                        if (null != feed) {
                            // The field is replaced by the parsed list rather than filled in
                            // place.
                            tabClassificationEntityList = feed.getData();
                            mClassificationAdapter.clearData();
                            mClassificationAdapter.setData(tabClassificationEntityList);
                            mClassificationAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String message, int errorCode) {

            }
        });
        getClassificationTask.execute();
    }


    /**
     * 显示网络繁忙或者断开连接
     *
     * @param isNetBusyError
     */
    private void showNetWorkBusy(boolean isNetBusyError) {
        // Switches to the error state, then shows either the busy message or the disconnect
        // message inside it; true selects busy.
        networkStateView.setViewState(NetworkStateView.STATE_ERROR);
        View net_busy = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.net_busy);
        View net_error = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.liner_net_error);
        // This is tryRefresh1, a different control from the tryRefresh wired in initView; when
        // present it gets the same retry action.
        View tryRefresh = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh1);
        if (isNetBusyError) {
            net_busy.setVisibility(View.VISIBLE);
            net_error.setVisibility(View.GONE);
        } else {
            net_busy.setVisibility(View.GONE);
            net_error.setVisibility(View.VISIBLE);
        }
        if (tryRefresh != null)
            tryRefresh.setOnClickListener(v -> {
                hideRecommendPage();
                onRefresh();
                if (UserManager.getUser() != null) {
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_SNIPPETX_RELOAD_CONTACT, ""));
                }
            });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Exceptions thrown while starting the reloads are printed and swallowed.
        try {
            // Resets to content first so an earlier error or empty view clears during the reload;
            // the load callbacks pick the final state.
            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
            // Turns the spinner on only when it is not already running, as after a pull gesture.
            if (mRecommendRefreshRecyclerLayout != null && !mRecommendRefreshRecyclerLayout.isRefreshing()) {
                mRecommendRefreshRecyclerLayout.setRefreshing(true);
            }

            loadRecommendList();
            loadTabClassification();

            if (!TextUtils.isEmpty(ConfigUtil.getString("app_api")) && !TextUtils.isEmpty(ConfigUtil.getString("device_token"))) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {

    }


    /**
     * Eventbus通知被调用
     *
     * @param eventModel eventbus接收到的事件模型
     */
    @Subscribe
    @Override
    public void onMainEvent(EventModel eventModel) {
        // Only two events are handled; all others reach default and are ignored.
        switch (eventModel.getEventId()) {
            //退出登录
            case EventIds.EVENT_NEWS_LOGIN_STATE:
                // This event must carry a String object, or this cast throws.
                if (((String) eventModel.getEventObj()).equals("LOGINOUT")) {
                    // On logout the recommend list is rebuilt and reloaded through initRecommend.
                    initRecommend();
                }

                break;
            //关注登录成功
            case EventIds.EVENT_SIGN_IN_FOLLOW:
                //判断当前显示的页面是关注
                if (getUserVisibleHint() && AppUtils.isForeground(mContext, MainActivity.class.getName())) {
                    if (mContactEntity == null) return;
                    btnStartReading.setVisibility(View.VISIBLE);
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }

                    // Always sends type 1, follow, whatever the row's following flag was.
                    SquareTasks.getInstance(getActivity()).followUserTask(mContactEntity.getUid() + "", 1, new SquareTasks.OnTaskCallBack() {
                        @Override
                        public void success(Object data) {
                        }

                        @Override
                        public void success() {
                            mContactEntity.getFollow_state().setFollowing(1);
                            // Redraws every row, whereas the click path changes only the tapped
                            // button's background.
                            mRecommendAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void fail(String message) {
                            // A failure whose message is exactly "Followed" counts as success and
                            // marks the row followed; any other failure is ignored.
                            if (!TextUtils.isEmpty(message) && "Followed".equals(message)) {
                                mContactEntity.getFollow_state().setFollowing(1);
                                mRecommendAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 显示网络提示信息
     */
    public void showNetWorkTips() {
        // Uses the network error text and keeps the banner down for 2000 ms.
        showNetWorkTips(R.string.network_error_pls_try, 2000);
    }

    /**
     * 显示网络提示信息
     *
     * @param sourceId        网络提示信息
     * @param recoveryDelayed 网络提示信息显示消失延时 毫秒
     */
    public void showNetWorkTips(final int sourceId, final long recoveryDelayed) {
        // Does nothing while the network is available or when there is no context, so the banner
        // only appears when offline.
        if (mContext != null && !NetworkUtil.isNetworkAvailable(mContext)) {
            if (mRecommendRefreshRecyclerLayout != null) {
                mRecommendRefreshRecyclerLayout.setRefreshing(false);
                mRecommendRefreshRecyclerLayout.setTargetTranslationYWhenFinish(true);
            }
            if (mTopTipsTextview != null) {
                mTopTipsTextview.setText(sourceId);
            }
            if (mTopTipsView != null) {
                // Slides the banner down by the tip height over 300 ms; after recoveryDelayed ms
                // it slides back to 0 over 200 ms. With the defaults, the slide back starts 2000
                // ms after the slide down begins.
                ObjectAnimator.ofFloat(mTopTipsView, "translationY", 0, DisplayUtils.getDimen(R.dimen.listview_toptip_height)).setDuration(300).start();
                try {
                    if (mTopTipsView != null) {
                        // The Handler uses the calling thread's looper, so this must run on a
                        // thread that has one, such as the UI thread.
                        new Handler().postDelayed(() -> ObjectAnimator.ofFloat(mTopTipsView, "translationY", DisplayUtils.getDimen(R.dimen.listview_toptip_height), 0).setDuration(200).start(), recoveryDelayed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
