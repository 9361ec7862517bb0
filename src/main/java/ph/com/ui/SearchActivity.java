/*
 * Shows a keyword picker with a search-history group and a trending group, both read from
 * KeywordManager. A typed or picked keyword is not searched here: it is handed to
 * SearchActivityV2, along with the intent's type, and a search-content analytics point is sent.
 * The class also holds a paged news-search path. In it, searchNews fetches one page through
 * SearchNewsTask, fills SearchNewsAdapter, swaps the keyword list for the result list and sets how
 * RefreshLayout loads more. That path shares mCurrentPage, mCurrentKeyword and mSearchNewsTask
 * with onLoadMore, which asks for the next page.
 */
package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.rallazo.KeywordExpandableAdapter;
import ph.com.rallazo.SearchNewsAdapter;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsKeyword;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.dramenia.KeywordManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.SearchNewsTask;
import ph.com.calnovik.R;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;
import ph.com.zalrefen.pulltorefresh.RefreshListener;

public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, RefreshListener{
    public static final String COLLASPE = "collaspe";
    public static final String KEY_WORD = "keyword";
    public static final String TYPE = "type";

    private List<NewsKeyword> mSearchKeywordList;
    private ExpandableListView mKeywordListView;
    private KeywordExpandableAdapter mKeywordAdapter;

    private RefreshLayout mRefreshLayout;
    private ListView mListView;
    private List<NewsKeyword> mTrendingKeywordList;
    private TextView text_search;

    private EditText mTopInputEt;

    private SearchNewsAdapter mSearchNewsAdapter;

    /**
     * Holds the request in flight; searchNews cancels and replaces it, so at most one page request
     * runs at a time.
     */
    private SearchNewsTask mSearchNewsTask = null;
    /**
     * Next page to request, starting at 1. It is advanced only after a non-empty page arrives, so
     * an empty or failed page is asked for again under the same number.
     */
    private int mCurrentPage = 1;
    /**
     * Keyword sent with search requests and with result-click points; a blank value makes
     * searchNews return early.
     */
    private String mCurrentKeyword = "";

    /**
     * Copied from the TYPE extra, default 0, and passed on unchanged to SearchActivityV2.
     */
    private int type = 0;

    /**
     * Stays null when the intent has no extras at all; it is "latest" when extras exist but lack
     * "source".
     */
    private String sourceTab;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        mTopInputEt = getViewById(R.id.search_top_et);
        mKeywordListView = getViewById(R.id.search_keyword_expandablelist);
        mRefreshLayout = getViewById(R.id.search_refreshlayout);
        // Pull-to-refresh is turned off, so this listener matters only for onLoadMore; load-more
        // behaviour is set later through setLoadingMode.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setRefreshEnable(false);
        mListView = getViewById(R.id.search_listview);
        text_search= getViewById(R.id.text_search);
        text_search.setOnClickListener(this);
        mTopInputEt.addTextChangedListener(this);
        mTopInputEt.setOnEditorActionListener(this);
    }

    @Override
    public void onCreate(Bundle bundle, View view) {
        enabledBackButton();
        if (getIntent().getExtras() != null) {
            type = getIntent().getIntExtra(TYPE, 0);
            sourceTab = getIntent().getExtras().getString("source", "latest");
        }
        String mSearchWord = getIntent().getStringExtra(KEY_WORD);
        // The result adapter must exist before clickToSearch or any search callback can reach it.
        initSearchResultComponent();
        if (!TextUtils.isEmpty(mSearchWord)) {
            mTopInputEt.setText(mSearchWord);
            // The cursor moves to the end only for keywords of at most 30 characters; a
            // 31-character keyword keeps the default cursor position.
            if(mSearchWord.length() <= 30){
                mTopInputEt.setSelection(mSearchWord.length());
            }
            updateClearBtn();
            // An incoming keyword opens the results screen at once, on top of this one.
            clickToSearch();
        }
        mTopInputEt.setHint(R.string.text_search_articles_or_sources);
    }

    @Override
    public void setLightTitle(){
        isLightTitle = true;
    }

    @Override
    public void setStatusBar(){
        super.setStatusBar();
    }

    private void initSearchResultComponent() {
        mSearchNewsAdapter = new SearchNewsAdapter(this,mContext, null);
        mListView.setAdapter(mSearchNewsAdapter);
        // A result tap sends only a search-click point with the news id, trace id and current
        // keyword; a null item is ignored.
        mSearchNewsAdapter.setOnItemClickListener((adapterView, view, position, l) -> {
            NewsEntity news = mSearchNewsAdapter.getItem(position);
            if (news == null) {
                return;
            }
            PointSender.get().sendPoint(PointFactory.buildSearchClick(news.getNid(), news.getTrace_id(), mCurrentKeyword));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyword groups are rebuilt on every resume, so history added while this screen was
        // hidden shows on return.
        initKeyword();
    }


    /**
     * Builds parallel label and group lists in which the history group is present only when
     * non-empty. With three history keywords, labels are [search_keywords, trending_now] and
     * groups are [history, trending]; with none, the only group is trending at index 0.
     */
    private void initKeyword() {
        List<NewsKeyword> labelList = new ArrayList<>();
        if(KeywordManager.get().getHistoryKeywordList().size() != 0) {
            labelList.add(new NewsKeyword(getString(R.string.search_keywords)));
        }
        labelList.add(new NewsKeyword(getString(R.string.trending_now)));

        List<List<NewsKeyword>> groupList = new ArrayList<>();
        // 搜索历史
        mSearchKeywordList = KeywordManager.get().getHistoryKeywordList();
        if(mSearchKeywordList.size() != 0) {
            groupList.add(mSearchKeywordList);
        }

        // Trending Keywords
        mTrendingKeywordList = KeywordManager.get().getTrendingKeywordList();
        groupList.add(mTrendingKeywordList);

        // An adapter click acts like a child tap, and both initKeyWords and resetView rebuild the
        // whole list through this method.
        mKeywordAdapter = new KeywordExpandableAdapter(mContext, mKeywordListView, labelList,
                groupList, new KeywordExpandableAdapter.ClickChildItemListener() {

            @Override
            public void click(NewsKeyword keyword) {
                mTopInputEt.setText(keyword.getKeyWord());
                if(keyword.getKeyWord().length() <= 30){
                    mTopInputEt.setSelection(keyword.getKeyWord().length());
                }
                clickToSearch();
            }

            @Override
            public void initKeyWords() {
                initKeyword();
            }

            @Override
            public void resetView() {
                initKeyword();
            }
        });
        mKeywordListView.setGroupIndicator(null);
        mKeywordListView.setAdapter(mKeywordAdapter);
        mKeywordListView.setDivider(null);
        mKeywordListView.setChildDivider(null);
        // Group 0 is always expanded, and group 1 only when history exists, so every group present
        // starts open.
        mKeywordListView.expandGroup(0, true);
        if(KeywordManager.get().getHistoryKeywordList().size() != 0){
            mKeywordListView.expandGroup(1, true);
        }
        // group 与 child 的点击事件
        mKeywordListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // A child tap fills the input and forwards it to clickToSearch; a null child is consumed
        // without action.
        mKeywordListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            NewsKeyword keyword = (NewsKeyword)mKeywordAdapter.getChild(groupPosition, childPosition);
            if(keyword == null) {
                return true;
            }
            mTopInputEt.setText(keyword.getKeyWord());
            if(keyword.getKeyWord().length() <= 30){
                mTopInputEt.setSelection(keyword.getKeyWord().length());
            }
            clickToSearch();
            return true;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to both adapter handlers in turn; each handler decides whether the
        // request code is its own.
        mSearchNewsAdapter.onActivityResultHanleEmoji(requestCode, resultCode, data);
        mSearchNewsAdapter.onActivityResultHandleLogin(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the adapter's items and drops the task reference before the base class tears
        // down.
        if (mSearchNewsAdapter != null) {
            mSearchNewsAdapter.clear();
        }
        if (mSearchNewsTask != null) {
            mSearchNewsTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearBtn();
    }

    /**
     * Acts only when the input is empty: it shows and refreshes the keyword list and hides the
     * results. Any non-empty text leaves the views as they are. It runs after every edit through
     * afterTextChanged.
     */
    private void updateClearBtn() {
        if (mTopInputEt.getText().length() <= 0) {
            if(mKeywordListView != null){
                mKeywordListView.setVisibility(View.VISIBLE);
            }
            if(mKeywordAdapter != null) {
                mKeywordAdapter.notifyDataSetChanged();
            }
            if(mRefreshLayout != null){
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R.id.fragment_back_btn)
    public void back() {
        this.finish();
    }

    /**
     * click listener
     */
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.search_top_clear_btn:
                mTopInputEt.setText("");
                updateClearBtn();
                // A failure while building or sending the point is printed and swallowed, so the
                // field still clears.
                try {
                    JSONObject jsonCollectPostPointData = ShenCePointUtils.buildShenCePointJson("Search_clear_patten",ShenCePointUtils.getCommonPropertiesParams());
                    PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonCollectPostPointData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.text_search:

                clickToSearch();

                break;
                default:
                    break;
        }
    }

    /**
     * monitor IME
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consuming only the search action leaves other IME actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            clickToSearch();
            return true;
        }
        return false;
    }

    /**
     * Blank input does nothing. Otherwise the untrimmed text goes into the intent and the trimmed
     * text goes to analytics: " news " launches with " news " and is logged as "news".
     */
    private void clickToSearch() {
        final String textKeyWord = mTopInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(textKeyWord)) {
            return;
        }

        Intent toSearchIntent = new Intent(this, SearchActivityV2.class);
        toSearchIntent.putExtra(SearchActivityV2.KEY_WORD,mTopInputEt.getText().toString());
        toSearchIntent.putExtra(SearchActivityV2.TYPE,type);
        startActivity(toSearchIntent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

        ShenCePointUtils.sendSearchContentPoint(textKeyWord, sourceTab);
    }

    /**
     * Any earlier request is cancelled first, even when the keyword then turns out blank. A valid
     * keyword is tracked and stored in history each time, including for later pages.
     */
    private void searchNews(final int page) {
        if (mSearchNewsTask != null) {
            mSearchNewsTask.cancel();
            mSearchNewsTask = null;
        }
        if (TextUtils.isEmpty(mCurrentKeyword) || TextUtils.isEmpty(mCurrentKeyword.trim())) {
            return;
        }
        AppsFlyerEvent.trackSearchNews(mCurrentKeyword);
        NewsKeyword keyword = new NewsKeyword(mCurrentKeyword);
        KeywordManager.get().addHistoryKeyword(keyword);

        // Loading is disabled while the request runs, so load-more cannot fire again until a
        // response restores a mode.
        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);

        mSearchNewsTask = new SearchNewsTask(mContext, "search", page, mCurrentKeyword);
        mSearchNewsTask.execute(new INetworkTask.ResponseListener<NewsEntity>() {
            @Override
            public void onSuccess(List<NewsEntity> data, int total) {
                // Wi-Fi gets automatic load-more and other networks get tap-to-load; an empty page
                // then overrides this to none.
                if(NetworkUtil.isWifi(SearchActivity.this)){
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                }else{
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                }
                if (data.size() <= 0) {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    if (page == 1) {
                        toastShort(R.string.search_no_results_found);
                    } else {
                        toastShort(R.string.search_no_more_results);
                    }
                } else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mKeywordListView.setVisibility(View.GONE);

                    // Page 1 replaces the list and scrolls to the top, and later pages are
                    // appended; either way the page counter advances.
                    if (page == 1) {
                        mSearchNewsAdapter.safelyReplaceAll(data);
                        mListView.setSelection(0);
                    } else {
                        mSearchNewsAdapter.addAll(data);
                    }
                    mCurrentPage++;

                    monitorListViewHeight();
                }
                // The first page ends the progress dialog, and later pages stop the load-more
                // indicator instead.
                if (page == 1) {
                    dimissProgressDialog();
                } else {
                    mRefreshLayout.setLoading(false);
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                // A failure on the first page disables further loading; on later pages the chosen
                // mode stays, so the same page can be retried.
                toastShort(R.string.check_network_and_try);
                if(NetworkUtil.isWifi(getApplicationContext())){
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                }else{
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                }

                if (page == 1) {
                    dimissProgressDialog();
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                } else {
                    mRefreshLayout.setLoading(false);
                }
            }
        });
    }
    /**
     * Registers a one-shot layout listener, removed on its first call, that runs once the new rows
     * are laid out. It switches loading to none when the span of visible positions equals the
     * adapter's item count.
     */
    private void monitorListViewHeight(){
        if (mRefreshLayout != null && mListView != null){
            mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if ((mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition())
                            == mSearchNewsAdapter.getCount()) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Requests mCurrentPage, which a successful non-empty response has already advanced past
        // the last loaded page.
        searchNews(mCurrentPage);
    }

    @Override
    public boolean showBaseToolbar() {
        // Hides the base toolbar; back navigation comes from fragment_back_btn in this layout.
        return false;
    }
}
