/*
 * Shows a paged, pull-to-refresh list of the accounts that a given uid follows, where the user can
 * open a profile or follow someone. initView builds the adapter and then attaches a refresh
 * listener and a bottom-scroll helper. Those two and initView itself call loadContact, which sends
 * GetFollowUsersTask and merges the parsed rows into the adapter. The maxId cursor ties these
 * together: refresh resets it, a bottom scroll takes it from the last row, and loadContact sends
 * it. A follow request starts in isNeedLogin, which records the contact, and finishes in
 * clickFollow once the sign-in event comes through the bus.
 */
package ph.com.quarevex.wemedia;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ph.com.rallazo.WeMediaFansFollowingAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.wemedia.ContactEntity;
import ph.com.landerix.wemedia.feed.SearchContactFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.GetFollowUsersTask;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.ui.WeMediaFollowingFansListActivity;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * Lists the users that a uid follows through GetFollowUsersTask, paging by follow id, and follows
 * a chosen user once login event EVENT_SIGN_IN_FOLLOW comes back.
 */
public class FollowUserListFragment extends BaseFragment implements WeMediaFansFollowingAdapter.OnItemClick {


    /**
     * Cursor for the next page: null before any refresh or scroll, "" after a refresh, otherwise
     * the last row's follow id as a string.
     */
    private String maxId;
    private String key;
    /**
     * All rows loaded so far, kept across pages; the scroll lambda and loadContact's callbacks
     * read it to choose the cursor and the view state.
     */
    public WeMediaFansFollowingAdapter mAdapter;
    /**
     * Set in initView; every reply, success or failure, sets it back to STATE_IDLE.
     */
    RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    /**
     * The user whose followed accounts are listed. It comes from the "uid" argument and stays null
     * without arguments.
     */
    String uid;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set by isNeedLogin and read by clickFollow; only the most recent tap is kept.
     */
    private ContactEntity mCurrentEntity;


    @BindView(R.id.refreshlayout_snipster_follow)
    RefreshRecyclerLayout mRefreshRecyclerLayout;

    @BindView(R.id.message_stateview)
    NetworkStateView networkStateView;


    /**
     * The uid is stored in the arguments under "uid", which Android keeps when the fragment is
     * recreated and which initView reads back.
     */
    public static FollowUserListFragment newInstance(String value) {
        FollowUserListFragment fragment = new FollowUserListFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("uid", value);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Only valid after view binding, since it wraps mRecyclerView.
     */
    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        return new RecycleViewLoadMoreHelper(mRecyclerView, mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_following_list;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            this.uid = getArguments().getString("uid");
        }

        // Runs before the listeners are attached, because they and loadContact's callbacks use the
        // mAdapter it creates.
        initRecyclerView();
        mRefreshRecyclerLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the refresh ask for the first page, and
                // loadContact(true) replaces the old rows.
                maxId = "";

                loadContact(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> {
            // next page starts after the follow id of the last loaded item
            if (mAdapter.getItemCount() > 0) {
                // Example: if the last row's follow id is 120, the next request sends maxId "120".
                // An empty list leaves the cursor unchanged.
                maxId = "" + mAdapter.getList().get(mAdapter.getItemCount() - 1).getFollow_id();

            }
            loadContact(false);
        });
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);
        // The spinner is shown by hand for the first load; onSuccess and onFail both hide it.
        if (mRefreshRecyclerLayout != null)
            mRefreshRecyclerLayout.setRefreshing(true);

