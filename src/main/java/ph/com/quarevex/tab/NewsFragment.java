/*
 * Shows the news list for one home tab by loading pages cached in the local database and then
 * querying the network, which merges new stories into the adapter and writes them back to the
 * cache. For the "ForU" tab, a header group above the list holds a looping image carousel, driven
 * by a delayed Handler message, and a vote web view that appears only when the server returns a
 * vote with an id. Automatic refresh on open or on becoming visible happens only after three
 * minutes, measured from a timestamp saved per tab. The item menu chains bottom-sheet dialogs for
 * hiding and reporting a story, and each path removes the cell, reports to the server and deletes
 * the story from the cache. Both the cache and network paths post the running entity list to a
 * weakly held Handler, which switches the loading view; video players are stopped on pause, on
 * hide and on destroy.
 */
package ph.com.quarevex.tab;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.qmuiteam.qmui.arch.util.QMUIKeyboardHelper;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ph.com.rallazo.NewsFragmentAdapterV2;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.bannerview.BannerView;
import ph.com.bannerview.ItemBannerAdapter;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsEntityNew;
import ph.com.landerix.NewsTab;
import ph.com.landerix.VoteEntity;
import ph.com.landerix.VoteFeed;
import ph.com.landerix.home.SlideShowTo;
import ph.com.landerix.wemedia.AdsInfoFlow;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.HomeFragment;
import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.lantemex.ImageLoader;
import ph.com.taldevex.JsInterface;
import ph.com.jlog.JLog;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.UrlManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.AdvertCountTask;
import ph.com.ixtero.task.CloseVotePollTask;
import ph.com.ixtero.task.DisLikeTask;
import ph.com.ixtero.task.NewsEntityNewTask;
import ph.com.ixtero.task.ReduceNewsTask;
import ph.com.ixtero.task.SlideShowTask;
import ph.com.ixtero.task.VoteTask;
import ph.com.zennenex.CategoryInfoPreferences;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.PersonCenterActivity;
import ph.com.ui.SearchCityActivity;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.ui.WebViewActivity;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.KmWebView;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.player.vimeo.VimeoPlayerView;
import ph.com.zalrefen.pulltorefresh.RefreshLayout;

public class NewsFragment extends TabFragment implements ViewPager.OnPageChangeListener {
    /**
     * Log tag used by onPause.
     */
    private static String TAG = NewsFragment.class.getSimpleName();

    /**
     * Wall-clock millis of the last refresh; init reads it from CategoryInfoPreferences for this
     * tab and recordLastRefreshTime updates both the field and the preference.
     */
    private long mLastRefreshTime;
    /**
     * 3 * 60 * 1000 = 180000 ms, the gap that must pass before onFirstOpen or onUserVisible starts
     * a refresh on their own.
     */
    private final int mAutoRefreshTime = 3 * 60 * 1000;
    /**
     * Every entity from cache loads and from successful network queries is appended here, and this
     * private field is never cleared, so the Handler's empty check means "nothing has loaded since
     * this fragment was created".
     */
    private List<NewsEntity> mEntityList = new ArrayList<>();
    /**
     * Set once the first vote request returns, on success or failure; onRefresh only repeats the
     * vote request after that, so it does not overlap the first request.
     */
    private boolean hasLoadVote = false;

    /**
     * Holds the cache page loaded while the refresh interval had already run out;
     * EVENT_REFRESH_CACHE_NEWS_AD replays it through the ad filter.
     */
    private List<NewsEntity> cacheNewsList = new ArrayList<>();
    /**
     * Codes for Messages to MyHandler: the cache load and the network load each post their own
     * code, and both are handled the same way.
     */
    private static final int WHAT_CACHE_COUNT = 0x01;
    private static final int WHAT_NET_COUNT = 0x02;
    private static final int WHAT_HIDE_LOADINGVIEW = 0x03;

