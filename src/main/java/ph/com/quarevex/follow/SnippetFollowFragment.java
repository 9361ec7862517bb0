/*
 * Shows a paged list of news entities from followed accounts in a pull-to-refresh ListView, and
 * switches a NetworkStateView between its content, empty and error states. Pull-to-refresh, the
 * retry buttons and several bus events lead into loadFollowWeiBoList. It runs
 * GetFriendsArticleTask with the maxId cursor, and its callback rebuilds or extends the adapter
 * through initRecyclerView and then sets the load-more mode. onLoadMore pages on from the tnid of
 * the last fetched entity, and clickItem opens one of three detail screens depending on the
 * entity. maxId, mDatas and mAdapter are shared by these paths; the view fields may be null after
 * unbind, which is why most callbacks check them.
 */
package ph.com.quarevex.follow;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.BaseNewsListAdapterV2;
import ph.com.rallazo.NewsFragmentAdapterV2;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsUser;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.longmedia.GetFriendsArticleTask;
import ph.com.calnovik.R;
import ph.com.briderix.imgpreview.MultiPicDetailActivity;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.NetworkUtil;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;
import ph.com.zalrefen.pulltorefresh.RefreshListener;

public class SnippetFollowFragment extends BaseFragment implements SnippetFollowAdapter.FollowItemClickListener, RefreshListener {
  @BindView(R.id.squareRecycleView)
  ListView mListView;

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override protected void initLoadingView() {
    setAddLoadingView(true);
  }

  /**
   * Implemented by the host that embeds this fragment and set through setSquareFollowInterFace;
   * the explore button forwards to clickExplore.
   */
  public interface SquareFollowInterFace {
    void show(boolean isshow);
    void clickExplore();
  }

  @BindView(R.id.net_tips)
  LinearLayout mTopTipsView;

  @BindView(R.id.net_tip_tv)
  TextView mTopTipsTextView;

  @BindView(R.id.btn_explore)
  Button mExplore;

  /**
   * Paging cursor sent to GetFriendsArticleTask: empty asks for the first page, otherwise it holds
   * the tnid of the last entity of the previous page.
   */
  private String maxId = "";
  private String userId;
  public static final String LONG_MEDIA_ALBUM = "album";
  public static final String LONG_MEDIA_VIDEO = "video";
  /**
   * Load modes for initRecyclerView and loadFollowWeiBoList: STATE_REFRESH replaces the adapter's
   * rows and STATE_MORE appends to them.
   */
  private static final int STATE_REFRESH = 0;
  private static final int STATE_MORE = 1;

  @BindView(R.id.refreshlayout_snipster_follow)
  RefreshLayout mRefreshLayout;

  @BindView(R.id.view_refresh_loading_footer)
  RelativeLayout view_refresh_loading_footer;

  @BindView(R.id.message_stateview)
  NetworkStateView networkStateView;

  protected BaseNewsListAdapterV2 mAdapter;
  /**
   * Holds only the page the server returned most recently; the adapter keeps the accumulated rows.
   */
  private List<NewsEntity> mDatas = new ArrayList<>();

  @Override
  public int getLayoutId() {
    return R.layout.fragment_wemedia_follow;
  }

  @Override
  protected boolean isEventBusOn() {
    return true;
  }

  @Override
  public void onInit(Bundle bundle) {

  }

  private SquareFollowInterFace squareFollowInterFace;

  public void setSquareFollowInterFace(SquareFollowInterFace squareFollowInterFace) {
    this.squareFollowInterFace = squareFollowInterFace;
  }

  /**
   * userId is read before the base onCreate runs and stays null when nobody is signed in.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    NewsUser user = UserManager.getUser();
    if (user != null) {
      userId = user.getUserNews().getUserId();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    // On the first call this only creates the adapter; mDatas is still empty here, so the list
    // starts blank.
    initRecyclerView(STATE_REFRESH);
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setLoadingText(getString(R.string.loading));
    mRefreshLayout.setRefreshingText(this.getString(R.string.refreshing));
    mRefreshLayout.setRefreshing(true);
    try {
      // The retry button on the error view reloads the first page and, when a user is signed in,
      // posts a contact reload with an empty payload; a failure to find the error view is printed
      // rather than stopping initView.
      View retryView = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
      if (retryView != null) {
        retryView.setOnClickListener(view -> {
          onRefresh();
          if (UserManager.getUser() != null) {
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_SNIPPETX_RELOAD_CONTACT, ""));
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // After the first layout, load-more is turned off if all rows fit on screen.
    monitorListViewHeight(false);
  }

  /**
   * With an adapter already present, STATE_REFRESH clears it before adding mDatas and STATE_MORE
   * adds mDatas after the current rows; for example, 10 rows plus a 10-entity page gives 20. The
   * first call creates the adapter and attaches it to the list.
   */
  public void initRecyclerView(int state) {
    if (mAdapter != null) {
      if (state == STATE_REFRESH) {
        mAdapter.removeAll();
      }
      mAdapter.addAll(mDatas);
    } else {
      List<NewsEntity> mRecommendTags = new ArrayList<>();
      mRecommendTags.addAll(mDatas);
      mAdapter = new NewsFragmentAdapterV2(this, mContext, null, null, false);
      mListView.setAdapter(mAdapter);
    }
  }

