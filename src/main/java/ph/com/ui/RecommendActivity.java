/*
 * Shows recommended users in a vertical list above a two-column grid of classification tabs. Each
 * is loaded by a task whose callback parses JSON with Gson into an adapter over this activity's
 * lists. initView calls initRecommend, which wires both adapters, turns the spinner on and starts
 * both loads; onRefresh (for a logged-in user) and onResume after the first visit reload only the
 * user list. A follow tap flips the row's follow state at once and sends a request, undoing the
 * flip on failure. NetworkStateView switches between the content, empty and error views depending
 * on whether the adapter has rows and the network is reachable.
 */
package ph.com.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import ph.com.draberex.BaseActivity;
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
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class RecommendActivity extends BaseActivity implements RefreshListener {
    /**
     * Backing list for the recommend adapter. It is created in the constructor and handed to each
     * RecommendAdapter that initRecommend builds, so the rows keep the same list across rebuilds.
     */
    private List<ContactEntity> mList;
    @BindView(R.id.recyclerView)
    RecyclerView mRecommendRecyclerView;

    @BindView(R.id.refreshlayout)
    RefreshRecyclerLayout mRecommendRefreshRecyclerLayout;

    public RecommendAdapter mRecommendAdapter;

    @BindView(R.id.recyclerViewTab)
    RecyclerView mClassificaitonRecycleView;

    private ClassificationAdapter mClassificationAdapter;
    /**
     * Classification list. loadTabClassification replaces it with the parsed feed data, so an
     * adapter built by a later initRecommend starts from the last loaded tabs.
     */
    private List<TabClassificationEntity> tabClassificationEntityList;

    /**
     * User whose follow button was last tapped. It is kept so the EVENT_SIGN_IN_FOLLOW case can
     * finish the follow after login; that case returns early while it is null.
     */
    private ContactEntity mContactEntity;
    @BindView(R.id.message_stateview)
    NetworkStateView networkStateView;

    @BindView(R.id.linerRecommend)
    LinearLayout linerRecommend;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Set in clickFollow from the row's current state: 1 when following was 0, 2 when it was 1,
     * then sent as the request type.
     */
    private int followType;
    /**
     * Lets the first onResume skip the reload, since initRecommend has already started one; every
     * later resume reloads.
     */
    private boolean isFirstInit = true;

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    /**
     * Lists are created before any binding, so the adapters built in initRecommend never get a
     * null list.
     */
    public RecommendActivity() {
        mList = new ArrayList<>();
        tabClassificationEntityList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        initRecommend();

        // The retry button lives in the view for STATE_ERROR. If looking it up throws, the error is
        // only printed and the button stays unwired.
        try {
            View tryAgain = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
            if (tryAgain != null) {
                tryAgain.setOnClickListener(v -> onRefresh());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both containers start hidden in the layout until a load succeeds or a logged-out refresh
     * runs; nothing in this class hides them again.
     */
    private void showRecommendPage() {
        linerRecommend.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * This also runs again on logout (EVENT_NEWS_LOGIN_STATE). It then builds fresh adapters over
     * the same lists and reissues both loads.
     */
    public void initRecommend() {
        // The recycler view holds the RecyclerAdapterWithHF wrapper, while this class keeps and
        // updates only the inner adapter.
        mRecommendAdapter = new RecommendAdapter(mList, this);
        LinearLayoutManager mLayoutManagerShow = new LinearLayoutManager(this);
        mLayoutManagerShow.setOrientation(LinearLayoutManager.VERTICAL);
        mRecommendRecyclerView.setLayoutManager(mLayoutManagerShow);
        mRecommendRecyclerView.setAdapter(new RecyclerAdapterWithHF(mRecommendAdapter));

        mRecommendAdapter.setContactsClick(new RecommendAdapter.OnItemClick() {
            @Override
            public void clickItem(ContactEntity mContactEntity) {
                // Opens WeMediaPersonCenterActivity with the tapped user's name and id as the
                // uName and uId extras.
                Intent intent = new Intent(RecommendActivity.this, WeMediaPersonCenterActivity.class);
                intent.putExtra("uName", mContactEntity.getUname());
                intent.putExtra("uId", mContactEntity.getUid());
                RecommendActivity.this.startActivity(intent);
                RecommendActivity.this.overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
            }

            @Override
            public void clickFollow(ContactEntity contactEntity, TextView tvFollow) {
                // The entity is stored before the login check so that EVENT_SIGN_IN_FOLLOW,
                // posted after a login, knows which user to follow.
                RecommendActivity.this.mContactEntity = contactEntity;
                // onMainEvent handles the same event id to finish the follow once the user has
                // logged in.
                if (needLogin(getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW)) return;
                // Example: following 0 sets followType 1 and shows Following on gray; following 1
                // sets followType 2 and shows Follow on blue. The entity and button change before
                // the request returns.
                if (contactEntity.getFollow_state().getFollowing() == 0) {
                    RecommendActivity.this.followType = 1;
                    contactEntity.getFollow_state().setFollowing(1);
                    tvFollow.setBackgroundResource(R.drawable.bg_gray_round_8);
                    tvFollow.setText("Following");
                } else {
                    RecommendActivity.this.followType = 2;
                    tvFollow.setText("Follow");
                    contactEntity.getFollow_state().setFollowing(0);
                    tvFollow.setBackgroundResource(R.drawable.bg_blue_round_8);
                }

                // Copied into a final local so the callback checks the type of this request even
                // if another tap changes followType first.
                final int requestType = followType;
                SquareTasks.getInstance(getApplicationContext()).followUserTask("" + contactEntity.getUid(), requestType, new SquareTasks.OnTaskCallBack() {
                    @Override
                    public void success() {
                        // Posts the user's id with value 1 for both follow and unfollow, so
                        // listeners get the same event either way.
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, contactEntity.getUid(), 1));
                    }

                    @Override
                    public void fail(String msg) {
                        ToastUtil.showShort(msg);
                        // Reverts the flip. A "Followed" failure means already following, as in
                        // the EVENT_SIGN_IN_FOLLOW case, so that row stays following.
                        if (requestType == 1 && !"Followed".equals(msg)) {
                            contactEntity.getFollow_state().setFollowing(0);
                            tvFollow.setText("Follow");
                            tvFollow.setBackgroundResource(R.drawable.bg_blue_round_8);
                        } else {
                            contactEntity.getFollow_state().setFollowing(1);
                            tvFollow.setText("Following");
                            tvFollow.setBackgroundResource(R.drawable.bg_gray_round_8);
                        }
                    }

                    @Override
                    public void success(Object object) {
                    }
                });
            }
        });
        // This activity is the refresh listener, so a pull gesture calls onRefresh and reaching
        // the end calls the empty onLoadMore.
        this.mRecommendRefreshRecyclerLayout.setOnRefreshListener(this);
        if (this.mRecommendRefreshRecyclerLayout != null) {
            // The spinner runs until one of the load's callbacks turns it off.
            mRecommendRefreshRecyclerLayout.setRefreshing(true);
        }
        loadRecommendList();

        mClassificationAdapter = new ClassificationAdapter(tabClassificationEntityList, mContext);
        // Two columns; nested scrolling is off so the grid does not scroll separately inside the
        // NestedScrollView.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        mClassificaitonRecycleView.setLayoutManager(mLayoutManager);
        mClassificaitonRecycleView.setAdapter(mClassificationAdapter);
        mClassificaitonRecycleView.setNestedScrollingEnabled(false);
        loadTabClassification();
    }

    @OnClick(R.id.text_wemedia_contact_back)
    void back() {
        finish();
    }

    @OnClick(R.id.text_search)
    void search() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type", 1);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @OnClick(R.id.textMore)
    void clickMore() {
        Intent intent = new Intent();
        intent.setClass(mContext, TsUserListActivity.class);
        startActivity(intent);
    }

    private void loadRecommendList() {
        // Each call builds and runs a new task with the same fixed arguments. Earlier tasks are
        // not cancelled, so overlapping loads each replace the list when they succeed.
        GetTsRecommendUserListTask task = new GetTsRecommendUserListTask(mContext, "", 1, "", "4");
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Once the activity is finishing, the callback returns before any UI update,
                    // leaving the spinner and the state view as they are.
                    if (mContext == null || (((Activity) mContext).isFinishing()))
                        return;
                    showRecommendPage();
                    mRecommendRefreshRecyclerLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    SearchContactFeed getRecommendFeed = gson.fromJson(response, SearchContactFeed.class);

                    // Clearing before setting makes each success replace the whole list instead of
                    // appending to it.
                    mRecommendAdapter.clearData();
                    mRecommendAdapter.setData(getRecommendFeed.getData());
                    mRecommendAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    mRecommendRefreshRecyclerLayout.setRefreshing(false);
                }

                // This runs even after a parse exception. An empty list shows STATE_EMPTY through
                // showEmptyView; otherwise STATE_CONTENT hides the overlay.
                if (mRecommendAdapter != null &&
                        mRecommendAdapter.getData().size() == 0) {
                    /*没有数据*/
                    showEmptyView();
                } else {
                    networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                }

                // When offline with no rows, this overrides the STATE_EMPTY set just above with
                // STATE_ERROR.
                if (!NetworkUtil.isNetworkAvailable(mContext) && mRecommendAdapter != null &&
                        (mRecommendAdapter.getData().size() == 0)) {
                    /*没数据 没网络的情况*/
                    networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                }
            }

            @Override
            public void onFail(String error, int errorType) {
                mRecommendRefreshRecyclerLayout.setRefreshing(false);
                // If rows are already shown, a failure only stops the spinner and keeps the old
                // list on screen.
                if (mRecommendAdapter != null &&
                        (mRecommendAdapter.getData().size() == 0)) {
                    /*没数据 加载异常的情况*/
                    networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                    // Sets STATE_ERROR again and switches the error view to its busy layout,
                    // hiding liner_net_error.
                    showNetWorkBusy();
                }

                // When offline and empty, showEmptyView runs last, so STATE_EMPTY replaces the
                // busy view.
                if (!NetworkUtil.isNetworkAvailable(mContext) && mRecommendAdapter != null &&
                        (mRecommendAdapter.getData().size() == 0)) {
                    /*没数据 没网络的情况*/
                    showEmptyView();
                }
            }
        });
        task.execute();
    }

    private void loadTabClassification() {

        GetTabClassification task = new GetTabClassification(mContext);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty response keeps the grid as it is.
                if (TextUtils.isEmpty(response)) return;

                try {
                    Gson gson = new Gson();
                    ClassificationFeed entity = gson.fromJson(response, ClassificationFeed.class);
                    // A null feed or a parse exception also leaves the current tabs unchanged.
                    if (entity != null) {
                        tabClassificationEntityList = entity.getData();
                        mClassificationAdapter.clearData();
                        mClassificationAdapter.setData(tabClassificationEntityList);
                        mClassificationAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the grid keeps whatever it showed before.
            @Override
            public void onFail(String error, int errorType) {

            }
        });
        task.execute();
    }

    @Override
    public void onRefresh() {
        // A logged-out user only gets the page shown again. There is no reload and the spinner is
        // stopped.
        if (UserManager.getUser() == null) {
            showRecommendPage();
            mRecommendRefreshRecyclerLayout.setRefreshing(false);
        } else {
            // Removes any empty or error overlay first, so the list is visible while the spinner
            // runs.
            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
            // Only starts the spinner if the pull gesture or initRecommend has not already started
            // it.
            if (!mRecommendRefreshRecyclerLayout.isRefreshing()) {
                mRecommendRefreshRecyclerLayout.setRefreshing(true);
            }
            loadRecommendList();
        }
        if (!TextUtils.isEmpty(ConfigUtil.getString("app_api"))
                && TextUtils.isEmpty(ConfigUtil.getString("device_token"))) {
        }
    }

    /**
     * Stops a running spinner, then turns pull-to-refresh off completely; nothing in this class
     * turns it back on.
     */
    public void stopRefresh() {
        if (mRecommendRefreshRecyclerLayout != null &&
                mRecommendRefreshRecyclerLayout.isRefreshing()) {
            mRecommendRefreshRecyclerLayout.setRefreshing(false);
        }

        if (mRecommendRefreshRecyclerLayout != null) {
            mRecommendRefreshRecyclerLayout.setRefreshEnable(false);
        }

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * This sets STATE_EMPTY but attaches the retry listener to a view found under STATE_ERROR.
     */
    private void showEmptyView() {
        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
        View errorView = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefreshRecommend);
        if (errorView != null) {
            errorView.setOnClickListener(v -> onRefresh());
        }
    }

    /**
     * net_busy and liner_net_error are used without null checks, so the STATE_ERROR layout must
     * contain both.
     */
    private void showNetWorkBusy() {
        networkStateView.setViewState(NetworkStateView.STATE_ERROR);
        View net_busy_layout = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.net_busy);
        View liner_net_error = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.liner_net_error);
        View tryRefreshErrorView = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh1);
        net_busy_layout.setVisibility(View.VISIBLE);
        liner_net_error.setVisibility(View.GONE);
        if (tryRefreshErrorView != null) {
            tryRefreshErrorView.setOnClickListener(v -> onRefresh());
        }
    }


    @Override
    @Subscribe
    public void onMainEvent(EventModel eventModel) {
        int eventId = eventModel.getEventId();
        switch (eventId) {

            case EventIds.EVENT_NEWS_LOGIN_STATE:
                // The event object must be a non-null String for this case. Otherwise the cast or
                // equals throws.
                String loginState = (String) eventModel.getEventObj();
                // Only LOGINOUT rebuilds the page; other login states are ignored here.
                if (loginState.equals("LOGINOUT")) {
                    initRecommend();
                }
                break;
            case EventIds.EVENT_SIGN_IN_FOLLOW:
                // The follow is sent only while this activity is in the foreground.
                if (AppUtils.isForeground(mContext, RecommendActivity.class.getName())) {
                    if (mContactEntity == null) return;
                    SquareTasks.getInstance(getApplicationContext()).followUserTask("" + mContactEntity.getUid(), 1, new SquareTasks.OnTaskCallBack() {
                        @Override
                        public void success() {
                            // On success, or on a Followed failure, the stored entity is marked
                            // following and the whole list is redrawn. Other failures change
                            // nothing, because the row was never flipped before login.
                            mContactEntity.getFollow_state().setFollowing(1);
                            mRecommendAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void fail(String msg) {
                            if (!TextUtils.isEmpty(msg) && "Followed".equals(msg)) {
                                mContactEntity.getFollow_state().setFollowing(1);
                                mRecommendAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void success(Object object) {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the list whenever the user comes back from another screen, such as a profile
        // or search.
        if (!isFirstInit)
            loadRecommendList();
        isFirstInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
    }

}
