/*
 * Shows news found for the user's saved search keywords as a row of tags above a paged list.
 * updateTagViews rebuilds the row as an ALL tag, one tag per keyword and a final +EDIT tag, and
 * only when the keywords differ from what is shown. Clicking a tag selects it, composeTags turns
 * the selection into mCurrentTags, and searchNews fetches one page into the adapter. A new search
 * cancels the one still running. The result or failure is also passed to MyHandler, which clears
 * the loading view on the main thread.
 */
package ph.com.quarevex.tab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ph.com.rallazo.KeywordFragmentAdapterV2;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsKeyword;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.KeywordManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.SearchNewsTask;
import ph.com.calnovik.R;
import ph.com.selsalor.TagContainerLayout;
import ph.com.selsalor.TagTextView;
import ph.com.ui.SearchActivity;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.SearchUtils;
import ph.com.zalrefen.ExpandableLayout;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;
import ph.com.zalrefen.pulltorefresh.RefreshListener;

public class KeywordFragment extends TabFragment implements RefreshListener {

    /**
     * Message code MyHandler reacts to; both search callbacks send it once a page request ends.
     */
    private static final int WHAT_NET_COUNT = 1;
    private RelativeLayout mEmptyLayout;
    private View topView;
    private ExpandableLayout mKeywordExpandLayout;
    private TagContainerLayout mTagLayout;


    /**
     * Keywords used by every page request and by the click tracking; null means there is nothing
     * to search, and searchNews then stops early.
     */
    private String[] mCurrentTags;
    /**
     * Search still in flight, kept so a newer search or onDestroy can cancel it.
     */
    private SearchNewsTask mSearchNewsTask = null;
    private MyHandler handler = new MyHandler(this);

    /**
     * Holds the fragment through a weak reference, so a queued message does not keep a discarded
     * fragment alive; it does nothing once the fragment is gone.
     */
    class MyHandler extends Handler {

        private WeakReference<KeywordFragment> weakReference;

        public MyHandler(KeywordFragment mFragment) {
            weakReference = new WeakReference<KeywordFragment>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KeywordFragment mFragment = weakReference.get();
            if (mFragment == null) {
                return;
            }
            if (msg.what == WHAT_NET_COUNT) {
                List<NewsEntity> temp = (List<NewsEntity>) msg.obj;
                if (temp != null && temp.size() > 0) {
                    hideLoading();
                } else {
                    hideLoading();
                }
            }
        }
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_keyword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter starts with no data; rows arrive only through searchNews.
        mNewsAdapter = new KeywordFragmentAdapterV2(this, mContext, null);
        mNewsAdapter.setOnItemClickListener((parent, view, position, id) -> {
            NewsEntity entity = (NewsEntity) mNewsAdapter.getItem(position);
            if (entity == null) {
                return;
            }
            // Reports the clicked item's id and trace id together with the keywords that produced
            // the list.
            PointSender.get().sendPoint(PointFactory.buildSearchClick(
                    entity.getNid(), entity.getTrace_id(), SearchUtils.composeSearchTag(mCurrentTags)));
        });
    }

