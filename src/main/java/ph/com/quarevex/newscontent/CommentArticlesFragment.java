/*
 * Shows one news article in a fragment. The article HTML is rendered in a WebView, or in several
 * WebView segments with ad slots between them. Below it the fragment fills in tags, like and
 * dislike counters, the mood bar, recommendations, comments and the author row. A reading-reward
 * bar is driven by java.util.Timer tasks: onResume calls showFloatWindow to restore it, scroll
 * callbacks start timed bursts, and at 100 loadArticleCredit claims the reward, with
 * readRewardDialog and rewardDouble handling the coin-doubling step. mTimer, progress, index and
 * the static TIME_PROGRESS are shared by these timer tasks and the UI callbacks, and onPause,
 * onDestroyView and onDestroy cancel the timer; follow, like, dislike and mood taps call network
 * tasks and post bus events that onMainEvent and other listeners react to.
 */
package ph.com.quarevex.newscontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;
import com.wowo.kjt.library.RoundNumberProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.BlogEntity;
import ph.com.landerix.ContentParam;
import ph.com.landerix.NewsContent;
import ph.com.landerix.NewsEmoji;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.TimeReward;
import ph.com.landerix.reward.AdsAwardData;
import ph.com.landerix.reward.UserDoubleRewardFeed;
import ph.com.landerix.reward.UserRewardEntity;
import ph.com.peldetra.dialogad.AdReadRewardDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.LatestFragment;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.cylalin.NewsTempleteHelper;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.DisLikeTask;
import ph.com.ixtero.task.LikeNewsTask;
import ph.com.ixtero.task.NewsEmojiTask;
import ph.com.ixtero.task.RewardTaskUtil;
import ph.com.ixtero.task.UserRewardDoubleTask;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.selsalor.TagContainerLayout;
import ph.com.selsalor.TagTextView;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.ImagePagerActivity;
import ph.com.ui.OriginalWebViewActivity;
import ph.com.ui.SearchActivityV2;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.AdLoadNewsUtils;
import ph.com.beldelix.AdReadArticleUtil;
import ph.com.beldelix.AdReadRewardUtil;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.NewsEmojiUtil;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.beldelix.Utils;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.KmWebView;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.player.youtube.YoutubePlayerView;

/**
 * Fields such as mNewsEntity, mNewsContent, mNid, mContext, tabName, frameLoading and
 * loopFrameLayout are not declared here and come from AdsBaseNewsFragment, as do the banner
 * initialisers and onLimitScrollChildScrollView; clicks on this fragment's own views are routed to
 * onClick.
 */
public class CommentArticlesFragment extends AdsBaseNewsFragment implements View.OnClickListener {
    private static final String TAG = CommentArticlesFragment.class.getName();
    /**
     * Static, so one value is shared by every instance of this fragment and carries over from one
     * article to the next; showFloatWindow puts it back on the bar when it is zero or more, and
     * each timer tick writes the bar's progress back into it.
     */
    public static int TIME_PROGRESS = 0;//文章计时进度
    private LinearLayout mBelowWebViewLayout;
    private TextView mLikeCount;
    private TextView mUnLikeCount;
    private TagContainerLayout mTagLayout;
    private LinearLayout mMood_angryIcon;
    private LinearLayout mMoodHappyIcon;
    private LinearLayout mMood_mehIcon;
    private LinearLayout mMoodSadIcon;
    private ImageView mIconUnLike;
    /**
     * Set by showFloatWindow and cleared by the first onLimitScrollChildScrollView call after it;
     * that first scroll uses it to cancel whatever timer showFloatWindow left running before any
     * scroll-driven burst starts.
     */
    private boolean isFirstEnter = false;//用来监听第一次进入
    private ImageView mLikeIconFont;
    /**
     * A value above zero means this page shows the article as liked; clickLikeThisNews reads it to
     * choose between liking and unliking, and showLikeStatus copies the server's like_status into
     * it.
     */
    private int mIsLike = 0;
    /**
     * A value above zero means this page shows the article as disliked; clickDisLikeThisNews
     * toggles it between 0 and 1, and showDisLikeStatus copies the server's dislike_status into
     * it.
     */
    private int mIsDisLke = 0;
    private YoutubePlayerView mYoutubePlayerView;
    private RelativeLayout linerUserInfo;
    private LineLimitTextView article_title;
    private CircleImageView profile_img;
    private TextView profile_name;
    private TextView profile_time;
    private LottieAnimationView lottieAnimationView;
    private TextView btn_square_media_follow;
    public KmWebView mKmWebView;
    private LinearLayout llDisLike;
    private LinearLayout llLike;
    private LottieAnimationView lottieAnimationViewZan;
    private LottieAnimationView lottieAnimationViewUnlike;
    /**
     * Author of the article, filled for source type "2"; the follow buttons, the profile tap and
     * clickFollow read it, and doFollow flips its follow flag after a successful request.
     */
    private BlogEntity blogEntity;
    /**
     * Assigned inside the WebChromeClient of showNewsDetail and passed to loadWebViewImage; the
     * segment WebViews of showNewsDetailWithAd pass whatever it holds when their progress changes,
     * which is null until showNewsDetail has run.
     */
    private NewsTempleteHelper.OnLoadImageListener mOnLoadImageListener;

    private CommentArticleListener mCommentArticleListener;

    /**
     * The ad preparation runs 500 ms after onCreate on the shared UI handler and calls
     * getActivity() at that later time; each ad type is only prepared when its switch in
     * AdsNewUtils is on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerUtil.sUiHandler.postDelayed(() -> {
            if (AdsNewUtils.getInstance().readArticleIsOpen()) {
                AdReadArticleUtil.getInstance().cacheReadArticleAdWithMediation("read_article", getActivity(), null);
            }

            if (AdsNewUtils.getInstance().readRewardIsOpen()) {
                AdReadRewardUtil.getInstance().initAdMedia(getActivity(), true);
            }
        }, 500);
    }

    public void setCommentArticleListener(CommentArticleListener listener) {
        this.mCommentArticleListener = listener;
    }

    private RelativeLayout mLayoutDjtBannerContainer;
    private RelativeLayout mFBBannerContainer;
    private RelativeLayout mGoogleBannerContainer;
    private TextView textViewOriginalArticle;

    /**
     * Acts only when the overlay is GONE, so repeated calls while it is already showing do not
     * hide the bottom views again.
     */
    private void showFrameLoading() {
        if (frameLoading.getVisibility() == View.GONE) {
            frameLoading.setVisibility(View.VISIBLE);
            hideBottomView();
        }
    }

    /**
     * Each call posts its own hide one second later, and this can happen more than once per page
     * (onPageFinished and directly after loading the data); every post stops the loop animation,
     * hides the overlay, tells the listener and shows the bottom views again.
     */
    private void hideFrameLoading() {
        new Handler().postDelayed(() -> {
            loopFrameLayout.stopTimer();
            frameLoading.setVisibility(View.GONE);
            loopFrameLayout.stopTimer();
            if (mCommentArticleListener != null) {
                mCommentArticleListener.hideLoading();
            }
            showBottomView();
        }, 1000);
    }

    /**
     * Order matters: the overlay goes up first, the body is built next, the rest of the page
     * follows and the tip dialogs come last. For source type "2" the title and author row are
     * filled here and the follow button is hidden, while showPersonInfo sets the Lottie follow
     * view from the author's follow flag. showNewsDetailWithAd runs for every entity and falls
     * back to showNewsDetail when there are no content params.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        showFrameLoading();
        if (mNewsEntity != null) {
            mKmWebView.setVisibility(View.VISIBLE);
            if ("2".equals(mNewsEntity.getSource_type())) {
                article_title.setVisibility(View.VISIBLE);
                article_title.setText(mNewsEntity.getTitle());
                showNewsDetail(mNewsEntity);
                linerUserInfo.setVisibility(View.VISIBLE);
                profile_name.setText(mNewsEntity.getSource());
                profile_time.setText(TimeUtil.translateToWeMediaDate(mNewsEntity.getDate()));
                btn_square_media_follow.setVisibility(View.GONE);
                if (mNewsEntity.getSource_info() != null) {
                    blogEntity = mNewsEntity.getSource_info();
                    showPersonInfo(mNewsEntity.getSource_info());
                }
            }
            showNewsDetailWithAd(mNewsEntity);

        }

        showOtherNewsDetail();

        if (UserManager.getUser() != null) {
            // The tip dialogs appear for a logged-in user on each article until the "articleTip"
            // preference is true, and only the got-it button of the second dialog saves that
            // preference.
            if (!ConfigUtil.getBoolean(ConfigUtil.mPref, "articleTip")) {
                showDialogTip();
            }
        }


    }


    /**
     * Returns article_limit_seconds from the "timeReward" JSON config multiplied by ten; for "30"
     * it returns 300, and with no config or no such field it returns 600. A field that is not an
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    final int getVideoDelay() {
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
     * Period of each reading-timer tick in milliseconds. Because the bar counts from 0 to 100, a
     * tick of article_limit_seconds × 10 ms fills it in exactly article_limit_seconds seconds of
     * timing: for "30", 300 ms × 100 ticks = 30 s, and the 600 ms default takes 60 s.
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

    private RelativeLayout relativeFloat;
    private TextView textFloat;
    /**
     * Filled only when the article is split into content params; setFontSize then changes the font
     * in each of these segment views instead of in mKmWebView.
     */
    private List<KmWebView> kmWebViewList;//分段内容的webview
    /**
     * When true, showFloatWindow restores the bar from LatestFragment.VIDEO_PROGRESS and schedules
     * no article timer.
     */
    private boolean isVideo = false;//是否视频
    /**
     * Set true by the image-load listener of showNewsDetail just before photoCompleteCanTip is
     * called.
     */
    private boolean mIsPhotoCompleted = false;//图片加载是否完毕
    /**
     * Replaced in showNewsDetailWithAd by the entity's content params, which may be null, and
     * cleared in onDestroyView.
     */
    private List<ContentParam> contentParamList = new ArrayList<>();
    private LinearLayout linerContentWithAd;
    /**
     * Coin amount kept for the doubling request. It is set in watchVideoDoubleCoin and sent when
     * EVENT_READ_REWARD_ARTICLE_VIDEO arrives.
     */
    private String coin = "";

