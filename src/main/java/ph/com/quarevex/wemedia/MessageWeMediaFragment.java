/*
 * Shows a paged list of notice entries fetched by GetMessageNoticeTask for the current page.
 * initView loads page 1 as STATE_REFRESH. Reaching the list bottom increments page and loads as
 * STATE_MORE, and pull-to-refresh resets page to 1. A successful response replaces the list on
 * refresh or appends to it on load-more, while loadFailed undoes the page increment and stops the
 * spinner. onDestroy detaches the load-more helper's scroll listener.
 */
package ph.com.quarevex.wemedia;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.WeMediaMessageWeMediaAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsUser;
import ph.com.landerix.wemedia.WeiBoExtendEntity;
import ph.com.landerix.wemedia.feed.WeMediaMessageWeiBoFeed;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.GetMessageNoticeTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewScrollHelper;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class MessageWeMediaFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshRecyclerLayout mRefreshLayout;

    private WeMediaMessageWeMediaAdapter mAdapter;
    private List<WeiBoExtendEntity> mEntityList = new ArrayList<>();
    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    private RecycleViewLoadMoreHelper getLoadMoreHelper(){
        return new RecycleViewLoadMoreHelper(mRecyclerView,getActivity());
    }
    String userId;

    /**
     * One-based page number sent to the task as a string; it is advanced before a load-more
     * request and stepped back by loadFailed when that request fails.
     */
    int page = 1;

    /**
     * Carried into the callback: STATE_REFRESH clears the list before adding results, while
     * STATE_MORE appends and updates the load-more footer.
     */
    private static final int STATE_REFRESH      = 0;
    private static final int STATE_MORE         = 1;

    public void setRefreshEnable(boolean enable){
        if(mRefreshLayout !=null){
            mRefreshLayout.setRefreshEnable(enable);
        }
    }

    @BindView(R.id.message_stateview)
    NetworkStateView networkStateView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wemedia_message_wemedia;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

        initRecyclerView();
        loadMessageList(STATE_REFRESH);
    }


    public static MessageWeMediaFragment newInstance() {
        MessageWeMediaFragment fragment=new MessageWeMediaFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void initRecyclerView() {
        // When no user is returned, userId keeps its earlier value (null at first), and the
        // adapter receives whatever value it holds at that point.
        NewsUser user = UserManager.getUser();//根据用户数据判断显示内容
        if (user != null) {
            userId = user.getUserNews().getUserId();
        }

        mRefreshLayout.setOnRefreshListener(this);
        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
        // A failed load makes loadFailed decrement page again, so a retry asks for the same page.
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> {
            showLoading();
            page++;
            loadMessageList(STATE_MORE);
        });
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);

        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
        mAdapter = new WeMediaMessageWeMediaAdapter(userId,mEntityList,getContext());
        LinearLayoutManager recLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(recLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * After a failed load: a load-more steps the page back and frees the footer, and the refresh
     * spinner stops.
     */
    private void loadFailed(int state) {
        if (state == STATE_MORE) {
            page--;
            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setTargetTranslationYWhenFinish(true);
        }
    }

    private void loadMessageList(int state) {

        // The page number is read when the task is built, so a later change to page does not alter
        // a request already under way.
        GetMessageNoticeTask getMessageNoticeTask = new GetMessageNoticeTask(mContext,page+"");
        getMessageNoticeTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    WeMediaMessageWeiBoFeed feed = gson.fromJson(json, WeMediaMessageWeiBoFeed.class);
                    if (feed.getError() == 0 && feed.getData() != null) {
                        // The empty state appears only when nothing would be visible: an empty
                        // refresh, or an empty load-more with no items held. With 20 items shown,
                        // an empty page 2 keeps STATE_CONTENT and sets the footer to
                        // STATE_NO_MORE.
                        if (feed.getData().size() == 0 && (state == STATE_REFRESH || mEntityList.isEmpty())) {
                            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                        } else {
                            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                        }
                        // On refresh the old items are dropped before the new ones are added, so
                        // the list then holds page 1 only.
                        if (state == STATE_REFRESH) {
                            mEntityList.clear();
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                                mRefreshLayout.setTargetTranslationYWhenFinish(true);
                            }
                        }
                        mEntityList.addAll(feed.getData());

                        if (state == STATE_MORE) {
                            // An empty extra page sets load-more STATE_NO_MORE, otherwise
                            // STATE_IDLE.
                            if (feed.getData() == null || feed.getData().size() == 0) {
                                mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_NO_MORE);
                            } else {
                                mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A non-zero error code or missing data counts as a failure, so after the
                        // toast loadFailed rolls back a load-more page.
                        ToastUtil.showShort(feed.getError());
                        loadFailed(state);
                    }

                } catch (Exception e) {
                    // A parse failure or a null feed lands here and is treated like a request
                    // failure.
                    e.printStackTrace();//网络请求  需要捕获
                    loadFailed(state);
                }
            }

            @Override
            public void onFail(String error, int code) {
                loadFailed(state);
            }
        });
        getMessageNoticeTask.execute();
    }

    @Override
    public void onRefresh() {
        // Resetting page first makes the refresh request page 1 however far load-more had gone.
        page = 1;
        loadMessageList(STATE_REFRESH);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        // Detaches the scroll helper from the RecyclerView and drops the helper, so scrolling no
        // longer drives the bottom-reached listener.
        if (mRecycleViewLoadMoreHelper != null) {
            RecycleViewScrollHelper scrollHelper = mRecycleViewLoadMoreHelper.getScrollHelper();
            if (scrollHelper != null) {
                scrollHelper.unAttachToRecycleView();
            }
            mRecycleViewLoadMoreHelper = null;
        }
        super.onDestroy();
    }
}
