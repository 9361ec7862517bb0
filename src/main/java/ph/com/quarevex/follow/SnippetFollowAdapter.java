/*
 * Binds a list of NewsEntity items to a RecyclerView. Each item is shown in one of four layouts: a
 * plain row with one picture, a video row, an album row or a three-picture row. An optional single
 * header view sits at adapter position 0, and getRealPosition shifts every other adapter position
 * back to an index in mDatas. The delete controls on each row run one dislike flow: the user picks
 * a reason in a popup, the item's nid is added to unLikeNewsIds, the row is removed, the id list
 * is stored as JSON through ConfigUtil, an event point is sent, and a DisLikeTask is started. When
 * data is appended, any item whose nid is in that stored list is filtered out.
 */
package ph.com.quarevex.follow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ph.com.landerix.NewsEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.lantemex.ImageLoader;
import ph.com.lantemex.listener.SimpleImageLoadingListener;
import ph.com.ixtero.task.DisLikeTask;
import ph.com.calnovik.R;
import ph.com.briderix.imgpreview.MultiPicDetailActivity;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.fitpopupwindow.FitPopupUtil;

public class SnippetFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Key for each disliked id inside the stored JSON array; each element is an object like
     * {"deleteNewsKey":"123"}. Writing and reading both use this key, so changing it makes
     * previously stored ids unreadable.
     */
    public static final String DELETE_NEWS_KEY = "deleteNewsKey";

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder; the two
     * methods must agree on each value.
     */
    private static final int TYPE_ORIGIN_ITEM = 0;    //普通文本布局分类

    public static final int TYPE_HEADER = 1;     //顶部推送分类
    private static final int TYPE_ALBUM = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_THREE_PIC = 4;

    /**
     * Width of one picture in a three-across row, fixed in the constructor from the screen width
     * at that moment.
     */
    private final int sOnePicWidth;
    private final int sBigPicWidth;

    /**
     * Backing data. The list passed to the constructor is used directly, not copied, so appends
     * here also change the caller's list until resetmDatas or getAll swaps in a new one.
     */
    private List<NewsEntity> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Header views; setHeadView keeps at most one entry. Null until setHeadView is first called,
     * and every position calculation treats null and empty the same way.
     */
    private List<View> mHeadView;

    private FollowItemClickListener mListener;

    private boolean showFollow = true;

    /**
     * In-memory copy of the stored disliked ids. It is reloaded from ConfigUtil by the constructor
     * and by every filterWeiBoList call, and extended by the dislike flow before it is saved.
     */
    private List<String> unLikeNewsIds;

    private String userId;

    /**
     * context must be an Activity for the dislike popup to open, because the delete click handlers
     * cast it. datas must be non-null before either setmDatas is called.
     */
    public SnippetFollowAdapter(String userId, List<NewsEntity> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        this.userId = userId;
        mInflater = LayoutInflater.from(mContext);
        // Screen width minus 34dp of margin and two inter-picture gaps, split into thirds. For
        // example, 1080 px width, 102 px margin and 12 px gaps give (1080 - 102 - 24) / 3 = 318.
        this.sOnePicWidth = (int) ((DisplayUtils.getScreenW() - DisplayUtils.dp2px(34) - 2 * DisplayUtils.getDimen(R.dimen.newslist_multipic_gap)) * 1.0f / 3);
        // Width of a full-row picture: the screen width minus 24dp of side margin.
        this.sBigPicWidth = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(24));
        // Loaded here so that the first setmDatas call already knows whether filtering is needed.
        this.unLikeNewsIds = getUnLikeNewsIds();
    }

    public void setFollowItemClickListener(FollowItemClickListener listener) {
        this.mListener = listener;
    }

    public List<NewsEntity> getAll() {
        // Creates the list lazily, so callers never get null and later appends have a list to work
        // on.
        if (mDatas == null) mDatas = new ArrayList<>();
        return mDatas;
    }

    public void resetmDatas() {
        // Assigns a new list instead of clearing, so the list the caller originally passed in
        // keeps its contents.
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 底部刷新
     *
     * @param datas
     */
    public void setmDatas(int position, List<NewsEntity> datas) {
        // position is an index into mDatas, not an adapter position, so a header does not shift
        // it. This throws if mDatas is null or position is past its size.
        mDatas.addAll(position, datas);
        // Filtering only runs when the in-memory list is non-empty; filterWeiBoList then re-reads
        // the stored ids and removes matches in place.
        if (unLikeNewsIds.size() != 0) {
            mDatas = filterWeiBoList();
        }
        // A full refresh is used because the insert and the filter can both shift rows anywhere in
        // the list.
        notifyDataSetChanged();
    }

    /**
     * 底部刷新
     *
     * @param datas
     */
    public void setmDatas(List<NewsEntity> datas) {
        // Appends at the end; otherwise this follows the same path as the positional overload
        // above.
        mDatas.addAll(datas);
        if (unLikeNewsIds.size() != 0) {
            mDatas = filterWeiBoList();
        }
        notifyDataSetChanged();
    }

    /**
     * 用于删除的自定义方法
     *
     * @param position
     */
    public void removeData(int position) {
        // position is a data index. The header count is added only for the notify calls, so with
        // one header, data index 2 is reported as adapter position 3.
        mDatas.remove(position);
        int adapterPos = mHeadView != null ? position + mHeadView.size() : position;
        notifyItemRemoved(adapterPos);
        // Rows after the removed one are rebound so their click handlers capture their new,
        // shifted realPos. Without this, a later dislike would remove the wrong index.
        notifyItemRangeChanged(adapterPos, mDatas.size());
    }

    public void showFollow(boolean isShow) {
        showFollow = isShow;
    }

    public List<NewsEntity> filterWeiBoList() {
        // This is the same list object as mDatas, so removals change the adapter's data in place,
        // and the returned list is that same object.
        List<NewsEntity> newsEntities = getAll();
        unLikeNewsIds = getUnLikeNewsIds();
        for (int i = 0; i < unLikeNewsIds.size(); i++) {
            // For each stored id, only the first entity with that nid is removed. Breaking right
            // after the remove stops the for-each before it calls next() again, which avoids a
            // ConcurrentModificationException. With ids [a] and data [a, b, a], the result is [b,
            // a].
            for (NewsEntity entity : getAll()) {
                if (entity.getNid().equals(unLikeNewsIds.get(i))) {
                    newsEntities.remove(entity);
                    break;
                }
            }
        }
        return newsEntities;
    }

    public List<String> getUnLikeNewsIds() {
        // Replaces the field as a side effect, so any caller of this method also refreshes the
        // adapter's in-memory id list.
        unLikeNewsIds = new ArrayList<>();
        try {
            String deleteNewsIds = ConfigUtil.getString("unLikeNewsIds");
            // A missing or empty stored value yields an empty list, and no parsing is attempted.
            if (TextUtils.isEmpty(deleteNewsIds)) {
                return unLikeNewsIds;
            }
            JSONArray jsonArray = new JSONArray(deleteNewsIds);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                unLikeNewsIds.add(jsonObject.getString(DELETE_NEWS_KEY));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return unLikeNewsIds;
    }

    /**
     * Rewrites the whole stored array from unLikeNewsIds. When the list is empty, nothing is
     * written, so any earlier stored value stays in place.
     */
    private void saveUnLikeNewsId() {
        try {
            JSONArray jsonArray = new JSONArray();
            if (unLikeNewsIds.size() != 0) {
                for (int i = 0; i < unLikeNewsIds.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(DELETE_NEWS_KEY, unLikeNewsIds.get(i));
                    jsonArray.put(jsonObject);
                }
            }
            if (jsonArray.length() > 0) {
                ConfigUtil.saveString("unLikeNewsIds", jsonArray.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header type wraps the stored header View itself instead of inflating a new one. Null is
     * returned for an unknown type, or for the header type when no header is set.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORIGIN_ITEM) {
            View itemView = mInflater.inflate(R.layout.item_snippetx_origin, parent, false);
            return new OriginViewHolder(itemView);
        } else if (viewType == TYPE_HEADER) {    //顶部推送
            if (mHeadView != null && mHeadView.size() != 0) {
                View itemView = mHeadView.get(0);
                return new SquareHotViewHolder(itemView);
            }
        } else if (viewType == TYPE_VIDEO) {
            View itemView = mInflater.inflate(R.layout.item_snippetx_video, parent, false);
            return new VideoViewHolder(itemView);
        } else if (viewType == TYPE_ALBUM) {
            View itemView = mInflater.inflate(R.layout.item_snippetx_album, parent, false);
            return new AlbumViewHolder(itemView);
        } else if (viewType == TYPE_THREE_PIC) {
            View itemView = mInflater.inflate(R.layout.item_snippetx_three_pic, parent, false);
            return new ThreePicViewHolder(itemView);
        }
        return null;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Sizes below are scaled from a 375-unit design width to the real screen width in pixels,
        // using integer division.
        int width = DisplayUtils.getScreenW();
        try {
            if (holder instanceof OriginViewHolder) {
                final OriginViewHolder originalViewHolder = (OriginViewHolder) holder;
                // realPos is captured by the click lambdas below, so it stays valid only until the
                // list shifts and the row is rebound.
                int realPos = getRealPosition(position);
                final NewsEntity entity = mDatas.get(realPos);
                // A null entity leaves the recycled views showing whatever they last showed.
                if (entity == null) {
                    return;
                }

                {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) originalViewHolder.mLayoutLeft.getLayoutParams();
                    // At a 1080 px screen, the height is 1080*96/375 = 276 and the image width is
                    // 1080*130/375 = 374, because integer division truncates. The params objects
                    // are changed in place.
                    params.height = (width * 96) / 375;
                    ViewGroup.LayoutParams imageParams = originalViewHolder.imageView.getLayoutParams();
                    imageParams.width = (width * 130) / 375;
                    imageParams.height = (width * 96) / 375;
                }

                String pic_url;
                // Only the first photo is shown; the image view is hidden when there is none, so
                // the text can use the space.
                if (entity.getPhoto_url() != null && entity.getPhoto_url().size() > 0) {
                    pic_url = entity.getPhoto_url().get(0).getSrc();
                    ImageLoader.getInstance().displayImage(mContext, pic_url,
                            originalViewHolder.imageView, DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL, R.drawable.icon_default_img);
                    originalViewHolder.imageView.setVisibility(View.VISIBLE);
                } else {
                    originalViewHolder.imageView.setVisibility(View.GONE);
                }

                //顶部显示来源
                String sourceName = "";
                // The same source text goes into both source views, and both are cleared when it
                // is empty, so a recycled row does not keep an old source.
                if (!TextUtils.isEmpty(entity.getSource())) {
                    sourceName = entity.getSource();
                    originalViewHolder.item_news_fromsource.setText(sourceName);
                    originalViewHolder.mTextSource.setText(sourceName);
                } else {
                    originalViewHolder.item_news_fromsource.setText("");
                    originalViewHolder.mTextSource.setText("");
                }

                if (TextUtils.isEmpty(entity.getTitle())) {
                    originalViewHolder.item_news_title.setVisibility(View.GONE);
                } else {
                    originalViewHolder.item_news_title.setVisibility(View.VISIBLE);
                    originalViewHolder.item_news_title.setText(entity.getTitle());
                }
                // The title is forced to four lines, and its line count is checked in a posted
                // runnable, which runs after the view has been laid out and its line count is
                // known.
                originalViewHolder.item_news_title.setLines(4);
                // The state bar is hidden up front so a recycled row does not show its previous
                // state until the posted check runs.
                originalViewHolder.mLayoutState.setVisibility(View.GONE);
                originalViewHolder.item_news_title.post(() -> {
                    // Exactly four laid-out lines move the state bar to the bottom; any other
                    // count shows it beside the title.
                    if (originalViewHolder.item_news_title.getLineCount() == 4) {
                        originalViewHolder.mLayoutState.setVisibility(View.GONE);
                        originalViewHolder.mLayoutBottomState.setVisibility(View.VISIBLE);
                    } else {
                        originalViewHolder.mLayoutState.setVisibility(View.VISIBLE);
                        originalViewHolder.mLayoutBottomState.setVisibility(View.GONE);
                    }
                });

                // Both delete controls in this layout (mImageDeleteTag and mDelete) start the same
                // dislike flow, so changes must be made in both handlers.
                originalViewHolder.mImageDeleteTag.setOnClickListener(v -> {
                    FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext);
                    fitPopupUtil.setOnClickListener(reason -> {
                        //这里保存不喜欢新闻的ID
                        HandlerUtil.sUiHandler.post(() -> {
                            if (!unLikeNewsIds.contains(entity.getNid())) {
                                unLikeNewsIds.add(entity.getNid());
                            }
                            removeData(realPos);
                            saveUnLikeNewsId();
                            sendShenCePoint(entity.getNid(), entity.getTitle(), "");
                        });
                        // Started immediately after the post is queued, so the task may begin
                        // before the posted block has run.
                        new DisLikeTask(mContext, entity.getNid(), reason).execute();
                    });
                    fitPopupUtil.showPopup(v);
                });

                originalViewHolder.mDelete.setOnClickListener(v -> {
                    FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext);
                    fitPopupUtil.setOnClickListener(reason -> {
                        //这里保存不喜欢新闻的ID
                        HandlerUtil.sUiHandler.post(() -> {
                            if (!unLikeNewsIds.contains(entity.getNid())) {
                                unLikeNewsIds.add(entity.getNid());
                            }
                            removeData(realPos);
                            saveUnLikeNewsId();
                            sendShenCePoint(entity.getNid(), entity.getTitle(), "");
                        });

                        new DisLikeTask(mContext, entity.getNid(), reason).execute();
                    });
                    fitPopupUtil.showPopup(v);
                });

                // A tap on the row body hands the entity to the listener, and does nothing if none
                // is set.
                originalViewHolder.itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.clickItem(entity);
                    }
                });
            } else if (holder instanceof VideoViewHolder) {
                final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                int realPos = getRealPosition(position);
                final NewsEntity entity = mDatas.get(realPos);
                if (entity == null) {
                    return;
                }

                ViewGroup.LayoutParams params = videoViewHolder.imageView.getLayoutParams();
                // The cover height is 211/375 of the screen width; at 1080 px that is 607.
                params.height = (width * 211) / 375;
                videoViewHolder.imageView.setLayoutParams(params);
                String coverUrl = null;
                // The first photo is used as the cover, with head_url as the fallback when there
                // are no photos.
                if (entity.getPhoto_url() != null && entity.getPhoto_url().size() > 0) {
                    coverUrl = entity.getPhoto_url().get(0).getSrc();
                } else {
                    coverUrl = entity.getHead_url();
                }
                ImageLoader.getInstance().displayImage(mContext, coverUrl, videoViewHolder.imageView,
                        DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL, R.drawable.icon_default_img);
                videoViewHolder.item_news_fromsource.setText(entity.getSource());
                if (TextUtils.isEmpty(entity.getTitle())) {
                    videoViewHolder.item_news_title.setVisibility(View.GONE);
                } else {
                    videoViewHolder.item_news_title.setVisibility(View.VISIBLE);
                    videoViewHolder.item_news_title.setText(entity.getTitle());
                }
                // The duration comes only from the first video source, and the label is hidden
                // when it is missing or empty.
                if (entity.getVideo_src() != null && entity.getVideo_src().size() > 0) {
                    if (TextUtils.isEmpty(entity.getVideo_src().get(0).getDuration_str())) {
                        videoViewHolder.video_time.setVisibility(View.GONE);
                    } else {
                        videoViewHolder.video_time.setVisibility(View.VISIBLE);
                        videoViewHolder.video_time.setText(entity.getVideo_src().get(0).getDuration_str());
                    }
                } else {
                    videoViewHolder.video_time.setVisibility(View.GONE);
                }

                videoViewHolder.mDelete.setOnClickListener(v -> {
                    FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext);
                    fitPopupUtil.setOnClickListener(reason -> {
                        //这里保存不喜欢新闻的ID
                        HandlerUtil.sUiHandler.post(() -> {
                            if (!unLikeNewsIds.contains(entity.getNid())) {
                                unLikeNewsIds.add(entity.getNid());
                            }
                            removeData(realPos);
                            saveUnLikeNewsId();
                            sendShenCePoint(entity.getNid(), entity.getTitle(), "");
                        });

                        new DisLikeTask(mContext, entity.getNid(), reason).execute();
                    });
                    fitPopupUtil.showPopup(v);
                });

                videoViewHolder.itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.clickItem(entity);
                    }
                });
            } else if (holder instanceof AlbumViewHolder) {
                final AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                int realPos = getRealPosition(position);
                final NewsEntity entity = mDatas.get(realPos);
                if (entity == null) {
                    return;
                }

                ViewGroup.LayoutParams params = albumViewHolder.imageView.getLayoutParams();
                params.height = (width * 211) / 375;
                albumViewHolder.imageView.setLayoutParams(params);
                // Defaults to "" so the isGif check and the loader below always get a non-null
                // string when there are no photos.
                String pic_url = "";
                if (entity.getPhoto_url() != null && entity.getPhoto_url().size() > 0) {
                    pic_url = entity.getPhoto_url().get(0).getSrc();
                    // The count label appears only for more than one photo; for example, five
                    // photos show "5 pics".
                    if (entity.getPhoto_url().size() > 1) {
                        albumViewHolder.text_pic_num.setVisibility(View.VISIBLE);
                        String num = entity.getPhoto_url().size() + " pics";
                        albumViewHolder.text_pic_num.setText(num);
                    } else {
                        albumViewHolder.text_pic_num.setVisibility(View.GONE);
                    }
                } else {
                    albumViewHolder.text_pic_num.setVisibility(View.GONE);
                }
                // A GIF is loaded without rounded corners, and the drawable is started once it
                // arrives. The one-element array lets the anonymous listener store a value while
                // capturing only an effectively final local.
                if (ImageUrlUtil.isGif(pic_url)) {
                    final GifDrawable[] gifDrawables = new GifDrawable[1];
                    ImageLoader.getInstance().displayImage(mContext, pic_url, albumViewHolder.imageView, R.drawable.icon_default_img, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, GifDrawable loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage != null) {
                                gifDrawables[0] = loadedImage;
                                gifDrawables[0].start();
                            }
                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage(mContext, pic_url, albumViewHolder.imageView,
                            DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.ALL, R.drawable.icon_default_img);
                }
                albumViewHolder.item_news_fromsource.setText(entity.getSource());
                if (TextUtils.isEmpty(entity.getTitle())) {
                    albumViewHolder.item_news_title.setVisibility(View.GONE);
                } else {
                    albumViewHolder.item_news_title.setVisibility(View.VISIBLE);
                    albumViewHolder.item_news_title.setText(entity.getTitle());
                }

                albumViewHolder.mDelete.setOnClickListener(v -> {
                    FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext);
                    fitPopupUtil.setOnClickListener(reason -> {
                        //这里保存不喜欢新闻的ID
                        HandlerUtil.sUiHandler.post(() -> {
                            if (!unLikeNewsIds.contains(entity.getNid())) {
                                unLikeNewsIds.add(entity.getNid());
                            }
                            removeData(realPos);
                            saveUnLikeNewsId();
                            sendShenCePoint(entity.getNid(), entity.getTitle(), "");
                        });

                        new DisLikeTask(mContext, entity.getNid(), reason).execute();
                    });
                    fitPopupUtil.showPopup(v);
                });

                ((AlbumViewHolder) holder).itemView.setOnClickListener(v -> {
                    ArrayList<String> imageList = new ArrayList<String>();
                    ArrayList<String> descList = new ArrayList<String>();
                    if (entity != null && entity.getPhoto_url() != null) {
                        for (int j = 0; j < entity.getPhoto_url().size(); j++) {
                            imageList.add(j, "" + entity.getPhoto_url().get(j).getSrc());
                            descList.add(j, "" + entity.getPhoto_url().get(j).getDesc());
                        }
                    }
                    Intent imgintent = new Intent(mContext, MultiPicDetailActivity.class);
                    imgintent.putExtra("imagelist_url", imageList);
                    imgintent.putExtra("imagedesc_list", descList);
                    imgintent.putExtra("image_position", 0);
                    imgintent.putExtra("nid", entity.getNid());
                    mContext.startActivity(imgintent);
                });
            } else if (holder instanceof ThreePicViewHolder) {
                final ThreePicViewHolder viewHolder = (ThreePicViewHolder) holder;
                int realPos = getRealPosition(position);
                final NewsEntity entity = mDatas.get(realPos);
                if (entity == null) {
                    return;
                }
                // getPhoto_url() is read without a null check. That holds because getItemViewType
                // only picks this type when the photo list has at least three entries.
                final List<String> imageUrl = new ArrayList<>(entity.getPhoto_url().size());
                int count = entity.getPhoto_url().size();
                // At most the first three photos are shown, however many the entity has.
                for (int j = 0; j < 3 && j < count; j++) {
                    imageUrl.add(entity.getPhoto_url().get(j).getSrc());
                }

                // The count label appears only when there are more than three photos; for example,
                // seven show "7pics".
                if (entity.getPhoto_url().size() > 3) {
                    viewHolder.mTextNum.setVisibility(View.VISIBLE);
                    String num = entity.getPhoto_url().size() + "pics";
                    viewHolder.mTextNum.setText(num);
                } else {
                    viewHolder.mTextNum.setText("");
                    viewHolder.mTextNum.setVisibility(View.GONE);
                }

                int index = -1;
                // Side length of each square picture: (screen width - 38dp) / 3. At 1080 px width
                // and density 3, that is (1080 - 114) / 3 = 322.
                final int widthPixels = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(38)) / 3;
                // Clears image views added by an earlier bind of this recycled holder; without
                // this, pictures would accumulate.
                viewHolder.mLayoutImages.removeAllViews();

                LinearLayout.LayoutParams layoutGroupParams = (LinearLayout.LayoutParams) viewHolder.mLayoutGroup.getLayoutParams();
                // The group is made as tall as one square picture so the row fits the images
                // exactly.
                layoutGroupParams.height = widthPixels;
                for (String url : imageUrl) {
                    index++;
                    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageLayoutParams.width = widthPixels;
                    imageLayoutParams.height = widthPixels;

                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // A 4dp gap goes before the second and third pictures only.
                    if (index >= 1) {
                        imageLayoutParams.leftMargin = DisplayUtils.dip2px(4);
                    } else {
                        imageLayoutParams.leftMargin = 0;
                    }
                    // The first picture is rounded on its left corners and the third on its right,
                    // so the three together look like one rounded strip; the middle one has square
                    // corners.
                    switch (index) {
                        case 0:
                            ImageLoader.getInstance().displayImage(mContext, url, imageView,
                                    DisplayUtils.dip2px(12), RoundedCornersTransformation.CornerType.LEFT, R.drawable.icon_default_img);
                            break;
                        case 1:
                            ImageLoader.getInstance().displayImage(mContext, url, imageView, R.drawable.icon_default_img);
                            break;
                        case 2:
                            ImageLoader.getInstance().displayImage(mContext, url, imageView, DisplayUtils.dip2px(12),
                                    RoundedCornersTransformation.CornerType.RIGHT, R.drawable.icon_default_img);
                            break;
                        default:
                            ImageLoader.getInstance().displayImage(mContext, ImageUrlUtil.formatBigUrl(url),
                                    imageView, R.drawable.icon_default_img);
                            break;
                    }
                    viewHolder.mLayoutImages.addView(imageView, imageLayoutParams);
                }

                // 点击图片区域时转交给整个条目处理
                viewHolder.mLayoutImages.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolder.itemView.performClick();
                    }
                    return false;
                });

                if (TextUtils.isEmpty(entity.getTitle())) {
                    viewHolder.item_news_title.setVisibility(View.GONE);
                } else {
                    viewHolder.item_news_title.setVisibility(View.VISIBLE);
                    viewHolder.item_news_title.setText(entity.getTitle());
                }
                viewHolder.item_news_fromsource.setText(entity.getSource());

                // Same dislike flow as in the other layouts: record the id, remove the row, save,
                // send the event, and start the server task.
                viewHolder.mDelete.setOnClickListener(v -> {
                    FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext);
                    fitPopupUtil.setOnClickListener(reason -> {
                        //这里保存不喜欢新闻的ID
                        HandlerUtil.sUiHandler.post(() -> {
                            if (!unLikeNewsIds.contains(entity.getNid())) {
                                unLikeNewsIds.add(entity.getNid());
                            }
                            removeData(realPos);
                            saveUnLikeNewsId();
                            sendShenCePoint(entity.getNid(), entity.getTitle(), "");
                        });

                        new DisLikeTask(mContext, entity.getNid(), reason).execute();
                    });
                    fitPopupUtil.showPopup(v);
                });

                viewHolder.itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.clickItem(entity);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts the header count. With one header, adapter position 3 maps to data index 2. The
     * header itself, at position 0, is never bound through this path.
     */
    public int getRealPosition(int position) {
        return mHeadView != null && mHeadView.size() > 0 ? position - mHeadView.size() : position;
    }

    public int getItemCount() {
        if (mDatas != null && mHeadView != null && mHeadView.size() > 0) {
            // The header adds one to the total; a null mDatas gives a count of 0 even when a
            // header is set.
            return mDatas.size() + mHeadView.size(); // add header item
        } else {
            return mDatas != null ? mDatas.size() : 0;
        }
    }

    public int getItemViewType(int position) {
        // The header type is returned only at position 0 and only when a header exists. With no
        // header, position 0 is classified like any other item.
        if (position == 0) {
            if (mHeadView != null && mHeadView.size() > 0) {
                return TYPE_HEADER;
            }
        }

        int realPos = getRealPosition(position);
        NewsEntity entity = mDatas.get(realPos);
        if (entity == null) {
            return TYPE_ORIGIN_ITEM;
        }
        // The type is chosen in this order. "album" gives the album layout, and "video" gives the
        // video layout. Any other non-null type with three or more photos gives the three-picture
        // layout. A null type always gives the plain layout, even with many photos. For example,
        // type "news" with four photos is shown as three pictures, and the same item with a null
        // type is shown as a plain row.
        if (entity.getNewsType() != null) {
            if (entity.getNewsType().equals("album")) {
                return TYPE_ALBUM;
            } else if (entity.getNewsType().equals("video")) {
                return TYPE_VIDEO;
            } else if (entity.getPhoto_url() != null && entity.getPhoto_url().size() >= 3) {
                return TYPE_THREE_PIC;
            }
        }
        return TYPE_ORIGIN_ITEM;

    }

    /**
     * Removes from the data only. The caller must send the matching notify call, or the
     * RecyclerView will be out of step with getItemCount.
     */
    public void removeDataItem(int i) {
        mDatas.remove(i);
    }

    /**
     * Replaces any existing header with this one. No notify is sent, so the caller must refresh
     * the list for the header to appear.
     */
    public void setHeadView(View headView) {
        if (this.mHeadView == null) {
            this.mHeadView = new ArrayList();
        }

        this.mHeadView.clear();
        this.mHeadView.add(headView);
    }

    /**
     * The argument is ignored and all headers are cleared. setHeadView must have been called
     * first, since it is where the list is created. No notify is sent.
     */
    public void clearView(View view) {
        this.mHeadView.clear();
    }

    /**
     * 带有推送的item
     */
    public class SquareHotViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the header view supplied through setHeadView as it is; the adapter binds no data
         * to it.
         */
        public SquareHotViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /* 原始的条目 */
    private class OriginViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView profile_img;
        public TextView profile_name;
        public TextView profile_time;
        public ImageView mDelete;
        public TextView mFollow;
        public LottieAnimationView lottieAnimationView;
        public TextView item_news_fromsource;
        public LineLimitTextView item_news_title;
        public ImageView imageView;
        public LinearLayout origin_weibo_layout;
        public ImageView mImageDeleteTag;

        public TextView mTextSource;
        public RelativeLayout mLayoutLeft;
        public RelativeLayout mLayoutState;
        public RelativeLayout mLayoutBottomState;

        /**
         * Looks up each child view once per holder, so binding does not repeat findViewById on
         * every scroll.
         */
        public OriginViewHolder(View itemView) {
            super(itemView);

            mLayoutBottomState = (RelativeLayout) itemView.findViewById(R.id.layout_bottom_state);
            mTextSource = (TextView) itemView.findViewById(R.id.text_source);
            mImageDeleteTag = (ImageView) itemView.findViewById(R.id.item_del_img);
            mLayoutLeft = (RelativeLayout) itemView.findViewById(R.id.layout_left);
            origin_weibo_layout = (LinearLayout) itemView.findViewById(R.id.origin_weibo_layout);
            item_news_title = (LineLimitTextView) itemView.findViewById(R.id.item_news_title);
            imageView = (ImageView) itemView.findViewById(R.id.item_news_onepic);
            mLayoutState = (RelativeLayout) itemView.findViewById(R.id.ll_state);
            profile_img = (CircleImageView) itemView.findViewById(R.id.profile_img);
            profile_name = (TextView) itemView.findViewById(R.id.profile_name);
            profile_time = (TextView) itemView.findViewById(R.id.profile_time);
            // This layout has two separate delete controls: item_del_img, held in mImageDeleteTag,
            // and item_del_img_new, held here. Both are wired to the dislike flow.
            mDelete = (ImageView) itemView.findViewById(R.id.item_del_img_new);
            mFollow = (TextView) itemView.findViewById(R.id.btn_square_media_follow);
            lottieAnimationView = (LottieAnimationView) itemView.findViewById(R.id.lottieFollow);
            item_news_fromsource = (TextView) itemView.findViewById(R.id.item_news_fromsource);
        }
    }

    /* 图集 的条目 */
    private class AlbumViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView profile_img;
        public TextView profile_name;
        public TextView profile_time;
        public ImageView mDelete;
        public TextView mFollow;
        public LottieAnimationView lottieAnimationView;
        public TextView item_news_fromsource;
        public LineLimitTextView item_news_title;
        public LinearLayout origin_weibo_layout;
        public ImageView imageView;
        private TextView item_news_comment;
        private TextView item_news_share;
        private TextView item_news_zan;
        private TextView text_pic_num;

        /**
         * Reuses the view ids shared with the other row layouts, plus item_news_onebigpic for the
         * cover and text_pic_num for the photo count.
         */
        public AlbumViewHolder(View itemView) {
            super(itemView);

            origin_weibo_layout = (LinearLayout) itemView.findViewById(R.id.origin_weibo_layout);
            item_news_title = (LineLimitTextView) itemView.findViewById(R.id.item_news_title);

            imageView = (ImageView) itemView.findViewById(R.id.item_news_onebigpic);
            item_news_comment = (TextView) itemView.findViewById(R.id.item_news_comment);
            item_news_share = (TextView) itemView.findViewById(R.id.item_news_share);
            item_news_zan = (TextView) itemView.findViewById(R.id.item_news_zan);
            text_pic_num = (TextView) itemView.findViewById(R.id.text_pic_num);

            profile_img = (CircleImageView) itemView.findViewById(R.id.profile_img);
            profile_name = (TextView) itemView.findViewById(R.id.profile_name);
            profile_time = (TextView) itemView.findViewById(R.id.profile_time);
            mDelete = (ImageView) itemView.findViewById(R.id.item_del_img_new);
            mFollow = (TextView) itemView.findViewById(R.id.btn_square_media_follow);
            lottieAnimationView = (LottieAnimationView) itemView.findViewById(R.id.lottieFollow);
            item_news_fromsource = (TextView) itemView.findViewById(R.id.item_news_fromsource);
        }
    }

    /* 视频的条目 */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView profile_img;
        public TextView profile_name;
        public TextView profile_time;
        public ImageView mDelete;
        public TextView mFollow;
        public TextView video_time;
        public LottieAnimationView lottieAnimationView;
        public TextView item_news_fromsource;
        public LineLimitTextView item_news_title;
        public LinearLayout origin_weibo_layout;
        public ImageView imageView;
        private TextView item_news_comment;
        private TextView item_news_share;
        private TextView item_news_zan;

        /**
         * Same shared ids as the album holder, plus video_time for the duration label.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);

            origin_weibo_layout = (LinearLayout) itemView.findViewById(R.id.origin_weibo_layout);
            item_news_title = (LineLimitTextView) itemView.findViewById(R.id.item_news_title);
            imageView = (ImageView) itemView.findViewById(R.id.item_news_onebigpic);
            item_news_comment = (TextView) itemView.findViewById(R.id.item_news_comment);
            item_news_share = (TextView) itemView.findViewById(R.id.item_news_share);
            item_news_zan = (TextView) itemView.findViewById(R.id.item_news_zan);

            profile_img = (CircleImageView) itemView.findViewById(R.id.profile_img);
            profile_name = (TextView) itemView.findViewById(R.id.profile_name);
            profile_time = (TextView) itemView.findViewById(R.id.profile_time);
            mDelete = (ImageView) itemView.findViewById(R.id.item_del_img_new);
            mFollow = (TextView) itemView.findViewById(R.id.btn_square_media_follow);
            video_time = (TextView) itemView.findViewById(R.id.video_time);
            lottieAnimationView = (LottieAnimationView) itemView.findViewById(R.id.lottieFollow);
            item_news_fromsource = (TextView) itemView.findViewById(R.id.item_news_fromsource);
        }
    }

    /**
     * Holds the container that receives the picture views created during binding, its enclosing
     * group sized to the picture height, and the count label.
     */
    private class ThreePicViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView profile_img;
        public TextView profile_name;
        public TextView profile_time;
        public ImageView mDelete;
        public TextView mFollow;
        public LottieAnimationView lottieAnimationView;
        public TextView item_news_fromsource;
        public LineLimitTextView item_news_title;
        public LinearLayout origin_weibo_layout;
        public TextView mTextNum;
        public LinearLayout mLayoutImages;
        public RelativeLayout mLayoutGroup;
        public RecyclerView recyclerView;

        public ThreePicViewHolder(View itemView) {
            super(itemView);

            origin_weibo_layout = (LinearLayout) itemView.findViewById(R.id.origin_weibo_layout);
            item_news_title = (LineLimitTextView) itemView.findViewById(R.id.item_news_title);

            mTextNum = (TextView) itemView.findViewById(R.id.text_pic_num);
            mLayoutImages = (LinearLayout) itemView.findViewById(R.id.layout_images);
            mLayoutGroup = (RelativeLayout) itemView.findViewById(R.id.layout_group);

            profile_img = (CircleImageView) itemView.findViewById(R.id.profile_img);
            profile_name = (TextView) itemView.findViewById(R.id.profile_name);
            profile_time = (TextView) itemView.findViewById(R.id.profile_time);
            mDelete = (ImageView) itemView.findViewById(R.id.item_del_img_new);
            mFollow = (TextView) itemView.findViewById(R.id.btn_square_media_follow);
            lottieAnimationView = (LottieAnimationView) itemView.findViewById(R.id.lottieFollow);
            item_news_fromsource = (TextView) itemView.findViewById(R.id.item_news_fromsource);
        }
    }

    /**
     * Implemented by the screen that hosts the list. It is called with the tapped entity for
     * plain, video and three-picture rows; album rows open the picture viewer instead.
     */
    public interface FollowItemClickListener {
        void clickItem(NewsEntity entity);
    }

    /**
     * Builds the event from the common properties plus nid, title and category, wraps it under the
     * event name SnippetX_avoid_click, and hands it to PointSender. Callers in this class pass ""
     * as the category. Failures are logged and do not interrupt the dislike flow.
     */
    private void sendShenCePoint(String id, String title, String columnType) {
        try {
            //数数上报字段
            JSONObject properties = ShenCePointUtils.getCommonPropertiesParams();
            properties.put("nid", id);
            properties.put("title", title);
            properties.put("category", columnType);

            JSONObject eventJObject = ShenCePointUtils.buildShenCePointJson(
                    "SnippetX_avoid_click", properties);

            PointSender.get().sendPoint(PointFactory.buildShenCePoint(eventJObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
