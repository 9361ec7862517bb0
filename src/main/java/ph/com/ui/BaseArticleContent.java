/*
 * Shows one news article, either in a CommentArticlesFragment (snippet view) or a
 * NativeNewsFragment (web view), picked by the persisted "checkSnippetView" flag and by the two
 * radio buttons. Intent extras supply the ids and an optional cached NewsEntity. When that entity
 * is missing or has no content, NewsContentTask fetches it. RecommendTask fetches related items,
 * and the recommendations are merged into mNewsContent whichever request finishes first. A KmTimer
 * started by showPage measures reading time across resume and pause, and onDestroy reports it to
 * several analytics services. The class also hosts the share, settings, report and
 * fullscreen-video views and the back navigation.
 */
package ph.com.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.appevents.AppEventsLogger;
import com.qmuiteam.qmui.arch.Utils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.AutoSkipActivity;
import ph.com.landerix.BindPhoneEntity;
import ph.com.landerix.NewsContent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsVideo;
import ph.com.peldetra.ArticleContentShareDialog;
import ph.com.peldetra.ChatReportBottomDialog;
import ph.com.peldetra.NewsContentDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.newscontent.CommentArticlesFragment;
import ph.com.quarevex.newscontent.NativeNewsFragment;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.cylalin.ShareHelper;
import ph.com.jlog.JLog;
import ph.com.dramenia.KmTimer;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.NewsContentFeedbackTask;
import ph.com.ixtero.task.NewsContentTask;
import ph.com.ixtero.task.RecommendTask;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.obdelin.TabTheme;
import ph.com.obdelin.TabThemeManager;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.BrightnessUtil;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomPopWindow;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.FlurryAgentUtils;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.NewsCommentRuleUtils;
import ph.com.beldelix.NewsPointListener;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.LoopFrameLayout;
import ph.com.zalrefen.NetworkStateView;

/***
 *
 *  Desc:新闻详情界面
 *
 *  展示原生页/SnippetView页
 *
 *  配合相关的fragment完成业务逻辑
 *
 */
public class BaseArticleContent extends AutoSkipActivity {

    /** 本页面是否是长视频 **/
    private static final String IS_LONG_MEDIA = "isLongMedia";

    /**
     * Intent extra keys; onCreate reads all of them except USE_TYPE_WEB and USE_TYPE_APP, which
     * are values for readingUseType.
     */
    public static final String TNID = "TNID";
    public static String NID = "nid";
    public static final String IsFromPush = "IsFromPush";
    public static final String IsFromPushTitle = "IsFromPushTitle";
    public static final String USE_TYPE_WEB = "web";
    public static final String USE_TYPE_APP = "app";
    public static final String NewsListPosition = "NewsListPosition";
    public static final String PARAM_FROM_RECOMMEND = "fromRecommend";
    public static final String FROM_HOME = "fromHome";
    public static final String ParamNewsEntity = "CacheNewsEntity";

    /**
     * Article id from the intent; used by the content and recommend requests and by the share
     * callbacks.
     */
    protected String mNid;

    /**
     * Fallback id; loadNewsContent sends it when no entity is held, and RecommendTask always
     * receives it.
     */
    protected String mTnid;
    /**
     * Taken from the intent, set back to null in onCreate when its content is empty, and filled
     * from the fetched NewsContent when still null.
     */
    protected NewsEntity mNewsEntity;
    /**
     * Static, so the value is shared by every instance; the radio clicks set it, and the analytics
     * calls and onDestroy report it.
     */
    public static String readingUseType = USE_TYPE_APP;
    /**
     * Loading overlay, made visible in onCreate only when no entity is held; hidden by
     * switchToNative, by the content fragment's callback, by a successful native-mode fetch, or by
     * any failure.
     */
    @BindView(R.id.frameLoading)
    View frameLoading;
    /** 切换文章页面的按钮 **/
    @BindView(R.id.rg_main)
    RadioGroup mRadioGroupMain;
    /** 切换网页**/
    @BindView(R.id.rb_Web)
    RadioButton mRadioButtonWeb;
    /** 切换SnippetView**/
    @BindView(R.id.rb_snippetView)
    RadioButton mRadioButtonSnippetView;
    /**
     * Container that receives the fullscreen view passed to showCustomView.
     */
    private FrameLayout mVideoView;
    private Button mRetryBtn;
    //管理多布局
    private NetworkStateView mNetworkStateView;
    private FrameLayout mBaseFragment;
    /**
     * Non-null only while a fullscreen view is shown; showCustomView uses this to refuse a second
     * one.
     */
    public View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * 底部分享
     */
    private ArticleContentShareDialog articleContentShareDialog;
    private NewsContentDialog newsContentDialog;
    private CheckBox checkBox;

    private CustomPopWindow mCustomPopWindow;
    private ChatReportBottomDialog chatReportBottomDialog;


