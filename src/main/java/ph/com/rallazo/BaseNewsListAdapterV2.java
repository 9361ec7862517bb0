/*
 * Turns a list of NewsEntity items into feed rows and handles taps and per-story actions on them.
 * Every row starts from one base layout whose ViewStub is filled once per holder, with a layout
 * chosen by the row's view type. getItemView then fills the title, picture, source footer and ad
 * slot in separate passes keyed by that same type. getItemViewType works out the type from the
 * entity's news type, tnid, label, type string and photo count, and inflateView, getItemView and
 * onItemClick each call it again, so they agree only while that answer is stable for a position.
 * Taps open article, media, album, survey or image-pager screens and mark the story read, and the
 * dislike and report sheets notify the server, clear the cached story and collapse the row out of
 * the list.
 */
package ph.com.rallazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ViewStubCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qmuiteam.qmui.arch.util.QMUIKeyboardHelper;

import java.util.ArrayList;
import java.util.List;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.bannerview.BannerView;
import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsEmoji;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.landerix.NewsSourceModel;
import ph.com.peldetra.NewsBottomShareDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.lantemex.ImageLoader;
import ph.com.lantemex.listener.SimpleImageLoadingListener;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.NewsReadHistoryManager;
import ph.com.ixtero.task.DisLikeTask;
import ph.com.ixtero.task.LikeNewsTask;
import ph.com.ixtero.task.ReduceNewsTask;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.briderix.imgpreview.MultiPicDetailActivity;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.ImagePagerActivity;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.CustomTextView;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.MixtureTextView;
import ph.com.zalrefen.player.vimeo.VimeoPlayerView;

/**
 * T only types the public component handed to the constructor; the items are always NewsEntity
 * from ListBaseAdapter. The view-type ids below serve both as getItemViewType results and as the
 * switch labels in inflateView, getItemView and onItemClick.
 */
public class BaseNewsListAdapterV2<T> extends ListBaseAdapter<NewsEntity> {

    /**
     * View-type ids. The list recycles convertViews per id, so a reused row for an id already
     * holds the layout inflateView picked for that id. Every id returned must stay below
     * getViewTypeCount().
     */
    public static final int ONLY_TEXT_TYPE = 0;
    public static final int ONE_PIC_TYPE = 1;
    public static final int THREE_PIC_TYPE = 2;
    public static final int FEATURE_TYPE = 3;
    public static final int BANNER_TYPE = 4;
    public static final int ONE_BIG_PIC_TYPE = 5;
    public static final int SNIP_PICS_TYPE = 6;
    public static final int ONLY_TEXT_TYPE_CARD = 7;
    public static final int ONE_PIC_TYPE_CARD = 8;
    public static final int THREE_PIC_TYPE_CARD = 9;
    public static final int ONE_BIG_PIC_TYPE_CARD = 10;
    public static final int VIDEO_TYPE_CARD = 11;
    public static final int NEWS_VIDEO = 12;
    public static final int LONG_MEDIA_ALBUM_TYPE = 13;
    public static final int LONG_MEDIA_NEWS_TYPE = 14;
    public static final int LONG_MEDIA_VIDEO_TYPE = 15;
    public static final int SURVEY_TYPE = 16;
    public static final int TOP3_VIEW_TYPE = 17;

    /**
     * Returned only while showAdView is true. As the largest id it sets the lower bound for
     * getViewTypeCount.
     */
    public static final int AD_VIEW_TYPE = 18;
    /**
     * Picks between the two ONE_PIC_TYPE_CARD layouts in inflateView. A holder's stub is inflated
     * only once, so a change reaches only holders created after it.
     */
    private boolean imageRight = true;
    private Context mContext;
    public boolean isRecommend = false;
    public boolean isSearchView = false;
    /**
     * Video player views exposed through getPlayerViews and setPlayerViews; the setter swaps in
     * the caller's list reference.
     */
    protected List<VimeoPlayerView> playerViews = new ArrayList<>();
    protected int mClickVideoPos;   //点击的视频位置
    /**
     * Both are reset to null at the start of every getItemView call and assigned again only by the
     * ONE_PIC_TYPE_CARD, TOP3_VIEW_TYPE and VIDEO_TYPE_CARD title branches. The overflow listener
     * of the other card types reads them when it fires, not when it is installed.
     */
    RelativeLayout mLayoutBottomState;
    RelativeLayout mLayoutState;
    /**
     * Set by the constructor to a listener that sends like, save and share to onSnippicsClickLike,
     * onSnippicsClickSave and the share dialog; setOnSnippicListener can replace it.
     */
    private OnSnippicsListener mOnSnipListener;
    public VideoTabListener videoTabListener;
    public T component;

    public void setImageRight(boolean imageRight) {
        this.imageRight = imageRight;
    }

    public List<VimeoPlayerView> getPlayerViews() {
        return playerViews;
    }

    public void setPlayerViews(List<VimeoPlayerView> playerViews) {
        this.playerViews = playerViews;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest value getItemViewType can return. The list reads this only
        // when the adapter is attached, so the slot for AD_VIEW_TYPE (18) is always counted.
        return 19;
    }

    /**
     * Redraws every row because AD entities switch between AD_VIEW_TYPE and the ordinary rules in
     * getItemViewType when this flag changes; the view-type count stays the same.
     */
    public void setAdViewStatus(boolean show) {
        showAdView = show;
        notifyDataSetChanged();
    }

    public int getClickPosition() {
        return mClickPosition;
    }

    public void setClickPosition(int mClickPosition) {
        this.mClickPosition = mClickPosition;
    }

    /**
     * -1 means no pending click. onItemClick stores the tapped position here and also uses it as
     * the request code of the article screen, and onActivityResultHanleEmoji accepts only a result
     * whose code equals it.
     */
    private int mClickPosition = -1;

    /**
     * When true, article screens receive NewsListPosition -1 instead of the row index, and like
     * toggles also post a like-state event on the bus.
     */
    protected boolean isSaveStoriesPage = false; //家在已保存的新闻时的新闻列表页面

    /**
     * Passed to LineLimitTextView.isLineLimit only by the shared title branch; the ONE_PIC, TOP3
     * and VIDEO title branches do not apply it.
     */
    private boolean mIsTextLimit = true;
    /**
     * When true, the footer pass prefers the entity's NewsSourceModel photo and source_id over the
     * plain source string.
     */
    private boolean mHaveSourceLogo = false;
    //设置一张图是否显示sourceLogo
    private boolean mOnePicSourceBottom = false;

    private boolean mShowTitleFont = false;

    public void showTitleFont(boolean show) {
        mShowTitleFont = show;
    }

    public boolean showAdView = false;
    public boolean isVideoTab = false;

    public int getClickVideoPos() {
        return mClickVideoPos;
    }

    public void setVideoTabListener(VideoTabListener videoTabListener) {
        this.videoTabListener = videoTabListener;
    }

    public void setTextLimit(boolean isLimit) {
        mIsTextLimit = isLimit;
    }


    public void setHaveSourceLogo(boolean isHaveSourceLogo) {
        mHaveSourceLogo = isHaveSourceLogo;
    }

    public void setOnePicLogo(boolean isOnePicShowLogo) {
        mOnePicSourceBottom = isOnePicShowLogo;
    }

    /**
     * Installs the default snippet-action listener at once, so rows can send like, save and share
     * without any setup by the caller.
     */
    public BaseNewsListAdapterV2(T component, Context context, List<NewsEntity> entityList) {
        super(context, entityList);
        mContext = context;
        this.component = component;
        this.avoidDuplicateClick(true);
        this.setOnSnippicListener(new OnSnippicsListener() {
            @Override
            public void onLikeClick(View view, int position) {
                //处理点赞和取消点赞
                onSnippicsClickLike(position);
            }

            @Override
            public void onSaveClick(View view, int position) {
                //处理保存/取消保存的点击
                onSnippicsClickSave(position);
            }

            @Override
            public void onShareClick(View view, int position) {
                // Looks the entity up by position at click time, so the dialog shows whatever item
                // is at that index when the button is pressed.
                NewsEntity newsEntity = getItem(position);
                NewsBottomShareDialog.show(getContext(), false, newsEntity, null);
            }
        });
    }

