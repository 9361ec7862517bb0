/*
 * Turns a list of NewsEntity records into list rows of seventeen kinds and sends taps on them to
 * article, we-media, gallery, image pager and author screens. getItemViewType picks a kind from
 * the entity's adverts, tnid, newsType, type and photo count. getItemView then calls inflateView
 * to fill the row's view stub with that kind's layout once, and on every call binds the title,
 * images, author, counters and listeners. Every row is built on one base layout holding a check
 * icon and a swipe menu, so setShowCheckBox moves the whole list between selection mode and
 * swipe-to-delete mode, and getLocalCheckedList reads the per-entity check flag. The like and save
 * handlers write the new state through NewsDBManager before redrawing, and deleteCell shrinks a
 * row by animation and removes its entity only when the animation ends.
 */
package ph.com.rallazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.ViewStubCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.shizhefei.view.largeimage.LargeImageView;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.bannerview.BannerView;
import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.peldetra.NewsBottomShareDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.lantemex.ImageLoader;
import ph.com.lantemex.listener.SimpleImageLoadingListener;
import ph.com.jlog.JLog;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.NewsReadHistoryManager;
import ph.com.ixtero.task.LikeNewsTask;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.briderix.imgpreview.MultiPicDetailActivity;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.FavouriteActivity;
import ph.com.ui.HistoryActivity;
import ph.com.ui.ImagePagerActivity;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.TimeUtil;
import ph.com.zalrefen.CustomTextView;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.MixtureTextView;
import ph.com.zalrefen.player.vimeo.VimeoPlayerView;

/**
 * In this class T appears only as the type of the public component field; rows are always
 * NewsEntity items held by ListBaseAdapter, which supplies getItem, getAll, getSelectList,
 * removeIndex and the ViewHolder used below.
 */
public class BaseNewsListAdapterV3<T> extends ListBaseAdapter<NewsEntity> {
    /**
     * Exposed through getPlayerViews and setPlayerViews; the setter replaces the list reference
     * itself rather than copying elements into the current list.
     */
    protected List<VimeoPlayerView> playerViews = new ArrayList<>();
    protected int mClickVideoPos;
    /**
     * When true, every bound row shows its check icon and has swiping turned off; setShowCheckBox
     * redraws all rows so the visible ones switch at once.
     */
    private boolean isShowCheckBox = false;

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    /**
     * Extra key and the two values it may carry in a login result; onActivityResultHandleLogin
     * reads them to replay a like or a save.
     */
    private static final String LOGIN_FROM = "LoginFrom";
    private static final int LIKE_FOR_LOGIN = 1;
    private static final int SAVE_FOR_LOGIN = 2;
    /**
     * Set just before an article detail screen opens and passed as that screen's request code, so
     * the result can be matched back to this row; it starts at -1 before any row has been opened.
     */
    private int mClickPosition = -1; // 点击去观看详情的新闻列表的位置
    /**
     * When true, the detail screen receives -1 as NewsListPosition and like toggles are posted on
     * the event bus for other lists.
     */
    protected boolean isSaveStoriesPage = false; // 是否是「收藏页面」

    private Context mContext;
    /**
     * These four sizes are fixed once in the constructor from the screen size at that moment and
     * never recomputed for this adapter.
     */
    public final int sOnePicWidth; // 三图模式一张图的宽度
    public final int sBigPicWidth; // 大图模式图片的宽度
    public final int sSnippicWidth; // gif加载大图的宽度
    public final int sSnippicMaxHeight; // gif加载大图的最大高度

    private boolean mIsTextLimit = true;
    private boolean mHaveSourceLogo = false; // 右下角是否要source标志
    private boolean mOnePicSourceBottom = false;
    private Typeface mTitleFont = null;

    public int getClickPosition() {
        return mClickPosition;
    }

    public void setClickPosition(int clickPosition) {
        mClickPosition = clickPosition;
    }

    private boolean mShowTitleFont = false;

    public void setTitleFont(Typeface titleFont) {
        mTitleFont = titleFont;
    }

    public void showTitleFont(boolean showTitleFont) {
        mShowTitleFont = showTitleFont;
    }

    public List<VimeoPlayerView> getPlayerViews() {
        return playerViews;
    }

    public void setPlayerViews(List<VimeoPlayerView> playerViews) {
        this.playerViews = playerViews;
    }

    public int getClickVideoPos() {
        return mClickVideoPos;
    }

    /**
     * These values double as the list's view-type ids, so each must stay distinct and below
     * getViewTypeCount, which is AD_VIEW_TYPE + 1; inflateView maps every one of them to a layout.
     */
    public static final int ONLY_TEXT_TYPE = 0; // 无图
    public static final int ONE_PIC_TYPE = 1; // 一张图
    public static final int THREE_PIC_TYPE = 2; // 三张图
    public static final int FEATURE_TYPE = 3;   // 专题
    public static final int BANNER_TYPE = 4;
    public static final int ONE_BIG_PIC_TYPE = 5; // 一张大图
    public static final int SNIP_PICS_TYPE = 6; // SNIPPICS_TYPE - 用于加载SNIP PICS的布局类型

    public static final int ONLY_TEXT_TYPE_CARD = 7; // 无图
    public static final int ONE_PIC_TYPE_CARD = 8; // 一张图
    public static final int THREE_PIC_TYPE_CARD = 9; // 三张图
    public static final int ONE_BIG_PIC_TYPE_CARD = 10; // 一张大图
    public static final int VIDEO_TYPE_CARD = 11; //视频cell
    public static final int NEWS_VIDEO = 12; //视频cell
    public static final int LONG_MEDIA_ALBUM_TYPE = 13; //长文章相册
    public static final int LONG_MEDIA_NEWS_TYPE = 14; //长文章文章
    public static final int LONG_MEDIA_VIDEO_TYPE = 15; //长文章视频
    public static final int AD_VIEW_TYPE = 16; //广告

    /**
     * Takes the number before the first comma and treats 0 as 1. Example: "1.5,2" gives 1.5, "0,4"
     * gives 1.0, and "3" with no comma gives 3.0; a non-numeric first part makes Float.valueOf
     * throw NumberFormatException.
     */
    private float getRatio(String ratio) {
        String[] ary = ratio.split(",");
        float value = Float.valueOf(ary[0]);
        return value == 0 ? 1.0f : value;
    }

    /**
     * Read by getItemViewType to turn row index 5 into the ad row; change it through
     * setAdViewStatus so the rows are rebound with the new type.
     */
    public boolean showAdView = false;

    public void setAdViewStatus(boolean show) {
        this.showAdView = show;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Types run from 0 to 15 without the ad row, and AD_VIEW_TYPE (16) appears only while
        // showAdView is true. The count is always 17, so every returned type stays below it even
        // when showAdView changes after the adapter is attached.
        return AD_VIEW_TYPE + 1;
    }