  @OnClick(R.id.btn_explore) void clickExplore() {
    if (squareFollowInterFace != null) {
      squareFollowInterFace.clickExplore();
    }
  }

  /**
   * Routes by entity: newsType "postalbum" opens the picture viewer at image 0, source_type "2"
   * opens the article screen for a result, and anything else opens the media detail screen. Both
   * non-album routes pass the entity under CacheNewsEntity and slide the new screen in from the
   * right.
   */
  @Override public void clickItem(NewsEntity entity) {
    String sourceType = entity.getSource_type();
    if (entity.getNewsType() != null && entity.getNewsType().equals("postalbum")) {

      ArrayList<String> imager_url = new ArrayList<String>();
      ArrayList<String> imageDescList = new ArrayList<>();
      // The source and description lists are filled in step, so index i of each refers to the same
      // photo; an entity with no photo list sends two empty lists.
      if (entity.getPhoto_url() != null) {
        for (int i = 0; i < entity.getPhoto_url().size(); i++) {
          imager_url.add("" + entity.getPhoto_url().get(i).getSrc());
          imageDescList.add("" + entity.getPhoto_url().get(i).getDesc());
        }
      }
      Intent intent = new Intent(mContext, MultiPicDetailActivity.class);

      intent.putExtra("imagelist_url", imager_url);
      intent.putExtra("imagedesc_list", imageDescList);
      intent.putExtra("image_position", 0);
      intent.putExtra("weiboentity", "");
      intent.putExtra("nid", entity.getNid());
      mContext.startActivity(intent);
    } else if ("2".equals(sourceType)) {
      Intent intent = new Intent(getActivity(), BaseArticleContent.class);
      intent.putExtra(BaseArticleContent.NID, entity.getNid());
      intent.putExtra("NewsListPosition", 0);
      intent.putExtra("CacheNewsEntity", entity);
      // Request code 0; onActivityResult ignores whatever comes back.
      startActivityForResult(intent, 0);
      if (getActivity() != null) {
        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
      }
    } else {
      Intent intent = new Intent(getActivity(), WeMediaDetailActivity.class);
      intent.putExtra("nid", entity.getNid());
      intent.putExtra("weiBoEntity", "");
      intent.putExtra("fromHome", true);
      intent.putExtra("CacheNewsEntity", entity);
      startActivity(intent);
      if (getActivity() != null) {
        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
      }
    }
  }

  /**
   * Derives the paging cursor. With no adapter it resets to empty, and an empty mDatas leaves the
   * previous cursor unchanged. Otherwise the cursor becomes the tnid of the last entity in mDatas:
   * if the last page ended with tnid T, the next STATE_MORE request is sent with T.
   */
  private String getLastId() {
    if (mAdapter == null) {
      maxId = "";
      return maxId;
    }
    int size = mDatas.size();
    if (size == 0) {
      return maxId;
    }
    maxId = mDatas.get(size - 1).getTnid();
    return maxId;
  }

