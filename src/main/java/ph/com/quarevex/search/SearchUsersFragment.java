/*
 * Shows a searchable list of user contacts. A keyword from the arguments or from setSearchKeyWords
 * starts a GetTsPcUserListTask, whose JSON reply is parsed with Gson into a SearchContactFeed and
 * handed to a WeMediaSelectContactsAdapter. Pull-to-refresh reloads with an empty maxId, while
 * scrolling to the bottom reloads with maxId set to the uid of the last listed contact. A reply
 * sets the NetworkStateView to content, empty or error and logs a searched event. Tapping follow
 * on a row calls SquareTasks; when sign-in is needed, the row is kept in mCurrentContactEntity and
 * followed once the sign-in event arrives on the Otto bus.
 */
package ph.com.quarevex.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.WeMediaSelectContactsAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.wemedia.ContactEntity;
import ph.com.landerix.wemedia.feed.SearchContactFeed;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.longmedia.GetTsPcUserListTask;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.ui.SearchActivityV2;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class SearchUsersFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Paging cursor sent with each task: empty for a new search or a refresh, otherwise the uid of
     * the last contact in mList as set by getMaxId.
     */
    private String maxId;
    @BindView(R.id.info_stateview)
    NetworkStateView networkStateView;
    @BindView(R.id.emptyTv)
    TextView emptyTv;
    @BindView(R.id.emptyIv)
    ImageView emptyIv;
    /**
     * Backing list given to the adapter's constructor; getMaxId reads its last element to build
     * the cursor for the next page.
     */
    private List<ContactEntity> mList = new ArrayList<>();
    /**
     * Reset to 1 by every new search and every refresh, and sent unchanged with each task.
     */
    private int mCurrentPage = 1;
    RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    @BindView(R.id.refreshlayout)
    RefreshRecyclerLayout mRefreshRecyclerLayout;
    public WeMediaSelectContactsAdapter mAdapter;
    private String key;
    /**
     * Read from the arguments; the value 1 makes initView start a search at once.
     */
    private int type;
    /**
     * Row whose follow button was tapped last; onMainEvent follows this row after sign-in.
     */
    private ContactEntity mCurrentContactEntity;
    /**
     * 1 to follow and 2 to unfollow, chosen in clickFollow from the row's following flag.
     */
    private int followType;

    /**
     * Builds a new helper bound to the recycler view; initView calls it once.
     */
    private RecycleViewLoadMoreHelper getLoadMoreHelper() {
        return new RecycleViewLoadMoreHelper(mRecyclerView, mContext);
    }

    /**
     * Starts a new search from the first page. A blank or whitespace-only key is ignored, so the
     * previous results stay. Otherwise the state view goes back to content, the spinner is shown
     * and a refresh load runs, which clears the adapter when its reply arrives.
     */
    public void setSearchKeyWords(String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) return;
        if (networkStateView != null) {
            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
        }
        this.key = key;
        maxId = "";
        mCurrentPage = 1;
        setRefresh();
        loadLongMediaContact(true);
    }

    /**
     * Shows the spinner with the searching text only when no refresh is already running, so
     * repeated calls do not restart it.
     */
    public void setRefresh() {
        if (mRefreshRecyclerLayout != null && !mRefreshRecyclerLayout.isRefreshing()) {
            mRefreshRecyclerLayout.setRefreshing(true);
            mRefreshRecyclerLayout.setRefreshingText(getString(R.string.text_searching));
        }
    }

    /**
     * Besides hiding the spinner, this also turns pull-to-refresh off, and it does both only when
     * a refresh was running.
     */
    public void stopRefresh() {
        if (mRefreshRecyclerLayout != null && mRefreshRecyclerLayout.isRefreshing()) {
            mRefreshRecyclerLayout.setRefreshing(false);
            mRefreshRecyclerLayout.setRefreshEnable(false);
        }
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            key = getArguments().getString("keyWords");
            type = getArguments().getInt("type");//1: search right away with the given key
        }
        initRecyclerView();

        // A pull-down resets the cursor and reloads; with no key it resets the cursor and loads
        // nothing.
        mRefreshRecyclerLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                maxId = "";
                mCurrentPage = 1;
                if (TextUtils.isEmpty(key)) return;
                loadLongMediaContact(true);
            }

            @Override
            public void onLoadMore() {
            }
        });
        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        // Reaching the bottom loads with isRefresh false, so the adapter is not cleared first and
        // maxId is taken from the last listed uid.
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> loadLongMediaContact(false));
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);
        setRefresh();
        if (type == 1 && !TextUtils.isEmpty(key) && TextUtils.isEmpty(key.trim()) == false) {
            setSearchKeyWords(key);
        }
    }

    //注册otto
    @Override
    protected boolean isEventBusOn() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_searchuser;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
    }

    /**
     * Stores the keyword and type under the argument keys that initView reads back; type 1 starts
     * the search immediately.
     */
    public static SearchUsersFragment newInstance(String keyWords, int type) {
        SearchUsersFragment fragment = new SearchUsersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWords", keyWords);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initRecyclerView() {
        // The adapter gets mList, the same list that getMaxId reads.
        mAdapter = new WeMediaSelectContactsAdapter(mList, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.showRecommendenedText(false);
        mAdapter.setContactsClick(new WeMediaSelectContactsAdapter.OnItemClick() {
            @Override
            public void clickItem(ContactEntity entity) {
                // Opens the person center with the contact's name and uid as extras, then applies
                // a slide transition if the fragment is still attached.
                Intent intent = new Intent(getActivity(), WeMediaPersonCenterActivity.class);
                intent.putExtra("uName", entity.getUname());
                intent.putExtra("uId", entity.getUid());
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity()
                            .overridePendingTransition(R.anim.base_slide_right_in,
                                    R.anim.base_slide_remain);
                }
            }

            @Override
            public void clickFollow(ContactEntity contactEntity, TextView mTextFollow) {
                mCurrentContactEntity=contactEntity;
                // If needLogin returns true, nothing is sent here. The entity saved above is
                // followed with type 1 when EVENT_SIGN_IN_FOLLOW reaches onMainEvent.
                if (needLogin(getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW))
                    return;
                // A following value of 0 means the user is not followed yet, so the tap follows
                // (1); any other value unfollows (2). Example: following 1 gives followType 2.
                if (contactEntity.getFollow_state().getFollowing() == 0)//need follow
                    followType = 1;
                else
                    followType = 2;
                if (!isAdded() || getActivity()==null)
                    return;
                if (!isAdded() || getActivity() == null) return;
                // The final local keeps the type chosen for this tap, even if a later tap changes
                // the field before the reply arrives.
                final int currentFollowType = followType;
                SquareTasks.getInstance(getActivity().getApplicationContext()).followUserTask(contactEntity.getUid() + "", followType, new SquareTasks.OnTaskCallBack() {
                    @Override
                    public void success(Object obj) {

                    }

                    @Override
                    public void success() {
                        // The row's flag and button are updated in place, without notifying the
                        // adapter.
                        if (currentFollowType == 1) {
                            contactEntity.getFollow_state().setFollowing(1);
                            mTextFollow.setBackgroundResource(R.drawable.bg_gray_round_8);
                            mTextFollow.setText("Following");
                        } else {
                            contactEntity.getFollow_state().setFollowing(0);
                            mTextFollow.setBackgroundResource(R.drawable.bg_blue_round_8);
                            mTextFollow.setText("Follow");
                        }
                        // EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE is posted with the uid and 1
                        // after both follow and unfollow.
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE,
                                contactEntity.getUid(),1));
                    }

                    @Override
                    public void fail(String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
            }
        });
    }

    /**
     * Returns the cursor for the next page. It is empty when there is no adapter yet, and it is
     * the stored maxId when the list is empty. Otherwise it is the uid of the last contact, which
     * is also stored in maxId. Example: with three contacts listed, the third contact's uid is
     * returned.
     */
    private String getMaxId() {
        if (mAdapter == null) {
            maxId = "";
        } else {
            int size = mList.size();
            if (size == 0) {
                return maxId;
            }
            maxId = mList.get(size - 1).getUid();
        }
        return maxId;
    }

    /**
     * Logs the standard searched event through the Facebook app events logger, with success sent
     * as 1 or 0, and writes the search text to the error log.
     */
    public void logSearchedEvent(String contentType, String contentId, String searchString, boolean success) {
        Bundle params = new Bundle();

        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString);
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);
        Log.e("endingocean", "logSearchedEvent---user----" + searchString);
    }


    /**
     * Fetches one page for the current key. A refresh keeps the maxId its caller reset to empty
     * and clears the adapter when the reply arrives. A load-more first computes maxId from the
     * list.
     */
    private void loadLongMediaContact(final boolean isRefresh) {
        if (!isRefresh) {
            maxId = getMaxId();
            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
        }
        GetTsPcUserListTask task = new GetTsPcUserListTask(mContext, key, mCurrentPage, maxId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // When the host activity is gone or finishing, this return still runs
                    // stopRefresh in finally but skips the state-view update and the logging
                    // below.
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                        mRefreshRecyclerLayout.setRefreshing(false);
                        // Parsing happens before clearing, so a malformed reply throws before the
                        // shown results are removed, and the catch only hides the spinner.
                        SearchContactFeed feed = new Gson().fromJson(response, SearchContactFeed.class);
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        // An empty page puts load-more into its empty state.
                        if (feed.getData().size() == 0) {
                            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_EMPTY);
                        }
                        mAdapter.setData(feed.getData());
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mRefreshRecyclerLayout.setRefreshing(false);
                } finally {
                    stopRefresh();
                }
                // Emptiness is judged on the adapter after the update. When there is no network,
                // the error state replaces the empty state and the retry button is wired.
                if (mAdapter.getData().size() == 0) {
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                        showNetworkErrorAndSetRetryRefresh();
                    }
                } else {
                    networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                }
                logSearchedEvent("user", "", key, true);
            }

            @Override
            public void onFail(String reason, int code) {
                try {
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        if (mRefreshRecyclerLayout != null) {
                            mRefreshRecyclerLayout.setRefreshing(false);
                        }
                        if (mAdapter.getData().size() <= 0) {
                            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                            // Brings the empty image in front of its sibling views so it shows
                            // over the list.
                            emptyIv.bringToFront();
                            if (!NetworkUtil.isNetworkAvailable(mContext)) {//网络不可用
                                networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                                showNetworkErrorAndSetRetryRefresh();
                            }
                        } else {
                            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                        }
                        stopRefresh();
                        logSearchedEvent("user", "", key, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }

    /**
     * The try block means a missing error view or retry lookup only prints a stack trace.
     */
    public void showNetworkErrorAndSetRetryRefresh() {
        try {
            // The retry button lives in the error view. Clicking it reruns the search with
            // the current key.
            View emptyView = networkStateView.getView(NetworkStateView.STATE_ERROR);
            final View viewRetry = emptyView.findViewById(R.id.tryRefresh);
            if (viewRetry != null) {
                viewRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setSearchKeyWords(key);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel eventModel) {
        // Only EVENT_SIGN_IN_FOLLOW is handled, and only while SearchActivityV2 is in the
        // foreground; every other event returns at once.
        if (eventModel.getEventId() == EventIds.EVENT_SIGN_IN_FOLLOW) {
            if (!AppUtils.isForeground(mContext, SearchActivityV2.class.getName())) {
                return;
            }
        } else {
            return;
        }
        // mCurrentContactEntity is the row tapped last, which is the one whose follow was held
        // back for sign-in.
        if (mCurrentContactEntity == null) return;
        if (!isAdded() || getActivity() == null) return;
        // Follows with type 1 whatever the row's flag is, then refreshes the whole list, because
        // the row's TextView is not at hand here.
        SquareTasks.getInstance(getActivity().getApplicationContext()).followUserTask(mCurrentContactEntity.getUid() + "", 1, new SquareTasks.OnTaskCallBack() {
            @Override
            public void success(Object obj) {

            }

            @Override
            public void success() {
                mCurrentContactEntity.getFollow_state().setFollowing(1);
                mAdapter.notifyDataSetChanged();
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE,
                        mCurrentContactEntity.getUid(),1));
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showShort(msg);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
