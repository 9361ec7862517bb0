/*
 * Shows a news item's photos full screen in a swipeable pager, with a page indicator, a share
 * sheet and a like button. onCreate reads the news entity, the start index and a JSON photo list
 * from the intent. It then builds the pager, settles the start page, prepares the share dialog and
 * loads the article from the network, whose reply sets the like state. The current page decides
 * sharePicUrl and shareOriginalUrl, which the share callbacks read later. mIsLike, likeCount and
 * the like counter text are shared between clickLikeThisNews and the network reply, and mKmTimer
 * follows the activity lifecycle to supply the like report's active time.
 */
package ph.com.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;

import java.util.List;

import ph.com.rallazo.ImagePagerAdapter;
import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsContent;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.ArticleContentShareDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.cylalin.ShareHelper;
import ph.com.jlog.JLog;
import ph.com.dramenia.KmTimer;
import ph.com.dramenia.NewsDBManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.LikeNewsTask;
import ph.com.ixtero.task.NewsContentTask;
import ph.com.calnovik.R;
import ph.com.obdelin.TabThemeManager;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.HackyViewPager;

public class ImagePagerActivity extends BaseActivity {
    /**
     * Intent extra keys: IMAGE_ENTITY carries a serialized NewsEntity, IMAGE_INDEX the start page
     * and IMAGE_LIST the photos as a JSON array of NewsPhoto.
     */
    public static final String IMAGE_INDEX = "imageIndex";
    public static final String IMAGE_ENTITY = "imageEntity";
    public static final String IMAGE_LIST = "imageList";
    /**
     * Bundle key under which onSaveInstanceState keeps the current page so a recreated activity
     * reopens on it.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager mPager;
    private ImagePagerAdapter mImagePagerAdapter;
    private List<NewsPhoto> photoUrlList = null;
    private int pagerPosition;
    private TextView pageTextId;
    private TextView share;

    private ArticleContentShareDialog articleContentShareDialog;
    private String sharePicUrl = "";// 分享出去的图片网址
    private String shareOriginalUrl = "";// 原图分享的网址
    /**
     * Created and started once in onCreate, paused and resumed with the activity, and stopped in
     * onDestroy; its count becomes the active time of the like report.
     */
    private KmTimer mKmTimer = null;
    private LottieAnimationView lottieAnimationViewZan;
    /**
     * Last known like total, kept in step with the number shown in itemNewsZan, which
     * clickLikeThisNews reads back when unliking.
     */
    private int likeCount = 0;
    /**
     * Above zero means liked; set from the server's like_status and flipped between 0 and 1 by
     * clickLikeThisNews.
     */
    private int mIsLike = 0;
    private TextView itemNewsZan;