    /**
     * Checks run in a fixed order and the first match wins: missing entity, ad slot, adverts, tnid
     * rules, then the type string, then photo count. Moving a check changes which layout an entity
     * gets.
     */
    @Override
    public int getItemViewType(int position) {
        NewsEntity newsEntity = getItem(position);
        if (newsEntity == null) {
            return ONLY_TEXT_TYPE;
        }

        // The ad slot is tested after the null check, so an empty slot at index 5 still renders as
        // plain text rather than as the ad row.
        if (showAdView && position == 5) {
            return AD_VIEW_TYPE;
        }

        // Any non-empty adverts list makes the row a banner, whatever its type or photos.
        if (newsEntity.getAdverts() != null && newsEntity.getAdverts().size() > 0) {
            return BANNER_TYPE;
        }

        int pictureCount = 0;
        List<NewsPhoto> photoUrl = newsEntity.getPhoto_url();
        if (photoUrl != null && photoUrl.size() > 0) {
            pictureCount = photoUrl.size();
        }

        String type = newsEntity.getType();

        // Entities with a tnid are decided here first, so a tnid entity whose newsType is empty or
        // news returns inside this block and never reaches the snippics, feature or max checks
        // even if its type names one of them.
        if (!TextUtils.isEmpty(newsEntity.getTnid())) {
            String newsType = newsEntity.getNewsType();
            if (!TextUtils.isEmpty(newsType) && "album".equals(newsType)) {
                return LONG_MEDIA_ALBUM_TYPE;
            }
            // Example: tnid set, newsType empty and two photos gives ONE_PIC_TYPE_CARD; five
            // photos gives THREE_PIC_TYPE_CARD; no photos with type card gives
            // ONLY_TEXT_TYPE_CARD.
            if (TextUtils.isEmpty(newsType) || "news".equals(newsType)) {
                if (pictureCount <= 0) {
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("card"))
                            return ONLY_TEXT_TYPE_CARD;
                        else
                            return ONLY_TEXT_TYPE;
                    }
                    return ONLY_TEXT_TYPE;
                } else if (pictureCount < 3) {
                    return ONE_PIC_TYPE_CARD;
                } else {
                    return THREE_PIC_TYPE_CARD;
                }
            }
            // A tnid entity with any other newsType value falls through to the type checks below.
            if (!TextUtils.isEmpty(newsType) && "video".equals(newsType)) {
                return VIDEO_TYPE_CARD;
            }
        }

        if (!TextUtils.isEmpty(type)) {
            if (type.equals("snippics"))
                return SNIP_PICS_TYPE;
        }

        if (!TextUtils.isEmpty(type)) {
            if (type.equals("feature") || type.equals("advert")) {
                return FEATURE_TYPE;
            }
        }
        if (!TextUtils.isEmpty(type)) {
            // Both card_video and news_video share the video card type here.
            if (type.equals("card_video") || type.equals("news_video")) {
                return VIDEO_TYPE_CARD;
            }
        }
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("max")) {
                return ONE_BIG_PIC_TYPE;
            }
            if (type.equals("card_max")) {
                return ONE_BIG_PIC_TYPE_CARD;
            }
        }

        // Last fallback by photo count: none gives a text row (card style only for type card), one
        // or two photos give the one-picture card, three or more the three-picture card.
        if (pictureCount <= 0) {
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("card"))
                    return ONLY_TEXT_TYPE_CARD;
                else
                    return ONLY_TEXT_TYPE;
            }
            return ONLY_TEXT_TYPE;
        } else if (pictureCount < 3) {
            return ONE_PIC_TYPE_CARD;
        } else {
            return THREE_PIC_TYPE_CARD;
        }
    }

    public void setTextLimit(boolean isTextLimit) {
        this.mIsTextLimit = isTextLimit;
    }

    public void setHaveSourceLogo(boolean isHaveSourceLogo) {
        mHaveSourceLogo = isHaveSourceLogo;
    }

    public void setOnePicLogo(boolean isOnePicLogo) {
        mOnePicSourceBottom = isOnePicLogo;
    }

    /**
     * Picks a destination from the row type and the entity, launches it, then greys the tapped
     * row's title and hands the click to the superclass. Several paths need mContext to be an
     * Activity.
     */
    @Override
    protected void onItemClick(ViewGroup parent, View view, int position, long id) {
        NewsEntity newsEntity = getItem(position);
        if (newsEntity == null)
            return;

        int type = getItemViewType(position);
        // Banner rows take taps through the banner's own listener, so a row tap does nothing here,
        // not even the read marking.
        if (type == BANNER_TYPE) {
            return;
        }
        if (type != SNIP_PICS_TYPE) {
            if (type != LONG_MEDIA_ALBUM_TYPE) {
                String tnid = newsEntity.getTnid();
                String sourceType = newsEntity.getSource_type();
                // Tnid entries open the we-media detail screen unless source_type is 2; those, and
                // entries without a tnid, take the article path with the blogger hook below.
                if (!TextUtils.isEmpty(tnid) && !"2".equals(sourceType)) {
                    Intent weiboIntent = new Intent(mContext, WeMediaDetailActivity.class);
                    weiboIntent.putExtra("weiBoId", newsEntity.getTnid());
                    weiboIntent.putExtra("weiBoEntity", "");
                    weiboIntent.putExtra("NewsListPosition", position);
                    weiboIntent.putExtra("CacheNewsEntity", newsEntity);
                    mContext.startActivity(weiboIntent);
                } else {
                    if (!clickBloggerNews(position)) {
                        // Stored before launch because the same value is the request code of
                        // startActivityForResult, which needs mContext to be an Activity or the
                        // cast throws ClassCastException.
                        mClickPosition = position;

                        Intent detailIntent = new Intent(mContext, BaseArticleContent.class);
                        detailIntent.putExtra(BaseArticleContent.NID, newsEntity.getNid());
                        // The saved-stories page sends -1 instead of the row position.
                        if (isSaveStoriesPage) {
                            detailIntent.putExtra("NewsListPosition", -1);
                        } else {
                            detailIntent.putExtra("NewsListPosition", position);
                        }

                        detailIntent.putExtra("CacheNewsEntity", newsEntity);
                        detailIntent.putExtra("fromHome", false);
                        ((Activity) mContext).startActivityForResult(detailIntent, mClickPosition);

                        // Each article launch from this path logs a story_click event and a click
                        // event, both keyed by the nid.
                        new AppAnalytics.EventBuilder().setCategory("Home").
                                setAction("story_click").setName(newsEntity.getNid()).build();
                        AppsFlyerEvent.trackClickNews(newsEntity.getNid());
                    }
                }
            } else {
                // Album rows open the multi-picture viewer at the first image with parallel lists
                // of image addresses and descriptions.
                ArrayList<String> urlList = new ArrayList<>();
                ArrayList<String> descList = new ArrayList<>();
                if (newsEntity.getPhoto_url() != null) {
                    for (int i = 0; i < newsEntity.getPhoto_url().size(); i++) {
                        // Concatenation with an empty string turns each src and desc into text, so
                        // a null value arrives as the text null and both lists keep the same
                        // length as photo_url.
                        urlList.add("" + newsEntity.getPhoto_url().get(i).getSrc());
                        descList.add("" + newsEntity.getPhoto_url().get(i).getDesc());
                    }
                }
                Intent imageIntent = new Intent(mContext, MultiPicDetailActivity.class);
                imageIntent.putExtra("weiBoId", newsEntity.getTnid());
                imageIntent.putExtra("imagelist_url", urlList);
                imageIntent.putExtra("imagedesc_list", descList);
                imageIntent.putExtra("image_position", 0);
                // Here the entity travels as a Gson JSON string, while the other paths put the
                // entity object itself into the intent.
                Gson gson2 = new Gson();
                String putdata = gson2.toJson(newsEntity);
                imageIntent.putExtra("newsentitykey", putdata);
                mContext.startActivity(imageIntent);
            }
        } else {
            // Snippics rows take the first photo as the cover, or a NewsPhoto built from head_url
            // when there are none; imageUrls keeps the whole photo list for the pager.
            NewsPhoto newsPhoto = new NewsPhoto();
            ArrayList<NewsPhoto> imageUrls = new ArrayList<>();
            if (newsEntity.getPhoto_url() != null && newsEntity.getPhoto_url().size() > 0) {
                imageUrls.addAll(newsEntity.getPhoto_url());
            }

            List<NewsPhoto> photoUrl = newsEntity.getPhoto_url();
            if (photoUrl != null && photoUrl.size() > 0) {
                newsPhoto = photoUrl.get(0);
            } else {
                newsPhoto.setSrc(newsEntity.getHead_url());
            }

            if (ImageUrlUtil.isGif(newsPhoto)) {  // 当封面为gif，跳转到详情页，而不是进入multipic把gif放大
                String tnid = newsEntity.getTnid();
                if (!TextUtils.isEmpty(tnid)) {
                    Intent weiboIntent = new Intent(mContext, WeMediaDetailActivity.class);
                    weiboIntent.putExtra("weiBoId", newsEntity.getTnid());
                    weiboIntent.putExtra("weiBoEntity", "");
                    weiboIntent.putExtra("NewsListPosition", position);
                    mContext.startActivity(weiboIntent);
                    // This early return skips the grey title, the read-history entry and the
                    // superclass click that the other paths reach.
                    return;
                } else {
                    mClickPosition = position;

                    Intent detailIntent = new Intent(mContext, BaseArticleContent.class);
                    detailIntent.putExtra(BaseArticleContent.NID, newsEntity.getNid());
                    if (isSaveStoriesPage) {
                        detailIntent.putExtra("NewsListPosition", -1);
                    } else {
                        detailIntent.putExtra("NewsListPosition", position);
                    }

                    detailIntent.putExtra("CacheNewsEntity", newsEntity);
                    detailIntent.putExtra("fromHome", false);
                    ((Activity) mContext).startActivityForResult(detailIntent, mClickPosition);

                    new AppAnalytics.EventBuilder().setCategory("Home").
                            setAction("story_click").setName(newsEntity.getNid()).build();
                    AppsFlyerEvent.trackClickNews(newsEntity.getNid());
                }
            } else {
                // Non-GIF snippics open the pager at index 0 with the photo list as a fastjson
                // string next to the entity.
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("imageEntity", newsEntity);
                intent.putExtra("imageIndex", 0);
                intent.putExtra("imageList", JSON.toJSONString(imageUrls));
                mContext.startActivity(intent);
            }
        }

        // Title view ids differ by layout: feature rows use the mixture title, the rest
        // item_news_title. Only non-feature rows are added to read history here; getItemView
        // handles feature history itself.
        if (type != FEATURE_TYPE) {
            TextView title = (TextView) view.findViewById(R.id.item_news_title);
            title.setTextColor(Color.parseColor("#999999"));
            NewsReadHistoryManager.addIntoHistory(newsEntity.getNid());
        } else {
            MixtureTextView title =
                    (MixtureTextView) view.findViewById(R.id.item_news_feature_title_mixture);
            title.setTextColor(Color.parseColor("#999999"));
        }

        // Reached by every path that did not return early.
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Reached only on the article path; returning true skips the default launch and analytics, but
     * the title still turns grey and the superclass click still runs.
     */
    protected boolean clickBloggerNews(int position) {
        // 子类可重写以自行处理点击，返回false表示未处理
        return false;
    }

    /**
     * The constructor installs an implementation that sends like and save to the private handlers
     * and share to the share dialog; setOnSnippicListener can replace it.
     */
    public interface OnSnippicsListener {
        void onLikeClick(View v, int position);

        void onSaveClick(View v, int position);

        void onShareClick(View view, int position);
    }

    /**
     * Called from the banner binding with the row view, the row position, the banner itself and
     * the index of the tapped slide.
     */
    public interface OnBannerViewClickListener {
        void onBannerClick(View adapterView, int position, BannerView bannerView, int selectedPosition);
    }

    /**
     * Receives the tapped bottom-right layout, the row position and the row view bound in
     * getItemView.
     */
    public interface OnBottomRightClickListener {
        void onBottomRightClickListener(View v, int position, View convertView);
    }

    private OnSnippicsListener mOnSnipListener;
    private OnBannerViewClickListener mOnBannerViewClickListener = null;
    protected OnBottomRightClickListener mOnBottomRightClickListener = null;

    public T component;

    /**
     * Computes the image sizes from the current screen before any row binds and loads the title
     * font from assets; a missing font is only logged and leaves mTitleFont null.
     */
    public BaseNewsListAdapterV3(T component, Context context, List<NewsEntity> datas) {
        super(context, datas);
        mContext = context;
        // A third of the width left after a 34 dp allowance and two gaps. Example: if dp2px(34)
        // gives 102 and the gap dimension is 6 px on a 1080 px screen, (1080 - 102 - 12) / 3 =
        // 322.
        sOnePicWidth = (int) ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(34) - DisplayUtils.getDimen(R.dimen.newslist_multipic_gap) * 2) * 1.0f / 3);
        // Full screen width minus 24 dp, the same value used for snippics below.
        sBigPicWidth = (int) (DisplayUtils.getScreenWidth(context)
                - DisplayUtils.dp2px(12 * 2));
        sSnippicWidth = (int) (DisplayUtils.getScreenWidth(context)
                - DisplayUtils.dp2px(12 * 2));
        // Tall snippics images are capped at 80 percent of screen height, e.g. 2000 px gives 1600.
        sSnippicMaxHeight = (int) (DisplayUtils.getScreenHeight(context) * 0.8f);
        try {
            setTitleFont(Typeface.createFromAsset(context.getAssets(),
                    "fonts/roboto_bold.ttf"));
        } catch (Exception e) {
            JLog.e("assets文件找不到");
        }

        this.component = component;

        avoidDuplicateClick(true);

        // 设置基本的函数，该BaseAdapter父层只需处理这些
        setOnSnippicListener(new OnSnippicsListener() {
            @Override
            public void onLikeClick(View view, int position) {
                onSnippicsClickLike(position);
            }

            @Override
            public void onSaveClick(View view, int position) {
                onSnippicsClickSave(position);
            }

            @Override
            public void onShareClick(View view, int position) {
                // The entity is looked up at tap time, so the dialog gets whatever entity holds
                // that position when share is pressed.
                NewsEntity newsEntity = getItem(position);
                NewsBottomShareDialog.show(mContext, false, newsEntity, null);
            }

        });
    }

    /**
     * Fills the row's view stub once per holder, because a ViewStub can be inflated only once; a
     * layout resource above 0 means this holder was already filled. The layout follows the type at
     * first bind, so the holder must come back only for rows of the same type, which the per-type
     * recycling set up by getViewTypeCount supplies.
     */
    private void inflateView(int position, ViewHolder vh) {
        ViewStubCompat viewStubCompat = vh.getView(R.id.item_news_base_viewstub);

        // Every constant from 0 to 16 has a case, so a layout is always set before inflate.
        if (viewStubCompat.getLayoutResource() <= 0) {
            switch (getItemViewType(position)) {
                case BANNER_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_banner);
                    break;

                case ONLY_TEXT_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_onlytext);
                    break;
                case ONE_PIC_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_onepic_sourcebottom);
                    break;
                case THREE_PIC_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_threepic);
                    break;
                case SNIP_PICS_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_snippics_cardv2);
                    break;
                case FEATURE_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_feature);
                    break;
                case ONLY_TEXT_TYPE_CARD:
                    viewStubCompat.setLayoutResource(R.layout.item_news_onlytext_card_v2);
                    break;
                case ONE_PIC_TYPE_CARD:
                    viewStubCompat.setLayoutResource(R.layout.item_news_onepic_sourceright_card_v2);
                    break;
                case THREE_PIC_TYPE_CARD:
                    viewStubCompat.setLayoutResource(R.layout.item_news_threepic_card_v2);
                    break;
                case ONE_BIG_PIC_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_onebigpic);
                    break;
                case ONE_BIG_PIC_TYPE_CARD:
                    viewStubCompat.setLayoutResource(R.layout.item_news_onebigpic_card_v2);
                    break;
                case VIDEO_TYPE_CARD:
                    viewStubCompat.setLayoutResource(R.layout.item_news_video_card_v2);
                    break;
                case NEWS_VIDEO:
                    viewStubCompat.setLayoutResource(R.layout.item_news_video_recommend);
                    break;
                case LONG_MEDIA_ALBUM_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_longmedia_album);
                    break;
                case LONG_MEDIA_NEWS_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_onlytext);
                    break;
                case LONG_MEDIA_VIDEO_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_news_video_card_v2);
                    break;
                case AD_VIEW_TYPE:
                    viewStubCompat.setLayoutResource(R.layout.item_adview);
                    break;
            }

            viewStubCompat.inflate();
        }
    }

    /**
     * Clears the check flag on every entity in the adapter, not only the visible rows, then
     * redraws.
     */
    public void resetAllCheckStatus() {
        List<NewsEntity> all = getAll();
        for (NewsEntity entity : all) {
            entity.setLocalChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list in adapter order; the entities in it are the adapter's own objects, so
     * changing them changes the rows.
     */
    public List<NewsEntity> getLocalCheckedList() {
        List<NewsEntity> result = new ArrayList<>();
        List<NewsEntity> all = getAll();
        for (NewsEntity entity : all) {
            if (entity.isLocalChecked()) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Binds a row in stages: mode and swipe setup, title by type, images by type, author block,
     * counters, then type-specific extras and the bottom-right listener. Because rows are
     * recycled, each stage resets what an earlier entity may have left behind.
     */
    @Override
    public View getItemView(final int position, View convertView, final ViewHolder vh) {
        // Screen-width value used as the base for the fixed-ratio image sizes below.
        int wh = DisplayUtils.getScreenW();

        // Runs before the null check, so even an empty slot gets its stub inflated before the bare
        // row is returned.
        inflateView(position, vh);

        final NewsEntity newsEntity = getItem(position);
        if (newsEntity == null) {
            return convertView;
        }

        final View itemView = convertView;
        final ImageView isCheck = vh.getView(R.id.isCheck);
        final SwipeHorizontalMenuLayout sml = vh.getView(R.id.sml);
        // Closes any swipe menu left open on this recycled row before it shows a new entity.
        sml.smoothCloseMenu(0);

        View contentView = vh.getView(R.id.smContentView);
        // Taps on the content area are sent to onItemClick by hand, with the row view passed as
        // the parent argument.
        contentView.setOnClickListener(v -> {
            onItemClick((ViewGroup) itemView, v, position, getItemId(position));
        });

        LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) sml.getLayoutParams();
        // Both branches set the margin, menu visibility and swipe flag, because a recycled row may
        // come from the other mode. Check mode uses a right margin of minus 40 dp and hides the
        // right menu.
        if (isShowCheckBox) {
            sml.smoothCloseMenu(0);
            isCheck.setVisibility(View.VISIBLE);
            childParams.rightMargin = -DisplayUtils.dip2px(40);
            vh.getView(R.id.smMenuViewRight).setVisibility(View.GONE);
            sml.setSwipeEnable(false);
        } else {

            isCheck.setVisibility(View.GONE);
            childParams.rightMargin = 0;
            vh.getView(R.id.smMenuViewRight).setVisibility(View.VISIBLE);
            sml.setSwipeEnable(true);
        }

        isCheck.setSelected(newsEntity.isLocalChecked());

        // Toggles the entity's check flag and redraws all rows; when the host is a HistoryActivity
        // it is then asked to update its select-all state.
        isCheck.setOnClickListener(view -> {
            newsEntity.setLocalChecked(!newsEntity.isLocalChecked());
            notifyDataSetChanged();
            if (getContext() instanceof HistoryActivity) {
                ((HistoryActivity) getContext()).ensureSelectAllStatus();
            }
        });

        // Swipe delete is left to the host screen: favourites and history remove the entity
        // themselves, and in any other host the tap does nothing.
        vh.getView(R.id.smMenuViewRight).setOnClickListener(view -> {
            if (getContext() instanceof FavouriteActivity) {
                ((FavouriteActivity) getContext()).deleteCurrent(newsEntity);
            }
            if (getContext() instanceof HistoryActivity) {
                ((HistoryActivity) getContext()).deleteCurrent(newsEntity);
            }
        });

        final int type = getItemViewType(position);
        // Older layouts get a 15 sp title; the other types leave the size as it is.
        if (type == ONLY_TEXT_TYPE || type == ONE_PIC_TYPE ||
                type == THREE_PIC_TYPE || type == ONE_BIG_PIC_TYPE || type == NEWS_VIDEO) {
            LineLimitTextView titleTextView = vh.getView(R.id.item_news_title);
            // 调整非detail界，字体大小
            titleTextView.setTextSize(15);
        }
        // set item Title in different type
        switch (type) {
            // AD_VIEW_TYPE has no case in this switch or the next two, so ad rows get only the
            // counter lookups and the bottom-right listener.
            case ONE_BIG_PIC_TYPE:
            case THREE_PIC_TYPE:
            case ONE_PIC_TYPE:
            case ONLY_TEXT_TYPE:
            case SNIP_PICS_TYPE:
            case ONLY_TEXT_TYPE_CARD:
            case ONE_PIC_TYPE_CARD:
            case THREE_PIC_TYPE_CARD:
            case ONE_BIG_PIC_TYPE_CARD:
            case VIDEO_TYPE_CARD:
            case NEWS_VIDEO:
            case LONG_MEDIA_ALBUM_TYPE:
            case LONG_MEDIA_NEWS_TYPE:
            case LONG_MEDIA_VIDEO_TYPE:
                LineLimitTextView title = vh.getView(R.id.item_news_title);
                title.setLines(4);
                // Reset to the unread colour on every bind because onItemClick greys the title
                // view directly and a recycled row would keep that grey; video cards recolour it
                // again from read history further down.
                title.setTextColor(Color.parseColor("#333333"));
                // set item Title
                if (!TextUtils.isEmpty(newsEntity.getTitle())) {
                    title.setText(newsEntity.getTitle());
                } else {
                    title.setText("");
                }
                break;

            case FEATURE_TYPE:
                String featureTitle = newsEntity.getTitle();
                String featureType = newsEntity.getType();

                CustomTextView feartureTag = vh.getView(R.id.item_news_feature_tag_tv);
                // featureType is not empty here, since getItemViewType gives FEATURE_TYPE only for
                // type feature or advert; the tag text follows those two values.
                if (featureType.equals("feature")) {
                    feartureTag.setText(R.string.feature);
                } else if (featureType.equals("advert")) {
                    feartureTag.setText(R.string.ad);
                }

                if (!TextUtils.isEmpty(featureTitle)) {
                    MixtureTextView titleMix = vh.getView(R.id.item_news_feature_title_mixture);
                    titleMix.setText(featureTitle);
                } else {
                    MixtureTextView titleMix = vh.getView(R.id.item_news_feature_title_mixture);
                    titleMix.setText("");
                }

                // Content shows only for an unread feature, and showing it adds the nid to read
                // history, so it appears once. Example: the first bind shows the text; after a
                // scroll back or notifyDataSetChanged, hasContainInHistory is true and the text is
                // hidden.
                String content = newsEntity.getContent();
                if (!TextUtils.isEmpty(content)) {
                    MixtureTextView contentMix = vh.getView(R.id.item_news_content_mixture);
                    String curNid = newsEntity.getNid();
                    // 仅专题（feature）显示内容，已读过的不再显示
                    if (!TextUtils.isEmpty(curNid) && featureType.equals("feature")) {
                        if (NewsReadHistoryManager.hasContainInHistory(curNid)) {
                            contentMix.setVisibility(View.GONE);
                        } else {
                            NewsReadHistoryManager.addIntoHistory(curNid);
                            contentMix.setVisibility(View.VISIBLE);
                            contentMix.setText(content);
                        }
                    } else {
                        contentMix.setVisibility(View.GONE);
                    }
                } else {
                    MixtureTextView contentMix = vh.getView(R.id.item_news_content_mixture);
                    contentMix.setVisibility(View.GONE);
                }
                break;
            // Banner height is half the screen width, e.g. 1080 gives 540; slide taps are reported
            // through mOnBannerViewClickListener together with the row view.
            case BANNER_TYPE:
                BannerView bannerView = vh.getView(R.id.item_news_bannerview);
                ViewGroup.LayoutParams params = bannerView.getLayoutParams();
                params.height = (int) (DisplayUtils.getScreenW() * 0.5f);
                bannerView.setLayoutParams(params);
                bannerView.setEntityList(newsEntity.getAdverts());
                bannerView.setOnBannerViewClickListener((itemView1, index) -> {
                    if (mOnBannerViewClickListener != null) {
                        mOnBannerViewClickListener.onBannerClick(convertView, position, itemView1, index);
                    }
                });
                // Banner rows stop here and skip images, author, counters and the bottom-right
                // listener.
                return convertView;
        }

        List<NewsPhoto> photoUrl = newsEntity.getPhoto_url();
        switch (type) {
            // The first photo is the cover; with no photos a new NewsPhoto built from head_url is
            // used, and every image case below does the same.
            case ONE_PIC_TYPE: {
                NewsPhoto newsPhoto = new NewsPhoto();
                if (photoUrl != null && photoUrl.size() > 0) {
                    newsPhoto = photoUrl.get(0);
                } else {
                    newsPhoto.setSrc(newsEntity.getHead_url());
                }

                ImageView bigPicsIV = vh.getView(R.id.item_news_onepic);
                ImageView gifIV = vh.getView(R.id.item_news_onepic_gif_thumb);
                RelativeLayout relativeLayout = vh.getView(R.id.relative_one_pic);
                TextView postTime = vh.getView(R.id.text_post_time);
                if (postTime != null) {
                    postTime.setText(TimeUtil.translateToWeMediaDate(newsEntity.getDate()));
                }

                View topMarginView = vh.getView(R.id.marginTopView);
                topMarginView.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();

                // Square box of 80/375 of the screen width, e.g. 1080 * 80 / 375 = 230 after
                // integer division.
                layoutParams.height = wh * 80 / 375;
                layoutParams.width = layoutParams.height;
                relativeLayout.setLayoutParams(layoutParams);


                // GIF covers show gifIV first, load the original file through Glide as a GIF with
                // centre crop and 12 dp rounded corners, and switch to the image view once the GIF
                // is ready.
                if (ImageUrlUtil.isGif(newsPhoto)) {
                    bigPicsIV.setVisibility(View.GONE);
                    gifIV.setVisibility(View.VISIBLE);
                    // One-element array so the anonymous listener can write to a local captured
                    // from this method.
                    final GifDrawable[] gifDrawableAry = {null};

                    String url = ImageUrlUtil.formatOriginalUrl(newsPhoto);
                    String glideUrl = AndTool.formatImagePath(url);
                    GlideApp.with(mContext).asGif()
                            .load(AndTool.getGlideUrl(glideUrl))//只能是gif
                            .placeholder(R.drawable.default_img_rectangle)
                            .error(R.drawable.default_img_rectangle)
                            .fallback(R.drawable.default_img_rectangle)
                            .transform(new CenterCrop(), new RoundedCornersTransformation(DisplayUtils.dip2px(12), 0, RoundedCornersTransformation.CornerType.ALL))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    gifDrawableAry[0] = resource;
                                    if (resource != null) {
                                        resource.start();
                                    }
                                    // Marks this position in the superclass's select list once
                                    // playback has started; the snippics binding reads the same
                                    // list.
                                    getSelectList().set(position, true);
                                    gifIV.setVisibility(View.GONE);
                                    bigPicsIV.setVisibility(View.VISIBLE);

                                    // Returning false lets Glide put the drawable into the target
                                    // as usual; the failure callback also returns false, so the
                                    // error drawable is shown.
                                    return false;
                                }
                            }).into(bigPicsIV);

                } else {
                    bigPicsIV.setVisibility(View.VISIBLE);
                    gifIV.setVisibility(View.GONE);


                    String thumbnailUrl = ImageUrlUtil.formatThumbnailUrl(newsPhoto);
                    String glideUrl = AndTool.formatImagePath(thumbnailUrl);
                    // Still covers load the thumbnail address with the same 12 dp rounding and
                    // placeholder as the GIF path.
                    ImageLoader.getInstance().displayImage(mContext, glideUrl, bigPicsIV, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL, R.drawable.default_img_rectangle);
                }
                break;
            }
            // Every overlay is hidden and the plain image view shown first because the row may be
            // recycled from another snippics entity; the branches below turn on only what this
            // photo needs.
            case SNIP_PICS_TYPE: {
                final NewsPhoto newsPhoto;
                if (photoUrl != null && photoUrl.size() > 0) {
                    newsPhoto = photoUrl.get(0);
                } else {
                    newsPhoto = new NewsPhoto();
                    newsPhoto.setSrc(newsEntity.getHead_url());
                }

                final ImageView bigPicsIV = vh.getView(R.id.item_news_onebigpic);

                final LargeImageView largeImageView = vh.getView(R.id.snippetLargeImage);
                final ImageView gifIV = vh.getView(R.id.item_news_gif_btn);
                final RelativeLayout frameLoading = vh.getView(R.id.frame_loading);
                final TextView gifNumTextView = vh.getView(R.id.text_gif_num);

                frameLoading.setVisibility(View.GONE);
                gifNumTextView.setVisibility(View.GONE);

                gifIV.setVisibility(View.GONE);

                largeImageView.setVisibility(View.GONE);

                bigPicsIV.setVisibility(View.VISIBLE);

                final LinearLayout fullViewLayout = vh.getView(R.id.item_news_snippics_fullview);
                final TextView fullViewText = vh.getView(R.id.text_full_view);

                fullViewLayout.setVisibility(View.GONE);
                fullViewText.setVisibility(View.GONE);


                // Image width is fixed to sSnippicWidth and the loading frame takes the same size
                // as the image.
                ViewGroup.LayoutParams picParams = bigPicsIV.getLayoutParams();
                picParams.width = sSnippicWidth;

                ViewGroup.LayoutParams frameParams = frameLoading.getLayoutParams();
                frameParams.width = picParams.width;

                // Scales the photo to the fixed width, multiplying before dividing to keep pixel
                // precision. Example: width 1008 and an 800 x 600 photo give 600 * 1008 / 800 =
                // 756; an 800 x 2000 photo gives 2520, which on a 2000 px high screen is capped at
                // 1600 and shows the full-view prompt.
                if (newsPhoto.getHeight() > 0 && newsPhoto.getWidth() > 0) {
                    int height = newsPhoto.getHeight() * sSnippicWidth / newsPhoto.getWidth();
                    // 对最大高度进行限制
                    if (height >= sSnippicMaxHeight) {
                        picParams.height = sSnippicMaxHeight;

                        // 超过规定长度，我们会加载“点击查看全文”
                        fullViewLayout.setVisibility(View.VISIBLE);
                        fullViewText.setVisibility(View.VISIBLE);
                    } else {
                        picParams.height = height;
                    }
                } else {
                    // Size unknown: a fixed 96/360 of screen width, e.g. 1080 * 96 / 360 = 288.
                    picParams.height = wh * 96 / 360;
                }

                frameParams.height = picParams.height;
                frameParams.width = picParams.width;

                // The large-image view is given the same params object as the image view, so both
                // take the computed size.
                largeImageView.setLayoutParams(picParams);


                // GIFs never show the full-view prompt, even when their height was capped; they
                // show the loading frame and a GIF label, then start playback when loaded.
                if (ImageUrlUtil.isGif(newsPhoto)) { // GIF
                    fullViewLayout.setVisibility(View.GONE);
                    fullViewText.setVisibility(View.GONE);

                    final GifDrawable[] gifDrawableAry = {null};

                    frameLoading.setVisibility(View.VISIBLE);
                    gifNumTextView.setVisibility(View.VISIBLE);
                    gifNumTextView.setText("GIF");
                    ImageLoader.getInstance().displayImage(getContext(), ImageUrlUtil.formatOriginalUrl(newsPhoto),
                            bigPicsIV, R.drawable.icon_default_img, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, GifDrawable gifDrawable) {
                                    // The GIF button is hidden again if the select list already
                                    // marks this position as played; in every case the drawable
                                    // starts, the loader hides and the position is marked.
                                    super.onLoadingComplete(imageUri, view, gifDrawable);

                                    // 检查其是否已经播放
                                    if (getSelectList().get(position)) {
                                        gifIV.setVisibility(View.GONE);
                                    }
                                    gifDrawableAry[0] = gifDrawable;
                                    frameLoading.setVisibility(View.GONE);
                                    gifDrawable.start();
                                    getSelectList().set(position, true);
                                }
                            });
                } else { // JPG
                    // For still images the prompt's visibility, set by the height cap above, is
                    // the flag that the image is tall.
                    frameLoading.setVisibility(View.VISIBLE);

                    // 判断图片大小是否超过
                    if (fullViewLayout.getVisibility() == View.VISIBLE) {
                        // INVISIBLE rather than GONE keeps the image view's space in the layout
                        // while the large-image view shows the tall picture from the big-size
                        // address.
                        bigPicsIV.setVisibility(View.INVISIBLE);
                        largeImageView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(getContext(), ImageUrlUtil.formatBigUrl(newsPhoto),
                                largeImageView, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, File imageFile) {
                                        super.onLoadingComplete(imageUri, view, imageFile);
                                        frameLoading.setVisibility(View.GONE);
                                    }
                                });
                    } else {
                        ImageLoader.getInstance().displayImage(getContext(), ImageUrlUtil.formatBigUrl(newsPhoto),
                                bigPicsIV, R.drawable.icon_default_img, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                        frameLoading.setVisibility(View.GONE);
                                    }
                                });
                    }
                }
                break;
            }
            // Both big-picture layouts use a fixed 96/360 height; GIFs load the original file and
            // start playing, other images load the big-size address.
            case ONE_BIG_PIC_TYPE:
            case ONE_BIG_PIC_TYPE_CARD: {
                ImageView bigPicsIV = vh.getView(R.id.item_news_onebigpic);
                bigPicsIV.getLayoutParams().height = wh * 96 / 360;

                NewsPhoto newsPhoto;
                if (photoUrl != null && photoUrl.size() > 0) {
                    newsPhoto = photoUrl.get(0);
                } else {
                    newsPhoto = new NewsPhoto();
                    newsPhoto.setSrc(newsEntity.getHead_url());
                }

                if (ImageUrlUtil.isGif(newsPhoto)) {
                    final GifDrawable[] gifDrawableAry = {null};
                    ImageLoader.getInstance().displayImage(getContext(), ImageUrlUtil.formatOriginalUrl(newsPhoto),
                            bigPicsIV, R.drawable.icon_default_img, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, GifDrawable gifDrawable) {
                                    super.onLoadingComplete(imageUri, view, gifDrawable);
                                    gifDrawableAry[0] = gifDrawable;
                                    gifDrawable.start();
                                    getSelectList().set(position, true);
                                }
                            });
                } else {
                    ImageLoader.getInstance().displayImage(getContext(), ImageUrlUtil.formatBigUrl(newsPhoto),
                            bigPicsIV, R.drawable.icon_default_img);
                }
                break;
            }

            // Same binding as ONE_PIC_TYPE for the card layout: an 80/375 square box, then a
            // rounded Glide GIF or a rounded still thumbnail.
            case ONE_PIC_TYPE_CARD: {
                // for gif news
                NewsPhoto newsPhoto;
                if (photoUrl != null && photoUrl.size() > 0) {
                    newsPhoto = photoUrl.get(0);
                } else {
                    newsPhoto = new NewsPhoto();
                    newsPhoto.setSrc(newsEntity.getHead_url());
                }

                ViewGroup.LayoutParams layoutParams;
                ImageView onePicCard = vh.getView(R.id.item_news_onepic);
                ImageView gifIV = vh.getView(R.id.item_news_onepic_gif_thumb);
                RelativeLayout relativeLayout = vh.getView(R.id.relative_one_pic);
                TextView postTime = vh.getView(R.id.text_post_time);
                if (postTime != null) {
                    postTime.setText(TimeUtil.translateToWeMediaDate(newsEntity.getDate()));
                }

                View topMarginView = vh.getView(R.id.marginTopView);
                topMarginView.setVisibility(View.GONE);

                layoutParams = relativeLayout.getLayoutParams();

                layoutParams.height = wh * 80 / 375;
                layoutParams.width = layoutParams.height;
                relativeLayout.setLayoutParams(layoutParams);

                if (ImageUrlUtil.isGif(newsPhoto)) {

                    onePicCard.setVisibility(View.GONE);
                    gifIV.setVisibility(View.VISIBLE);
                    final GifDrawable[] gifDrawableAry = {null};
                    String src = AndTool.formatImagePath(ImageUrlUtil.formatOriginalUrl(newsPhoto));
                    GlideApp.with(mContext)
                            .asGif()
                            .load(AndTool.getGlideUrl(src))//只能是gif
                            .placeholder(R.drawable.default_img_rectangle)
                            .error(R.drawable.default_img_rectangle)
                            .fallback(R.drawable.default_img_rectangle)
                            .transform(new CenterCrop(), new RoundedCornersTransformation(DisplayUtils.dip2px(12), 0, RoundedCornersTransformation.CornerType.ALL))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    gifDrawableAry[0] = resource;
                                    if (resource != null) {
                                        resource.start();
                                    }

                                    getSelectList().set(position, true);
                                    gifIV.setVisibility(View.GONE);
                                    onePicCard.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(onePicCard);
                } else {
                    onePicCard.setVisibility(View.VISIBLE);
                    gifIV.setVisibility(View.GONE);
                    String src = AndTool.formatImagePath(ImageUrlUtil.formatThumbnailUrl(newsPhoto));
                    ImageLoader.getInstance().displayImage(mContext, src, onePicCard, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL, R.drawable.default_img_rectangle);
                }
                break;
            }
            // Loader and count label start hidden for a recycled row, and the image and loader
            // share the 96/360 height.
            case LONG_MEDIA_ALBUM_TYPE: {
                ImageView albumImage = vh.getView(R.id.item_news_onebigpic);
                TextView picNumTextView = vh.getView(R.id.text_pic_num);
                RelativeLayout frameLoading = vh.getView(R.id.frame_loading);

                frameLoading.setVisibility(View.GONE);
                picNumTextView.setVisibility(View.GONE);

                ViewGroup.LayoutParams picParams = albumImage.getLayoutParams();
                ViewGroup.LayoutParams frameParams = frameLoading.getLayoutParams();
                frameParams.height = picParams.height = wh * 96 / 360;
                albumImage.setLayoutParams(picParams);
                frameLoading.setLayoutParams(frameParams);

                NewsPhoto newsPhoto;
                if (photoUrl != null && photoUrl.size() > 0) {
                    // Example: four photos with a still image first show 4pics, with a GIF first
                    // 4GIFs; a single GIF shows GIF, and a single still image hides the label
                    // while keeping its space.
                    newsPhoto = photoUrl.get(0);
                    // 多图时显示图片数量，单张gif显示GIF标志
                    if (photoUrl.size() > 1) {
                        picNumTextView.setVisibility(View.VISIBLE);
                        if (ImageUrlUtil.isGif(newsPhoto)) {
                            picNumTextView.setText(photoUrl.size() + "GIFs");
                        } else {
                            picNumTextView.setText(photoUrl.size() + "pics");
                        }
                    } else if (ImageUrlUtil.isGif(newsPhoto)) {
                        picNumTextView.setVisibility(View.VISIBLE);
                        picNumTextView.setText("GIF");
                    } else {
                        picNumTextView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    picNumTextView.setVisibility(View.INVISIBLE);
                    newsPhoto = new NewsPhoto();
                    newsPhoto.setSrc(newsEntity.getHead_url());
                }

                // Both branches show the loading frame and hide it in the completion callback;
                // GIFs also start playing and mark the position as played.
                if (ImageUrlUtil.isGif(newsPhoto)) { // GIF
                    frameLoading.setVisibility(View.VISIBLE);
                    final GifDrawable[] gifDrawableAry = {null};
                    ImageLoader.getInstance().displayImage(getContext(), ImageUrlUtil.formatOriginalUrl(newsPhoto),
                            albumImage, R.drawable.icon_default_img, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, GifDrawable gifDrawable) {
                                    super.onLoadingComplete(imageUri, view, gifDrawable);
                                    gifDrawableAry[0] = gifDrawable;
                                    gifDrawable.start();
                                    getSelectList().set(position, true);
                                    frameLoading.setVisibility(View.GONE);
                                }
                            });
                } else { // JPG
                    frameLoading.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(getContext(), ImageUrlUtil.formatBigUrl(newsPhoto),
                            albumImage, R.drawable.icon_default_img, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    frameLoading.setVisibility(View.GONE);
                                }
                            });
                }
                break;
            }
        }

        // Author block for the listed types; album, long-media and ad rows skip the avatar, the
        // author tap and the source text.
        switch (type) {
            case SNIP_PICS_TYPE:
            case ONLY_TEXT_TYPE:
            case ONE_PIC_TYPE:
            case THREE_PIC_TYPE:
            case ONE_BIG_PIC_TYPE:
            case FEATURE_TYPE:
            case ONLY_TEXT_TYPE_CARD:
            case ONE_PIC_TYPE_CARD:
            case THREE_PIC_TYPE_CARD:
            case ONE_BIG_PIC_TYPE_CARD:
            case VIDEO_TYPE_CARD:
            case NEWS_VIDEO: {
                ImageView sourceImage = vh.getView(R.id.img_source_icon);
                TextView authorTextView = vh.getView(R.id.text_author);

                // The avatar comes from the news user info when present; both branches use the
                // same source-logo icon as the placeholder.
                if (newsEntity.getNewsUserInfo() != null) {
                    ImageLoader.getInstance().displayImage(mContext, newsEntity.getNewsUserInfo().getAvatar(), sourceImage, R.mipmap.icon_news_source_log);
                } else {
                    ImageLoader.getInstance().displayImage(mContext, "", sourceImage, R.mipmap.icon_news_source_log);
                }

                LinearLayout linerUser = vh.getView(R.id.linerUser);
                if (linerUser != null) {
                    // The author tap opens that user's page only when user info with a non-empty
                    // user id exists; otherwise the tap does nothing.
                    linerUser.setOnClickListener(v -> {
                        if (newsEntity.getNewsUserInfo() != null && !TextUtils.isEmpty(newsEntity.getNewsUserInfo().getUserId())) {
                            Intent intentAuthor = new Intent(mContext, WeMediaPersonCenterActivity.class);
                            intentAuthor.putExtra("uName", newsEntity.getNewsUserInfo().getUserName());
                            intentAuthor.putExtra("uId", newsEntity.getNewsUserInfo().getUserId());
                            mContext.startActivity(intentAuthor);
                        }
                    });
                }
                // Source text is hidden when empty so a recycled row does not show an earlier
                // source.
                if (!TextUtils.isEmpty(newsEntity.getSource())) {
                    authorTextView.setText(newsEntity.getSource());
                    authorTextView.setVisibility(View.VISIBLE);
                } else {
                    authorTextView.setVisibility(View.GONE);
                }

                break;
            }
        }


        // Not every row layout holds the counters, so each lookup may be null and is then skipped;
        // empty counts clear the text so a recycled row shows no stale number.
        TextView commentNum = vh.getView(R.id.item_news_comment);
        TextView likeNum = vh.getView(R.id.item_news_zan);
        TextView shareNum = vh.getView(R.id.item_news_share);
        if (commentNum != null) {
            if (TextUtils.isEmpty(newsEntity.getComment_count())) {
                commentNum.setText("");
            } else {
                commentNum.setText(newsEntity.getComment_count() + "");
            }
        }

        if (likeNum != null) {
            if (TextUtils.isEmpty(newsEntity.getLike_count())) {
                likeNum.setText("");
            } else {
                likeNum.setText(newsEntity.getLike_count() + "");
            }
        }

        if (shareNum != null) {
            if (TextUtils.isEmpty(newsEntity.getShare_count())) {
                shareNum.setText("");
            } else {
                shareNum.setText(newsEntity.getShare_count());
            }
        }

        // Older layouts and video rows get the bottom-right listener here; the block below sets an
        // identical listener again for every layout holding the view, and that later call is the
        // one that stays.
        if (type == ONLY_TEXT_TYPE || type == ONE_PIC_TYPE
                || type == THREE_PIC_TYPE || type == FEATURE_TYPE
                || type == ONE_BIG_PIC_TYPE
                || type == VIDEO_TYPE_CARD || type == NEWS_VIDEO) {
            final LinearLayout rightlayout = vh.getView(R.id.item_news_bottom_right_icon_x);
            if (rightlayout != null) {
                rightlayout.setOnClickListener(v -> {
                    if (mOnBottomRightClickListener != null)
                        mOnBottomRightClickListener.onBottomRightClickListener(rightlayout, position, convertView);
                });
            }
        }

        // Video cards recolour the title from read history, overriding the unread colour set
        // earlier, show the first video's duration text only when it is not empty, and reflect the
        // like flag on the like counter view.
        if (type == VIDEO_TYPE_CARD) {
            TextView likeImage = vh.getView(R.id.item_news_zan);
            TextView shareImage = vh.getView(R.id.item_news_share);
            TextView videoDuration = vh.getView(R.id.video_time);

            boolean isSaveNews = newsEntity.isSave();
            boolean isLikeNews = newsEntity.isLike();

            LineLimitTextView title = vh.getView(R.id.item_news_title);
            String nId = newsEntity.getNid();
            if (NewsReadHistoryManager.hasContainInHistory(nId)) {
                title.setTextColor(Color.parseColor("#999999"));
            } else {
                title.setTextColor(Color.parseColor("#333333"));
            }

            if (newsEntity.getVideo_src() != null && newsEntity.getVideo_src().size() > 0) {
                if (TextUtils.isEmpty(newsEntity.getVideo_src().get(0).getDuration_str())) {
                    videoDuration.setVisibility(View.GONE);
                } else {
                    videoDuration.setVisibility(View.VISIBLE);
                    videoDuration.setText(newsEntity.getVideo_src().get(0).getDuration_str());
                }
            } else {
                videoDuration.setVisibility(View.GONE);
            }

            if (isLikeNews) {
                likeImage.setSelected(true);
            } else {
                likeImage.setSelected(false);
            }

        }

        // Covers all types that reach this point and whose layout holds the view, including the
        // card types absent from the list above.
        final LinearLayout rightlayout = vh.getView(R.id.item_news_bottom_right_icon_x);
        if (rightlayout != null) {
            rightlayout.setOnClickListener(v -> {
                if (mOnBottomRightClickListener != null)
                    mOnBottomRightClickListener.onBottomRightClickListener(rightlayout, position, convertView);
            });
        }

        // Returns the row view passed in; the type-specific layout was inflated inside it through
        // the stub.
        return convertView;
    }

    public void setOnBannerViewClickListener(OnBannerViewClickListener onBannerViewClickListener) {
        mOnBannerViewClickListener = onBannerViewClickListener;
    }

    public void removeOnBannerViewClickListener() {
        mOnBannerViewClickListener = null;
    }

    public void setOnBottomRightClickListener(OnBottomRightClickListener listener) {
        mOnBottomRightClickListener = listener;
    }

    public void removeOnBottomRightClickListener() {
        mOnBottomRightClickListener = null;
    }

    public void setOnSnippicListener(OnSnippicsListener listener) {
        mOnSnipListener = listener;
    }


    /**
     * Every row shares this base layout; inflateView adds the type-specific part through the view
     * stub it contains.
     */
    @LayoutRes
    @Override
    public int getItemResource(int position) {
        return R.layout.item_news_base_withcheckbox;
    }

    /**
     * Flips the like flag locally before the task runs: 0 unlikes, 1 likes. On the saved-stories
     * page, EVENT_NEWS_LIKE_STATE_NID carries the nid and the new state so other lists can match
     * it. The position must hold an entity.
     */
    private void onSnippicsClickLike(int position) {
        NewsEntity snipEntity = getItem(position);
        if (snipEntity.isLike()) {
            snipEntity.setLike(false);
            new LikeNewsTask(getContext(), snipEntity, 0).execute();
            if (isSaveStoriesPage) {
                // 通知本地，收藏页面点击like，同步home及category页的数据
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, snipEntity.getNid(), false));
            }
        } else {
            snipEntity.setLike(true);
            new LikeNewsTask(getContext(), snipEntity, 1).execute();
            if (isSaveStoriesPage) {
                // 通知本地，收藏页面点击like，同步home及category页的数据
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_LIKE_STATE_NID, snipEntity.getNid(), true));
            }
        }

        // Stores whichever state the branch just set, so the database matches the in-memory flag
        // before the list redraws.
        NewsDBManager.get().updateNewsEntityLike(snipEntity, snipEntity.isLike());
        notifyDataSetChanged();
    }

    private void onSnippicsClickSave(int position) {
        NewsEntity snipEntity = getItem(position);
        // Toggles by presence in the database rather than by the entity's flag: a stored favourite
        // is deleted, otherwise the entity is saved.
        if (NewsDBManager.get().isFavouriteInDB(snipEntity)) {
            NewsDBManager.get().deleteFavourite(snipEntity);
        } else {
            NewsDBManager.get().saveFavourite(snipEntity);
        }
        // Writes the entity's save flag after the favourite has been added or removed, then
        // redraws the rows.
        NewsDBManager.get().updateNewsEntitySave(snipEntity, snipEntity.isSave());
        notifyDataSetChanged();
    }

    private int requestCodeForLogin = -1;

    /**
     * The request code doubles as the row position to replay. The handler acts only when the code
     * matches requestCodeForLogin, resultCode is above 100 and data is present; any loginFrom
     * value other than 1 or 2 does nothing.
     */
    public void onActivityResultHandleLogin(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCodeForLogin && resultCode > 100 && data != null) {
            int loginFrom = data.getIntExtra(LOGIN_FROM, 0);
            int position = requestCode;
            switch (loginFrom) {
                case LIKE_FOR_LOGIN:
                    onSnippicsClickLike(position);
                    break;
                case SAVE_FOR_LOGIN:
                    onSnippicsClickSave(position);
                    break;
            }
        }
        // Cleared on every call, matched or not, so a later result with the same code does not
        // replay the action.
        requestCodeForLogin = -1;
    }

    /**
     * The entity is removed only after the collapse animation ends, so the row stays in the data
     * set while it shrinks.
     */
    public void deleteCell(final View v, final int index) { // 删除动画
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                removeIndex(index, false);
                // The row view's tag must be its ViewHolder; needInflate is set on it before the
                // refresh redraws the list without the removed entity.
                ViewHolder vh = (ViewHolder) v.getTag();
                vh.needInflate = true;
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };

        collapse(v, al);
    }

    private void collapse(final View v, Animation.AnimationListener al) {
        // Measured once before the animation starts, so the view must already be laid out; a zero
        // measure gives no visible shrink.
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame hides the view instead of leaving it at height 0; earlier frames
                // cut the height in proportion to interpolatedTime, e.g. 300 px at 0.25 becomes
                // 300 - 75 = 225.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams p = v.getLayoutParams();
                    p.height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        if (al != null) {
            anim.setAnimationListener(al);
        }

        // Half-second collapse; the listener's onAnimationEnd then removes the entity.
        anim.setDuration(500);
        v.startAnimation(anim);
    }
}
