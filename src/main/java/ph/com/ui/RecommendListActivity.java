package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import ph.com.ixtero.task.wemedia.RecommendListTask;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewLoadMoreHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecycleViewScrollHelper;
import ph.com.zalrefen.pulltorecyclerrefrsh.RecyclerAdapterWithHF;
import ph.com.zalrefen.pulltorefresh.RefreshListener;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

/**
 * Recommended users of one category (extras "categoryId" and "categoryName"), paged by the uid of
 * the last row (RecommendCategory/user_list). Each row opens the user's profile or toggles
 * following them.
 */
public class RecommendListActivity extends BaseActivity implements WeMediaSelectContactsAdapter.OnItemClick {

    private RecyclerView mRecyclerView;
    private RefreshRecyclerLayout mRefreshRecyclerLayout;
    private WeMediaSelectContactsAdapter mAdapter;
    private List<ContactEntity> mList = new ArrayList<>();
    private RecycleViewLoadMoreHelper mRecycleViewLoadMoreHelper;
    private String mCategoryId;
    private String mCategoryName;
    private String maxId = "";
    private boolean isLoading = false;
    private ContactEntity mContactEntity;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_ts_user_list;
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public void onPreContentView() {
        super.onPreContentView();
        mCategoryId = getIntent().getStringExtra("categoryId");
        mCategoryName = getIntent().getStringExtra("categoryName");
    }

    @Override
    public void initView() {
        mRecyclerView = getViewById(R.id.recyclerView);
        mRefreshRecyclerLayout = getViewById(R.id.refreshlayout_snipster_follow);
        View back = getViewById(R.id.text_wemedia_contact_back);
        back.setOnClickListener(v -> finish());
        if (!TextUtils.isEmpty(mCategoryName) && back.getParent() instanceof ViewGroup) {
            TextView titleTV = new TextView(this);
            titleTV.setText(mCategoryName);
            titleTV.setTextColor(0xFF292929);
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            ((ViewGroup) back.getParent()).addView(titleTV, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        mAdapter = new WeMediaSelectContactsAdapter(mList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(new RecyclerAdapterWithHF(mAdapter));
        mAdapter.setContactsClick(this);

        mRefreshRecyclerLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadUsers(true);
            }

            @Override
            public void onLoadMore() {
            }
        });
        mRecycleViewLoadMoreHelper = new RecycleViewLoadMoreHelper(mRecyclerView, mContext);
        mRecycleViewLoadMoreHelper.setOnScrollBottomListener(() -> loadUsers(false));
        mRecycleViewLoadMoreHelper.setNoMoreStories(getString(R.string.data_no_more));
        mRecycleViewLoadMoreHelper.enableLoadMore(true, false);
        mRefreshRecyclerLayout.setRefreshing(true);
        mRefreshRecyclerLayout.setRefreshingText(getString(R.string.refreshing));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        loadUsers(true);
    }

    /**
     * A refresh starts again from the top; a load-more asks for the users after the last row.
     */
    private void loadUsers(final boolean isRefresh) {
        if (isLoading) return;
        isLoading = true;
        if (isRefresh) {
            maxId = "";
        } else {
            mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_LOADING);
            if (!mList.isEmpty()) {
                maxId = mList.get(mList.size() - 1).getUid();
            }
        }
        RecommendListTask task = new RecommendListTask(mContext, maxId, mCategoryId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                isLoading = false;
                if (isFinishing()) return;
                mRefreshRecyclerLayout.setRefreshing(false);
                mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_IDLE);
                try {
                    SearchContactFeed feed = new Gson().fromJson(response, SearchContactFeed.class);
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    List<ContactEntity> data = feed.getData();
                    if (data == null || data.isEmpty()) {
                        mRecycleViewLoadMoreHelper.setPullUpLoading(isRefresh && mList.isEmpty()
                                ? RecycleViewLoadMoreHelper.STATE_EMPTY : RecycleViewLoadMoreHelper.STATE_NO_MORE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.setData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                isLoading = false;
                if (isFinishing()) return;
                mRefreshRecyclerLayout.setRefreshing(false);
                mRecycleViewLoadMoreHelper.setPullUpLoading(RecycleViewLoadMoreHelper.STATE_FAIL);
            }
        });
        task.execute();
    }

    @Override
    public void clickItem(ContactEntity contactEntity) {
        Intent intent = new Intent(this, WeMediaPersonCenterActivity.class);
        intent.putExtra("uName", contactEntity.getUname());
        intent.putExtra("uId", contactEntity.getUid());
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void clickFollow(ContactEntity contactEntity, TextView textView) {
        // Kept so that EVENT_SIGN_IN_FOLLOW can follow this user once the login has finished.
        mContactEntity = contactEntity;
        if (needLogin(getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW)) {
            return;
        }
        final int followType;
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
        SquareTasks.getInstance(getApplicationContext()).followUserTask(contactEntity.getUid() + "", followType, new SquareTasks.OnTaskCallBack() {
            @Override
            public void success() {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, contactEntity.getUid(), 1));
            }

            @Override
            public void success(Object o) {
            }

            @Override
            public void fail(String error_message) {
                // The row goes back to the state it had before the tap.
                contactEntity.getFollow_state().setFollowing(followType == 1 ? 0 : 1);
                mAdapter.notifyDataSetChanged();
                ToastUtil.showShort(error_message);
            }
        });
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {
        switch (event.getEventId()) {
            case EventIds.EVENT_BIND_MOBILE:
                BindPhoneEntity bindPhoneEntity = (BindPhoneEntity) event.getEventObj();
                BindMobileUtils.getInstance().showBindPhoneDialog(this, bindPhoneEntity);
                break;
            case EventIds.EVENT_INTENT_RECEIVE_REWARD:
                showCoinTipsDialog((String) event.getEventObj());
                break;
            case EventIds.EVENT_SIGN_IN_FOLLOW:
                if (mContactEntity != null && AppUtils.isForeground(mContext, RecommendListActivity.class.getName())) {
                    final ContactEntity entity = mContactEntity;
                    SquareTasks.getInstance(getApplicationContext()).followUserTask(entity.getUid() + "", 1, new SquareTasks.OnTaskCallBack() {
                        @Override
                        public void success() {
                            entity.getFollow_state().setFollowing(1);
                            mAdapter.notifyDataSetChanged();
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, entity.getUid(), 1));
                        }

                        @Override
                        public void success(Object o) {
                        }

                        @Override
                        public void fail(String error_message) {
                            ToastUtil.showShort(error_message);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        SystemBarHelper.tintStatusBarHalf(this, DisplayUtils.getColor(R.color.white_little));
    }

    @Override
    public void onDestroy() {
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
