/*
 * Shows a list of recommended users loaded page by page, where tapping a row opens that user's
 * profile and tapping its button follows or unfollows them. initView wires the adapter, the
 * pull-to-refresh layout and a scroll-to-bottom helper. A pull-down refresh calls
 * loadContact(true), reaching the bottom calls loadContact(false), and both hand the parsed JSON
 * page to the adapter. Following first checks login: the tapped row is kept in mContactEntity, and
 * if login is needed the follow is finished when EVENT_SIGN_IN_FOLLOW reaches onMainEvent.
 * Successful follows post EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE with the user's uid.
 */
package ph.com.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.WeMediaSelectContactsAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.BindPhoneEntity;
import ph.com.landerix.wemedia.ContactEntity;
import ph.com.landerix.wemedia.feed.SearchContactFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.SystemBarHelper;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.GetTsRecommendUserListTask;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * Receives row taps from WeMediaSelectContactsAdapter through clickItem and clickFollow.
 */
public class TsUserListActivity extends BaseActivity implements WeMediaSelectContactsAdapter.OnItemClick {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshlayout_snipster_follow)
    RefreshRecyclerLayout mRefreshRecyclerLayout;

    public WeMediaSelectContactsAdapter mAdapter;
    private List<ContactEntity> mList = new ArrayList<>();
    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    /**
     * Never reassigned in this class, so every list request sends this same empty key.
     */
    private String key = "";
    /**
     * Starts at 1 and is reset to 1 on refresh. Each load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    protected volatile int mCurrentPage = 1;
    /**
     * Cursor sent with each page: the uid of the last loaded row. It is null until a refresh or
     * getMaxId sets it.
     */
    private String maxId;
    /**
     * Request type chosen in clickFollow: 1 asks to follow, 2 asks to unfollow.
     */
    private int followType;
    /**
     * Row whose follow button was tapped last, read by onMainEvent once sign-in completes.
     */
    private ContactEntity mContactEntity;

    @Override
    public void setAddLoadingView(boolean isAddLoadingView) {
        // Ignores the argument and always passes true, so the loading view is always added.
        super.setAddLoadingView(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        // Builds a new helper on every call; initView calls it once and keeps the result.
        return new RecycleViewLoadMoreHelper(mRecyclerView, mContext);
    }

    public void initRecyclerView() {

        mAdapter = new WeMediaSelectContactsAdapter(mList, this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The RecyclerView gets the wrapping adapter, while data calls elsewhere go straight to
        // mAdapter.
        RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
        mRecyclerView.setAdapter(recyclerAdapterWithHF);
        mAdapter.setContactsClick(this);

    }

    @Override
    public void clickItem(ContactEntity contactEntity) {

        Intent intent = new Intent(this, WeMediaPersonCenterActivity.class);
        intent.putExtra("uName", contactEntity.getUname());
        intent.putExtra("uId", contactEntity.getUid());
        startActivity(intent);
        // Slides the profile screen in from the right.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

    }

    @Override
    public void clickFollow(ContactEntity contactEntity, TextView textView) {

        // Stored before the login check so that, after login, EVENT_SIGN_IN_FOLLOW in onMainEvent
        // can follow this same entity.
        mContactEntity = contactEntity;

        // The event id passed here is the one onMainEvent waits for to finish the follow.
        if (needLogin(getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW)) {
            return;
        }

        // Optimistic toggle: the row's state and button change before the request is sent. A row
        // with following 0 sends type 1 and shows "Following"; any other value sends type 2 and
        // shows "Follow".
        if (contactEntity.getFollow_state().getFollowing() == 0) {
            followType = 1;
            contactEntity.getFollow_state().setFollowing(1);
            textView.setBackgroundResource(R.drawable.bg_gray_round_8);
            textView.setText("Following");
        } else {
            followType = 2;
            contactEntity.getFollow_state().setFollowing(0);
            textView.setBackgroundResource(R.drawable.bg_blue_round_8);
            textView.setText("Follow");
        }

        // Copied into a final local so the callback checks the type this request sent, even if a
        // later tap changes followType first.
        final int sentType = followType;
        SquareTasks.getInstance(getApplicationContext()).followUserTask(contactEntity.getUid() + "", followType, new SquareTasks.OnTaskCallBack() {
            @Override
            public void success() {
                dimissProgressDialog();
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, contactEntity.getUid(), 1));
            }

            @Override
            public void success(Object o) {
            }

            @Override
            public void fail(String error_message) {
                // A "Followed" failure means already following, so that row stays following.
                if (sentType == 1 && !"Followed".equals(error_message)) {
                    contactEntity.getFollow_state().setFollowing(0);
                    textView.setBackgroundResource(R.drawable.bg_blue_round_8);
                    textView.setText("Follow");
                } else {
                    // Reached by a failed unfollow (type 2) or by a follow rejected as "Followed";
                    // both leave the row showing Following.
                    contactEntity.getFollow_state().setFollowing(1);
                    textView.setBackgroundResource(R.drawable.bg_gray_round_8);
                    textView.setText("Following");
                }
                // The server's message is shown in every failure case.
                ToastUtil.showShort(error_message);
            }
        });

    }

    /**
     * Returns the uid of the last row in mList, e.g. 20 rows ending in uid "u20" give "u20". With
     * no adapter it returns "". With an empty list it returns the previous maxId unchanged, which
     * may still be null.
     */
    private String getMaxId() {

        if (mAdapter == null) {
            maxId = "";
        } else {
            int size = mList.size();
            if (size == 0) return maxId;
            ContactEntity entity = mList.get(size - 1);
            maxId = entity.getUid();
        }

        return maxId;
    }

    /**
     * A refresh resets the page to 1 and keeps maxId, which onRefresh has already cleared. A
     * load-more raises the page and recomputes maxId first, so page 2 is requested with the last
     * shown uid as cursor.
     */
    private void loadContact(final boolean isRefresh) {

        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
            maxId = getMaxId();
        }

        GetTsRecommendUserListTask weMediaUserListTask = new GetTsRecommendUserListTask(mContext, key, mCurrentPage, maxId);
        weMediaUserListTask.setSimpleCallback(new SimpleCallback() {

            @Override
            public void onFail(String msg, int status) {
                if (!isRefresh) {
                    // Rolls back the increment, so if page 3 fails the page returns to 2 and the
                    // next bottom scroll asks for page 3 again.
                    mCurrentPage--;
                }
                mRefreshRecyclerLayout.setRefreshing(false);
                showRecommend();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The reply can arrive after the activity is finishing, so UI work is skipped;
                    // the finally block still runs stopRefresh.
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    mRefreshRecyclerLayout.setRefreshing(false);
                    SearchContactFeed searchContactFeed = new Gson().fromJson(response, SearchContactFeed.class);
                    // A refresh drops the existing rows before the new page is set; a load-more
                    // keeps them and passes only the new page to setData.
                    if (isRefresh)
                        mAdapter.clearData();

                    mAdapter.setData(searchContactFeed.getData());
                    showRecommend();

                    // an empty page means there is nothing more to load
                    if (searchContactFeed.getData().size() == 0)
                        mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_EMPTY);

                } catch (Exception e) {
                    // A malformed reply, or a null data list, ends up here and the spinner is
                    // stopped.
                    e.printStackTrace();
                    mRefreshRecyclerLayout.setRefreshing(false);
                    showRecommend();
                } finally {
                    // Runs after every reply, including the early return, and also turns off
                    // pull-to-refresh after the first load.
                    stopRefresh();
                }

            }

        });

        // Sends the request; the callbacks above run when the reply comes back.
        weMediaUserListTask.execute();
    }

    @OnClick(R.id.text_wemedia_contact_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean showBaseToolbar() {
        // The base toolbar is hidden because the layout has its own back view, bound to
        // onViewClicked.
        return false;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_ts_user_list;
    }

    @Override
    public void initView() {
        initRecyclerView();

        // onRefresh clears the page and cursor, then reloads from page 1. onLoadMore is empty
        // because paging comes from the scroll helper below.
        mRefreshRecyclerLayout.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                maxId = "";
                loadContact(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(new RecycleViewLoadMoreHelper.OnScrollBottomListener() {
            @Override
            public void onScorllBootom() {
                loadContact(false);
            }
        });
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);
        if (mRefreshRecyclerLayout != null) {
            // Shows the refreshing indicator as the screen opens.
            mRefreshRecyclerLayout.setRefreshing(true);
        }
        if (mRefreshRecyclerLayout != null) {
            mRefreshRecyclerLayout.setRefreshingText(getString(R.string.refreshing));
        }

    }

    /**
     * Stops the spinner if it is running, then disables pulling, so later pages arrive only
     * through bottom scrolling.
     */
    public void stopRefresh() {
        if (mRefreshRecyclerLayout != null) {
            if (mRefreshRecyclerLayout.isRefreshing()) {
                mRefreshRecyclerLayout.setRefreshing(false);
            }
        }

        if (mRefreshRecyclerLayout != null) {
            mRefreshRecyclerLayout.setRefreshEnable(false);
        }
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // Applies the status bar tint after the base setup.
        SystemBarHelper.tintStatusBarHalf(this, DisplayUtils.getColor(R.color.white_little));

    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {

        // Each case casts the event object to the type that event carries: BindPhoneEntity for
        // binding, a mobile-number String for the reward tip.
        switch (event.getEventId()) {

            case EventIds.EVENT_BIND_MOBILE:
                BindPhoneEntity bindPhoneEntity = (BindPhoneEntity) event.getEventObj();
                BindMobileUtils.getInstance().showBindPhoneDialog(this, bindPhoneEntity);
                break;

            case EventIds.EVENT_INTENT_RECEIVE_REWARD:
                String finalMobileNumber = (String) event.getEventObj();
                showCoinTipsDialog(finalMobileNumber);
                break;

            case EventIds.EVENT_SIGN_IN_FOLLOW:

                // Only acts when AppUtils.isForeground reports this activity's class, so a hidden
                // instance does not send a follow of its own.
                if (AppUtils.isForeground(mContext, TsUserListActivity.class.getName())) {
                    // If no follow button was tapped before sign-in, there is nothing to follow.
                    if (mContactEntity == null) return;
                    // Always sends type 1 (follow) rather than toggling.
                    SquareTasks.getInstance(getApplicationContext()).followUserTask(mContactEntity.getUid() + "", 1, new SquareTasks.OnTaskCallBack() {
                        @Override
                        public void success() {
                            mContactEntity.getFollow_state().setFollowing(1);
                            // Redraws the whole list because the tapped row's TextView is not kept
                            // here.
                            mAdapter.notifyDataSetChanged();
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, mContactEntity.getUid(), 1));
                        }

                        @Override
                        public void success(Object o) {
                        }

                        @Override
                        public void fail(String error_message) {
                            // On failure the row is left unchanged and only the message is shown.
                            ToastUtil.showShort(error_message);
                        }
                    });

                }

                break;

            default:
                break;

        }

    }

    private void showRecommend() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
    }

}