    // 用来判断是不是从推送里启动的
    private boolean mIsFromPush = false;
    private String mIsFromPushTitle = "";
    /**
     * Stays null until the first showPage call, so onResume, onPause and onDestroy skip timing
     * until content has been shown.
     */
    private KmTimer mKmTimer = null;
    private int mNewsListPos = 0;
    //记录是否切换文章显示了
    private boolean isSwitchContent = true;
    //文章切换
    private CommentArticlesFragment mNewsFragment;
    //原生切换
    private NativeNewsFragment mNativeFragment;
    /**
     * Set only for push launches; turns the reported origin into "push" and triggers the extra
     * push event in onDestroy.
     */
    private boolean isPushNews = false;
    private boolean fromHome = true;
    /**
     * The fragment showFragment last made visible; used to hide it before showing another.
     */
    private Fragment mCurrentFragment;

    /**
     * Either a local wrapper around mNewsEntity built by switchToContent, or the first element
     * returned by NewsContentTask.
     */
    protected NewsContent mNewsContent;
    @BindView(R.id.loopFramelayout)
    LoopFrameLayout mLoopFrameLayout;//加载动画

    /**
     * The latest non-empty recommendation result, kept so a content response that arrives later
     * can attach it.
     */
    private List<NewsEntity> recommendList = new ArrayList<>();