    /**
     * Fills the holder's ViewStub the first time the holder is bound and never again. The layout
     * chosen here decides which view ids getItemView can find later, so each id used there for a
     * type must exist in the layout picked here for that type.
     */
    private void inflateView(int position, ViewHolder holder) {
        ViewStubCompat viewStub = holder.getView(R.id.item_news_base_viewstub);
        // A positive layout resource means the stub was already set up for this holder. A holder
        // recycled for another position of the same type keeps the layout it has.
        if (viewStub.getLayoutResource() > 0) {
            return;
        }
        int viewType = getItemViewType(position);
        switch (viewType) {
            case BANNER_TYPE:
                viewStub.setLayoutResource(R.layout.item_news_banner);
                break;
            case FEATURE_TYPE:
                viewStub.setLayoutResource(R.layout.item_news_feature);
                break;
            case SNIP_PICS_TYPE:
                viewStub.setLayoutResource(R.layout.item_news_snippics_cardv2);
                break;
            case ONLY_TEXT_TYPE_CARD:
                viewStub.setLayoutResource(R.layout.item_news_onlytext_card_v2);
                break;
            case ONE_PIC_TYPE_CARD:
                // Decided by imageRight as it stands when this holder is first inflated.
                if (imageRight) {
                    viewStub.setLayoutResource(R.layout.item_news_onepic_sourceright_card_v2);
                } else {
                    viewStub.setLayoutResource(R.layout.item_news_onepic_imgleft_v2);
                }
                break;
            case THREE_PIC_TYPE_CARD:
                viewStub.setLayoutResource(R.layout.item_news_threepic_card_v2);
                break;
            case ONE_BIG_PIC_TYPE_CARD:
                viewStub.setLayoutResource(R.layout.item_news_onebigpic_card_v2);
                break;
            case VIDEO_TYPE_CARD:
                // isRecommend must have the same value here and in getItemView. The recommend
                // layout supplies item_news_onepic, video_time and the state rows, while the other
                // video layout supplies item_news_onebigpic.
                if (isRecommend) {
                    viewStub.setLayoutResource(R.layout.item_news_video_recommend);
                } else
                viewStub.setLayoutResource(R.layout.item_newsvideo_video_card_v2);
                break;
            case NEWS_VIDEO:
                viewStub.setLayoutResource(R.layout.item_news_video_recommend);
                break;
            case LONG_MEDIA_ALBUM_TYPE:
                viewStub.setLayoutResource(R.layout.item_news_longmedia_album);
                break;
            case LONG_MEDIA_NEWS_TYPE:
                viewStub.setLayoutResource(R.layout.item_news_onlytext);
                viewStub.setLayoutResource(R.layout.item_news_survery);
                break;
            case LONG_MEDIA_VIDEO_TYPE:
                viewStub.setLayoutResource(R.layout.item_news_video_card_v2);
                break;
            case SURVEY_TYPE:
                viewStub.setLayoutResource(R.layout.item_news_survery);
                break;
            case TOP3_VIEW_TYPE:
                viewStub.setLayoutResource(R.layout.item_top3);
                break;
            case AD_VIEW_TYPE:
                viewStub.setLayoutResource(R.layout.item_adview_match);
                break;
            // Types with no case of their own, such as ONLY_TEXT_TYPE and ONE_BIG_PIC_TYPE, get
            // the text-card layout.
            default:
                viewStub.setLayoutResource(R.layout.item_news_onlytext_card_v2);
                break;
        }
        // An inflation error is printed and swallowed, and the row then lacks the views that
        // getItemView looks up.
        try {
            viewStub.inflate();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int i) {
        NewsEntity newsEntity = getItem(i);
        // A null entity maps to ONLY_TEXT_TYPE, which getItemView gives no title, image or source
        // handling.
        if (null == newsEntity) {
            return ONLY_TEXT_TYPE;
        }
        // The AD check runs before every other rule. While showAdView is false an AD entity is
        // classified by the rules below like any other story.
        if (showAdView && "AD".equals(newsEntity.getNewsType())) {
            return AD_VIEW_TYPE;
        }
        if ("news_survey".equals(newsEntity.getNewsType())) {
            return SURVEY_TYPE;
        }

        //если новость реклама то есть обьект newsEntity.getAdverts() размер которого больше 0
        if (newsEntity.getAdverts() != null && newsEntity.getAdverts().size() > 0) {
            return BANNER_TYPE;
        }
        // The photo count drives the fallback rules; a null or empty photo list leaves picLength
        // at 0.
        List<NewsPhoto> photoUrlList = newsEntity.getPhoto_url();
        int picLength = 0;
        int type = ONLY_TEXT_TYPE;
        if (photoUrlList != null && photoUrlList.size() > 0) {
            picLength = photoUrlList.size();
        }
        String newsType = newsEntity.getType();
        String tnId = newsEntity.getTnid();
        String label = newsEntity.getNews_label();
        // A top3 label takes priority over the tnid, snippics, feature, video and photo-count
        // rules that follow.
        if (!TextUtils.isEmpty(label) && label.equals("top3")) {
            return TOP3_VIEW_TYPE;
        }
        // For entities with a tnid, getNewsType decides: album, empty or news, and video each
        // return here. Any other group value falls through to the getType rules below.
        if (!TextUtils.isEmpty(tnId)) {
            String group = newsEntity.getNewsType();
            if (!TextUtils.isEmpty(group) && "album".equals(group)) {
                return LONG_MEDIA_ALBUM_TYPE;
            } else if (TextUtils.isEmpty(group) || "news".equals(group)) {
                // Worked example: 0 photos with type "card" gives ONLY_TEXT_TYPE_CARD, 0 photos of
                // any other type gives ONLY_TEXT_TYPE, 1 or 2 photos give ONE_PIC_TYPE_CARD, and 3
                // or more give THREE_PIC_TYPE_CARD.
                if (picLength <= 0) {
                    if (!TextUtils.isEmpty(newsType) && newsType.equals("card")) {
                        type = ONLY_TEXT_TYPE_CARD;
                    }
                } else if (picLength < 3) {
                    type = ONE_PIC_TYPE_CARD;
                } else {
                    type = THREE_PIC_TYPE_CARD;
                }
                return type;
            } else if (!TextUtils.isEmpty(group) && "video".equals(group)) {
                return VIDEO_TYPE_CARD;
            }
        }

        // Order matters: snippics, then feature or advert, then the video types, then max and
        // card_max, and photo count last. A type matched by an earlier rule never reaches a later
        // one.
        if (!TextUtils.isEmpty(newsType) && newsType.equals("snippics")) {
            return SNIP_PICS_TYPE;
        }
        if (!TextUtils.isEmpty(newsType) && (newsType.equals("feature") || newsType.equals("advert"))) {
            return FEATURE_TYPE;
        }

        if ((!TextUtils.isEmpty(newsType) && (newsType.equals("card_video") || newsType.equals("news_video")))) {
            return VIDEO_TYPE_CARD;
        }
        // max maps to the non-card ONE_BIG_PIC_TYPE. inflateView gives it the default text-card
        // layout and getItemView binds no picture for it.
        if (!TextUtils.isEmpty(newsType)) {
            if (newsType.equals("max")) {
            return ONE_BIG_PIC_TYPE;
        }
            if (newsType.equals("card_max")) {
            return ONE_BIG_PIC_TYPE_CARD;
        }}


        // Same photo-count rule as for tnid news: no photos is a text card only when the type is
        // "card", otherwise ONLY_TEXT_TYPE.
        if (picLength <= 0) {//если новость не имет фото массиа картинкок то
        if (!TextUtils.isEmpty(newsType) && newsType.equals("card")) {       //если тип новости равен card
            type = ONLY_TEXT_TYPE_CARD;   //возьмем ONLY_TEXT_TYPE_CARD
        }
        } else if (picLength < 3) { //если новость имет фото массиа картинкок то проверяем количество этих картинках
            type = ONE_PIC_TYPE_CARD;//  1 or 2
        } else {
            type = THREE_PIC_TYPE_CARD;//   3
        }
        return type;
    }

    /**
     * Handles the result of an article screen started by onItemClick with mClickPosition as the
     * request code. The emoji list arrives as a JSON array under the NewsEmoji simple class name
     * and replaces the emojis on the entity at that position.
     */
    public void onActivityResultHanleEmoji(int requestCode, int resultCode, Intent data) {
        if (requestCode == mClickPosition && resultCode == Activity.RESULT_OK && data != null) {
            String emojiJson = data.getStringExtra(NewsEmoji.class.getSimpleName());
            if (!TextUtils.isEmpty(emojiJson)) {
                List<NewsEmoji> emojiList = JSON.parseArray(emojiJson, NewsEmoji.class);
                // A null or empty list returns before the reset below, so mClickPosition keeps the
                // pending position.
                if (emojiList == null || emojiList.size() <= 0) {
                    return;
                }
                // mClickPosition is read as a list index here, so it must still point at an item
                // in the list.
                getItem(mClickPosition).setEmojis(emojiList);
                notifyDataSetChanged();
            }
            // Reset only after a matching result with data; results that do not match leave the
            // pending position in place.
            mClickPosition = -1;
        }
    }


    /**
     * All types share this base layout; the type-specific content comes from the ViewStub filled
     * in inflateView.
     */
    @Override
    public int getItemResource(int position) {
        return R.layout.item_news_base;
    }


    /**
     * Opens the screen that fits the row's view type, then marks the row as read. All navigation
     * runs inside one try block, so an error while building or starting an intent is printed, and
     * the read marking and base click handling below still run.
     */
    @Override
    protected void onItemClick(ViewGroup parent, View view, int position, long id) {
        NewsEntity entity = getItem(position);
        if (null == entity) {
            return;
        }
        int viewType = getItemViewType(position);
        // Banner rows handle taps on their own items through OnBannerViewClickListener. A tap on
        // the row itself does nothing, not even the read marking.
        if (viewType == BANNER_TYPE) {
            return;
        }

        try {
            switch (viewType) {
                // Snippet pictures: the first photo, or the head image when there are none,
                // decides the route. A GIF opens a detail screen (media detail for tnid entities,
                // the article otherwise), while a still image opens the pager with every photo
                // serialized as JSON, starting at index 0.
                case SNIP_PICS_TYPE: {
                    ArrayList<NewsPhoto> newsPhotos = new ArrayList<>();
                    if (entity.getPhoto_url() != null && entity.getPhoto_url().size() > 0) {
                        newsPhotos.addAll(entity.getPhoto_url());
                    }
                    List<NewsPhoto> newsPhotoList = entity.getPhoto_url();
                    NewsPhoto mNewsPhotoForJudge;
                    if (newsPhotoList != null && newsPhotoList.size() > 0) {
                        mNewsPhotoForJudge = newsPhotoList.get(0);
                    } else {
                        mNewsPhotoForJudge = new NewsPhoto();
                        mNewsPhotoForJudge.setSrc(entity.getHead_url());
                    }
                    if (ImageUrlUtil.isGif(mNewsPhotoForJudge)) {
                        if (!TextUtils.isEmpty(entity.getTnid())) {
                            Intent intent = new Intent(mContext, WeMediaDetailActivity.class);
                            intent.putExtra("weiBoId", entity.getTnid());
                            intent.putExtra("NewsListPosition", position);
                            intent.putExtra("fromHome", true);
                            intent.putExtra("fromRecommend", isRecommend);
                            mContext.startActivity(intent);
                            return;
                        } else {
                            // This article route uses startActivity rather than
                            // startActivityForResult, so no emoji result comes back for it
                            // although mClickPosition is set.
                            mClickPosition = position;
                            Intent intent = new Intent(mContext, BaseArticleContent.class);
                            intent.putExtra(BaseArticleContent.NID, entity.getNid());
                            if (isSaveStoriesPage) {
                                intent.putExtra("NewsListPosition", -1);
                            } else {
                                intent.putExtra("NewsListPosition", mClickPosition);
                            }
                            intent.putExtra("CacheNewsEntity", entity);
                            intent.putExtra("fromRecommend", isRecommend);
                            mContext.startActivity(intent);
                            // Each article open records a Home story_click event with the nid and
                            // an AppsFlyer click; the media-detail routes send neither.
                            new AppAnalytics.EventBuilder().setCategory("Home").setAction("story_click")
                                    .setName(entity.getNid()).build();
                            AppsFlyerEvent.trackClickNews(entity.getNid());
                        }
                    } else {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("imageEntity", entity);
                        intent.putExtra("imageIndex", 0);
                        String imageUrls = JSON.toJSONString(newsPhotos);
                        intent.putExtra("imageList", imageUrls);
                        mContext.startActivity(intent);
                    }
                }
                break;
                case LONG_MEDIA_ALBUM_TYPE: {
                    // The src and desc lists are built in step, so index i of each belongs to the
                    // same photo. Concatenating with "" turns a null src or desc into the text
                    // "null" rather than a null entry.
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    ArrayList<String> imageDescList = new ArrayList<>();
                    if (entity.getPhoto_url() != null) {
                        for (int j = 0; j < entity.getPhoto_url().size(); j++) {
                            imageUrlList.add("" + entity.getPhoto_url().get(j).getSrc());
                            imageDescList.add("" + entity.getPhoto_url().get(j).getDesc());
                        }
                    }
                    Intent intent = new Intent(getContext(), MultiPicDetailActivity.class);
                    intent.putExtra("weiBoId", entity.getTnid());
                    intent.putExtra("imagelist_url", imageUrlList);
                    intent.putExtra("imagedesc_list", imageDescList);
                    intent.putExtra("image_position", 0);
                    intent.putExtra("fromHome", true);
                    // Only the album intent carries FLAG_ACTIVITY_CLEAR_TOP.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("newsentitykey", entity);
                    mContext.startActivity(intent);
                }
                break;
                case SURVEY_TYPE:
                    // A survey without a jump URL opens nothing but is still marked read below.
                    if (!TextUtils.isEmpty(entity.getJumpUrl())) {
                        Intent intentWebView = new Intent(mContext, H5MainWebViewActivity.class);
                        intentWebView.putExtra(H5MainWebViewActivity.URL, entity.getJumpUrl());
                        intentWebView.putExtra(H5MainWebViewActivity.TITLE, entity.getJumpTitle());
                        mContext.startActivity(intentWebView);
                    }
                    break;
                default:
                    String nid = entity.getTnid();
                    String sourceType = entity.getSource_type();
                    // Entities with a tnid open the media detail screen unless source_type is "2".
                    // Those with "2" take the article route like any entity without a tnid.
                    if (!TextUtils.isEmpty(nid) && !"2".equals(sourceType)) {
                        Intent weMediaIntent = new Intent(mContext, WeMediaDetailActivity.class);
                        weMediaIntent.putExtra("weiBoId", entity.getTnid());
                        weMediaIntent.putExtra("weiBoEntity", "");
                        weMediaIntent.putExtra("NewsListPosition", position);
                        if (isSearchView) {
                            weMediaIntent.putExtra("fromHome", false);
                        } else {
                            weMediaIntent.putExtra("fromHome", true);
                        }
                        weMediaIntent.putExtra("NewsEntity", entity);
                        weMediaIntent.putExtra("CacheNewsEntity", entity);
                        weMediaIntent.putExtra("fromRecommend", isRecommend);
                        // The cast that follows needs mContext to be an Activity; if it is not,
                        // the ClassCastException is caught below after the screen has already
                        // started.
                        mContext.startActivity(weMediaIntent);
                        ((Activity) mContext).overridePendingTransition(R.anim.base_slide_right_in,
                                R.anim.base_slide_remain);
                    } else {
                        //新闻
                        if (!clickBloggerNews(position)) { //点击了BloggerNews, 将不启动新闻详情Activity
                            // The same position is sent as NewsListPosition, unless on the
                            // saved-stories page, and used as the request code that
                            // onActivityResultHanleEmoji later matches against mClickPosition.
                            mClickPosition = position;
                            Intent intent = new Intent(mContext, BaseArticleContent.class);
                            intent.putExtra(BaseArticleContent.NID, entity.getNid());
                            if (isSaveStoriesPage) {
                                intent.putExtra("NewsListPosition", -1);
                            } else {
                                intent.putExtra("NewsListPosition", mClickPosition);
                            }
                            intent.putExtra("CacheNewsEntity", entity);
                            intent.putExtra("fromRecommend", isRecommend);
                            if (isSearchView) {
                                intent.putExtra("fromHome", false);
                            } else {
                                intent.putExtra("fromHome", true);
                            }
                            ((Activity) mContext).startActivityForResult(intent, mClickPosition);
                            new AppAnalytics.EventBuilder().setCategory("Home").setAction("story_click").setName(entity.getNid()).build();
                            AppsFlyerEvent.trackClickNews(entity.getNid());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read marking. Feature rows grey their mixed title. VIDEO_TYPE_CARD and
        // LONG_MEDIA_VIDEO_TYPE rows are skipped. Every other type greys item_news_title when the
        // row has one and adds the nid to the read history.
        if (viewType != FEATURE_TYPE) {
            if (viewType != VIDEO_TYPE_CARD && viewType != LONG_MEDIA_VIDEO_TYPE) {
                TextView tv = view.findViewById(R.id.item_news_title);
                //用于修改未点击和点击时的颜色
                if (tv != null) {
                    //浏览以后字体颜色变化
                    tv.setTextColor(0xff999999);
                }
                NewsReadHistoryManager.addIntoHistory(entity.getNid());
            }
        } else {
            MixtureTextView mixtureTextView = view.findViewById(R.id.item_news_feature_title_mixture);
            //用于修改未点击和点击时的颜色
            mixtureTextView.setTextColor(0xff999999);
        }

        // Base click handling runs last, after navigation and read marking.
        super.onItemClick(parent, view, position, id);
    }


    /**
     * Binds one row in up to four passes keyed by the same view type: title, picture, source
     * footer, then ad slot. Banner rows return right after the title pass. A null entity returns
     * the recycled view unchanged, after inflateView has already filled the stub.
     */
    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Cleared on every bind; only the ONE_PIC, TOP3 and VIDEO title branches assign them
        // again.
        mLayoutBottomState = null;
        mLayoutState = null;
        inflateView(position, holder);
        NewsEntity entity = getItem(position);
        if (null == entity) {
            return convertView;
        }
        int type = getItemViewType(position);
        //设置标题
        switch (type) {
            case FEATURE_TYPE: {
                String title = entity.getTitle();
                String newsType = entity.getType();
                CustomTextView tagCtv = holder.getView(R.id.item_news_feature_tag_tv);
                // getItemViewType returns FEATURE_TYPE only for a non-empty type of feature or
                // advert, so newsType is one of those two here and never null.
                if (newsType.equals("feature")) {
                    tagCtv.setText(R.string.feature);
                } else if (newsType.equals("advert")) {
                    tagCtv.setText(R.string.ad);
                }
                if (!TextUtils.isEmpty(title)) {
                    final MixtureTextView itemNewsTitleMtv = holder.getView(R.id.item_news_feature_title_mixture);
                    itemNewsTitleMtv.setText(title);
                } else {
                    MixtureTextView itemNewsTitleMtv = holder.getView(R.id.item_news_feature_title_mixture);
                    itemNewsTitleMtv.setText("");
                }
                String content = entity.getContent();
                if (!TextUtils.isEmpty(content)) {
                    MixtureTextView contentMtv = holder.getView(R.id.item_news_content_mixture);
                    String nid = entity.getNid();
                    // Feature body text shows on the first bind of a nid not yet in the read
                    // history, and that bind adds the nid, so every later bind of the same story
                    // hides it. Advert bodies are always hidden.
                    if (!TextUtils.isEmpty(nid) && newsType.equals("feature")) {
                        if (!NewsReadHistoryManager.hasContainInHistory(nid)) {
                            NewsReadHistoryManager.addIntoHistory(nid);
                            contentMtv.setVisibility(View.VISIBLE);
                            contentMtv.setText(content);
                        } else {
                            contentMtv.setVisibility(View.GONE);
                        }
                    } else {
                        contentMtv.setVisibility(View.GONE);
                    }
                } else {
                    MixtureTextView contentMtv = holder.getView(R.id.item_news_content_mixture);
                    contentMtv.setVisibility(View.GONE);
                }
            }
            break;
            case BANNER_TYPE:
                BannerView bannerView = holder.getView(R.id.item_news_bannerview);
                ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
                // Banner height is half the screen width, e.g. 540 px on a 1080 px wide screen.
                layoutParams.height = (int) (0.5f * DisplayUtils.getScreenWidth(mContext));
                bannerView.setLayoutParams(layoutParams);
                bannerView.setEntityList(entity.getAdverts());
                bannerView
                        .setOnBannerViewClickListener((clickedBanner, index) -> {
                            if (mOnBannerViewClickListener != null) {
                                mOnBannerViewClickListener.onBannerClick(convertView, position, clickedBanner, index);
                            }
                        });
                // Banner rows skip the picture, source and ad passes.
                return convertView;

            case SNIP_PICS_TYPE:
            case ONLY_TEXT_TYPE_CARD:
            case LONG_MEDIA_VIDEO_TYPE:
            case NEWS_VIDEO:
            case LONG_MEDIA_ALBUM_TYPE:
            case LONG_MEDIA_NEWS_TYPE:
            case THREE_PIC_TYPE_CARD:
            case ONE_BIG_PIC_TYPE_CARD:
            case SURVEY_TYPE:
                // Shared title binding for the card types that store no state rows. A null or
                // empty title is written as an empty string so a recycled row does not keep an old
                // title.
                LineLimitTextView tvthree = holder.getView(R.id.item_news_title);
                tvthree.isLineLimit(mIsTextLimit);
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    tvthree.setText(entity.getTitle());
                } else {
                    tvthree.setText("");
                }
                if (type == ONE_PIC_TYPE_CARD) {
                    tvthree.setEllipsize(TextUtils.TruncateAt.END);
                }
                // Reads mLayoutState and mLayoutBottomState when the title reports its line state,
                // and acts only if both are set at that moment.
                tvthree.setOverLinesListener(new LineLimitTextView.OverLinesListener() {
                    @Override
                    public void overLines() {
                        if(mLayoutState != null && mLayoutBottomState != null){
                            mLayoutState.setVisibility(View.GONE);
                            mLayoutBottomState.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void unOverLines() {
                        if(mLayoutState != null && mLayoutBottomState != null){
                            mLayoutState.setVisibility(View.VISIBLE);
                            mLayoutBottomState.setVisibility(View.GONE);
                        }
                    }
                });
                break;

            case ONE_PIC_TYPE_CARD:
            case TOP3_VIEW_TYPE: {
                // The state views go into final locals for this row's own listener and into the
                // fields for the shared one.
                final RelativeLayout layoutBottomState = holder.getView(R.id.layout_bottom_state);
                final RelativeLayout layoutState = holder.getView(R.id.ll_state);
                mLayoutBottomState = layoutBottomState;
                mLayoutState = layoutState;
                LineLimitTextView tv = holder.getView(R.id.item_news_title);
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    tv.setText(entity.getTitle());
                } else {
                    tv.setText("");
                }
                // When the title needs more lines than allowed, the inline state row is hidden and
                // the bottom state row shown; otherwise the reverse.
                tv.setOverLinesListener(new LineLimitTextView.OverLinesListener() {
                    @Override
                    public void overLines() {
                        if(layoutState != null && layoutBottomState != null){
                            layoutState.setVisibility(View.GONE);
                            layoutBottomState.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void unOverLines() {
                        if(layoutState != null && layoutBottomState != null){
                            layoutState.setVisibility(View.VISIBLE);
                            layoutBottomState.setVisibility(View.GONE);
                        }
                    }
                });
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }
            break;
            case VIDEO_TYPE_CARD: {
                // Only the recommend layout has state rows. For the other layout both stay null
                // and the listener does nothing.
                final RelativeLayout layoutBottomState = isRecommend ? (RelativeLayout) holder.getView(R.id.layout_bottom_state) : null;
                final RelativeLayout layoutState = isRecommend ? (RelativeLayout) holder.getView(R.id.ll_state) : null;
                mLayoutBottomState = layoutBottomState;
                mLayoutState = layoutState;
                LineLimitTextView tv = holder.getView(R.id.item_news_title);
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    tv.setText(entity.getTitle());
                } else {
                    tv.setText("");
                }
                tv.setOverLinesListener(new LineLimitTextView.OverLinesListener() {
                    @Override
                    public void overLines() {
                        if(layoutState != null && layoutBottomState != null){
                            layoutState.setVisibility(View.GONE);
                            layoutBottomState.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void unOverLines() {
                        if(layoutState != null && layoutBottomState != null){
                            layoutState.setVisibility(View.VISIBLE);
                            layoutBottomState.setVisibility(View.GONE);
                        }
                    }
                });
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }
            break;
            default:
                break;
        }

        //设置图片
        final List<NewsPhoto> photo_url = entity.getPhoto_url();

        // The screen width in pixels feeds the size ratios below; density picks the title size for
        // one-picture and recommend video rows.
        int screenWidth = DisplayUtils.getScreenWidth(mContext);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        switch (type) {
            case FEATURE_TYPE:
                // Layout params are applied again unchanged. No load starts when the photo list is
                // null or empty.
                ImageView view = holder.getView(R.id.item_news_feature_pic);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                view.setLayoutParams(params);

                if (photo_url != null && photo_url.size() > 0) {
                    ImageLoader.getInstance().displayImage(getContext(),
                            ImageUrlUtil.formatThumbnailUrl(photo_url.get(0)), view,
                            R.drawable.default_img_rangle_icon);
                }
                break;
            case SNIP_PICS_TYPE: {
                NewsPhoto mNewsPhotoForJudge;
                int picCount;
                if (photo_url != null && photo_url.size() > 0) {
                    mNewsPhotoForJudge = photo_url.get(0);
                    picCount = photo_url.size();
                } else {
                    mNewsPhotoForJudge = new NewsPhoto();
                    mNewsPhotoForJudge.setSrc(entity.getHead_url());
                    picCount = 1;
                }
                final ImageView view1 = holder.getView(R.id.item_news_onebigpic);
                final RelativeLayout centerProgressRoot = holder.getView(R.id.centerProgressRoot);
                final ImageView gifBtn = holder.getView(R.id.item_news_gif_btn);
                final RelativeLayout frameLoading = holder.getView(R.id.frame_loading);
                TextView gifNumText = holder.getView(R.id.text_gif_num);
                // Every overlay is hidden first so a recycled holder starts from the same state
                // before the branches below.
                frameLoading.setVisibility(View.GONE);
                gifNumText.setVisibility(View.GONE);
                centerProgressRoot.setVisibility(View.GONE);
                gifBtn.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
                LinearLayout fullViewLayout = holder.getView(R.id.item_news_snippics_fullview);
                TextView fullViewText = holder.getView(R.id.text_full_view);
                fullViewLayout.setVisibility(View.GONE);
                fullViewText.setVisibility(View.GONE);
                ViewGroup.LayoutParams picParams = view1.getLayoutParams();
                ViewGroup.LayoutParams loadingParams = frameLoading.getLayoutParams();
                loadingParams.width = picParams.width;
                // Worked example on a 1080x2340 px screen where 30 dp is 90 px: maxWidth is 990
                // and maxHeight 1872. A 1000x2000 photo scales to 1980, is capped at 1872 and
                // shows the full-view hint; an 800x600 photo scales to 990*600/800 = 742.
                int maxWidth = (int) (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 30f));
                int maxHeight = (int) (DisplayUtils.getScreenHeight(mContext) * 0.8f);
                if (mNewsPhotoForJudge.getHeight() > 0 && mNewsPhotoForJudge.getWidth() > 0) {
                    // 按图片宽高比计算高度,超过屏幕高度的80%时截断并显示"全图"提示
                    int scaledHeight = maxWidth * mNewsPhotoForJudge.getHeight() / mNewsPhotoForJudge.getWidth();
                    if (scaledHeight >= maxHeight) {
                        picParams.height = maxHeight;
                        fullViewLayout.setVisibility(View.VISIBLE);
                        fullViewText.setVisibility(View.VISIBLE);
                    } else {
                        picParams.height = scaledHeight;
                        fullViewLayout.setVisibility(View.GONE);
                        fullViewText.setVisibility(View.GONE);
                    }
                } else {
                    // Without known dimensions the height falls back to 96/360 of the screen
                    // width, e.g. 1080*96/360 = 288 px.
                    picParams.height = screenWidth * 96 / 360;
                }
                // The loading frame takes the picture's final size so it covers the image exactly.
                loadingParams.height = picParams.height;
                loadingParams.width = picParams.width;
                frameLoading.setLayoutParams(loadingParams);
                view1.setLayoutParams(picParams);
                centerProgressRoot.setVisibility(View.GONE);
                // GIFs are loaded as animated drawables through Glide, center-cropped with 12 dp
                // corners and cached on disk. The full-view hint is dropped even if the height was
                // capped above.
                if (ImageUrlUtil.isGif(mNewsPhotoForJudge)) {
                    fullViewLayout.setVisibility(View.GONE);
                    fullViewText.setVisibility(View.GONE);
                    final GifDrawable[] gifDrawableAry = {null};
                    frameLoading.setVisibility(View.GONE);
                    gifNumText.setVisibility(View.VISIBLE);
                    gifNumText.setText("GIF");
                    centerProgressRoot.setVisibility(View.VISIBLE);
                    String imgUrl = AndTool.formatImagePath(ImageUrlUtil.formatOriginalUrl(mNewsPhotoForJudge));
                    GlideApp.with(mContext).asGif().load(AndTool.getGlideUrl(imgUrl))
                            .placeholder(R.drawable.default_img_rangle_icon)
                            .error(R.drawable.default_img_rangle_icon)
                            .fallback(R.drawable.default_img_rangle_icon)
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCornersTransformation(DisplayUtils.dip2px(12), 0, RoundedCornersTransformation.CornerType.ALL))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide show its error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (getSelectList().size() > position && getSelectList().get(position)) {
                                gifBtn.setVisibility(View.GONE);
                            }
                            centerProgressRoot.setVisibility(View.GONE);
                            gifDrawableAry[0] = resource;
                            frameLoading.setVisibility(View.GONE);
                            if (gifDrawableAry[0] != null) {
                                gifDrawableAry[0].start();
                            }
                            getSelectList().set(position, true);
                            return false;
                        }
                    }).into(view1);
                } else {
                    // Still images label the photo count only when there is more than one, e.g.
                    // "4pics"; a single photo gets no label.
                    if (picCount > 1) {
                        gifNumText.setVisibility(View.VISIBLE);
                        gifNumText.setText(picCount + "pics");
                    }
                    String imgUrl = AndTool.formatImagePath(ImageUrlUtil.formatBigUrl(mNewsPhotoForJudge));
                    frameLoading.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(mContext, imgUrl, view1, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL, R.drawable.default_img_rangle_icon);
                }
            }
            break;
            case ONLY_TEXT_TYPE_CARD:
                break;
            case ONE_PIC_TYPE_CARD:
            case TOP3_VIEW_TYPE: {
                // The picture comes from the first photo or head_url. The source avatar and text
                // are bound here and again by the footer pass below for the same types.
                NewsPhoto mNewsPhotoForJudge;
                if (photo_url != null && photo_url.size() > 0) {
                    mNewsPhotoForJudge = photo_url.get(0);
                } else {
                    mNewsPhotoForJudge = new NewsPhoto();
                    mNewsPhotoForJudge.setSrc(entity.getHead_url());
                }
                final ImageView view1 = holder.getView(R.id.item_news_onepic);
                final ImageView imgGifThumb = holder.getView(R.id.item_news_onepic_gif_thumb);
                RelativeLayout relativeOnepicview = holder.getView(R.id.relative_one_pic);
                LineLimitTextView tv = holder.getView(R.id.item_news_title);
                // Title size is 15 sp at density 1.5 or below and 18 sp above it, e.g. density 3
                // gives 18 sp.
                if (density <= 1.5) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                    TextView source_tv = holder.getView(R.id.text_author);
                    ImageView sourceIconImg = holder.getView(R.id.img_source_icon);
                    if (entity.getNewsUserInfo() != null) {
                        ImageLoader.getInstance().displayImage(mContext, entity.getNewsUserInfo().getAvatar(),
                                sourceIconImg, R.mipmap.icon_news_source_log);
                    } else {
                        ImageLoader.getInstance().displayImage(mContext, "",
                                sourceIconImg, R.mipmap.icon_news_source_log);
                    }
                    final ImageView imageDeleteLabel = holder.getView(R.id.image_delete_label);
                    if (!TextUtils.isEmpty(entity.getSource())) {
                        source_tv.setText(entity.getSource());
                    } else {
                        source_tv.setText("");
                    }
                    // TOP3 rows hide the delete icon and number themselves from the entity's
                    // index. Index 1 shows the section title and index 3 shows the bottom spacer.
                    if (type == TOP3_VIEW_TYPE) {
                        imageDeleteLabel.setVisibility(View.GONE);
                        View marginTop = holder.getView(R.id.top3MarginTop);
                        View marginBottom = holder.getView(R.id.top3MarginBottom);
                        TextView titleTv = holder.getView(R.id.titleTop3);
                        TextView indexTv = holder.getView(R.id.text_index);
                        marginBottom.setVisibility(View.GONE);
                        marginTop.setVisibility(View.GONE);
                        titleTv.setVisibility(View.GONE);
                        indexTv.setVisibility(View.VISIBLE);
                        indexTv.setText(entity.getIndex() + ".");
                        // For index 1 not at position 0 the top spacer shows, unless the first
                        // list item has a non-empty ads_type and type facebook, which hides it
                        // again. At position 0 the spacer always shows.
                        if (entity.getIndex() == 1) {
                            if (position != 0) {
                                NewsEntity topNewEntry = getItem(0);
                                String adType = topNewEntry.getAds_type();
                                marginTop.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(adType)) {
                                    if (topNewEntry.getAdView() != null) {
                                        marginTop.setVisibility(View.VISIBLE);
                                    }
                                    // equals is called on getType, so the first item needs a
                                    // non-null type whenever its ads_type is set.
                                    if (topNewEntry.getType().equals("facebook")) {
                                        marginTop.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                marginTop.setVisibility(View.VISIBLE);
                            }
                            titleTv.setVisibility(View.VISIBLE);
                        }
                        if (entity.getIndex() == 3) {
                            marginBottom.setVisibility(View.VISIBLE);
                        }

                    } else {
                        imageDeleteLabel.setVisibility(View.VISIBLE);
                    }
                    final View finalConvertView = convertView;
                    // Delete-icon taps pass the icon, the position and the row view to
                    // OnBottomRightClickListener; nothing happens while no listener is set.
                    imageDeleteLabel.setOnClickListener((v)->{

                            if (mOnBottomRightClickListener != null) {
                                mOnBottomRightClickListener.onBottomRightClickListener(imageDeleteLabel, position,
                                        finalConvertView);
                            }

                    });
                final ViewGroup.LayoutParams layoutParams = relativeOnepicview.getLayoutParams();
                // Square thumbnail at 80/375 of the screen width, e.g. 1080*80/375 = 230 px.
                layoutParams.height = layoutParams.width = screenWidth * 80 / 375;
                relativeOnepicview.setLayoutParams(layoutParams);

                // A still frame shows in imgGifThumb while the original GIF loads into view1. When
                // the GIF arrives it starts playing, the position is flagged in the selection list
                // and the still frame is hidden.
                if (ImageUrlUtil.isGif(mNewsPhotoForJudge)) {
                    view1.setVisibility(View.GONE);
                    imgGifThumb.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(getContext(),
                            ImageUrlUtil.formatBigUrl(mNewsPhotoForJudge),
                            imgGifThumb, R.drawable.default_img_rectangle);
                    final GifDrawable[] gifDrawableAry = {null};
                    ImageLoader
                            .getInstance()
                            .displayImage(getContext(),
                                    ImageUrlUtil.formatOriginalUrl(mNewsPhotoForJudge),
                                    view1, R.drawable.default_img_rectangle,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri,
                                                                      View view,
                                                                      GifDrawable loadedDrawable) {
                                            super.onLoadingComplete(imageUri, view, loadedDrawable);
                                            if (loadedDrawable != null) {
                                                gifDrawableAry[0] = loadedDrawable;
                                                gifDrawableAry[0].start();
                                                // The flag is written only when the selection list
                                                // already has an entry at this position.
                                                if(getSelectList() != null && !getSelectList().isEmpty() && getSelectList().size()>position){
                                                    getSelectList().set(position, true);
                                                }
                                                imgGifThumb.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                            );
                } else {
                    view1.setVisibility(View.VISIBLE);
                    imgGifThumb.setVisibility(View.GONE);
                    // Still images use the thumbnail URL with 12 dp rounded corners.
                    String imgUrl = AndTool.formatImagePath(ImageUrlUtil.formatThumbnailUrl(mNewsPhotoForJudge));
                    ImageLoader.getInstance().displayImage(mContext, imgUrl, view1, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL, R.drawable.default_img_rectangle);
                }
            }
            break;
            case THREE_PIC_TYPE_CARD: {
                // At most three photos are drawn, and the ImageViews are rebuilt on every bind
                // after removeAllViews, so a recycled row keeps no earlier tiles.
                if (photo_url.size() > 0) {
                    RelativeLayout relativeLayout = holder.getView(R.id.linerrecycle);
                    LinearLayout linearLayout = holder.getView(R.id.layout_images);
                    TextView text_pic_num = holder.getView(R.id.text_pic_num);
                    List<NewsPhoto> listURLS = new ArrayList<>(photo_url.size());
                    int itemCount = photo_url.size();
                    for (int i = 0; i < 3 && i < itemCount; i++) {
                        listURLS.add(photo_url.get(i));
                    }
                    // Each tile is a third of the width left after 38 dp, e.g. at density 3 on a
                    // 1080 px screen (1080 - 114) / 3 = 322 px. The row height takes the same
                    // value, and the cast needs linerrecycle's parent to be a LinearLayout.
                    int width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(38)) / 3;
                    ViewGroup.LayoutParams params1 = relativeLayout.getLayoutParams();
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params1;
                    linearLayoutParams.height = width;
                    linearLayout.removeAllViews();
                    int pos = -1;
                    for (NewsPhoto imgUrl : listURLS) {
                        pos++;
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params2.width = width;
                        params2.height = width;
                        // Only the second and third tiles get a 4 dp left gap.
                        if (pos >= 1) {
                            params2.leftMargin = DisplayUtils.dip2px(4);
                        } else {
                            params2.leftMargin = 0;
                        }
                        ImageView imageView = new ImageView(mContext);
                        imageView.setBackgroundColor(Color.WHITE);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        String imgUrl2 = AndTool.formatImagePath(ImageUrlUtil.formatBigUrl(imgUrl));
                        // Corners follow the tile's place: the first rounds its left side, the
                        // middle none, and the last its right side, each with a matching
                        // placeholder.
                        switch (pos) {
                            case 0:
                                ImageLoader.getInstance().displayImage(getContext(), imgUrl2, imageView, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.LEFT, R.drawable.default_img_left_roung_rectangle);
                                break;
                            case 1:
                                ImageLoader.getInstance().displayImage(getContext(), imgUrl2, imageView, R.drawable.default_img_no_rectangle);
                                break;
                            case 2:
                                ImageLoader.getInstance().displayImage(getContext(), imgUrl2, imageView, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.RIGHT, R.drawable.default_img_right_round_rectangle);
                                break;
                        }
                        linearLayout.addView(imageView, params2);
                    }
                    // The count label appears only above three photos, e.g. five photos read "5
                    // pics".
                    if (photo_url.size() > 3) {
                        text_pic_num.setVisibility(View.VISIBLE);
                        text_pic_num.setText(photo_url.size() + " pics");
                    } else {
                        text_pic_num.setText("");
                        text_pic_num.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case ONE_BIG_PIC_TYPE_CARD:
            case SURVEY_TYPE: {
                ImageView view1 = holder.getView(R.id.item_news_onebigpic);
                final TextView imgGifNum = holder.getView(R.id.text_gif_tag);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view1.getLayoutParams();
                // Height is 194/375 of the screen width, e.g. 1080*194/375 = 558 px after integer
                // division. The cast needs the picture's parent to be a LinearLayout.
                layoutParams.height = 194 * screenWidth / 375;
                view1.setLayoutParams(layoutParams);
                NewsPhoto mNewsPhotoForJudge;
                if (photo_url != null && photo_url.size() > 0) {
                    mNewsPhotoForJudge = photo_url.get(0);
                } else {
                    mNewsPhotoForJudge = new NewsPhoto();
                    mNewsPhotoForJudge.setSrc(entity.getHead_url());
                }
                // GIFs show the tag and play through Glide as snippet pictures do; still images
                // load the big URL with rounded corners.
                if (ImageUrlUtil.isGif(mNewsPhotoForJudge)) {
                    imgGifNum.setVisibility(View.VISIBLE);
                    final GifDrawable[] gifDrawableAry = {null};
                    String imgUrl = AndTool.formatImagePath(ImageUrlUtil.formatOriginalUrl(mNewsPhotoForJudge));
                    GlideApp.with(mContext).asGif().load(AndTool.getGlideUrl(imgUrl))
                            .placeholder(R.drawable.default_img_rangle_icon)
                            .error(R.drawable.default_img_rangle_icon)
                            .fallback(R.drawable.default_img_rangle_icon)
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCornersTransformation(DisplayUtils.dip2px(12), 0, RoundedCornersTransformation.CornerType.ALL))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            gifDrawableAry[0] = resource;
                            if (gifDrawableAry[0] != null) {
                                gifDrawableAry[0].start();
                            }
                            getSelectList().set(position, true);
                            return false;
                        }
                    }).into(view1);

                } else {
                    imgGifNum.setVisibility(View.GONE);
                    String imgUrl = ImageUrlUtil.formatBigUrl(mNewsPhotoForJudge);
                    ImageLoader.getInstance().displayImage(mContext, imgUrl, view1, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL, R.drawable.default_img_rangle_icon);
                }
            }
            break;
            // The empty NEWS_VIDEO block has no break, so it runs the video cases below.
            case NEWS_VIDEO: {
            }
            case LONG_MEDIA_VIDEO_TYPE:
            case VIDEO_TYPE_CARD: {
                // Must follow the same isRecommend value that inflateView used for this holder,
                // since the two branches look up different view ids.
                if (isRecommend) {
                    NewsPhoto mNewsPhotoForJudge;
                    if (photo_url != null && photo_url.size() > 0) {
                        mNewsPhotoForJudge = photo_url.get(0);
                    } else {
                        mNewsPhotoForJudge = new NewsPhoto();
                        mNewsPhotoForJudge.setSrc(entity.getHead_url());
                    }
                    final ImageView view1 = holder.getView(R.id.item_news_onepic);
                    TextView videoTimeText = holder.getView(R.id.video_time);
                    RelativeLayout relativeOnepicview = holder.getView(R.id.relative_one_pic);
                    LineLimitTextView tv = holder.getView(R.id.item_news_title);
                    if (density <= 1.5) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    } else {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    }
                    final ImageView imageDeleteLabel = holder.getView(R.id.image_delete_label);
                    final ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
                    // Square cover at 80/375 of the screen width. When present, the wrapper takes
                    // the same size so the duration label sits on the cover.
                    layoutParams.height = layoutParams.width = screenWidth * 80 / 375;

                    if (relativeOnepicview != null) {
                        ViewGroup.LayoutParams layoutParamsTime = relativeOnepicview.getLayoutParams();
                        layoutParamsTime.height = layoutParams.height;
                        layoutParamsTime.width = layoutParams.width;
                    }
                    videoTimeText.setVisibility(View.GONE);
                    view1.setLayoutParams(layoutParams);
                    // The duration label comes from the first video source and stays hidden when
                    // that is missing or empty.
                    if(entity.getVideo_src() != null && entity.getVideo_src().size() > 0){
                        String timeString = entity.getVideo_src().get(0).getDuration_str();
                        if(!TextUtils.isEmpty(timeString)){
                            videoTimeText.setVisibility(View.VISIBLE);
                            videoTimeText.setText(timeString);
                        }
                    }
                    final View finalConvertView = convertView;
                    imageDeleteLabel.setOnClickListener((v)->{
                        if (mOnBottomRightClickListener != null) {
                            mOnBottomRightClickListener.onBottomRightClickListener(imageDeleteLabel, position, finalConvertView);
                        }
                    });
                    ImageLoader.getInstance().displayImage(getContext(),
                            ImageUrlUtil.formatBigUrl(mNewsPhotoForJudge),
                            view1, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL,R.drawable.default_img_rectangle);
                } else {
                    ImageView view1 = holder.getView(R.id.item_news_onebigpic);
                    NewsPhoto mNewsPhotoForJudge;
                    if (photo_url != null && photo_url.size() > 0) {
                        mNewsPhotoForJudge = photo_url.get(0);
                    } else {
                        mNewsPhotoForJudge = new NewsPhoto();
                        mNewsPhotoForJudge.setSrc(entity.getHead_url());
                    }
                    ViewGroup.LayoutParams params1 = view1.getLayoutParams();
                    // The cover height is 211/375 of the screen width, e.g. 1080*211/375 = 607 px.
                    params1.height = 211 * screenWidth / 375;

                    ImageLoader.getInstance().displayImage(mContext, ImageUrlUtil.formatBigUrl(mNewsPhotoForJudge),
                            view1, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL, R.drawable.default_img_rangle_icon);
                }
            }
            break;
            case LONG_MEDIA_ALBUM_TYPE: {
                ImageView view1 = holder.getView(R.id.item_news_onebigpic);
                ImageView imgGifThumb = holder.getView(R.id.item_news_onebigpic_gif_thumb);
                RelativeLayout mImgScreenLoader = holder.getView(R.id.centerProgressRoot);
                TextView picNumText = holder.getView(R.id.text_pic_num);
                RelativeLayout mFrameLoading = holder.getView(R.id.frame_loading);
                mFrameLoading.setVisibility(View.GONE);
                imgGifThumb.setVisibility(View.GONE);
                picNumText.setVisibility(View.GONE);

                final ViewGroup.LayoutParams params1 = view1.getLayoutParams();
                final ViewGroup.LayoutParams thumParams = imgGifThumb.getLayoutParams();
                final ViewGroup.LayoutParams loaderParams = mFrameLoading.getLayoutParams();

                // The loading frame and the GIF still frame take the picture's current height so
                // the overlays line up with it.
                loaderParams.height = params1.height;
                view1.setLayoutParams(params1);
                mFrameLoading.setLayoutParams(loaderParams);
                thumParams.height = params1.height;
                imgGifThumb.setLayoutParams(thumParams);

                NewsPhoto mNewsPhotoForJudge;
                if (photo_url != null && photo_url.size() > 0) {
                    mNewsPhotoForJudge = photo_url.get(0);
                    // Label rules: several photos give "NGIFs" or "Npics" by the first photo's
                    // kind, e.g. "3pics"; a single GIF gives "GIF"; a single still or no photos
                    // leave the label invisible but still taking its space.
                    if (photo_url.size() > 1) {
                        picNumText.setVisibility(View.VISIBLE);
                        if (ImageUrlUtil.isGif(mNewsPhotoForJudge)) {
                            picNumText.setText(photo_url.size() + "GIFs");
                        } else {
                            picNumText.setText(photo_url.size() + "pics");
                        }
                    } else {
                        if (ImageUrlUtil.isGif(mNewsPhotoForJudge)) {
                            picNumText.setVisibility(View.VISIBLE);
                            picNumText.setText("GIF");
                        } else {
                            picNumText.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    picNumText.setVisibility(View.INVISIBLE);
                    mNewsPhotoForJudge = new NewsPhoto();
                    mNewsPhotoForJudge.setSrc(entity.getHead_url());
                }
                // GIF albums show a still frame and a centre loader until the animated original is
                // ready, then hide both and flag the position in the selection list.
                if (ImageUrlUtil.isGif(mNewsPhotoForJudge)) {
                    mFrameLoading.setVisibility(View.GONE);
                    imgGifThumb.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(getContext(),
                            ImageUrlUtil.formatBigUrl(mNewsPhotoForJudge),
                            imgGifThumb, R.drawable.default_img_rangle_icon);
                    mImgScreenLoader.setVisibility(View.VISIBLE);
                    final GifDrawable[] gifDrawableAry = {null};
                    ImageLoader
                            .getInstance()
                            .displayImage(getContext(),
                                    ImageUrlUtil.formatOriginalUrl(mNewsPhotoForJudge),
                                    view1, R.drawable.default_img_rangle_icon,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri,
                                                                      View view,
                                                                      GifDrawable loadedDrawable) {
                                            super.onLoadingComplete(imageUri, view, loadedDrawable);
                                            if (loadedDrawable != null) {
                                                gifDrawableAry[0] = loadedDrawable;
                                                gifDrawableAry[0].start();
                                                getSelectList().set(position, true);
                                                mFrameLoading.setVisibility(View.GONE);
                                                imgGifThumb.setVisibility(View.GONE);
                                                mImgScreenLoader.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                            );
                } else {
                    ImageLoader.getInstance().displayImage(mContext, ImageUrlUtil.formatBigUrl
                            (mNewsPhotoForJudge), view1, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL,
                            R.drawable.default_img_rangle_icon);
                }
            }
            break;
            default:
                break;
        }
        // Footer pass for the types that carry a source row: avatar, source name, author tap and
        // pin label.
        switch (type) {
            case THREE_PIC_TYPE:
            case SNIP_PICS_TYPE:
            case ONLY_TEXT_TYPE_CARD:
            case ONE_PIC_TYPE_CARD:
            case THREE_PIC_TYPE_CARD:
            case ONE_BIG_PIC_TYPE_CARD:
            case VIDEO_TYPE_CARD:
            case FEATURE_TYPE:
            case NEWS_VIDEO:
            case TOP3_VIEW_TYPE: {
                ImageView sourceImageview = holder.getView(R.id.img_source_icon);
                TextView sourceTextview = holder.getView(R.id.text_author);
                if (entity.getNewsUserInfo() != null) {
                    ImageLoader.getInstance().displayImage(mContext, entity.getNewsUserInfo().getAvatar(),
                            sourceImageview, R.mipmap.icon_news_source_log);
                } else {
                    ImageLoader.getInstance().displayImage(mContext, "",
                            sourceImageview, R.mipmap.icon_news_source_log);
                }

                // A user avatar, when present, is loaded into the same view after the NewsUserInfo
                // one, so it is the last one requested.
                if(entity.getUser() != null){
                    ImageLoader.getInstance().displayImage(mContext, entity.getUser().getAvatar(),
                            sourceImageview, R.mipmap.icon_news_source_log);
                }

                LinearLayout linerUser = holder.getView(R.id.linerUser);
                if (linerUser != null) {
                    // Author taps open the person centre only when NewsUserInfo has a non-empty
                    // user id; otherwise the tap does nothing.
                    linerUser.setOnClickListener((v)->{
                        if (entity.getNewsUserInfo() != null && !TextUtils.isEmpty(entity.getNewsUserInfo().getUserId())) {
                            Intent intentPerson = new Intent(mContext, WeMediaPersonCenterActivity.class);
                            intentPerson.putExtra("uName", entity.getNewsUserInfo().getUserName());
                            intentPerson.putExtra("uId", entity.getNewsUserInfo().getUserId());
                            mContext.startActivity(intentPerson);
                        }
                    });
                }
                // With source logos on, the NewsSourceModel photo and source_id take priority.
                // When one is missing, the icon is hidden and the entity's source string is used,
                // and the text row hides when nothing is left to show.
                if (mHaveSourceLogo) {
                    NewsSourceModel sourceModel = entity.getSourceModel();
                    if (sourceModel == null) {
                        if(sourceImageview != null){
                            sourceImageview.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(entity.getSource())) {
                            sourceTextview.setText(entity.getSource());
                            sourceTextview.setVisibility(View.VISIBLE);
                        }else {
                            sourceTextview.setVisibility(View.GONE);
                        }
                    } else {
                        if (TextUtils.isEmpty(sourceModel.getPhoto())) {
                            if(sourceImageview != null){
                                sourceImageview.setVisibility(View.GONE);
                            }
                        } else {
                            if(sourceImageview != null){
                                sourceImageview.setVisibility(View.VISIBLE);
                            }
                            NewsPhoto photo = new NewsPhoto();
                            photo.setSrc(sourceModel.getPhoto());
                            ImageLoader.getInstance().displayImage(getContext(), ImageUrlUtil.formatLogoUrl(photo), sourceImageview);
                        }
                        if (!TextUtils.isEmpty(sourceModel.getSource_id())) {
                            sourceTextview.setVisibility(View.VISIBLE);
                            sourceTextview.setText(sourceModel.getSource_id());
                        } else {
                            if (!TextUtils.isEmpty(entity.getSource())) {
                                sourceTextview.setText(entity.getSource());
                                sourceTextview.setVisibility(View.VISIBLE);
                            }else {
                                sourceTextview.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(entity.getSource())) {
                        sourceTextview.setText(entity.getSource());
                        sourceTextview.setVisibility(View.VISIBLE);
                    }else {
                        sourceTextview.setVisibility(View.GONE);
                    }
                }
                // The pin label is reset to hidden on each bind and shown only for the label
                // "top".
                TextView textPin = holder.getView(R.id.textPin);
                if (textPin != null) {
                    textPin.setVisibility(View.GONE);
                    String label = entity.getLabel();
                    if ("top".equals(label)) {
                        textPin.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
            default:
                break;
        }
        // Ad rows host a view kept in the entity's ad map under its nid. All seven containers are
        // cleared first so a recycled row keeps no other row's ad.
        if (type == AD_VIEW_TYPE) {

            LinearLayout adView = (LinearLayout) holder.getView(R.id.adview);
            ViewGroup containerLayout = adView.findViewById(R.id.container);
            ViewGroup container1Layout = adView.findViewById(R.id.containerMinte);
            ViewGroup containerDapLayout = adView.findViewById(R.id.containerDap);
            ViewGroup containerMobiLayout = adView.findViewById(R.id.containerMobi);
            LinearLayout fbAdoviewLayout = adView.findViewById(R.id.fbAdview);
            LinearLayout djtAdviewLayout = adView.findViewById(R.id.djtAdview);
            LinearLayout googleAdviewLayout = adView.findViewById(R.id.googleAdview);
            containerLayout.removeAllViews();
            container1Layout.removeAllViews();
            containerDapLayout.removeAllViews();
            containerMobiLayout.removeAllViews();
            djtAdviewLayout.removeAllViews();
            fbAdoviewLayout.removeAllViews();
            googleAdviewLayout.removeAllViews();
            View adoviewChild = null;
            String adType = entity.getType();
            int intType = -1;
            // The ad type string picks the container: snippetmedia goes to containerDap, facebook
            // to fbAdview, google and mediation to googleAdview, self to djtAdview. Any other
            // value binds nothing.
            switch (adType) {
                case "snippetmedia":
                    intType = 0;
                    break;
                case "facebook":
                    intType = 1;
                    break;
                case "google":
                    intType = 2;
                    break;
                case "self":
                    intType = 3;
                    break;
                case "mediation":
                    intType = 4;
                    break;
                default:
                    break;
            }
            switch (intType) {
                case 0:
                    try {
                        if (entity.getAdView() != null) {
                            adoviewChild = entity.getAdView().get(entity.getNid());
                            if (adoviewChild != null) {
                                // A View can have only one parent, so the ad view is detached from
                                // the row that showed it last before it is added here.
                                if (adoviewChild.getParent() != null) {
                                    ((ViewGroup) adoviewChild.getParent()).removeView(adoviewChild);
                                }
                                containerDapLayout.removeAllViews();
                                containerDapLayout.addView(adoviewChild);
                                // In the recommend feed the entity's background colour string is
                                // parsed; an unparsable value is printed and the background stays
                                // as it was.
                                if (isRecommend && !TextUtils.isEmpty(entity.getBackground_color())) {
                                    try {container1Layout.setBackgroundColor(Color.parseColor(entity.getBackground_color()));}catch (Exception e){e.printStackTrace();}
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        if (entity.getAdView() != null) {
                            adoviewChild = entity.getAdView().get(entity.getNid());
                            if (adoviewChild != null) {
                                if (adoviewChild.getParent() != null) {
                                    ((ViewGroup) adoviewChild.getParent()).removeView(adoviewChild);
                                }
                                fbAdoviewLayout.removeAllViews();
                                fbAdoviewLayout.addView(adoviewChild);
                                if (isRecommend && !TextUtils.isEmpty(entity.getBackground_color())) {
                                    try {fbAdoviewLayout.setBackgroundColor(Color.parseColor(entity.getBackground_color()));}catch (Exception e){e.printStackTrace();}
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (entity.getAdView() != null) {
                            adoviewChild = entity.getAdView().get(entity.getNid());
                            if (adoviewChild != null) {
                                if (adoviewChild.getParent() != null) {
                                    ((ViewGroup) adoviewChild.getParent()).removeView(adoviewChild);
                                }
                                googleAdviewLayout.removeAllViews();
                                googleAdviewLayout.addView(adoviewChild);
                                if (isRecommend && !TextUtils.isEmpty(entity.getBackground_color())) {
                                    try {googleAdviewLayout.setBackgroundColor(Color.parseColor(entity.getBackground_color()));}catch (Exception e){e.printStackTrace();}
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        if (entity.getAdView() != null) {
                            adoviewChild = entity.getAdView().get(entity.getNid());
                            if (adoviewChild != null) {
                                if (adoviewChild.getParent() != null) {
                                    ((ViewGroup) adoviewChild.getParent()).removeView(adoviewChild);
                                }
                                djtAdviewLayout.removeAllViews();
                                djtAdviewLayout.addView(adoviewChild);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        if (entity.getAdView() != null) {
                            adoviewChild = entity.getAdView().get(entity.getNid());
                            if (adoviewChild != null) {
                                if (adoviewChild.getParent() != null) {
                                    ((ViewGroup) adoviewChild.getParent()).removeView(adoviewChild);
                                }
                                googleAdviewLayout.removeAllViews();
                                googleAdviewLayout.addView(adoviewChild);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }

        return convertView;
    }

    public void showEmoji(ViewHolder holder, List<NewsEmoji> newsEmojiList) {

    }


    /**
     * Asked before an article opens in onItemClick. Returning true stops the article screen, the
     * emoji request and the click analytics for that tap, while the read marking still happens.
     */
    protected boolean clickBloggerNews(int position) {
        return false;
    }

    /**
     * While null, taps on items inside a banner row are ignored.
     */
    private OnBannerViewClickListener mOnBannerViewClickListener = null;

    public void setOnBannerViewClickListener(OnBannerViewClickListener onBannerViewClickListener) {
        mOnBannerViewClickListener = onBannerViewClickListener;
    }

    public void removeOnBannerViewClickListener() {
        mOnBannerViewClickListener = null;
    }

    public interface OnBannerViewClickListener {
        void onBannerClick(View convertView, int position, BannerView bannerView, int viewPosition);
    }

    /**
     * Receives delete-icon taps from one-picture, top3 and recommend video rows; protected so
     * subclasses can call it.
     */
    protected OnBottomRightClickListener mOnBottomRightClickListener = null;

    public void setOnBottomRightClickListener(OnBottomRightClickListener onBottomRightClickListener) {
        mOnBottomRightClickListener = onBottomRightClickListener;
    }

    public void removeOnBottomRightClickListener() {
        mOnBottomRightClickListener = null;
    }


    public void setOnSnippicListener(OnSnippicsListener listener) {
        mOnSnipListener = listener;
    }

    /**
     * itemView的右下角小图标的点击事件
     */
    public interface OnBottomRightClickListener {
        void onBottomRightClickListener(View v, int position, View convertView);
    }

    /**
     * itemView中按钮点击监听
     */
    public interface OnSnippicsListener {
        /**
         * 点击itemView中得Like按钮
         *
         * @param itemView
         * @param position
         */
        void onLikeClick(View itemView, int position);

        /**
         * 点击itemView中得保存~按钮
         *
         * @param itemView
         * @param position
         */
        void onSaveClick(View itemView, int position);

        /**
         * 点击itemView中的分享按钮
         *
         * @param itemView
         * @param position
         */
        void onShareClick(View itemView, int position);
    }

    /**
     * 点赞 或 取消点赞 操作
     *
     * @param position
     */
    private void onSnippicsClickLike(int position) {
        NewsEntity entity = getItem(position);
        // Local like state is flipped first, then sent to the server. On the saved-stories page an
        // EVENT_NEWS_LIKE_STATE_NID event is also posted with the new state, and the DB row is
        // updated last with the flipped value.
        if (entity.isLike()) {
            //取消喜欢
            entity.setLike(false);
            // LikeNewsTask gets 0 to unlike and 1 to like, matching the new local state.
            int like = 0;
            new LikeNewsTask(getContext(), entity, like).execute();
            if (isSaveStoriesPage) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, entity.getNid(), false));
            }
        } else {
            entity.setLike(true);
            int like = 1;
            new LikeNewsTask(getContext(), entity, like).execute();
            if (isSaveStoriesPage) {
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, entity.getNid(), true));
            }
        }
        NewsDBManager.get().updateNewsEntityLike(entity, entity.isLike());
        notifyDataSetChanged();
    }

    /**
     * 收藏 和 取消收藏操作
     *
     * @param position
     */
    private void onSnippicsClickSave(int position) {
        NewsEntity entity = getItem(position);
        // The favourites table decides the toggle, not a flag on the entity: an existing favourite
        // is deleted, otherwise the entity is saved.
        if (NewsDBManager.get().isFavouriteInDB(entity)) {
            NewsDBManager.get().deleteFavourite(entity);
        } else {
            NewsDBManager.get().saveFavourite(entity);
        }
        // The entity's save flag is then written to the cached news row and the list is redrawn.
        NewsDBManager.get().updateNewsEntitySave(entity, entity.isSave());
        notifyDataSetChanged();
    }


    /**
     * The LOGIN_FROM extra tells onActivityResultHandleLogin which action sent the user to log in:
     * LIKE_FOR_LOGIN (1) repeats the like toggle and SAVE_FOR_LOGIN (2) the save toggle; any other
     * value does nothing.
     */
    private static final String LOGIN_FROM = "LoginFrom"; //标记点赞是从哪进入登陆页面
    private static final int LIKE_FOR_LOGIN = 0X00000001; //标记为点赞进入登陆页面
    private static final int SAVE_FOR_LOGIN = 0X00000002; //标记点赞为收藏进入登陆页面

    private int requestCodeForLogin = -1;    //标记的是初始值为-1,判定条件 resultCode 大于 100


    /**
     * 处理从登陆页面返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResultHandleLogin(int requestCode, int resultCode, Intent data) {
        // Acts only when the request code equals requestCodeForLogin and the result code is above
        // 100. The request code is then passed on as the list position.
        if (requestCode == requestCodeForLogin && resultCode > 100) {
            if (data != null) {
                int from = data.getIntExtra(LOGIN_FROM, 0);
                switch (from) {
                    case LIKE_FOR_LOGIN:
                        //处理从登陆页面返回后的喜欢操作
                        onSnippicsClickLike(requestCode);
                        break;
                    case SAVE_FOR_LOGIN:
                        //处理从登陆页面返回后的收藏操作
                        onSnippicsClickSave(requestCode);
                        break;
                }
            }
        }
        // Cleared after every call, matched or not, so a login result is handled at most once.
        requestCodeForLogin = -1;
    }

    /**
     * Callbacks for user, share and comment actions on the video tab; held in the public
     * videoTabListener field.
     */
    public interface VideoTabListener {
        void clickUser(String uId);
        void clickShare(NewsEntity entity);
        void clickComment(NewsEntity entity);
    }


    /**
     * Bottom sheet with three choices: fewer stories like this, hide this source, or go to the
     * report sheet. Each choice dismisses the sheet first, and a tap on the outer layout only
     * dismisses it.
     */
    void showSheetDialog(NewsEntity entity, View convertView, int position) {
        final CustomDialog sheetLikeDialog = new CustomDialog(
                mContext, R.layout.dialog_bottom_sheet,
                R.style.myDialogBottomSheetTheme);
        TextView textLike = sheetLikeDialog.findViewById(R.id.text_sheet_like);
        TextView textHide = sheetLikeDialog.findViewById(R.id.text_sheet_hide);
        TextView textReport = sheetLikeDialog.findViewById(R.id.text_sheet_report);
        RelativeLayout layoutItem = sheetLikeDialog.findViewById(R.id.layout_item);
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.bottom_sheet_show_story));
        AbsoluteSizeSpan titleSizeSpan = new AbsoluteSizeSpan(16, true);
        // The 16 dip size and the dark grey colour span characters 0 to 27, so
        // bottom_sheet_show_story must be at least 27 characters long or setSpan throws.
        spannableString.setSpan(titleSizeSpan, 0, 27, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(0xFF333333);
        spannableString.setSpan(titleColorSpan, 0, 27, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textLike.setText(spannableString);
        layoutItem.setOnClickListener((v)->{
                    sheetLikeDialog.dismiss();
        });
        textHide.setOnClickListener((v)-> {
                    sheetLikeDialog.dismiss();
            // Hiding by "source" reduces stories from this source, while textLike sends
            // "story".
            disLikeNewsCategoryOrType(entity, "source", convertView, position);
        });
        textLike.setOnClickListener((v)-> {
                    sheetLikeDialog.dismiss();
            disLikeNewsCategoryOrType(entity, "story", convertView, position);

        });
        textReport.setOnClickListener((v)-> {
                    sheetLikeDialog.dismiss();
            showSheetReportDialog(entity, convertView, position);

        });

                sheetLikeDialog.show();
    }

    /**
     * 不喜欢来源或该类故事的操作
     * @param entity
     * @param likeType
     */
    private void disLikeNewsCategoryOrType(NewsEntity entity, String likeType, View convertView, int position) {
        // The toast and the row collapse are posted to the UI handler, while ReduceNewsTask, the
        // analytics event, the AppsFlyer dislike event and removal from the news cache start right
        // away on the calling thread.
        HandlerUtil.sUiHandler.post(() -> {
            ToastUtil.showShort("you will see fewer articles like this");
            deleteCell(convertView, position);
        });
        new ReduceNewsTask(mContext, entity.getNid(),
                likeType).execute();
        // An analytics error is printed and ignored so the removal still completes.
        try {
            ShenCePointUtils.sendShenCePointContent_Page_interaction(ShenCePointUtils.bulidShenCePointContentPageUseProJson(entity,
                    "app", "0", false), "avoid", null, KmApplication.currentTopTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsFlyerEvent.trackHomeStoryDisLike(entity.getNid());
        NewsDBManager.get().deleteNewsCache(entity);
    }

    /**
     * 举报type 类型
     * @param entity
     * @param reportText
     */
    private void disLikeNews(NewsEntity entity, String reportText, View convertView, int position) {
        // Reports go out through DisLikeTask with the reason text. The four fixed reasons get the
        // fewer-articles toast, and any other text, such as a free-form report, gets the thank-you
        // toast.
        HandlerUtil.sUiHandler.post(() -> {
            if (TextUtils.equals(reportText, "Vulgar")
                    || TextUtils.equals(reportText, "Fake news")
                    || TextUtils.equals(reportText, "Clickbait")
                    || TextUtils.equals(reportText, "Old or repetitive news")) {
                ToastUtil.showShort("you will see fewer articles like this");
            } else {
                ToastUtil.showShort("Thank you for reporting this");
            }
            deleteCell(convertView, position);
        });
        new DisLikeTask(getContext(), entity.getNid(), reportText).execute();
        try {
            ShenCePointUtils.sendShenCePointContent_Page_interaction(ShenCePointUtils.bulidShenCePointContentPageUseProJson(entity,
                    "app", "0", false), "avoid", null, KmApplication.currentTopTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsFlyerEvent.trackHomeStoryDisLike(entity.getNid());
        NewsDBManager.get().deleteNewsCache(entity);
    }

    /**
     * Each fixed reason sends its label's displayed text as the report reason, so that text must
     * equal one of the strings disLikeNews compares, or the thank-you toast shows instead. Back
     * reopens the first sheet, and Other opens the free-text sheet.
     */
    private void showSheetReportDialog(NewsEntity entity, View convertView, int position) {
        final CustomDialog sheetReportDialog = new CustomDialog(
                mContext, R.layout.dialog_sheet_report,
                R.style.myDialogBottomSheetTheme);
        TextView backTv = sheetReportDialog.findViewById(R.id.text_back);
        TextView vulgarTv = sheetReportDialog.findViewById(R.id.text_vulgar);
        TextView fakeTv = sheetReportDialog.findViewById(R.id.text_fake);
        TextView clickTv = sheetReportDialog.findViewById(R.id.text_click);
        TextView oldTv = sheetReportDialog.findViewById(R.id.text_old);
        TextView otherTv = sheetReportDialog.findViewById(R.id.text_other);
        RelativeLayout layoutItem = sheetReportDialog.findViewById(R.id.layout_item);
        layoutItem.setOnClickListener((v)->{
            sheetReportDialog.dismiss();
        });
        backTv.setOnClickListener((v)-> {
            sheetReportDialog.dismiss();
            showSheetDialog(entity, convertView, position);
        });
        vulgarTv.setOnClickListener((v)-> {
            sheetReportDialog.dismiss();
            disLikeNews(entity, vulgarTv.getText().toString(), convertView, position);
        });
        clickTv.setOnClickListener((v)-> {
            sheetReportDialog.dismiss();
            disLikeNews(entity, clickTv.getText().toString(), convertView, position);

        });
        fakeTv.setOnClickListener((v)-> {
            sheetReportDialog.dismiss();
            disLikeNews(entity, fakeTv.getText().toString(), convertView, position);

        });
        oldTv.setOnClickListener((v)-> {
            sheetReportDialog.dismiss();
            disLikeNews(entity, oldTv.getText().toString(), convertView, position);

        });
        otherTv.setOnClickListener((v)-> {
            sheetReportDialog.dismiss();
            showSheetReportSendDialog(entity, convertView, position);
        });
        sheetReportDialog.show();
    }

    private void showSheetReportSendDialog(NewsEntity entity, View convertView, int position) {
        // Free-text report sheet. Send is enabled only while the box holds at least one character,
        // and the text is sent as the reason exactly as typed.
        final CustomDialog sheetReportSendDialog = new CustomDialog(
                mContext, R.layout.dialog_sheet_report_send,
                R.style.myDialogBottomSheetTheme);
        RelativeLayout layoutItem = sheetReportSendDialog.findViewById(R.id.layout_item);
        TextView backTv = sheetReportSendDialog.findViewById(R.id.text_back);
        EditText editText = sheetReportSendDialog.findViewById(R.id.edit_content);
        TextView mTextSend = sheetReportSendDialog.findViewById(R.id.text_send);
        layoutItem.setOnClickListener((v)-> {
            sheetReportSendDialog.dismiss();
        });
        editText.addTextChangedListener(new TextWatcher() {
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
        backTv.setOnClickListener((v)-> {
            QMUIKeyboardHelper.hideKeyboard(editText);
            sheetReportSendDialog.dismiss();
            showSheetReportDialog(entity, convertView, position);
        });
        mTextSend.setOnClickListener((v)-> {
            sheetReportSendDialog.dismiss();
            disLikeNews(entity, editText.getText().toString(), convertView, position);
        });
        // The keyboard is requested with a 100 ms delay just before the dialog is shown.
        QMUIKeyboardHelper.showKeyboard(editText, 100);

        sheetReportSendDialog.show();
    }

    /**
     * Animates the row closed, then calls removeIndex for the item, flags the holder for
     * re-inflation and redraws once. The row view must carry its ViewHolder as its tag.
     */
    public void deleteCell(final View v, final int index) {
        collapse(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BaseNewsListAdapterV2.this.removeIndex(index, false);
                ViewHolder vh = (ViewHolder) v.getTag();
                // The collapsed view has a shrunken height and is GONE, so its holder is flagged
                // through needInflate before the list redraws.
                vh.needInflate = true;
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Shrinks the view linearly from its measured height over 500 ms, e.g. a 300 px row is 300 -
     * 75 = 225 px tall at interpolated time 0.25. At time 1 it is set to GONE instead of being
     * given height 0.
     */
    private void collapse(final View v, Animation.AnimationListener al) {
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that the animation changes the view's size.
                return true;
            }
        };
        if (al != null) {
            anim.setAnimationListener(al);
        }
        anim.setDuration(500);
        v.startAnimation(anim);
    }

}
