/*
 * Shows the signed-in user's followed contacts in a pull-to-refresh list with scroll-to-bottom
 * paging. loadContact fetches one page for uid after maxId: a refresh empties maxId and replaces
 * the adapter contents, and a load-more sets maxId to the last row's follow_id and appends.
 * mRequestSeq lets a newer refresh discard older successful replies. Following a contact from a
 * logged-out state goes through isNeedLogin, which remembers the row; the EVENT_SIGN_IN_FOLLOW bus
 * event then runs clickFollow for it.
 */
package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.json.JSONObject;

import ph.com.rallazo.WeMediaFansFollowingAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsUser;
import ph.com.landerix.wemedia.ContactEntity;
import ph.com.landerix.wemedia.feed.SearchContactFeed;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.SystemBarHelper;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.GetFollowUsersTask;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class MoreContactListActivity extends BaseActivity implements
        WeMediaFansFollowingAdapter.OnItemClick {

    public WeMediaFansFollowingAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshlayout_snipster_follow)
    RefreshRecyclerLayout mRefreshRecyclerLayout;

    @BindView(R.id.message_stateview)
    NetworkStateView networkStateView;

    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    /**
     * Page cursor passed to GetFollowUsersTask: an empty string asks for the first page, otherwise
     * it holds the follow_id of the last row shown.
     */
    private String key;
    private String maxId;
    /**
     * Remembered before the login prompt so the follow can be completed when EVENT_SIGN_IN_FOLLOW
     * arrives.
     */
    private ContactEntity mCurrentEntity;//for notice clickFollow


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_more_contact;
    }


    @Override
    protected boolean isEventBusOn() {
        // Returns true to opt this screen in to bus events, which onMainEvent depends on.
        return true;
    }


    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // Tints the status bar with an opaque light grey (ARGB 0xffebebeb) on top of the base
        // styling.
        SystemBarHelper.tintStatusBarHalf(this, 0xffebebeb);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        // Builds a new helper on each call; initView calls it once and keeps the result in
        // mRecycleViewLoadMoreHelper.
        return new RecycleViewLoadMoreHelper(mRecyclerView, mContext);
    }

    private String uid;
    /**
     * Incremented by every refresh; a successful reply whose request saw an older value is dropped.
     */
    private int mRequestSeq;

    @Override
    public void initView() {
        final NewsUser user = UserManager.getUser();
        // With no signed-in user the method stops after a toast, so uid, the adapter and the
        // listeners stay unset.
        if (user == null) {
            ToastUtil.showShort("No User");
            return;
        }

        uid = user.getUserNews().getUserId();
        initRecyclerView();
        // Pull-to-refresh always restarts from the first page. Its own load-more hook is empty
        // because paging is driven by the scroll helper below.
        mRefreshRecyclerLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                maxId = "";
                loadContact(true);
            }

            @Override
            public void onLoadMore() {
            }
        });

        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> {
            if (mAdapter.getItemCount() > 0) {
                // The cursor is the follow_id of the last adapter row, so the next page starts
                // after it. With an empty adapter maxId keeps its previous value, normally "" from
                // the last refresh.
                maxId = mAdapter.getList().get(mAdapter.getItemCount() - 1).getFollow_id() + "";
            }
            loadContact(false);
        });
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);//init
        if (mRefreshRecyclerLayout != null) {
            // Starts the spinner right away; the load started in onResume stops it when its reply
            // arrives.
            mRefreshRecyclerLayout.setRefreshing(true);
        }
        if (mRefreshRecyclerLayout != null) {
            mRefreshRecyclerLayout.setRefreshingText(getString(R.string.refreshing));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to this screen reloads from the first page, including the first display
        // after initView.
        maxId = "";
        loadContact(true);
    }

    @OnClick(R.id.toolbar_close)
    void back() {
        finish();
    }

    @OnClick(R.id.toolbar_leftImage)
    void addMore() {
        startActivity(new Intent(mContext, RecommendActivity.class));
    }

    public void initRecyclerView() {
        mAdapter = new WeMediaFansFollowingAdapter(new ArrayList<>(), mContext);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setContactsClick(this);
    }


    private void loadContact(boolean isRefresh) {
        // Only a refresh advances the sequence; a load-more reuses the current value. For example,
        // if a refresh takes 1, a load-more then captures 1, and another refresh moves it to 2,
        // the load-more reply (1 != 2) is discarded. onFail does no such check.
        final int requestSeq = isRefresh ? ++mRequestSeq : mRequestSeq;
        GetFollowUsersTask getFollowUsersTask = new GetFollowUsersTask(mContext, maxId, uid);
        getFollowUsersTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                try {
                    networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                    hideLoading();
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    mRefreshRecyclerLayout.setRefreshing(false);
                    final SearchContactFeed feed = new Gson().fromJson(json, SearchContactFeed.class);
                    // A refresh clears old rows only once its reply arrives, so the previous list
                    // stays visible while it loads.
                    if (isRefresh) {
                        mAdapter.clearAll();
                    }
                    mAdapter.addAll(feed.getData());

                    // Counts the whole adapter, so the empty state appears only when no rows are
                    // left, not when a later page comes back empty.
                    if (mAdapter.getAll().size() == 0) {
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mRefreshRecyclerLayout.setRefreshing(false);
                    hideLoading();
                }

            }

            @Override
            public void onFail(String error, int errorCode) {
                hideLoading();
                if (mRecycleViewLoadMoreHelper != null) {
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                }
                mRefreshRecyclerLayout.setRefreshing(false);
            }
        });

        getFollowUsersTask.execute();
    }


    @Override
    public void clickItem(ContactEntity entity) {
        Intent intent = new Intent(this, WeMediaPersonCenterActivity.class);
        intent.putExtra("uName", entity.getUname());
        intent.putExtra("uId", entity.getUid());
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        // The analytics point is sent only for rows whose follow state reports following == 1.
        if (entity.getFollow_state().getFollowing() == 1) {
            sendShenChePoint("SnippetX_Following_click");
        }
    }

    @Override
    public boolean isNeedLogin(ContactEntity entity) {
        // Stored before the login check so clickFollow still knows which contact to follow once
        // the login event arrives.
        mCurrentEntity = entity;
        // The event is handled in onMainEvent, which completes the pending follow after login.
        return needLogin(getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW);
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel eventModel) {
        switch (eventModel.getEventId()) {
            case EventIds.EVENT_SIGN_IN_FOLLOW:
                // Acts only while this screen is in the foreground, so another screen that posts
                // the same event does not trigger a follow here.
                if (AppUtils.isForeground(mContext, MoreContactListActivity.class.getName())) {
                    clickFollow();
                }
                break;
            case EventIds.EVENT_NO_FOLLOWING:
                // Reloads from the first page.
                maxId = "";
                loadContact(true);
                break;
        }
    }

    void clickFollow() {
        if (mCurrentEntity != null) {
            // Follows the remembered contact by uid as a string with action 1. On success it shows
            // a toast, tells other screens to refresh their follow data, and redraws the list.
            // Failures are ignored.
            SquareTasks.getInstance(getApplicationContext()).followUserTask(mCurrentEntity.getUid() + "", 1, new SquareTasks.OnTaskCallBack() {
                @Override
                public void success() {
                    ToastUtil.showCustomLayout(mContext, "Following");
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW, "refresh"));
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void fail(String msg) {

                }

                @Override
                public void success(Object entityClass) {

                }
            });
        }
    }
    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    void sendShenChePoint(String event) {
        try {
            // Builds the event JSON with the shared common properties and queues it through
            // PointSender. Any exception is only printed, so a tracking error never stops the item
            // click.
            JSONObject object = ShenCePointUtils.buildShenCePointJson(event, ShenCePointUtils.getCommonPropertiesParams());
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