    @Override
    protected boolean lazy() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        mEmptyLayout = (RelativeLayout) getViewById(R.id.keyword_emptylayout);
        View mEmptylayoutIv = getViewById(R.id.keyword_emptylayout_iv);
        mEmptylayoutIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                }
        });

        // topView is built only once, so running initView again does not add a second header row
        // to the list.
        if (topView == null) {
            topView = View.inflate(mContext, R.layout.layout_keywordtab, null);
            mKeywordExpandLayout = topView.findViewById(R.id.keywordtag_expandlayout);
            mTagLayout = topView.findViewById(R.id.keywordtag_layout);
            mListView.addHeaderView(topView);
        }
    }

    @Override
    protected void initLoadingView() {
        setAddLoadingView(true);
        showLoading();
    }

    /**
     * When the indicator is already on, this runs the page-1 search itself; otherwise it only
     * enables toasts and switches the indicator on, without searching here.
     */
    @Override
    public void onDataRefresh() {
        if (mRefreshLayout == null) {
            return;
        }
        if (mRefreshLayout.isRefreshing()) {
            searchNews(1);
        } else {
            setToastEnable(true);
            mRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onScrollToTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    @Override
    public void onDataUnRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Toasts stay off until the first refresh started through onDataRefresh, so the first load
        // gives no toast messages.
        setToastEnable(false);
        mListView.setAdapter(mNewsAdapter);

    }

    /**
     * Builds the tag row on first display and posts this tab's source name on the bus;
     * onUserVisible posts the same event without rebuilding.
     */
    @Override
    public void onFirstOpen() {
        updateTagViews();
        if (mNewsTab != null) {
            EventModel model = new EventModel(EventIds.EVENT_TAB_TAG, mNewsTab.getSource_name());
            BusProvider.getInstance().post(model);
        }
    }

    @Override
    public void onUserVisible() {
        if (mNewsTab != null) {
            EventModel model = new EventModel(EventIds.EVENT_TAB_TAG, mNewsTab.getSource_name());
            BusProvider.getInstance().post(model);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTagViews();
    }

    /**
     * Called on first open and on every resume, so keyword edits made elsewhere show up on return.
     * With no saved keywords it shows the empty layout and clears tags and list. Otherwise it
     * leaves the refresh indicator on, which makes the closing onDataRefresh call search at once.
     */
    private void updateTagViews() {
        List<NewsKeyword> mSaveKeywordList = KeywordManager.get().getSaveKeywordList();

        if (mSaveKeywordList.size() <= 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mRefreshLayout.setRefreshing(false);
            mTagLayout.removeAllTags();
            mNewsAdapter.removeAll(true);
            return;
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(true);
        }

        // The shown row is ALL, the keywords, then +EDIT, so the last and then the first entry are
        // dropped before comparing. For example saved [a, b] against [ALL, a, b, +EDIT] leaves [a,
        // b], which matches, so the row and the results are left as they are.
        List<TagTextView> currentTags = mTagLayout.getTagViewList();
        if (currentTags.size() > 0) {
            List<TagTextView> current = new ArrayList<>(currentTags);
            int editIndex = current.size() - 1;
            current.remove(editIndex);
            current.remove(0);

            boolean bChange = false;
            if (current.size() != mSaveKeywordList.size()) {
                bChange = true;
            } else {
                for (int i = 0, len = mSaveKeywordList.size(); i < len; ++i) {
                    NewsKeyword keyword = mSaveKeywordList.get(i);
                    TagTextView curTag = current.get(i);
                    if (!keyword.getKeyWord().equals(curTag.getText().toString())) {
                        bChange = true;
                        break;
                    }
                }
            }
            if (!bChange) {
                return;
            }
        }
        // Rebuilding resets the clicked row and turns off load-more until the first page arrives.
        mTagLayout.removeAllTags();
        mNewsAdapter.setClickPosition(-1);
        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
        mKeywordExpandLayout.measureMaxHeight(true);

        // add all item
        if (mSaveKeywordList.size() > 0) {
            // ALL is added as selected, so a fresh row searches every keyword.
            mTagLayout.addTag("ALL", true, true);
        }

        // add others
        for (NewsKeyword keyword : mSaveKeywordList) {
            mTagLayout.addTag(keyword.getKeyWord(), true, false);
        }

        // add edit item
        TagTextView editTagView = mTagLayout.initTagView("+EDIT", false, false);
        editTagView.setSolidColor(DisplayUtils.getColor(R.color.colorPrimary));
        editTagView.setStrokeColorAndWidth(0, DisplayUtils.getColor(R.color.colorPrimary));
        editTagView.setTextColor(DisplayUtils.getColor(R.color.white));
        editTagView.setTextSize(13);
        mTagLayout.addTag(editTagView);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mKeywordExpandLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mKeywordExpandLayout.setLayoutParams(params);
        mKeywordExpandLayout.requestLayout();


        // The listener is set again on each rebuild; it reads the tag list at click time, so
        // positions match the current row.
        mTagLayout.setOnTagClickListener(new TagTextView.OnTagClickListener() {
            @Override
            public void onTagClick(TagTextView view, int position, String text) {
                if (KeywordManager.get().getSaveKeywordList().size() == 0) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                    return;
                }

                // The last position is always the +EDIT tag, which opens search instead of
                // selecting.
                if (position == mTagLayout.getTagViewList().size() - 1) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                    return;
                }

                List<TagTextView> tagList = mTagLayout.getTagViewList();
                TagTextView curTag = tagList.get(position);
                curTag.setSelect(true);
                mTagLayout.updateTagViewSelect(curTag);
                // The loop stops before the last index so +EDIT never changes its selected state.
                int length = tagList.size() - 1;
                for (int i = 0; i < length; ++i) {
                    TagTextView tag = tagList.get(i);
                    if (i == position) {
                        continue;
                    }
                    tag.setSelect(false);
                    mTagLayout.updateTagViewSelect(tag);
                }
                searchTags();
            }

            @Override
            public void onTagLongClick(TagTextView view, int position, String text) {

            }
        });
        // Taken after the rebuild, so with ALL selected this holds every saved keyword.
        mCurrentTags = composeTags();
        onDataRefresh();
    }

    /**
     * Always restarts from page 1 with the current selection; with no selection it does nothing.
     */
    private void searchTags() {
        mCurrentTags = composeTags();
        if (mCurrentTags == null) {
            return;
        }
        mCurrentPage = 1;
        searchNews(mCurrentPage);
    }

    /**
     * Both cases refresh only when this fragment's tab name matches the event, and not while a
     * refresh is already running. The first case needs only a non-null name; the second also
     * rejects an empty one.
     */
    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {
        switch (event.getEventId()) {
        case EventIds.EVENT_CLICK_HOME_REFRESH_NEWS_DATA:
            String tabName = (String) event.getEventObj();
            if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()
                    && tabName != null) {
                if (mNewsTab != null) {
                    if (tabName.equals(mNewsTab.getSource_name())) {
                        onDataRefresh();
                    }
                }
            }
            break;
        case EventIds.EVENT_CLICK_HOME_TAB_BTN:
            String channelName = (String) event.getEventObj();
            if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()
                    && !TextUtils.isEmpty(channelName)) {
                if (mNewsTab != null) {
                    if (channelName.equals(mNewsTab.getSource_name())) {
                        onDataRefresh();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onRefresh() {
        mCanShowNetworError = true;
        mCurrentPage = 1;
        // A search starts only once both the API setting and the device token are stored.
        if (!TextUtils.isEmpty(ConfigUtil.getString("app_api")) && !TextUtils.isEmpty(ConfigUtil.getString("device_token"))) {
            searchTags();
        }
    }

    @Override
    public void onLoadMore() {
        mCurrentPage++;
        searchNews(mCurrentPage);
    }

    /**
     * With ALL selected every keyword tag between ALL and +EDIT is returned. Otherwise only the
     * first selected one is returned. For example [ALL, a, b, +EDIT] gives [a, b] with ALL
     * selected, or [b] with only b selected. Null means no saved keywords or nothing selected.
     */
    private String[] composeTags() {
        if (KeywordManager.get().getSaveKeywordList().size() == 0) {
            return null;
        }
        List<String> tagList = new ArrayList<>();
        List<TagTextView> childs = mTagLayout.getTagViewList();
        TagTextView allTag = childs.get(0);
        List<TagTextView> views = mTagLayout.getTagViewList();
        int length = views.size() - 1;
        for (int i = 1; i < length; ++i) {
            TagTextView tag = views.get(i);
            // all is checked
            if (allTag.isSelect()) {
                tagList.add(tag.getText().toString());
            } else {
                if (tag.isSelect()) {
                    tagList.add(tag.getText().toString());
                    break;
                }
            }
        }

        if (tagList.size() <= 0) {
            return null;
        }
        String[] tagStrings = new String[tagList.size()];
        tagList.toArray(tagStrings);
        return tagStrings;
    }

    /**
     * Page 1 replaces the list and scrolls to the top; a higher page appends. On failure of a
     * later page mCurrentPage goes back by one, so a failed page 3 leaves it at 2 and the next
     * onLoadMore asks for page 3 again.
     */
    private void searchNews(final int page) {
        if (mCurrentTags == null) {
            if (page == 1) {
                mRefreshLayout.setRefreshing(false);
            }
            return;
        }

        // cancel task
        if (mSearchNewsTask != null) {
            mSearchNewsTask.cancel();
            mSearchNewsTask = null;
        }

        AppsFlyerEvent.trackSearchNews(Arrays.toString(mCurrentTags));

        if (page == 1) {
            mNewsAdapter.setClickPosition(-1);
            mRefreshLayout.setRefreshing(true);
            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
        }

        mSearchNewsTask = new SearchNewsTask(mContext, "tabs", page, mCurrentTags);
        mSearchNewsTask.execute(new INetworkTask.ResponseListener<NewsEntity>() {
            @Override
            public void onSuccess(List<NewsEntity> result, int code) {
                // Load-more runs on its own on Wi-Fi and needs a tap on other networks; an empty
                // page then switches it off completely.
                if(NetworkUtil.isWifi(mContext)){
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                }else {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                }

                if (result.size() <= 0) {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    if (page == 1) {
                        toastShort(R.string.search_no_results_found);
                        mNewsAdapter.removeAll(true);
                    } else {
                        toastShort(R.string.search_no_more_results);
                    }
                } else {
                    showTips(result.size());
                    if (page == 1) {
                        mNewsAdapter.safelyReplaceAll(result);
                        mListView.setSelection(0);
                    } else {
                        mNewsAdapter.addAll(result);
                    }
                    monitorListViewHeight(true);
                }
                if (page == 1) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mRefreshLayout.setLoading(false);
                }

                // The result list goes to the handler, which ends the loading view after this
                // callback returns.
                Message message = Message.obtain();
                message.what = WHAT_NET_COUNT;
                message.obj = result;
                handler.sendMessage(message);

            }

            @Override
            public void onFailed(String error, int code) {
                toastShort(R.string.check_network_and_try);
                if(NetworkUtil.isWifi(mContext.getApplicationContext())){
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                }else {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                }

                if (page == 1) {
                    mNewsAdapter.removeAll(true);
                    mRefreshLayout.setRefreshing(false);
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                } else {
                    mCurrentPage = page - 1;
                    mRefreshLayout.setLoading(false);
                }


                // No list is attached, so the handler takes the empty branch.
                Message message = Message.obtain();
                message.what = WHAT_NET_COUNT;
                handler.sendMessage(message);

                hideLoading();

            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops queued messages and cancels the running search so neither reaches the fragment
        // after it is destroyed.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (mSearchNewsTask != null) {
            mSearchNewsTask.cancel();
            mSearchNewsTask = null;
        }
        super.onDestroy();
    }
}