    private ImageView imageClose;
    /**
     * Starts as the intent's entity and is replaced by the server's copy in loadNewsContent; the
     * like and share code use whichever is current.
     */
    private NewsEntity mNewsEntity;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_imagepager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View bindView) {
        setStatusBarTransparent();
        enabledBackButton();

        // The null check keeps a second onCreate pass from starting another timer.
        if (mKmTimer == null) {
            mKmTimer = new KmTimer();
            mKmTimer.startTimer();
        }
        mNewsEntity = (NewsEntity) getIntent().getSerializableExtra(IMAGE_ENTITY);
        pagerPosition = getIntent().getIntExtra(IMAGE_INDEX, 0);
        // The photo list comes only from IMAGE_LIST; a missing or empty extra leaves photoUrlList
        // null, so the activity shows an error and closes.
        String special_photo_list = getIntent().getStringExtra(IMAGE_LIST);
        if (!TextUtils.isEmpty(special_photo_list)) {
            photoUrlList = JSON.parseArray(special_photo_list, NewsPhoto.class);
        }
        // 有图才跳转到此界面
        if (photoUrlList != null && photoUrlList.size() > 0) {
            // 新闻点击图片量
            PointSender.get().sendPoint(
                    PointFactory.buildPicClick(
                            mNewsEntity.getNid(),
                            mNewsEntity.getTrace_id()));

            // The toolbar is hidden here, which leaves imageClose as the on-screen way out.
            mBaseToolBar.setVisibility(View.GONE);
            mImagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), photoUrlList);

            mPager.setAdapter(mImagePagerAdapter);
            if (mPager.getAdapter() != null) {
                // The indicator starts as page 1 of the adapter count; with a single photo it is
                // hidden because there is nothing to page through.
                CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
                if (photoUrlList.size() == 1) {
                    pageTextId.setVisibility(View.GONE);
                } else {
                    pageTextId.setVisibility(View.VISIBLE);
                }
                pageTextId.setText(text);
            }

            // 更新下标
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Positions are zero-based, so position 2 in a five-photo list reads as page 3
                    // of 5.
                    CharSequence text = getString(R.string.viewpager_indicator, (position + 1), mPager.getAdapter().getCount());
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(text);
                    }
                    pageTextId.setText(text);

                    // Facebook and Twitter share the raw source, while email, copy link and more
                    // share the copy passed through AndTool.formatImagePath.
                    sharePicUrl = photoUrlList.get(position).getSrc();
                    shareOriginalUrl = photoUrlList.get(position).getSrc();
                    sharePicUrl = AndTool.formatImagePath(sharePicUrl);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // A saved position takes priority over the intent's index, so rotation keeps the page
            // the user was on.
            if (savedInstanceState != null) {
                pagerPosition = savedInstanceState.getInt(STATE_POSITION);
            }
            // Clamps the index into range: asking for index 7 with 5 photos opens page index 4,
            // and -2 opens index 0.
            if (pagerPosition >= photoUrlList.size()) {
                pagerPosition = photoUrlList.size() - 1;
            } else if (pagerPosition < 0) {
                pagerPosition = 0;
            }
            mPager.setCurrentItem(pagerPosition);
            // Set here for the starting page so the share actions have URLs before the user
            // swipes.
            sharePicUrl = photoUrlList.get(pagerPosition).getSrc();
            shareOriginalUrl = photoUrlList.get(pagerPosition).getSrc();
            sharePicUrl = AndTool.formatImagePath(sharePicUrl);

            // Must run before the share button can be tapped, because its click handler calls show
            // on this dialog.
            initShareDialog();

            // A count that doesn't parse as an integer is logged and leaves likeCount at 0.
            if (!TextUtils.isEmpty(mNewsEntity.getLike_count())) {
                try {
                    likeCount = Integer.parseInt(mNewsEntity.getLike_count());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after likeCount is seeded from the intent, so the server's reply can overwrite
            // it.
            loadNewsContent();
        } else {
            // Without photos no view is set up and the activity closes at once.
            toastShort(R.string.transfer_error);
            finish();
        }
    }

    @Override
    public void initView() {
        // Theme id 2 gets a red title; every other theme gets white.
        if (TabThemeManager.get(mContext).getCurrentTheme().getThemeId() == 2) {
            mBaseToolBar.setTitleTextColor(0xFFE9262E);
        } else {
            mBaseToolBar.setTitleTextColor(Color.WHITE);
        }
        mPager = findViewById(R.id.imagepager_pager);
        share = findViewById(R.id.share);
        pageTextId = findViewById(R.id.pageTextId);
        lottieAnimationViewZan = findViewById(R.id.lottieViewZan);
        itemNewsZan = findViewById(R.id.item_news_zan);
        share.setOnClickListener(v -> {
            articleContentShareDialog.show();
        });
        imageClose = findViewById(R.id.icon_close);
        imageClose.setOnClickListener(v -> {
            finish();
        });

        lottieAnimationViewZan.setOnClickListener(v -> {
            clickLikeThisNews();
        });
    }



    /**
     * Builds the share sheet and wires each target. The Facebook and Twitter callbacks run after
     * ShareHelper finishes and then post a share-count refresh on the bus. Every target sends a
     * share analytics point with its own type string.
     */
    private void initShareDialog() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/text/*");
        articleContentShareDialog = new ArticleContentShareDialog(mContext);
        articleContentShareDialog.setArticleContentBottomDialogListener(new ArticleContentShareDialog.ArticleContentBottomDialogListener() {
            @Override
            public void closeDialog() {
                articleContentShareDialog.dismiss();
            }

            @Override
            public void showReport() {
            }

            @Override
            public void shareFaceBook() {
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    // The refresh event is keyed by tnid when the entity has one, otherwise by
                    // nid, so the list that shows this item can update its share count.
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyPic(mNewsEntity, shareOriginalUrl, ShareSDKUtil.FACEBOOK_TYPE, null, () -> {

                        // trend news report the share by tnid, other news by nid
                        if (!TextUtils.isEmpty(mNewsEntity.getTnid())) {
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_ZHUANFA, mNewsEntity.getTnid()));
                        } else {
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_SHARE_COUNT_NID, mNewsEntity.getNid()));
                        }

                        sendShenCePointContentPageInteractionShare("facebook");
                    });
                }
            }

            @Override
            public void shareFaceBookMessenger() {
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    // Messenger shares the entity without a picture URL and posts no bus event.
                    ShareHelper.instance(getApplicationContext()).shareToThirtyPartyActivity(mNewsEntity, ShareSDKUtil.FACE_BOOK_MESSENGER, null, () -> {
                        sendShenCePointContentPageInteractionShare("fbmessenger");
                    });
                }
            }

            @Override
            public void shareTwitter() {
                if (mNewsEntity != null) {
                    articleContentShareDialog.dismiss();
                    ShareHelper.instance(getApplicationContext())
                            .shareToThirtyPartyPic(mNewsEntity, shareOriginalUrl, ShareSDKUtil.TWITTER_TYPE, null, () -> {

                                // trend news report the share by tnid, other news by nid
                                if (!TextUtils.isEmpty(mNewsEntity.getTnid())) {
                                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_ZHUANFA, mNewsEntity.getTnid()));
                                } else {
                                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_SHARE_COUNT_NID, mNewsEntity.getNid()));
                                }
                                sendShenCePointContentPageInteractionShare("twitter");
                            });
                }
            }

            @Override
            public void shareEmail() {
                // The dialog is dismissed even when there is no entity to share.
                articleContentShareDialog.dismiss();
                if (mNewsEntity == null) {
                    return;
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, "");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share");
                // The body reads "[title - app name] " followed by the formatted image URL.
                i.putExtra(Intent.EXTRA_TEXT, "[" + mNewsEntity.getTitle() + " - " + getString(com.talsarel.ads.R.string.app_name) + "] " + sharePicUrl);
                mContext.startActivity(Intent.createChooser(i, "Choose Email Client"));
                sendShenCePointContentPageInteractionShare("mail");
            }

            @Override
            public void shareLink() {
                articleContentShareDialog.dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboardManager == null) {
                    toastShort(R.string.copy_failed);
                } else {
                    // Copies the formatted image URL; only the clipboard service is needed, not
                    // the entity.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, sharePicUrl));
                    toastShort(R.string.copy_success);
                    sendShenCePointContentPageInteractionShare("link");
                }
            }

            @Override
            public void showMore() {
                articleContentShareDialog.dismiss();
                if (mNewsEntity == null) {
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share link");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "[" + mNewsEntity.getTitle() + " - " + getString(com.talsarel.ads.R.string.app_name) + "] " + sharePicUrl);
                startActivity(shareIntent);
                sendShenCePointContentPageInteractionShare("more");
            }
        });
        // The report entry is hidden because showReport does nothing on this screen.
        articleContentShareDialog.hideReport();
    }


        /**
         * Toggles the like state. mIsLike > 0 means liked. Each toggle updates the icon and text
         * colour, sends the server request, updates the local database, and posts
         * EVENT_NEWS_LIKE_STATE_NID so other lists stay in sync.
         */
        private void clickLikeThisNews() {
        if (mNewsEntity == null) return;
        if (mIsLike > 0) {
            mIsLike = 0;
            showLottieView("animationlike/likeanimateablumnormal.json", lottieAnimationViewZan);
            itemNewsZan.setTextColor(DisplayUtils.getColor(R.color.white));
            new LikeNewsTask(mContext, mNewsEntity, 0).execute();
            try {
                // Reads the count back from the label; if it shows "999+" the parse fails and
                // likeCount keeps its previous value.
                likeCount = Integer.parseInt(itemNewsZan.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Above 999 the count is not decremented, so the label stays "999+". At 5 the count
            // drops to 4, and at 0 nothing changes.
            if (likeCount > 999) {
            } else {
                if (likeCount > 0) {
                    likeCount = likeCount - 1;
                    mNewsEntity.setLike_count((likeCount < 0 ? 0 : likeCount) + "");
                    itemNewsZan.setText((likeCount < 0 ? 0 : likeCount) + "");
                }
            }
            mNewsEntity.setLike(false);
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, false);
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, mNewsEntity.getNid(), false));
        } else { // likeStatus ==0
            mIsLike = 1;
            showLottieView("animationlike/likeanimateablum.json", lottieAnimationViewZan);
            itemNewsZan.setTextColor(DisplayUtils.getColor(R.color.red));
            new LikeNewsTask(mContext, mNewsEntity, 1).execute();
            // Liking at 999 gives 1000, which the cap check at the end of the method shows as
            // "999+".
            likeCount = likeCount + 1;
            mNewsEntity.setLike_count((likeCount < 0 ? 0 : likeCount) + "");
            itemNewsZan.setText((likeCount < 0 ? 0 : likeCount) + "");
            AppsFlyerEvent.trackLikeNews(mNewsEntity.getNid());
            new AppAnalytics.EventBuilder().setCategory("Content_Page").setAction("story_like").setName(mNewsEntity.getNid()).build();
            mNewsEntity.setLike(true);
            NewsDBManager.get().updateNewsEntityLike(mNewsEntity, true);
            sendShenCePointContentPageInteractionAction("like");
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, mNewsEntity.getNid(), true));
        }
        // The cap applies after both branches, so no label ever shows a number above 999.
        if (likeCount > 999) {
            itemNewsZan.setText("999+");
        }
    }

    private void loadNewsContent() {
        // Fetches the full article for this nid; its reply supplies the server's like status and
        // count for the button.
        NewsContentTask.get(mContext, mNewsEntity.getNid(), "push", null, "").execute(new INetworkTask.ResponseListener<NewsContent>() {
            @Override
            public void onSuccess(List<NewsContent> entityList, int respCode) {
                if (entityList.size() > 0) {
                    try {
                        NewsContent newsContent = entityList.get(0);
                        // From here on, likes and shares act on the server's entity, not the
                        // intent's.
                        mNewsEntity = newsContent.getNewsEntity();
                        mIsLike = newsContent.getLike_status();
                        // When the server reports 0 likes the label is left alone and likeCount
                        // keeps the value parsed from the intent.
                        if (newsContent.getLike_count() != 0) {
                            itemNewsZan.setText("" + newsContent.getLike_count());
                            // The count is parsed from the entity's string rather than
                            // newsContent's number; an exception here skips the remaining steps,
                            // including showing the like button.
                            likeCount = Integer.parseInt(mNewsEntity.getLike_count());
                        }

                        // The like button becomes visible only after a non-empty successful reply.
                        lottieAnimationViewZan.setVisibility(View.VISIBLE);
                        if (newsContent.getLike_status() > 0) {
                            itemNewsZan.setTextColor(0xFFE9262E);
                            showLottieView("animationlike/likeanimateablumselect.json", lottieAnimationViewZan);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toastShort(R.string.data_is_empty);
                }
            }

            @Override
            public void onFailed(String msg, int respCode) {
                JLog.e("BaseNewsActivity Network Error: " + msg);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page that onCreate restores through STATE_POSITION.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    public void onPause() {
        // Pauses only once the timer has counted something; onResume resumes it without that
        // check.
        if (mKmTimer != null && mKmTimer.getCount() > 0) {
            mKmTimer.pauseTimer();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mKmTimer != null) {
            mKmTimer.resumeTimer();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mKmTimer != null) {
            mKmTimer.stopTimer();
        }
        super.onDestroy();
    }

    /**
     * Sends the like interaction with the timer's current count as active time, or "0" when there
     * is no timer.
     */
    private void sendShenCePointContentPageInteractionAction(String buttonType) {
        // 埋点上报-用户点赞
        String activeTime = "0";
        if (mKmTimer != null) {
            activeTime = "" + mKmTimer.getCount();
        }
        ShenCePointUtils.sendShenCePointContent_Page_interaction(
                ShenCePointUtils.bulidShenCePointContentPageUseProJson(mNewsEntity, "app", activeTime, false),
                buttonType, null, "");
    }

    /**
     * Share reports send an active time of "0" and pass the type in the share slot, leaving the
     * action slot null.
     */
    private void sendShenCePointContentPageInteractionShare(String button_type) {
        // 埋点上报-用户分享
        String activeTime = "0";
        ShenCePointUtils.sendShenCePointContent_Page_interaction(
                ShenCePointUtils.bulidShenCePointContentPageUseProJson(mNewsEntity, "app", activeTime, false),
                null, button_type, "");
    }
}
