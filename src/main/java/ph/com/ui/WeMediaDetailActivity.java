/*
 * Shows one article or post in full and runs the reading-reward bar, likes, saves, follows,
 * comments, shares and recommendations around it. onCreate reads the intent extras, then either
 * fetches the content with loadNewsContent or, when offline, rebuilds a WeiBoEntity from the
 * cached NewsEntity. loadUserDetail feeds initUserInfo, which renders the body through
 * showNewsDetailWithAd (segment web views with ad placeholders) or showNewsDetail (one KmWebView).
 * User actions update the screen at once, start a network task and post an EventModel on the bus
 * so list screens can mirror the change. A java.util.Timer shared between the UI thread and timer
 * threads advances the reading bar while a logged-in user scrolls, and requests the reading reward
 * when the bar reaches 100.
 */
package ph.com.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.qmuiteam.qmui.arch.util.QMUIKeyboardHelper;
import com.squareup.otto.Subscribe;
import com.wowo.kjt.library.RoundNumberProgressBar;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ph.com.rallazo.NewsCommentAdapter;
import ph.com.rallazo.NewsRecommendAdapterV2;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.ArticleReward;
import ph.com.landerix.BaseReward;
import ph.com.landerix.BindPhoneEntity;
import ph.com.landerix.ContentParam;
import ph.com.landerix.NewsComment;
import ph.com.landerix.NewsContent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.landerix.NewsUser;
import ph.com.landerix.TimeReward;
import ph.com.landerix.wemedia.ContentRecommendEntity;
import ph.com.landerix.wemedia.FollowStateEntity;
import ph.com.landerix.wemedia.UserDetailEntity;
import ph.com.landerix.wemedia.UserInfoEntity;
import ph.com.landerix.wemedia.Video;
import ph.com.landerix.wemedia.WeiBoEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.ArticleContentShareDialog;
import ph.com.peldetra.ChatReportBottomDialog;
import ph.com.peldetra.NewsContentDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.LatestFragment;
import ph.com.quarevex.newscontent.CommentArticlesFragment;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.cylalin.NewsTempleteHelper;
import ph.com.cylalin.ShareHelper;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppConfig;
import ph.com.dramenia.KeyboardWatcher;
import ph.com.dramenia.KmTimer;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.DisLikeTask;
import ph.com.ixtero.task.LikeNewsTask;
import ph.com.ixtero.task.NewsCommentListingTask;
import ph.com.ixtero.task.NewsCommentTask;
import ph.com.ixtero.task.NewsContentFeedbackTask;
import ph.com.ixtero.task.NewsContentTask;
import ph.com.ixtero.task.RecommendTask;
import ph.com.ixtero.task.ReduceNewsTask;
import ph.com.ixtero.task.RewardTaskUtil;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.selsalor.TagContainerLayout;
import ph.com.selsalor.TagTextView;
import ph.com.beldelix.AdLoadNewsUtils;
import ph.com.beldelix.AdLoadRecommendUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AnimationUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.BrightnessUtil;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.DialogUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.FlurryAgentUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.NewsCommentRuleUtils;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.beldelix.Utils;
import ph.com.beldelix.VideoDownloadUtils;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.KmWebView;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.LoopFrameLayout;
import ph.com.zalrefen.ObservableScrollView;
import ph.com.zalrefen.SuperSwipeRefreshLayout;

/**
 * The keyboard listener closes the comment bar when the keyboard hides. The editor-action listener
 * sends the comment when the IME send key is pressed.
 */
public class WeMediaDetailActivity extends BaseAdNewsActivity implements KeyboardWatcher.OnKeyboardToggleListener, TextView.OnEditorActionListener {