        if (mRefreshRecyclerLayout != null)
            mRefreshRecyclerLayout.setRefreshingText(DisplayUtils.getString(R.string.refreshing));
        // maxId is still null here, because only onRefresh sets it to "".
        loadContact(true);

    }

    /**
     * This fragment becomes the adapter's OnItemClick, so taps on a row go to clickItem and
     * isNeedLogin.
     */
    public void initRecyclerView() {
        mAdapter = new WeMediaFansFollowingAdapter(new ArrayList<>(), getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setContactsClick(this);

    }


    /**
     * With isRefresh true the adapter is cleared before the new rows go in; with false they are
     * appended. The task captures maxId and uid when it is built, so set the cursor before
     * calling.
     */
    private void loadContact(final boolean isRefresh) {
        GetFollowUsersTask forYouContactTask = new GetFollowUsersTask(getActivity(), maxId, uid);

        forYouContactTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    hideLoading();
                    // Indicators are reset before parsing, so a reply that fails to parse still
                    // leaves them off.
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                    mRefreshRecyclerLayout.setRefreshing(false);
                    // Gson throws on a reply that does not match SearchContactFeed, and control
                    // moves to the catch block.
                    SearchContactFeed contactsFeed = new Gson().fromJson(response, SearchContactFeed.class);

                    if (isRefresh) {
                        mAdapter.clearAll();
                    }
                    mAdapter.addAll(contactsFeed.getData());
                    // The state follows the whole list, not this page, so an empty page after
                    // loaded items still gives STATE_CONTENT.
                    if (mAdapter.getAll().size() == 0) {
                        // Null when unbind has already run before the reply arrived.
                        if (networkStateView != null)
                            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    } else {
                        if (networkStateView != null)
                            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from adding rows ends here; the view state is
                    // then taken from the rows the adapter holds at that moment.
                    e.printStackTrace();
                    hideLoading();
                    if (mAdapter.getAll().size() == 0) {
                        if (networkStateView != null)
                            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    } else {
                        if (networkStateView != null)
                            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                    }
                }
            }

            @Override
            public void onFail(String desc, int errorCode) {
                hideLoading();
                if (mRecycleViewLoadMoreHelper != null)
                    mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                // These checks guard against views that unbind has already set to null.
                if (mRefreshRecyclerLayout != null)
                    mRefreshRecyclerLayout.setRefreshing(false);
                // A failed request leaves the list untouched; STATE_EMPTY appears only when nothing
                // has been loaded at all.
                if (mAdapter.getAll().size() == 0) {
                    if (networkStateView != null)
                        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                } else {
                    if (networkStateView != null)
                        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                }
            }
        });
        forYouContactTask.execute();
    }


    @Override
    public void clickItem(ContactEntity contact) {
        // Launches the profile screen with the contact's name and uid in the "uName" and "uId"
        // extras.
        Intent intent = new Intent(getActivity(), WeMediaPersonCenterActivity.class);
        intent.putExtra("uName", contact.getUname());
        intent.putExtra("uId", contact.getUid());
        startActivity(intent);
        // The slide animation applies to the startActivity just above; it is skipped when the
        // fragment is detached.
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public boolean isNeedLogin(ContactEntity contact) {
        // Stored first so that clickFollow, run when the sign-in event arrives, has a contact to
        // follow.
        mCurrentEntity = contact;
        // The event id passed here must match the one that onMainEvent checks for.
        return needLogin(getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW);
    }

    @Subscribe
    @Override
    public void onMainEvent(EventModel eventModel) {
        // Requires the matching event id, a visible fragment and WeMediaFollowingFansListActivity
        // in the foreground. FansListFragment reacts to the same event, and the visibility check
        // keeps a fragment that is not shown from following.
        if (eventModel.getEventId() == EventIds.EVENT_SIGN_IN_FOLLOW && getUserVisibleHint() && AppUtils.isForeground(mContext, WeMediaFollowingFansListActivity.class.getName())) {
            clickFollow();
        }
    }

    void clickFollow() {
        // Returns without a request when no contact is stored or the fragment has lost its
        // activity.
        if (mCurrentEntity != null && isAdded() && getActivity() != null) {

            SquareTasks.getInstance(getActivity().getApplicationContext()).followUserTask("" + mCurrentEntity.getUid(), 1, new SquareTasks.OnTaskCallBack() {
                @Override
                public void success() {
                    ToastUtil.showCustomLayout(mContext, "Following");
                    // The follow state is updated on the stored contact, and the whole adapter is
                    // redrawn to show it.
                    mCurrentEntity.getFollow_state().setFollowing(1);
                    // EVENT_WEMEDIA_REFRESH_FOLLOW lets other bus subscribers reload their data.
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW, "refresh"));
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void fail(String errorMessage) {

                }

                @Override
                public void success(Object object) {

                }
            });
        }
    }

    @Override
    protected boolean isEventBusOn() {
        // Returns true; the @Subscribe handler onMainEvent needs this fragment registered on the
        // bus.
        return true;
    }

    @Override
    public void onInit(Bundle parameters) {

    }


}
