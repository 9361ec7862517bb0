/*
 * Runs the shared part of the news, video and tab detail screens: it reads a serialized
 * NewsContent from the fragment arguments, inflates the subclass's content layout into a view
 * stub, and wires the bottom bar for comment, save and share. Subclasses push data in through
 * showComment and showRecommend. Comments then page in through NewsCommentListingTask on each
 * pull-up, and new ones go out through NewsCommentTask. Recommended stories are shown at once, and
 * ad loads then rewrite some of their entries in place. The comment list, the badge and the
 * comment tab all read the shared totalCommentCount and mCommentAdapter. initView must create the
 * adapter before any comment callback runs.
 */
package ph.com.quarevex.newscontent;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ViewStubCompat;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.arch.util.QMUIKeyboardHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.rallazo.NewsCommentAdapter;
import ph.com.rallazo.NewsRecommendAdapter;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsComment;
import ph.com.landerix.NewsContent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.jifen.CoinEntity;
import ph.com.landerix.jifen.CoinFeed;
import ph.com.landerix.wemedia.ContentRecommendEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.cylalin.ShareHelper;
import ph.com.dramenia.AppConfig;
import ph.com.dramenia.KeyboardWatcher;
import ph.com.dramenia.KmTimer;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.DisLikeTask;
import ph.com.ixtero.task.NewsCommentListingTask;
import ph.com.ixtero.task.NewsCommentTask;
import ph.com.ixtero.task.ReduceNewsTask;
import ph.com.ixtero.task.jifen.LikeNewsCoinTask;
import ph.com.calnovik.R;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.CommentReportActivity;
import ph.com.ui.EditProfileActivity;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.AdLoadRecommendUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AnimationUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.DialogUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.NewsCommentRuleUtils;
import ph.com.beldelix.NewsPointListener;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.beldelix.Utils;
import ph.com.beldelix.VideoDownloadUtils;
import ph.com.zalrefen.ClipControlEditText;
import ph.com.zalrefen.LoopFrameLayout;
import ph.com.zalrefen.ObservableScrollView;
import ph.com.zalrefen.SuperSwipeRefreshLayout;

/**
 * 每个新闻页面、视频、tab 共有的内容
 */
