/*
 * Shows a news item's images in a swipeable pager, with an author header, a like button, a comment
 * bar and share actions. onCreate reads the intent extras, starts the reading timer and builds the
 * share dialog, then loadNewsContent fetches the item. On success it replaces the image and
 * description lists, builds the pager through initViewPager, fills the like and comment counts,
 * and calls loadUserDetail, which fills the author header through initUserInfo. The click handlers
 * and dialog callbacks share mNewsEntity, mNewsContent, userInfoEntity, mIsLike and
 * totalCommentNum, and many of them return early or reload while these are still null. Follow and
 * comment actions that need a login resume later through bus events handled in onMainEvent.
 */
package ph.com.briderix.imgpreview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.ImageListPagerAdapter;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsComment;
import ph.com.landerix.NewsContent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsUser;
import ph.com.landerix.jifen.CoinEntity;
import ph.com.landerix.jifen.CoinFeed;
import ph.com.landerix.wemedia.FollowStateEntity;
import ph.com.landerix.wemedia.UserDetailEntity;
import ph.com.landerix.wemedia.UserInfoEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.ArticleContentShareDialog;
import ph.com.peldetra.ChatReportBottomDialog;
import ph.com.peldetra.VideoCommentBottomDialog;
import ph.com.peldetra.VideoCommentInputBottomDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.cylalin.ShareHelper;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppConfig;
import ph.com.dramenia.KmTimer;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.LikeNewsTask;
import ph.com.ixtero.task.NewsCommentTask;
import ph.com.ixtero.task.NewsContentFeedbackTask;
import ph.com.ixtero.task.NewsContentTask;
import ph.com.ixtero.task.jifen.ShareNewsCoinTask;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.briderix.imgpreview.animation.ZoomOutPageTransformer;
import ph.com.ui.MainActivity;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.AnimationUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.CircleImageView;

/**
 * Also acts as the pager's single-tap listener (onTag) and as the listener for the comment list
 * dialog, so that dialog's send, close, user-click and count callbacks all land in this activity.
 */
public class MultiPicDetailActivity extends BaseActivity implements ViewPagerAdapter.OnSingleTagListener, VideoCommentBottomDialog.VideoCommentBottomDialogListener {

    /**
     * Intent extra holding a serialized NewsEntity. Reading it in onCreate lets sharing work
     * before the network load finishes; a successful load then replaces it with the entity from
     * the fetched content.
     */
    public final static String NEWS_ENTITY_KEY = "newsentitykey";
    /**
     * Intent extra key for the item id. Its value is stored in mNidd and passed to NewsContentTask
     * on every load.
     */
    public final static String NID = "nid";
    /**
     * Boolean intent extra. backToMain reads it to decide whether to bring MainActivity to the
     * front before finishing.
     */
    public final static String FROM_HOME = "fromHome";

    /**
     * Set to this in onCreate. Dialogs and tasks use it, and loadUserDetail casts it back to
     * Activity to check whether the screen is finishing.
     */
    private Context mContext;
    /**
     * Looked up by the same view id as viewpagerId when initViewPager runs, so both fields point
     * to the same pager.
     */
    private ImageDetailViewPager mViewPager;
    /**
     * Stays null until initViewPager finds at least one image. The load failure handler uses null
     * to mean that nothing is on screen yet.
     */
    ImageListPagerAdapter mAdapter;