    @Override
    public boolean autoStatusBarHeight() {
        return true;
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_article_content;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    /**
     * When true, onDestroy reports the origin as "recommend" instead of "push" or "feed".
     */
    private boolean isFromRecommend = false;

    @Override
    public void onCreate(Bundle bundle, View view) {
        enabledBackButton();
        mTnid = getIntent().getStringExtra(TNID);
        mNid = getIntent().getStringExtra(NID);

        mIsFromPush = getIntent().getBooleanExtra(IsFromPush, false);
        mIsFromPushTitle = getIntent().getStringExtra(IsFromPushTitle);
        // The extra is read twice, and only a non-null value replaces the field.
        if (getIntent().getSerializableExtra(ParamNewsEntity) != null) {
            mNewsEntity = (NewsEntity) getIntent().getSerializableExtra(ParamNewsEntity);
        }
        mNewsListPos = getIntent().getIntExtra(NewsListPosition, 0);
        fromHome = getIntent().getBooleanExtra(FROM_HOME, true);
        isFromRecommend = getIntent().getBooleanExtra(PARAM_FROM_RECOMMEND, false);

        // If the cached entity has at least one video source, the activity is converted from
        // translucent.
        if (null != mNewsEntity) {
            List<NewsVideo> videoSrc = mNewsEntity.getVideo_src();
            if (null != videoSrc && videoSrc.size() > 0) {
                Utils.convertActivityFromTranslucent(BaseArticleContent.this);
            }
        }

        // 点击新闻推送，发送推送点击信息
        if (mIsFromPush) {
            isPushNews = true;
            // The push click is reported with the nid; when the nid is empty, the tnid is used
            // instead.
            if (TextUtils.isEmpty(mNid)) {
                sendClickNotification(mTnid, mIsFromPushTitle);
            } else {
                sendClickNotification(mNid, mIsFromPushTitle);
            }
        }
        // An entity with empty content counts as absent, so the code below fetches the article and
        // shows the loading overlay.
        if (mNewsEntity != null && TextUtils.isEmpty(mNewsEntity.getContent())) {
            mNewsEntity = null;
        }
        // With usable cached content, the page appears at once and the fragment comes from the
        // saved flag, before any network request.
        if (mNewsEntity != null) {
            showPage();
            if (ConfigUtil.getBoolean(ConfigUtil.mPref, "checkSnippetView")) {
                switchToContent();
            } else {
                switchToNative();
            }
        }
        //弹出提示
        showPop();
        //初始化分享Dialog
        initShare();
        //初始化文章设置Dialog
        initContentDialog();
        // A fetch runs when snippet mode is on or when no entity is held; native mode with a
        // cached entity fetches neither content nor recommendations here.
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "checkSnippetView") || mNewsEntity == null) {
            if (mNewsEntity == null) {
                frameLoading.setVisibility(View.VISIBLE);
            }
            // Highlights the radio button that matches the saved mode; the other button's
            // background is cleared.
            if (ConfigUtil.getBoolean(ConfigUtil.mPref, "checkSnippetView")) {
                mRadioButtonSnippetView.setBackgroundResource(R.drawable.shape_wemedia_search);
                mRadioButtonWeb.setBackground(null);
            } else {
                mRadioButtonWeb.setBackgroundResource(R.drawable.shape_wemedia_search);
                mRadioButtonSnippetView.setBackground(null);
            }
            loadNewsContent();
            loadNewsRecommend();
        }
        MainActivity.hasReadNews = true;
        //获取是否需要显示评论引导
        NewsCommentRuleUtils.getInstance().getCommentPolicyTask(this);
        // "filter_source" is a comma-separated list of sources; e.g. "a,b" with entity source "b"
        // hides the mode switch and forces native view. The check only applies when an entity is
        // already held at this point.
        String filterSource = ConfigUtil.getString("filter_source");
        if (!TextUtils.isEmpty(filterSource)) {
            String[] split = filterSource.split(",");
            for (String source : split) {
                if (mNewsEntity != null && TextUtils.equals(source, mNewsEntity.getSource())) {
                    mRadioGroupMain.setVisibility(View.GONE);
                    switchToNative();
                    break;
                }
            }
        }
    }

    private void initContentDialog() {
        // If the activity is finishing, the dialog stays null, and the menu click in onViewClicked
        // checks for null.
        if(isFinishing()) return;
        newsContentDialog = new NewsContentDialog(mContext);
        newsContentDialog.setNewsContentDialogListener(new NewsContentDialog.NewContentDialogListener() {
            @Override
            public void closeDialog() {
                if (newsContentDialog != null && newsContentDialog.isShowing()) {
                    newsContentDialog.dismiss();
                }
            }

            @Override
            public void clickRangerBar(int checkLeftLevel) {
                // Level 0, 1, 2 or 3 sets font size 14, 16, 18 or 20 (14 + 2 × level) and saves it
                // as "newsContentSize". This only happens while the content fragment exists; other
                // levels do nothing.
                if (checkLeftLevel==0){
                    if (mNewsFragment != null) {
                        mNewsFragment.setFontSize(14.0f);
                        ConfigUtil.saveString("newsContentSize","14");
                    }
                }else if (checkLeftLevel==1){
                    if (mNewsFragment != null) {
                        mNewsFragment.setFontSize(16.0f);
                        ConfigUtil.saveString("newsContentSize","16");
                    }
                }else if (checkLeftLevel==2){
                    if (mNewsFragment != null) {
                        mNewsFragment.setFontSize(18.0f);
                        ConfigUtil.saveString("newsContentSize","18");
                    }
                }else if (checkLeftLevel==3){
                    if (mNewsFragment != null) {
                        mNewsFragment.setFontSize(20.0f);
                        ConfigUtil.saveString("newsContentSize","20");
                    }
                }
            }

            @Override
            public void changeSystemBright(float bright) {
                // The brightness is applied to this activity's window through BrightnessUtil.
                BrightnessUtil.setBrightness(BaseArticleContent.this, bright);
            }
        });
    }

    private void initShare() {
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("image/text/*");
        // One dialog serves the whole activity; each listener method below handles one share
        // target.
        articleContentShareDialog = new ArticleContentShareDialog(mContext);
        articleContentShareDialog.setArticleContentBottomDialogListener(new ArticleContentShareDialog.ArticleContentBottomDialogListener() {
            @Override
            public void closeDialog() {
                articleContentShareDialog.dismiss();
            }

            @Override
            public void shareFaceBook() {
                // Share targets that go through ShareHelper need the entity; without it the dialog
                // stays open and the content is fetched again.
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    // After sharing, EVENT_WEMEDIA_REFRESH_ZHUANFA is posted with the tnid when
                    // present, otherwise EVENT_NEWS_REFRESH_SHARE_COUNT_NID with the nid.
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.FACEBOOK_TYPE, null, () -> {
                        if (!TextUtils.isEmpty(mNewsEntity.getTnid())) {
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_ZHUANFA, mNewsEntity.getTnid()));
                        } else {
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_SHARE_COUNT_NID, mNewsEntity.getNid()));
                        }
                        //发送神策数据
                        sendShenCePointContentPageInteractionShare("facebook");
                        shareNewsCoin(mNid);
                    });

                } else {
                    loadNewsContent();
                }
            }

            @Override
            public void shareTwitter() {
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    // Same flow as Facebook: refresh event by tnid or nid, then analytics and
                    // shareNewsCoin.
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.TWITTER_TYPE, null, () -> {
                        if (!TextUtils.isEmpty(mNewsEntity.getTnid())) {
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_ZHUANFA, mNewsEntity.getTnid()));
                        } else {
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_SHARE_COUNT_NID, mNewsEntity.getNid()));
                        }
                        //发送神策数据
                        sendShenCePointContentPageInteractionShare("twitter");
                        shareNewsCoin(mNid);
                    });
                } else {
                    loadNewsContent();
                }
            }

            @Override
            public void shareFaceBookMessenger() {
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    // Messenger shares post no refresh event; only analytics and shareNewsCoin run
                    // after sharing.
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.FACE_BOOK_MESSENGER, null, () -> {
                        //发送神策数据
                        sendShenCePointContentPageInteractionShare("fbmessenger");
                        shareNewsCoin(mNid);
                    });
                } else {
                    loadNewsContent();
                }
            }

            @Override
            public void shareEmail() {
                articleContentShareDialog.dismiss();
                // The body is "[" + title + " - " + app name + "] " + share_domain + nid; e.g.
                // title "X", app "A", domain "D", nid "5" gives "[X - A] D5".
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, "");
                email.putExtra(Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share");
                email.putExtra(Intent.EXTRA_TEXT, "[" + mNewsEntity.getTitle() + " - " + getString(com.talsarel.ads.R.string.app_name) + "] "
                        + ConfigUtil.getString("share_domain") + mNewsEntity.getNid());
                mContext.startActivity(Intent.createChooser(email, "Choose Email Client"));
                //发送神策数据
                sendShenCePointContentPageInteractionShare("mail");
            }

            @Override
            public void shareLink() {
                articleContentShareDialog.dismiss();
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Without a clipboard service only a failure toast appears and no share event is
                // recorded.
                if (cm == null) {
                    toastShort(R.string.copy_failed);
                } else {
                    cm.setPrimaryClip(ClipData.newPlainText(null, ConfigUtil.getString("share_domain")
                            + mNewsEntity.getNid()));
                    toastShort(R.string.copy_success);
                    //发送神策数据
                    sendShenCePointContentPageInteractionShare("link");
                }
            }

            @Override
            public void showReport() {
                // A new report dialog is built on every call. Closing it records a "tipoff"
                // action; confirming closes both dialogs and submits the text.
                chatReportBottomDialog = new ChatReportBottomDialog(mContext);
                chatReportBottomDialog.setChatReportBottomDialogListener(new ChatReportBottomDialog.ChatReportBottomDialogListener() {
                    @Override
                    public void closeDialog() {
                        chatReportBottomDialog.dismiss();
                        articleContentShareDialog.dismiss();
                        sendShenCePointContentPageInteractionAction("tipoff");
                    }

                    @Override
                    public void confirmCommitReport(String content) {
                        chatReportBottomDialog.dismiss();
                        articleContentShareDialog.dismiss();
                        submitReport(content);
                    }
                });
                chatReportBottomDialog.show();
            }

            @Override
            public void showMore() {
                articleContentShareDialog.dismiss();
                // A failure to start the send intent is caught and printed, so the analytics call
                // after it is skipped.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share link");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, ConfigUtil.getString("share_domain")
                            + mNewsEntity.getNid());
                    startActivity(sendIntent);
                    //发送神策数据
                    sendShenCePointContentPageInteractionShare("more");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 切换到文章内容
     */
    private void switchToContent() {

        // The snippet button is highlighted even when the method returns early below.
        mRadioButtonSnippetView.setBackgroundResource(R.drawable.shape_wemedia_search);
        mRadioButtonWeb.setBackground(null);
        // With no entity, only a fetch starts; its success callback calls this method again only
        // if the saved flag is still true.
        if (mNewsEntity == null) {
            loadNewsContent();
            return;
        }
        // The fragment is built once and reused; later calls only show it.
        if (mNewsFragment == null) {
            mNewsFragment = new CommentArticlesFragment();
            Bundle data = new Bundle();
            // Until network data arrives, a stub NewsContent wraps the entity. It fetches here
            // only in native mode, because onCreate already fetches when the flag is on.
            if (mNewsContent == null) {
                mNewsContent = new NewsContent();
                mNewsContent.setNewsEntity(mNewsEntity);
                if (!ConfigUtil.getBoolean(ConfigUtil.mPref, "checkSnippetView")) {
                    loadNewsContent();
                }
            }
            mNewsContent.setNewsEntity(mNewsEntity);
            data.putInt(NewsListPosition, mNewsListPos);
            // The fragment reads its data from "ParamNewsContent" and the list position from
            // NewsListPosition.
            data.putSerializable("ParamNewsContent", mNewsContent);

            mNewsFragment.setArguments(data);
            mNewsFragment.setNewsPointListener(new NewsPointListener() {
                @Override
                public void interactionNewsPoint(String behavior) {
                    sendShenCePointContentPageInteractionAction(behavior);
                }

                @Override
                public void shareNewsPoint(String behavior) {
                    sendShenCePointContentPageInteractionShare(behavior);
                }
            });
            // The fragment calls back once it is ready, which hides the loading overlay and stops
            // its animation.
            mNewsFragment.setCommentArticleListener(()->{
                frameLoading.setVisibility(View.GONE);
                mLoopFrameLayout.stopTimer();
            });
        }
        showFragment(mNewsFragment);
        // Read by onCreateOptionsMenu to choose the web icon.
        isSwitchContent = true;
    }

    /**
     * 切换到原生
     */
    private void switchToNative() {

        mRadioButtonWeb.setBackgroundResource(R.drawable.shape_wemedia_search);
        mRadioButtonSnippetView.setBackground(null);
        // With no entity the saved flag is forced to false, so the fetch callback chooses native
        // view, and the method returns.
        if (mNewsEntity == null) {
            ConfigUtil.saveBoolean("checkSnippetView",false);
            loadNewsContent();
            return;
        }
        frameLoading.setVisibility(View.GONE);
        mLoopFrameLayout.stopTimer();
        // The source-click events to AppAnalytics and AppsFlyer are sent only when the native
        // fragment is first created.
        if (mNativeFragment == null) {
            mNativeFragment = new NativeNewsFragment();
            Bundle data = new Bundle();
            data.putSerializable("ParamNewsEntity", mNewsEntity);
            mNativeFragment.setArguments(data);

            new AppAnalytics.EventBuilder()
                    .setCategory("Content_Page")
                    .setAction("source_click")
                    .setName(mNewsEntity.getSource_url())
                    .build();

            AppsFlyerEvent.trackStoriesSource(mNewsEntity.getSource_url());
        }
        showFragment(mNativeFragment);
        isSwitchContent = false;
    }

    /**
     * Both fragments stay in R.id.basenews_fragment and are hidden or shown, never replaced;
     * asking for the current fragment again does nothing. commitAllowingStateLoss lets the
     * transaction run after state has been saved.
     */
    private void showFragment(Fragment itemFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (itemFragment == null) {
            return;
        }
        // Hiding the old fragment and showing the new one share one transaction, so both take
        // effect together.
        if (mCurrentFragment != itemFragment) {
            if (mCurrentFragment != null) {
                fragmentTransaction.hide(mCurrentFragment);
            }
            mCurrentFragment = itemFragment;
            if (itemFragment.isAdded()) {
                fragmentTransaction
                        .show(itemFragment)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction
                        .add(R.id.basenews_fragment, itemFragment)
                        .show(itemFragment)
                        .commitAllowingStateLoss();
            }
        }
    }


    private void loadNewsContent() {
        // With no entity the request is tagged "push" and uses mTnid, even when the entity was
        // only dropped for empty content; otherwise it is tagged "normal" with the entity's tnid
        // and trace id.
        String source = "";
        //push 推送 normal 正常
        String tnid = "";
        String traceId = null;

        if (mNewsEntity == null) {
            source = "push";
            tnid = mTnid;
        } else {
            source = "normal";
            tnid = mNewsEntity.getTnid();
            traceId = mNewsEntity.getTrace_id();
        }

        NewsContentTask.get(mContext, mNid, source, traceId, tnid).execute(new INetworkTask.ResponseListener<NewsContent>() {

            @Override
            public void onSuccess(final List<NewsContent> result, int count) {
                // An empty result only shows a toast; the view state and loading overlay are left
                // as they are.
                if (result.size() <= 0) {
                    toastShort(R.string.data_is_empty);
                    return;
                }
                mNewsContent = result.get(0);
                if (mNewsFragment != null) {
                    mNewsFragment.refreshContent(mNewsContent);
                }
                showPage();
                // First load without an entity: the entity comes from the response, any stored
                // recommendations are attached, and the fragment comes from the saved flag.
                if (mNewsEntity == null) {
                    mNewsEntity = mNewsContent.getNewsEntity();
                    if (recommendList != null && recommendList.size() > 0) {
                        mNewsContent.setRecommendList(recommendList);
                    }
                    if (mNewsEntity != null) {
                        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "checkSnippetView")) {
                            switchToContent();
                        } else {
                            switchToNative();
                            frameLoading.setVisibility(View.GONE);
                            mLoopFrameLayout.stopTimer();
                        }
                    }
                } else {
                    // With an entity already held, only the content fragment gets the extra data;
                    // in native-only mode nothing more is done.
                    if (mNewsFragment == null){
                        return;
                    }
                    mNewsFragment.showTags(mNewsContent.getNewsEntity());
                    mNewsFragment.showRecommend(mNewsContent.getRecommendList());
                    //显示心情信息
                    mNewsFragment.updateMood(mNewsEntity.getEmojis());
                    //点赞(非本人)
                    mNewsFragment.showLikeStatus(mNewsContent.getLike_status());
                    //踩(非本人)
                    mNewsFragment.showDisLikeStatus(mNewsContent.getDislike_status());
                    //是否点赞或踩(本人)
                    mNewsFragment.showLikeOrDisLikeCount(mNewsContent);
                    mNewsFragment.showComment(mNewsContent.getCommentList());
                    // The favourite icon is only updated for a status above zero.
                    if (mNewsContent.getFavourite_status() > 0) {
                        //显示收藏信息
                        mNewsFragment.showFavouriteIcon(mNewsContent.getFavourite_status());
                    }
                }
            }

            @Override
            public void onFailed(String error, int errorCode) {
                // The overlay is hidden on every failure. Error code 10003 only informs the
                // content fragment, if one exists, and stops there.
                frameLoading.setVisibility(View.GONE);
                mLoopFrameLayout.stopTimer();
                if (errorCode == 10003) {
                    if (mNewsFragment != null) {
                        mNewsFragment.showStoryRemoved();
                    }
                    return;
                }
                // Error views replace the page only when nothing is displayed yet; when an entity
                // is held, the shown content stays.
                if (mNewsEntity == null) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        showNetworkErrorAndSetRetryRefresh();
                    } else {
                        showNetWorkBusy();
                    }
                }
            }

        });

    }

    /**
     * 获取相关新闻
     */
    private void loadNewsRecommend() {
        // The request uses mNid and mTnid, so it can run before any entity is held.
        new RecommendTask(mContext, mNid, mTnid).execute(new INetworkTask.ResponseListener<NewsEntity>() {
            @Override
            public void onSuccess(List<NewsEntity> respond, int pageCount) {
                // A null or empty reply keeps the previous list; otherwise the list is stored so a
                // content response that arrives later can attach it.
                if (respond == null || respond.size() == 0) return;
                recommendList = respond;
                if (mNewsContent != null) {
                    mNewsContent.setRecommendList(recommendList);
                }
                if (mNewsFragment != null) {
                    mNewsFragment.refreshRecommend(recommendList);
                }
            }

            @Override
            public void onFailed(String err, int errCode) {
                // Failures are only logged; the page works without recommendations.
                JLog.e("RecommendTask", "RecommendTask" + errCode);
            }
        });
    }

    /**
     * STATE_ERROR serves both network busy and network error; this shows the busy view and wires
     * its own retry button.
     */
    private void showNetWorkBusy() {
        mNetworkStateView.setViewState(NetworkStateView.STATE_ERROR);
        // Both child views live inside the error state view; the busy one is shown and the
        // network-error one is hidden.
        View normalBusy = mNetworkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.net_busy);
        View errorBusy = mNetworkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.liner_net_error);
        View errorBusyRefresh = mNetworkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh1);
        //显示正常服务器繁忙
        normalBusy.setVisibility(View.VISIBLE);
        errorBusy.setVisibility(View.GONE);
        if (errorBusyRefresh != null) {
            // This retry reloads without first switching to the loading state, unlike the
            // tryRefresh handlers.
            errorBusyRefresh.setOnClickListener(v -> {
                loadNewsContent();
            });
        }
    }

    /**
     * 添加重试按钮
     */
    public void showNetworkErrorAndSetRetryRefresh() {
        // Any exception while building the error state is caught and printed, so the screen is
        // left as it was.
        try {
            mNetworkStateView.setViewState(NetworkStateView.STATE_ERROR);
            View refreshBtn = mNetworkStateView.getView(NetworkStateView.STATE_ERROR).findViewById(R.id.tryRefresh);
            if (refreshBtn != null) {
                refreshBtn.setOnClickListener(v -> {
                    // The loading state is set before the reload starts.
                    mNetworkStateView.setViewState(NetworkStateView.STATE_LOADING);
                    loadNewsContent();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stay timer starts the first time content is shown and is never recreated. The view state
     * is set to STATE_CONTENT only when it differs.
     */
    private void showPage() {
        if (mKmTimer == null) {
            mKmTimer = new KmTimer();
            mKmTimer.startTimer();
        }
        // Returning early avoids setting the same state again.
        if (mNetworkStateView.getViewState() == NetworkStateView.STATE_CONTENT) {
            return;
        }
        mNetworkStateView.setViewState(NetworkStateView.STATE_CONTENT);
    }


    /**
     * 展示SnippetView切换提示
     */
    public void showAddWeMediaPopupWindow(View view) {
        try {
            if(isFinishing()) return;
            View contentView = getLayoutInflater().inflate(R.layout.layout_snippetx_view_check_tips, null);

            // The popup is dimmed to 0.7 and anchored to the top center of the given view, 60 dp
            // down.
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.7f)
                    .create()
                    .showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dip2px(60.0f));
            checkBox = (CheckBox) contentView.findViewById(R.id.check);
            // Ticking the box only writes the saved flag; the fragment already shown does not
            // change.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    ConfigUtil.saveBoolean("checkSnippetView", true);
                } else {
                    ConfigUtil.saveBoolean("checkSnippetView", false);
                }
            });
            // Marked as shown, so showPop skips the popup from then on.
            ConfigUtil.saveBoolean("hasShowSnippetPop", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPop() {
        // The tip is skipped once it has been shown or when snippet mode is already on.
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "hasShowSnippetPop")||ConfigUtil.getBoolean(ConfigUtil.mPref, "checkSnippetView"))
            return;
        // Runs one second later on the creating thread's looper; if the toolbar cannot be found,
        // nothing is shown.
        new Handler().postDelayed(() -> {
            if (getViewById(R.id.relative_toolbar) == null) return;
            showAddWeMediaPopupWindow(getViewById(R.id.relative_toolbar));
        }, 1000);
    }

    @Override
    public void onResume() {
        // Resumed before super.onResume, so time spent in the base class's resume handling is also
        // counted.
        if (mKmTimer != null) {
            mKmTimer.resumeTimer(); // 记录时长的开始时间
        }
        super.onResume();
        setStatusBar();
    }

    @Override
    public void onPause() {
        if (mKmTimer != null) {
            mKmTimer.pauseTimer(); // 记录时长的结束时间
        }
        JLog.d("baseNewsActivity", "onpause");
        super.onPause();
    }

    @Override
    public boolean canGoBack() {
        // While the content fragment reports it cannot go back, a non-cancelable dialog appears.
        // "Leave" finishes the activity, "stay" only closes the dialog, and false blocks this back
        // action.
        if (mNewsFragment != null && !mNewsFragment.canOnBack()) {
            new MaterialDialog.Builder(mContext)
                    .cancelable(false)
                    .content(R.string.download_isnot_completed)
                    .negativeText(R.string.news_detail_leave_now)
                    .onNegative((dialog, which) -> {
                        finish();
                    })
                    .positiveText(R.string.news_detail_stay)
                    .show();
            return false;
        }
        return super.canGoBack();
    }

    /**
     * 提交举报的信息
     */
    private void submitReport(String content) {
        // The request is sent and its outcome is ignored in both callbacks.
        NewsContentFeedbackTask newsContentFeedbackTask = new NewsContentFeedbackTask(mContext, mNewsEntity.getNid(), content,
                mNewsEntity.getSource_url());
        newsContentFeedbackTask.execute(new INetworkTask.ResponseListener() {
            @Override
            public void onFailed(String err, int errCode) {
            }

            @Override
            public void onSuccess(List respond, int pageCount) {
            }
        });
    }

    public void sendFacebookEvent(String contentType, String contentId, String currency, double valueToSum) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_currency", currency);
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        // Logged under "fb_mobile_content_view"; onDestroy passes readingUseType as the type, the
        // nid as the id and the stay time in the currency field.
        logger.logEvent("fb_mobile_content_view", valueToSum, parameters);
        Log.e("endingocean", "sendFacebookEvent---");
    }

    @Override
    public void onDestroy() {
        //神策 结束内容页内容点击统计
        ShenCePointUtils.ContentClickThrough();
        // stayTime stays "" when the timer never started or counted zero; the AppsFlyer view and
        // push-open events only fire for a positive count.
        String stayTime = "";
        if (mKmTimer != null && mKmTimer.getCount() > 0) {
            stayTime = ""+mKmTimer.getCount();
            AppsFlyerEvent.trackNewAppsFlyerEvent("af_content_view");
            if (isPushNews) {
                AppsFlyerEvent.trackNewAppsFlyerEvent("af_opened_from_push_notification");
            }
            ShenCePointUtils.pageStayTime("content", mKmTimer.getCount());
            mKmTimer.stopTimer();
        }
        if (mNewsEntity != null) {
            sendFacebookEvent(readingUseType,
                    mNewsEntity.getNid(), stayTime, 0);
            String newsFrom = isPushNews ? "push":"feed";
            // "recommend" takes priority; e.g. a push launch with fromRecommend true reports
            // "recommend", while isPushNews is still sent separately.
            String newsFromType = isFromRecommend ?"recommend":newsFrom;
            //神策统计 阅读时长
            ShenCePointUtils.sendShenCePointContentPageUse(mNewsEntity, readingUseType,stayTime,isPushNews, KmApplication.currentTopTab,newsFromType);
        }
        mNetworkStateView.onDetachedFromWindow();
        if (mBaseToolBar != null) {
            mBaseToolBar.setOnMenuItemClickListener(null);
            mBaseToolBar = null;
        }
        if (mRetryBtn != null) {
            mRetryBtn.setOnClickListener(null);
        }
        // References to both fragments and the current fragment are dropped; the fragments
        // themselves remain with the fragment manager.
        if (mNewsFragment != null) {
            mNewsFragment = null;
        }
        if (mNativeFragment != null) {
            mNativeFragment = null;
        }
        if (mCurrentFragment != null) {
            mCurrentFragment = null;
        }
        // The keyboard is hidden and the loading animation stopped before the base class tears
        // down.
        hideSoftInputView(getViewById(R.id.back));
        if (mLoopFrameLayout != null){
            mLoopFrameLayout.stopTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onPostContentView() {
        super.onPostContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TabTheme tabTheme = TabThemeManager.get(mContext).getCurrentTheme();
        // Theme id 2 selects the white menu; any other id selects the red one.
        if (tabTheme.getThemeId() == 2) {
            getMenuInflater().inflate(R.menu.menu_newsdetail_topright_white, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_newsdetail_topright_red, menu);
        }
        MenuItem webItem = menu.findItem(R.id.menu_go_web).setChecked(true);
        // In native mode, the web item gets a theme-dependent icon instead of the menu's default.
        if (isSwitchContent == false) {
            if (tabTheme.getThemeId() == 2) {
                webItem.setIcon(R.mipmap.top_bar_icon_web_red);
            } else {
                webItem.setIcon(R.mipmap.top_bar_icon_web_black);
            }
        }
        // The web item is hidden for intents flagged as long media.
        if (getIntent().getBooleanExtra(IS_LONG_MEDIA, false)) {
            webItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initView() {
        initMultiStateView();
    }

    @OnClick({R.id.back, R.id.rb_snippetView, R.id.rb_Web, R.id.image_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The keyboard is hidden before backToMain, which may finish the activity.
            case R.id.back:
                hideSoftInputView(getViewById(R.id.back));
                backToMain();
                break;
            case R.id.image_menu:
                // The settings dialog opens only when it exists and is not already showing, and
                // always opens on the size selector.
                if (newsContentDialog != null && !newsContentDialog.isShowing()){
                    newsContentDialog.show();
                    newsContentDialog.showSelectSize();
                }
                break;
            case R.id.rb_Web:
                // Native mode is not saved here, so the saved flag only turns false through the
                // popup checkbox or a fetch without an entity.
                switchToNative();
                readingUseType = USE_TYPE_WEB;
                break;
            case R.id.rb_snippetView:
                switchToContent();
                // Snippet mode is saved so later article screens open in it.
                ConfigUtil.saveBoolean("checkSnippetView",true);
                readingUseType = USE_TYPE_APP;
                break;
            default:
                break;
        }
    }

    private void initMultiStateView() {
        // Looks up the state container, the video host, the fragment container and the retry
        // button; the retry button here is assumed to exist.
        mNetworkStateView = (NetworkStateView) getViewById(R.id.base_news_multistateview);
        mVideoView = (FrameLayout) getViewById(R.id.fl_videoview);
        mBaseFragment = (FrameLayout) getViewById(R.id.basenews_fragment);
        mRetryBtn = (Button) getViewById(R.id.tryRefresh);
        // Retry shows the loading state first, then fetches the content again.
        mRetryBtn.setOnClickListener(view -> {
            mNetworkStateView.setViewState(NetworkStateView.STATE_LOADING);
            loadNewsContent();
        });
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Entering fullscreen puts the view into the video host, hides the toolbar and fragments,
        // then switches to landscape and hides the status bar.
        customView = view;
        mVideoView.addView(customView);
        mVideoView.setVisibility(View.VISIBLE);
        // Kept so hideCustomView can tell WebChromeClient the view was dismissed.
        customViewCallback = callback;
        getViewById(R.id.relative_toolbar).setVisibility(View.GONE);
        mBaseFragment.setVisibility(View.GONE);
        //进入全屏后，页面横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //隐藏状态栏
        setStatusBarVisibility(false);

    }

    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        // Undoes showCustomView step by step: the view is removed, the callback is notified, the
        // toolbar and fragments are shown again, and the screen returns to portrait.
        mVideoView.removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        mVideoView.setVisibility(View.GONE);
        getViewById(R.id.relative_toolbar).setVisibility(View.VISIBLE);
        mBaseFragment.setVisibility(View.VISIBLE);
        //退出全屏后，页面竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //显示状态栏
        setStatusBarVisibility(true);
    }

    private void setStatusBarVisibility(boolean visible) {
        // With FLAG_FULLSCREEN as the mask, passing 0 clears the flag and passing the flag sets
        // it, so this call both hides and shows the status bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel eventModel) {
        // Only the reward and bind-mobile events are handled; any other id is ignored.
        switch (eventModel.getEventId()) {
            case EventIds.EVENT_INTENT_RECEIVE_REWARD:
                // The payload is cast to String for EVENT_INTENT_RECEIVE_REWARD and BindPhoneEntity
                // for EVENT_BIND_MOBILE; another payload type throws ClassCastException.
                String data = (String) eventModel.getEventObj();
                showCoinTipsDialog(data);
                break;
            case EventIds.EVENT_BIND_MOBILE:
                BindPhoneEntity bindPhoneEntity = (BindPhoneEntity) eventModel.getEventObj();
                BindMobileUtils.getInstance().showBindPhoneDialog(BaseArticleContent.this,bindPhoneEntity);
                break;
            default:
                break;
        }
    }

    public void showShareDialogWithNoReport() {
        // Opens the share dialog that initShare built.
        articleContentShareDialog.show();
    }

    // 向神策发送pageIteraction数据 --- behavior
    private void sendShenCePointContentPageInteractionAction(String action) {
        // Uses the timer count as read time, or "0" before the timer exists.
        String readTime = mKmTimer != null ? ""+mKmTimer.getCount() : "0";
        org.json.JSONObject data = ShenCePointUtils.bulidShenCePointContentPageUseProJson(mNewsEntity, readingUseType, readTime, isPushNews);
        ShenCePointUtils.sendShenCePointContent_Page_interaction(data, action, null,KmApplication.currentTopTab);
    }

    // 向神策发送pageIteraction数据 --- 分享
    private void sendShenCePointContentPageInteractionShare(String share) {
        // Share events always report a read time of "0", and also send AppsFlyer "af_share" and a
        // Flurry event with the article title.
        org.json.JSONObject data = ShenCePointUtils.bulidShenCePointContentPageUseProJson(mNewsEntity, readingUseType, "0", isPushNews);
        ShenCePointUtils.sendShenCePointContent_Page_interaction(data, null, share,KmApplication.currentTopTab);
        //发送appflyer数据
        AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
        FlurryAgentUtils.trackArticleShare(mNewsEntity.getTitle(),share);
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }

    public void backToMain() {
        // Without a live main screen, the main activity is started with CLEAR_TOP and this screen
        // closes.
        if (MainActivity.sMainActivity == null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // The main activity is brought forward only when opened from home and "back_to_main" is
        // enabled; this screen finishes either way.
        if (fromHome) {
            boolean showMain = ConfigUtil.getBoolean(ConfigUtil.mPref, "back_to_main", false);
            if (showMain) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        finish();
    }
}