  /**
   * STATE_MORE takes the cursor from the last page, while STATE_REFRESH clears it so the first
   * page is fetched.
   */
  private void loadFollowWeiBoList(final int state) {
    if (state == STATE_MORE) {
      getLastId();
    } else {
      maxId = "";
    }
    GetFriendsArticleTask task = new GetFriendsArticleTask(mContext, maxId);
    task.execute(new INetworkTask.ResponseListener<NewsEntity>() {
      // Both branches replace mDatas with the response before initRecyclerView reads it; a refresh
      // also stops the pull spinner, and a more-load stops the footer loader.
      @Override public void onSuccess(List<NewsEntity> response, int total) {
        try {
          if (state == STATE_REFRESH) {
            mDatas = new ArrayList<>();
            mDatas.addAll(response);
            initRecyclerView(STATE_REFRESH);
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
              mRefreshLayout.setRefreshing(false);
            }
            hideLoading();
          } else {
            mRefreshLayout.setLoading(false);
            mDatas = new ArrayList<>();
            mDatas.addAll(response);
            hideLoading();
            initRecyclerView(STATE_MORE);
          }
          // An empty page ends paging and shows the no-more-stories footer. A non-empty page sets
          // automatic load-more on Wi-Fi and tap-to-load otherwise, then rechecks whether the rows
          // fill the screen.
          if (response.size() <= 0) {
            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
            showListViewBottomClick();
          } else {
            if (NetworkUtil.isWifi(mContext)) {
              mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
            } else {
              mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
            }
            monitorListViewHeight(false);
          }
        } catch (Exception e) {
          // Any exception in the try block lands here: the footer is shown, an empty adapter gets
          // the empty state, and a running refresh is stopped.
          if (view_refresh_loading_footer != null) {
            view_refresh_loading_footer.setVisibility(View.VISIBLE);
          }
          if (mAdapter.getAll().size() == 0 && networkStateView != null) {
            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
          }
          e.printStackTrace();
          if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setTargetTranslationYWhenFinish(true);
          }
        }
        // This runs after success or failure alike. The state view shows the empty state when the
        // adapter is empty and the content otherwise. Being offline overrides it to the error state
        // when the adapter is empty.
        if (mAdapter != null && mAdapter.getAll().size() == 0) {
          if (networkStateView != null) {
            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
          }
        } else {
          if (networkStateView != null) {
            networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
          }
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          if (mAdapter != null && mAdapter.getAll().size() == 0) {
            if (networkStateView != null) {
              networkStateView.setViewState(NetworkStateView.STATE_ERROR);
            }
          }
          showNetWorkTips();
        }
      }

      // Stops whichever indicator the request started, then picks a state. Signed out gives the
      // empty state and returns early. Offline gives the error state for an empty list plus the
      // tip, and otherwise an empty list gets the error view in its busy form. When rows are
      // already shown, the base loading layout reports the error and the rows stay.
      @Override public void onFailed(String message, int errorCode) {
        if (state == STATE_MORE && mRefreshLayout != null) {
          mRefreshLayout.setLoading(false);
        } else if (mRefreshLayout != null) {
          mRefreshLayout.setRefreshing(false);
        }
        if (view_refresh_loading_footer != null) {
          view_refresh_loading_footer.setVisibility(View.VISIBLE);
        }
        // Catches a refresh spinner still running after a failed STATE_MORE request, which the
        // branch above leaves alone.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
          mRefreshLayout.setRefreshing(false);
        }
        if (UserManager.getUser() == null) {
          if (networkStateView != null) {
            networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
          }
          return;
        } else if (!NetworkUtil.isNetworkAvailable(mContext)) {
          if (mAdapter != null && mAdapter.getAll().size() == 0) {
            if (networkStateView != null) {
              networkStateView.setViewState(NetworkStateView.STATE_ERROR);
            }
          }
          showNetWorkTips();
        } else {
          if (mAdapter != null && mAdapter.getAll().size() == 0) {
            if (networkStateView != null) {
              networkStateView.setViewState(NetworkStateView.STATE_ERROR);
            }
            showNetWorkBusy(true);
          }
        }
        if (mAdapter != null && mAdapter.getAll().size() > 0) {
          if (mLoadingLayout != null) {
            mLoadingLayout.loadDataError();
          }
        }
      }
    });
  }

  /**
   * Puts the refresh layout into info mode and adds a footer whose title reads no_more_stories;
   * onSuccess calls this whenever a page comes back empty.
   */
  private void showListViewBottomClick() {
    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.info);

    View view = View.inflate(mContext, R.layout.layout_newsfragment_footerinfo, null);
    mRefreshLayout.addFooterInfoView(view);
    TextView no_more_stories = (TextView) view.findViewById(R.id.newsfragment_lv_footer_title);
    no_more_stories.setText(R.string.no_more_stories);
  }

  /**
   * isBusy true shows the net_busy part of the error view and hides liner_net_error, and false
   * does the reverse; tryRefresh1, if present, reloads through onRefresh.
   */
  private void showNetWorkBusy(boolean isBusy) {
    if (networkStateView != null) {
      networkStateView.setViewState(NetworkStateView.STATE_ERROR);
      View net_busy = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.net_busy);
      View liner_net_error = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.liner_net_error);
      View btn_relaod = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh1);
      if (isBusy) {
        net_busy.setVisibility(View.VISIBLE);
        liner_net_error.setVisibility(View.GONE);
      } else {
        net_busy.setVisibility(View.GONE);
        liner_net_error.setVisibility(View.VISIBLE);
      }
      if (btn_relaod != null) {
        btn_relaod.setOnClickListener(view -> onRefresh());
      }
    }
  }

  /**
   * Signed out: nothing loads, and the state becomes empty, or error with the tip when offline.
   * Signed in: reloads the first page and posts EVENT_SNIPPETX_RELOAD_CONTACT with "refresh".
   * networkStateView may have been cleared by unbind, so it is fetched again here.
   */
  @Override public void onRefresh() {
    try {
      if (UserManager.getUser() == null) {
        if (networkStateView == null) {
          networkStateView = (NetworkStateView) getViewById(R.id.message_stateview);
        }
        networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
        if (mRefreshLayout != null) {
          mRefreshLayout.setRefreshing(false);
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          networkStateView.setViewState(NetworkStateView.STATE_ERROR);
          showNetWorkTips();
        }
      } else {
        if (networkStateView == null) {
          networkStateView = (NetworkStateView) getViewById(R.id.message_stateview);
        }
        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
          mRefreshLayout.setRefreshing(true);
        }
        loadFollowWeiBoList(STATE_REFRESH);
        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_SNIPPETX_RELOAD_CONTACT, "refresh"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Pages on from the cursor that getLastId derives from the last page.
   */
  @Override public void onLoadMore() {
    loadFollowWeiBoList(STATE_MORE);
  }

  /**
   * Otto delivers bus events here, and events with other ids are ignored.
   */
  @Subscribe
  @Override public void onMainEvent(EventModel event) {
    switch (event.getEventId()) {
      // loadFollowWeiBoList also clears maxId for STATE_REFRESH, so each of these cases fetches
      // the first page.
      case EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW:
        maxId = "";
        loadFollowWeiBoList(STATE_REFRESH);
        break;
      case EventIds.EVENT_NEWS_LOGIN_STATE:// "LOGINOUT" means the user logged out
        maxId = "";
        // This event must carry a String; any other object type throws ClassCastException here.
        if (((String) event.getEventObj()).equals("LOGINOUT")) {
          mAdapter.removeAll();
          networkStateView.setViewState(NetworkStateView.STATE_EMPTY);
        } else {
          networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
          loadFollowWeiBoList(STATE_REFRESH);
        }
        break;
      case EventIds.EVENT_WEMEDIA_PUBLISH:
        maxId = "";
        loadFollowWeiBoList(STATE_REFRESH);
        break;
      case EventIds.EVENT_TO_FOLLOWING:
        loadFollowWeiBoList(STATE_REFRESH);
        break;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  public void showNetWorkTips() {
    showNetWorkTips(R.string.network_error_pls_try, 2000);
  }

  /**
   * Does nothing before a context exists or while online. When offline it stops the spinner and
   * slides the tip bar down by listview_toptip_height over 300 ms. After delay ms (2000 by
   * default) it slides the bar back over 200 ms. The Handler posts to the looper of the calling
   * thread.
   */
  public void showNetWorkTips(int resId, long delay) {
    if (mContext == null) {
      return;
    }
    if (NetworkUtil.isNetworkAvailable(mContext)) {
      return;
    }
    mRefreshLayout.setRefreshing(false);
    mRefreshLayout.setTargetTranslationYWhenFinish(true);
    if (mTopTipsTextView != null) {
      mTopTipsTextView.setText(resId);
    }
    ObjectAnimator.ofFloat(mTopTipsView, "translationY", 0, DisplayUtils.getDimen(R.dimen.listview_toptip_height))
        .setDuration(300)
        .start();
    new Handler().postDelayed(() -> {
      if (mTopTipsView != null) {
        ObjectAnimator.ofFloat(mTopTipsView, "translationY", DisplayUtils.getDimen(R.dimen.listview_toptip_height), 0).setDuration(200).start();
      }
    }, delay);
  }

  /**
   * Adds a one-shot layout listener that removes itself on the next layout. If the span from the
   * first to the last visible position then equals the row count (plus one when isAddHeaderView),
   * it sets load-more to none. For example, with 5 rows and no header, first 0 and last 5 match.
   */
  public void monitorListViewHeight(boolean isAddHeaderView) {
    if (mRefreshLayout == null || mListView == null) {
      return;
    }
    mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // The listener can fire after unbind has cleared the list field.
        if (mListView == null) {
          return;
        }
        if (mListView.getViewTreeObserver() != null) {
          mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() == (isAddHeaderView ? (mAdapter.getCount() + 1)
            : mAdapter.getCount())) {
          mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
        }
      }
    });
  }

  @Override
  protected boolean lazy() {
    return true;
  }
}
