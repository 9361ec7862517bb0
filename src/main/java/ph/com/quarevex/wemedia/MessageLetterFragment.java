/*
 * Shows a list of message entries fetched by GetWeMediaMessageListTask and keeps it fresh by
 * polling. initMessageList reads the polling interval from ConfigUtil and runs the task. On a
 * successful parse it swaps the adapter's data, sets the NetworkStateView state and posts
 * MSG_POLL_MESSAGES, whose handler calls initMessageList again after the delay. Pull-to-refresh
 * enters the same method, and onDestroyView removes the pending message. Tapping a row clears its
 * new-message flag and opens WeMediaChatActivity for that entry's uid.
 */
package ph.com.quarevex.wemedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.WeMediaMessageLetterAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.wemedia.WeMediaMessageEntity;
import ph.com.landerix.wemedia.feed.WeMediaMessageListFeed;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.GetWeMediaMessageListTask;
import ph.com.calnovik.R;
import ph.com.ui.WeMediaChatActivity;
import ph.com.beldelix.ConfigUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class MessageLetterFragment extends BaseFragment implements WeMediaMessageLetterAdapter.OnItemClick, RefreshListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshRecyclerLayout mRefreshLayout;

    private WeMediaMessageLetterAdapter mAdapter;
    private List<WeMediaMessageEntity> messageEntityList = new ArrayList<>();
    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    private RecycleViewLoadMoreHelper getLoadMoreHelper(){
        return new RecycleViewLoadMoreHelper(mRecyclerView,getActivity());
    }
    /**
     * Polling delay in milliseconds; initMessageList recomputes it from the config on every call,
     * so the initial 10 000 only stands until the first load.
     */
    private int refreshTime = 10 * 1000;

    @BindView(R.id.message_stateview)
    NetworkStateView networkStateView;

    /**
     * What-code of the only message the handler acts on; onSuccess removes any pending copy before
     * posting, so at most one poll waits at a time.
     */
    public static final int MSG_POLL_MESSAGES = 180092930;
    /**
     * Runs on the looper of the thread that creates the fragment. Each MSG_POLL_MESSAGES message
     * reloads the list, and only a successful load posts the next one, so a failure or exception
     * ends polling until onRefresh runs.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_POLL_MESSAGES) {
                initMessageList();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wemedia_message_letter;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

    /**
     * Builds the adapter and list first, then registers this fragment for pull-to-refresh so that
     * onRefresh reaches initMessageList, and shows the spinner with its text.
     */
    @Override
    public void initView() {
        initRecyclerView();

        mRefreshLayout.setOnRefreshListener(this);

        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
            mRefreshLayout.setRefreshingText(getString(R.string.refreshing));
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Zeroes the entry's new-message flag in memory and redraws the whole list before opening the
     * chat screen, passing the entry's uid under the "userId" extra. The slide animation is
     * overridden only while the fragment still has an activity.
     */
    @Override
    public void clickItem(WeMediaMessageEntity entity) {
        entity.setMsg_new(0);
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), WeMediaChatActivity.class);
        intent.putExtra("userId",entity.getUid());
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
        }

    }


    /**
     * Binds the adapter to messageEntityList and sets a vertical LinearLayoutManager; mAdapter
     * must exist before showEditList, selectAll or clearSelectAll are called.
     */
    public void initRecyclerView(){
        mAdapter = new WeMediaMessageLetterAdapter(messageEntityList,getContext());
        LinearLayoutManager recLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(recLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClick(this);

        mRecycleViewLoadMoreHelper = getLoadMoreHelper();
    }

    public static MessageLetterFragment newInstance() {
        MessageLetterFragment fragment=new MessageLetterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * refreshTime is parsed afresh on each call, so the multiply by 1000 below never compounds
     * across polls.
     */
    private void initMessageList(){
        try {
            // A missing or non-numeric value goes to the catch, which sets 10, so the conversion
            // below gives 10 000 ms; a config of "30" gives 30 000 ms, and "0" also falls back to
            // 10 000 ms.
            refreshTime = Integer.parseInt(ConfigUtil.getString("app_list_polling_time"));
        } catch(Exception e) {
            e.printStackTrace();
            refreshTime = 10;
        }

        // the configured polling time is in seconds
        if (refreshTime == 0) {
            refreshTime = 10*1000;
        } else {
            refreshTime *= 1000;
        }

        GetWeMediaMessageListTask mGetProcessTask = new GetWeMediaMessageListTask(mContext);

        mGetProcessTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                if (networkStateView == null) return; // view destroyed: no UI, no re-poll
                try {
                    Gson gson = new Gson();
                    WeMediaMessageListFeed messageListFeed = gson.fromJson(json, WeMediaMessageListFeed.class);
                    if (messageListFeed.getData() != null) {
                        // The field is replaced by the feed's list rather than filled, and the
                        // adapter is emptied and handed that list; when getData() is null, the
                        // shown list and state view stay as they were, but the next poll is still
                        // scheduled.
                        messageEntityList = messageListFeed.getData();
                        mAdapter.clearList();
                        mAdapter.setmList(messageEntityList);
                    }

                    if (messageListFeed.getData() != null) {
                        if (messageListFeed.getData().size() == 0) {
                            // An empty list shows STATE_EMPTY, the same state used for failures;
                            // a non-empty one shows STATE_CONTENT.
                            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                        } else {
                            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
                        }
                    }

                    // keep a single polling chain, even after manual refreshes
                    handler.removeMessages(MSG_POLL_MESSAGES);
                    handler.sendEmptyMessageDelayed(MSG_POLL_MESSAGES, refreshTime);

                    // An exception before the reschedule skips both the next poll and this block,
                    // so the catch has to stop the spinner itself.
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                        mRefreshLayout.setTargetTranslationYWhenFinish(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();//网络请求  需要捕获
                    networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                        mRefreshLayout.setTargetTranslationYWhenFinish(true);
                    }
                }
            }

            @Override
            public void onFail(String error, int code) {
                // After unbind has nulled the view fields, the callback does nothing; otherwise it
                // shows STATE_EMPTY and stops the spinner without posting another poll.
                if (networkStateView == null) return;
                networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                    mRefreshLayout.setTargetTranslationYWhenFinish(true);
                }
            }
        });


        mGetProcessTask.execute();
    }

    public void showEditList(boolean show){
        mAdapter.setEditModel(show);
    }

    public void selectAll(){
        mAdapter.selectAll();
    }

    public void clearSelectAll(){
        mAdapter.clearSelectAll();
    }

    @Override
    public void onDestroyView() {
        // Drops the pending poll so the handler cannot start a request for a destroyed view; a
        // request already in flight meets the null checks in the callbacks.
        handler.removeMessages(MSG_POLL_MESSAGES);
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        initMessageList();
    }

}