    /**
     * Neither back nor an outside tap closes this dialog, so only the got-it image does, and its
     * dismiss listener opens the share dialog while the fragment is still attached. When the
     * activity is finishing the dialog is not shown, so the share dialog never follows.
     */
    private void showDialogTip() {
        CustomDialog customDialog = new CustomDialog(getActivity(), R.layout.dialog_item_article, R.style.myDialogTheme);
        ImageView imageView = customDialog.findViewById(R.id.image_got_it);
        imageView.setOnClickListener(view -> customDialog.dismiss());
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setOnDismissListener(dialogInterface -> {
            if (isAdded() && getActivity() != null) {
                showDialogShare();
            }
        });

        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * The got-it button saves "articleTip" before dismissing, which is the only place that stops
     * onInit from showing the tips on later articles.
     */
    private void showDialogShare() {
        CustomDialog customDialog = new CustomDialog(getActivity(), R.layout.dialog_article_share, R.style.myDialogTheme);

        ImageView imageView = customDialog.findViewById(R.id.image_got_it);
        imageView.setOnClickListener(view -> {
            ConfigUtil.saveBoolean("articleTip", true);
            customDialog.dismiss();
        });
        customDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
        customDialog.setCancelable(false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            customDialog.show();
        }

    }

    /**
     * Timer behind the reading-reward bar, created by showFloatWindow or
     * onLimitScrollChildScrollView. Its own task sets it to null when a step or 100 is reached,
     * and onPause, onDestroyView, onDestroy and showFloatWindow also clear it; a null mTimer is
     * what lets the next scroll start a new burst.
     */
    Timer mTimer;
    private RelativeLayout mLayoutLeft;
    RoundNumberProgressBar mRoundNumberProgressBar;
    ImageView mImageRed;
    TextView mTextCredit;
    Timer mTimer2;
    /**
     * Holds the preference stored under the key user id + mNid; a non-empty value marks this
     * article as already rewarded, and both showFloatWindow and the scroll handler stop there.
     */
    private String mCurrentNid;

    /**
     * Runs on every onResume and first cancels any old timers, so a resume never leaves two tasks
     * counting the same bar. For a logged-out user the float text comes from the config's
     * not-login hint, or from the string resource when the config is empty or fails to parse, and
     * the left layout is hidden eight seconds later. For a logged-in user the left layout is
     * hidden at once and the bar is restored.
     */
    private void showFloatWindow() {

        if (mTimer != null) {
            //删除之前的计时器
            mTimer.cancel();
            if (mTimer != null) {
                mTimer.purge();
            }
            mTimer = null;
        }
        if (mTimer2 != null) {
            //删除之前的计时器
            mTimer2.cancel();
            if (mTimer2 != null) {
                mTimer2.purge();
            }
            mTimer2 = null;
        }

        isFirstEnter = true;
        if (UserManager.getUser() != null) {
            mLayoutLeft.setVisibility(View.GONE);
            if (null == mTimer) {
                mTimer = new Timer();
            }
            // For a video the bar takes LatestFragment.VIDEO_PROGRESS only when it is positive,
            // and progress mirrors whatever the bar then holds.
            if (isVideo) {//视频
                if (LatestFragment.VIDEO_PROGRESS > 0) {
                    mRoundNumberProgressBar.setProgress(LatestFragment.VIDEO_PROGRESS);
                }
                progress = mRoundNumberProgressBar.getProgress();
            } else {//文章
                // With TIME_PROGRESS at zero or above the bar only takes that value back and
                // nothing is scheduled. The task below runs only when TIME_PROGRESS is negative
                // and no reward key is stored for this article.
                if (TIME_PROGRESS >= 0) {
                    mRoundNumberProgressBar.setProgress(TIME_PROGRESS);
                    progress = mRoundNumberProgressBar.getProgress();
                } else {
                    mCurrentNid = ConfigUtil.getString(UserManager.getUser().getUserNews().getUserId() + mNid, "");
                    if (!TextUtils.isEmpty(mCurrentNid)) {
                        return;
                    }

                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            progress++;
                            mRoundNumberProgressBar.setProgress(progress);
                            // This task stops when the bar's absolute value equals
                            // getArticleStep(), for example at 34 with one_circle "10" and limit
                            // "30", not after a set number of ticks from where it started.
                            if (mRoundNumberProgressBar.getProgress() == getArticleStep()) {
                                mCount++;
                                if (mTimer != null) {
                                    synchronized (mTimer) {
                                        if (mTimer != null) {
                                            mTimer.cancel();
                                            if (mTimer != null) {
                                                mTimer.purge();
                                            }
                                            mTimer = null;
                                        }
                                    }
                                }
                            }
                            TIME_PROGRESS = progress;
                        }
                    }, 0, getArticleTickMillis());
                }
            }
        } else {
            String timeRewardStr = ConfigUtil.getString("timeReward");
            if (!TextUtils.isEmpty(timeRewardStr)) {
                try {
                    TimeReward timeReward = new Gson().fromJson(timeRewardStr, TimeReward.class);
                    if (timeReward != null) {
                        textFloat.setText(timeReward.getNot_login_hint());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    textFloat.setText(R.string.text_not_login_rewards);
                }
            } else {
                textFloat.setText(R.string.text_not_login_rewards);
            }
            // A logged-out user sees the hint for eight seconds; the postDelayed runnable refers
            // to the field, so it hides whatever view mLayoutLeft holds at that time.
            new Handler().postDelayed(() -> mLayoutLeft.setVisibility(View.GONE), 8 * 1000);

        }


    }

    /**
     * progress mirrors the bar so timer tasks can increment it and is copied from the bar before
     * each burst. index counts ticks in the current burst and goes back to 0 at each completed
     * step. mCount goes up when a burst starts and when a step completes, and is reset to 0
     * whenever the bar is full.
     */
    int progress = 0;
    int index = 0;
    int mCount = 0;

    /**
     * A scroll can start a timed burst only when no timer is running, so scrolling during a burst
     * does not speed up the bar. Each burst adds at most getArticleStep() points: with step 34 and
     * a bar at 0, three bursts reach 34, 68 and 100, and the third stops after 32 ticks because
     * the bar reaches 100 first. The super call runs only when a new burst starts.
     */
    @Override
    protected void onLimitScrollChildScrollView(int scrollY) {
        if (UserManager.getUser() == null) {
            return;
        }
        mCurrentNid = ConfigUtil.getString(UserManager.getUser().getUserNews().getUserId() + mNid, "");
        if (!TextUtils.isEmpty(mCurrentNid)) {//该条新闻已领奖不需要计时器去点亮图标
            return;
        }
        // The first scroll after showFloatWindow drops any timer left from it, so from then on the
        // bar moves only through scroll bursts.
        if (isFirstEnter) {
            isFirstEnter = false;
            if (mTimer != null) {
                //删除之前的计时器
                mTimer.cancel();
                if (mTimer != null) {
                    mTimer.purge();
                }
                mTimer = null;
            }
            if (mTimer2 != null) {//删除之前的计时器
                mTimer2.cancel();
                if (mTimer2 != null) {
                    mTimer2.purge();
                }
                mTimer2 = null;
            }

        }
        if (mTimer == null && mTimer2 == null) {
            // A full bar starts no burst and only resets mCount.
            if (mRoundNumberProgressBar.getProgress() == 100) {
                mCount = 0;
            } else {
                mCount++;
                progress = mRoundNumberProgressBar.getProgress();
                if (mTimer == null) {
                    mTimer = new Timer();
                    if (mTimer != null) {
                        synchronized (mTimer) {
                            if (mTimer == null) {
                                mTimer = new Timer();
                            }
                        }
                    }
                }
                if (mTimer == null) {
                    return;
                }
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        index++;
                        progress++;
                        mRoundNumberProgressBar.setProgress(progress);
                        // End of a step: the value is saved to TIME_PROGRESS, the timer is dropped
                        // so the next scroll can start another burst, and index returns to 0; if
                        // the step ended exactly on 100, the reward is claimed here.
                        if (index == getArticleStep()) {
                            mCount++;
                            TIME_PROGRESS = mRoundNumberProgressBar.getProgress();
                            if (mTimer != null) {
                                synchronized (mTimer) {
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        if (mTimer != null) {
                                            mTimer.purge();
                                        }
                                        mTimer = null;
                                    }
                                }
                            }
                            index = 0;
                            if (mRoundNumberProgressBar.getProgress() == 100) {
                                if (mTimer != null) {
                                    synchronized (mTimer) {
                                        if (mTimer != null) {
                                            mTimer.cancel();
                                            if (mTimer != null) {
                                                mTimer.purge();
                                            }
                                            mTimer = null;
                                        }
                                    }
                                }

                                mCount = 0;
                                loadArticleCredit();
                            }
                        }
                        // Handles the bar reaching 100 in the middle of a step, as in the burst
                        // from 68 that ends after 32 ticks. The index != 0 test keeps it from
                        // firing again after the block above already claimed at 100, so
                        // loadArticleCredit runs once per fill, and cancelling the timer from
                        // inside its task stops any further ticks.
                        if (index != 0 && mRoundNumberProgressBar.getProgress() == 100) {
                            if (mTimer != null) {
                                synchronized (mTimer) {
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        if (mTimer != null) {
                                            mTimer.purge();
                                        }
                                        mTimer = null;
                                    }
                                }
                            }

                            mCount = 0;
                            loadArticleCredit();
                        }
                        TIME_PROGRESS = progress;
                    }
                }, 0, getArticleTickMillis());
                super.onLimitScrollChildScrollView(scrollY);
            }
        }

    }

    /**
     * Number of bar points one scroll burst adds: article_one_circle × 100 / article_limit_seconds
     * + 1 with integer division. For "10" and "30" that is 1000 / 30 = 33, plus 1 = 34, which at
     * the 300 ms tick from getArticleTickMillis lasts about 10 s. It returns 8 when the config or
     * either field is missing.
     */
    final int getArticleStep() {
        String timeRewardStr = ConfigUtil.getString("timeReward");
        if (!TextUtils.isEmpty(timeRewardStr)) {
            TimeReward timeReward = JSON.parseObject(timeRewardStr, TimeReward.class);
            if (!TextUtils.isEmpty(timeReward.getArticle_one_circle()) && !TextUtils.isEmpty(timeReward.getArticle_limit_seconds())) {
                return Integer.parseInt(timeReward.getArticle_one_circle()) * 100 / Integer.parseInt(timeReward.getArticle_limit_seconds()) + 1;
            }
        }
        return 8;
    }

    /**
     * Claims the reward for a watched video; VideoRewardCallback shows the credit on success and
     * restarts the video timer on failure.
     */
    final void loadVideoCredit() {
        RewardTaskUtil.getInstance().getVideoRewards(mNid, new VideoRewardCallback(this));
    }

    /**
     * Claims the reading reward once the bar reaches 100; TimeRewardCallback shows the credit or
     * the ad reward dialog on success and restarts the reading timer on failure.
     */
    private void loadArticleCredit() {
        RewardTaskUtil.getInstance().getReadingRewards(mNid, new TimeRewardCallback(this));
    }

    //弹出广告框
    final void readRewardDialog(UserRewardEntity reward) {
        // Shows the ad reward dialog for the granted reward. Choosing the video only stores the
        // coin amount and loads the rewarded ad. The double-coin request is sent later, when
        // EVENT_READ_REWARD_ARTICLE_VIDEO reaches onMainEvent.
        AdReadRewardDialog adReadRewardDialog = new AdReadRewardDialog(mContext);
        AdsAwardData data = reward.getAds_award_data();
        adReadRewardDialog.initAd("read_article", data.getImageUrl(), data.getTitle(), data.getDesc(),
                data.getButton_content(), data.getBodyImg(), data.getButton_location(), data.getButton_content(), data.getStatus(),
                getActivity());
        // Only watchVideo reacts: it keeps this reward's coin amount and loads the rewarded ad,
        // while closeDialog and playBtn leave everything unchanged.
        adReadRewardDialog.setAdDialogListener(new AdReadRewardDialog.AdDialogListener() {
            @Override
            public void watchVideo() {
                watchVideoDoubleCoin(reward.getCoin());
            }

            @Override
            public void closeDialog() {

            }

            @Override
            public void playBtn() {

            }
        });
        adReadRewardDialog.show();
    }

    /**
     * coin holds the amount until EVENT_READ_REWARD_ARTICLE_VIDEO arrives. A newer reward dialog
     * overwrites it before that.
     */
    private void watchVideoDoubleCoin(String rewardCoin) {
        coin = rewardCoin;
        AdReadRewardUtil.getInstance().initAdMedia(getActivity(), false);
    }

    /**
     * Sends the stored coin amount together with mNid. A response whose error is 0 shows the
     * server's text as a long toast, while an empty body or any other error code is ignored and a
     * failure is only logged.
     */
    private void rewardDouble(String rewardCoin) {
        UserRewardDoubleTask mTask = new UserRewardDoubleTask(getActivity(), mNid, rewardCoin);
        mTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String resp) {
                Log.e("videoComplete", "resp" + resp);
                if (!TextUtils.isEmpty(resp)) {
                    UserDoubleRewardFeed userDoubleRewardFeed = new Gson().fromJson(resp, UserDoubleRewardFeed.class);
                    // Gson returns null for a body it reads as empty JSON, which the null check
                    // covers before getError is read.
                    if (userDoubleRewardFeed != null && userDoubleRewardFeed.getError() == 0) {
                        ToastUtil.showLongToast(userDoubleRewardFeed.getData().getText());
                    }
                }
            }

            @Override
            public void onFail(String message, int errorCode) {
                Log.e("videoComplete", "error" + message);
            }
        });
        mTask.execute();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_commenarticles;
    }

    /**
     * Always true, so this fragment never blocks back navigation.
     */
    public boolean canOnBack() {
        return true;
    }

    /**
     * Fills the author row from the blog entity and the date from the article. The follow controls
     * are hidden when the logged-in user's id equals the author's source id. A follow flag of "0"
     * shows the Follow state; any other value, including null, shows Following, and the text and
     * animation are still set on a hidden button.
     */
    private void showPersonInfo(BlogEntity blogEntity) {
        if (blogEntity != null) {
            linerUserInfo.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.VISIBLE);
            String iconUrl = blogEntity.getPhoto();
            ImageLoader.getInstance().displayImage(mContext, iconUrl, profile_img);
        }

        if (blogEntity != null) {
            profile_name.setText(blogEntity.getSource_name());
        }
        if (mNewsEntity != null) {
            profile_time.setText(TimeUtil.translateToWeMediaDate(mNewsEntity.getDate()));

        }

        if (UserManager.getUser() != null && blogEntity != null) {
            if (UserManager.getUser().getUserNews().getUserId().equals(blogEntity.getSource_id())) {
                btn_square_media_follow.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
            }
        }
        if (blogEntity != null) {
            if ("0".equals(blogEntity.getFollow())) {
                showFollow();
            } else {
                showFollowing();
            }
        }

    }

    /**
     * Red Follow button with white text, and the Lottie view in its follow state.
     */
    private void showFollow() {
        btn_square_media_follow.setText("Follow");
        btn_square_media_follow.setTextColor(Color.WHITE);
        btn_square_media_follow.setBackgroundResource(R.drawable.shape_bg_follow_red);
        showFollowLottieView(lottieAnimationView);
    }

    /**
     * Also used by doFollow when the server answers "Followed", so the button can show Following
     * without the entity's flag changing.
     */
    private void showFollowing() {
        if (null != btn_square_media_follow) {
            btn_square_media_follow.setText("Following");
            btn_square_media_follow.setTextColor(0xffe9262e);
            btn_square_media_follow.setBackground(DisplayUtils.getDrawable(R.drawable.shape_new_following_bg));
        }
        showFollowingLottieView(lottieAnimationView);
    }

    /**
     * Does nothing without an entity, but reads mNewsContent without a check, so content has to be
     * present whenever the entity is. Recommendations and comments are only drawn for non-empty
     * lists, and like, dislike and mood state only when positive or non-empty.
     */
    private void showOtherNewsDetail() {
        if (mNewsEntity == null) {
            return;
        }
        showTags(mNewsEntity);
        showLikeOrDisLikeCount(mNewsContent);
        if (mNewsContent.getRecommendList() != null && mNewsContent.getRecommendList().size() > 0) {
            showRecommend(mNewsContent.getRecommendList());

        }
        if (mNewsContent.getCommentList() != null && mNewsContent.getCommentList().size() > 0) {
            showComment(mNewsContent.getCommentList());
        }


        // A record in the local NewsDBManager wins and shows favourite state 1; otherwise the
        // server's favourite_status is used only when it is positive. The newer favourite icon
        // follows only the entity's save flag.
        if (NewsDBManager.get().isFavouriteInDB(mNewsEntity)) {
            showFavouriteIcon(1);
        } else if (mNewsContent.getFavourite_status() > 0) {
            showFavouriteIcon(mNewsContent.getFavourite_status());
        }
        if (mNewsEntity.isSave()) {
            showFavouriteIconNew(1);
        } else {
            showFavouriteIconNew(0);
        }
        if (mNewsContent.getLike_status() > 0) {
            showLikeStatus(mNewsContent.getLike_status());
        }
        if (mNewsContent.getDislike_status() > 0) {
            showDisLikeStatus(mNewsContent.getDislike_status());
        }

        if (mNewsEntity.getEmojis() != null && mNewsEntity.getEmojis().size() > 0) {
            updateMood(mNewsEntity.getEmojis());
        }

    }

    /**
     * Counts above 999 are shown in two ways: the like count becomes "999+", while the dislike
     * count becomes the number followed by "+", so 1500 dislikes show "1500+". resetLikeCount
     * receives the same text as the like label.
     */
    public void showLikeOrDisLikeCount(NewsContent newsContent) {
        if (mLikeCount != null && mUnLikeCount != null && newsContent != null) {
            mLikeCount.setText(newsContent.getLike_count() + "");
            resetLikeCount(newsContent.getLike_count() + "");
            mUnLikeCount.setText(newsContent.getDislike_count() + "");
            if (newsContent.getLike_count() > 999) {
                mLikeCount.setText("999+");
                resetLikeCount("999+");
            }
            if (newsContent.getDislike_count() > 999) {
                mUnLikeCount.setText(newsContent.getDislike_count() + "+");
            }

        }
    }


    /**
     * Calls the page's changeFontSize script in every segment WebView when the article was split,
     * otherwise only in mKmWebView, so one call covers both layouts.
     */
    public void setFontSize(float fontSize) {
        if (kmWebViewList != null && kmWebViewList.size() > 0) {
            for (KmWebView kmWebView : kmWebViewList) {
                kmWebView.loadUrl("javascript:changeFontSize(" + fontSize + ")");
            }
        } else {
            mKmWebView.loadUrl("javascript:changeFontSize(" + fontSize + ")");
        }


    }


    /**
     * Reads the saved "newsContentSize": 14, 16, 18 and 20 are applied as they are, any other
     * non-empty value falls back to 16, and an empty value leaves the page's own size. It runs
     * each time a page reports 100 percent progress.
     */
    private void setSelectSize() {
        if (mKmWebView == null) {
            return;
        }
        String value = ConfigUtil.getString("newsContentSize");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        switch (value) {
            case "14":
                setFontSize(14f);
                break;
            case "16":
                setFontSize(16f);
                break;
            case "18":
                setFontSize(18f);
                break;
            case "20":
                setFontSize(20f);
                break;
            default:
                setFontSize(16f);
                break;
        }
    }




    /**
     * Builds the body from content params when there are any. Each param without an ads id becomes
     * a WebView with its own templated HTML, and each with one becomes an empty placeholder
     * LinearLayout tagged "replace" + its position. The position counts every param, so for [text,
     * ad, text, ad] the placeholders are "replace1" and "replace3"; that number is the index
     * passed to the ad request and handed back to replaceAdView.
     */
    private void showNewsDetailWithAd(NewsEntity newsEntity) {
        if (mNewsEntity != null) {
            contentParamList = mNewsEntity.getContentParams();
        }

        if (contentParamList != null && !contentParamList.isEmpty()) {
            linerContentWithAd.setVisibility(View.VISIBLE);
            mKmWebView.setVisibility(View.GONE);
            linerContentWithAd.removeAllViews();
            kmWebViewList = new ArrayList<>();
            int tag = 0;
            for (ContentParam contentParam : contentParamList) {
                if (TextUtils.isEmpty(contentParam.getAdsId())) {
                    KmWebView kmWebView = new KmWebView(getActivity());
                    kmWebView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    String text = contentParam.getText();
                    // Only non-empty segment text goes through the template; empty text is loaded
                    // unchanged.
                    if (!TextUtils.isEmpty(text)) {
                        text = NewsTempleteHelper.getInstance(mContext.getApplicationContext()).startParseTemplete(mNewsEntity, false, text);
                    }
                    kmWebView.loadDataWithBaseURLCompat(null, text, "text/html", "utf-8", null);
                    linerContentWithAd.addView(kmWebView);
                    kmWebView.addJavascriptInterface(new JavascriptInterface(mContext), "imagelistener");
                    kmWebView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            // Image click handlers are injected again on every progress update, so
                            // images added to the page at a later progress step also get an
                            // onclick.
                            addImageClickListener(kmWebView);
                            if (newProgress >= 100) {
                                setSelectSize();
                            }
                            if (mContext != null) {
                                NewsTempleteHelper.getInstance(mContext.getApplicationContext()).loadWebViewImage(mContext, mNewsEntity, kmWebView, mOnLoadImageListener);

                            }

                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                        }

                        @Override
                        public View getVideoLoadingProgressView() {// 视频加载时显示的占位视图
                            FrameLayout frameLayout = new FrameLayout(mContext);
                            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            return frameLayout;

                        }
                    });
                    kmWebViewList.add(kmWebView);
                } else {
                    // When the activity is finishing this param gets no placeholder and no ad
                    // request, but tag still advances so later placeholders keep their positions.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        String backGroundColor = contentParam.getBackGroundColor();
                        boolean showTitle = false;
                        if (!TextUtils.isEmpty(contentParam.getShowTitle())) {
                            if ("1".equals(contentParam.getShowTitle())) {
                                showTitle = true;
                            }
                        }
                        boolean finalShowTitle = showTitle;
                        AdLoadNewsUtils.getInstance().buildMediationAds(mContext.getApplicationContext(), finalShowTitle, tabName, tag, new AdLoadNewsUtils.AdNewsLoadCallBack() {
                            @Override
                            public void adLoadSuccess(View view, int index) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    replaceAdView(view, backGroundColor, index);
                                }
                            }

                            @Override
                            public void adLoadFail(String errorMessage) {
                            }
                        });
                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        int paddingPx = DisplayUtils.dip2px(10);
                        linearLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                        // replaceAdView looks for this tag, and it is set to "" once an ad has
                        // been placed.
                        linearLayout.setTag("replace" + tag);
                        LinearLayout.LayoutParams mgl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        int marginPx = DisplayUtils.dip2px(15);
                        mgl.setMargins(marginPx, 0, marginPx, 0);
                        linearLayout.setLayoutParams(mgl);
                        linerContentWithAd.addView(linearLayout);
                    }
                }
                tag++;
            }
            // For the split body the overlay is hidden right after building, without waiting for
            // the segment pages to finish loading.
            hideFrameLoading();
        } else {
            showNewsDetail(newsEntity);
        }
    }

    /**
     * Finds the placeholder tagged "replace" + pos, empties the ad view's previous parent so the
     * view can be added again, puts the ad in and clears the tag, so a second callback with the
     * same index finds nothing. An invalid background colour is only logged by the inner catch,
     * and an unknown pos leaves the layout unchanged.
     */
    private void replaceAdView(View view, String backGroundColor, int pos) {
        try {
            String tag = "replace" + pos;
            for (int i = 0; i < linerContentWithAd.getChildCount(); i++) {
                View childAt = linerContentWithAd.getChildAt(i);
                if (childAt.getTag() != null && tag.equals(childAt.getTag())) {

                    ((LinearLayout) childAt).removeAllViews();
                    ViewGroup viewParent = (ViewGroup) view.getParent();
                    if (viewParent != null) {
                        viewParent.removeAllViews();
                    }
                    ((LinearLayout) childAt).addView(view);
                    childAt.setTag("");
                    try {
                        if (!TextUtils.isEmpty(backGroundColor)) {
                            childAt.setBackgroundColor(Color.parseColor(backGroundColor));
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
     * Renders the whole article in mKmWebView: the template output gets CSS injected and is loaded
     * with no base URL. When the template yields nothing, only the overlay is hidden and the
     * method returns, so the mood bar and the area below the content are not revealed.
     */
    public void showNewsDetail(NewsEntity newsEntity) {

        mKmWebView.setSetting();
        String patten = NewsTempleteHelper.getInstance(mContext.getApplicationContext()).startParseTemplete(newsEntity, true);

        if (TextUtils.isEmpty(patten)) {
            hideFrameLoading();
            return;
        }
        mKmWebView.addJavascriptInterface(new JavascriptInterface(mContext), "imagelistener");
        mKmWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                addImageClickListener();
                addMoreClickLister();
                if (newProgress >= 100) {
                    setSelectSize();
                }
                // A new listener is created on each progress update and stored in the field, so
                // the latest one is passed to loadWebViewImage; when images finish it sets
                // mIsPhotoCompleted and calls photoCompleteCanTip.
                mOnLoadImageListener = () -> {
                    mIsPhotoCompleted = true;
                    photoCompleteCanTip();
                };
                if (mContext != null) {
                    NewsTempleteHelper.getInstance(mContext.getApplicationContext()).loadWebViewImage(mContext, mNewsEntity, mKmWebView, mOnLoadImageListener);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public View getVideoLoadingProgressView() {// 视频加载时显示的占位视图
                FrameLayout frameLayout = new FrameLayout(mContext);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        mKmWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading any URL on its own, so a tapped
                // link inside the article does not navigate away from it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideFrameLoading();
            }
        });
        String cssHehtml = NewsTempleteHelper.getInstance(mContext.getApplicationContext()).injectCss(patten);
        mKmWebView.loadDataWithBaseURLCompat(null, cssHehtml, "text/html", "utf-8", null);
        hideFrameLoading();

        // A one-element array so the anonymous listener can keep the last measured height between
        // layout passes.
        final int[] lastHeight = {-1};
        mKmWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = mKmWebView.getMeasuredHeight();
                Log.d(TAG, "ContentWebView: " + height);
                // The area below is revealed once the WebView is at least the visible content
                // height, or once it is taller than one action bar and its height did not change
                // between two layouts. For a 1920 px screen, a 112 px action bar and a 63 px
                // status bar the target is 1920 − 224 − 63 = 1633 px. The listener removes itself,
                // so this runs once per load.
                if (height >= getContentHeight() ||
                        (height > DisplayUtils.getActionBarHeight() && height == lastHeight[0])) {
                    mKmWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mBelowWebViewLayout.setVisibility(View.VISIBLE);
                    updateMood(newsEntity.getEmojis());
                    afterLoadWebView();
                } else {
                    lastHeight[0] = mKmWebView.getMeasuredHeight();
                }
            }
        });
    }

    /**
     * Shows at most the first five tags, copying them into tagList when there are more. With no
     * tags the container keeps its current visibility and contents. A tag tap opens search with
     * the tag text and logs it to analytics and AppsFlyer.
     */
    public void showTags(NewsEntity newsEntity) {
        if (newsEntity == null || mTagLayout == null) {//兼容空指针情况
            return;
        }
        String[] ss = newsEntity.getTags();
        String[] tagList = new String[5];
        if (ss != null && ss.length > 0) {
            mTagLayout.setVisibility(View.VISIBLE);
            mTagLayout.removeAllTags();
            if (ss.length > 5) {
                System.arraycopy(ss, 0, tagList, 0, 5);
                for (String tag : tagList) {
                    mTagLayout.addTag(tag);
                }
            } else {
                for (String tag : ss) {
                    mTagLayout.addTag(tag);
                }
            }
            mTagLayout.setOnTagClickListener(new TagTextView.OnTagClickListener() {
                @Override
                public void onTagClick(TagTextView tagTextView, int tagPosition, String tagText) {
                    Intent intent = new Intent(getActivity(), SearchActivityV2.class);
                    intent.putExtra(SearchActivityV2.KEY_WORD, tagText);
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    new AppAnalytics.EventBuilder()
                            .setCategory("Content_Page")
                            .setAction("tag_click")
                            .setName(tagText)
                            .build();
                    AppsFlyerEvent.trackTagClick(tagText);

                }

                @Override
                public void onTagLongClick(TagTextView tagTextView, int tagPosition, String tagText) {
                }
            });
        }


    }

    /**
     * Screen height minus two action bars and the status bar. When the fragment is not attached it
     * returns 0, which lets any measured height pass the first test in showNewsDetail.
     */
    private int getContentHeight() {
        if (isAdded() && getActivity() != null) {
            return DisplayUtils.getScreenHeight(getActivity()) - 2 * DisplayUtils.getActionBarHeight() - DisplayUtils.getStatusBarHeight();
        }
        return 0;
    }

    /**
     * Any positive status counts as liked and sets the selected icons, the red count colour and
     * the selected Lottie frame. A status of 0 or below only clears the selection and leaves the
     * count colour as it is.
     */
    public void showLikeStatus(int like_status) {
        mIsLike = like_status;
        if (mIsLike > 0) {
            if (mLikeIconFont != null) {
                mLikeIconFont.setSelected(true);
            }
            if (mLikeIconFont != null) {
                llLike.setSelected(true);
            }
            if (mLikeCount != null) {
                mLikeCount.setTextColor(0xffe9262e);
            }
            showLottieView("animationlike/likeanimateselect.json", lottieAnimationViewZan);
        } else {
            if (mLikeIconFont != null) {
                mLikeIconFont.setSelected(false);
            }
            if (llLike != null) {
                llLike.setSelected(false);
            }

        }

    }

    /**
     * A positive status shows only the selected Lottie animation and leaves the icons unselected,
     * unlike clickDisLikeThisNews.
     */
    public void showDisLikeStatus(int dislike_status) {
        mIsDisLke = dislike_status;
        if (mIsDisLke > 0) {
            showLottieView("animationlike/nolikeselect.json", lottieAnimationViewUnlike);
        } else {
            if (mIconUnLike != null) {
                mIconUnLike.setSelected(false);
            }
            if (llDisLike != null) {
                llDisLike.setSelected(false);
            }

        }
    }


    /**
     * Injects a script that makes every img in the page call imagelistener.openImage with its src
     * and id; the name matches the interface registered in showNewsDetail. Running it again only
     * reassigns onclick.
     */
    private void addImageClickListener() {
        if (mKmWebView == null) {
            return;
        }

        mKmWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()      " +
                "{          " +
                "window.imagelistener.openImage(this.src, this.id);      " +
                "}  " +
                "}" +
                "})()");
    }

    /**
     * Same script for one segment WebView of the split body.
     */
    private void addImageClickListener(KmWebView kmWebView) {
        if (kmWebView == null) {
            return;
        }

        kmWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()      " +
                "{          " +
                "window.imagelistener.openImage(this.src, this.id);      " +
                "}  " +
                "}" +
                "})()");
    }

    /**
     * Wires the page elements with ids "more" and "icon" to setFollowing and backBloggerList. If
     * either element is absent, getElementById returns null and that script throws inside the
     * page, with no effect on the Java side.
     */
    private void addMoreClickLister() {
        if (mKmWebView == null) {
            return;
        }

        mKmWebView.loadUrl("javascript:(function(){" +
                "var id = document.getElementById('more'); " +
                "id.onclick = function(){window.imagelistener.setFollowing();    }  " +
                "" +
                "})()");
        mKmWebView.loadUrl("javascript:(function(){" +
                "var id = document.getElementById('icon'); " +
                "id.onclick = function(){window.imagelistener.backBloggerList();    }  " +
                "" +
                "})()");

    }

    /**
     * Looks up the four ad containers and passes them, with mNewsContent, to the inherited ad
     * initialisers; the DJT container is given to both initDJTBannerAd and initMediaAd. The fields
     * stay set until onDestroyView empties and clears them.
     */
    void initSnippetAd() {
        mLayoutDjtBannerContainer = (RelativeLayout) getViewById(R.id.djtbanner_container);
        mFBBannerContainer = (RelativeLayout) getViewById(R.id.fbbanner_container);
        mGoogleBannerContainer = (RelativeLayout) getViewById(R.id.googlebanner_container);
        mContainerDap = (RelativeLayout) getViewById(R.id.containerDap);

        initDJTBannerAd(mNewsContent, mLayoutDjtBannerContainer);
        initFacebookBannerAd(mNewsContent, mFBBannerContainer);
        initGoogleBannerAd2(mNewsContent, mGoogleBannerContainer);
        initMediationAd(mNewsContent, mContainerDap);
        initMediaAd(mNewsContent, mLayoutDjtBannerContainer);
    }

    private RelativeLayout mContainerDap;

    /**
     * Does nothing before a first content has been set, because the null check is on the current
     * mNewsContent, not on the argument. Otherwise the content is replaced, an existing entity is
     * kept and only filled from the new content when missing, ads are reloaded, and the author row
     * is refreshed for source type "2".
     */
    public void refreshContent(NewsContent newsContent) {
        if (mNewsContent == null) {
            return;
        }
        mNewsContent = newsContent;
        if (mNewsEntity == null) {
            mNewsEntity = mNewsContent.getNewsEntity();
        }
        initSnippetAd();
        if (mNewsEntity != null && "2".equals(mNewsEntity.getSource_type())) {
            if (mNewsContent.getNewsEntity() != null && mNewsContent.getNewsEntity().getSource_info() != null) {
                blogEntity = mNewsContent.getNewsEntity().getSource_info();
                showPersonInfo(mNewsContent.getNewsEntity().getSource_info());
            }
        }
    }

    /**
     * A null or empty list leaves the current recommendations in place.
     */
    public void refreshRecommend(List<NewsEntity> newsEntities) {
        if (newsEntities != null && newsEntities.size() > 0) {
            showRecommend(newsEntities);
        }
    }

    /**
     * Reading is timed only while the page is visible: both timers are cancelled here, and
     * onResume starts again through showFloatWindow. A buffering video is stopped and a playing
     * one is paused.
     */
    @Override
    public void onPause() {
        // 页面不可见，停止计时器。
        Timer timer = mTimer;
        // The local copy makes cancel and purge act on one Timer even if a running task sets
        // mTimer to null in between.
        if (timer != null) {
            //删除之前的计时器
            timer.cancel();
            timer.purge();
            mTimer = null;
        }
        if (mTimer2 != null) {//删除之前的计时器
            mTimer2.cancel();
            if (mTimer2 != null) {
                mTimer2.purge();
            }
            mTimer2 = null;
        }
        if (mYoutubePlayerView != null) {
            if (mYoutubePlayerView.getPlayerState() == YoutubePlayerView.STATE.BUFFERING) {
                mYoutubePlayerView.stop();
            } else {
                pauseVideo();
            }
        }
        super.onPause();
    }

    /**
     * showFloatWindow runs after the base resume, so the bar returns from TIME_PROGRESS each time
     * the fragment comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        showFloatWindow();
    }

    /**
     * The base class handles the click first, then taps within the fast double-click window are
     * dropped. A logged-out follow tap stops at needLogin and the follow is carried out after
     * sign-in. The original-article text opens the entity's source URL in OriginalWebViewActivity.
     */
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.profile_img:
                if (blogEntity != null) {
                    Intent intent = new Intent(getActivity(), WeMediaPersonCenterActivity.class);
                    intent.putExtra("uName", blogEntity.getSource_name());
                    intent.putExtra("uId", blogEntity.getSource_id());
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                }
                break;
            case R.id.lottieFollow:
            case R.id.btn_square_media_follow:
                if (blogEntity != null) {
                    // onMainEvent answers EVENT_SIGN_IN_FOLLOW with clickFollow.
                    if (needLogin(getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW)) {
                        return;
                    }
                    clickFollow();
                }
                break;
            case R.id.commonnews_mood_meh_layout:
                addMood("MEH");
                break;
            case R.id.commonnews_mood_angry_layout:
                addMood("ANGRY");
                break;
            case R.id.commonnews_mood_happy_layout:
                addMood("HAPPY");
                break;
            case R.id.commonnews_mood_sad_layout:
                addMood("SAD");
                break;
            case R.id.ll_like:
                clickLikeThisNews();
                break;
            case R.id.ll_dislike:
                clickDisLikeThisNews();
                break;
            case R.id.relativeFloat:
                // The float opens a web page from the "timeReward" config, using the not-login
                // title and URL for a logged-out user and the login pair otherwise. A missing
                // config or an empty URL opens nothing, and a parse failure is only logged.
                String timeRewardStr = ConfigUtil.getString("timeReward");
                if (TextUtils.isEmpty(timeRewardStr)) {
                    return;
                }
                try {
                    TimeReward timeReward = new Gson().fromJson(timeRewardStr, TimeReward.class);
                    if (timeReward != null) {
                        String title = "";
                        String url = "";
                        if (UserManager.getUser() == null) {
                            title = timeReward.getNot_login_jump_title();
                            url = timeReward.getNot_login_jump_url();
                        } else {
                            title = timeReward.getLogin_jump_title();
                            url = timeReward.getLogin_jump_url();
                        }
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), H5MainWebViewActivity.class);
                        intent.putExtra(H5MainWebViewActivity.URL, url);
                        intent.putExtra(H5MainWebViewActivity.TITLE, title);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.textViewOriginalArticle:
                try {
                    if (mNewsEntity != null && getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), OriginalWebViewActivity.class);
                        intent.putExtra("url", mNewsEntity.getSource_url());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * followType 1 follows and 2 unfollows. On success the local flag is flipped, and
     * EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE is posted with the source id and follow type. A
     * "Followed" failure only shows the following state and leaves the entity's flag unchanged.
     */
    private void doFollow(final int followType) {
        if (followType == 1) {
            showLottieView("animationfw/loading.json", lottieAnimationView);
        } else {
            showLottieView("animationfw/loading_following.json", lottieAnimationView);
        }
        if (isAdded() && getActivity() != null) {
            SquareTasks.getInstance(getActivity().getApplicationContext()).followUserTask(blogEntity.getSource_id(), followType, new SquareTasks.OnTaskCallBack() {
                @Override
                public void success() {
                    if (followType == 2) {
                        blogEntity.setFollow("0");
                        showLottieView("animationfw/follow_view.json", lottieAnimationView);
                    } else {
                        blogEntity.setFollow("1");
                        showLottieView("animationfw/following.json", lottieAnimationView);
                    }
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, blogEntity.getSource_id(), followType));
                }

                @Override
                public void success(Object success) {

                }

                @Override
                public void fail(String failMsg) {
                    if (!TextUtils.isEmpty(failMsg) && "Followed".equals(failMsg)) {
                        showFollowing();
                    }
                }
            });
        }
    }


    /**
     * Logs the mood together with the article id, shows a progress dialog and sends it. A
     * non-empty result updates the mood bar and is returned to the hosting activity through
     * setResult as JSON under NewsEmoji's simple name.
     */
    private void addMood(final String name) {
        if (mNewsEntity == null) {
            return;
        }
        switch (name) {
            case "HAPPY":
                new AppAnalytics.EventBuilder().setName("Happy" + "_" + mNewsEntity.getNid()).build();
                break;
            case "SAD":
                new AppAnalytics.EventBuilder().setName("Sad" + "_" + mNewsEntity.getNid()).build();
                break;
            case "MEH":
                new AppAnalytics.EventBuilder().setName("Meh" + "_" + mNewsEntity.getNid()).build();
                break;
            case "ANGRY":
                new AppAnalytics.EventBuilder().setName("Angry" + "_" + mNewsEntity.getNid()).build();
                break;
        }
        showProgressDialog("");
        NewsEmojiTask newsEmojiTask = new NewsEmojiTask(mContext, mNewsEntity, name);
        newsEmojiTask.execute(new INetworkTask.ResponseListener<NewsEmoji>() {


            @Override
            public void onSuccess(List<NewsEmoji> listData, int return_code) {
                dismissProgressDialog();
                if (listData != null && listData.size() > 0) {
                    Log.d(TAG, "添加表情成功");
                    updateMood(listData);
                    Intent data = new Intent();
                    data.putExtra(NewsEmoji.class.getSimpleName(), JSON.toJSONString(listData));
                    if (isAdded() && getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, data);
                    }
                }
            }

            @Override
            public void onFailed(String error_message, int return_code) {
                dismissProgressDialog();
                // Return code 10004 shows the mood-already-existed message; any other failure
                // shows the network message.
                if (return_code == 10004) {
                    ToastUtil.showWarnCustomLayout(getString(R.string.mood_already_existed));
                } else {
                    ToastUtil.showWarnCustomLayout(getString(R.string.check_network_and_try));
                }
            }

        });
    }

    /**
     * Looks up the four icon, name and progress views and passes them to NewsEmojiUtil in the
     * order happy, meh, sad, angry; a null or empty list changes nothing.
     */
    public void updateMood(List<NewsEmoji> emojis) {
        if (emojis != null && emojis.size() > 0) {

            TextView happy = (TextView) getViewById(R.id.commonnews_mood_happy_icon);
            TextView meh = (TextView) getViewById(R.id.commonnews_mood_meh_icon);
            TextView sad = (TextView) getViewById(R.id.commonnews_mood_sad_icon);
            TextView angry = (TextView) getViewById(R.id.commonnews_mood_angry_icon);

            TextView happyMoodText = (TextView) getViewById(R.id.commonnews_mood_happy_name);
            TextView mehMoodText = (TextView) getViewById(R.id.commonnews_mood_meh_name);
            TextView sadMoodText = (TextView) getViewById(R.id.commonnews_mood_sad_name);
            TextView angyMoodText = (TextView) getViewById(R.id.commonnews_mood_angry_name);

            TextView happyMoodProgress = (TextView) getViewById(R.id.commonnews_mood_happy_progress);
            TextView mehMoodProgress = (TextView) getViewById(R.id.commonnews_mood_meh_progress);
            TextView sadMoodProgress = (TextView) getViewById(R.id.commonnews_mood_sad_progress);
            TextView angyMoodProgress = (TextView) getViewById(R.id.commonnews_mood_angry_progress);


            NewsEmojiUtil.updateMood(emojis, new TextView[]{happy, meh, sad, angry},
                    new TextView[]{happyMoodText, mehMoodText, sadMoodText, angyMoodText},
                    new TextView[]{happyMoodProgress, mehMoodProgress, sadMoodProgress, angyMoodProgress}
            );
        }
    }

    /**
     * Builds the display name by lower-casing the emoji name and upper-casing its first letter, so
     * "HAPPY" becomes "happy" and then "Happy". It formats the progress with the mood_progress
     * string and calls the page's tab script with the raw name, display name and number. Emojis
     * with progress 0 or below are skipped.
     */
    private void updateMoodInHtml(NewsEmoji mNewsEmoji) {
        if (mNewsEmoji == null || mKmWebView == null) {
            return;
        }
        if (mNewsEmoji.getProgress() <= 0) {
            return;
        }
        String emotion = mNewsEmoji.getName().toLowerCase();
        String name = emotion.replaceFirst(emotion.substring(0, 1),
                emotion.substring(0, 1).toUpperCase());
        String moodNumber = DisplayUtils.getString(R.string.mood_progress, mNewsEmoji.getProgress());
        String url = String.format("javascript:tab(\"%1$s\", \"%2$s\", \"%3$s\")", mNewsEmoji.getName(), name, moodNumber);


        mKmWebView.loadUrl(url);
    }


    /**
     * Logs the Facebook App Events rated event with content type, id and maximum rating as
     * parameters and the rating as its value; clickLikeThisNews logs a like as rating 1 of 1.
     */
    public void logRatedEvent(String pContentType, String pContentId, int pMaxRatingValue, double pRatingValue) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, pContentType);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, pContentId);
        parameters.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, pMaxRatingValue);
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent(AppEventsConstants.EVENT_NAME_RATED, pRatingValue, parameters);
    }


    /**
     * Toggles the like. Unliking clears both flags, sends LikeNewsTask with 0 and lowers the like
     * count by one, never below 0. Liking clears the dislike UI, sends 1, raises the like count
     * and lowers the dislike count if it was disliked: 5 likes and 2 dislikes on a disliked
     * article become 6 and 1. Both paths update the local database and post
     * EVENT_NEWS_LIKE_STATE_NID with the new state.
     */
    private void clickLikeThisNews() {
        if (mIsLike > 0) {
            mIsLike = 0;
            mIsDisLke = 0;
            mNewsContent.setDislike_status(mIsDisLke);
            mNewsContent.setLike_status(mIsLike);
            llLike.setSelected(false);
            mLikeIconFont.setSelected(false);
            mLikeCount.setTextColor(DisplayUtils.getColor(R.color.text_color_999));
            showLottieView("animationlike/likeanimatenormal.json", lottieAnimationViewZan);
            LikeNewsTask mLikeTask = new LikeNewsTask(mContext, mNewsEntity, 0);
            mLikeTask.execute();
            // Counts above 999 are not changed, since the label shows "999+" for them either way.
            if (mNewsContent.getLike_count() <= 999) {
                mNewsContent.setLike_count((mNewsContent.getLike_count() - 1) < 0 ? 0 : mNewsContent.getLike_count() - 1);
                mLikeCount.setText(("" + (((mNewsContent.getLike_count() < 0) ? 0 : mNewsContent.getLike_count()))));
                resetLikeCount(mNewsContent.getLike_count() + "");

            }
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, false);
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, mNid, false));
            sendPointByListener("dislike");
        } else {
            llDisLike.setSelected(false);
            mIconUnLike.setSelected(false);
            llLike.setSelected(true);
            mLikeIconFont.setSelected(true);
            mLikeCount.setTextColor(DisplayUtils.getColor(R.color.colorPrimary));
            mUnLikeCount.setTextColor(DisplayUtils.getColor(R.color.text_color_999));
            showLottieView("animationlike/nolikenormal.json", lottieAnimationViewUnlike);
            showLottieView("animationlike/likeanimate.json", lottieAnimationViewZan);
            LikeNewsTask mLikeTask = new LikeNewsTask(mContext, mNewsEntity, 1);
            mLikeTask.execute();
            if (mNewsContent.getLike_count() <= 999) {
                if (mIsLike == 0) {
                    mNewsContent.setLike_count(mNewsContent.getLike_count() + 1);
                    mLikeCount.setText((((mNewsContent.getLike_count() < 0) ? 0 : mNewsContent.getLike_count())) + "");
                    resetLikeCount(mNewsContent.getLike_count() + "");
                }

            }
            if (mNewsContent.getDislike_count() <= 999) {
                if (mIsDisLke == 1) {
                    mNewsContent.setDislike_count(mNewsContent.getDislike_count() - 1 < 0 ? 0 : mNewsContent.getDislike_count() - 1);
                    mUnLikeCount.setText((((mNewsContent.getDislike_count() < 0) ? 0 : mNewsContent.getDislike_count())) + "");
                }

            }
            AppsFlyerEvent.trackLikeNews(mNid);
            new AppAnalytics.EventBuilder().setCategory("Content_Page").setAction("story_like").setName(mNid).build();
            mIsLike = 1;
            mIsDisLke = 0;
            mNewsContent.setDislike_status(mIsDisLke);
            mNewsContent.setLike_status(mIsLike);
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, true);
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, mNid, true));
            sendPointByListener("like");
            likeNewsCoin();
            logRatedEvent("like", mNewsEntity.getNid(), 1, 1);
        }
        // Runs after both branches, so a like that takes the count from 999 to 1000 first writes
        // "1000" and then shows "999+" at once.
        if (mNewsContent.getLike_count() > 999) {
            mLikeCount.setText("999+");

        }
    }


    /**
     * Toggles the dislike, and DisLikeTask gets "0" or "1". Disliking raises the dislike count
     * only when it was not already disliked, and lowers the like count if it was liked: 6 likes
     * and 1 dislike on a liked article become 5 and 2. Cancelling lowers the dislike count by one,
     * not below 0. Only the disliking path updates the database and posts the like-state event.
     */
    private void clickDisLikeThisNews() {
        mLikeCount.setTextColor(DisplayUtils.getColor(R.color.text_color_999));
        if (mIsDisLke > 0) {
            mIsDisLke = 0;
            mIsLike = 0;
            mIconUnLike.setSelected(false);
            llDisLike.setSelected(false);
            showLottieView("animationlike/nolikenormal.json", lottieAnimationViewUnlike);
            mUnLikeCount.setTextColor(DisplayUtils.getColor(R.color.like_normal_color));
            DisLikeTask disLikeTask = new DisLikeTask(getContext(), mNewsEntity.getNid(), mIsDisLke + "");
            disLikeTask.execute();
            if (mNewsContent.getDislike_count() <= 999) {
                mNewsContent.setDislike_count((mNewsContent.getDislike_count() - 1) < 0 ? 0 : mNewsContent.getDislike_count() - 1);
                mUnLikeCount.setText((((mNewsContent.getDislike_count() < 0) ? 0 : mNewsContent.getDislike_count())) + "");
            }
            mNewsContent.setDislike_status(mIsDisLke);
            mNewsContent.setLike_status(mIsLike);
            sendPointByListener("unlikecancel");
        } else {
            showLottieView("animationlike/nolike.json", lottieAnimationViewUnlike);
            showLottieView("animationlike/likeanimatenormal.json", lottieAnimationViewZan);
            mUnLikeCount.setTextColor(Color.parseColor("#2690E9"));
            mLikeIconFont.setSelected(false);
            llLike.setSelected(false);
            mIconUnLike.setSelected(true);
            llDisLike.setSelected(true);
            if (mNewsContent.getDislike_count() <= 999) {
                if (mIsDisLke == 0) {
                    mNewsContent.setDislike_count(mNewsContent.getDislike_count() + 1);
                    mUnLikeCount.setText((((mNewsContent.getDislike_count() < 0) ? 0 : mNewsContent.getDislike_count())) + "");
                }
            }

            if (mNewsContent.getLike_count() <= 999) {
                if (mIsLike == 1) {
                    mNewsContent.setLike_count((mNewsContent.getLike_count() - 1) < 0 ? 0 : mNewsContent.getLike_count() - 1);
                    mLikeCount.setText(("" + (((mNewsContent.getLike_count() < 0) ? 0 : mNewsContent.getLike_count()))));
                    resetLikeCount(mNewsContent.getLike_count() + "");
                }
            }
            // Same cap as for likes: a dislike taking the count from 999 to 1000 ends as "999+".
            if (mNewsContent.getDislike_count() > 999) {
                mUnLikeCount.setText("999+");

            }
            mIsDisLke = 1;
            mIsLike = 0;
            DisLikeTask disLikeTask = new DisLikeTask(getContext(), mNewsEntity.getNid(), mIsDisLke + "");
            disLikeTask.execute();
            mNewsContent.setDislike_status(mIsDisLke);
            mNewsContent.setLike_status(mIsLike);
            new AppAnalytics.EventBuilder().setCategory("Content_Page").setAction("story_dislike").setName(mNewsEntity.getNid()).build();
            AppsFlyerEvent.trackContentPageDisLike(mNewsEntity.getNid());
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, false);
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, mNid, false));
            sendPointByListener("unlike");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login started for a like reruns the like when it returns a qualifying result.
        if (requestCode == LOGIN_FOR_REQUEST) {
            // Only result codes above LOGIN_FOR_REQUEST count, and a missing LOGIN_FROM extra
            // reads as 0.
            if (resultCode > LOGIN_FOR_REQUEST) {
                if (data != null) {
                    int loginFrom = data.getIntExtra(LOGIN_FROM, 0);
                    switch (loginFrom) {
                        case LIKE_FOR_LOGIN:
                            clickLikeThisNews();
                            break;
                    }
                }

            }
        }
    }


    @Override
    protected boolean isEventBusOn() {
        return true;
    }


    /**
     * Looks up every view after the base class has built the layout. Like, dislike and happy
     * listeners are set only when those views exist.
     */
    @Override
    public void initView() {
        super.initView();


        llDisLike = (LinearLayout) getViewById(R.id.ll_dislike);
        llLike = (LinearLayout) getViewById(R.id.ll_like);
        mIconUnLike = (ImageView) getViewById(R.id.commonnews_unlike_iconfont);
        mLikeIconFont = (ImageView) getViewById(R.id.commonnews_like_iconfont);
        mLikeCount = (TextView) getViewById(R.id.tv_like_count);
        mUnLikeCount = (TextView) getViewById(R.id.tv_unlike_count);
        if (llLike != null) {
            llLike.setOnClickListener(this);
        }
        if (llDisLike != null) {
            llDisLike.setOnClickListener(this);
        }
        mYoutubePlayerView = (YoutubePlayerView) getViewById(R.id.yuuPlayer);
        linerUserInfo = (RelativeLayout) getViewById(R.id.linerUserInfo);
        article_title = (LineLimitTextView) getViewById(R.id.article_title);
        profile_img = (CircleImageView) getViewById(R.id.profile_img);
        profile_name = (TextView) getViewById(R.id.profile_name);
        profile_time = (TextView) getViewById(R.id.profile_time);
        btn_square_media_follow = (TextView) getViewById(R.id.btn_square_media_follow);
        lottieAnimationView = (LottieAnimationView) getViewById(R.id.lottieFollow);
        mRoundNumberProgressBar = (RoundNumberProgressBar) getViewById(R.id.round_number_progress);
        relativeFloat = (RelativeLayout) getViewById(R.id.relativeFloat);
        mLayoutLeft = (RelativeLayout) getViewById(R.id.layout_left);
        mTextCredit = (TextView) getViewById(R.id.text_credits);
        mImageRed = (ImageView) getViewById(R.id.image_red_pack);

        textFloat = (TextView) getViewById(R.id.textFloat);
        mKmWebView = (KmWebView) getViewById(R.id.commonnews_webview);
        mBelowWebViewLayout = (LinearLayout) getViewById(R.id.commonnews_belowWebview_layout);
        mTagLayout = (TagContainerLayout) getViewById(R.id.commonnews_taglayout);
        mMoodHappyIcon = (LinearLayout) getViewById(R.id.commonnews_mood_happy_layout);
        mMoodSadIcon = (LinearLayout) getViewById(R.id.commonnews_mood_sad_layout);
        mMood_mehIcon = (LinearLayout) getViewById(R.id.commonnews_mood_meh_layout);
        mMood_angryIcon = (LinearLayout) getViewById(R.id.commonnews_mood_angry_layout);
        lottieAnimationViewZan = (LottieAnimationView) getViewById(R.id.lottieViewZan);
        lottieAnimationViewUnlike = (LottieAnimationView) getViewById(R.id.lottieView_unlike);

        mLayoutLeft = (RelativeLayout) getViewById(R.id.layout_left);
        mRoundNumberProgressBar = (RoundNumberProgressBar) getViewById(R.id.round_number_progress);
        mImageRed = (ImageView) getViewById(R.id.image_red_pack);
        mTextCredit = (TextView) getViewById(R.id.text_credits);
        textViewOriginalArticle = (TextView) getViewById(R.id.textViewOriginalArticle);
        linerContentWithAd = (LinearLayout) getViewById(R.id.linerContentWithAd);

        if (mMoodHappyIcon != null) {
            mMoodHappyIcon.setOnClickListener(this);
        }
        // Without the sad mood layout the method returns here, so follow, profile, float and
        // original-article taps are left without listeners.
        if (mMoodSadIcon == null) {
            return;
        }
        mMoodSadIcon.setOnClickListener(this);
        mMood_mehIcon.setOnClickListener(this);
        mMood_angryIcon.setOnClickListener(this);
        btn_square_media_follow.setOnClickListener(this);
        lottieAnimationView.setOnClickListener(this);
        profile_img.setOnClickListener(this);
        relativeFloat.setOnClickListener(this);
        textViewOriginalArticle.setOnClickListener(this);
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        pauseVideo();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
    }

    /**
     * Empties and drops the four ad containers, clears the content params, cancels the reading
     * timer and stops and destroys the YouTube player before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {

        if (mLayoutDjtBannerContainer != null) {
            mLayoutDjtBannerContainer.removeAllViews();
            mLayoutDjtBannerContainer = null;
        }
        if (mFBBannerContainer != null) {
            mFBBannerContainer.removeAllViews();
            mFBBannerContainer = null;
        }
        if (mGoogleBannerContainer != null) {
            mGoogleBannerContainer.removeAllViews();
            mGoogleBannerContainer = null;
        }
        if (mContainerDap != null) {
            mContainerDap.removeAllViews();
            mContainerDap = null;
        }

        if (contentParamList != null) {
            contentParamList.clear();
        }
        if (mTimer != null) {
            //删除之前的计时器
            mTimer.cancel();
            mTimer = null;
        }
        if (mYoutubePlayerView != null) {
            mYoutubePlayerView.stop();
            mYoutubePlayerView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the segment container and the author row and cancels the timer before the base
     * onDestroy; the image listener and the title's listeners are released after it.
     */
    @Override
    public void onDestroy() {
        if (linerContentWithAd != null) {
            linerContentWithAd.removeAllViews();
            linerContentWithAd = null;
        }
        if (linerUserInfo != null) {
            linerUserInfo.removeAllViews();
            linerUserInfo = null;
        }
        if (mTimer != null) {
            //删除之前的计时器
            mTimer.cancel();
            if (mTimer != null) {
                mTimer.purge();
            }
            mTimer = null;
        }
        super.onDestroy();
        mOnLoadImageListener = null;
        if (article_title != null) {
            article_title.setOnLinesLimitListener(null);
            article_title.setOverLinesListener(null);
            article_title = null;
        }
        if (btn_square_media_follow != null) {
            btn_square_media_follow = null;
        }

    }

    /**
     * Hands the WebView's fullscreen view to the hosting activity; the cast means the host has to
     * be a BaseArticleContent, otherwise it throws ClassCastException.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        BaseArticleContent activity = (BaseArticleContent) getActivity();
        if (activity != null) {
            activity.showCustomView(view, callback);
        }
    }

    /**
     * Lets the owner hide its own loading indicator; hideFrameLoading calls it one second after it
     * was asked to hide.
     */
    public interface CommentArticleListener {
        void hideLoading();
    }

    public void hideCustomView() {
        ((BaseArticleContent) getActivity()).hideCustomView();
    }

    /**
     * Bus events. EVENT_REFRESH_FOLLOW_PAGE copies the follow flag from the event's BlogEntity.
     * EVENT_SIGN_IN_FOLLOW reruns the follow. EVENT_READ_REWARD_ARTICLE_VIDEO sends the stored coin
     * to the double-coin request.
     */
    @Subscribe
    @Override
    public void onMainEvent(EventModel eventModel) {
        super.onMainEvent(eventModel);

        switch (eventModel.getEventId()) {
            case EventIds.EVENT_REFRESH_FOLLOW_PAGE:
                BlogEntity weMedia = (BlogEntity) eventModel.getEventObj();
                String eventTag = (String) eventModel.getEventObj2();

                // Events tagged with this class's name are skipped. For the others, only the
                // article author's follow flag is copied, and the button is not redrawn here.
                if (!CommentArticlesFragment.class.getName().equals(eventTag) && mKmWebView != null && weMedia != null && mNewsEntity != null) {
                    BlogEntity blogEntity = mNewsEntity.getSource_info();
                    String follow = weMedia.getFollow();
                    if (blogEntity != null) {
                        blogEntity.setFollow(follow);
                    }
                }

                break;

            case EventIds.EVENT_SIGN_IN_FOLLOW:
                // The follow is only carried out while BaseArticleContent is in the foreground, so
                // instances behind another screen ignore the event.
                if(AppUtils.isForeground(mContext,BaseArticleContent.class.getName()))
                {
                    clickFollow();
                    break;
                }
                break;

            case EventIds.EVENT_READ_REWARD_ARTICLE_VIDEO:
                Log.e("MTGRewardVideoHandler", "EVENT_READ_REWARD_ARTICLE_VIDEO");
                Log.e("MTGRewardVideoHandler", "coin==" + coin);
                rewardDouble(coin);
                break;
        }
    }

    /**
     * A follow flag of "0" sends follow type 1; any other value, including null, sends type 2.
     */
    private void clickFollow() {
        if (blogEntity == null) {
            return;
        }
        if ("0".equals(blogEntity.getFollow())) {
            doFollow(1);
        } else {
            doFollow(2);
        }
    }

    /**
     * Only a video in the PLAYING state is paused; every other state is left as it is.
     */
    public void pauseVideo() {
        if (mYoutubePlayerView != null) {
            if (mYoutubePlayerView.getPlayerState() == YoutubePlayerView.STATE.PLAYING) {
                mYoutubePlayerView.pause();
            }

        }
    }

    @Override
    protected void onAdViewCheck(int scrollY) {
    }

    /**
     * When the player is ready it seeks to the entity's saved position from getVideoMills and then
     * plays; the other callbacks do nothing.
     */
    private class YoutubePlayerCallBack implements YoutubePlayerView.YouTubeListener {
        private YoutubePlayerView mYoutubeView;
        private NewsEntity newsEntity;

        YoutubePlayerCallBack(YoutubePlayerView youtubeView, NewsEntity newsEntity) {
            this.mYoutubeView = youtubeView;
            this.newsEntity = newsEntity;
        }

        @Override
        public void onReady() {
            mYoutubeView.seekToMillis(newsEntity.getVideoMills());
            mYoutubeView.play();
        }

        @Override
        public void logs(String log) {
        }

        @Override
        public void onApiChange(String arg) {
        }

        @Override
        public void onCurrentSecond(double second) {
        }

        @Override
        public void onDuration(double duration) {
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onPlaybackQualityChange(String quality) {
        }

        @Override
        public void onPlaybackRateChange(String rate) {
        }

        @Override
        public void onStateChange(YoutubePlayerView.STATE state) {
        }
    }

    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Splits the element id on "_" and opens the image pager only when there are exactly two
         * parts; the second part is the index, so an id "photo_2" opens at index 2 with the
         * entity's photo URL list as JSON. A second part that is not an integer makes
         * Integer.valueOf throw.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img, String id) {
            String[] ids = id.split("_");
            if (ids.length == 2) {
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);

                intent.putExtra("imageIndex", Integer.valueOf(ids[1]));
                intent.putExtra("imageList", JSON.toJSONString(mNewsEntity.getPhoto_url()));
                intent.putExtra("imageEntity", mNewsEntity);
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            }
        }

        /**
         * Taps on the page's "more" and "icon" elements reach setFollowing and backBloggerList,
         * and both have empty bodies.
         */
        @android.webkit.JavascriptInterface
        public void setFollowing() {
        }

        @android.webkit.JavascriptInterface
        public void backBloggerList() {
        }
    }
}