    private static String TAG = WeMediaDetailActivity.class.getSimpleName();
    /**
     * Drives the reading bar and is shared between the UI thread and timer threads. It is set to
     * null whenever it is cancelled, so a null value means no burst is running; onPause and
     * onDestroy cancel it, and showFloatWindow replaces it.
     */
    Timer mTimer;
    /**
     * Intent extra keys. onCreate reads WEI_BO_ENTITY as a JSON string, plus NID, ParamFromHome,
     * ParamFromRecommend, ParamNewsEntity (a Serializable) and COMMENT. The post id and list
     * position are read with literals equal to WEI_BO_ID and NEW_LIST_POSITION.
     */
    public static final String NEWS_ENTITY = "NewsEntity";
    public static final String WEI_BO_ENTITY = "weiBoEntity";
    public static final String WEI_BO_ID = "weiBoId";
    public static final String NEW_LIST_POSITION = "NewsListPosition";
    public static final String NID = "nid";
    public static final String ParamFromHome = "fromHome";
    public static final String ParamFromRecommend = "fromRecommend";
    public static final String ParamNewsEntity = "CacheNewsEntity";
    public static final String COMMENT = "comment";
    /**
     * Action types for refreshComments. STATE_REFRESH clears the adapter before adding; STATE_MORE
     * appends and turns load-more off once a page comes back empty.
     */
    private static final int STATE_REFRESH = 0;
    private static final int STATE_MORE = 1;
    @BindView(R.id.topRoot)
    RelativeLayout topRoot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userinfo)
    RelativeLayout userInfo;
    @BindView(R.id.video_title)
    LineLimitTextView video_title;
    @BindView(R.id.lottieView_unlike)
    LottieAnimationView lottieAnimationViewUnlike;
    @BindView(R.id.lottieViewZan)
    LottieAnimationView lottieAnimationViewZan;
    @BindView(R.id.ll_dislike)
    LinearLayout llDisLike;
    private AdLoadRecommendUtils adsRecommendUtils;
    @BindView(R.id.float_window)
    View floatWindow;
    @BindView(R.id.white_bg_lin)
    View ad_white_bg_line;
    //原生广告
    @BindView(R.id.linerContentWithAd)
    LinearLayout linerContentWithAd;
    @BindView(R.id.relative_video_layout)
    RelativeLayout relative_video_layout;
    @BindView(R.id.relativeFloat)
    RelativeLayout relativeFloat;
    /**
     * Set just before clickLikeThisNews posts EVENT_WEMEDIA_REFRESH_FEEDLIKE, so the event carries
     * what the click did rather than the state it started from.
     */
    private int clickLikeType;
    @BindView(R.id.relative_hide)
    RelativeLayout relative_hide;
    @BindView(R.id.profile_name)
    TextView profileName;
    @BindView(R.id.profile_time)
    TextView profileTime;
    @BindView(R.id.btn_square_media_follow)
    TextView btnSquareMediaFollow;
    @BindView(R.id.lottieFollow)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.text_credits)
    TextView mTextCredit;
    @BindView(R.id.text_wemedia_detail_zan)
    TextView text_wemedia_detail_zan;
    @BindView(R.id.round_number_progress)
    RoundNumberProgressBar mRoundNumberProgressBar;
    @BindView(R.id.closeCredits)
    ImageView closeCreditsView;
    @BindView(R.id.profile_img)
    CircleImageView profileImg;
    @BindView(R.id.toolbar_square_media_follow)
    TextView toolbar_square_media_follow;
    @BindView(R.id.toolbar_lottieFollow)
    LottieAnimationView toolbar_lottieAnimationView;
    @BindView(R.id.layout_left)
    RelativeLayout mLayoutLeft;
    @BindView(R.id.textFloat)
    TextView textFloat;
    @BindView(R.id.shareEarn)
    TextView shareEarn;
    @BindView(R.id.image_red_pack)
    ImageView mImageRedPack;
    @BindView(R.id.empty_story_removed)
    LinearLayout empty_story_removed;
    @BindView(R.id.shareCreditsView)
    View shareCreditsView;
    @BindView(R.id.loopFramelayout)
    LoopFrameLayout mLoopFrameLayout;
    @BindView(R.id.network_error_root)
    LinearLayout network_error_root;
    @BindView(R.id.toolbar_profile_img)
    ImageView toolbar_profile_img;
    @BindView(R.id.toolbar_profile_name)
    TextView toolbar_profile_name;
    @BindView(R.id.toolbar_profile_follower)
    TextView toolbar_profile_follower;
    @BindView(R.id.frameLoading)
    LinearLayout frameLoading;
    protected NewsContent mNewsContent;
    @BindView(R.id.baseNews_fragment_comments_num)
    TextView baseNews_fragment_comments_num;
    @BindView(R.id.basenewsfragment_favourite_download_iconfont)
    ImageView mFavouriteIconDownLoad;
    @BindView(R.id.bottom_control_layout)
    View bottomControlLayout;
    @BindView(R.id.basenewsfragment_comment_et)
    EditText mCommentET;
    @BindView(R.id.tv_like_count)
    TextView mLikeCount;
    @BindView(R.id.tv_unlike_count)
    TextView mUnLikeCount;
    @BindView(R.id.commonnews_like_iconfont)
    ImageView mLikeIconfont;
    @BindView(R.id.commonnews_unlike_iconfont)
    ImageView mIconUnLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.btn_comment_submit)
    TextView btn_comment_submit;
    @BindView(R.id.linerCommentEt)
    LinearLayout linerComment;
    private NewsCommentAdapter mCommentAdapter;
    @BindView(R.id.basenewsfragment_comment_lv)
    ListView mCommentListView;
    @BindView(R.id.basenewsfragment_recommend_lv)
    ListView mRecommendListView;
    @BindView(R.id.basenewsfragment_comment_null_info)
    LinearLayout mCommentNullInfoLayout;
    /**
     * Page 1 of comments arrives inside the content response and is shown by showComment, so
     * push-to-load starts at page 2. Each non-empty page adds 1, for example 2 becomes 3 after one
     * successful load.
     */
    private int mCurrentCommentPage = 2;
    /**
     * Backs MyPagerAdapter: the pager's page count and its fragments come straight from this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    @BindView(R.id.basenewsfragment_refreshlayout)
    SuperSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.longMediaContent)
    KmWebView mKmWebView;
    @BindView(R.id.basenewsfragment_scrollview)
    ObservableScrollView mBaseNewsScrollView;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.commonnews_taglayout)
    TagContainerLayout mTagLayout;
    /**
     * Value read in showFloatWindow under the key userId + nid. A non-empty value makes that
     * method return before it schedules the initial fill of the bar.
     */
    private String mCurrentNid;
    /**
     * A single tab whose title is the comment count. Index 0 is rewritten by loadNewsContent,
     * resetCommentTitleNum and refreshCommentNum, and mTabEntities is rebuilt each time because
     * the tab layout reads titles from that list.
     */
    private final String[] mTitles = {
            "0    "
    };
    /**
     * Indexed in parallel with mTitles, so both icon arrays must have at least as many entries as
     * there are titles.
     */
    private int[] selectIcons = {
            R.mipmap.icon_wemedia_comment,
    };
    private int[] unSelectIcons = {
            R.mipmap.icon_wemedia_comment,
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private NewsContentDialog newsContentDialog;
    private WeiBoEntity weiBoEntity;
    private int followType = 1;
    private boolean isPlayed = false;
    private String userId;
    /**
     * progress mirrors the bar value across timer ticks. index counts the ticks of the current
     * scroll burst in onLimitScrollChildScrollView and goes back to 0 when a burst ends.
     */
    int progress = 0;
    int index = 0;
    /**
     * Starts at 0 here. onCreate replaces it only on the home-list path (no weiBoEntity extra),
     * with -1001 when the extra is missing; -1001 is not -1, so the save and dislike handlers then
     * take the position-keyed branch.
     */
    private int mNewsListPosition = 0; //判断是否可以是作为收藏，如果是频道的mNewsListPosition不为-1就是收藏 否则是下载
    /**
     * Holds 0 or 1, and any value above 0 counts as set. The click handlers keep like and dislike
     * from both being 1, and copy both into mNewsContent after each change.
     */
    private int mIsLike = 0;
    private int mIsDisLke = 0;
    /**
     * Mirrors the selected state of the save icon. showFavouriteIcon sets it from the database and
     * clickDownLoad toggles it.
     */
    private volatile boolean mIsFavouriteDownLoad = false;
    private volatile boolean mIsTipPhotoComplete = false;
    private SharedPreferences mPreferences;
    /**
     * Measures time spent on the page. initUserInfo starts it once, onPause pauses it, onResume
     * resumes it, and onDestroy and the interaction events report its count.
     */
    private KmTimer mKmTimer = null;
    private boolean isPushNews = false;
    /**
     * Starts from the server's comment_count (or the size of the first page when that fails to
     * parse). Local adds and deletes then move it by one.
     */
    int totalCommentCount = 0;
    private ArticleContentShareDialog articleContentShareDialog;
    private ChatReportBottomDialog chatReportBottomDialog;
    private NewsTempleteHelper.OnLoadImageListener mOnLoadImageListener;
    /**
     * Set by showFloatWindow on every resume. The first scroll after that cancels whatever timer
     * is running and starts a fresh burst from the current bar value.
     */
    private boolean isFirstEnter = false;
    private NewsRecommendAdapterV2 mRecommendListAdapter;
    private List<NewsEntity> recommendList = new ArrayList<>();
    private boolean mIsFromPush = false;
    private String mIsFromPushTitle = "";
    private boolean needScrollComment = false;
    private boolean isFromRecommend = false;
    /**
     * Body segments of the article. A segment without an adsId is HTML for its own web view; a
     * segment with an adsId becomes an ad placeholder.
     */
    private List<ContentParam> contentParamList = new ArrayList<>();
    private boolean isVideo;
    /**
     * isFromHome is derived from whether a weiBoEntity extra was passed. fromHome comes from the
     * ParamFromHome extra and is what backToMain checks.
     */
    private boolean isFromHome;
    private boolean fromHome;
    protected String mNid;
    private String weiBoId;
    /**
     * Kept so that the EVENT_SIGN_IN_GOTO_COMMENT_REPORT handler can open the report for the same
     * comment once login completes.
     */
    private NewsComment currentNewsComment;//回复当前点击的评论
    private NewsEntity mNewsEntity;
    /**
     * A reusable entity holding the last ad type, id and background colour, passed to
     * cacheRecommendAd to cache further recommendation ads.
     */
    private NewsEntity cacheNewsEntity;
    /**
     * Text-segment web views built by showNewsDetailWithAd. setFontSize targets them when the list
     * is non-empty, and mKmWebView otherwise.
     */
    private List<KmWebView> kmWebViewList;

    /**
     * Runs before the content view is set and asks the base activity to add its loading view.
     */
    @Override
    public void onPreContentView() {
        setAddLoadingView(true);
    }

    @Override
    public void setAddLoadingView(boolean mAddLoadingView) {
        super.isAddLoadingView = true;
    }

    /**
     * Returns false because the layout brings its own toolbar, bound to the toolbar field.
     */
    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.actiity_wemedia_detali1;
    }

    @Override
    public void setLightTitle() {
        super.isLightTitle = true;
    }

    /**
     * Loads the default shared preferences on first use and reuses them afterwards.
     */
    public SharedPreferences getPreferences() {
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return mPreferences;
    }

    /**
     * Everything that reads extras or touches data sits in one try block, so a bad extra only logs
     * a stack trace. The listeners registered after the block are still attached in that case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
        try {
            MainActivity.hasReadNews = true;
            mContext = this;
            weiBoId = getIntent().getStringExtra("weiBoId");
            // The entity arrives as a JSON string. Gson returns null for a null string, so a
            // missing extra leaves weiBoEntity null and selects the home-list path below; missing
            // extras throw inside getExtras() and are caught.
            weiBoEntity = new Gson().fromJson(getIntent().getExtras().getString(WEI_BO_ENTITY), WeiBoEntity.class);
            mNid = getIntent().getStringExtra(NID);
            fromHome = getIntent().getBooleanExtra(ParamFromHome, false);
            mIsFromPush = getIntent().getBooleanExtra("IsFromPush", false);
            isFromRecommend = getIntent().getBooleanExtra(ParamFromRecommend, false);
            mIsFromPushTitle = getIntent().getStringExtra("IsFromPushTitle");
            NewsUser user = UserManager.getUser();
            // The user id is compared with the author uid in initUserInfo to hide the follow
            // buttons on the user's own posts.
            if (user != null) {
                userId = user.getUserNews().getUserId();
            }
            // A push open is reported with the nid, or with the post id when the nid is empty.
            // isPushNews later tags the page-use event and the AppsFlyer-style view events sent in
            // onDestroy.
            if (mIsFromPush) {
                if (TextUtils.isEmpty(mNid))
                    sendClickNotification(weiBoId, mIsFromPushTitle);
                else
                    sendClickNotification(mNid, mIsFromPushTitle);
                isPushNews = true;
            }
            if (null != weiBoEntity)//从个人中心进入
            {
                isFromHome = false;
            } else//从home列表进入
            {
                isFromHome = true;
                mNewsListPosition = getIntent().getIntExtra("NewsListPosition", -1001);
            }
            // When set, toCommentLocation scrolls to the comments 5 seconds after the content
            // arrives.
            needScrollComment = getIntent().getBooleanExtra(COMMENT, false);
            // The loading overlay goes up and the bottom bar is hidden until hideFrameLoading
            // runs.
            showFrameLoading();

            // The cached entity also supplies the body segments, so the offline path can render
            // segments and ad slots.
            mNewsEntity = (NewsEntity) getIntent().getSerializableExtra(ParamNewsEntity);

            if (null != mNewsEntity) {
                contentParamList = mNewsEntity.getContentParams();
            }
            // Online, everything comes from loadNewsContent. Offline, the saved icon and a
            // WeiBoEntity are rebuilt from the cached entity, with the feed id taken from tnid and
            // the video URL taken from oss_src, falling back to src when oss_src is empty.
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                loadNewsContent();
            } else {
                if (null != mNewsEntity) {
                    if (NewsDBManager.get().isFavouriteInDB(mNewsEntity)) {
                        showFavouriteIcon(1);
                    } else {
                        showFavouriteIcon(0);
                    }

                    if (null == weiBoEntity) {
                        weiBoEntity = new WeiBoEntity();
                        weiBoEntity.setFeed_id(mNewsEntity.getTnid());
                        if (null != mNewsEntity.getVideo_src() && mNewsEntity.getVideo_src().size() > 0) {
                            Video video = new Video();
                            if (!TextUtils.isEmpty(mNewsEntity.getVideo_src().get(0).getOss_src()))
                                video.setFlashvar(mNewsEntity.getVideo_src().get(0).getOss_src());
                            else
                                video.setFlashvar(mNewsEntity.getVideo_src().get(0).getSrc());
                            weiBoEntity.setVideo(video);
                        }
                        weiBoEntity.setContent(mNewsEntity.getContent());
                        weiBoEntity.setTitle(mNewsEntity.getTitle());
                    }
                    // Without a video the body is rendered with showNewsDetail, which ignores the
                    // segments. With a video, initUserInfo fills the author header, and its own
                    // content branch runs only when there is no video.
                    if (null == weiBoEntity.getVideo()) {
                        showNewsDetail();
                    } else {
                        initUserInfo();
                    }
                } else {
                    // No network and nothing cached leaves only the network-error view.
                    network_error_root.setVisibility(View.VISIBLE);
                }
            }

            // These three steps sit inside the same try block, so an exception earlier in it also
            // skips creating the share and menu dialogs.
            initShareDialog();
            initContentDialog();
            adsRecommendUtils = new AdLoadRecommendUtils();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCommentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is enabled only while the text has a non-blank character, so "
                // " keeps it disabled.
                if (s.length() == 0 || mCommentET.getText().toString().trim().length() == 0) {
                    btn_comment_submit.setEnabled(false);
                } else {
                    btn_comment_submit.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning false lets the back key carry on to normal handling after the comment bar has
        // been closed.
        mCommentET.setOnKeyListener((v, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                updateCommentEditText(View.GONE);
            }
            return false;
        });
        // The reward badge opens a web page taken from the timeReward config JSON. Logged-out
        // users get the not-login title and URL, logged-in users the login ones. An empty URL or
        // bad JSON does nothing.
        relativeFloat.setOnClickListener(view -> {
            String timeRewardStr = ConfigUtil.getString("timeReward");
            if (TextUtils.isEmpty(timeRewardStr))
                return;
            try {
                TimeReward timeReward = new Gson().fromJson(timeRewardStr, TimeReward.class);
                if (timeReward != null) {
                    String title;
                    String url;
                    if (null == UserManager.getUser()) {
                        title = timeReward.getNot_login_jump_title();
                        url = timeReward.getNot_login_jump_url();
                    } else {
                        title = timeReward.getLogin_jump_title();
                        url = timeReward.getLogin_jump_url();
                    }
                    if (TextUtils.isEmpty(url))
                        return;

                    Intent intent = new Intent(this, H5MainWebViewActivity.class);
                    intent.putExtra(H5MainWebViewActivity.URL, url);
                    intent.putExtra(H5MainWebViewActivity.TITLE, title);
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Loads the comment policy that later gates opening the comment bar and checking comment
        // text.
        NewsCommentRuleUtils.getInstance().getCommentPolicyTask(this);
    }

    /**
     * Runs from onResume under the activity lock. It cancels any running timer, then hides the
     * login prompt for logged-in users and shows the float text. For articles it either restores
     * the bar from the static CommentArticlesFragment.TIME_PROGRESS shared across screens or, when
     * that is 0, starts an initial fill. Logged-out users get no bar; their prompt is hidden after
     * 8 seconds instead.
     */
    private synchronized void showFloatWindow() {
        // The null check is repeated inside the lock because a timer thread can set the field to
        // null between the two checks.
        if (mTimer != null) {
            synchronized (mTimer) {
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
            }
        }
        isFirstEnter = true;
        floatWindow.setVisibility(View.VISIBLE);
        if (UserManager.getUser() != null) {
            mLayoutLeft.setVisibility(View.GONE);
            if (!isVideo) {
                if (mTimer == null)
                    mTimer = new Timer();
                // A value above 0 means a previous screen already advanced the bar, so the bar
                // resumes there instead of refilling.
                if (CommentArticlesFragment.TIME_PROGRESS > 0) {
                    mRoundNumberProgressBar.setProgress(CommentArticlesFragment.TIME_PROGRESS);
                    progress = mRoundNumberProgressBar.getProgress();

                } else {
                    NewsUser user = UserManager.getUser();
                    // The key joins user id and nid, so user "12" with nid "345" reads key
                    // "12345". A stored value stops the initial fill; with the bar left at 0,
                    // scrolling then starts no burst either.
                    mCurrentNid = ConfigUtil.getString(getPreferences(), user.getUserNews().getUserId() + mNid, "");
                    if (!TextUtils.isEmpty(mCurrentNid))
                        return;
                    // The initial fill adds 1 every 625 ms and stops at 8, so the bar reaches 8
                    // after 8 × 625 = 5000 ms.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            progress++;
                            mRoundNumberProgressBar.setProgress(progress);
                            // The field is copied into a local because the UI thread may set it to
                            // null concurrently. The field is cleared only if it still holds this
                            // timer, so a newer timer is not lost.
                            Timer timer = mTimer;
                            if (mRoundNumberProgressBar.getProgress() == 8 && timer != null) {
                                synchronized (WeMediaDetailActivity.this) {
                                    timer.cancel();
                                    timer.purge();
                                    if (mTimer == timer) {
                                        mTimer = null;
                                    }
                                }
                            }
                        }
                    }, 0, 625);

                }
                // Stores the bar value right after scheduling. The first tick runs on the timer
                // thread, so the value saved here may still be the one from before that tick.
                CommentArticlesFragment.TIME_PROGRESS = mRoundNumberProgressBar.getProgress();
            } else {
                // Videos take their starting value from LatestFragment.VIDEO_PROGRESS instead of
                // the article counter.
                mRoundNumberProgressBar.setProgress(LatestFragment.VIDEO_PROGRESS);
                progress = mRoundNumberProgressBar.getProgress();
            }

        } else {
            new Handler().postDelayed(() -> mLayoutLeft.setVisibility(View.GONE), 8000);
        }
        // The float text comes from the timeReward hint. Bad JSON or a missing config falls back
        // to the text_not_login_rewards string.
        String timeRewardStr = ConfigUtil.getString("timeReward");
        if (!TextUtils.isEmpty(timeRewardStr)) {
            try {
                TimeReward timeReward = new Gson().fromJson(timeRewardStr, TimeReward.class);
                if (null != timeReward) {
                    textFloat.setText(timeReward.getNot_login_hint());
                }
            } catch (Exception e) {
                e.printStackTrace();
                textFloat.setText(DisplayUtils.getString(R.string.text_not_login_rewards));
            }
        } else {
            textFloat.setText(getString(R.string.text_not_login_rewards));
        }

    }

    /**
     * Sends the report text with the article's nid and source URL; both outcomes are ignored. The
     * method reads mNewsEntity, so it must be non-null by then.
     */
    private void submitReport(String text) {
        new NewsContentFeedbackTask(mContext, mNewsEntity.getNid(), text, mNewsEntity.getSource_url()).execute(new INetworkTask.ResponseListener() {
            @Override
            public void onSuccess(List list, int action) {
            }

            @Override
            public void onFailed(String message, int action) {
            }
        });
    }

    /**
     * The header button and its toolbar copy are always set together, so both show the same state.
     */
    private void showFollow() {
        btnSquareMediaFollow.setText("Follow");
        toolbar_square_media_follow.setText("Follow");
        btnSquareMediaFollow.setTextColor(DisplayUtils.getColor(R.color.white));
        btnSquareMediaFollow.setBackground(DisplayUtils.getDrawable(R.drawable.shape_bg_follow_red));
        toolbar_square_media_follow.setTextColor(DisplayUtils.getColor(R.color.white));
        toolbar_square_media_follow.setBackground(DisplayUtils.getDrawable(R.drawable.shape_bg_follow_red));
        showFollowLottieView(lottieAnimationView);
        showFollowLottieView(toolbar_lottieAnimationView);
    }

    private void showFollowing() {
        btnSquareMediaFollow.setText("Following");
        toolbar_square_media_follow.setText("Following");
        btnSquareMediaFollow.setTextColor(DisplayUtils.getColor(R.color.red));
        btnSquareMediaFollow.setBackground(DisplayUtils.getDrawable(R.drawable.shape_new_following_bg));
        toolbar_square_media_follow.setTextColor(DisplayUtils.getColor(R.color.red));
        toolbar_square_media_follow.setBackground(DisplayUtils.getDrawable(R.drawable.shape_new_following_bg));
        showFollowingLottieView(lottieAnimationView);
        showFollowingLottieView(toolbar_lottieAnimationView);
    }

    /**
     * Without login, needLogin takes EVENT_SIGN_IN_FOLLOW, and onMainEvent case
     * EVENT_SIGN_IN_FOLLOW repeats the click once logged in, but only while this screen is in
     * front. followType 1 follows and 2 unfollows. The flag on weiBoEntity flips before the
     * request is sent.
     */
    private void clickFollow() {
        if (needLogin(DisplayUtils.getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW))
            return;
        // The flag on weiBoEntity is flipped before the request, and the loading animation matches
        // the direction: loading.json for a follow, loading_following.json for an unfollow.
        if (this.weiBoEntity.getUser_info().getFollow_state().getFollowing() == 0) {
            followType = 1;
            this.weiBoEntity.getUser_info().getFollow_state().setFollowing(1);
            showLottieView("animationfw/loading.json", lottieAnimationView);
            showLottieView("animationfw/loading.json", toolbar_lottieAnimationView);
        } else {
            followType = 2;
            this.weiBoEntity.getUser_info().getFollow_state().setFollowing(0);
            showLottieView("animationfw/loading_following.json", lottieAnimationView);
            showLottieView("animationfw/loading_following.json", toolbar_lottieAnimationView);
        }
        // The type is captured here because followType can change on another click before this
        // request's callback runs.
        final int requestType = followType;
        SquareTasks.getInstance(getApplicationContext()).followUserTask(this.weiBoEntity.getUser_info().getUid(), requestType, new SquareTasks.OnTaskCallBack() {
            @Override
            public void success(Object content) {

            }

            @Override
            public void success() {
                // On success the flag is set again to the confirmed value and the matching end
                // animation plays on both buttons.
                if (requestType == 2) {
                    weiBoEntity.getUser_info().getFollow_state().setFollowing(0);
                    showLottieView("animationfw/follow_view.json", lottieAnimationView);
                    showLottieView("animationfw/follow_view.json", toolbar_lottieAnimationView);
                } else {
                    weiBoEntity.getUser_info().getFollow_state().setFollowing(1);
                    showLottieView("animationfw/following.json", lottieAnimationView);
                    showLottieView("animationfw/following.json", toolbar_lottieAnimationView);
                }

                // EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE carries the author uid and the follow
                // type of this request.
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, weiBoEntity.getUser_info().getUid(), requestType));
            }

            @Override
            public void fail(String errorMsg) {

                // On failure the optimistic flip is undone. A failed unfollow returns to Following
                // with the flag set to 1; a failed follow returns to Follow with the flag set to
                // 0.
                if (requestType == 2) {
                    showFollowing();
                    weiBoEntity.getUser_info().getFollow_state().setFollowing(1);
                    showLottieView("animationfw/follow_view.json", lottieAnimationView);
                    showLottieView("animationfw/follow_view.json", toolbar_lottieAnimationView);
                } else {
                    showFollow();
                    weiBoEntity.getUser_info().getFollow_state().setFollowing(0);
                    showLottieView("animationfw/following.json", lottieAnimationView);
                    showLottieView("animationfw/following.json", toolbar_lottieAnimationView);
                }
            }
        });
    }

    /**
     * The loading overlay and the bottom bar are never shown together: showing one hides the
     * other.
     */
    private void showFrameLoading() {
        frameLoading.setVisibility(View.VISIBLE);
        hideBottomView();
    }

    private void hideFrameLoading() {
        frameLoading.setVisibility(View.GONE);
        showBottomView();
    }


    public void hideBottomView() {
        bottomControlLayout.setVisibility(View.GONE);
    }

    /**
     * The bar is animated in only while it is GONE. hideFrameLoading can run twice, from
     * onPageFinished and from the 1-second delayed call, but the slide-in and credits check happen
     * once.
     */
    public void showBottomView() {
        if (bottomControlLayout.getVisibility() == View.GONE) {
            bottomControlLayout.setVisibility(View.VISIBLE);
            bottomControlLayout.setAnimation(AnimationUtils.moveToViewLocation());
            showCreditsPopWindow(getViewById(R.id.basenewsfragment_share_rl), 1000);
        }
    }

    /**
     * Converts video_limit_seconds into a tick length so that 100 ticks span the limit: 60 seconds
     * gives 600 ms per tick, and 100 × 600 ms = 60 s. A missing config gives 600.
     */
    private long getVideoTickMillis() {
        String timeRewardStr = ConfigUtil.getString("timeReward");
        if (!TextUtils.isEmpty(timeRewardStr)) {
            TimeReward timeReward = JSON.parseObject(timeRewardStr, TimeReward.class);
            if (null != timeReward && !TextUtils.isEmpty(timeReward.getVideo_limit_seconds())) {
                return Integer.parseInt(timeReward.getVideo_limit_seconds()) * 10;
            }

        }
        return 600;
    }

    /**
     * Requests the reading reward for this article; WeMediaDetailRewardCallback shows the credit
     * on success and restarts the reading bar on failure.
     */
    private synchronized void loadArticleCredit() {
        RewardTaskUtil.getInstance().getReadingRewards(mNid, new WeMediaDetailRewardCallback(this));
    }

    final int getArtStep() {
        String timeRewardStr = ConfigUtil.getString("timeReward");
        if (!TextUtils.isEmpty(timeRewardStr)) {
            TimeReward timeReward = JSON.parseObject(timeRewardStr, TimeReward.class);
            if (!TextUtils.isEmpty(timeReward.getArticle_one_circle()) && !TextUtils.isEmpty(timeReward.getArticle_limit_seconds())) {
                // Ticks per scroll burst of the reading bar. With article_one_circle 10 and
                // article_limit_seconds 60 this is 10 × 100 / 60 = 16 by integer division, plus 1,
                // giving 17. Each tick lasts getArticleTickMillis() ms (600 here), so one burst
                // runs about article_one_circle seconds: 17 × 600 = 10200 ms. A non-numeric field
                // throws NumberFormatException out of this method, and a limit of "0" throws
                // ArithmeticException.
                return (Integer.parseInt(timeReward.getArticle_one_circle()) * 100) / Integer.parseInt(timeReward.getArticle_limit_seconds()) + 1;
            }
        }
        // With no timeReward config a burst is 8 ticks long.
        return 8;
    }

    /**
     * article_limit_seconds × 10 ms per tick, so 100 ticks span the limit: 60 gives 600 ms, and
     * 100 × 600 ms = 60000 ms. A missing config gives 600 ms, and a missing limit field throws on
     * parse.
     */
    final int getArticleTickMillis() {
        String timeRewardStr = ConfigUtil.getString("timeReward");
        if (!TextUtils.isEmpty(timeRewardStr)) {
            TimeReward timeReward = JSON.parseObject(timeRewardStr, TimeReward.class);
            if (!TextUtils.isEmpty(timeReward.getArticle_limit_seconds())) {
                return Integer.parseInt(timeReward.getArticle_limit_seconds()) * 10;
            }
        }
        return 600;
    }

    /**
     * Called from the offline path in onCreate and again after loadUserDetail succeeds. It starts
     * the page timer once, fills the author header and toolbar copy, hides the follow buttons on
     * the user's own post, and renders the body when the entity has no video.
     */
    private void initUserInfo() {
        if (null == weiBoEntity)
            return;
        if (null == mKmTimer) {
            mKmTimer = new KmTimer();
            mKmTimer.startTimer();
        }
        if (weiBoEntity.getUser_info() != null) {
            profileName.setText(weiBoEntity.getUser_info().getUname());
            if (null != mNewsEntity)
                profileTime.setText(TimeUtil.translateToWeMediaDate(mNewsEntity.getDate()));
            toolbar_profile_name.setText(weiBoEntity.getUser_info().getUname());
            String url = ImageUrlUtil.formatThumbnailUrl(weiBoEntity.getUser_info().getAvatar());
            ImageLoader.getInstance().displayImage(mContext, url, profileImg);
            ImageLoader.getInstance().displayImage(mContext, url, toolbar_profile_img);

            // When logged out, userId is null and equals returns false, so the follow buttons stay
            // visible for every author.
            if (weiBoEntity.getUser_info().getUid().equals(userId)) {
                btnSquareMediaFollow.setVisibility(View.GONE);
                toolbar_square_media_follow.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                toolbar_lottieAnimationView.setVisibility(View.GONE);
            } else {
                lottieAnimationView.setVisibility(View.VISIBLE);
                toolbar_lottieAnimationView.setVisibility(View.VISIBLE);
                if (weiBoEntity.getUser_info().getFollow_state().getFollowing() == 0)
                    showFollow();
                else
                    showFollowing();
            }
            lottieAnimationView.setOnClickListener(v -> clickFollow());
            toolbar_lottieAnimationView.setOnClickListener(v -> clickFollow());
        }
        // Article mode: tags, the segmented or single web view body, and the title line are shown,
        // and the video area is hidden.
        if (null == weiBoEntity.getVideo()) {
            isVideo = false;
            if (null != mNewsEntity)
                showTags(mNewsEntity);
            mKmWebView.setVisibility(View.VISIBLE);
            showNewsDetailWithAd();
            relative_video_layout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            video_title.setVisibility(View.VISIBLE);
            video_title.setText(weiBoEntity.getTitle());
        }
    }

    /**
     * Wraps the body in a page whose style caps images at 100% width with automatic height, so
     * wide pictures scale to the screen.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>";
        String tail = "</body></html>";
        return head + bodyHTML + tail;
    }


    /**
     * Inflates the push-to-load footer and keeps its arrow, spinner and label in fields, so the
     * load-more listener can switch between them.
     */
    private View createFooterView() {

        View footer = LayoutInflater.from(mRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footer.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footer.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footer.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        return footer;
    }

    private ImageView footerImageView;
    private TextView footerTextView;
    private ProgressBar footerProgressBar;

    /**
     * Builds one tab per title and links tab and pager both ways, so choosing either one moves the
     * other.
     */
    @Override
    public void initView() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new WeMediaPersonCenterActivity.TabEntity(mTitles[i], selectIcons[i], unSelectIcons[i]));
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A touch anywhere on the root closes an open comment bar and consumes that touch, so the
        // tap does nothing else.
        findViewById(R.id.topRoot).setOnTouchListener((v, event) -> {
            if (mCommentET.getVisibility() == View.VISIBLE) {
                updateCommentEditText(View.GONE);
                return true;
            }
            return false;
        });

        // Each scroll updates the compact header and hides it at the top. In article mode it also
        // drives the reading timer.
        mBaseNewsScrollView.addOnScrollListener(scrollY -> {
            headControl(scrollY);
            if (scrollY == 0)
                relative_hide.setVisibility(View.INVISIBLE);
            if (!isVideo)
                onLimitScrollChildScrollView(scrollY);
        });
        // Pull-down refresh is off. Only push-up load-more exists, and showComment turns it on
        // when the first page holds at least 20 comments.
        mRefreshLayout.setRefreshEnable(false);
        mRefreshLayout.setFooterView(createFooterView());
        mRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText(getString(R.string.loading));
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // The second argument 1 equals STATE_MORE, so the page is appended to the adapter.
                refreshComments(mCurrentCommentPage, 1);
            }

            @Override
            public void onPushEnable(boolean enable) {
                // The arrow points up (0°) when releasing will load, and is flipped 180°
                // otherwise.
                footerTextView.setText(getString(enable ? R.string.release_loading : R.string.pull_more));
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
        mCommentET.setOnEditorActionListener(this);
        NewsCommentRuleUtils.getInstance().forbidEditPasting(mCommentET);
        mTabLayout.setCurrentTab(0);
        // The share tip text comes from config each time the view is set up.
        shareEarn.setText(ConfigUtil.getString("read_news_share_tip"));
    }


    /**
     * Each scroll either restarts the bar (first scroll after showFloatWindow) or returns at once
     * while a burst is running, so a burst always runs to its end. A burst adds one per tick for
     * getArtStep ticks. When the bar reaches 100 the reading reward is requested.
     */
    protected void onLimitScrollChildScrollView(int scrollY) {
        if (null == UserManager.getUser()) {
            return;
        }
        if (isFirstEnter) {
            isFirstEnter = false;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } else {
            if (mTimer != null)
                return;
        }
        // A bar at 0, for example when showFloatWindow found the stored key and skipped the
        // initial fill, starts no burst.
        if (mRoundNumberProgressBar.getProgress() == 0) {
            return;
        }
        progress = mRoundNumberProgressBar.getProgress();
        if (mTimer == null)
            mTimer = new Timer();
        // Worked example: the bar at 8 with a step of 17 reaches 25 after one burst and 93 after
        // five. The sixth burst reaches 100 on its seventh tick, and the index-not-zero check
        // below requests the reward.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                index++;
                progress++;
                mRoundNumberProgressBar.setProgress(progress);
                // getArtStep reads and parses the config on every tick, so a change to the config
                // takes effect mid-burst.
                if (index == getArtStep()) {
                    CommentArticlesFragment.TIME_PROGRESS = mRoundNumberProgressBar.getProgress();
                    Timer timer = mTimer;
                    if (timer != null) {
                        synchronized (WeMediaDetailActivity.this) {
                            timer.cancel();
                            if (mTimer == timer) {
                                mTimer = null;
                            }
                        }
                    }
                    index = 0;
                    // This check covers the case where the tick that ends a burst also reaches
                    // 100. index is already back to 0 here, so the later check does not fire a
                    // second request.
                    if (mRoundNumberProgressBar.getProgress() == 100) {
                        loadArticleCredit();
                    }
                    CommentArticlesFragment.TIME_PROGRESS = progress;
                }
                if (index != 0 && mRoundNumberProgressBar.getProgress() == 100) {
                    loadArticleCredit();
                }
                CommentArticlesFragment.TIME_PROGRESS = progress;
            }
        }, 0, getArticleTickMillis());
    }

    /**
     * Fetches one page of all comments. onSuccess acts only once showComment has created the
     * adapter. An empty page shows a toast and, for load-more, turns load-more off; a non-empty
     * page advances the page counter and adds the comments on the UI handler.
     */
    private void refreshComments(final int newsPage, final int actionType) {
        NewsCommentListingTask newsCommentListingTask = new NewsCommentListingTask(mContext, mNid, "all", newsPage);
        newsCommentListingTask.execute(new INetworkTask.ResponseListener<NewsComment>() {
            @Override
            public void onSuccess(List<NewsComment> newsCommentList, int action) {
                if (mCommentAdapter != null && mCommentListView != null) {
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    mRefreshLayout.setLoadMore(false);
                    if (actionType == STATE_REFRESH) {
                        mCommentAdapter.removeAll();
                    }
                    if (newsCommentList.size() <= 0) {
                        if (actionType == STATE_MORE) {
                            toastShort(getString(R.string.no_more_comment));
                            mRefreshLayout.setLoadMoreEnable(false);
                        } else {
                            toastShort(getString(R.string.no_comment));
                        }
                    } else {
                        mCurrentCommentPage++;
                        HandlerUtil.sUiHandler.post(() -> mCommentAdapter.addAll(newsCommentList));
                    }
                }
            }

            @Override
            public void onFailed(String message, int action) {
                ToastUtil.showWarnCustomLayout(getString(R.string.check_network_and_try));
                // A failed refresh closes the progress dialog; a failed load-more resets the
                // footer to its arrow state.
                if (actionType == STATE_REFRESH)
                    dimissProgressDialog();
                else {
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    mRefreshLayout.setLoadMore(false);
                }
            }
        });
    }

    /**
     * The threshold is the height of the title, user info and toolbar together; with 60 + 120 + 56
     * = 236 px, scrolling to 300 fades in the compact header over 500 ms. Below the threshold it
     * is hidden, and at exactly the threshold it is left as it is.
     */
    private void headControl(int scrollY) {
        int relative_profile = video_title.getHeight();
        int top_layout = userInfo.getHeight();
        int toolbar_layout = toolbar.getHeight();
        int h = relative_profile + top_layout + toolbar_layout;//距离到评论的距离
        if (scrollY > h) {
            if (relative_hide.getVisibility() == View.INVISIBLE) {
                AnimationUtils.showAndHiddenAnimation(relative_hide, AnimationUtils.AnimationState.STATE_SHOW, 500);
            }
        } else if (scrollY == 0) {
            relative_hide.setVisibility(View.INVISIBLE);
        } else if (scrollY < h) {
            relative_hide.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An empty count becomes "0", so the tab never shows an empty title here. The tab entities are
     * rebuilt so the layout picks up the new title.
     */
    public void resetCommentTitleNum(String count) {
        if (TextUtils.isEmpty(count))
            count = "" + 0;
        this.mTitles[0] = count;
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new WeMediaPersonCenterActivity.TabEntity(mTitles[i], selectIcons[i], unSelectIcons[i]));
        }
        mTabLayout.setTabData(mTabEntities);
    }

    /**
     * Builds a new adapter for the first page. Twenty or more comments turn on load-more. The
     * count badge shows the server total, capped as "99+" from 100 upward. A total of 0 returns
     * before the tab title is updated.
     */
    public void showComment(final List<NewsComment> newsCommentList) {
        if (newsCommentList.size() >= 20) {
            mRefreshLayout.setLoadMoreEnable(true);
        }
        if (newsCommentList.size() > 0) {
            mCommentListView.setVisibility(View.VISIBLE);
            mCommentNullInfoLayout.setVisibility(View.GONE);
        }
        mCommentAdapter = new NewsCommentAdapter(mContext, newsCommentList);
        mCommentListView.setAdapter(mCommentAdapter);
        mCommentAdapter.setNewsCommentListener(new NewsCommentAdapter.NewsCommentListener() {
            @Override
            public void delete(NewsComment newsComment) {
                // Deleting the last loaded comment shows the empty-comment view and sets the count
                // to 0. Any other delete lowers the total by 1 and writes it to the tab and the
                // badge.
                if (newsCommentList != null) {
                    mCommentAdapter.remove(newsComment);
                    if (mCommentAdapter.getCount() == 0) {
                        totalCommentCount = 0;
                        resetCommentTitleNum("");
                        baseNews_fragment_comments_num.setVisibility(View.GONE);
                        mCommentNullInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        totalCommentCount = totalCommentCount - 1;
                        resetCommentTitleNum("" + totalCommentCount);
                        baseNews_fragment_comments_num.setVisibility(View.VISIBLE);
                        baseNews_fragment_comments_num.setText(totalCommentCount + "");

                    }
                    mCommentAdapter.notifyDataSetChanged();


                }
            }

            @Override
            public void clickUser(NewsComment newsComment) {
                Intent intent = new Intent(WeMediaDetailActivity.this, WeMediaPersonCenterActivity.class);
                intent.putExtra("uName", newsComment.getUser_name());
                intent.putExtra("uId", newsComment.getUserid());
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }

            @Override
            public void clickReport(NewsComment newsComment) {
                currentNewsComment = newsComment;
                if (needLogin(getString(R.string.text_login_report), EventIds.EVENT_SIGN_IN_GOTO_COMMENT_REPORT))
                    return;
                Intent intent = new Intent();
                intent.putExtra("commentId", newsComment.getId());
                intent.putExtra("commentContent", newsComment.getContent());
                intent.putExtra("newsId", newsComment.getNid());
                intent.setClass(WeMediaDetailActivity.this, CommentReportActivity.class);
                startActivity(intent);
            }
        });
        if (baseNews_fragment_comments_num != null) {
            if (totalCommentCount == 0) {
                toCommentLocation();
                return;
            }
            baseNews_fragment_comments_num.setVisibility(View.VISIBLE);
            if (totalCommentCount < 100)
                baseNews_fragment_comments_num.setText(totalCommentCount + "");
            else
                baseNews_fragment_comments_num.setText("99+");
        }
        toCommentLocation();
        resetCommentTitleNum(totalCommentCount + "");
    }

    /**
     * Requests the content by nid and post id. onSuccess ignores a finishing activity, keeps the
     * first item, replaces mNid with the server nid, and fills likes, saved state, comments and
     * counts. It builds a WeiBoEntity if needed and then loads the author detail; the body is
     * rendered only after that detail arrives, through initUserInfo. Ads and recommendations are
     * started last.
     */
    private void loadNewsContent() {
        NewsContentTask newsContentTask = NewsContentTask.get(mContext, mNid, "push", null, weiBoId);
        newsContentTask.execute(new INetworkTask.ResponseListener<NewsContent>() {
            @Override
            public void onSuccess(List<NewsContent> newsContentList, int action) {
                if (isFinishing())
                    return;
                network_error_root.setVisibility(View.GONE);
                if (newsContentList.size() > 0) {
                    mNewsContent = newsContentList.get(0);
                    mNewsEntity = mNewsContent.getNewsEntity();
                    mNid = mNewsEntity.getNid();
                    if (!isVideo)
                        showTags(mNewsContent.getNewsEntity());
                    if (!TextUtils.isEmpty(mNewsEntity.getComment_count())) {
                        try {
                            // A comment_count that does not parse falls back to the size of the
                            // first comment page.
                            totalCommentCount = Integer.parseInt(mNewsEntity.getComment_count());
                        } catch (Exception e) {
                            e.printStackTrace();
                            totalCommentCount = mNewsContent.getCommentList().size();
                        }
                    }

                    showLikeStatus(mNewsContent.getLike_status());
                    showDisLikeStatus(mNewsContent.getDislike_status());
                    showLikeOrDisLikeCount(mNewsContent);
                    if (NewsDBManager.get().isFavouriteInDB(mNewsEntity)) {
                        showFavouriteIcon(1);
                    } else {
                        showFavouriteIcon(0);
                    }

                    if (null != mNewsEntity && mNewsEntity.getPhoto_url() != null && mNewsEntity.getPhoto_url().size() > 0) {
                        NewsPhoto photo = mNewsEntity.getPhoto_url().get(0);
                        // Displaying into a null target preloads the first photo's thumbnail into
                        // the image loader.
                        ImageLoader.getInstance().displayImage(mContext, ImageUrlUtil.formatThumbnailUrl(photo), null);
                    }
                    mTitles[0] = totalCommentCount + "";
                    mTabEntities.clear();
                    for (int i = 0; i < mTitles.length; i++) {
                        mTabEntities.add(new WeMediaPersonCenterActivity.TabEntity(mTitles[i], selectIcons[i], unSelectIcons[i]));
                    }
                    mTabLayout.setTabData(mTabEntities);
                    text_wemedia_detail_zan.setText(mNewsContent.getLike_count() + "");
                    showComment(mNewsContent.getCommentList());
                    if (null == weiBoEntity) {
                        weiBoEntity = new WeiBoEntity();
                        weiBoEntity.setFeed_id(mNewsEntity.getTnid());
                        // The video URL is attached only for the news_video and video types; any
                        // other type stays an article.
                        if (!mNewsEntity.getNewsType().equals("news_video") && !mNewsEntity.getNewsType().equals("video")) {

                        } else {
                            if (null != mNewsEntity.getVideo_src() && mNewsEntity.getVideo_src().size() > 0) {
                                Video video = new Video();
                                if (!TextUtils.isEmpty(mNewsEntity.getVideo_src().get(0).getOss_src()))
                                    video.setFlashvar(mNewsEntity.getVideo_src().get(0).getOss_src());
                                else
                                    video.setFlashvar(mNewsEntity.getVideo_src().get(0).getSrc());
                                weiBoEntity.setVideo(video);
                            }
                        }
                        weiBoEntity.setContent(mNewsEntity.getContent());
                        weiBoEntity.setTitle(mNewsEntity.getTitle());
                    }
                    // Without an author uid, loadUserDetail never runs, so initUserInfo is not
                    // called from this path.
                    if (TextUtils.isEmpty(mNewsEntity.getUid())) {
                        ToastUtil.showShort("uid is null");
                    } else {
                        loadUserDetail(mNewsEntity.getUid());
                    }
                    initSnippetAd();
                    loadNewsRecommend();
                    toCommentLocation();
                } else {
                    hideFrameLoading();
                    toastShort(R.string.data_is_empty);
                }

            }

            @Override
            public void onFailed(String message, int action) {
                hideFrameLoading();
                // An action code of 10003 shows the empty_story_removed view and skips the error
                // screens.
                if (action == 10003) {
                    empty_story_removed.setVisibility(View.VISIBLE);
                    return;
                }
                // When a cached entity exists its content stays on screen; otherwise the busy view
                // appears if the device is online, or the network-error view if it is offline.
                if (null == mNewsEntity) {
                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                        showNetWorkBusy();
                    } else {
                        network_error_root.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Starts every banner type for this content. The media ad and the DJT banner both use the
     * djtbanner_container view.
     */
    private void initSnippetAd() {
        setAdLine(ad_white_bg_line, null);
        initMediaAd(mNewsContent, getViewById(R.id.djtbanner_container), new AdLoadCallBack() {
            @Override
            public void loadSuccess() {

            }

        });
        initDJTBannerAd(mNewsContent, getViewById(R.id.djtbanner_container));
        initFacebookBannerAd(mNewsContent, getViewById(R.id.fbbanner_container));
        initGoogleBannerAd2(mNewsContent, getViewById(R.id.googlebanner_container));
        initMediationAd(mNewsContent, getViewById(R.id.containerDap));
    }

    /**
     * A non-empty result replaces recommendList and is shown; an empty result or a failure leaves
     * the list hidden.
     */
    private void loadNewsRecommend() {
        new RecommendTask(mContext, mNid, weiBoId)
                .execute(new INetworkTask.ResponseListener<NewsEntity>() {
                    @Override
                    public void onSuccess(List<NewsEntity> newsList, int action) {
                        if (newsList != null && newsList.size() != 0) {
                            recommendList = newsList;
                            showRecommend(recommendList);
                        }
                    }

                    @Override
                    public void onFailed(String message, int action) {
                    }
                });
    }

    /**
     * Scrolls 5000 ms later so the content and comments have time to lay out. Both showComment and
     * loadNewsContent call it, so it can run more than once.
     */
    private void toCommentLocation() {
        if (needScrollComment) {
            HandlerUtil.sUiHandler.postDelayed(WeMediaDetailActivity.this::scrollToComment, 5000);
        }
    }

    /**
     * Shows the busy variant of the error screen, hides the generic error view, and wires the
     * retry button to reload the content.
     */
    private void showNetWorkBusy() {
        network_error_root.setVisibility(View.VISIBLE);
        View netBusy = findViewById(R.id.net_busy);
        View error_root = findViewById(R.id.liner_net_error);
        View error_busy_try = findViewById(R.id.tryRefresh1);
        netBusy.setVisibility(View.VISIBLE);
        error_root.setVisibility(View.GONE);

        if (null != error_busy_try) {
            error_busy_try.setOnClickListener(v -> {
                loadNewsContent();
            });
        }
    }

    /**
     * Any count above 0 means saved, and keeps the flag and the icon's selected state in step.
     */
    public void showFavouriteIcon(int favouriteCount) {
        if (null == mFavouriteIconDownLoad)
            return;
        if (favouriteCount > 0) {
            mIsFavouriteDownLoad = true;
            mFavouriteIconDownLoad.setSelected(true);
        } else {
            mIsFavouriteDownLoad = false;
            mFavouriteIconDownLoad.setSelected(false);
        }
    }


    /**
     * Counts above 999 get a plus sign appended, so 1500 becomes "1500+".
     */
    public void showLikeOrDisLikeCount(NewsContent newsContent) {
        if (null == mLikeCount || null == mUnLikeCount || null == newsContent)
            return;
        mLikeCount.setText(newsContent.getLike_count() + "");
        mUnLikeCount.setText(newsContent.getDislike_count() + "");
        if (newsContent.getLike_count() > 999) {
            mLikeCount.setText(newsContent.getLike_count() + "+");
        }
        if (newsContent.getDislike_count() > 999) {
            mUnLikeCount.setText(newsContent.getDislike_count() + "+");
        }
    }

    /**
     * Looks for <video dir>/oss_video_<nid>.mp4; nid "abc" gives ".../oss_video_abc.mp4". It
     * returns the absolute path when the file exists, and "" when it doesn't or the directory is
     * null.
     */
    public String checkLocalVideoIsExistByNid(String nid) {
        File dir = AppConfig.getOssVideoSaveSDir();
        if (dir == null) {
            return "";
        }
        String localFile = AppConfig.getOssVideoSaveSDir().getAbsolutePath() + "/oss_video_" + nid + ".mp4";
        File file = new File(localFile);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Toggles the saved state. With no content yet it reloads instead. Before saving a post that
     * is not on disk, it starts a background video download; for an article getVideo() is null and
     * the exception is caught. It then updates the database, the icon, the bus events and the
     * interaction event.
     */
    private void clickDownLoad() {
        if (mNewsEntity == null) {
            ToastUtil.showShort(R.string.article_content_empty);
            loadNewsContent();
            return;
        }
        Log.d("endingocean", "点击下载---");
        if (weiBoEntity != null && !mIsFavouriteDownLoad) {
            String fileLocal = checkLocalVideoIsExistByNid(mNewsEntity.getNid());
            Log.d("endingocean", "点击下载---本地文件---" + fileLocal);
            if (TextUtils.isEmpty(fileLocal)) {
                try {
                    VideoDownloadUtils.downloadVideoInBackground(weiBoEntity.getVideo().getFlashvar(), mNewsEntity.getNid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (mIsFavouriteDownLoad) {
            mIsTipPhotoComplete = false;
            mIsFavouriteDownLoad = false;
            mFavouriteIconDownLoad.setSelected(false);
            NewsDBManager.get().deleteFavourite(mNewsEntity);
            // -1 posts EVENT_NEWS_SAVE_STATE_NID keyed by nid. Other positions post
            // EVENT_NEWS_SAVE_STATE keyed by position, and only for card_video items.
            if (mNewsListPosition == -1) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_SAVE_STATE_NID, mNid, false));
            } else {
                if ("card_video".equals(mNewsEntity.getType()))
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_SAVE_STATE, mNewsListPosition, false));
            }
            sendshencepointcontentPageInteractionaction("collectcancel");
        } else {
            mIsTipPhotoComplete = true;
            mIsFavouriteDownLoad = true;
            mFavouriteIconDownLoad.setSelected(true);
            ToastUtil.showCustomLayout(mContext, getString(R.string.text_saved_oK));
            NewsDBManager.get().saveFavourite(mNewsEntity);
            // On save the feed id goes to the download tracker and a story_save analytics event;
            // an unsave sends only the interaction event.
            AppsFlyerEvent.trackDownloadNews(weiBoEntity.getFeed_id());
            new AppAnalytics.EventBuilder()
                    .setCategory("Content_Page")
                    .setAction("story_save")
                    .setName(weiBoEntity.getFeed_id())
                    .build();
            if (mNewsListPosition == -1) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_SAVE_STATE_NID, mNid, true));
            } else {
                if ("card_video".equals(mNewsEntity.getType()))
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_SAVE_STATE, mNewsListPosition, true));
            }
            sendshencepointcontentPageInteractionaction("collect");
        }
    }


    /**
     * 显示不喜欢按钮状态
     *
     * @param dislikeStatus
     */
    public void showDisLikeStatus(int dislikeStatus) {
        // Only the set state plays the selected animation. The cleared state just deselects the
        // icon and row and leaves the animation view as it is.
        mIsDisLke = dislikeStatus;
        if (mIsDisLke > 0) {
            showLottieView("animationlike/nolikeselect.json", lottieAnimationViewUnlike);
        } else {
            mIconUnLike.setSelected(false);
            llDisLike.setSelected(false);
        }
    }


    /**
     * 显示喜欢按钮状态
     *
     * @param likeStatus
     */
    public void showLikeStatus(int likeStatus) {
        // The set state selects the icon and row, colours the count red and plays the selected
        // like animation.
        mIsLike = likeStatus;
        if (mIsLike > 0) {
            mLikeIconfont.setSelected(true);
            llLike.setSelected(true);
            mLikeCount.setTextColor(DisplayUtils.getColor(R.color.red));
            showLottieView("animationlike/likeanimateselect.json", lottieAnimationViewZan);
        } else {
            mLikeIconfont.setSelected(false);
            llLike.setSelected(false);
        }
    }


    /**
     * Builds the adapter once. Later calls only re-measure the list's height, which it needs
     * because the list sits inside a scroll view. The menu handler keeps the list passed on the
     * first call.
     */
    private void initRecommendAdapter(List<NewsEntity> recommendList) {
        if (null == mContext) {
            return;
        }
        if (null != mRecommendListAdapter) {
            Utils.setListViewHeightByItem(mRecommendListView);
            return;
        }
        mRecommendListAdapter = new NewsRecommendAdapterV2(this, mContext, recommendList);
        mRecommendListView.setAdapter(mRecommendListAdapter);
        Utils.setListViewHeightByItem(mRecommendListView);
        mRecommendListAdapter.setOnBottomRightClickListener((view, pos, rightBottom) -> showSheetDialog(recommendList.get(pos), rightBottom, pos));
    }

    /**
     * Bottom sheet for one recommendation. The hide option sends dislike type "source", the
     * like-text option sends "story", and report opens the reason sheet.
     */
    void showSheetDialog(final NewsEntity newsEntity, final View rightBottom, final int pos) {

        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_bottom_sheet, R.style.myDialogBottomSheetTheme);
        TextView text_sheet_like, text_sheet_hide, text_sheet_report;
        RelativeLayout layout_item;
        text_sheet_like = (TextView) dialog.findViewById(R.id.text_sheet_like);
        text_sheet_hide = (TextView) dialog.findViewById(R.id.text_sheet_hide);
        text_sheet_report = (TextView) dialog.findViewById(R.id.text_sheet_report);
        layout_item = (RelativeLayout) dialog.findViewById(R.id.layout_item);

        SpannableString spannableString = new SpannableString(mContext.getString(R.string.bottom_sheet_show_story));
        // Styles characters 0 to 27, so bottom_sheet_show_story must be at least 27 characters
        // long or setSpan throws.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, 27, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int mCodeControlColor = 0xff333333;
        spannableString.setSpan(new ForegroundColorSpan(mCodeControlColor), 0, 27, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text_sheet_like.setText(spannableString);

        layout_item.setOnClickListener(v -> dialog.dismiss());

        text_sheet_hide.setOnClickListener(v -> {
            dialog.dismiss();
            disLikeNewsCategoryOrType(newsEntity, "source", rightBottom, pos);
        });

        text_sheet_like.setOnClickListener(v -> {
            dialog.dismiss();
            disLikeNewsCategoryOrType(newsEntity, "story", rightBottom, pos);
        });

        text_sheet_report.setOnClickListener((v) -> {
            dialog.dismiss();
            showSheetReportDialog(newsEntity, rightBottom, pos);
        });
        dialog.show();
    }


    //hide stories from source,hide stories to type
    private void disLikeNewsCategoryOrType(NewsEntity newsEntity, String dislikeType, View rightBottom, int pos) {
        HandlerUtil.sUiHandler.post(() -> {
            ToastUtil.showShort("you will see fewer articles like this");
            mRecommendListAdapter.deleteCell(rightBottom, pos);
            if (mRecommendListView.getCount() <= 1) {
                mRecommendListView.setVisibility(View.GONE);
            }
        });

        ReduceNewsTask reduceNewsTask = new ReduceNewsTask(mContext, newsEntity.getNid(), dislikeType);
        reduceNewsTask.execute();
        try {
            ShenCePointUtils.sendShenCePointContent_Page_interaction(ShenCePointUtils.bulidShenCePointContentPageUseProJson(newsEntity, "app", "0", false), "avoid", null, KmApplication.currentTopTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsFlyerEvent.trackHomeStoryDisLike(newsEntity.getNid());
        NewsDBManager.get().deleteNewsCache(newsEntity);
    }

    /**
     * The dislike type is the reason text itself. The four fixed labels get the "fewer articles"
     * toast, and any other text, such as a free-text report, gets the thank-you toast. Matching
     * relies on the dialog labels equalling these literals.
     */
    private void disLikeNews(NewsEntity newsEntity, String dislikeType, View rightBottom, int pos) {
        HandlerUtil.sUiHandler.post(() -> {
            switch (dislikeType) {
                case "Vulgar":
                case "Fake news":
                case "Clickbait":
                case "Old or repetitive news":
                    ToastUtil.showShort("you will see fewer articles like this");
                    break;
                default:
                    ToastUtil.showShort("Thank you for reporting this");
                    break;
            }
            mRecommendListAdapter.deleteCell(rightBottom, pos);
            if (mRecommendListView.getCount() <= 1) {
                mRecommendListView.setVisibility(View.GONE);
            }
        });

        DisLikeTask disLikeTask = new DisLikeTask(mContext, newsEntity.getNid(), dislikeType);
        disLikeTask.execute();
        try {
            ShenCePointUtils.sendShenCePointContent_Page_interaction(ShenCePointUtils.bulidShenCePointContentPageUseProJson(newsEntity, "app", "0", false), "avoid", null, KmApplication.currentTopTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsFlyerEvent.trackHomeStoryDisLike(newsEntity.getNid());
        NewsDBManager.get().deleteNewsCache(newsEntity);
    }

    /**
     * Each reason row sends its own label as the dislike type. Back returns to the first sheet and
     * Other opens the free-text sheet.
     */
    private void showSheetReportDialog(final NewsEntity newsEntity, final View rightBottom, final int pos) {
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_sheet_report, R.style.myDialogBottomSheetTheme);
        TextView text_back, text_vulgar, text_fake, text_click, text_old, text_other;
        RelativeLayout layout_item;
        text_back = (TextView) dialog.findViewById(R.id.text_back);
        text_vulgar = (TextView) dialog.findViewById(R.id.text_vulgar);
        text_fake = (TextView) dialog.findViewById(R.id.text_fake);
        text_click = (TextView) dialog.findViewById(R.id.text_click);
        text_old = (TextView) dialog.findViewById(R.id.text_old);
        text_other = (TextView) dialog.findViewById(R.id.text_other);
        layout_item = (RelativeLayout) dialog.findViewById(R.id.layout_item);


        layout_item.setOnClickListener(v -> dialog.dismiss());

        text_back.setOnClickListener((v) -> {
            dialog.dismiss();
            showSheetDialog(newsEntity, rightBottom, pos);
        });

        text_vulgar.setOnClickListener((v) -> {
            dialog.dismiss();
            disLikeNews(newsEntity, text_vulgar.getText().toString(), rightBottom, pos);
        });

        text_click.setOnClickListener((v) -> {
            dialog.dismiss();
            disLikeNews(newsEntity, text_click.getText().toString(), rightBottom, pos);
        });

        text_fake.setOnClickListener((v) -> {
            dialog.dismiss();
            disLikeNews(newsEntity, text_fake.getText().toString(), rightBottom, pos);
        });

        text_old.setOnClickListener((view) -> {
            dialog.dismiss();
            disLikeNews(newsEntity, text_old.getText().toString(), rightBottom, pos);
        });

        text_other.setOnClickListener((v) -> {
            dialog.dismiss();
            showSheetReportSendDialog(newsEntity, rightBottom, pos);
        });
        dialog.show();

    }

    /**
     * Send is enabled as soon as the text has any character, blanks included. The raw text goes to
     * disLikeNews as the dislike type.
     */
    private void showSheetReportSendDialog(final NewsEntity newsEntity, final View rightBottom, final int pos) {
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_sheet_report_send, R.style.myDialogBottomSheetTheme);
        TextView text_back, mTextSend;
        EditText edit_content;
        RelativeLayout layout_item;
        text_back = (TextView) dialog.findViewById(R.id.text_back);
        edit_content = (EditText) dialog.findViewById(R.id.edit_content);
        mTextSend = (TextView) dialog.findViewById(R.id.text_send);
        layout_item = (RelativeLayout) dialog.findViewById(R.id.layout_item);

        layout_item.setOnClickListener(v -> dialog.dismiss());

        edit_content.addTextChangedListener(new TextWatcher() {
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

        text_back.setOnClickListener((v) -> {
            QMUIKeyboardHelper.hideKeyboard(edit_content);
            dialog.dismiss();
            showSheetReportDialog(newsEntity, rightBottom, pos);
        });

        mTextSend.setOnClickListener((v) -> {
            dialog.dismiss();
            disLikeNews(newsEntity, edit_content.getText().toString(), rightBottom, pos);
        });

        QMUIKeyboardHelper.showKeyboard(edit_content, 100);
        dialog.show();
    }

    /**
     * Comment sheet used in video mode. When logged in, the text is copied into mCommentET and
     * then posted; the dialog closes either way unless login is needed.
     */
    private void showCommentDialog() {
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_comment_send, R.style.myDialogBottomSheetTheme);
        TextView mTextSend;
        EditText edit_content;
        RelativeLayout layout_item;
        edit_content = (EditText) dialog.findViewById(R.id.edit_content);
        mTextSend = (TextView) dialog.findViewById(R.id.text_send);
        layout_item = (RelativeLayout) dialog.findViewById(R.id.layout_item);

        layout_item.setOnClickListener(v -> dialog.dismiss());

        edit_content.addTextChangedListener(new TextWatcher() {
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

        mTextSend.setOnClickListener((v) -> {
            if (needLogin(getString(R.string.text_login_send_comment), EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN))
                return;
            if (!TextUtils.isEmpty(edit_content.getText().toString())) {
                if (null != mCommentET) {
                    mCommentET.setText(edit_content.getText().toString());
                }
                addComment(edit_content.getText().toString());
            }
            dialog.dismiss();
        });
        QMUIKeyboardHelper.showKeyboard(edit_content, 100);
        dialog.show();
    }

    /**
     * Calls cacheRecommendAd twice, so each call caches two more recommendation ads of the same
     * type.
     */
    private void cacheRecommendAd(NewsEntity newsEntity, String catName) {
        int count = 0;
        while (count < 2) {
            adsRecommendUtils.cacheRecommendAd(newsEntity, getApplicationContext(), catName, true, null);
            count++;
        }
    }


    /**
     * 过滤是否有广告
     *
     * @param recommendList
     */
    public void filterAdView(List<NewsEntity> recommendList) {
        if (isFinishing())
            return;
        if (null == adsRecommendUtils)
            adsRecommendUtils = new AdLoadRecommendUtils();
        if (null == cacheNewsEntity)
            cacheNewsEntity = new NewsEntity();
        if (recommendList == null) {
            return;
        }
        boolean needFilter = false;
        for (NewsEntity newsEntity : recommendList) {
            String adsType = newsEntity.getAds_type().trim();
            if (TextUtils.isEmpty(adsType)) {
                continue;
            }
            needFilter = true;
            newsEntity.setNewsType("AD");
            switch (adsType) {
                case "self":
                case "facebook":
                case "google":
                    newsEntity.setNewsType("AD");
                    newsEntity.setType(adsType);

                    cacheNewsEntity.setAds_type(newsEntity.getAds_type());
                    cacheNewsEntity.setAds_id(newsEntity.getAds_id());
                    cacheNewsEntity.setBackground_color(newsEntity.getBackground_color());

                    adsRecommendUtils.cacheRecommendAd(newsEntity, getApplicationContext(), tabName, false, new AdLoadRecommendUtils.AdViewCallBack() {
                        @Override
                        public void loadAdSuccess() {
                            if (isFinishing())
                                return;
                            initRecommendAdapter(recommendList);
                            cacheRecommendAd(cacheNewsEntity, tabName);
                        }

                        @Override
                        public void loadFail(String error) {
                            if (isFinishing())
                                return;
                            initRecommendAdapter(recommendList);
                            cacheRecommendAd(cacheNewsEntity, tabName);
                        }
                    });
                    break;
                case "mediation":
                    List<ContentRecommendEntity> mediatList = AdsNewUtils.getInstance().getRecommendMediation();
                    if (mediatList == null || mediatList.isEmpty()) {
                        initRecommendAdapter(recommendList);
                        break;
                    }
                    List<NewsEntity> infoFlowMediationList = new ArrayList<>();
                    for (ContentRecommendEntity recommendEntity : mediatList) {
                        NewsEntity entity = new NewsEntity();
                        entity.setAds_id(recommendEntity.getAds_id());
                        entity.setAds_type(recommendEntity.getAds_type());
                        entity.setBackground_color(recommendEntity.getBackground_color());
                        infoFlowMediationList.add(entity);
                    }
                    loadMediationAds(infoFlowMediationList, newsEntity);
                    break;
            }
        }
        if (!needFilter) {
            initRecommendAdapter(recommendList);
        }
    }

    /**
     * Tries the first candidate. On failure it drops that one and recurses, so [A, B] with A
     * failing then tries B, and B's success builds the adapter and caches two more. An empty list
     * builds the adapter; a first entry without an ad id returns without building it.
     */
    private void loadMediationAds(List<NewsEntity> infoFlowMediationList, NewsEntity newsEntity) {
        if (isFinishing())
            return;
        if (infoFlowMediationList.isEmpty()) {
            initRecommendAdapter(recommendList);
            return;
        }
        NewsEntity mediationAdEntity = infoFlowMediationList.get(0);
        if (mediationAdEntity == null || TextUtils.isEmpty(mediationAdEntity.getAds_id())) {
            return;
        }
        if (null == cacheNewsEntity)
            cacheNewsEntity = new NewsEntity();
        newsEntity.setAds_id(mediationAdEntity.getAds_id());
        newsEntity.setAds_type(mediationAdEntity.getAds_type());
        newsEntity.setNewsType("AD");
        newsEntity.setBackground_color(mediationAdEntity.getBackground_color());

        cacheNewsEntity.setAds_type(mediationAdEntity.getAds_type());
        cacheNewsEntity.setAds_id(mediationAdEntity.getAds_id());
        cacheNewsEntity.setBackground_color(mediationAdEntity.getBackground_color());

        adsRecommendUtils.cacheRecommendAd(newsEntity, getApplicationContext(), tabName, false, new AdLoadRecommendUtils.AdViewCallBack() {
            @Override
            public void loadAdSuccess() {
                if (isFinishing())
                    return;
                initRecommendAdapter(recommendList);
                cacheRecommendAd(cacheNewsEntity, tabName);
            }

            @Override
            public void loadFail(String error) {
                if (isFinishing())
                    return;
                if (!infoFlowMediationList.isEmpty()) {
                    infoFlowMediationList.remove(0);
                    loadMediationAds(infoFlowMediationList, newsEntity);
                    return;
                }
                initRecommendAdapter(recommendList);
            }
        });
    }

    /**
     * The adapter is built first, so the stories appear at once, and ads are then filtered from
     * the field list. initRecommendAdapter builds only once, so the callbacks from filterAdView
     * only re-measure the list.
     */
    public void showRecommend(final List<NewsEntity> recommendList) {
        if (null != recommendList
                && recommendList.size() > 0
                && null != mRecommendListView) {
            mRecommendListView.setVisibility(View.VISIBLE);
            initRecommendAdapter(recommendList);
            filterAdView(this.recommendList);
        }
    }

    /**
     * Shows at most five tags: 7 tags are cut to the first 5 with arraycopy. A click opens search
     * for that tag and sends two analytics events.
     */
    public void showTags(NewsEntity newsEntity) {
        if (newsEntity != null && mTagLayout != null) {
            String[] tags = newsEntity.getTags();
            String[] tagList = new String[5];
            if (tags != null && tags.length > 0) {
                mTagLayout.setVisibility(View.VISIBLE);
                mTagLayout.removeAllTags();
                if (tags.length > 5) {
                    System.arraycopy(tags, 0, tagList, 0, 5);
                    for (String tag : tagList) {
                        mTagLayout.addTag(tag);
                    }
                } else {
                    for (String tag : tags) {
                        mTagLayout.addTag(tag);
                    }
                }
                mTagLayout.setOnTagClickListener(new TagTextView.OnTagClickListener() {
                    @Override
                    public void onTagClick(TagTextView tagTextView, int position, String content) {
                        Intent intent = new Intent(WeMediaDetailActivity.this, SearchActivityV2.class);
                        intent.putExtra(SearchActivityV2.KEY_WORD, content);
                        startActivity(intent);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        new AppAnalytics.EventBuilder()
                                .setCategory("Content_Page")
                                .setAction("tag_click")
                                .setName(content)
                                .build();
                        AppsFlyerEvent.trackTagClick(content);
                    }

                    @Override
                    public void onTagLongClick(TagTextView tagTextView, int position, String tag) {
                    }
                });
            }
        }
    }


    /**
     * Logs a rated app event with content type, id, maximum rating and the rating as the event
     * value.
     */
    public void logRatedEvent(String contentType, String contentId, int maxRatingValue, double ratingValue) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        params.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, maxRatingValue);
        AppEventsLogger.newLogger(this).logEvent(AppEventsConstants.EVENT_NAME_RATED, ratingValue, params);
    }

    /**
     * Updates the like state at once and then sends the request. Liking 10 makes it 11, and
     * unliking makes it 10 again, never below 0. From 1000 upward the stored count is left alone
     * and the label reads "999+". Liking also clears a dislike, and the dislike count drops by 1
     * only if the dislike flag is 1 at that point.
     */
    private void clickLikeThisNews() {
        if (mNewsContent == null) {
            loadNewsContent();
            return;
        }
        if (mIsLike > 0) {
            clickLikeType = 2;//通知首页
            mIsLike = 0;
            mIsDisLke = 0;
            mNewsContent.setDislike_status(mIsDisLke);
            mNewsContent.setLike_status(mIsLike);
            llLike.setSelected(false);
            mLikeIconfont.setSelected(false);
            mLikeCount.setTextColor(DisplayUtils.getColor(R.color.text_color_999));
            showLottieView("animationlike/likeanimatenormal.json", lottieAnimationViewZan);
            LikeNewsTask likeNewsTask = new LikeNewsTask(mContext, mNewsEntity, 0);
            likeNewsTask.execute();
            if (mNewsContent.getLike_count() <= 999) {
                mNewsContent.setLike_count(mNewsContent.getLike_count() - 1 < 0 ? 0 : mNewsContent.getLike_count() - 1);
                mLikeCount.setText(((mNewsContent.getLike_count() < 0 ? 0 : mNewsContent.getLike_count())) + "");
                text_wemedia_detail_zan.setText(mNewsContent.getLike_count() + "");
            }
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, false);
            if (mNewsContent.getLike_count() > 999)
                text_wemedia_detail_zan.setText(mNewsContent.getLike_count() - 1 + "");
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, mNid, false));
            sendshencepointcontentPageInteractionaction("dislike");
        } else {
            clickLikeType = 1;//通知首页
            llDisLike.setSelected(false);
            mIconUnLike.setSelected(false);
            llLike.setSelected(true);
            mLikeIconfont.setSelected(true);
            mLikeCount.setTextColor(DisplayUtils.getColor(R.color.colorPrimary));
            mUnLikeCount.setTextColor(DisplayUtils.getColor(R.color.text_color_999));
            showLottieView("animationlike/nolikenormal.json", lottieAnimationViewUnlike);//取消不喜欢的状态
            showLottieView("animationlike/likeanimate.json", lottieAnimationViewZan);
            new LikeNewsTask(mContext, mNewsEntity, 1).execute();
            // mIsLike is always 0 in this branch, so the only limit on the +1 is the 999 cap.
            if (mNewsContent.getLike_count() <= 999 && mIsLike == 0) {
                mNewsContent.setLike_count(mNewsContent.getLike_count() + 1);
                mLikeCount.setText((mNewsContent.getLike_count() < 0 ? 0 : mNewsContent.getLike_count()) + "");
                text_wemedia_detail_zan.setText(mNewsContent.getLike_count() + "");
            }
            if (mNewsContent.getDislike_count() <= 999 && mIsDisLke == 1) {
                mNewsContent.setDislike_count(mNewsContent.getDislike_count() - 1 < 0 ? 0 : mNewsContent.getDislike_count() - 1);
                mUnLikeCount.setText((mNewsContent.getDislike_count() < 0 ? 0 : mNewsContent.getDislike_count()) + "");
            }
            AppsFlyerEvent.trackLikeNews(mNid);
            new AppAnalytics.EventBuilder()
                    .setCategory("Content_Page")
                    .setAction("story_like")
                    .setName(mNid)
                    .build();
            mIsLike = 1;
            mIsDisLke = 0;
            mNewsContent.setDislike_status(mIsDisLke);
            mNewsContent.setLike_status(mIsLike);
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, true);
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, mNid, true));
            sendshencepointcontentPageInteractionaction("like");
            text_wemedia_detail_zan.setText(mNewsContent.getLike_count() + "");
            likeNewsCoin(mNid);
            logRatedEvent("like",
                    mNewsEntity.getNid(),
                    1,
                    1.0
            );
        }
        if (mNewsContent.getLike_count() > 999) {
            mLikeCount.setText("999+");
        }
        // EVENT_WEMEDIA_REFRESH_FEEDLIKE carries the feed id, the new like count and
        // clickLikeType: 1 for a like, 2 for an unlike. Dislikes always post 2.
        if (null != weiBoEntity)
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FEEDLIKE, weiBoEntity.getFeed_id(), mNewsContent.getLike_count() + "", clickLikeType));

    }

    /**
     * Clicking again on a dislike clears it and lowers the dislike count by 1, never below 0.
     * Otherwise it dislikes: the dislike count rises by 1 up to 999, and an active like is
     * removed, taking 1 off the like count and the header. Both paths send the new state as "0" or
     * "1".
     */
    private void clickDisLikeThisNews() {
        if (mNewsContent == null) {
            loadNewsContent();
            return;
        }
        mLikeCount.setTextColor(DisplayUtils.getColor(R.color.text_color_999));
        if (mIsDisLke > 0) {//取消不喜欢的状态
            mIsDisLke = 0;
            mIsLike = 0;
            mIconUnLike.setSelected(false);
            llDisLike.setSelected(false);
            showLottieView("animationlike/nolikenormal.json", lottieAnimationViewUnlike);//取消不喜欢的状态
            mUnLikeCount.setTextColor(DisplayUtils.getColor(R.color.like_normal_color));
            new DisLikeTask(mContext, mNewsEntity.getNid(), mIsDisLke + "").execute();
            if (mNewsContent.getDislike_count() <= 999) {
                mNewsContent.setDislike_count(mNewsContent.getDislike_count() - 1 < 0 ? 0 : mNewsContent.getDislike_count() - 1);
                mUnLikeCount.setText(((mNewsContent.getDislike_count() >= 0 ? mNewsContent.getDislike_count() : 0)) + "");
            }
            mNewsContent.setDislike_status(mIsDisLke);
            mNewsContent.setLike_status(mIsLike);
            sendshencepointcontentPageInteractionaction("unlikecancel");

        } else {//显示不喜欢的状态
            showLottieView("animationlike/nolike.json", lottieAnimationViewUnlike);//显示不喜欢状态
            showLottieView("animationlike/likeanimatenormal.json", lottieAnimationViewZan);//取消喜欢状态
            mUnLikeCount.setTextColor(0xFF2690E9);
            mLikeIconfont.setSelected(false);
            llLike.setSelected(false);
            mIconUnLike.setSelected(true);
            llDisLike.setSelected(true);

            if (mNewsContent.getDislike_count() <= 999 && mIsDisLke == 0) {
                mNewsContent.setDislike_count(mNewsContent.getDislike_count() + 1);
                mUnLikeCount.setText((mNewsContent.getDislike_count() < 0 ? 0 : mNewsContent.getDislike_count()) + "");
            }
            if (mNewsContent.getLike_count() <= 999 && mIsLike == 1) {
                mNewsContent.setLike_count(mNewsContent.getLike_count() - 1 < 0 ? 0 : mNewsContent.getLike_count() - 1);
                mLikeCount.setText((mNewsContent.getLike_count() < 0 ? 0 : mNewsContent.getLike_count()) + "");
                text_wemedia_detail_zan.setText(mNewsContent.getLike_count() + "");
            }
            if (mNewsContent.getDislike_count() > 999) {
                mUnLikeCount.setText("999+");
            }
            mIsDisLke = 1;
            mIsLike = 0;
            new DisLikeTask(mContext, mNewsEntity.getNid(), mIsDisLke + "").execute();
            mNewsContent.setDislike_status(mIsDisLke);
            mNewsContent.setLike_status(mIsLike);
            new AppAnalytics.EventBuilder()
                    .setCategory("Content_Page")
                    .setAction("story_dislike")
                    .setName(mNewsEntity.getNid())
                    .build();
            AppsFlyerEvent.trackContentPageDisLike(mNewsEntity.getNid());
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, false);
            ShenCePointUtils.sendShenCePointNewsEntity("Content_Page_unlike", mNewsEntity);
            // A list position of -1 posts EVENT_NEWS_LIKE_STATE_NID keyed by feed id. Any other
            // position posts EVENT_NEWS_LIKE_STATE keyed by position, and only for card_video
            // items.
            if (mNewsListPosition == -1) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, weiBoEntity.getFeed_id(), false));
            } else {
                if ("card_video".equals(mNewsEntity.getType()))
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE, mNewsListPosition, false));
            }
            sendshencepointcontentPageInteractionaction("unlike");
        }
        if (null != weiBoEntity)
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FEEDLIKE, weiBoEntity.getFeed_id(), mNewsContent.getLike_count() + "", 2));
    }


    /**
     * The usable content height is the screen minus two action bars and the status bar: 2000 − 2 ×
     * 168 − 72 = 1592 px.
     */
    private int getContentHeight() {
        return DisplayUtils.getScreenHeight(this) - (DisplayUtils.getActionBarHeight() * 2) - DisplayUtils.getStatusBarHeight();
    }


    @Override
    public void onKeyboardShown(final int keyboardHeight) {
    }

    /**
     * Hides the comment bar when the keyboard closes while it is open.
     */
    @Override
    public void onKeyboardClosed() {
        if (mCommentET.getVisibility() == View.VISIBLE) {
            linerComment.setVisibility(View.GONE);
            mCommentET.setVisibility(View.GONE);
        }
    }

    /**
     * Back always goes through backToMain, which finishes this screen and may bring the main
     * screen forward.
     */
    @Override
    public void onBackPressed() {
        backToMain();
    }

    /**
     * Runs on every progress callback, so images that appear later also get the handler.
     * Reassigning onclick replaces the earlier one.
     */
    private void addImageClickListner() {

        if (null == mKmWebView)
            return;
        // Makes every image of the page open the image viewer when clicked.
        mKmWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistener.openImage(this.src, this.id);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Per-segment version of the image click injection, used for each text-segment web view.
     */
    private void addImageClickListner(KmWebView kmWebView) {
        if (null == kmWebView)
            return;
        // Makes every image of the page open the image viewer when clicked.
        kmWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistener.openImage(this.src, this.id);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Binds the page elements with ids 'more' and 'icon' to interface calls. Each script goes
     * through its own loadUrl, so a missing first element does not stop the second binding.
     */
    private void addMoreClickLister() {
        if (null == mKmWebView)
            return;
        mKmWebView.loadUrl("javascript:(function(){" +
                "var id = document.getElementById('more'); " +
                "id.onclick = function(){" +
                "window.imagelistener.setFollowing();" +
                "    " +
                "} " +
                " })()");
        mKmWebView.loadUrl("javascript:(function(){" +
                "var id = document.getElementById('icon'); " +
                "id.onclick = function(){" +
                "window.imagelistener.backBloggerList();" +
                "    " +
                "} " +
                " })()");
    }

    /**
     * Falls back to the entity's segments when the list is empty. Each text segment gets its own
     * KmWebView and each ad segment gets an ad request plus a placeholder tagged "replace" +
     * position, counting every segment: [text, ad, text, ad] gives replace1 and replace3. With no
     * segments the single web view is used instead.
     */
    private void showNewsDetailWithAd() {
        if (null != mNewsEntity && null != contentParamList && contentParamList.isEmpty()) {
            contentParamList = mNewsEntity.getContentParams();
        }
        if (null != contentParamList && !contentParamList.isEmpty()) {
            linerContentWithAd.setVisibility(View.VISIBLE);
            mKmWebView.setVisibility(View.GONE);
            linerContentWithAd.removeAllViews();
            kmWebViewList = new ArrayList<>();
            int position = 0;
            for (ContentParam contentParam : contentParamList) {
                if (TextUtils.isEmpty(contentParam.getAdsId())) {
                    KmWebView kmWebView = new KmWebView(this);
                    kmWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    String text = contentParam.getText();
                    Log.e("content", "广告" + text);
                    if (!TextUtils.isEmpty(text)) {
                        // The segment HTML goes through the template parser, and empty text is
                        // loaded into the web view unchanged.
                        text = NewsTempleteHelper.getInstance(getApplicationContext()).startParseTemplete(mNewsEntity, false, text);
                    }
                    kmWebView.loadDataWithBaseURLCompat(null, text, "text/html", "utf-8", null);
                    linerContentWithAd.addView(kmWebView);
                    kmWebView.addJavascriptInterface(new JavascriptInterface(mContext), "imagelistener");
                    // A window opened by the page gets a new WebView attached to this one and
                    // handed back through the transport message. Its URL loads go through
                    // shouldOverrideUrlLoadingByApp.
                    kmWebView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                            WebView newWebView = new WebView(WeMediaDetailActivity.this);
                            view.addView(newWebView);
                            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                            resultMsg.sendToTarget();
                            newWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                    return shouldOverrideUrlLoadingByApp(webView, url);
                                }
                            });
                            return true;
                        }

                        // Each progress step re-binds image clicks and starts lazy image loading.
                        // At 100 the saved font size is applied.
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            addImageClickListner(kmWebView);
                            if (newProgress >= 100) {
                                setSelectSize();
                            }
                            mOnLoadImageListener = () -> {
                            };
                            if (null != mContext && !isFinishing()) {
                                NewsTempleteHelper.getInstance(mContext.getApplicationContext()).loadWebViewImage(mContext, mNewsEntity, kmWebView, mOnLoadImageListener);
                            }
                        }
                    });
                    kmWebViewList.add(kmWebView);
                } else if (!isFinishing()) {
                    String backGroundColor = contentParam.getBackGroundColor();
                    boolean showTitle = !TextUtils.isEmpty(contentParam.getShowTitle()) && "1".equals(contentParam.getShowTitle());
                    // replaceAdView finds the placeholder by its tag, so the placeholder must
                    // already be in the layout when adLoadSuccess runs.
                    AdLoadNewsUtils.getInstance().buildMediationAds(getApplicationContext(), showTitle, tabName, position, new AdLoadNewsUtils.AdNewsLoadCallBack() {
                        @Override
                        public void adLoadSuccess(View adView, int adPosition) {
                            if (isFinishing())
                                return;
                            replaceAdView(adView, backGroundColor, adPosition);
                        }

                        @Override
                        public void adLoadFail(String error) {

                        }
                    });
                    // Placeholder that the loaded ad view replaces, found again by its tag
                    LinearLayout adLayout = new LinearLayout(this);
                    int padding = DisplayUtils.dip2px(10);
                    adLayout.setPadding(padding, padding, padding, padding);
                    adLayout.setTag("replace" + position);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(DisplayUtils.dip2px(15), 0, DisplayUtils.dip2px(15), 0);
                    adLayout.setLayoutParams(layoutParams);
                    linerContentWithAd.addView(adLayout);
                }
                position++;
            }
            // The overlay is hidden once all segments are added, without waiting for any page to
            // finish loading.
            hideFrameLoading();
        } else {
            showNewsDetail();
        }
    }

    /**
     * Finds the placeholder by its tag, empties it, detaches the ad from any earlier parent, adds
     * it and clears the tag so a later load for the same position finds nothing. A colour such as
     * "#FFFFFF" becomes the placeholder background; an unparsable colour is ignored.
     */
    private void replaceAdView(View adView, String backGroundColor, int position) {
        try {
            String tag = "replace" + position;
            for (int i = 0; i < linerContentWithAd.getChildCount(); i++) {
                View child = linerContentWithAd.getChildAt(i);
                if (child.getTag() != null && tag.equals(child.getTag())) {
                    ((LinearLayout) child).removeAllViews();
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        // Removes every child of the old parent, not only the ad view, because a
                        // view cannot be added while it still has a parent.
                        parent.removeAllViews();
                    }
                    ((LinearLayout) child).addView(adView);
                    child.setTag("");
                    try {
                        if (!TextUtils.isEmpty(backGroundColor)) {
                            child.setBackgroundColor(Color.parseColor(backGroundColor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the whole body in mKmWebView: templated content, the image interface, the chrome and
     * web clients, then the wrapped HTML with injected CSS. Empty templated content only hides the
     * overlay.
     */
    public void showNewsDetail() {
        mKmWebView.setSetting();
        String content = NewsTempleteHelper.getInstance(getApplicationContext()).startParseTemplete(mNewsEntity, false);
        if (TextUtils.isEmpty(content)) {
            hideFrameLoading();
            return;
        }
        mKmWebView.addJavascriptInterface(new JavascriptInterface(mContext), "imagelistener");
        mKmWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(WeMediaDetailActivity.this);
                view.addView(newWebView);
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                resultMsg.sendToTarget();
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        return shouldOverrideUrlLoadingByApp(webView, url);
                    }
                });
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                addImageClickListner();
                addMoreClickLister();
                if (newProgress >= 100) {
                    setSelectSize();
                }
                mOnLoadImageListener = () -> {
                };
                if (null != mContext && !isFinishing()) {
                    NewsTempleteHelper.getInstance(mContext.getApplicationContext()).loadWebViewImage(mContext, mNewsEntity, mKmWebView, mOnLoadImageListener);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(mContext);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onHideCustomView() {
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            }
        });
        mKmWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrlLoadingByApp(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay comes down when the page finishes; the 1-second delayed call below
                // covers pages that never report finishing.
                hideFrameLoading();
            }
        });
        String html = NewsTempleteHelper.getInstance(getApplicationContext()).injectCss(getHtmlData(content));
        mKmWebView.loadDataWithBaseURLCompat(null, html, "text/html", "utf-8", null);
        // A one-element array so the anonymous listener can update the last height it saw.
        final int[] lastHeight = {-1};
        mKmWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null != mKmWebView) {
                    // Example with a content height of 1592 px: 1200 followed by 1200 again means
                    // the height has settled above the action bar, so the listener is removed. A
                    // page taller than 1592 px also removes it.
                    int measuredHeight = mKmWebView.getMeasuredHeight();
                    JLog.e("ContentWebView: " + measuredHeight);
                    // Keep listening until the content is tall enough or its height stops changing
                    if (measuredHeight < getContentHeight() && (measuredHeight <= DisplayUtils.getActionBarHeight() || measuredHeight != lastHeight[0])) {
                        lastHeight[0] = mKmWebView.getMeasuredHeight();
                    } else {
                        mKmWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        new Handler().postDelayed(this::hideFrameLoading, 1000);
        if (null != video_title) {
            video_title.setText(mNewsEntity.getTitle());
        }
    }

    /**
     * Parses the link as an intent URI. A malformed link returns false so the WebView loads it
     * itself. If no app handles the intent, false again leaves the URL to the WebView.
     */
    private boolean shouldOverrideUrlLoadingByApp(WebView view, String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }
        // Only let web content open browsable activities, never an explicit component
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Registered under the name "imagelistener". The platform calls its methods on a WebView
     * background thread, not the UI thread.
     */
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String imageUrl, String index) {
            ArrayList<String> strings = new ArrayList<>();
            if (null != mNewsEntity) {
                for (int i = 0; i < mNewsEntity.getPhoto_url().size(); i++) {
                    strings.add(mNewsEntity.getPhoto_url().get(i).getSrc());
                }
            }
            // Only ids of the form "x_n" open the pager: "img_3" gives image index 3. Any other
            // id, including one with more underscores, is ignored.
            String[] indexs = index.split("_");
            if (indexs.length == 2) {
                Intent intent = new Intent(WeMediaDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("imageIndex", Integer.valueOf(indexs[1]));
                intent.putExtra("imageList", JSON.toJSONString(mNewsEntity.getPhoto_url()));
                intent.putExtra("imageEntity", mNewsEntity);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
            }
        }
    }

    /**
     * VISIBLE opens the comment dialog in video mode, or the inline bar with the keyboard for
     * articles. GONE closes the inline bar and the keyboard.
     */
    private void updateCommentEditText(int visibility) {
        if (visibility == View.VISIBLE) {
            mCommentET.setVisibility(View.VISIBLE);
            if (isVideo) {
                showCommentDialog();
            } else {
                linerComment.setVisibility(View.VISIBLE);
                showSoftInputView(mCommentET);
            }
        } else if (visibility == View.GONE) {
            linerComment.setVisibility(View.GONE);
            mCommentET.setVisibility(View.GONE);
            hideSoftInputView(mCommentET);
        }
    }

    /**
     * Hides the share-credits pop and saves today's date, so showCreditsPopWindow keeps it hidden
     * for the rest of the day.
     */
    @OnClick({R.id.closeCredits})
    public void closeCredits() {
        if (shareCreditsView != null && shareCreditsView.getVisibility() == View.VISIBLE) {
            shareCreditsView.setVisibility(View.INVISIBLE);
            ConfigUtil.saveString("hasSharedToday", TimeUtil.getTodayStr());
        }
        mLoopFrameLayout.stopTimer();
    }

    /**
     * One click handler for the whole bottom bar, header and error views, switching on the view
     * id.
     */
    @OnClick({R.id.back, R.id.basenewsfragment_comment_rl,
            R.id.basenewsfragment_favourite_rl,
            R.id.basenewsfragment_share_rl,
            R.id.basenewsfragment_edittext_layout,
            R.id.image_menu,
            R.id.ll_dislike,
            R.id.ll_like,
            R.id.profile_img,
            R.id.toolbar_profile_img,
            R.id.basenewsfragment_share_messager,
            R.id.btn_comment_submit,
            R.id.loadingBack,
            R.id.tryRefresh,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                hideSoftInputView(getViewById(R.id.back));
                backToMain();
                break;
            case R.id.loadingBack:
                backToMain();
                break;
            case R.id.basenewsfragment_comment_rl: {
                scrollToComment();
                break;
            }
            case R.id.basenewsfragment_favourite_rl:
                clickDownLoad();
                break;
            case R.id.basenewsfragment_share_rl:
                articleContentShareDialog.show();
                break;
            case R.id.basenewsfragment_edittext_layout:
                // The comment policy is shown first, and the bar opens from its callback.
                NewsCommentRuleUtils.getInstance().showCommentPolicy(this, () -> {
                    updateCommentEditText(View.VISIBLE);
                });
                break;
            case R.id.basenewsfragment_share_messager:
                // A Messenger share with content pays the share reward from its callback.
                if (null != mNewsEntity)
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.FACE_BOOK_MESSENGER, null, new ShareHelper.ShareCallBack() {
                        @Override
                        public void callBack() {
                            shareNewsCoin(mNid);
                        }
                    });
                break;
            // Login goes through EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN. onMainEvent case
            // EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN then posts the text still in mCommentET.
            case R.id.btn_comment_submit:
                if (needLogin(getString(R.string.text_login_send_comment), EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN))
                    return;
                if (!TextUtils.isEmpty(mCommentET.getText().toString())) {
                    addComment(mCommentET.getText().toString().trim());
                }
                updateCommentEditText(View.GONE);
                break;
            case R.id.image_menu:
                // Opens the menu only when it is not already showing, and marks the saved font
                // size inside it.
                if (null != newsContentDialog && !newsContentDialog.isShowing()) {
                    newsContentDialog.show();
                    newsContentDialog.showSelectSize();
                }
                break;
            case R.id.ll_like:
                clickLikeThisNews();
                break;
            case R.id.ll_dislike:
                clickDisLikeThisNews();
                break;
            case R.id.profile_img:
                if (null != weiBoEntity && null != weiBoEntity.getUser_info()) {
                    Intent intent = new Intent(this, WeMediaPersonCenterActivity.class);
                    intent.putExtra("uName", weiBoEntity.getUser_info().getUname());
                    intent.putExtra("uId", weiBoEntity.getUser_info().getUid());
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
                break;
            case R.id.toolbar_profile_img:
                if (null != weiBoEntity && null != weiBoEntity.getUser_info()) {
                    Intent intent = new Intent(this, WeMediaPersonCenterActivity.class);
                    intent.putExtra("uName", weiBoEntity.getUser_info().getUname());
                    intent.putExtra("uId", weiBoEntity.getUser_info().getUid());
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
                break;
            case R.id.tryRefresh:
                loadNewsContent();
                break;
            default:
                break;
        }
    }

    /**
     * rect.top is relative to the screen, so the current scroll is added: a title 900 px down with
     * 300 px already scrolled gives a target of 1200. The header is updated with the target right
     * away, not after the smooth scroll.
     */
    private void scrollToComment() {
        LinearLayout commentTitle = (LinearLayout) getViewById(R.id.basenewsfragment_comment_title_ll);
        Rect rect = new Rect();
        commentTitle.getGlobalVisibleRect(rect);
        int scrollY = rect.top + mBaseNewsScrollView.getScrollY();
        mBaseNewsScrollView.smoothScrollTo(0, scrollY);
        headControl(scrollY);
    }

    /**
     * Requires non-empty text and a nid, and the text must pass the comment rules. It sends a
     * point and two analytics events, then posts the comment. On success the new comment goes to
     * the top of the list, the total and tab go up by 1, the field is cleared, the view scrolls to
     * the comments and a refresh event is posted.
     */
    private void addComment(String content) {
        if (TextUtils.isEmpty(content))
            return;
        if (null == mNewsEntity)
            return;
        mNid = mNewsEntity.getNid();
        if (TextUtils.isEmpty(mNid))
            return;
        if (!NewsCommentRuleUtils.getInstance().isConformRules(content, mNid))
            return;
        PointSender.get().sendPoint(PointFactory.buildComment(mNid, mNewsEntity.getTrace_id(), content));
        new AppAnalytics.EventBuilder()
                .setCategory("Content_Page")
                .setAction("comment_click")
                .setName(content)
                .build();
        AppsFlyerEvent.trackNewsComment(content);
        new NewsCommentTask(mContext, mNid, null, null, content, mNewsEntity.getTnid()).execute(new INetworkTask.ResponseListener<NewsComment>() {
            @Override
            public void onSuccess(List<NewsComment> newsCommentList, int action) {
                // An action code of 160 opens the nickname dialog; on success the comment is still
                // processed afterwards.
                if (action == 160) {
                    showResetNickNameDialog("");
                }
                if (newsCommentList != null && newsCommentList.size() > 0) {
                    NewsCommentRuleUtils.getInstance().addCommentMaps(mNid);
                    NewsComment newsComment = newsCommentList.get(0);
                    if (null == mCommentAdapter)
                        return;
                    // The first comment is appended to an empty list and the empty view is hidden;
                    // later comments are inserted at index 0.
                    if (mCommentAdapter.getCount() <= 0) {
                        mCommentListView.setVisibility(View.VISIBLE);
                        mCommentNullInfoLayout.setVisibility(View.GONE);
                        mCommentET.setText(getString(R.string.show_comment_num, 1));
                        mCommentAdapter.add(newsComment);
                        mCommentAdapter.notifyDataSetChanged();
                    } else {
                        mCommentET.setText(getString(R.string.show_comment_numbers, mCommentAdapter.getCount() + 1));
                        mCommentAdapter.addIndex(0, newsComment);
                    }
                    totalCommentCount++;
                    if (baseNews_fragment_comments_num != null) {
                        baseNews_fragment_comments_num.setVisibility(View.VISIBLE);
                        baseNews_fragment_comments_num.setText(totalCommentCount + "");
                        resetCommentTitleNum(totalCommentCount + "");
                    }
                }
                mCommentET.setText("");
                scrollToComment();
                toastShort(R.string.comment_success);
                if (null != mNewsEntity) {
                    // EVENT_NEWS_REFRESH_COMMENT_NID is keyed by nid. Without a nid,
                    // EVENT_WEMEDIA_REFRESH_COMMENT uses tnid.
                    if (!TextUtils.isEmpty(mNewsEntity.getNid()))
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_COMMENT_NID, mNewsEntity.getNid()));
                    else
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_COMMENT, mNewsEntity.getTnid()));
                    sendshencepointcontentPageInteractionaction("comment");
                }
            }

            @Override
            public void onFailed(String message, int action) {
                // Code 160 opens the nickname dialog with the server message. Other failures show
                // that message, or a generic comment failure when it is empty.
                if (action == 160) {
                    showResetNickNameDialog(message);
                } else if (TextUtils.isEmpty(message)) {
                    ToastUtil.showErrorCustomLayout(getString(R.string.comment_failed));
                } else {
                    ToastUtil.showErrorCustomLayout(message);
                }
            }
        });
    }

    /**
     * The dialog's confirm action opens EditProfileActivity.
     */
    private void showResetNickNameDialog(String message) {
        DialogUtil.showResetNickNameDialog(this, message, () -> startActivity(new Intent(this, EditProfileActivity.class)));
    }

    /**
     * Runs after EVENT_DELETE_COMMENT. The count comes from the loaded comments in the adapter,
     * not the server total: 20 loaded minus one gives 19. An empty adapter hides the badge and
     * sets an empty tab title.
     */
    public void refreshCommentNum() {
        if (null == mCommentAdapter)
            return;
        if (mCommentAdapter.getCount() == 0) {
            baseNews_fragment_comments_num.setVisibility(View.GONE);
            this.mTitles[0] = "";
            mTabEntities.clear();
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new WeMediaPersonCenterActivity.TabEntity(mTitles[i], selectIcons[i], unSelectIcons[i]));
            }
            mTabLayout.setTabData(mTabEntities);
            return;
        }
        this.mTitles[0] = mCommentAdapter.getCount() + "";
        baseNews_fragment_comments_num.setText(mCommentAdapter.getCount() + "");
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new WeMediaPersonCenterActivity.TabEntity(mTitles[i], selectIcons[i], unSelectIcons[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        baseNews_fragment_comments_num.setVisibility(View.VISIBLE);
        baseNews_fragment_comments_num.setText(mCommentAdapter.getCount() + "");
    }

    /**
     * The send key is always consumed. A needed login waits for
     * EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN; otherwise the bar closes and the trimmed text is
     * posted.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (needLogin(DisplayUtils.getString(R.string.text_login_send_message), EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN))
                return true;
            updateCommentEditText(View.GONE);
            if (!TextUtils.isEmpty(mCommentET.getText().toString())) {
                addComment(mCommentET.getText().toString().trim());
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the author's UserInfoEntity from the detail response and calls initUserInfo, which
     * renders the header and the body. A follower count of "0" or "1" uses the singular label, and
     * any other value uses the plural. Errors while building are caught and logged, and a failed
     * request shows its message.
     */
    private void loadUserDetail(String uid) {
        SquareTasks.getInstance(getApplicationContext()).getUserDetail("", uid, new SquareTasks.OnTaskCallBack() {
            @Override
            public void success(Object data) {
                try {
                    if (null == data) {
                        return;
                    }
                    if (null == mContext || ((Activity) mContext).isFinishing()) {
                        return;
                    }

                    UserDetailEntity entity = (UserDetailEntity) data;
                    if ("1".equals(entity.getFollower_count()) || "0".equals(entity.getFollower_count()))
                        toolbar_profile_follower.setText(entity.getFollower_count() + " Follower");
                    else
                        toolbar_profile_follower.setText(entity.getFollower_count() + " Followers");
                    UserInfoEntity userInfoEntity = new UserInfoEntity();
                    userInfoEntity.setAvatar(entity.getAvatar().toString());
                    FollowStateEntity followStateEntity = new FollowStateEntity();
                    followStateEntity.setFollowing(entity.getFollow_state().getFollowing());
                    followStateEntity.setFollower(entity.getFollow_state().getFollower());
                    userInfoEntity.setFollow_state(followStateEntity);
                    userInfoEntity.setUid(entity.getUid());
                    userInfoEntity.setUname(entity.getUname());
                    weiBoEntity.setUser_info(userInfoEntity);
                    initUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success() {

            }

            @Override
            public void fail(String errorMsg) {
                ToastUtil.showShort(errorMsg);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }


    /**
     * Pauses the page timer only if it has counted, and stops the reading bar. onResume restarts
     * the bar through showFloatWindow.
     */
    @Override
    public void onPause() {
        if (null != mKmTimer && mKmTimer.getCount() > 0) {
            mKmTimer.pauseTimer();
        }
        if (null != mTimer) {
            synchronized (mTimer) {
                mTimer.cancel();
                mTimer = null;
            }
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Video mode runs full screen; the flag is applied again on start, restart and a return to
        // portrait.
        if (isVideo)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onStart();
    }

    @Override
    protected void onRestart() {
        if (isVideo)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onRestart();
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isVideo)
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Resumes the page timer and sets up the reading bar before the base class's resume runs.
     */
    @Override
    public void onResume() {
        if (null != mKmTimer) {
            mKmTimer.resumeTimer();
        }
        showFloatWindow();
        super.onResume();
    }

    /**
     * Logs a viewed-content app event. The sum argument, the time on page in onDestroy, is placed
     * in the currency parameter.
     */
    public void sendFacebookEvent(String type, String id, String sum, double doubleValue) {
        Bundle paramters = new Bundle();
        paramters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, type);
        paramters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, id);
        paramters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, sum);
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, doubleValue, paramters);
        Log.e("endingocean", "sendFacebookEvent---Detailzimeiti");
    }

    /**
     * Stops loops and timers. It reports the view and stay time only when the page timer counted.
     * The way value starts as "feed", push overrides it and recommend overrides push. Last, it
     * detaches and disables the web view before the base class runs.
     */
    @Override
    public void onDestroy() {
        ShenCePointUtils.ContentClickThrough();
        if (null != mLoopFrameLayout)
            mLoopFrameLayout.stopTimer();
        if (null != mTimer) {
            synchronized (mTimer) {
                mTimer.cancel();
                mTimer = null;
            }
        }

        hideSoftInputView(getViewById(R.id.back));
        String counts = "";
        if (null != mKmTimer && mKmTimer.getCount() > 0) {
            counts = mKmTimer.getCount() + "";
            AppsFlyerEvent.trackNewAppsFlyerEvent("af_content_view");
            if (isPushNews)
                AppsFlyerEvent.trackNewAppsFlyerEvent("af_opened_from_push_notification");
            ShenCePointUtils.pageStayTime("content", mKmTimer.getCount());
            mKmTimer.stopTimer();
        }
        if (mNewsEntity != null)
            sendFacebookEvent("app", mNewsEntity.getNid(), counts, 0);
        String way = "feed";
        if (isPushNews)
            way = "push";
        if (isFromRecommend)
            way = "recommend";
        if (null != mNewsEntity)
            ShenCePointUtils.sendShenCePointContentPageUse(mNewsEntity, "app", counts, isPushNews, KmApplication.currentTopTab, way);
        // The interface is removed and the view detached and stopped before the field is cleared,
        // so the page can make no more calls into this activity.
        if (null != mKmWebView) {
            try {
                mKmWebView.removeJavascriptInterface("imagelistener");
                ViewParent parent = mKmWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mKmWebView);
                }
                if (mKmWebView != null) {
                    mKmWebView.stopLoading();
                    mKmWebView.getSettings().setJavaScriptEnabled(false);
                    mKmWebView.removeAllViews();
                    mKmWebView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();

    }

    /**
     * EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN is the login result for a pending comment: "success"
     * posts the text still in mCommentET. EVENT_SIGN_IN_FOLLOW repeats a follow.
     * EVENT_SIGN_IN_GOTO_COMMENT_REPORT opens the report for the comment saved in
     * currentNewsComment.
     */
    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {
        switch (event.getEventId()) {
            // A reward notice opens the coin dialog with the event's string.
            case EventIds.EVENT_INTENT_RECEIVE_REWARD: {
                showCoinTipsDialog((String) event.getEventObj());
                break;
            }
            case EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN:
                String content = mCommentET.getText().toString().trim();
                if ("success".equals(event.getEventObj() + "")) {
                    updateCommentEditText(View.GONE);
                    addComment(content);
                }
                showCreditsPopWindow(null, 1000);
                break;
            // A delete elsewhere recounts from the adapter.
            case EventIds.EVENT_DELETE_COMMENT:
                refreshCommentNum();
                break;
            // Hides the share-credits pop and stops its loop animation.
            case EventIds.EVENT_HIDE_SHARE_POP:
                if (shareCreditsView != null && shareCreditsView.getVisibility() == View.VISIBLE)
                    shareCreditsView.setVisibility(View.INVISIBLE);
                mLoopFrameLayout.stopTimer();
                break;
            case EventIds.EVENT_BIND_MOBILE: {
                final BindPhoneEntity bindPhoneEntity = (BindPhoneEntity) event.getEventObj();
                BindMobileUtils.getInstance().showBindPhoneDialog(this, bindPhoneEntity);
                break;
            }
            case EventIds.EVENT_SIGN_IN_FOLLOW: {
                // The follow is repeated only while this screen is in the foreground.
                if (AppUtils.isForeground(mContext, WeMediaDetailActivity.class.getName())) {
                    clickFollow();
                }
                break;
            }
            case EventIds.EVENT_SIGN_IN_GOTO_COMMENT_REPORT: {
                if (currentNewsComment != null) {
                    Intent intent = new Intent();
                    intent.putExtra("commentId", currentNewsComment.getId());
                    intent.putExtra("commentContent", currentNewsComment.getContent());
                    intent.putExtra("newsId", currentNewsComment.getNid());
                    intent.setClass(this, CommentReportActivity.class);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Always stops the loop animation. With points disabled the pop is GONE; when logged out or
     * already shared today it is INVISIBLE. In any other case its visibility is left as it is.
     */
    public void showCreditsPopWindow(View view, int delayMillis) {
        mLoopFrameLayout.stopTimer();
        if (!AppConfig.enableIntegral) {
            shareCreditsView.setVisibility(View.GONE);
            return;
        }
        String lastShared = ConfigUtil.getString("hasSharedToday");
        final boolean isLogin;
        if (UserManager.getUser() != null) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        if (!isLogin) {
            if (null != shareCreditsView)
                shareCreditsView.setVisibility(View.INVISIBLE);
            return;
        }
        if (!TextUtils.isEmpty(lastShared) && lastShared.equals(TimeUtil.getTodayStr())) {
            if (null != shareCreditsView)
                shareCreditsView.setVisibility(View.INVISIBLE);
            return;
        }
    }

    /**
     * Duration is the page-timer count, or "0" before the timer exists.
     */
    private void sendshencepointcontentPageInteractionaction(String action) {
        String duration = mKmTimer != null ? mKmTimer.getCount() + "" : "0";
        ShenCePointUtils.sendShenCePointContent_Page_interaction(ShenCePointUtils.bulidShenCePointContentPageUseProJson(mNewsEntity, "app", duration, isPushNews), action, null, "");
    }

    /**
     * Sends the share channel in the share slot with duration "0", plus a share event and an
     * article-share event with the title.
     */
    private void sendshencepointcontentPageInteractionshare(String share) {
        ShenCePointUtils.sendShenCePointContent_Page_interaction(ShenCePointUtils.bulidShenCePointContentPageUseProJson(mNewsEntity, "app", "0", isPushNews), null, share, "");
        AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
        FlurryAgentUtils.trackArticleShare(mNewsEntity.getTitle(), share);
    }


    /**
     * When no main screen exists, one is started with CLEAR_TOP and this screen finishes. Coming
     * from home with back_to_main set also brings the main screen forward. In every case this
     * screen finishes.
     */
    public void backToMain() {
        if (null == MainActivity.sMainActivity) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        if (fromHome) {
            if (ConfigUtil.getBoolean(ConfigUtil.mPref, "back_to_main", false)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Applies the saved size. 14, 16, 18 and 20 map to themselves, any other saved value becomes
     * 16, and no saved value changes nothing.
     */
    private void setSelectSize() {
        if (null == mKmWebView)
            return;

        String size = ConfigUtil.getString("newsContentSize");
        if (TextUtils.isEmpty(size))
            return;
        mKmWebView.getSettings().setSupportZoom(true);
        switch (size) {
            case "16":
                setFontSize(16);
                break;
            case "18":
                setFontSize(18);
                break;
            case "20":
                setFontSize(20);
                break;
            case "14":
                setFontSize(14);
                break;
            default:
                setFontSize(16);
                break;
        }

    }

    /**
     * Calls the page's changeFontSize function, which the template has to define. In segment mode
     * every text segment is updated; otherwise the single web view is.
     */
    public void setFontSize(int textsizeValue) {
        if (null != kmWebViewList && kmWebViewList.size() > 0) {
            for (KmWebView kmWebView : kmWebViewList) {
                kmWebView.loadUrl("javascript:changeFontSize(" + textsizeValue + ")");
            }
        } else {
            mKmWebView.loadUrl("javascript:changeFontSize(" + textsizeValue + ")");
        }
    }

    /**
     * Pager adapter reading its pages from mFragments and its titles from mTitles, by position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Each share channel reports the share from its callback. Facebook and Twitter also post
     * EVENT_WEMEDIA_REFRESH_ZHUANFA keyed by tnid, or EVENT_NEWS_REFRESH_SHARE_COUNT_NID keyed by
     * nid when tnid is empty.
     */
    private void initShareDialog() {
        articleContentShareDialog = new ArticleContentShareDialog(mContext);
        articleContentShareDialog.setArticleContentBottomDialogListener(new ArticleContentShareDialog.ArticleContentBottomDialogListener() {
            @Override
            public void closeDialog() {
                articleContentShareDialog.dismiss();
            }

            @Override
            public void shareFaceBook() {
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.FACEBOOK_TYPE, null, new ShareHelper.ShareCallBack() {
                        @Override
                        public void callBack() {
                            shareNewsCoin(mNid);
                            if (!TextUtils.isEmpty(mNewsEntity.getTnid()))
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_ZHUANFA, mNewsEntity.getTnid()));
                            else
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_SHARE_COUNT_NID, mNewsEntity.getNid()));
                            sendshencepointcontentPageInteractionshare("facebook");
                        }
                    });
                } else {
                    loadNewsContent();
                }
            }

            @Override
            public void shareTwitter() {
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.TWITTER_TYPE, null, new ShareHelper.ShareCallBack() {
                        @Override
                        public void callBack() {
                            shareNewsCoin(mNid);
                            if (!TextUtils.isEmpty(mNewsEntity.getTnid()))
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_ZHUANFA, mNewsEntity.getTnid()));
                            else
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_SHARE_COUNT_NID, mNewsEntity.getNid()));
                            sendshencepointcontentPageInteractionshare("twitter");
                        }
                    });
                } else {
                    loadNewsContent();
                }
            }

            @Override
            public void shareFaceBookMessenger() {
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.FACE_BOOK_MESSENGER, null, new ShareHelper.ShareCallBack() {
                        @Override
                        public void callBack() {
                            sendshencepointcontentPageInteractionshare("fbmessenger");
                            shareNewsCoin(mNid);
                        }
                    });
                } else {
                    loadNewsContent();
                }
            }

            @Override
            public void shareEmail() {
                articleContentShareDialog.dismiss();
                if (mNewsEntity == null) {
                    return;
                }
                // The mail body is "[title - app name] " followed by share_domain and the nid,
                // with an empty recipient.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "[" + mNewsEntity.getTitle() + " - " + getString(com.talsarel.ads.R.string.app_name) + "] "
                        + ConfigUtil.getString("share_domain")
                        + mNewsEntity.getNid());
                mContext.startActivity(Intent.createChooser(intent, "Choose Email Client"));
                sendshencepointcontentPageInteractionshare("mail");
            }

            @Override
            public void shareLink() {
                articleContentShareDialog.dismiss();
                if (mNewsEntity == null) {
                    return;
                }
                // Copies share_domain + nid to the clipboard. A missing clipboard service shows
                // the copy-failed toast and sends no share event.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                if (clipboard == null) {
                    toastShort(R.string.copy_failed);
                } else {
                    ClipData clip = ClipData.newPlainText(null, ConfigUtil.getString("share_domain") + mNewsEntity.getNid());
                    clipboard.setPrimaryClip(clip);
                    toastShort(R.string.copy_success);
                    sendshencepointcontentPageInteractionshare("link");
                }
            }

            // Closing the report dialog counts as a "tipoff" interaction; confirming sends the
            // report text and closes both dialogs.
            @Override
            public void showReport() {
                chatReportBottomDialog = new ChatReportBottomDialog(mContext);
                chatReportBottomDialog.setChatReportBottomDialogListener(new ChatReportBottomDialog.ChatReportBottomDialogListener() {
                    @Override
                    public void closeDialog() {
                        chatReportBottomDialog.dismiss();
                        articleContentShareDialog.dismiss();
                        sendshencepointcontentPageInteractionaction("tipoff");
                    }

                    @Override
                    public void confirmCommitReport(String text) {
                        chatReportBottomDialog.dismiss();
                        articleContentShareDialog.dismiss();
                        submitReport(text);
                    }
                });
                chatReportBottomDialog.show();
            }

            @Override
            public void showMore() {
                articleContentShareDialog.dismiss();
                if (mNewsEntity == null) {
                    return;
                }
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share link");
                intent.putExtra(Intent.EXTRA_TEXT, ConfigUtil.getString("share_domain") + mNewsEntity.getNid());
                startActivity(intent);
                sendshencepointcontentPageInteractionshare("more");
            }
        });
    }

    /**
     * Font levels 0 to 3 map to 14, 16, 18 and 20. Each choice is applied at once and saved, so
     * setSelectSize uses it the next time a page loads. The brightness slider sets this window's
     * brightness.
     */
    private void initContentDialog() {
        newsContentDialog = new NewsContentDialog(mContext);
        newsContentDialog.setNewsContentDialogListener(new NewsContentDialog.NewContentDialogListener() {
            @Override
            public void closeDialog() {
                if (newsContentDialog != null && newsContentDialog.isShowing())
                    newsContentDialog.dismiss();
            }

            @Override
            public void clickRangerBar(int level) {
                switch (level) {
                    case 0:
                        setFontSize(14);
                        ConfigUtil.saveString("newsContentSize", "14");
                        break;
                    case 1:
                        setFontSize(16);
                        ConfigUtil.saveString("newsContentSize", "16");
                        break;
                    case 2:
                        setFontSize(18);
                        ConfigUtil.saveString("newsContentSize", "18");
                        break;
                    case 3:
                        setFontSize(20);
                        ConfigUtil.saveString("newsContentSize", "20");
                        break;
                }

            }

            @Override
            public void changeSystemBright(float brightness) {
                BrightnessUtil.setBrightness(WeMediaDetailActivity.this, brightness);
            }
        });
    }

}