public abstract class BaseNewsFragment extends BaseFragment implements KeyboardWatcher.OnKeyboardToggleListener
        , TextView.OnEditorActionListener, View.OnClickListener
        , ObservableScrollView.OnScrollListener {

    /**
     * Passed as the action to refreshComments. A refresh clears the adapter and may restore the
     * scroll position, while "more" appends a page and resets the load-more footer.
     */
    private static final int STATE_REFRESH = 0;// 下拉刷新
    private static final int STATE_MORE = 1;// 正在加载更多

    // 参数1：entity，类NewsContent必须序列化
    public static final String ParamNewsContent = "ParamNewsContent";
    /**
     * Set only from mNewsEntity in onCreate. It stays null when the arguments carry no entity, and
     * addComment then returns before sending anything.
     */
    protected String mNid;
    protected static final String LOGIN_FROM = "LoginFrom";
    /**
     * These codes come back in the LOGIN_FROM extra and let onActivityResult resume the action
     * that needed a login. A missing extra reads as 0, which matches no case.
     */
    protected static final int COMMENT_UPDATE_FOR_LOGIN = 0x01;
    protected static final int SAVE_FOR_LOGIN = 0x02;
    protected static final int ADD_COMMENT_FOR_LOGIN = 0x03;
    protected static final int LIKE_FOR_LOGIN = 0x04;
    /**
     * onActivityResult acts only when the request code equals this 100 and the result code is
     * strictly greater than 100.
     */
    protected static final int LOGIN_FOR_REQUEST = 100;
    protected NewsContent mNewsContent;
    protected NewsEntity mNewsEntity;
    protected LinearLayout mBelowDetailLayout;
    /**
     * Read from the "NewsListPosition" argument, with 0 when absent. A value of -1 makes the save
     * toggle post the nid-keyed event instead of the position-keyed one.
     */
    protected int mNewsListPosition;
    protected ListView mCommentListView;
    protected ListView mRecommendListView;
    private ClipControlEditText mCommentEt;
    private NewsCommentAdapter mCommentAdapter;
    private NewsRecommendAdapter mRecommendListAdapter;
    /**
     * Screen height minus the action bar and status bar heights. onScroll counts the recommend
     * list as seen once its top rises to or above this line.
     */
    public int mRecommendListTop;
    private TextView mCommentNum;
    /**
     * Drives the save toggle in clickDownLoad and is what isFavourite reports. showFavouriteIcon
     * also sets it from a stored count.
     */
    private volatile boolean mIsFavouriteDownLoad = false;
    /**
     * Set only by showFavouriteIconNew, which mirrors it onto mFavouriteIcon.
     */
    private volatile boolean mIsFavouriteNew = false;
    private ImageView mFavouriteIcon, mFavouriteIconDownLoad;
    /**
     * True right after a save and false after an unsave; photoCompleteCanTip exposes it.
     */
    private volatile boolean mIsTipPhotoComplete = false;
    /**
     * The page number the next pull-up requests. It starts at 2 and rises only when a page returns
     * at least one row, so an empty page is asked for again on the next pull.
     */
    private int mCurrentCommentPage = 2;
    private SuperSwipeRefreshLayout mRefreshLayout;
    private LinearLayout mCommentNullInfoLayout;
    private TextView mCommentTxt;
    private TextView btnCommentSubmit;
    private View mBottomLayout;
    private ObservableScrollView mBaseNewsScrollView;
    private ViewPager mViewPager;
    public View adWhiteBgLin; // 白色背景

    private CommonTabLayout mTabLayout;
    /**
     * One tab whose title is the comment count. selectIcons and unSelectIcons must be at least as
     * long, because both loops index all three arrays with the same i.
     */
    private String[] mTitles = {"0    "};
    private int[] selectIcons = {R.mipmap.icon_wemedia_comment};
    private int[] unSelectIcons = {R.mipmap.icon_wemedia_comment};
    /**
     * showCommentView appends to this list without clearing it, while resetCommentTitleNum clears
     * and rebuilds it before handing it to the tab layout.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private TextView textWeMediaDetailZan;
    public KmTimer mKmTimer = null;
    private ImageView footerImageView;
    private TextView footerTextView;
    private ProgressBar footerProgressBar;
    private KeyboardWatcher mKeyboardWatcher = null;
    private NewsComment currentNewsComment;

    public View frameLoading;
    public LoopFrameLayout loopFrameLayout;

    /**
     * Cleared on every touch of the scroll view.
     */
    private boolean isScoll = false;
    public boolean isFullScreen = false; // 视频全屏与横屏
    public String tabName = "";
    /**
     * Comment total shown on the badge and the tab. It is seeded from the entity's comment_count,
     * falls back to the first page's size in showComment, rises on each posted comment and falls
     * on each delete.
     */
    private int totalCommentCount;

    public View recommend_divider;
    private RelativeLayout basenewsfragment_contentlayout;
    private LinearLayout linerComment;

    /**
     * Scroll position restored after a STATE_REFRESH reload. While the Y value is 0,
     * refreshComments skips the restore entirely.
     */
    private int mBeforeRefreshCommentX = 0;
    private int mBeforeRefreshCommentY = 0;

    // credits
    private View shareCreditsView;
    private ImageView closeCreditsView;
    private TextView shareEarn;

    private AdLoadRecommendUtils adsRecommendUtils;
    /**
     * Template that copies the ad id, type and background colour of the most recent ad entry.
     * After a load finishes, two more ads are prefetched from it.
     */
    private NewsEntity cacheNewsEntity;
    private View emptyStoryRemoved;

    /**
     * One-shot guard so recommend rows get their view points sent once per fragment; onDestroy
     * resets it.
     */
    private boolean mHaveScrollToRecommendListView = false;

    /**
     * Reports the saved-for-download flag, not mIsFavouriteNew.
     */
    public boolean isFavourite() {
        return mIsFavouriteDownLoad;
    }

    public boolean photoCompleteCanTip() {
        return mIsTipPhotoComplete;
    }

    /**
     * Time of the last scroll-position change for non-video stories; onScroll resets it together
     * with mScrollY whenever scrollY differs.
     */
    private Long enterTime = System.currentTimeMillis();
    private int mScrollY = 0;
    /**
     * Optional; sendPointByListener does nothing while it is null.
     */
    public NewsPointListener newsPointListener;

    public void setNewsPointListener(NewsPointListener listener) {
        this.newsPointListener = listener;
    }

    public void removeNewsPointListener() {
        if (newsPointListener != null) {
            newsPointListener = null;
        }
    }

    /**
     * Forwards action names such as "collect", "collectcancel" and "comment" from this class.
     */
    public void sendPointByListener(String action) {
        if (newsPointListener != null) {
            newsPointListener.interactionNewsPoint(action);
        }
    }

    /**
     * Left empty; setup happens in onCreate, onActivityCreated and initView.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
    }

    /**
     * Reads the arguments, derives mNewsEntity and mNid, and starts per-screen helpers; everything
     * after the entity check needs a non-null entity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast requires a NewsContent stored under ParamNewsContent; a missing key leaves
            // mNewsContent null.
            mNewsContent = (NewsContent) bundle.getSerializable(ParamNewsContent);
        }
        if (null != mNewsContent) {
            mNewsEntity = mNewsContent.getNewsEntity();
        }
        Bundle b = getArguments();
        if (b != null) {
            mNewsListPosition = b.getInt("NewsListPosition", 0);
        }
        // Returning here leaves the keyboard watcher, timer and ad helper unset. filterAdView
        // creates the ad helper on demand, and the lifecycle methods null-check the timer.
        if (mNewsEntity == null) return;

        mNid = mNewsEntity.getNid();
        // A non-numeric count is caught and leaves totalCommentCount at 0. showComment then falls
        // back to the size of the first list it receives.
        if (!TextUtils.isEmpty(mNewsEntity.getComment_count())) {
            try {
                totalCommentCount = Integer.parseInt(mNewsEntity.getComment_count());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 键盘收起时隐藏评论输入框
        mKeyboardWatcher = new KeyboardWatcher(getActivity());
        // The watcher calls onKeyboardClosed, which hides the comment input whenever the keyboard
        // goes away.
        mKeyboardWatcher.setListener(this);

        // 计时器
        if (mKmTimer == null) {
            // Created once and started here; onPause pauses it, onResume resumes it and onDestroy
            // stops and drops it.
            mKmTimer = new KmTimer();
            mKmTimer.startTimer();
        }

        adsRecommendUtils = new AdLoadRecommendUtils();
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before the switch, so every click is reported, including ids that fall to
        // default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.basenewsfragment_comment_rl:
                scrollToCommentLayout();
                break;
            case R.id.basenewsfragment_edittext_layout:
                // The input opens only from the comment-policy callback, not directly on the tap.
                NewsCommentRuleUtils.getInstance().showCommentPolicy(getActivity(), () -> updateCommentEditText(View.VISIBLE));
                break;
            case R.id.basenewsfragment_favourite_rl:
                clickDownLoad();
                break;
            case R.id.basenewsfragment_share_messager:
                // Sharing needs an attached fragment and an entity. Once the share helper calls
                // back, shareNewsCoin runs with mNid.
                if (mNewsEntity != null && isAdded() && getActivity() != null) {
                    ShareHelper helper = ShareHelper.instance(getActivity().getApplicationContext());
                    helper.shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.FACE_BOOK_MESSENGER, null, new ShareHelper.ShareCallBack() {
                        @Override
                        public void callBack() {
                            shareNewsCoin(mNid);
                        }
                    });
                }
                break;
            case R.id.basenewsfragment_share_rl:
                // The share dialog belongs to the host activity, so the tap does nothing unless
                // that host is a BaseArticleContent.
                if (getActivity() instanceof BaseArticleContent) {
                    ((BaseArticleContent) getActivity()).showShareDialogWithNoReport();
                }
                break;
            case R.id.btn_comment_submit: {
                // The input is hidden but not cleared. The typed text is therefore still in
                // mCommentEt when addComment runs after a login, through
                // EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN or ADD_COMMENT_FOR_LOGIN.
                updateCommentEditText(View.GONE);
                if (needLogin(getString(R.string.text_login_send_comment), EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN)) {
                    return;
                }
                addComment();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basenews;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The subclass layout id goes onto the stub, which is inflated before
        // super.onActivityCreated runs. An inflation error is printed and swallowed, which leaves
        // the stub uninflated.
        ViewStubCompat viewStubCompat = (ViewStubCompat) getViewById(R.id.basenews_viewstub);
        int layoutId = getContentLayoutId();
        viewStubCompat.setLayoutResource(layoutId);
        try {
            viewStubCompat.inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 不同的details，这个id也会不同
     *
     * @return
     */
    public abstract int getContentLayoutId();


    public void showCommentView() {
        // Adds one tab entity per title without clearing first; initView calls this once, and
        // later updates go through resetCommentTitleNum.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new WeMediaPersonCenterActivity.TabEntity(mTitles[i], selectIcons[i], unSelectIcons[i]));
        }
        mTabLayout.setTabData(mTabEntities);
    }

    public void resetCommentTitleNum(String num) {
        // An empty or null count is shown as "0": resetCommentTitleNum("") gives a tab titled "0".
        if (TextUtils.isEmpty(num)) {
            num = "0";
        }
        mTitles[0] = num;
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new WeMediaPersonCenterActivity.TabEntity(mTitles[i], selectIcons[i], unSelectIcons[i]));
        }
        mTabLayout.setTabData(mTabEntities);
    }

    public void resetLikeCount(String num) {
        if (textWeMediaDetailZan != null) {
            textWeMediaDetailZan.setText(num);
        }
    }

    /**
     * Builds "<oss video dir>/oss_video_<nid>.mp4" and returns its absolute path when the file
     * exists, or an empty string otherwise. For nid 123 that is oss_video_123.mp4.
     */
    public String checkLocalVideoIsExistByNid(String nid) {
        String videoPath = AppConfig.getOssVideoSaveSDir().getAbsolutePath() + "/oss_video_" + nid + ".mp4";
        String path = "";
        File file = new File(videoPath);
        if (file.exists()) {
            path = file.getAbsolutePath();
        }
        return path;
    }

    private void clickDownLoad() {
        // With no network both saving and unsaving stop here, after a short toast.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            toastShort(R.string.article_cannot_save_without_internet);
            return;
        }
        Log.d("DownloadLog", "点击下载---");
        // The video download starts only on the save branch, because an already saved story skips
        // this block.
        if (mNewsEntity != null && !mIsFavouriteDownLoad) {
            String currentType = mNewsEntity.getType();
            // Any non-empty video_src list makes the story count as "card_video" here, whatever
            // its own type is.
            if (null != mNewsEntity.getVideo_src() && mNewsEntity.getVideo_src().size() > 0) {
                currentType = "card_video";
            }
            Log.d("DownloadLog", "点击下载---当前类型---" + currentType);
            if ("card_video".equals(currentType)) {
                // An existing local file skips the download; an empty path means none was found.
                String localVideoIsExit = checkLocalVideoIsExistByNid(mNewsEntity.getNid());
                Log.d("DownloadLog", "点击下载---本地文件---" + localVideoIsExit);
                if (TextUtils.isEmpty(localVideoIsExit)) {
                    // Only the first video source is downloaded.
                    String videoDownloadPath = mNewsEntity.getVideo_src().get(0).getOss_src();
                    VideoDownloadUtils.downloadVideoInBackground(videoDownloadPath, mNewsEntity.getNid());
                }
            }
        }
        // Toggles the saved state: the database row, the icon, both flags and the list event all
        // flip together.
        if (mIsFavouriteDownLoad) {
            mIsTipPhotoComplete = false;
            mIsFavouriteDownLoad = false;
            mFavouriteIconDownLoad.setSelected(false);
            NewsDBManager.get().deleteFavourite(mNewsEntity);
            // A list position of -1 posts EVENT_NEWS_SAVE_STATE_NID keyed by nid. Any other
            // position posts EVENT_NEWS_SAVE_STATE keyed by position, and only for entries whose
            // own type is "card_video", not the video_src override above.
            if (mNewsListPosition == -1) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_SAVE_STATE_NID, mNid, false));
            } else if ("card_video".equals(mNewsEntity.getType())) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_SAVE_STATE, mNewsListPosition, false));
            }

            sendPointByListener("collectcancel");

        } else {
            // Saving sets the icon before the database write, then reports the download to
            // analytics and the listener.
            mIsTipPhotoComplete = true;
            mIsFavouriteDownLoad = true;
            mFavouriteIconDownLoad.setSelected(true);
            ToastUtil.showCustomLayout(mContext,getString(R.string.text_saved_oK));
            NewsDBManager.get().saveFavourite(mNewsEntity);

            AppsFlyerEvent.trackDownloadNews(mNid);
            new AppAnalytics.EventBuilder()
                    .setCategory("Content_Page")
                    .setAction("story_save")
                    .setName(mNid)
                    .build();

            if (mNewsListPosition == -1) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_SAVE_STATE_NID, mNid, true));
            } else if ("card_video".equals(mNewsEntity.getType())) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_SAVE_STATE, mNewsListPosition, true));
            }

            sendPointByListener("collect");
        }
    }


    /**
     * Any positive count selects the icon; zero or a negative count clears it. Nothing happens
     * before initView has bound the view.
     */
    public void showFavouriteIconNew(int count) {
        if (mFavouriteIcon == null) return;
        if (count > 0) {
            mIsFavouriteNew = true;
            mFavouriteIcon.setSelected(true);
        } else {
            mIsFavouriteNew = false;
            mFavouriteIcon.setSelected(false);
        }
    }

    /**
     * Syncs the save state from a count, for example a stored favourite count: 3 marks the story
     * saved and 0 unmarks it. It returns early while the icon view is unbound.
     */
    public void showFavouriteIcon(int count) {
        if (mFavouriteIconDownLoad == null) return;
        if (count > 0) {
            mIsFavouriteDownLoad = true;
            mFavouriteIconDownLoad.setSelected(true);
        } else {
            mIsFavouriteDownLoad = false;
            mFavouriteIconDownLoad.setSelected(false);
        }
    }


    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    @Override
    public void onKeyboardClosed() {
        // Hides the input row and field together when the keyboard closes while the field is
        // showing.
        if (mCommentEt.getVisibility() == View.VISIBLE) {
            linerComment.setVisibility(View.GONE);
            mCommentEt.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true opts this fragment into the event bus, so onMainEvent receives events.
     */
    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the recommend adapter first, whatever its request code.
        if (mRecommendListAdapter != null) {
            mRecommendListAdapter.onActivityResultHanleEmoji(requestCode, resultCode, data);
        }
        // A login result needs request code 100, a result code above 100 and non-null data. The
        // LOGIN_FROM extra then picks the action to resume.
        if (requestCode == LOGIN_FOR_REQUEST && resultCode > LOGIN_FOR_REQUEST && data != null) {
            int loginType = data.getIntExtra(LOGIN_FROM, 0);
            switch (loginType) {
                case COMMENT_UPDATE_FOR_LOGIN: {
                    updateCommentEditText(View.VISIBLE);
                    break;
                }
                case ADD_COMMENT_FOR_LOGIN:
                    addComment();
                    break;
                case SAVE_FOR_LOGIN:
                    clickDownLoad();
                    break;

            }

        }
    }

    /**
     * Only the first call creates the adapter and binds it to that list. Later calls ignore their
     * argument and only re-run the height helper, so ad rewrites show up only through entries of
     * that same list.
     */
    private void initRecommendAdapter(List<NewsEntity> recommendList) {
        if (mRecommendListAdapter != null) {
            Utils.setListViewHeightByItem(mRecommendListView);
            return;
        }
        mRecommendListAdapter = new NewsRecommendAdapter(this, mContext, recommendList);
        mRecommendListView.setAdapter(mRecommendListAdapter);
        Utils.setListViewHeightByItem(mRecommendListView);
        // The menu handler reads recommendList, captured here, by the clicked position.
        mRecommendListAdapter.setOnBottomRightClickListener((v, position, convertView) -> showSheetDialog(recommendList.get(position), convertView, position));
    }

    /**
     * Bottom sheet with three actions for one recommended story: reduce by story, reduce by
     * source, or open the report sheet.
     */
    private void showSheetDialog(NewsEntity news, View convertView, int position) {
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_bottom_sheet, R.style.myDialogBottomSheetTheme);
        final TextView tvLike = (TextView) dialog.findViewById(R.id.text_sheet_like);
        final TextView tvHide = (TextView) dialog.findViewById(R.id.text_sheet_hide);
        final TextView tvReport = (TextView) dialog.findViewById(R.id.text_sheet_report);
        final RelativeLayout mLayoutItem = (RelativeLayout) dialog.findViewById(R.id.layout_item);

        SpannableString spanText = new SpannableString(mContext.getString(R.string.bottom_sheet_show_story));
        // The span covers characters 0 to 27, so the resource string must be at least 27
        // characters long, because setSpan rejects an end past the text. The size is 16 in dip
        // units.
        spanText.setSpan(new AbsoluteSizeSpan(16, true), 0, 27, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(0xFF333333), 0, 27, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvLike.setText(spanText);

        mLayoutItem.setOnClickListener(v -> dialog.dismiss());

        // The hide action reduces by "source" and the like action by "story"; both remove the row
        // right away.
        tvHide.setOnClickListener(v -> {
            dialog.dismiss();
            disLikeNewsCategoryOrType(news, "source", convertView, position);
        });

        tvLike.setOnClickListener(v -> {
            dialog.dismiss();
            disLikeNewsCategoryOrType(news, "story", convertView, position);
        });

        tvReport.setOnClickListener(v -> {
            dialog.dismiss();
            showSheetReportDialog(news, convertView, position);
        });

        dialog.show();

    }

    /**
     * Report sheet: four fixed reasons send their label text directly, "other" opens a free-text
     * sheet, and back reopens the first sheet.
     */
    private void showSheetReportDialog(NewsEntity news, View convertView, int position) {
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_sheet_report, R.style.myDialogBottomSheetTheme);
        final TextView tvBack = (TextView) dialog.findViewById(R.id.text_back);
        final TextView tvVulgar = (TextView) dialog.findViewById(R.id.text_vulgar);
        final TextView tvFake = (TextView) dialog.findViewById(R.id.text_fake);
        final TextView tvClick = (TextView) dialog.findViewById(R.id.text_click);
        final TextView tvOld = (TextView) dialog.findViewById(R.id.text_old);
        final TextView tvOther = (TextView) dialog.findViewById(R.id.text_other);
        final RelativeLayout mLayoutItem = (RelativeLayout) dialog.findViewById(R.id.layout_item);

        mLayoutItem.setOnClickListener(v -> dialog.dismiss());

        tvBack.setOnClickListener(v -> {
            dialog.dismiss();
            showSheetDialog(news, convertView, position);
        });

        tvVulgar.setOnClickListener(v -> {
            dialog.dismiss();
            // The label text itself is the reason; disLikeNews matches it against four fixed
            // English strings to choose its toast.
            disLikeNews(news, tvVulgar.getText().toString(), convertView, position);
        });

        tvClick.setOnClickListener(v -> {
            dialog.dismiss();
            disLikeNews(news, tvClick.getText().toString(), convertView, position);
        });

        tvFake.setOnClickListener(v -> {
            dialog.dismiss();
            disLikeNews(news, tvFake.getText().toString(), convertView, position);
        });

        tvOld.setOnClickListener(v -> {
            dialog.dismiss();
            disLikeNews(news, tvOld.getText().toString(), convertView, position);
        });

        tvOther.setOnClickListener(v -> {
            dialog.dismiss();
            showSheetReportSendDialog(news, convertView, position);
        });

        dialog.show();
    }

    private void showSheetReportSendDialog(NewsEntity news, View convertView, int position) {
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_sheet_report_send, R.style.myDialogBottomSheetTheme);
        final TextView tvBack = (TextView) dialog.findViewById(R.id.text_back);
        final EditText etContent = (EditText) dialog.findViewById(R.id.edit_content);
        final TextView mTextSend = (TextView) dialog.findViewById(R.id.text_send);
        final RelativeLayout mLayoutItem = (RelativeLayout) dialog.findViewById(R.id.layout_item);

        mLayoutItem.setOnClickListener(v -> dialog.dismiss());

        // Send is enabled for any non-empty text, whitespace included, and disabled when the field
        // is cleared.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mTextSend.setEnabled(true);
                } else {
                    mTextSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvBack.setOnClickListener(v -> {
            QMUIKeyboardHelper.hideKeyboard(etContent);
            dialog.dismiss();
            showSheetReportDialog(news, convertView, position);
        });

        mTextSend.setOnClickListener(v -> {
            dialog.dismiss();
            disLikeNews(news, etContent.getText().toString(), convertView, position);
        });

        // Asks for the keyboard on the field with a delay of 100 before showing the dialog.
        QMUIKeyboardHelper.showKeyboard(etContent, 100);
        dialog.show();
    }

    /**
     * The row is removed on the UI handler without waiting for DisLikeTask. Any reason outside the
     * four fixed strings, such as free text, gets the thank-you toast.
     */
    private void disLikeNews(NewsEntity news, String reason, View convertView, int position) {
        HandlerUtil.sUiHandler.post(() -> {
            if (TextUtils.equals(reason, "Vulgar")
                    || TextUtils.equals(reason, "Fake news")
                    || TextUtils.equals(reason, "Clickbait")
                    || TextUtils.equals(reason, "Old or repetitive news")) {
                ToastUtil.showShort("you will see fewer articles like this");
            } else {
                ToastUtil.showShort("Thank you for reporting this");
            }
            mRecommendListAdapter.deleteCell(convertView, position);
            // Hides the whole list once getCount reports one row or none.
            if (mRecommendListView.getCount() <= 1) {
                mRecommendListView.setVisibility(View.GONE);
            }
        });
        new DisLikeTask(mContext, news.getNid(), reason).execute();
    }

    /**
     * Same removal as disLikeNews, but ReduceNewsTask gets the "story" or "source" type instead of
     * a reason text.
     */
    private void disLikeNewsCategoryOrType(NewsEntity news, String type, View convertView, int position) {
        HandlerUtil.sUiHandler.post(() -> {
            ToastUtil.showShort("you will see fewer articles like this");
            mRecommendListAdapter.deleteCell(convertView, position);
            if (mRecommendListView.getCount() <= 1) {
                mRecommendListView.setVisibility(View.GONE);
            }
        });
        new ReduceNewsTask(mContext, news.getNid(), type).execute();
    }

    public void filterAdView(final List<NewsEntity> recommendList) {
        // Ads need a live activity, so a detached or finishing screen skips all ad work and keeps
        // the plain rows.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (adsRecommendUtils == null) {
            adsRecommendUtils = new AdLoadRecommendUtils();
        }
        if (cacheNewsEntity == null) {
            cacheNewsEntity = new NewsEntity();
        }

        boolean hasAd = false;
        for (NewsEntity news : recommendList) {
            // The ad type must be non-null because it is trimmed here; an empty string marks a
            // plain story and is skipped.
            if (TextUtils.isEmpty(news.getAds_type().trim())) {
                continue;
            }
            hasAd = true;

            // Maps the ad type to a case: "self" 0, "facebook" 1, "google" 2, "mediation" 3. Any
            // other value stays -1 and loads nothing, yet still counts as an ad entry.
            int adsType = -1;
            switch (news.getAds_type().trim()) {
                case "self":
                    adsType = 0;
                    break;
                case "facebook":
                    adsType = 1;
                    break;
                case "google":
                    adsType = 2;
                    break;
                case "mediation":
                    adsType = 3;
                    break;

            }
            String type = news.getAds_type().trim();
            // For the three direct networks the entry becomes an "AD" row typed by its network
            // name. Success and failure alike rebind the list and prefetch two more ads.
            if (adsType == 0 || adsType == 1 || adsType == 2) {
                news.setNewsType("AD");
                news.setType(type);
                cacheNewsEntity.setAds_type(news.getAds_type());
                cacheNewsEntity.setAds_id(news.getAds_id());
                cacheNewsEntity.setBackground_color(news.getBackground_color());

                adsRecommendUtils.cacheRecommendAd(news, getActivity(), tabName, false, new AdLoadRecommendUtils.AdViewCallBack() {
                    @Override
                    public void loadAdSuccess() {
                        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                            initRecommendAdapter(recommendList);
                            cacheRecommendAd(cacheNewsEntity, tabName); // 广告统一缓存两个
                        }
                    }

                    @Override
                    public void loadFail(String failMsg) {
                        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                            initRecommendAdapter(recommendList);
                            cacheRecommendAd(cacheNewsEntity, tabName); // 广告统一缓存两个
                        }
                    }
                });
            } else if (adsType == 3) {
                // Mediation candidates are copied into plain entities and tried in order by
                // loadMediationAds; with no candidates the list is just rebound.
                final List<ContentRecommendEntity> adsRecommendList = AdsNewUtils.getInstance().getRecommendMediation();
                if (adsRecommendList != null && !adsRecommendList.isEmpty()) {
                    List<NewsEntity> infoFlowMediationList = new ArrayList<>();
                    for (ContentRecommendEntity contentAdsMediationEntity : adsRecommendList) {
                        NewsEntity entity = new NewsEntity();
                        entity.setAds_id(contentAdsMediationEntity.getAds_id());
                        entity.setAds_type(contentAdsMediationEntity.getAds_type());
                        entity.setBackground_color(contentAdsMediationEntity.getBackground_color());
                        infoFlowMediationList.add(entity);
                    }
                    loadMediationAds(infoFlowMediationList, recommendList, news);
                } else {
                    initRecommendAdapter(recommendList);
                }
            }
        }

        // With no ad entries the list is rebound once here. Each ad entry instead rebinds from its
        // own callback.
        if (!hasAd) {
            initRecommendAdapter(recommendList);
            return;
        }
    }

    /**
     * 预请求2条广告
     *
     * @param newsEntity
     */
    private void cacheRecommendAd(NewsEntity newsEntity, String tabName) {
        // Prefetches two ads with the flag set to true and no callback, so the results are not
        // observed here.
        for (int i = 0; i < 2; i++) {
            adsRecommendUtils.cacheRecommendAd(newsEntity, getActivity(), tabName, true, null);
        }
    }

    /**
     * Waterfall over the candidates: try the first, and on failure drop it and recurse. With
     * candidates A and B, A fails and B is tried; if B also fails the list is empty and the early
     * return rebinds the plain list.
     */
    private void loadMediationAds(List<NewsEntity> infoFlowMediationList, final List<NewsEntity> recommendList, NewsEntity newsEntity) {
        if (infoFlowMediationList.isEmpty()) {
            initRecommendAdapter(recommendList);
            return;
        }
        NewsEntity infoFlowMediationAds = infoFlowMediationList.get(0);
        // A candidate with no ad id ends the chain without rebinding the list.
        if (infoFlowMediationAds == null || TextUtils.isEmpty(infoFlowMediationAds.getAds_id())) {
            return;
        }
        if (cacheNewsEntity == null) {
            cacheNewsEntity = new NewsEntity();
        }

        // Rewrites the recommend entry in place, so the row now carries this candidate's id, type
        // and colour as an "AD" row.
        newsEntity.setAds_id(infoFlowMediationAds.getAds_id());
        newsEntity.setAds_type(infoFlowMediationAds.getAds_type());
        newsEntity.setNewsType("AD");
        newsEntity.setBackground_color(infoFlowMediationAds.getBackground_color());


        cacheNewsEntity.setAds_id(infoFlowMediationAds.getAds_id());
        cacheNewsEntity.setBackground_color(infoFlowMediationAds.getBackground_color());
        cacheNewsEntity.setAds_type(infoFlowMediationAds.getAds_type());

        // Checked after the entity is rewritten, so a detached screen keeps the rewritten entry
        // but loads nothing.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        adsRecommendUtils.cacheRecommendAd(newsEntity, getActivity(), tabName, false, new AdLoadRecommendUtils.AdViewCallBack() {
            @Override
            public void loadAdSuccess() {
                if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    initRecommendAdapter(recommendList);
                    cacheRecommendAd(cacheNewsEntity, tabName); // 广告统一缓存两个
                }
            }

            @Override
            public void loadFail(String failMsg) {
                if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    if (infoFlowMediationList.isEmpty()) {
                        initRecommendAdapter(recommendList);
                    } else {
                        infoFlowMediationList.remove(0);
                        loadMediationAds(infoFlowMediationList, recommendList, newsEntity);
                    }
                }
            }
        });
    }

    public void showRecommend(final List<NewsEntity> recommendList) {
        if (recommendList == null || recommendList.size() <= 0) {
            return;
        }
        if (null == mRecommendListView) {
            return;
        }
        // The list is made visible before the activity check, so it stays visible even when
        // binding is skipped.
        mRecommendListView.setVisibility(View.VISIBLE);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Plain rows are bound first and ad loads run after; their callbacks only re-measure the
        // existing adapter.
        initRecommendAdapter(recommendList);
        // 加载广告
        filterAdView(recommendList);
    }

    public void afterLoadWebView() {
        // Reveals the comment and recommend area below the article body.
        mBelowDetailLayout.setVisibility(View.VISIBLE);
    }

    public void showComment(final List<NewsComment> commentList) {
        // Returns quietly until initView has bound every view this method touches.
        if (mCommentListView == null || mRefreshLayout == null
                || mCommentNullInfoLayout == null || mCommentTxt == null) {
            return;
        }
        if (commentList == null) {
            return;
        }

        // 1.设置刷新和加载
        if (commentList.size() >= 20) {
            // Load-more turns on only for a first page of 20 or more rows; a shorter page leaves
            // it as it was.
            mRefreshLayout.setLoadMoreEnable(true);
        }
        // 2.评论列表不为空时，显示评论列表
        if (commentList.size() > 0) {
            // The count label uses the singular string for exactly one row and the plural one
            // otherwise.
            mCommentListView.setVisibility(View.VISIBLE);
            mCommentNullInfoLayout.setVisibility(View.GONE);
            if (commentList.size() == 1) {
                mCommentTxt.setText(getString(R.string.show_comment_num, commentList.size()));
            } else {
                mCommentTxt.setText(getString(R.string.show_comment_numbers, commentList.size()));
            }
        }
        // 3.获取评论适配器
        if (mCommentAdapter == null) {
            // initView normally creates an empty adapter first, so the usual path is the addAll
            // branch below.
            mCommentAdapter = new NewsCommentAdapter(mContext, commentList);
            mCommentListView.setAdapter(mCommentAdapter);
        } else {
            mCommentAdapter.addAll(commentList);
            mCommentAdapter.notifyDataSetChanged();
        }

        // The listener is replaced on each call, so only the latest one handles delete, user and
        // report taps.
        mCommentAdapter.setNewsCommentListener(new NewsCommentAdapter.NewsCommentListener() {
            @Override
            public void delete(NewsComment newsComment) {
                mCommentAdapter.remove(newsComment);
                if (mCommentAdapter.getCount() == 0) {
                    // Removing the last row zeroes the total, shows "0" on the tab and brings back
                    // the empty-comment layout.
                    totalCommentCount = 0;
                    resetCommentTitleNum("");
                    mCommentNum.setVisibility(View.GONE);
                    mCommentNullInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise the total drops by one. For example, 42 becomes 41 on both the
                    // badge and the tab.
                    totalCommentCount--;
                    resetCommentTitleNum(totalCommentCount + "");
                    mCommentNum.setVisibility(View.VISIBLE);
                    showCommentNum();
                }
                mCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void clickUser(NewsComment newsComment) {
                Intent intent = new Intent(getActivity(), WeMediaPersonCenterActivity.class);
                intent.putExtra("uName", newsComment.getUser_name());
                intent.putExtra("uId", newsComment.getUserid());
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            }

            @Override
            public void clickReport(NewsComment newsComment) {
                currentNewsComment = newsComment;
                // The comment is kept before the login check, so it is still available to whatever
                // handles EVENT_SIGN_IN_GOTO_COMMENT_REPORT after a login.
                if (needLogin(DisplayUtils.getString(R.string.text_login_report), EventIds.EVENT_SIGN_IN_GOTO_COMMENT_REPORT)) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("commentId", newsComment.getId());
                intent.putExtra("commentContent", newsComment.getContent());
                intent.putExtra("newsId", newsComment.getNid());
                if (getActivity() != null) {
                    intent.setClass(getActivity(), CommentReportActivity.class);
                    startActivity(intent);
                }
            }
        });

        if (mCommentNum != null) {
            // With no parsed total, the page size stands in: an empty comment_count and 5 rows
            // give a badge of 5. If the total is still 0, the method returns before the tab is
            // updated.
            if (totalCommentCount == 0) {
                totalCommentCount = commentList.size();
            }
            if (totalCommentCount == 0) {
                return;
            }
            mCommentNum.setVisibility(View.VISIBLE);
            showCommentNum();
        }
        // Reached when the badge view is missing or the total is non-zero.
        resetCommentTitleNum(totalCommentCount + "");
    }

    /**
     * The 99+ cap tests the total. A total of 250 shows "99+", while a total of 42 shows "42".
     */
    private void showCommentNum() {
        mCommentNum.setText(totalCommentCount < 100 ? totalCommentCount + "" : "99+");
    }

    public void scrollToUp() {
        smoothUpOrBottom(ScrollView.FOCUS_UP);
    }

    public void scrollToBottom() {
        smoothUpOrBottom(ScrollView.FOCUS_DOWN);
    }

    protected void smoothUpOrBottom(final int focus) {
        // Posted to the UI handler, so the scroll runs after pending layout; the view is checked
        // inside because it may not be bound yet.
        HandlerUtil.sUiHandler.post(() -> {
            if (mBaseNewsScrollView == null) {
                return;
            }
            mBaseNewsScrollView.setSmoothScrollingEnabled(true);
            mBaseNewsScrollView.fullScroll(focus);
        });
    }

    /**
     * 滚动到评论
     */
    private void scrollToCommentLayout() {
        // The global rect top is in screen coordinates, and adding the current scroll offset gives
        // the target. A title at 900 with scrollY 300 scrolls to 1200.
        LinearLayout mCommentTitleLL = (LinearLayout) getViewById(R.id.basenewsfragment_comment_title_ll);
        Rect rect = new Rect();
        mCommentTitleLL.getGlobalVisibleRect(rect);
        int scrollY = rect.top + mBaseNewsScrollView.getScrollY();
        mBaseNewsScrollView.smoothScrollTo(0, scrollY);
    }

    private void refreshComments(final int page, final int action) {

        // Requests the given page of all comments for mNid; both callbacks branch on whether this
        // was a refresh or a load-more.
        new NewsCommentListingTask(mContext, mNid, "all", page).execute(new INetworkTask.ResponseListener<NewsComment>() {

            @Override
            public void onSuccess(List<NewsComment> result, int code) {

                // Without a bound adapter and list the result is dropped, and the footer and
                // progress dialog are left as they are.
                if (mCommentAdapter == null || mCommentListView == null) {
                    return;
                }

                if (action == STATE_REFRESH) {
                    dismissProgressDialog();
                    if (mBeforeRefreshCommentY != 0) {
                        // The listener removes itself on first layout, so the restore scroll runs
                        // once, after the refreshed rows are laid out.
                        mCommentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mCommentListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                mBaseNewsScrollView.smoothScrollTo(mBeforeRefreshCommentX, mBeforeRefreshCommentY);

                            }
                        });
                    }
                } else {
                    // Load-more resets the footer to the arrow and ends the loading state before
                    // the rows are applied.
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    mRefreshLayout.setLoadMore(false);
                }

                if (action == STATE_REFRESH) {
                    // A refresh clears the old rows here; load-more keeps them.
                    mCommentAdapter.removeAll();
                }
                if (result.size() > 0) {
                    mCurrentCommentPage++;
                    // The rows are added in a posted task that runs after this callback. That is
                    // why the label below adds result.size to the current count itself.
                    HandlerUtil.sUiHandler.post(() -> mCommentAdapter.addAll(result));
                } else {
                    // An empty load-more page disables further pulls, while an empty refresh only
                    // shows a no-comment toast.
                    if (action == STATE_MORE) {
                        toastShort(getString(R.string.no_more_comment));
                        mRefreshLayout.setLoadMoreEnable(false);
                    } else {
                        toastShort(getString(R.string.no_comment));
                    }
                }
                // 更新评论标题
                if (result.size() <= 0) {
                    // An empty page resets the label to the plain "comment" string even when
                    // earlier pages are still listed.
                    mCommentTxt.setText(getString(R.string.comment));
                } else {
                    // The label shows the row count once the posted page is added: the rows held
                    // now plus this page.
                    int loadedCount = mCommentAdapter.getCount() + result.size();
                    if (loadedCount == 1) {
                        mCommentTxt.setText(getString(R.string.show_comment_num, 1));
                    } else {
                        mCommentTxt.setText(getString(R.string.show_comment_numbers, loadedCount));
                    }
                }
            }

            @Override
            public void onFailed(String error, int code) {
                // Any failure shows a network warning and returns the footer or dialog to idle,
                // without changing the page number.
                ToastUtil.showWarnCustomLayout(getString(R.string.check_network_and_try));
                if (action == STATE_REFRESH) {
                    dismissProgressDialog();
                } else {
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    mRefreshLayout.setLoadMore(false);
                }
            }
        });
    }

    private void addComment() {
        // Sends nothing when the input is missing, empty or all whitespace, when there is no nid,
        // or when the comment rules reject the text for this nid.
        if (mCommentEt == null || TextUtils.isEmpty(mCommentEt.getText())) {
            return;
        }
        final String content = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(mNid)) {
            return;
        }

        if (!NewsCommentRuleUtils.getInstance().isConformRules(content, mNid)) {
            return;
        }

        // The entity is read without a null check; in this class mNid is only ever set from it.
        String trace_id = mNewsEntity.getTrace_id();
        // The point and analytics events go out before the request, so they are counted even when
        // posting fails.
        PointSender.get().sendPoint(PointFactory.buildComment(mNid, trace_id, content));
        new AppAnalytics.EventBuilder()
                .setCategory("Content_Page")
                .setAction("comment_click")
                .setName(content)
                .build();
        AppsFlyerEvent.trackNewsComment(content);
        new NewsCommentTask(mContext, mNid, null, null, content,mNewsEntity.getTnid())
                .execute(new INetworkTask.ResponseListener<NewsComment>() {

                    @Override
                    public void onSuccess(List<NewsComment> result, int code) {
                        // Code 160 brings up the nickname dialog with no message, but the returned
                        // comment is still applied.
                        if (code == 160) {
                            showResetNickNameDialog("");
                        }
                        if (result != null && result.size() > 0) {
                            NewsComment comment = result.get(0);
                            // Records the comment for this nid so that later rule checks can take
                            // it into account.
                            NewsCommentRuleUtils.getInstance().addCommentMaps(mNid);

                            if (mCommentAdapter == null) {
                                return;
                            }
                            // An empty list gets the comment appended and the empty layout hidden.
                            // Otherwise it goes to the top: with 3 rows the label reads 4.
                            if (mCommentAdapter.getCount() <= 0) {
                                mCommentListView.setVisibility(View.VISIBLE);
                                mCommentNullInfoLayout.setVisibility(View.GONE);

                                mCommentTxt.setText(getString(R.string.show_comment_num, 1));
                                mCommentAdapter.add(comment);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                mCommentTxt.setText(getString(R.string.show_comment_numbers, mCommentAdapter.getCount() + 1));
                                mCommentAdapter.addIndex(0, comment);
                            }
                            // Badge and tab move together only when the badge view exists; the
                            // total rises either way.
                            totalCommentCount++;
                            if (null != mCommentNum) {
                                mCommentNum.setVisibility(View.VISIBLE);
                                showCommentNum();
                                resetCommentTitleNum(totalCommentCount + "");
                            }
                        }
                        // The input is cleared even if no comment came back. performClick reaches
                        // onClick, which scrolls to the comment title.
                        mCommentEt.setText("");
                        getViewById(R.id.basenewsfragment_comment_rl).performClick();
                        toastShort(R.string.comment_success);
                        if (mNewsEntity != null) {
                            // EVENT_NEWS_REFRESH_COMMENT_NID carries the nid when there is no tnid.
                            // Otherwise EVENT_WEMEDIA_REFRESH_COMMENT carries the tnid.
                            if (TextUtils.isEmpty(mNewsEntity.getTnid())) {
                                // Other screens update their counts from these events: nid-keyed
                                // for plain news and tnid-keyed when a tnid exists.
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_COMMENT_NID, mNewsEntity.getNid()));
                            } else {
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_COMMENT, mNewsEntity.getTnid()));
                            }
                            sendPointByListener("comment");
                        }

                    }

                    @Override
                    public void onFailed(String error, int code) {
                        // Code 160 passes the server message to the nickname dialog; other
                        // failures show that message, or a default when it is empty.
                        if (code == 160) {
                            showResetNickNameDialog(error);
                        } else {
                            if (TextUtils.isEmpty(error)) {
                                ToastUtil.showErrorCustomLayout(getString(R.string.comment_failed));
                            } else {
                                ToastUtil.showErrorCustomLayout(error);
                            }
                        }
                    }
                });
    }

    private void showResetNickNameDialog(String error) {
        // The dialog's action opens EditProfileActivity; a detached fragment shows nothing.
        if (isAdded() && getActivity() != null) {
            DialogUtil.showResetNickNameDialog(getActivity(), error, () -> startActivity(new Intent(getActivity(), EditProfileActivity.class)));
        }
    }

    private View createFooterView() {
        // Needs mRefreshLayout to be bound already, which initView does before calling this. The
        // footer's child views are kept in fields for the load-more callbacks.
        View footerView = LayoutInflater.from(mRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        return footerView;
    }

    public void hideBottomView() {
        mBottomLayout.setVisibility(View.GONE);
    }

    public void showBottomView() {
        // Animates in only when the bar is hidden, then re-runs the credits-bubble check.
        if (mBottomLayout.getVisibility() != View.VISIBLE) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setAnimation(AnimationUtils.moveToViewLocation(300));
            hideCreditsPopWindow(1000);
        }
    }

    public void showStoryRemoved() {
        // Does nothing before initView has found the view.
        if (emptyStoryRemoved != null) {
            emptyStoryRemoved.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        frameLoading = getViewById(R.id.frameLoading);
        loopFrameLayout = (LoopFrameLayout) getViewById(R.id.loopFramelayout);
        mBottomLayout = getViewById(R.id.basenewsfragment_bottom);
        mCommentEt = (ClipControlEditText) getViewById(R.id.basenewsfragment_comment_et);
        linerComment= (LinearLayout) getViewById(R.id.linerCommentEt);
        btnCommentSubmit = (TextView) getViewById(R.id.btn_comment_submit);
        // Every bar control routes to onClick in this class.
        btnCommentSubmit.setOnClickListener(this); // 发送新闻评论
        getViewById(R.id.basenewsfragment_comment_rl).setOnClickListener(this);
        getViewById(R.id.basenewsfragment_edittext_layout).setOnClickListener(this);
        getViewById(R.id.basenewsfragment_favourite_rl).setOnClickListener(this);
        getViewById(R.id.basenewsfragment_comment_sc).setOnClickListener(this);
        mFavouriteIconDownLoad = (ImageView) getViewById(R.id.basenewsfragment_favourite_download_iconfont);
        mFavouriteIcon = (ImageView) getViewById(R.id.basenews_favourite_image);
        mCommentNum = (TextView) getViewById(R.id.baseNews_fragment_comments_num);
        getViewById(R.id.basenewsfragment_share_rl).setOnClickListener(this);
        getViewById(R.id.basenewsfragment_share_messager).setOnClickListener(this);
        mCommentEt.setOnEditorActionListener(this);
        mRefreshLayout = (SuperSwipeRefreshLayout) getViewById(R.id.basenewsfragment_refreshlayout);
        mBaseNewsScrollView = (ObservableScrollView) getViewById(R.id.basenewsfragment_scrollview);
        mBelowDetailLayout = (LinearLayout) getViewById(R.id.basenewsfragment_belowdetail_layout);
        mRecommendListView = (ListView) getViewById(R.id.basenewsfragment_recommend_lv);
        mCommentTxt = (TextView) getViewById(R.id.basenewsfragment_comment_text);
        mCommentNullInfoLayout = (LinearLayout) getViewById(R.id.basenewsfragment_comment_null_info);
        mCommentListView = (ListView) getViewById(R.id.basenewsfragment_comment_lv);
        textWeMediaDetailZan = (TextView) getViewById(R.id.text_wemedia_detail_zan);
        emptyStoryRemoved = getViewById(R.id.empty_story_removed);

        shareCreditsView = getViewById(R.id.shareCreditsView);
        shareEarn = (TextView) getViewById(R.id.shareEarn);
        closeCreditsView = (ImageView) getViewById(R.id.closeCredits);

        mViewPager = (ViewPager) getViewById(R.id.viewpager);
        mTabLayout = (CommonTabLayout) getViewById(R.id.tabLayout);

        adWhiteBgLin = getViewById(R.id.white_bg_lin);
        recommend_divider = getViewById(R.id.recommend_divider);

        basenewsfragment_contentlayout = (RelativeLayout) getViewById(R.id.basenewsfragment_contentlayout);

        // 上拉加载更多评论
        mRefreshLayout.setRefreshEnable(false);
        // Pull-down refresh is disabled and only pull-up paging is active; this footer shows its
        // state.
        mRefreshLayout.setFooterView(createFooterView());
        mRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pull-up swaps the arrow for a spinner and requests mCurrentCommentPage.
                if (isAdded() && getActivity() != null) {
                    footerTextView.setText(getString(R.string.loading));
                    footerImageView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    refreshComments(mCurrentCommentPage, STATE_MORE);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                if (isAdded() && getActivity() != null) {
                    // The arrow points up (0) when releasing will load and is turned 180
                    // otherwise.
                    footerTextView.setText(getString(enable ? R.string.release_loading : R.string.pull_more));
                    footerImageView.setVisibility(View.VISIBLE);
                    footerImageView.setRotation(enable ? 0 : 180);
                }
            }
        });

        mBaseNewsScrollView.setOnTouchListener((v, event) -> {
            // A touch while the input is open closes it and consumes that touch, so the content
            // doesn't scroll on it.
            isScoll = false;
            if (mCommentEt.getVisibility() == View.VISIBLE) {
                updateCommentEditText(View.GONE);
                return true;
            }
            return false;
        });
        mBaseNewsScrollView.addOnScrollListener(this);
        if (isAdded() && getActivity() != null) {
            // Measured only when attached. Left at 0, it can never satisfy the check in onScroll,
            // so no recommend points would be sent.
            mRecommendListTop = DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.getActionBarHeight() - DisplayUtils.getStatusBarHeight();
        }

        // Builds the initial single comment tab from mTitles.
        showCommentView();

        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is disabled for empty or whitespace-only text: "   " keeps it off, while
                // " a" turns it on.
                if (s.length() == 0 || mCommentEt.getText().toString().trim().length() == 0) {
                    btnCommentSubmit.setEnabled(false);
                } else {
                    btnCommentSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // input窗口回退键监听
        mCommentEt.setOnKeyListener((v, keyCode, event) -> {
            // Back hides the input but returns false, so the key keeps propagating to the rest of
            // the screen.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                updateCommentEditText(View.GONE);//点击返回键的时候事件处理
            }
            return false;
        });

        NewsCommentRuleUtils.getInstance().forbidEditPasting(mCommentEt);


        // send credit
        AnimationUtils.floatAnim(shareCreditsView, 1600);
        // Dismissing the bubble hides it only when it is showing.
        closeCreditsView.setOnClickListener(v -> {
            if (shareCreditsView != null && shareCreditsView.getVisibility() == View.VISIBLE) {
                shareCreditsView.setVisibility(View.INVISIBLE);
                // Storing today's date keeps hideCreditsPopWindow hiding the bubble for the rest
                // of the day.
                ConfigUtil.saveString("hasSharedToday", TimeUtil.getTodayStr());
            }
        });


        // An empty adapter exists from the start, so comment callbacks find it non-null and
        // showComment adds to it.
        mCommentAdapter = new NewsCommentAdapter(mContext, null);
        mCommentListView.setAdapter(mCommentAdapter);
    }

    @Override
    public void onScroll(int scrollY) {
        // Non-positive offsets, such as the top position, are ignored completely, the subclass
        // hook included.
        if (scrollY <= 0) {
            return;
        }
        onAdViewCheck(scrollY);

        // Any scroll hides the credits bubble.
        if (shareCreditsView != null && shareCreditsView.getVisibility() == View.VISIBLE) {
            shareCreditsView.setVisibility(View.INVISIBLE);
        }

        if (mNewsEntity != null) {
            String newsType = mNewsEntity.getType();
            // For stories that aren't video types, each change in scrollY resets the timestamp and
            // calls the subclass hook; the same offset twice calls it once.
            if (!TextUtils.equals(newsType, "card_video") && !TextUtils.equals(newsType, "news_video")) {
                Long viewTime = Long.valueOf(System.currentTimeMillis()) - enterTime;
                if (mScrollY != scrollY) {
                    enterTime = System.currentTimeMillis();
                    mScrollY = scrollY;
                    onLimitScrollChildScrollView(scrollY);
                }
            }
        }

        if (mRecommendListView == null
                || mRecommendListView.getVisibility() == View.GONE
                || mRecommendListAdapter == null) {
            return;
        }
        if(mHaveScrollToRecommendListView){
            return;
        }
        Rect rect = new Rect();
        mRecommendListView.getGlobalVisibleRect(rect);
        // The list counts as reached when its top is on screen and at or above mRecommendListTop.
        // With a 1920 screen, a 168 action bar and a 72 status bar the line is 1680, so a top at
        // 1500 sends the points and one at 1800 waits.
        if (rect.top > 0 && mRecommendListTop >= rect.top) {
            mHaveScrollToRecommendListView = true;
            // Sends one view point per adapter row, ad rows included, each with its own nid and
            // trace id.
            List<NewsEntity> newsList = mRecommendListAdapter.getAll();
            for (NewsEntity newsEntity : newsList) {
                PointSender.get().sendPoint(PointFactory.buildView(newsEntity.getNid(), newsEntity.getTrace_id()));
            }
        }
    }

    /**
     * Empty hook that subclasses can override; called for every positive scroll offset.
     */
    protected void onAdViewCheck(int scrollY) {

    }

    /**
     * Empty hook that subclasses can override; called only when the offset changes on a non-video
     * story.
     */
    protected void onLimitScrollChildScrollView(int scrollY) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME send key follows the same path as the submit button, and consuming it stops the
        // default action; other actions pass through.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            updateCommentEditText(View.GONE);
            if (needLogin(getString(R.string.text_login_send_message), EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN)) {
                return true;
            }
            addComment();
            return true;
        }
        return false;
    }

    /**
     * 显示或隐藏评论输入框
     *
     * @param visible
     */
    private void updateCommentEditText(int visible) {
        // Only VISIBLE and GONE act; INVISIBLE or any other value leaves the input unchanged.
        if (visible == View.VISIBLE) {
            mCommentEt.setVisibility(View.VISIBLE);
            linerComment.setVisibility(View.VISIBLE);
            showSoftInputView(mCommentEt);
        } else if (visible == View.GONE) {
            linerComment.setVisibility(View.GONE);
            mCommentEt.setVisibility(View.GONE);
            hideSoftInputView(mCommentEt);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void sendShenCePoint(String event) {
        // Any exception, a missing entity included, is printed and no point is sent.
        try {
            JSONObject commonParams = ShenCePointUtils.getCommonPropertiesParams();
            commonParams.put("nid", mNewsEntity.getNid());
            commonParams.put("title", mNewsEntity.getTitle());
            commonParams.put("category", mNewsEntity.getCategory());
            commonParams.put("source", mNewsEntity.getSource());
            final JSONObject pointJsonObj = ShenCePointUtils
                    .buildShenCePointJson(event, commonParams);
            PointSender.get().sendPoint(
                    PointFactory.buildShenCePoint(pointJsonObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN resends the pending comment only when its payload reads
     * "success"; a null payload reads "null". The credits check runs again in every case.
     * EVENT_HIDE_SHARE_POP hides the credits bubble.
     */
    @Subscribe
    @Override
    public void onMainEvent(EventModel event) {
        // The payload is concatenated with "" so that a null payload compares as "null" and no
        // comment is sent.
        switch (event.getEventId()) {
            case EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN:
                if ("success".equals(event.getEventObj() + "")) {
                    updateCommentEditText(View.GONE);
                    addComment();
                }
                hideCreditsPopWindow(1000);
                break;

            case EventIds.EVENT_HIDE_SHARE_POP:
                if (shareCreditsView != null && shareCreditsView.getVisibility() == View.VISIBLE) {
                    shareCreditsView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Hides the bubble: GONE when integral is off, and INVISIBLE when there is no user or the
     * bubble was dismissed today.
     */
    public void hideCreditsPopWindow(final int time) {
        if (!AppConfig.enableIntegral) {
            shareCreditsView.setVisibility(View.GONE);
            return;
        }
        // The stored value is the day the bubble was dismissed; matching today's string keeps it
        // hidden.
        String savedTime = ConfigUtil.getString("hasSharedToday");
        Log.e("保存时间", savedTime + "");
        if (UserManager.getUser() == null) {
            if (shareCreditsView != null) {
                shareCreditsView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        final String todayStr = TimeUtil.getTodayStr();
        if (!TextUtils.isEmpty(savedTime) && savedTime.equals(todayStr)) {
            // 一天之内只弹一次气泡
            if (shareCreditsView != null) {
                shareCreditsView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        // The base class timer is cancelled and dropped on pause, and the view timer is paused
        // rather than stopped.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mKmTimer != null) {
            mKmTimer.pauseTimer();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        // Resumed before super.onResume; a screen that never had an entity has no timer to resume.
        if (mKmTimer != null) {
            mKmTimer.resumeTimer();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Resetting the flag lets the recommend view points fire again if the fragment is reused.
        mHaveScrollToRecommendListView = false;
        if (mKmTimer != null) {
            mKmTimer.stopTimer();
            mKmTimer = null;
        }
        super.onDestroy();
    }

    /**
     * like news for coin.
     */
    public void likeNewsCoin() {
        // Works only when integral is enabled. The entity is read without a null check, and the
        // reply is parsed as a CoinFeed. A toast appears only for error 0 with non-empty text;
        // parse errors are printed and failures are ignored.
        if (!AppConfig.enableIntegral) {
            return;
        }
        LikeNewsCoinTask task = new LikeNewsCoinTask(getContext(), mNewsEntity.getNid());
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    if (!TextUtils.isEmpty(content)) {
                        CoinFeed coinFeed = new Gson().fromJson(content, CoinFeed.class);
                        if (null != coinFeed && coinFeed.getError() == 0) {
                            CoinEntity entity = coinFeed.getData();
                            if (entity != null && !TextUtils.isEmpty(entity.getText())) {
                                showSuperToast(entity.getText());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error, int code) {
            }
        });
        task.execute();
    }
}