    /**
     * Receives the count messages from showCacheNews and queryData; onDestroy removes its pending
     * messages.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Static and holding only a WeakReference, so a queued message does not keep a destroyed
     * fragment alive; messages that arrive after the fragment is collected are dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<NewsFragment> weakReference;

        public MyHandler(NewsFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewsFragment fragment = weakReference.get();
            if (fragment != null) {
                // The mask loading view is hidden for any message, before the code is checked.
                fragment.hideMaskLoading();
                switch (msg.what) {
                    case WHAT_CACHE_COUNT:
                        List<NewsEntity> list = (List<NewsEntity>) msg.obj;
                        // msg.obj is the cumulative mEntityList, so loading stays visible only
                        // while nothing at all has loaded.
                        if (list == null || list.size() <= 0) {
                            fragment.showLoading();
                        } else {
                            fragment.hideLoading();
                        }
                        break;
                    case WHAT_NET_COUNT:
                        List<NewsEntity> result = (List<NewsEntity>) msg.obj;
                        if (result == null || result.size() <= 0) {
                            fragment.showLoading();
                        } else {
                            fragment.hideLoading();
                        }
                        break;
                }
            }

        }
    }

    /**
     * Read on each carousel tick; onInit and onResume set it, and onFragmentPause clears it to
     * stop further ticks.
     */
    private boolean isRunning = false; // 是否轮播
    /**
     * Each message moves the banner pager forward one page and, while isRunning, queues the next
     * message 4000 ms later. onInit and onResume remove message 0 before sending, so only one
     * chain of ticks runs at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mViewPager stays null until initViewBanner runs, so early ticks only keep the chain
            // alive.
            if (mViewPager != null) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
            // 是否继续轮播
            if (isRunning) {// 如果继续, 继续send Message
                mHandler.sendEmptyMessageDelayed(0, 4000);
            }
        }
    };

    /**
     * Container inside the list header that takes the banner layout and the vote web view; created
     * in init, so anything that adds to it earlier is skipped.
     */
    private LinearLayout mLayoutGroup;
    /**
     * One indicator dot per slide, in slide order; onPageSelected recolours them.
     */
    private ImageView mTips[];
    /**
     * Slide views handed to ItemBannerAdapter; cleared and rebuilt on each initViewBanner call.
     */
    private List<View> mViewList = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Vote web view layout; non-null exactly while it is attached to mLayoutGroup, which lets
     * initHeadWebView and EVENT_CLOSE_VOTE tell whether it is showing.
     */
    private View headWebView;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mTips != null && mTips.length > 0) {
            int newIndex = position % mTips.length;
            int i = -1;
            for (ImageView imageView : mTips) {
                i++;
                if (i == newIndex) {
                    imageView.setBackgroundResource(R.drawable.shape_banner_point_red);
                } else {
                    imageView.setBackgroundResource(R.drawable.shape_banner_point_gray);
                }
            }
        }
    }

    @Override
    public void onDataRefresh() {
        if (mRefreshLayout == null)
            return;

        if (getUserVisibleHint()) {
            if (mRefreshLayout.isRefreshing()) {
                queryData(mCurrentPage, 0, null, "触发onDataRefresh");
            } else {
                setToastEnable(true);
                if (!mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(true);
                }
            }
            recordLastRefreshTime();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

        if (mNewsAdapter != null) {
            List<VimeoPlayerView> playerViews = ((NewsFragmentAdapterV2) mNewsAdapter).getPlayerViews();
            if (playerViews != null && playerViews.size() > 0) {
                for (VimeoPlayerView playerView : playerViews) {
                    playerView.stop();
                }
            }
        }
    }

    @Override
    public void onDataUnRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setTargetTranslationYWhenFinish(true);
        }
    }

    /**
     * Stops all inline videos without destroying them; onMainEvent calls this for
     * EVENT_STOP_PLAY_VIDEO.
     */
    public void stopPlayVideo() {
        if (mNewsAdapter != null) {
            List<VimeoPlayerView> playerViews = ((NewsFragmentAdapterV2) mNewsAdapter).getPlayerViews();
            if (playerViews != null && playerViews.size() > 0) {
                for (VimeoPlayerView playerView : playerViews) {
                    playerView.stop();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, " onPause()");
        if (mNewsAdapter != null) {
            List<VimeoPlayerView> playerViews = ((NewsFragmentAdapterV2) mNewsAdapter).getPlayerViews();
            if (playerViews != null && playerViews.size() > 0) {
                for (VimeoPlayerView playerView : playerViews) {
                    playerView.stop();
                }
            }
        }

    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    protected boolean lazy() {
        return true;
    }

    @Override
    protected void initLoadingView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mNewsAdapter = new NewsFragmentAdapterV2(this, mContext, null, mNewsTab, false);
        this.mNewsAdapter.setOnItemClickListener((parent, view, position, id) -> {
            NewsEntity newsEntity = (NewsEntity) mNewsAdapter.getItem(position);
            if (newsEntity == null) return;
            PointSender.get().sendPoint(PointFactory.buildClick(newsEntity.getNid(),
                    newsEntity.getTrace_id(), "1"));
        });
        this.mNewsAdapter.setAdViewStatus(true);
        showLocation(mNewsTab);

        mNewsAdapter.setOnBottomRightClickListener((view, position, itemView) -> {
            NewsEntity newsEntity = (NewsEntity) mNewsAdapter.getItem(position);
            showSheetDialog(newsEntity, itemView, position);
        });

    }

    /**
     * First sheet: "like" sends "story" and "hide" sends "source" to disLikeNewsCategoryOrType,
     * "report" opens the report sheet, and tapping the outer layout only dismisses. Every choice
     * dismisses the dialog before acting.
     */
    private void showSheetDialog(NewsEntity newsEntity, View itemView, int position) {
        CustomDialog customDialog = new CustomDialog(mContext, R.layout.dialog_bottom_sheet, R.style.myDialogBottomSheetTheme);
        TextView textSheetLike = customDialog.findViewById(R.id.text_sheet_like);
        TextView textSheetHide = customDialog.findViewById(R.id.text_sheet_hide);
        TextView textSheetReport = customDialog.findViewById(R.id.text_sheet_report);
        RelativeLayout layoutItem = customDialog.findViewById(R.id.layout_item);

        SpannableString span = new SpannableString(mContext.getString(R.string.bottom_sheet_show_story));
        // The size and colour spans cover characters 0 to 27, so the bottom_sheet_show_story
        // string must be at least 27 characters long or setSpan throws.
        span.setSpan(new AbsoluteSizeSpan(16, true), 0, 27, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(0xFF333333), 0, 27, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textSheetLike.setText(span);

        layoutItem.setOnClickListener(v -> {
            customDialog.dismiss();
        });
        textSheetHide.setOnClickListener(v -> {
            customDialog.dismiss();

            disLikeNewsCategoryOrType(newsEntity, "source", itemView, position);
        });
        textSheetLike.setOnClickListener(v -> {
            customDialog.dismiss();
            disLikeNewsCategoryOrType(newsEntity, "story", itemView, position);
        });
        textSheetReport.setOnClickListener(v -> {
            customDialog.dismiss();

            showSheetReportDialog(newsEntity, itemView, position);
        });
        customDialog.show();
    }

    /**
     * Report sheet with fixed reasons; each reason passes its own displayed text to disLikeNews as
     * the description. "Back" reopens the first sheet and "Other" moves on to the free-text sheet.
     */
    private void showSheetReportDialog(NewsEntity newsEntity, View itemView, int position) {
        CustomDialog customDialog = new CustomDialog(mContext, R.layout.dialog_sheet_report, R.style.myDialogBottomSheetTheme);
        TextView textBack = customDialog.findViewById(R.id.text_back);
        TextView textVulgar = customDialog.findViewById(R.id.text_vulgar);
        TextView textFake = customDialog.findViewById(R.id.text_fake);
        TextView textClick = customDialog.findViewById(R.id.text_click);
        TextView textOld = customDialog.findViewById(R.id.text_old);
        TextView textOther = customDialog.findViewById(R.id.text_other);
        RelativeLayout layoutItem = customDialog.findViewById(R.id.layout_item);

        layoutItem.setOnClickListener(v -> customDialog.dismiss());
        textBack.setOnClickListener(v -> {
            customDialog.dismiss();
            showSheetDialog(newsEntity, itemView, position);
        });
        textVulgar.setOnClickListener(v -> {
            customDialog.dismiss();

            // The label text is what disLikeNews compares against to choose its toast, so the
            // layout strings must match those four English phrases.
            disLikeNews(newsEntity, textVulgar.getText().toString(), itemView, position);
        });
        textClick.setOnClickListener(v -> {
            customDialog.dismiss();

            disLikeNews(newsEntity, textClick.getText().toString(), itemView, position);
        });
        textFake.setOnClickListener(v -> {
            customDialog.dismiss();

            disLikeNews(newsEntity, textFake.getText().toString(), itemView, position);
        });
        textOld.setOnClickListener(v -> {
            customDialog.dismiss();

            disLikeNews(newsEntity, textOld.getText().toString(), itemView, position);
        });
        textOther.setOnClickListener(v -> {
            customDialog.dismiss();

            showSheetReportSendDialog(newsEntity, itemView, position);
        });
        customDialog.show();
    }

    /**
     * Free-text report sheet; "send" posts the typed text as the description, and "back" hides the
     * keyboard before returning to the report sheet.
     */
    private void showSheetReportSendDialog(NewsEntity newsEntity, View itemView, int position) {
        CustomDialog customDialog = new CustomDialog(mContext, R.layout.dialog_sheet_report_send, R.style.myDialogBottomSheetTheme);
        TextView textBack = customDialog.findViewById(R.id.text_back);
        EditText editContent = customDialog.findViewById(R.id.edit_content);
        TextView mTextSend = customDialog.findViewById(R.id.text_send);
        RelativeLayout layoutItem = customDialog.findViewById(R.id.layout_item);

        layoutItem.setOnClickListener(v -> customDialog.dismiss());
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Send is enabled only while the field holds at least one character, so an empty
                // report cannot be sent.
                if (charSequence.length() > 0) {
                    mTextSend.setEnabled(true);
                } else {
                    mTextSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        textBack.setOnClickListener(v -> {
            QMUIKeyboardHelper.hideKeyboard(editContent);
            customDialog.dismiss();
            showSheetReportDialog(newsEntity, itemView, position);
        });
        mTextSend.setOnClickListener(v -> {
            customDialog.dismiss();

            disLikeNews(newsEntity, editContent.getText().toString(), itemView, position);

        });
        // Requests the keyboard with a 100 ms delay, just before the dialog is shown.
        QMUIKeyboardHelper.showKeyboard(editContent, 100);
        customDialog.show();
    }

    /**
     * Toast and cell removal are posted to the UI handler, while the server call, analytics and
     * cache deletion run at once on the calling thread. Deleting the cached entity keeps the story
     * from coming back on the next cache load.
     */
    private void disLikeNews(NewsEntity item, String desc, View itemView, int position) {

        HandlerUtil.sUiHandler.post(() -> {

            // The four preset reasons get the "fewer articles" toast; anything else, which
            // includes free text from the send sheet, gets the thanks message.
            if (TextUtils.equals(desc, "Vulgar")
                    || TextUtils.equals(desc, "Fake news")
                    || TextUtils.equals(desc, "Clickbait")
                    || TextUtils.equals(desc, "Old or repetitive news")) {
                ToastUtil.showShort("you will see fewer articles like this");
            } else {
                ToastUtil.showShort("Thank you for reporting this");
            }

            mNewsAdapter.deleteCell(itemView, position);
        });

        new DisLikeTask(getContext(), item.getNid(), desc).execute();
        try {
            org.json.JSONObject properties = ShenCePointUtils.bulidShenCePointContentPageUseProJson(item,
                    "app", "0", false);
            ShenCePointUtils.sendShenCePointContent_Page_interaction(properties, "avoid",
                    null, KmApplication.currentTopTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsFlyerEvent.trackHomeStoryDisLike(item.getNid());

        NewsDBManager.get().deleteNewsCache(item);

    }

    /**
     * Same flow as disLikeNews, but it sends ReduceNewsTask with "source" or "story" instead of a
     * report reason, and always shows the "fewer articles" toast.
     */
    private void disLikeNewsCategoryOrType(NewsEntity item, String desc, View itemView, int position) {

        HandlerUtil.sUiHandler.post(() -> {
            ToastUtil.showShort("you will see fewer articles like this");

            mNewsAdapter.deleteCell(itemView, position);
        });

        new ReduceNewsTask(getContext(), item.getNid(), desc).execute();
        try {
            org.json.JSONObject properties = ShenCePointUtils.bulidShenCePointContentPageUseProJson(item,
                    "app", "0", false);
            ShenCePointUtils.sendShenCePointContent_Page_interaction(properties, "avoid",
                    null, KmApplication.currentTopTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsFlyerEvent.trackHomeStoryDisLike(item.getNid());

        NewsDBManager.get().deleteNewsCache(item);

    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        setToastEnable(false);
        isRunning = true;
        if (!isLatest) {
            // Drops any pending tick first, so a second onInit does not start a second timer
            // chain.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 4000);

            if (mNewsTab != null && "ForU".equals(mNewsTab.getSource_id())) {
                loadSlideShow();
            }
        }

        init();
    }

    @Override
    public void onResume() {
        isRunning = true;
        if (!isLatest) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 4000);
        }
        super.onResume();
    }

    @Override
    protected void onFragmentPause() {
        isRunning = false;
        super.onFragmentPause();
    }

    /**
     * Requests the slideshow and always ends in initHeadWebView. A valid non-empty list builds the
     * banner first; an empty body, a body containing "<b>", a non-zero "error" field, an empty or
     * missing "data" array, or a failure goes straight to the vote header.
     */
    private void loadSlideShow() {
        SlideShowTask task = new SlideShowTask(getActivity());
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {

                if (TextUtils.isEmpty(result) || result.contains("<b>")) {
                    initHeadWebView();
                } else {
                    JSONObject json = JSON.parseObject(result);
                    if (json.getInteger("error") == 0) {
                        List<SlideShowTo> list = JSONObject.parseArray(json.getString("data"), SlideShowTo.class);
                        if (list == null || list.isEmpty()) {
                            initHeadWebView();
                        } else {
                            initViewBanner(list);
                        }
                    } else {
                        initHeadWebView();
                    }
                }
            }

            @Override
            public void onFail(String message, int errorCode) {
                initHeadWebView();
            }
        });

        task.execute();
    }

    /**
     * Builds one slide and one indicator dot per entry, installs the adapter with a starting
     * position that maps to slide 0, adds the banner to the header group and then requests the
     * vote header. loadSlideShow only calls this with a non-empty list.
     */
    private void initViewBanner(List<SlideShowTo> list) {
        Log.d("initViewBanner", "initViewBanner1");
        if (list == null) {
            Log.d("initViewBanner", "initViewBanner2");
            initHeadWebView();
            return;
        }

        View layout = getLayoutInflater().inflate(R.layout.item_view_pager, null);
        mViewPager = (ViewPager) layout.findViewById(R.id.view_pager);
        LinearLayout mLayoutIndicator = (LinearLayout) layout.findViewById(R.id.layout_indicator);
        mLayoutIndicator.removeAllViews();


        if (!list.isEmpty()) {
            mTips = new ImageView[list.size()];

            int i = -1;
            mViewList.clear();
            for (final SlideShowTo to : list) {
                i++;
                // Slides are inflated with no parent; ItemBannerAdapter places them.
                View item = getLayoutInflater().inflate(R.layout.home_item_banner, null);
                ImageView imageView = (ImageView) item.findViewById(R.id.img_news);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                LineLimitTextView textView = (LineLimitTextView) item.findViewById(R.id.text_content);
                ImageLoader.getInstance().displayImage(
                        mContext,
                        to.getImage_url(),
                        imageView,
                        DisplayUtils.dip2px(12),
                        RoundedCornersTransformation.CornerType.ALL,
                        R.drawable.default_img_rangle_icon);

                textView.setLines(2);
                textView.setText(to.getTitle());
                mViewList.add(item);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DisplayUtils.dip2px(3);
                params.rightMargin = DisplayUtils.dip2px(3);
                mTips[i] = new ImageView(getActivity());
                // Only the first dot starts red, matching the starting page chosen below, which is
                // a multiple of the slide count.
                if (i == 0) {
                    mTips[i].setBackgroundResource(R.drawable.shape_banner_point_red);
                } else {
                    mTips[i].setBackgroundResource(R.drawable.shape_banner_point_gray);
                }
                mLayoutIndicator.addView(mTips[i], params);

                // The slide model is stored as the tag so the click handler can read its type: "1"
                // opens an article, "2" a we-media detail, "3" and "5" an H5 page with jump title
                // and URL, and "4" a module. Any other type leaves intent null, and the tap does
                // nothing.
                item.setTag(to);
                item.setOnClickListener(v -> {
                    Intent intent = null;
                    String type = ((SlideShowTo) v.getTag()).getType();
                    switch (type) {
                        case "1":
                            intent = new Intent(getActivity(), BaseArticleContent.class);
                            intent.putExtra(BaseArticleContent.NID, to.getResource_id());
                            intent.putExtra("fromHome", true);
                            break;
                        case "2":
                            intent = new Intent(getActivity(), WeMediaDetailActivity.class);
                            String nid = to.getResource_id();
                            intent.putExtra("nid", nid);
                            break;
                        case "3":
                            intent = new Intent(getActivity(), H5MainWebViewActivity.class);
                            intent.putExtra(H5MainWebViewActivity.TITLE, to.getJump_title());
                            intent.putExtra(H5MainWebViewActivity.URL, to.getJump_url());
                            break;
                        case "4":
                            // "Me" opens the person centre; "Follow" and "Latest" post bus events
                            // instead of starting an activity, so intent stays null and no
                            // transition runs.
                            if (TextUtils.equals(to.getModule_name(), "Me")) {
                                intent = new Intent(getActivity(), PersonCenterActivity.class);
                            } else if (TextUtils.equals(to.getModule_name(), "Follow")) {
                                EventModel eventModel5 = new EventModel(EventIds.EVENT_SNIPPET_CHANGE_FOLLOW, "");
                                BusProvider.getInstance().post(eventModel5);
                            } else if (TextUtils.equals(to.getModule_name(), "Latest")) {
                                EventModel eventModel5 = new EventModel(EventIds.ECENT_CLICK_EDIT_CHANNEL, "");
                                BusProvider.getInstance().post(eventModel5);
                            }
                            break;
                        case "5":
                            intent = new Intent(getActivity(), H5MainWebViewActivity.class);
                            intent.putExtra(H5MainWebViewActivity.TITLE, to.getJump_title());
                            intent.putExtra(H5MainWebViewActivity.URL, to.getJump_url());
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                        if (getActivity() != null)
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                });
            }
        }

        ItemBannerAdapter adapter = new ItemBannerAdapter(getActivity());

        adapter.setList(mViewList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // Starts near the middle of the int range, rounded down to a multiple of the slide count
        // so the page maps to slide 0. For 5 slides: 1073741823 - (1073741823 % 5 = 3) =
        // 1073741820, and 1073741820 % 5 = 0.
        mViewPager.setCurrentItem((Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % list.size()));

        // The banner is added synchronously, before the vote view that initHeadWebView adds in its
        // callback, so the banner sits above the vote view in the group.
        if (mLayoutGroup != null)
            mLayoutGroup.addView(layout);

        // Requests the vote after the banner is in place.
        initHeadWebView();
    }

    /**
     * Only the "ForU" tab asks for a vote. A reply with a vote id creates the web view once, and a
     * reply without an id removes a web view that is showing. Replies that are empty, contain "<"
     * or "[", or lack "data" are ignored and leave the current state as it is.
     */
    private void initHeadWebView() {
        if (mNewsTab != null && "ForU".equals(mNewsTab.getSource_id())) {
            VoteTask voteTask = new VoteTask(mContext);
            voteTask.setSimpleCallback(new SimpleCallback() {
                @Override
                public void onSuccess(String result) {
                    hasLoadVote = true;
                    // The callback can arrive after the fragment is detached or the activity is
                    // finishing, when inflating or adding views would be invalid.
                    if (isAdded() == false || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (TextUtils.isEmpty(result) || result.contains("<") || result.contains("[")
                            || (!result.contains("data"))) {
                        return;
                    }
                    VoteFeed voteFeed = new Gson().fromJson(result, VoteFeed.class);
                    if (voteFeed != null) {
                        VoteEntity entity = voteFeed.getData();
                        if (entity != null && !TextUtils.isEmpty(entity.getId())) {

                            // When the header already exists, nothing is rebuilt, so repeated
                            // refreshes do not reload the vote page.
                            if (headWebView == null) {
                                headWebView = getLayoutInflater().inflate(R.layout.item_webview, null);
                                final KmWebView mWebView = (KmWebView) headWebView.findViewById(R.id.webView);

                                if (mLayoutGroup != null) {
                                    mLayoutGroup.addView(headWebView);
                                }

                                WebSettings settings = mWebView.getSettings();
                                settings.setJavaScriptEnabled(true);
                                JsInterface jsInterface = new JsInterface(getActivity(), mWebView);
                                // One JsInterface object is exposed under both names, so the page
                                // can call either one.
                                mWebView.addJavascriptInterface(jsInterface, "SnippetX");
                                mWebView.addJavascriptInterface(jsInterface, "Android");
                                // Vote page URL: the H5 config base plus "/vote/index", with the
                                // app's parameters added by AppUtils.addUrlParams.
                                mWebView.loadUrl(AppUtils.addUrlParams(UrlManager.getH5ConfigUrl() + "/vote/index", getActivity()));
                                mWebView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                                        new MaterialDialog.Builder(mContext)
                                                .title(DisplayUtils.getString(R.string.webview_ssl_title))
                                                .content(DisplayUtils.getString(R.string.webview_ssl_content))
                                                .negativeText(DisplayUtils.getString(R.string.webview_ssl_back))
                                                .negativeColor(DisplayUtils.getColor(R.color.text_black_little))
                                                .onNegative((dialog, which) -> {
                                                    handler.cancel();
                                                })
                                                .positiveText(DisplayUtils.getString(R.string.webview_ssl_continue))
                                                .positiveColor(DisplayUtils.getColor(R.color.colorPrimary))
                                                .onPositive(((dialog, which) -> {
                                                    handler.proceed();
                                                })).show();
                                    }

                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // http and https links load inside the same web view;
                                        // returning false for other schemes leaves them to the
                                        // WebView's default handling.
                                        if (url.startsWith("http://") || url.startsWith("https://")) {
                                            mWebView.stopLoading();
                                            view.loadUrl(url);
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }

                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        super.onPageFinished(view, url);
                                        // Switches to a hardware layer only after the page has
                                        // finished loading.
                                        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                    }
                                });
                            }

                        } else {
                            if (headWebView != null) {
                                mLayoutGroup.removeView(headWebView);
                                headWebView = null;
                            }
                        }
                    }
                }

                @Override
                public void onFail(String message, int errorCode) {
                    // A failed request still sets the flag, so the next onRefresh can try again.
                    hasLoadVote = true;
                }
            });
            voteTask.execute();
        }
    }

    @Override
    public void onFirstOpen() {
        AppsFlyerEvent.trackTabClick(mNewsTab.getSource_name());
        refreshNewsCount = 0;
        boolean isOverRefreshTime = isOverAutoRefreshTime();
        if (mNewsAdapter != null && mNewsAdapter.getCount() == 0) {
            showCacheNews(mCurrentPage, 0, isOverRefreshTime);
            mRefreshLayout.setTargetTranslationYWhenFinish(false);
        }
        if (isOverRefreshTime) {
            // When the interval has run out, the cache load and the refresh both start; the layout
            // keeps its translation so the list is not shifted by the pull animation.
            onDataRefresh();
            mRefreshLayout.setTargetTranslationYWhenFinish(false);
        } else {
            onDataUnRefresh();
        }

        // Announces the tab name on the bus and refreshes the location display for this tab.
        if (mNewsTab != null) {
            EventModel eventModel5 = new EventModel(EventIds.EVENT_TAB_TAG, mNewsTab.getSource_name());
            BusProvider.getInstance().post(eventModel5);
            showLocation(mNewsTab);
            tabName = "Home";
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        AppsFlyerEvent.trackTabClick(mNewsTab.getSource_name());

        boolean isOverRefreshTime = isOverAutoRefreshTime();
        if (isOverRefreshTime) {
            onDataRefresh();
        } else {
            onDataUnRefresh();
        }

        if (mNewsTab != null) {
            EventModel eventModel5 = new EventModel(EventIds.EVENT_TAB_TAG, mNewsTab.getSource_name());
            BusProvider.getInstance().post(eventModel5);
            showLocation(mNewsTab);
            tabName = "Home";
        }
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {
        switch (event.getEventId()) {
            case EventIds.EVENT_CLICK_HOME_REFRESH_NEWS_DATA:
                if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
                    onDataRefresh();
                }
                break;
            case EventIds.EVENT_CLICK_HOME_TAB_BTN:
                String value = (String) event.getEventObj();
                if (mRefreshLayout != null && !mRefreshLayout.isRefreshing() && !TextUtils.isEmpty(value) && mNewsTab != null && value.equals(mNewsTab.getSource_name())) {
                    onDataRefresh();
                }
                break;
            case EventIds.EVENT_NEWS_LOGIN_STATE:
                value = (String) event.getEventObj();
                if (!TextUtils.isEmpty(value)) {
                    // After login the vote is requested only if no header is showing; any other
                    // non-empty value always requests it again, so a reply without a vote id
                    // removes the header.
                    if (value.equals("LOGININ")) {
                        if (headWebView == null) {
                            initHeadWebView();
                        }
                    } else {
                        initHeadWebView();
                    }
                }
                break;
            case EventIds.EVENT_STOP_PLAY_VIDEO:
                stopPlayVideo();
                break;
            case EventIds.EVENT_NETWORK_NO:
                showNetWorkTips(R.string.network_error_pls_try, 2400);
                break;
            case EventIds.EVENT_NETWORK_YES:
                mNewsAdapter.getCount();
                break;
            case EventIds.EVENT_REFRESH_CITY:
                // Only the "Local" tab reacts: the new city name becomes its source and short
                // name, then the tab refreshes.
                if ("Local".equals(mNewsTab.getSource_id())) {
                    value = (String) event.getEventObj();
                    mNewsTab.setSource_name(value);
                    mNewsTab.setShort_name(value);
                    if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
                        onDataRefresh();
                    }
                }
                break;
            case EventIds.EVENT_CLICK_LATEST_TAB_BTN:
                value = (String) event.getEventObj();
                if (mRefreshLayout != null && !mRefreshLayout.isRefreshing() && !TextUtils.isEmpty(value) && mNewsTab != null && value.equals(mNewsTab.getSource_name())) {
                    onDataRefresh();
                }
                break;
            case EventIds.EVENT_CLOSE_VOTE:// 投票关闭
                // Removes the vote header and notifies the server; both callbacks are empty, so
                // the result of the close request is not acted on.
                if (headWebView != null) {
                    mLayoutGroup.removeView(headWebView);
                    headWebView = null;

                    CloseVotePollTask task = new CloseVotePollTask(getActivity());
                    task.setSimpleCallback(new SimpleCallback() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onFail(String message, int errorCode) {

                        }
                    });
                    task.execute();
                }
                break;
            case EventIds.EVENT_REFRESH_CACHE_NEWS_AD:
                boolean isRefresh = (boolean) event.getEventObj();
                // Replays the saved cache page through the ad filter only when the event's flag is
                // false, setting refreshNewsCount to 1 first.
                if (cacheNewsList != null && !cacheNewsList.isEmpty() && !isRefresh) {
                    refreshNewsCount = 1;
                    filterAdNewsViewIterator(cacheNewsList, "历史数据刷新");
                }
                break;
        }
    }

    /**
     * Scrolls to the top only if the list is idle, then shows the pull indicator; used by the
     * last-time marker and by the list footer.
     */
    private void clickToRefresh() {
        if (mRefreshLayout == null)
            return;

        listViewScrollToFirst();
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * Restores the per-tab refresh time and last-seen marker from preferences, wires the marker
     * and advert clicks, looks up the list and refresh layout when they are not set yet, and adds
     * the headers before attaching the adapter.
     */
    private void init() {
        mLastRefreshTime = CategoryInfoPreferences.get().getLastRefreshTime(mNewsTab);

        long lastTime = CategoryInfoPreferences.get().getLastTime(mNewsTab);

        String lastTimeNid = CategoryInfoPreferences.get().getLastTimeNid(mNewsTab);

        ((NewsFragmentAdapterV2) mNewsAdapter).setLastTime(lastTime, lastTimeNid);

        ((NewsFragmentAdapterV2) mNewsAdapter).setLastTimeOnClick(v -> {
            clickToRefresh();
        });

        // Only entries of type "advert" react to a banner click: they open their source URL in
        // WebViewActivity and send an AdvertCountTask with the advert's nid.
        this.mNewsAdapter.setOnBannerViewClickListener((View convertView, int position, BannerView bannerView, int advertIndex) -> {
            NewsEntity newsEntity = (NewsEntity) mNewsAdapter.getItem(position);
            if (newsEntity == null) return;

            List<NewsEntity> adverts = newsEntity.getAdverts();
            if (adverts == null || adverts.size() <= 0) return;
            NewsEntity advert = adverts.get(advertIndex);
            if (advert == null) return;
            if ("advert".equals(advert.getType())) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.URL, advert.getSource_url());
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }

                AdvertCountTask task = new AdvertCountTask(mContext, advert.getNid());
                task.execute();
            }
        });

        if (mListView == null) {
            mListView = (ListView) getViewById(R.id.newsfragment_listview);
        }

        if (mRefreshLayout == null) {
            mRefreshLayout = (RefreshLayout) getViewById(R.id.newsfragment_refreshlayout);
        }


        //local
        if (mNewsTab != null && "Local".equals(mNewsTab.getSource_id())) {
            View headView = getLayoutInflater().inflate(R.layout.headview, null);
            mListView.addHeaderView(headView);
            headView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), SearchCityActivity.class);
                startActivity(intent);
            });
        }

        View groupView = getLayoutInflater().inflate(R.layout.head_view_group, null);
        mLayoutGroup = (LinearLayout) groupView.findViewById(R.id.layout_group);

        // Headers are added before setAdapter, which older platform versions require for ListView
        // headers.
        mListView.addHeaderView(groupView);
        mListView.setAdapter(mNewsAdapter);
    }

    /**
     * Makes the retry button in the error state view call onRefresh; if the error view or the
     * button is missing, the exception is caught and only printed.
     */
    public void showNetworkErrorAndSetRetryRefresh() {
        try {
            View tryRefresh = networkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
            if (tryRefresh != null) {
                tryRefresh.setOnClickListener(v -> {
                    onRefresh();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one cached page for this tab. dataSize is 0 on first open and is the count of shown
     * non-top items on load-more; isOverRefreshTime tells the loader whether a network refresh
     * follows.
     */
    private void showCacheNews(final int pageNum, final int dataSize, final boolean isOverRefreshTime) {
        NewsDBManager.get().getCacheNewsEntitys(pageNum, dataSize, mNewsTab, false, new NewsDBManager.OnDBLoadListener() {
            @Override
            public void onDBSuccess(NewsTab newsTab, List<NewsEntity> data) {
                // Switches from the error or empty state to the list before any items are added.
                showNewsList();

                if (data != null && data.size() > 0) {

                    // When no refresh follows, the "snippetmedia" ad is taken out and put back at
                    // its ads_position. If there are several, all are removed and only the last is
                    // reinserted; if there is none, the placeholder has an empty position and
                    // nothing is inserted.
                    if (!isOverRefreshTime) {
                        final List<NewsEntity> adList = data;
                        Iterator<NewsEntity> iterator = adList.iterator();
                        NewsEntity ad = new NewsEntity();
                        while (iterator.hasNext()) {
                            NewsEntity newsEntity = iterator.next();
                            if (!TextUtils.isEmpty(newsEntity.getAds_type())) {
                                AppUtils.debugLog("数据库缓存取出来的数据共" + adList.size() + "条" + newsEntity.getAds_type());
                                if (newsEntity.getAds_type().equals("snippetmedia")) {
                                    iterator.remove();
                                    ad = newsEntity;
                                }
                            }
                        }
                        ad.setNewsType("AD");
                        ad.setType("snippetmedia");
                        if (!TextUtils.isEmpty(ad.getAds_position())) {
                            AppUtils.debugLog("位置" + ad.getAds_position());
                            // ads_position must parse as a decimal index no greater than the list
                            // size; for example "3" puts the ad at index 3.
                            adList.add(Integer.valueOf(ad.getAds_position()), ad);
                        } else {
                            AppUtils.debugLog("位置为空");
                        }

                        filterAdNewsViewIterator(adList, "数据库历史数据");
                    }
                    AppsFlyerEvent.trackNewAppsFlyerEvent("af_list_view");
                    sendShenCePoint("up");
                }
                mRefreshLayout.setLoading(false);
                // Cached entries labelled "top" are never shown from the cache; filterTopNews
                // returns null for an empty page.
                data = filterTopNews(data);

                if (data != null && !data.isEmpty()) {
                    // The page is kept for the ad replay event only when a network refresh is
                    // about to replace it; mCacheNid records the first cached nid.
                    if (isOverRefreshTime) {
                        cacheNewsList = data;
                        mCacheNid = cacheNewsList.get(0).getNid();
                    }
                    mNewsAdapter.addAll(data);
                }

                if (isAdded() == true) {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);
                    mRefreshLayout.setLoadingText(getString(R.string.refresh_loading));
                    // Without a network, load-more waits for a tap instead of loading on scroll.
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                        mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));
                    }
                }

                monitorListViewHeight(false);
                // A non-zero dataSize means this is a load-more, so the pull indicator is closed
                // here; on first open the network refresh closes it.
                if (dataSize != 0) {
                    mRefreshLayout.setRefreshing(false);
                    mRefreshLayout.setTargetTranslationYWhenFinish(true);
                    hideLoading();
                }

                // Posts the cumulative entity list, not this page, so MyHandler sees whether
                // anything has loaded so far.
                Message msg = Message.obtain();
                if (data != null)
                    mEntityList.addAll(data);
                msg.what = WHAT_CACHE_COUNT;
                msg.obj = mEntityList;
                msg.arg1 = pageNum;
                handler.sendMessage(msg);
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_FINISH, ""));
            }

            @Override
            public void onDBNullOrFailed(NewsTab newsTab, String errorMsg) {
                JLog.e("新闻缓存没有返回");

                try {

                    mRefreshLayout.setLoading(false);
                    mRefreshLayout.setRefreshing(false);
                    mRefreshLayout.setTargetTranslationYWhenFinish(true);
                    hideLoading();

                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                        mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));

                        if (mNewsAdapter.getCount() == 0) {
                            hideMaskLoading();
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                            showNetworkErrorAndSetRetryRefresh();
                        }
                        showNetWorkTips();
                    }

                    if (mNewsAdapter.getCount() > 0) {
                        mCanShowNetworError = true;
                        mCurrentPage = 1;

                        if (TextUtils.isEmpty(ConfigUtil.getString("app_api")) || TextUtils.isEmpty(ConfigUtil.getString("device_token"))) {
                            return;
                        }

                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                            mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));
                            showNetWorkTips();
                            return;
                        }
                        queryData(mCurrentPage, WHAT_NET_COUNT, null, true, "来自 本地缓存加载失败");
                    } else {
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_FINISH, ""));
                        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // When no network refresh follows, the first flow ad is preloaded, but only while
        // HomeFragment's shared ad list is still empty.
        if (!isOverRefreshTime) {
            //global 要提前加载 第一次
            if (HomeFragment.newsAdCacheEntityList.isEmpty()) {
                AdsInfoFlow adsInfoFlow = AdsNewUtils.getInstance().getAdsInfoFlow();
                loadCacheAd(adsInfoFlow);
            }
        }
    }

    private void showNewsList() {
        networkStateView.setViewState(NetworkStateView.STATE_CONTENT);
    }

    /**
     * Replaces load-more with a footer when the server returns nothing; NOW-news and channel tabs
     * get their own text, and tapping the footer refreshes.
     */
    private void showListViewBottomClick() {
        mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.info);
        View view = View.inflate(mContext, R.layout.layout_newsfragment_footerinfo, null);
        mRefreshLayout.addFooterInfoView(view);
        if (mNewsTab.isNOWNews() || mNewsTab.isChannel()) {
            TextView textView = (TextView) view.findViewById(R.id.newsfragment_lv_footer_title);
            textView.setText(R.string.no_more_stories_for_you_tab_refresh);
        }

        view.setOnClickListener(v -> {
            clickToRefresh();
        });
    }

    /**
     * Strictly greater than 180000 ms: with the last refresh at 1000000 ms, a check at 1180000 ms
     * gives false and one at 1180001 ms gives true.
     */
    private boolean isOverAutoRefreshTime() {
        return (System.currentTimeMillis() - mLastRefreshTime) > mAutoRefreshTime;
    }

    /**
     * Saving the time per tab keeps the three-minute interval across restarts.
     */
    private void recordLastRefreshTime() {
        mLastRefreshTime = System.currentTimeMillis();
        CategoryInfoPreferences.get().setLastRefreshTime(mNewsTab, mLastRefreshTime);
    }

    /**
     * Scrolls only when the list is idle, so a fling in progress is not interrupted.
     */
    private void listViewScrollToFirst() {
        if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            onScrollToTop();
        }

    }

    /**
     * Shorthand for a non-load-more query.
     */
    private void queryData(int pageNum, int getFrom, String time, String from) {
        queryData(pageNum, getFrom, time, false, from);

    }

    //过滤TOP新闻
    private List<NewsEntity> filterTopNews(List<NewsEntity> newsEntitys) {
        if (newsEntitys == null || newsEntitys.size() == 0)
            return null;

        List<NewsEntity> newsEntityList = new ArrayList<>();
        int count = newsEntitys.size();
        NewsEntity newsEntity;
        for (int i = 0; i < count; i++) {
            newsEntity = newsEntitys.get(i);
            if (newsEntity != null && "top".equals(newsEntity.getLabel())) {
                newsEntityList.add(newsEntity);
            }
        }
        newsEntitys.removeAll(newsEntityList);
        return newsEntitys;
    }

    //从适配器中移除TOP新闻
    private void removeTop(List<NewsEntity> newsEntitys) {
        if (newsEntitys == null || newsEntitys.size() == 0)
            return;

        List<Integer> topList = new ArrayList<>();
        int count = newsEntitys.size();
        NewsEntity newsEntity;
        for (int i = 0; i < count; i++) {
            newsEntity = newsEntitys.get(i);
            if (newsEntity != null && "top".equals(newsEntity.getLabel())) {
                topList.add(i);
            }
        }
        Collections.reverse(topList);
        for (Integer postion : topList) {
            mNewsAdapter.removeIndex(postion, false);
        }

        mNewsAdapter.notifyDataSetChanged();
    }

    /**
     * getFrom 0 requests "top" and any other value "more"; isLoadMore decides whether the
     * analytics point is "up" or "down" and whether results are appended or prepended. The mask
     * loader appears only while the adapter is empty, and both shared ad lists are preloaded if
     * they are empty.
     */
    private void queryData(final int page, final int getFrom, String time, boolean isLoadMore, String from) {
        showNewsList();
        String type;
        if (getFrom == 0) {
            type = "top";
        } else {
            type = "more";
        }
        if (isLoadMore) {
            sendShenCePoint("up");
        } else {
            sendShenCePoint("down");
        }

        AppsFlyerEvent.trackNewAppsFlyerEvent("af_list_view");

        if (mNewsAdapter != null && mNewsAdapter.getCount() == 0) {
            showMaskLoading();
        }

        new NewsEntityNewTask(page, mNewsTab, mContext, type, time, true).execute(new INetworkTask.ResponseListener<NewsEntityNew>() {
            @Override
            public void onSuccess(List<NewsEntityNew> entityNews, int errorCode) {
                // Only the first NewsEntityNew in the response supplies the entities.
                List<NewsEntity> data = new ArrayList<>();
                if (entityNews != null && entityNews.size() > 0) {
                    data = entityNews.get(0).getNewsEntityList();
                }
                hideMaskLoading();

                mEntityList.addAll(data);

                // Empty result: only the unbroken run of rows with getTop() == 1 at the head of
                // the adapter is removed. For rows [top, top, normal, top], indices 1 and 0 go and
                // the later top row stays; then the "no new stories" tip and the footer are shown.
                if (data.size() <= 0) {
                    if (mNewsAdapter.getCount() > 0) {
                        List<Integer> list = new ArrayList<>();
                        //删除所有top新闻后的显示刷新提示=======================STA
                        int count = mNewsAdapter.getCount();
                        NewsEntity newsEntity;
                        for (int i = 0; i < count; i++) {
                            newsEntity = (NewsEntity) mNewsAdapter.getItem(i);
                            if (newsEntity != null) {
                                if (newsEntity.getTop() == 1) {
                                    list.add(i);
                                } else {
                                    break;
                                }
                            }
                        }
                        Collections.reverse(list);
                        for (Integer position : list) {
                            mNewsAdapter.removeIndex(position, false);
                        }
                        mNewsAdapter.notifyDataSetChanged();
                        //删除所有top新闻后的显示刷新提示=======================END
                    }

                    monitorListViewHeight(false);
                    showTips(0);
                    showListViewBottomClick();

                } else {

                    if (type.equals("top")) {
                        filterSurveyType(mNewsAdapter.getAll());
                    }
                    // A pull refresh shows the count tip, records the refresh time and clears the
                    // first-refresh flag. The adapter still holds the previous items at this
                    // point, so the loop stores the first old row with getTop() == 0 as the
                    // last-seen marker and removes the leading top rows before it.
                    if (!isLoadMore) {
                        showTips(data.size());
                        recordLastRefreshTime();

                        if (CategoryInfoPreferences.get().getFirstRefresh(mNewsTab)) {
                            CategoryInfoPreferences.get().setFirstRefresh(mNewsTab, false);
                        }

                        //删除所有top新闻后的显示刷新提示=======================STA
                        List<Integer> list = new ArrayList<>();
                        int count = mNewsAdapter.getCount();
                        NewsEntity newsEntity;
                        for (int i = 0; i < count; i++) {
                            newsEntity = (NewsEntity) mNewsAdapter.getItem(i);
                            if (newsEntity != null) {
                                if (newsEntity.getTop() == 0) {
                                    long lastShowTime = System.currentTimeMillis();
                                    String lastTimeNid = newsEntity.getNid();
                                    ((NewsFragmentAdapterV2) mNewsAdapter).setLastTime(lastShowTime, lastTimeNid);
                                    CategoryInfoPreferences.get().setLastTime(mNewsTab, lastShowTime);
                                    CategoryInfoPreferences.get().setLastTimeNid(mNewsTab, lastTimeNid);

                                    break;
                                } else {
                                    list.add(i);
                                }
                            }
                        }
                        // Reversed for the same reason as removeTop; here removeIndex is called
                        // with true.
                        Collections.reverse(list);
                        for (Integer position : list) {
                            mNewsAdapter.removeIndex(position, true);
                        }
                        //删除所有top新闻后的显示刷新提示=======================END

                        removeTop(mNewsAdapter.getAll());
                    } else {
                        // On load-more, only the incoming page is cleaned of "top"-labelled items,
                        // since the rows already shown were cleaned at refresh.
                        data = filterTopNews(data);
                    }

                    filterAdNewsViewIterator(data, "新的网络请求");

                    // Regular tabs append on load-more, prepend on refresh and add the page to the
                    // cache. NOW-news and channel tabs replace the whole list and the cached page
                    // with the new data.
                    if (!mNewsTab.isNOWNews() && !mNewsTab.isChannel()) {
                        if (isLoadMore) {
                            mNewsAdapter.addAll(data);
                        } else {
                            mNewsAdapter.frontInsertAll(data);
                        }

                        List<NewsEntity> surveyFiltertedList = filterSurveyType(data);
                        // filterAdFlow2 gets an ArrayList copy, so its changes do not touch the
                        // list returned by filterSurveyType.
                        ArrayList<NewsEntity> dbIsnertList = new ArrayList<>(surveyFiltertedList);
                        List<NewsEntity> cacheList = filterAdFlow2(dbIsnertList);
                        NewsDBManager.get().addCacheNewsEntities(page, mNewsTab, false, cacheList);
                    } else {
                        mNewsAdapter.safelyReplaceAll(data);
                        NewsDBManager.get().replaceNewsEntities(page, mNewsTab, false, data);
                    }

                    // Resets the adapter's remembered click position to -1 after the list changes.
                    mNewsAdapter.setClickPosition(-1);

                    // A refresh puts new items at the front, so the list returns to the top;
                    // load-more keeps the scroll position.
                    if (!isLoadMore)
                        listViewScrollToFirst();

                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.auto);

                    if (isAdded()) {
                        mRefreshLayout.setLoadingText(getString(R.string.refresh_loading));
                    }

                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                            if (isAdded() && getActivity() != null) {
                                mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));
                            }

                        }
                        showNetWorkTips();
                    }

                    NewsDBManager.get().clearNewsCache(mNewsTab, false);

                    monitorListViewHeight(false);
                }

                if (mRefreshLayout != null)
                    mRefreshLayout.setRefreshing(false);

                // Runs for both empty and non-empty results, after the refresh indicator closes.
                NewsDBManager.get().deleteTopNews(mNewsTab);


                // Like the cache path, posts the cumulative list so MyHandler can decide on the
                // loading view.
                Message msg = Message.obtain();
                msg.what = WHAT_NET_COUNT;
                msg.arg1 = page;
                msg.obj = mEntityList;
                handler.sendMessage(msg);
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_FINISH, ""));
            }

            @Override
            public void onFailed(String errorMsg, int errorCode) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_FINISH, ""));
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setTargetTranslationYWhenFinish(true);
                if (mNewsAdapter.getCount() <= 0) {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.none);
                }

                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    mRefreshLayout.setLoadingMode(RefreshLayout.LoadingMode.click);
                    if (isAdded()) {
                        mRefreshLayout.setLoadMoreText(getString(R.string.refresh_loading_failed));
                    }
                    //没有网，也没有缓存则显示HTML错误
                    if (mNewsAdapter.getCount() == 0) {
                        hideMaskLoading();
                        if (networkStateView != null) {
                            networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                        }
                        showNetworkErrorAndSetRetryRefresh();
                    }
                    showNetWorkTips();
                } else {
                    showNetWorkBusyTips();
                }

                hideLoading();
                hideMaskLoading();
            }
        });

        //global 要提前加载 第一次
        if (HomeFragment.newsAdCacheEntityList.isEmpty()) {
            AdsInfoFlow adsInfoFlow = AdsNewUtils.getInstance().getAdsInfoFlow();
            loadCacheAd(adsInfoFlow);
        }

        if (HomeFragment.newsAdCacheEntityListFlow2.isEmpty()) {
            AdsInfoFlow adsInfoFlow2 = AdsNewUtils.getInstance().getAdsInfoFlow2();
            loadCacheAd(adsInfoFlow2);
        }
    }

    @Override
    public void onRefresh() {
        mCanShowNetworError = true;
        mCurrentPage = 1;

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if (mNewsAdapter.getCount() == 0) {
                hideMaskLoading();
                networkStateView.setViewState(NetworkStateView.STATE_ERROR);
                showNetworkErrorAndSetRetryRefresh();

            }
            showNetWorkTips();
            return;
        }
        if (getUserVisibleHint()) {
            queryData(mCurrentPage, 0, null, "来自 onRefresh事件刷新");
            refreshNewsCount++;
        }

        if (hasLoadVote) {
            initHeadWebView();
        }
    }

    @Override
    public void onLoadMore() {
        mCurrentPage++;
        int size = mNewsAdapter.getCount();
        int count = size;
        NewsEntity newsEntity;
        for (int i = 0; i < size; i++) {
            newsEntity = (NewsEntity) mNewsAdapter.getItem(i);
            if (newsEntity != null) {
                if (newsEntity.getTop() == 1) {
                    count--;
                } else {
                    break;
                }
            }
        }
        AppUtils.debugLog("数据库缓存取出来的数据---loadmore");

        showCacheNews(mCurrentPage, count, false);
    }

    @Override
    public void onDestroy() {
        if (mNewsAdapter != null) {
            List<VimeoPlayerView> playerViews = ((NewsFragmentAdapterV2) mNewsAdapter).getPlayerViews();
            if (playerViews != null && playerViews.size() > 0) {
                for (VimeoPlayerView playerView : playerViews) {
                    playerView.stop();
                    playerView.destroy();
                }
            }

            mNewsAdapter.removeOnBannerViewClickListener();
            mNewsAdapter.removeOnBottomRightClickListener();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Sends a "Content_refresh" point with recType ("up" for load-more and cache, "down" for
     * refresh), from "home" and the tab's source name. It skips when the common properties are
     * null, and any exception is only printed.
     */
    public void sendShenCePoint(String recType) {

        try {

            org.json.JSONObject properties = ShenCePointUtils.getCommonPropertiesParams();
            if (properties == null) return;

            properties.put("recType", recType);
            properties.put("from", "home");
            properties.put("tab", mNewsTab.getSource_name());

            org.json.JSONObject bulidShenCePointJson = ShenCePointUtils.buildShenCePointJson("Content_refresh", properties);

            PointSender.get().sendPoint(PointFactory.buildShenCePoint(bulidShenCePointJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a one-item list holding a placeholder ad entity from the flow config and passes it
     * through filterAdNewsViewIterator. Nothing happens when the ad id or ad type is empty.
     */
    public void loadCacheAd(AdsInfoFlow info) {


        String adsType = AdsNewUtils.getInstance().getAdsType(info);
        String adsId = AdsNewUtils.getInstance().getAdsId(info);
        String adsBtnText = AdsNewUtils.getInstance().getAdsBtnText(info);
        String adsBackgroundColor = AdsNewUtils.getInstance().getAdsBackgroundColor(info);
        String advertiseName = AdsNewUtils.getInstance().getAdvertiseName(info);
        String advertiseIcon = AdsNewUtils.getInstance().getAdvertiseIcon(info);
        String adsLocation = AdsNewUtils.getInstance().getAdsLocation(info);

        if (!TextUtils.isEmpty(adsId) && !TextUtils.isEmpty(adsType)) {

            List<NewsEntity> arrayList = new ArrayList<>();
            NewsEntity ad = new NewsEntity();
            ad.setAds_type(adsType);
            ad.setAds_id(adsId);
            ad.setBackground_color(adsBackgroundColor);
            ad.setAds_button(adsBtnText);
            ad.setAdvertiseIcon(advertiseIcon);
            ad.setAdvertiseName(advertiseName);
            ad.setAds_location(adsLocation);
            arrayList.add(ad);
            filterAdNewsViewIterator(arrayList, "第一次global预加载");
        }

    }

}