    @BindView(R.id.viewpagerId)
    ImageDetailViewPager viewpagerId;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.fansCount)
    TextView fansCount;// 粉丝数
    @BindView(R.id.nameTV)
    TextView nameTV;// 名字
    @BindView(R.id.item_news_zan)
    TextView itemNewsZan;// 赞
    @BindView(R.id.lottieViewZan)
    LottieAnimationView lottieAnimationViewZan;
    @BindView(R.id.lottieFollow)
    LottieAnimationView lottieAnimationView;// 关注动画
    @BindView(R.id.text_wemedia_user_unfollowed)
    TextView textWemediaUserUnfollowed;// 关注
    @BindView(R.id.text_wemedia_user_followed)
    TextView textWemediaUserFollowed;// 已跟进
    @BindView(R.id.relativeuserinfo)
    RelativeLayout relativeUserInfo;
    /**
     * Its visibility doubles as the shown/hidden state of the overlay: the pager tap callback
     * hides the header and footer when this is visible and shows them otherwise.
     */
    @BindView(R.id.linercomment)
    LinearLayout linerComment;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.imageDesc)
    TextView imageDesc;// 图片下方文字
    @BindView(R.id.pageTextId)
    TextView pageTextId;
    /**
     * Shown in onCreate and while there are no images; initViewPager hides it once a list with at
     * least one entry arrives.
     */
    @BindView(R.id.frame_loading)
    RelativeLayout frame_loading;// loadingview包裹层
    /**
     * Holds the emptyClose and tryRefresh children that initView wires. Shown only when a load
     * fails before any image is on screen, or when the device is offline with no images.
     */
    @BindView(R.id.networkErrorRoot)
    RelativeLayout networkErrorRoot;// 数据加载失败提示view
    @BindView(R.id.item_news_share)
    ImageView itemNewsShare;
    @BindView(R.id.play_video_openCommentET)
    TextView playVideoOpenCommentET;//视频评论弹框
    @BindView(R.id.play_video_normal_editComment_layout)
    LinearLayout playVideoNormalEditCommentLayout;// 评论
    @BindView(R.id.play_video_comment_num)
    TextView playVideoCommentNum;

    /**
     * Its layout-change callback (initListener) is how the screen notices that the soft keyboard
     * was hidden.
     */
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;// 帧布局(监听布局变化回调)


    /**
     * Filled first from the intent and then replaced in place by the loaded photo sources.
     * initViewPager may append an ad position id as one extra last page.
     */
    private ArrayList<String> mDatas = new ArrayList<>(); // 图片链接url
    /**
     * Kept index-aligned with mDatas: the ad page gets the description "AD". onPageSelected reads
     * mDescs.get(position), so both lists must have the same length.
     */
    private ArrayList<String> mDescs = new ArrayList<>(); // 图片描述
    /**
     * Page count including any ad page. It is the total shown in the "n/total" counter.
     */
    private int mImgNum;
    /**
     * 1 means follow and 2 means unfollow. It is set by the follow click handlers just before a
     * follow request.
     */
    private int followType = 0;
    /**
     * Filled in initOtherData from the default display height.
     */
    private int screenHeight = 0;//屏幕高度
    /**
     * One third of screenHeight, for example 640 for a 1920-pixel screen. A layout change larger
     * than this is taken as the keyboard opening or closing.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * Any value above 0 means the item is liked. It comes from the loaded content and is flipped
     * between 0 and 1 by clickLikeThisNews.
     */
    private int mIsLike = 0;// 是否已点赞
    /**
     * Initial page from the "image_position" extra, defaulting to 0. onPageSelected updates it as
     * the user swipes.
     */
    private int mPosition; // 当前图片所在下标
    private int mNewsListPosition = 0;
    /**
     * 1 for like and 2 for unlike. It is sent as the last value of the
     * EVENT_WEMEDIA_REFRESH_FEEDLIKE event at the end of clickLikeThisNews.
     */
    private int clickLikeType;
    /**
     * Created and started once in onCreate, paused in onPause and resumed in onResume. Its count
     * is reported as the viewing duration with interaction events and on destroy.
     */
    private KmTimer mKmTimer = null;//统计阅读时间

    /**
     * Set to true when initViewPager finds no images and to false otherwise. It is passed into
     * every content-page analytics payload.
     */
    private boolean isPushNews = false;
    private boolean fromHome = false;

    private NewsEntity mNewsEntity;
    /**
     * Set only by a successful load. It supplies the like status and count and the comment list;
     * the like handler reloads instead of acting while it is null.
     */
    private NewsContent mNewsContent;
    /**
     * Null until loadUserDetail succeeds. Every follow path returns early while it is null, and
     * the follow callbacks update its follow state in place.
     */
    private UserInfoEntity userInfoEntity;
    /**
     * The comment input dialog that showPop created most recently. It is dismissed when the
     * keyboard closes and after a comment posts.
     */
    private VideoCommentInputBottomDialog dialog;
    /**
     * Created anew each time the comment count is tapped. closeDialog sets it back to null, which
     * makes addComment reload the content instead of appending to a list.
     */
    public VideoCommentBottomDialog videoCommentBottomDialog;//评论list
    private ArticleContentShareDialog articleContentShareDialog;// 分享dialog
    private ChatReportBottomDialog chatReportBottomDialog;

    private String mNidd;
    /**
     * Read from the "weiBoId" extra and passed as the last argument of NewsContentTask.
     */
    private String weiBoId;
    /**
     * Updated on each page selection to the selected page's url, formatted through
     * AndTool.formatImagePath.
     */
    private String sharePicUrl = "";
    /**
     * Parsed from the loaded comment_count string. It grows by one for each posted comment and by
     * whatever refreshComment reports.
     */
    private int totalCommentNum;//评论数
    /**
     * Fills the author header. When logged in as the author, all follow controls are hidden. When
     * logged in as someone else, the lottie view and the label matching the follow state are
     * shown. When logged out, only the lottie view is made visible, so a tap on it leads to the
     * login check. Name and avatar are set in every case.
     */
    @SuppressLint("SetTextI18n")
    private void initUserInfo(UserInfoEntity userInfoEntity) {
        NewsUser userNews = UserManager.getUser();//判断是否已登录
        if (userNews != null){
            String uid = userNews.getUserNews().getUserId();
            // The item belongs to the logged-in user, so there is nobody to follow.
            if (userInfoEntity.getUid().equals(uid)){
                textWemediaUserUnfollowed.setVisibility(View.GONE);
                textWemediaUserFollowed.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
            }else {
                lottieAnimationView.setVisibility(View.VISIBLE);
                // A following value of 0 means not yet followed, so the follow label and the
                // follow animation are shown.
                if (userInfoEntity.getFollow_state().getFollowing() == 0){
                    textWemediaUserUnfollowed.setVisibility(View.VISIBLE);
                    textWemediaUserFollowed.setVisibility(View.GONE);
                    showFollowLottieView(lottieAnimationView);
                }else {
                    textWemediaUserUnfollowed.setVisibility(View.GONE);
                    textWemediaUserFollowed.setVisibility(View.VISIBLE);
                    showFollowingLottieView(lottieAnimationView);
                }
            }
        }else {
            lottieAnimationView.setVisibility(View.VISIBLE);
        }
        nameTV.setText(userInfoEntity.getUname());
        // The avatar url is reduced to its thumbnail form first; icon_avatar is passed as the
        // default image.
        String avatarUrl = ImageUrlUtil.formatThumbnailUrl(userInfoEntity.getAvatar());
        ImageLoader.getInstance().displayImage(mContext,avatarUrl,avatar,R.mipmap.icon_avatar);
    }

    /**
     * Resumes the reading timer that onPause paused. On API 21 and above, it also sets layout
     * flags that let content draw behind the status bar and paints the bar black; doing this on
     * every resume reapplies them when the user comes back to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mKmTimer != null) {
            mKmTimer.resumeTimer();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 当 Android 版本大于 5。0时适配
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.BLACK);
        }


    }

    /**
     * Layout resource for this screen, returned to BaseActivity.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wemedia_multipic_detail;
    }

    /**
     * Returns true, opting this screen into event delivery; onMainEvent depends on that for the
     * follow and comment steps that resume after login.
     */
    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    /**
     * No shared toolbar: the screen's own header (relativeUserInfo) takes its place.
     */
    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    /**
     * Left empty; all setup happens in the single-argument onCreate below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Extra reading is wrapped so that a bad extra is only printed; the load below still runs
        // with whatever was read.
        try {
            // 记录观看图片起始时间
            if (mKmTimer == null) {
                mKmTimer = new KmTimer();
                mKmTimer.startTimer();
            }
            // Built before any click can arrive, so the menu and share buttons normally find a
            // ready dialog.
            initShareDialog();
            // 隐藏头部 底部试图
            hideHeadBottomView();
            // Both ids are passed to NewsContentTask; either may be null when the caller did not
            // supply it.
            weiBoId = getIntent().getStringExtra("weiBoId");
            mNidd = getIntent().getStringExtra(NID);
            if (TextUtils.isEmpty(weiBoId)) {
                weiBoId = getIntent().getStringExtra("weiBoId");
            }
            // 图片数据
            mDatas = getIntent().getStringArrayListExtra("imagelist_url");
            mDescs = getIntent().getStringArrayListExtra("imagedesc_list");
            fromHome = getIntent().getBooleanExtra(FROM_HOME, false);
            // Replacing null lists with empty ones lets later size checks and clear calls work
            // without null tests.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            // 图片描述
            if (mDescs == null) {
                mDescs = new ArrayList<>();
            }
            // 当前页面指定
            mPosition = getIntent().getIntExtra("image_position", 0);
            // A cast of null gives null, so a missing extra just leaves mNewsEntity unset until
            // the load succeeds.
            mNewsEntity = (NewsEntity) getIntent().getSerializableExtra(NEWS_ENTITY_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loading view stays up until initViewPager receives images.
        if (frame_loading.getVisibility() == View.GONE) {
            frame_loading.setVisibility(View.VISIBLE);
        }
        loadNewsContent();// 加载新闻详情
        // Computes keyHeight before initListener registers the callback that compares against it.
        initOtherData();// 其他数据初始化，如果键盘框高度
        initListener();// 事件绑定 OnLayoutChangeListener
    }

    /**
     * Wires the two buttons inside the error view. Retry hides both the error view and the pager
     * and reloads; a successful load makes the pager visible again.
     */
    @Override
    public void initView() {
        // 数据加载失败点击事件
        networkErrorRoot.findViewById(R.id.emptyClose).setOnClickListener(v -> {
            // Closing from the error state leaves through the same path as the back key.
            backToMain();
        });
        // 数据加载失败点击重试事件
        networkErrorRoot.findViewById(R.id.tryRefresh).setOnClickListener(v -> {
            networkErrorRoot.setVisibility(View.GONE);
            viewpagerId.setVisibility(View.GONE);
            loadNewsContent();
        });
    }

    /**
     * 初始化图片数据
     */
    private void initViewPager() {
        // Tells the adapter that the last page is an ad entry rather than an image.
        boolean isHasAd = false;
        // With no images, the loading view stays and the item is marked as pushed. mImgNum then
        // becomes 0 and the method returns before any adapter is built.
        if (mDatas == null || mDatas.size() == 0) {// 是否有图片数据
            if (frame_loading.getVisibility() == View.GONE) {
                frame_loading.setVisibility(View.VISIBLE);
            }
            isPushNews = true;
        } else {
            isPushNews = false;
            frame_loading.setVisibility(View.GONE);
            // When ads are open, the ad position id becomes one extra page. For example, 5 photos
            // give 6 pages, the last with description "AD". loadNewsContent clears the lists
            // before each call, so a reload does not stack a second ad page.
            if (mNewsContent != null && mNewsContent.getAdvertise().getAds_open() == 1) {
                mDatas.add(mNewsContent.getAdvertise().getAds_position_id());
                mDescs.add("AD");
                isHasAd = true;
            }
        }

        mImgNum = mDatas.size();
        // Returning here leaves mAdapter null, which the load failure handler treats as nothing
        // shown yet.
        if (mImgNum == 0) {
            return;
        }
        mViewPager = (ImageDetailViewPager) findViewById(R.id.viewpagerId);
        //创建ViewPagerAdapter对象,并传入数据集合,Fragment
        mAdapter = new ImageListPagerAdapter(getSupportFragmentManager(),mDatas,isHasAd);
        // Each tap on a page toggles the header and comment bar, using linerComment's visibility
        // as the current state.
        mAdapter.showPicInfo(true, () -> {
            if(linerComment.getVisibility() == View.VISIBLE){
                hideHeadBottomView();
            }else {
                showHeadBottomView();
            }
        });
        //设置适配器
        mViewPager.setAdapter(mAdapter);
        // The boolean asks ViewPager to draw pages in reverse order, which suits a transformer
        // that scales pages as they move.
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Any exception from the description lookups or listener setup is printed rather than
        // thrown.
        try {
            // A single page has no counter, so only its description is shown.
            if (mImgNum == 1) {// 没有相集
                pageTextId.setVisibility(View.GONE);
                imageDesc.setText(mDescs.get(0));
            } else {// 是否有图片描述
                pageTextId.setVisibility(View.VISIBLE);
                // The counter is 1-based: mPosition 2 with 6 pages shows "3/6".
                pageTextId.setText((mPosition + 1) + "/" + mImgNum);
                imageDesc.setText(mDescs.get(mPosition));
            }
            // 设置初始选中PagerItem
            mViewPager.setCurrentItem(mPosition);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter, the description, mPosition and sharePicUrl in step with
                    // the page the user lands on.
                    pageTextId.setText((position + 1) + "/" + mImgNum);
                    imageDesc.setText(mDescs.get(position));
                    mPosition = position;
                    sharePicUrl = mDatas.get(position);
                    sharePicUrl = AndTool.formatImagePath(sharePicUrl);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏头部和底部
     */
    private void hideHeadBottomView() {
        // Hides only the comment bar and the header; imageDesc keeps its current visibility.
        linerComment.setVisibility(View.GONE);
        relativeUserInfo.setVisibility(View.GONE);
    }
    /**
     * Called on every successful load as well as on page taps, so the overlay reappears after a
     * reload.
     */
    private void showHeadBottomView(){
        linerComment.setVisibility(View.VISIBLE);
        relativeUserInfo.setVisibility(View.VISIBLE);

        // Only the comment bar slides in; the header appears without animation.
        linerComment.setAnimation(AnimationUtils.moveToViewLocation());
        /**
         * description:
         * 立刻移动时，imageDesc会左右抖动，这里加个延迟来做动画
         */
        HandlerUtil.sUiHandler.postDelayed(() -> {
            imageDesc.setVisibility(View.VISIBLE);
        },300L);
    }
    /**
     * 初始化分享弹框
     */
    private void initShareDialog() {
        Intent outIntent = new Intent(Intent.ACTION_SEND);
        outIntent.setType("image/text/*");
        // One dialog is created and reused. The menu button opens it with the report entry and the
        // share button opens it without. Most callbacks dismiss it before acting.
        articleContentShareDialog = new ArticleContentShareDialog(mContext);
        articleContentShareDialog.setArticleContentBottomDialogListener(new ArticleContentShareDialog.ArticleContentBottomDialogListener() {
            @Override
            public void closeDialog() {
                articleContentShareDialog.dismiss();
            }

            @Override
            public void shareFaceBook() {
                // If the entity is missing, no share happens; the content is loaded instead so a
                // later tap can succeed.
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.FACEBOOK_TYPE, null, new ShareHelper.ShareCallBack() {
                        @Override
                        public void callBack() {
                            // Items with a tnid refresh their repost count through one event;
                            // plain items refresh their share count by nid through another.
                            if (!TextUtils.isEmpty(mNewsEntity.getTnid())) {
                                // post(广播event),(接收addShare方法)
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_ZHUANFA, mNewsEntity.getTnid()));
                            } else {
                                // post(广播event),(接收addCommonShare方法)
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_SHARE_COUNT_NID, mNewsEntity.getNid()));
                            }

                            // After the share callback, the share is recorded for analytics and
                            // the coin reward request is sent.
                            sendShenCePointContentPageInterActionShare("facebook");
                            shareNewsCoin1(mNewsEntity.getNid());
                        }
                    });
                } else {
                    loadNewsContent();
                }
            }

            @Override
            public void shareTwitter() {
                // Same flow as Facebook, except that a missing entity does nothing instead of
                // reloading.
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.TWITTER_TYPE, null, new ShareHelper.ShareCallBack() {
                        @Override
                        public void callBack() {
                            if (!TextUtils.isEmpty(mNewsEntity.getTnid())) {
                                // post(广播event),(接收addShare方法)
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_ZHUANFA, mNewsEntity.getTnid()));
                            } else {
                                // post(广播event),(接收addCommonShare方法)
                                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_SHARE_COUNT_NID, mNewsEntity.getNid()));
                            }

                            sendShenCePointContentPageInterActionShare("twitter");
                            shareNewsCoin1(mNewsEntity.getNid());
                        }
                    });
                }
            }

            @Override
            public void shareFaceBookMessenger() {
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.FACE_BOOK_MESSENGER, null, new ShareHelper.ShareCallBack() {
                        @Override
                        public void callBack() {
                            // Messenger shares post no count-refresh event; they only record
                            // analytics and request the coin reward.
                            sendShenCePointContentPageInterActionShare("fbmessenger");

                            shareNewsCoin1(mNewsEntity.getNid());

                        }
                    });

                }

            }

            @Override
            public void shareEmail() {
                // Dismissed before the null check, so the dialog closes even when there is nothing
                // to share.
                articleContentShareDialog.dismiss();
                if (mNewsEntity == null) {
                    return;
                }
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share");

                // Body format is "[title - app name] " followed by the share_domain config value
                // and the nid, for example "[Some title - AppName] " plus the domain plus "123".
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "[" + mNewsEntity.getTitle() + " - " + getString(com.talsarel.ads.R.string.app_name) + "] " + ConfigUtil.getString("share_domain") + mNewsEntity.getNid());
                // Sent through a chooser so the user picks the mail client.
                mContext.startActivity(Intent.createChooser(emailIntent, "Choose Email Client"));

                sendShenCePointContentPageInterActionShare("mail");
            }

            @Override
            public void shareLink() {
                articleContentShareDialog.dismiss();
                // The clipboard check comes before the entity check, so a missing clipboard
                // service shows copy_failed even when no entity is loaded.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager == null) {
                    toastShort(R.string.copy_failed);
                    return;
                }
                if (mNewsEntity == null) {
                    return;
                }
                // The copied link is share_domain plus nid, the same link used by the mail and
                // "more" shares.
                ClipData linkText = ClipData.newPlainText(null, ConfigUtil.getString("share_domain") + mNewsEntity.getNid());
                clipboardManager.setPrimaryClip(linkText);
                toastShort(R.string.copy_success);

                sendShenCePointContentPageInterActionShare("link");
            }

            @Override
            public void showReport() {
                articleContentShareDialog.dismiss();
                // A new report dialog is created on every call. Its close path also dismisses the
                // share dialog and records a "tipoff" interaction.
                chatReportBottomDialog = new ChatReportBottomDialog(mContext);
                chatReportBottomDialog.setChatReportBottomDialogListener(new ChatReportBottomDialog.ChatReportBottomDialogListener() {
                    @Override
                    public void closeDialog() {
                        chatReportBottomDialog.dismiss();
                        articleContentShareDialog.dismiss();

                        sendShenCePointContentPageInteractionAction("tipoff");

                    }

                    @Override
                    public void confirmCommitReport(String feedbackText) {
                        // The typed report text goes straight to submitReport.
                        submitReport(feedbackText);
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
                // Plain ACTION_SEND without a chooser, carrying the same share_domain plus nid
                // link as its text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share link");
                intent.putExtra(Intent.EXTRA_TEXT, ConfigUtil.getString("share_domain") + mNewsEntity.getNid());
                startActivity(intent);

                sendShenCePointContentPageInterActionShare("more");
            }
        });
    }

    /**
     * Asks for a share reward, but only when AppConfig.enableIntegral is on. On success, the
     * response is parsed as a CoinFeed; when error is 0 and the reward text is non-empty, the text
     * is shown in the credits toast. Failures are ignored and parse errors are printed.
     */
    public void shareNewsCoin1(String nid) {

        if (!AppConfig.enableIntegral) {
            return;
        }
        ShareNewsCoinTask task = new ShareNewsCoinTask(mContext, nid);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onFail(String message, int code) {

            }

            @Override
            public void onSuccess(String data) {

                try {
                    // An empty response body is skipped without parsing.
                    if (!TextUtils.isEmpty(data)) {

                        Gson gson = new Gson();
                        CoinFeed coinFeed = gson.fromJson(data, CoinFeed.class);

                        // error 0 marks a granted reward; any other value shows nothing.
                        if (coinFeed != null && coinFeed.getError() == 0) {
                            CoinEntity coinEntity = coinFeed.getData();
                            if (coinEntity != null && !TextUtils.isEmpty(coinEntity.getText())) {
                                ToastUtil.showCreditsView(coinEntity.getText());
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();


                }

            }
        });
        task.execute();
    }
    /**
     * Sends the report with the item's nid and source url. Both result callbacks are empty, so the
     * user sees no outcome.
     */
    private void submitReport(String feedbackText) {
        new NewsContentFeedbackTask(mContext, mNewsEntity.getNid(), feedbackText, mNewsEntity.getSource_url()).execute(new INetworkTask.ResponseListener() {
            @Override
            public void onSuccess(List list, int pageNum) {
            }

            @Override
            public void onFailed(String msg, int requestCode) {
            }
        });
    }

    /**
     * With a 1920-pixel display, keyHeight becomes 640, so only a change of more than 640 pixels
     * counts as the keyboard.
     */
    private void initOtherData(){
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3
    }

    /**
     * Watches the frame's bottom edge. When it grows by more than keyHeight, for example from 1200
     * to 1920 on a 1920 screen, the keyboard is taken as closed and any open comment input dialog
     * is dismissed.
     */
    private void initListener(){
        mFrameLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Zero values come from the first layout pass, so changes where either bottom is 0 are
            // ignored.
            if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
            }else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)){
                // 软键盘收起时关闭输入框
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * 加载详情信息
     */
    private void loadNewsContent() {
        // Fetches the item by mNidd and weiBoId. Called from onCreate, from the retry button, from
        // Facebook share or like while data is missing, and after a comment posts while the
        // comment list is not open.
        NewsContentTask.get(mContext, mNidd, "push", null, weiBoId)
                .execute(new INetworkTask.ResponseListener<NewsContent>() {
                    @Override
                    public void onSuccess(List<NewsContent> list, int pageNum) {
                        // The header and footer are shown even when the result turns out to be
                        // empty.
                        showHeadBottomView();
                        // An empty result only shows a toast and leaves the previous state
                        // untouched.
                        if (list.size() <= 0) {
                            toastShort(R.string.data_is_empty);
                            return;
                        }
                        NewsContent newsContent = list.get(0);
                        mNewsContent = newsContent;
                        // Like status and count are applied before the image lists are rebuilt.
                        showLikeStatus(mNewsContent.getLike_status());
                        showLikeCount(mNewsContent);
                        NewsEntity newsEntity = mNewsContent.getNewsEntity();
                        mNewsEntity = newsEntity;
                        // Sources and descriptions are collected by the same index, so the two
                        // lists stay aligned for the pager.
                        ArrayList<String> tempDatas = new ArrayList<>();
                        ArrayList<String> tempDescs = new ArrayList<>();
                        if (mNewsEntity.getPhoto_url() != null) {
                            for (int i = 0; i < mNewsEntity.getPhoto_url().size(); i++) {
                                tempDatas.add(mNewsEntity.getPhoto_url().get(i).getSrc());
                                tempDescs.add(mNewsEntity.getPhoto_url().get(i).getDesc());
                            }
                        }

                        if(mDatas == null){
                            mDatas = new ArrayList<>();
                            mDescs = new ArrayList<>();
                        }else {
                            // Clearing before refilling means a reload replaces the photos instead
                            // of adding to them.
                            mDatas.clear();
                            mDescs.clear();
                            mDatas.addAll(tempDatas);
                            mDescs.addAll(tempDescs);
                        }
                        // Rebuilds the pager from the refreshed lists, adding the ad page if ads
                        // are open.
                        initViewPager();
                        viewpagerId.setVisibility(View.VISIBLE);

                        showLikeCount(mNewsContent);
                        // An empty comment_count leaves the previous total in place; "12" gives
                        // 12.
                        if(!TextUtils.isEmpty(mNewsContent.getNewsEntity().getComment_count())){
                            totalCommentNum = Integer.parseInt(mNewsContent.getNewsEntity().getComment_count());
                        }
                        playVideoCommentNum.setText("" +totalCommentNum);
                        // A like status of 0 means not liked. Any other value selects the button
                        // and plays the selected-state animation.
                        if (mNewsContent.getLike_status() == 0) {// 0未点赞
                            itemNewsZan.setSelected(false);
                        } else {
                            itemNewsZan.setSelected(true);
                            showLottieView("animationlike/likeanimateablumselect.json",lottieAnimationViewZan);
                        }
                        loadUserDetail(mNewsEntity.getUid());
                        // The error view is shown only when the device is offline and there are no
                        // images to show.
                        if (!NetworkUtil.isNetworkAvailable(MultiPicDetailActivity.this) && mDatas.size() == 0) {
                            networkErrorRoot.setVisibility(View.VISIBLE);
                        } else {
                            networkErrorRoot.setVisibility(View.GONE);
                        }

                    }
                    @Override
                    public void onFailed(String errMessage, int statusCode) {
                        JLog.e("BaseNewsActivity Network Error: " + errMessage);
                        // A failure only warns the user when no images are on screen yet, and then
                        // shows the error view with its retry. Otherwise the images already on
                        // screen stay as they are.
                        if (mAdapter == null) {
                            ToastUtil.showWarnCustomLayout(getString(R.string.check_network_and_try));
                            networkErrorRoot.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    /**
     * Fetches the author's details by uid. The result is ignored when the screen is finishing. On
     * success, it sets the follower label, copies the fields into a new UserInfoEntity and passes
     * it to initUserInfo; any exception is printed. On failure, the error text is shown as a
     * toast.
     */
    @SuppressLint("SetTextI18n")
    private void loadUserDetail(String uid){
        SquareTasks.getInstance(getApplicationContext()).getUserDetail("",uid, new SquareTasks.OnTaskCallBack() {
            @Override
            public void success() {

            }
            @Override
            public void success(Object data) {
                if (data != null){
                    // Stops views from being updated after the screen has started to close.
                    if (mContext == null || ((Activity) mContext).isFinishing()){
                        return;
                    }
                    try {
                        UserDetailEntity userDetailEntity = (UserDetailEntity) data;
                        // The label is plural for counts above 1, so "1" and "0" read "Follower".
                        if (userDetailEntity.getFollower_count().contains("w") || userDetailEntity.getFollower_count().contains("k") || Integer.parseInt(userDetailEntity.getFollower_count()) > 1){
                            // The contains checks come first, so an abbreviated count such as "3k"
                            // never reaches parseInt; "5" shows "5 Followers".
                            fansCount.setText(userDetailEntity.getFollower_count() + " Followers");
                        }else {
                            fansCount.setText(userDetailEntity.getFollower_count() + " Follower");
                        }
                        // A fresh entity is built on each load. Its follow state is a new object
                        // that the follow handlers change in place.
                        userInfoEntity = new UserInfoEntity();
                        userInfoEntity.setAvatar(userDetailEntity.getAvatar().toString());
                        FollowStateEntity followStateEntity = new FollowStateEntity();
                        followStateEntity.setFollowing(userDetailEntity.getFollow_state().getFollowing());
                        followStateEntity.setFollower(userDetailEntity.getFollow_state().getFollower());
                        userInfoEntity.setFollow_state(followStateEntity);
                        userInfoEntity.setUid(userDetailEntity.getUid());
                        userInfoEntity.setUname(userDetailEntity.getUname());
                        initUserInfo(userInfoEntity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String errorText) {
                ToastUtil.showShort(errorText);
            }
        });
    }
    /**
     * Adds the reported amount to the running total and shows the new total in the comment bar.
     */
    public void refreshCommentNum(int size){
        totalCommentNum += size;
        playVideoCommentNum.setText(totalCommentNum + "");
    }
    /**
     * Shows the like count capped for display: 42 shows "42" and 1500 shows "999+". A null content
     * leaves the text unchanged.
     */
    public void showLikeCount(NewsContent content){
        if (content != null){
            itemNewsZan.setText("" + content.getLike_count());
            if (content.getLike_count() > 999){
                itemNewsZan.setText("999+");
            }
        }
    }
    /**
     * Pauses the timer only after it has counted something.
     */
    @Override
    public void onPause() {
        if (mKmTimer != null && mKmTimer.getCount() > 0) {
            mKmTimer.pauseTimer();
        }
        super.onPause();
    }
    /**
     * Reports how long the screen was viewed as the timer count, or "0" if nothing was counted,
     * and stops the timer. The event is sent even when no entity was ever loaded.
     */
    @Override
    public void onDestroy() {
        String duration = "0";
        if (mKmTimer != null && mKmTimer.getCount() > 0) {
            duration = mKmTimer.getCount() + "";
            mKmTimer.stopTimer();
        }
        ShenCePointUtils.sendShenCePointContentPageUse(mNewsEntity, "app", duration, isPushNews, KmApplication.currentTopTab, "feed");
        super.onDestroy();
    }
    /**
     * 返回首页
     */
    public void backToMain() {
        // With no live MainActivity, the main screen is started with CLEAR_TOP and this screen
        // finishes, so the user does not leave the app.
        if (MainActivity.sMainActivity == null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // With a live MainActivity, it is only brought forward when the screen was opened from
        // home; otherwise finishing simply returns to the previous screen.
        if (fromHome) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
    /**
     * Back key goes through backToMain so it gets the same return-to-main handling.
     */
    @Override
    public void onBackPressed() {
        backToMain();
    }

    /**
     * A single tap reported through OnSingleTagListener also leaves through backToMain.
     */
    @Override
    public void onTag() {
        backToMain();
    }

    /**
     * One click handler for all bound ids, dispatched by view id.
     */
    @OnClick({R.id.lottieFollow, R.id.text_wemedia_user_unfollowed,R.id.avatar, R.id.text_wemedia_user_followed,R.id.close ,  R.id.linerzan, R.id.item_news_zan, R.id.lottieViewZan,  R.id.menu, R.id.item_news_share,  R.id.play_video_openCommentET, R.id.liner_comment_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lottieFollow:// 关注
                // When login is required, EVENT_SIGN_IN_FOLLOW is passed along. The follow is then
                // done in onMainEvent once the login completes.
                if(needLogin(getString(R.string.text_login_follow),EventIds.EVENT_SIGN_IN_FOLLOW)){
                    return;
                }
                // The follow target comes from loadUserDetail; until it has arrived there is
                // nobody to follow.
                if (userInfoEntity == null) {
                    return;
                }
                // followType 1 follows and 2 unfollows. The callback reads a copy taken for this
                // request to know which state to store and which animation to play.
                if (userInfoEntity.getFollow_state().getFollowing() == 0) {
                    followType = 1;
                    showLottieView("animationfw/loading.json",lottieAnimationView);
                } else {
                    followType = 2;
                    showLottieView("animationfw/loading_following.json",lottieAnimationView);
                }
                final int requestType = followType;
                SquareTasks.getInstance(getApplicationContext()).followUserTask(userInfoEntity.getUid(), requestType, new SquareTasks.OnTaskCallBack() {
                    @Override
                    public void success() {
                        if (requestType == 1){
                            // Storing the new state in userInfoEntity makes the next tap choose
                            // the opposite request.
                            userInfoEntity.getFollow_state().setFollowing(1);
                            showLottieView("animationfw/following.json",lottieAnimationView);
                        }else {
                            userInfoEntity.getFollow_state().setFollowing(0);
                            showLottieView("animationfw/follow_view.json",lottieAnimationView);
                        }
                        // EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE carries the author uid and the new
                        // follow type so other screens can update their follow buttons.
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, userInfoEntity.getUid(),requestType));
                    }
                    @Override
                    public void success(Object data) {
                    }
                    @Override
                    public void fail(String errorText) {
                        ToastUtil.showShort(errorText);
                    }
                });
                break;
            case R.id.close:
                backToMain();
                break;
            // Opens the author's page. The name comes from the loaded user details, and the uid
            // comes from the entity when it is present.
            case R.id.avatar:
                if (userInfoEntity == null){return;}
                Intent intent = new Intent(MultiPicDetailActivity.this, WeMediaPersonCenterActivity.class);
                intent.putExtra("uName", userInfoEntity.getUname());
                if (mNewsEntity != null) {
                    intent.putExtra("uId", mNewsEntity.getUid());
                }
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            // Unfollows with type 2. The login check passes no follow-up event, so nothing resumes
            // after login. On success, the two text labels swap.
            case R.id.text_wemedia_user_followed:// 取消关注
                if(needLogin()){
                    return;
                }
                followType = 2;
                if ( userInfoEntity == null){
                    return;
                }
                SquareTasks.getInstance(getApplicationContext()).followUserTask(userInfoEntity.getUid(), followType, new SquareTasks.OnTaskCallBack() {
                    @Override
                    public void success() {
                        textWemediaUserUnfollowed.setVisibility(View.VISIBLE);
                        textWemediaUserFollowed.setVisibility(View.GONE);
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, userInfoEntity.getUid(),2));
                    }
                    @Override
                    public void success(Object data) {
                    }
                    @Override
                    public void fail(String errorText) {
                        ToastUtil.showShort(errorText);
                    }
                });
                break;
            // Follows with type 1 and swaps the labels on success, posting the same follow-state
            // event as the lottie path.
            case R.id.text_wemedia_user_unfollowed:// 关注
                if(needLogin()){
                    return;
                }
                if ( userInfoEntity == null){
                    return;
                }
                SquareTasks.getInstance(getApplicationContext()).followUserTask(userInfoEntity.getUid(), 1, new SquareTasks.OnTaskCallBack() {
                    @Override
                    public void success() {
                        textWemediaUserUnfollowed.setVisibility(View.GONE);
                        textWemediaUserFollowed.setVisibility(View.VISIBLE);
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, userInfoEntity.getUid(),1));
                    }
                    @Override
                    public void success(Object data) {
                    }
                    @Override
                    public void fail(String errorText) {
                        ToastUtil.showShort(errorText);
                    }
                });
                break;
            // The like text, its row and its animation view all share the same toggle.
            case R.id.item_news_zan:// 喜欢
                clickLikeThisNews();// 公用方法
                break;
            case R.id.linerzan:
                clickLikeThisNews();
                break;
            case R.id.lottieViewZan:
                clickLikeThisNews();
                break;
            // Opens the share dialog with the report entry. If the dialog is missing, it is only
            // built here and opens on the next tap.
            case R.id.menu:// 分享(含举报)
                if (articleContentShareDialog != null) {
                    articleContentShareDialog.showReport();
                    articleContentShareDialog.show();
                } else {
                    initShareDialog();
                }
                break;
            // Opens the share dialog without the report entry.
            case R.id.item_news_share:// 分享
                if (articleContentShareDialog != null) {
                    articleContentShareDialog.hideReport();
                    articleContentShareDialog.show();
                } else {
                    initShareDialog();
                }
                break;
            case R.id.play_video_openCommentET:// openCommentET
                showPop();
                break;

            // A new comment list dialog is created on each tap. It is filled from the loaded
            // content when present and opened empty otherwise.
            case R.id.liner_comment_num://查看评论列表
                videoCommentBottomDialog = new VideoCommentBottomDialog(mContext);
                videoCommentBottomDialog.setVideoCommentBottomDialogListener(MultiPicDetailActivity.this);
                //加载评论数据
                if(mNewsContent != null){
                    videoCommentBottomDialog.setCommentList(mNewsContent.getCommentList());
                    videoCommentBottomDialog.updateCommentNum(""+totalCommentNum);
                    videoCommentBottomDialog.setNewsNid(mNewsContent.getNewsEntity().getNid());
                    videoCommentBottomDialog.setTotalCommentNum(totalCommentNum);
                }
                videoCommentBottomDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {
        switch (event.getEventId()){
            case EventIds.EVENT_SIGN_IN_FOLLOW:// 登录后关注
                // Every subscribed screen receives EVENT_SIGN_IN_FOLLOW. Only the screen in the
                // foreground performs the follow, so it is sent once.
                if (AppUtils.isForeground(mContext, MultiPicDetailActivity.class.getName())){
                    // A follow after login needs both the item and the author details; without
                    // them the event is ignored.
                    if (mNewsEntity == null){
                        return;
                    }
                    if (userInfoEntity == null) {
                        return;
                    }
                    // The loading animation plays while the follow request runs.
                    showLottieView("animationfw/loading.json",lottieAnimationView);
                    SquareTasks.getInstance(getApplicationContext()).followUserTask(userInfoEntity.getUid() + "", 1, new SquareTasks.OnTaskCallBack() {
                        @Override
                        public void success() {
                            showLottieView("animationfw/following.json",lottieAnimationView);
                            userInfoEntity.getFollow_state().setFollowing(1);
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, userInfoEntity.getUid(),1));
                        }

                        @Override
                        public void success(Object data) {

                        }

                        @Override
                        public void fail(String errorText) {
                            ToastUtil.showShort(errorText);
                            // An error text of "followed", in any case, means the author is
                            // already followed, so the following animation is shown. Any other or
                            // empty error falls back to the follow animation.
                            if (!TextUtils.isEmpty(errorText)) {
                                if ("followed".equals(errorText.toLowerCase())) {
                                    showLottieView("animationfw/following.json",lottieAnimationView);
                                }else{
                                    showLottieView("animationfw/follow.json",lottieAnimationView);
                                }
                            }else {
                                showLottieView("animationfw/follow.json",lottieAnimationView);
                            }
                        }
                    });
                }
                break;
            // EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN follows a login started to post a comment, and
            // sends the stored text.
            case EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN:// 登录后发表评论
                addComment();
                break;
        }
    }

    //----------------------------------点赞 评论 部分------------------------------------------------
    @Override
    public void clickSendComment(String content) {
        // The text is stored before the login check. After login,
        // EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN calls addComment, which reads this field, so the
        // draft survives the login round trip.
        commentContent = content;
        // When login is needed, the draft stays in commentContent and is posted after the login
        // event.
        if(needLogin(getString(R.string.text_login_send_message),EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN)){
            return;
        }
        addComment();
    }
    /**
     * Latest draft comment text. It is set by clickSendComment and by the input dialog's confirm
     * action, and read by addComment.
     */
    String    commentContent = "";
    /**
     * Dropping the reference matters: addComment then finds no open list and reloads the content,
     * which refreshes the count.
     */
    @Override
    public void closeDialog() {
        if (videoCommentBottomDialog != null){
            videoCommentBottomDialog.dismiss();
            videoCommentBottomDialog = null;
        }
    }

    /**
     * The list dialog is only dismissed, not dropped, so after a post addComment sees it is not
     * showing and reloads the content.
     */
    @Override
    public void showInputDialog() {
        if (videoCommentBottomDialog != null){
            videoCommentBottomDialog.dismiss();
        }
        showPop();
    }

    /**
     * Opens the commenter's page with their name and id and the same slide-in animation as the
     * avatar.
     */
    @Override
    public void clickUser(NewsComment comment) {
        Intent intent = new Intent(this, WeMediaPersonCenterActivity.class);
        intent.putExtra("uName", comment.getUser_name());
        intent.putExtra("uId", comment.getUserid());
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
    /**
     * The comment list dialog reports count changes here, and they are added to the total in the
     * comment bar.
     */
    @Override
    public void refreshComment(int size) {
        refreshCommentNum(size);
    }
    /**
     * Posts commentContent. It does nothing when the text is empty or no entity is loaded, and
     * sends analytics before the request.
     */
    private void addComment() {
        if (TextUtils.isEmpty(commentContent)){
            return;
        }
        if (mNewsEntity == null){
            return;
        }
        // The request carries the nid together with the tnid, which may be empty.
        String nid = mNewsEntity.getNid();
        // 神策数据统计----评论统计
        PointSender.get().sendPoint(PointFactory.buildComment(nid, mNewsEntity.getTrace_id(), commentContent));
        // Google 统计
        new AppAnalytics.EventBuilder().setCategory("Content_Page")
                .setAction("comment_click")
                .setName(commentContent).build();
        // Records the comment text for analytics.
        AppsFlyerEvent.trackNewsComment(commentContent);
        new NewsCommentTask(mContext, nid, null, null, commentContent,mNewsEntity.getTnid()).execute(new INetworkTask.ResponseListener<NewsComment>() {
            @Override
            public void onSuccess(List<NewsComment> list, int pageNum) {
                if (list != null && list.size() > 0) {
                    NewsComment newsComment = list.get(0);
                    // With the list open, the new comment is appended and the counters are
                    // incremented in place; otherwise the whole item is reloaded to pick up the
                    // new count.
                    if (videoCommentBottomDialog != null && videoCommentBottomDialog.isShowing()) {
                        videoCommentBottomDialog.add(newsComment);
                        totalCommentNum += 1;
                        // totalCommentNum has already grown, but the list dialog and the bar are
                        // updated only once content is loaded.
                        if (mNewsContent != null){
                            videoCommentBottomDialog.setTotalCommentNum(totalCommentNum);
                            videoCommentBottomDialog.updateCommentNum("" + totalCommentNum);
                            playVideoCommentNum.setText(totalCommentNum + "");
                        }
                        videoCommentBottomDialog.clearEditStr();
                    } else {
                        loadNewsContent();
                    }
                }
                // The input dialog is closed after a successful post, whether or not the server
                // returned the comment.
                if (dialog != null) {
                    dialog.dismiss();
                }
                toastShort(R.string.comment_success);
                if (mNewsEntity != null) {
                    // Items with a tnid and plain news items are refreshed through different
                    // events: EVENT_WEMEDIA_REFRESH_COMMENT for tnid, EVENT_NEWS_REFRESH_COMMENT_NID
                    // for nid.
                    if (TextUtils.isEmpty(mNewsEntity.getTnid())) {
                        //广播刷新主页数据
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_COMMENT_NID, mNewsEntity.getNid()));
                    } else {
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_COMMENT, mNewsEntity.getTnid()));
                    }

                    // The interaction is recorded only when an entity is present, after the
                    // refresh event has been posted.
                    sendShenCePointContentPageInteractionAction("comment");
                }

            }

            @Override
            public void onFailed(String errMessage, int statusCode) {
                JLog.e("失败:" + errMessage + ", 状态码:" + statusCode);
                toastShort(R.string.comment_failed);
            }
        });
    }
    /**
     * Builds a new comment input dialog on each call and stores it in dialog, replacing the
     * previous reference. Confirm ignores empty text, stores the draft, runs the login check with
     * the follow-up event, then posts.
     */
    public void showPop(){
        VideoCommentInputBottomDialog.OnConfirmClickCallback listener = new VideoCommentInputBottomDialog.OnConfirmClickCallback() {
            @Override
            public void onConfirmClickCallback(String content) {
                if (TextUtils.isEmpty(content)){
                    return;
                }
                commentContent = content;
                if(needLogin(getString(R.string.text_login_send_message),EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN)){
                    return;
                }
                addComment();
            }
            @Override
            public void toggleEmoJiPop(EditText editText) {

            }
            @Override
            public void hideSoft(EditText editText) {
                hideSoftInputView(editText);
                dialog.dismiss();
            }
        };

        dialog = new VideoCommentInputBottomDialog(this, "", listener);
        dialog.show();
    }

    /**
     * 显示当前新闻 点赞状态
     */
    public void showLikeStatus(int likeStatus) {
        // Stores the status and selects the like button for any positive value.
        mIsLike = likeStatus;
        if (mIsLike > 0) {
            itemNewsZan.setSelected(true);
        } else {
            itemNewsZan.setSelected(false);
        }
    }

    /**
     * 点赞 or dislike 操作
     */
    private void clickLikeThisNews() {
        // Without loaded content there is nothing to toggle, so the tap only starts a load.
        if(mNewsEntity == null || mNewsContent == null){
            loadNewsContent();
            return;
        }
        // Unlike path. The count drops by one but never below zero (5 becomes 4, 0 stays 0), and
        // it changes only while it is at most 999.
        if (mIsLike > 0) {// 已经点赞
            clickLikeType = 2;
            mIsLike = 0;
            mNewsContent.setLike_status(mIsLike);
            itemNewsZan.setSelected(false);
            showLottieView("animationlike/likeanimateablumnormal.json",lottieAnimationViewZan);
            // The like request's result is not observed; the screen has already changed its state.
            new LikeNewsTask(mContext, mNewsEntity, 0).execute();
            if(mNewsContent.getLike_count() <= 999){
                mNewsContent.setLike_count(mNewsContent.getLike_count()-1 < 0 ? 0 : mNewsContent.getLike_count()-1 );
                itemNewsZan.setText("" + (mNewsContent.getLike_count() < 0 ? 0 : mNewsContent.getLike_count() ));
            }
            // The local news record is updated to match, so other lists that read it see the new
            // state.
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, false);
            sendShenCePointContentPageInteractionAction("dislike");
        } else {
            // Like path. With a count of 999, the check below passes, the count becomes 1000, and
            // the text "1000" is then replaced by "999+" further down.
            clickLikeType = 1;
            itemNewsZan.setSelected(true);
            showLottieView("animationlike/likeanimateablum.json",lottieAnimationViewZan);
            new LikeNewsTask(mContext, mNewsEntity, 1).execute();
            if(mNewsContent.getLike_count() <= 999 && mIsLike == 0){// 只有未点赞才会加1
                mNewsContent.setLike_count(mNewsContent.getLike_count()+1 );
                itemNewsZan.setText("" + (mNewsContent.getLike_count() >= 0 ? mNewsContent.getLike_count() : 0 ));
            }
            // 喜欢事件统计
            AppsFlyerEvent.trackLikeNews(mNewsEntity.getNid());
            new AppAnalytics.EventBuilder().setCategory("Content_Page")
                    .setAction("story_like")
                    .setName(mNidd).build();
            // The like state is set only after the count update, because that update checks
            // mIsLike == 0.
            mIsLike = 1;
            mNewsContent.setLike_status(mIsLike);
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, true);

            // 刷新列表
            if (mNewsListPosition == -1) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, mNewsEntity.getNid(), true));
            } else {
                if ("card_video".equals(mNewsEntity.getType())) {
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE, mNewsListPosition, true));
                }
            }
            sendShenCePointContentPageInteractionAction("like");
        }
        // Caps the display after either path. A feed-like event then carries mNidd, 1 and
        // clickLikeType so lists can apply the change.
        if (mNewsContent.getLike_count() > 999){
            itemNewsZan.setText("999+");
        }

        // post 赞广播
        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FEEDLIKE, mNidd, 1, clickLikeType));
    }
    //----------------------------------点赞 评论 部分------------------------------------------------


    //----------------------------------神策统计------------------------------------------------
    private void sendShenCePointContentPageInteractionAction(String eaction) {
        // The duration is the time counted so far, or "0" without a timer, so interaction events
        // report time spent at the moment of the action.
        String duration = "0";
        if (mKmTimer != null) {
            duration = mKmTimer.getCount() + "";
        }

        org.json.JSONObject proStr = ShenCePointUtils.bulidShenCePointContentPageUseProJson(mNewsEntity, "app", duration, isPushNews);
        ShenCePointUtils.sendShenCePointContent_Page_interaction(proStr, eaction, null, "");
    }
    /**
     * Share events always report a duration of "0" and pass the share target in place of an action
     * name.
     */
    private void sendShenCePointContentPageInterActionShare(String shareTo) {

        org.json.JSONObject proStr = ShenCePointUtils.bulidShenCePointContentPageUseProJson(mNewsEntity, "app", "0", isPushNews);

        ShenCePointUtils.sendShenCePointContent_Page_interaction(proStr, null, shareTo, "");
    }
    //----------------------------------神策统计------------------------------------------------
}
