/*
 * Shows a user's article list in a RecyclerView, with an optional single header view at adapter
 * position 0 followed by one row per NewsEntity in mDatas. getItemViewType picks a
 * picture-and-text, video or album row for each entity, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then fills that layout, mapping adapter positions to list
 * indexes through getRealPosition. getItemCount, getRealPosition and getItemViewType all depend on
 * the header count, so all three shift by it together. Tapping a row opens an article, post or
 * photo viewer screen, passing the entity as an extra.
 */
package ph.com.rallazo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.landerix.NewsVideo;
import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.R;
import ph.com.briderix.imgpreview.MultiPicDetailActivity;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.TimeUtil;

public class PersonCenterArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; the header id
     * is public while the row ids are private.
     */
    public static final int TYPE_HEADER = 1;
    private static final int TYPE_ORIGIN_ITEM = 0;
    private static final int TYPE_ALBUM = 2;
    private static final int TYPE_VIDEO = 3;
    /**
     * Thumbnail side in pixels, set once in the constructor and applied to every row's picture
     * area, so all thumbnails are square.
     */
    private int sOnePicWidth;
    private int sOnePicHeight;

    private List<NewsEntity> mDatas;
    private Context mContext;
    /**
     * Header views; setHeadView keeps at most one entry, and its size is the offset between
     * adapter positions and data indexes.
     */
    private List<View> mHeadView;
    private LayoutInflater mInflater;

    /**
     * Creates an empty list on first use when none was given, so callers always get a non-null
     * list.
     */
    public List<NewsEntity> getAll() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    /**
     * Replaces the list with a new empty one rather than clearing it, so the list object handed to
     * the constructor is left untouched and no longer referenced.
     */
    public void resetmDatas() {
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Appends the given entities to the current list instead of replacing it, then redraws every
     * row.
     */
    public void setmDatas(List<NewsEntity> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public PersonCenterArticleListAdapter(List<NewsEntity> datas, Context mContext) {
        mDatas = datas;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
        // The side is 80/375 of the screen width with integer division, e.g. a 1080 px wide screen
        // gives 1080 * 80 / 375 = 230 px (230.4 truncated); the height uses the same formula.
        sOnePicWidth = DisplayUtils.getScreenWidth(mContext) * 80 / 375;
        sOnePicHeight = DisplayUtils.getScreenWidth(mContext) * 80 / 375;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORIGIN_ITEM) {
            View view = mInflater.inflate(R.layout.item_wemedia_article_pictext, parent, false);
            return new OriginViewHolder(view);

        } else if (viewType == TYPE_HEADER) {
            if (mHeadView == null || mHeadView.size() == 0) {
                return null;
            } else {
                // Wraps the first header view in its holder; getItemViewType only reports the
                // header type while a header is set.
                return new SquareHotViewHolder(mHeadView.get(0));
            }
        } else if (viewType == TYPE_VIDEO) {
            View view = mInflater.inflate(R.layout.item_wemedia_article_video, parent, false);
            return new VideoViewHolder(view);

        } else if (viewType == TYPE_ALBUM) {
            View view = mInflater.inflate(R.layout.item_wemedia_article_album, parent, false);
            return new AlbumViewHolder(view);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {


        // Any exception while binding is caught and printed at the end, leaving that row only
        // partly filled.
        try {
            if (holder instanceof OriginViewHolder) {
                OriginViewHolder originViewHolder = (OriginViewHolder) holder;
                // The header count is subtracted so the adapter position indexes mDatas, e.g. with
                // one header, position 3 binds entity 2.
                int position = getRealPosition(i);
                NewsEntity newsEntity = mDatas.get(position);
                if (newsEntity == null) {
                    return;
                }
                // The divider under the row is hidden only for the last entity and shown again
                // otherwise, because holders are reused at other positions.
                if (position == mDatas.size() - 1) {
                    originViewHolder.line.setVisibility(View.GONE);
                } else {
                    originViewHolder.line.setVisibility(View.VISIBLE);
                }
                ImageView imageView = originViewHolder.imageView;
                // For picture-and-text rows the ImageView itself is sized to the square thumbnail
                // side.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = sOnePicWidth;
                layoutParams.height = sOnePicHeight;
                imageView.setLayoutParams(layoutParams);

                // The title block is given the thumbnail height so the text column lines up with
                // the picture.
                ViewGroup.LayoutParams layoutParams_line = originViewHolder.relativeArticletitle.getLayoutParams();
                layoutParams_line.height = sOnePicHeight;
                originViewHolder.relativeArticletitle.setLayoutParams(layoutParams_line);

                String imageurl = "";
                List<NewsPhoto> lisUrl = newsEntity.getPhoto_url();
                // Only the first photo is shown; with no photos the picture is hidden and the
                // title takes the row.
                if (lisUrl != null && lisUrl.size() > 0) {
                    imageurl = ImageUrlUtil.formatBigUrl(lisUrl.get(0));

                    // Loads with 12 dp rounded corners on all sides and a rectangle placeholder.
                    ImageLoader.getInstance().displayImage(mContext, imageurl, imageView, DisplayUtils.dip2px(12),
                            RoundedCornersTransformation.CornerType.ALL,
                            R.drawable.default_img_rectangle);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // Both the time and source labels receive the same formatted date.
                originViewHolder.itemNewsTime.setText(TimeUtil.translateToWeMediaDate(newsEntity.getDate()));
                originViewHolder.mTextSource.setText(TimeUtil.translateToWeMediaDate(newsEntity.getDate()));
                originViewHolder.itemNewsTitle.setText(newsEntity.getTitle());

                // The listener captures this newsEntity, so each rebind replaces the previous one.
                // Both branches pass an empty NID, the TNID, fromHome false and the entity itself.
                originViewHolder.originWeiboLayout.setOnClickListener(view -> {
                    try {
                        Intent intent;
                        // Source type "2" opens BaseArticleContent; any other value, null
                        // included, opens WeMediaDetailActivity, which also gets the id as the
                        // "weiBoId" string.
                        if ("2".equals(newsEntity.getSource_type())) {
                            intent = new Intent(mContext, BaseArticleContent.class);
                            intent.putExtra(BaseArticleContent.NID, "");
                            intent.putExtra("TNID", newsEntity.getTnid());
                            intent.putExtra("fromHome", false);
                            intent.putExtra("CacheNewsEntity", newsEntity);
                        } else {
                            intent = new Intent(mContext, WeMediaDetailActivity.class);
                            intent.putExtra("weiBoId", "" + newsEntity.getTnid());
                            intent.putExtra(BaseArticleContent.NID, "");
                            intent.putExtra("TNID", newsEntity.getTnid());
                            intent.putExtra("fromHome", false);
                            intent.putExtra("CacheNewsEntity", newsEntity);
                        }
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                int position = getRealPosition(i);
                NewsEntity newsEntity = mDatas.get(position);
                if (newsEntity == null) {
                    return;
                }
                if (position == mDatas.size() - 1) {
                    videoViewHolder.line.setVisibility(View.GONE);
                } else {
                    videoViewHolder.line.setVisibility(View.VISIBLE);
                }
                ImageView imageView = videoViewHolder.imageView;
                // Video rows size the enclosing relativeArticlevideo container to the thumbnail
                // square instead of the ImageView.
                ViewGroup.LayoutParams layoutParams1 = videoViewHolder.relativeArticlevideo.getLayoutParams();
                layoutParams1.width = sOnePicWidth;
                layoutParams1.height = sOnePicHeight;
                videoViewHolder.relativeArticlevideo.setLayoutParams(layoutParams1);
                ViewGroup.LayoutParams layoutParams_line = videoViewHolder.relativeArticletitle.getLayoutParams();
                layoutParams_line.height = sOnePicHeight;
                videoViewHolder.relativeArticletitle.setLayoutParams(layoutParams_line);
                String imageurl = "";
                // The duration label is reset to hidden first so a reused holder does not keep an
                // earlier row's duration; it is shown again only when the first video has a
                // non-empty duration string.
                videoViewHolder.itemNewsVideoTime.setVisibility(View.GONE);
                // The cover URL comes from the first photo only when the entity has at least one
                // video; otherwise imageurl stays empty and the load below still runs with it.
                if (newsEntity.getVideo_src() != null && newsEntity.getVideo_src().size() > 0) {
                    if (newsEntity.getPhoto_url() != null && newsEntity.getPhoto_url().size() > 0) {
                        imageurl = ImageUrlUtil.formatBigUrl(newsEntity.getPhoto_url().get(0));
                    }
                    String str_video_last_time = newsEntity.getVideo_src().get(0).getDuration_str();
                    if (!TextUtils.isEmpty(str_video_last_time)) {
                        videoViewHolder.itemNewsVideoTime.setVisibility(View.VISIBLE);
                        videoViewHolder.itemNewsVideoTime.setText(str_video_last_time);
                    }
                }
                ImageLoader.getInstance().displayImage(mContext, imageurl, imageView, DisplayUtils.dip2px(12),
                        RoundedCornersTransformation.CornerType.ALL,
                        R.drawable.default_img_rectangle);

                videoViewHolder.itemNewsTime.setText(TimeUtil.translateToWeMediaDate(newsEntity.getDate()));
                videoViewHolder.mTextSource.setText(TimeUtil.translateToWeMediaDate(newsEntity.getDate()));
                videoViewHolder.itemNewsTitle.setText(newsEntity.getTitle());


                // Unlike picture-and-text rows, the listener sits on the whole item view and has
                // no try/catch of its own; it opens the same screens with the same extras.
                videoViewHolder.itemView.setOnClickListener(view -> {
                    Intent intent;
                    if ("2".equals(newsEntity.getSource_type())) {
                        intent = new Intent(mContext, BaseArticleContent.class);
                        intent.putExtra(BaseArticleContent.NID, "");
                        intent.putExtra("TNID", newsEntity.getTnid());
                        intent.putExtra("fromHome", false);
                        intent.putExtra("CacheNewsEntity", newsEntity);
                    } else {
                        intent = new Intent(mContext, WeMediaDetailActivity.class);
                        intent.putExtra("weiBoId", "" + newsEntity.getTnid());
                        intent.putExtra(BaseArticleContent.NID, "");
                        intent.putExtra("TNID", newsEntity.getTnid());
                        intent.putExtra("fromHome", false);
                        intent.putExtra("CacheNewsEntity", newsEntity);
                    }
                    mContext.startActivity(intent);
                });
            } else if (holder instanceof AlbumViewHolder) {
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                int position = getRealPosition(i);
                NewsEntity newsEntity = mDatas.get(position);
                if (newsEntity == null) {
                    return;
                }
                if (position == mDatas.size() - 1) {
                    albumViewHolder.line.setVisibility(View.GONE);
                } else {
                    albumViewHolder.line.setVisibility(View.VISIBLE);
                }
                ImageView imageView = albumViewHolder.imageView;
                // Album rows size the relativeArticleablum container to the thumbnail square.
                ViewGroup.LayoutParams layoutParams = ((AlbumViewHolder) holder).relativeArticleablum.getLayoutParams();
                layoutParams.width = sOnePicWidth;
                layoutParams.height = sOnePicHeight;
                albumViewHolder.relativeArticleablum.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams_line = ((AlbumViewHolder) holder).relativeArticletitle.getLayoutParams();
                layoutParams_line.height = sOnePicHeight;
                albumViewHolder.relativeArticletitle.setLayoutParams(layoutParams_line);

                String imageurl = "";
                List<NewsPhoto> lisUrl = newsEntity.getPhoto_url();
                if (lisUrl != null && lisUrl.size() > 0) {
                    imageurl = ImageUrlUtil.formatBigUrl(lisUrl.get(0));
                    // The photo count label appears only for more than one photo, e.g. three
                    // photos show "3 pics"; one photo or none hides it.
                    if (lisUrl.size() > 1) {
                        albumViewHolder.textPicNum.setVisibility(View.VISIBLE);
                        albumViewHolder.textPicNum.setText(lisUrl.size() + " pics");
                    } else {
                        albumViewHolder.textPicNum.setVisibility(View.GONE);
                    }
                } else {
                    albumViewHolder.textPicNum.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage(mContext, imageurl, imageView, DisplayUtils.dip2px(12),
                        RoundedCornersTransformation.CornerType.ALL,
                        R.drawable.default_img_rectangle);

                albumViewHolder.itemNewsTime.setText(TimeUtil.translateToWeMediaDate(newsEntity.getDate()));
                albumViewHolder.mTextSource.setText(TimeUtil.translateToWeMediaDate(newsEntity.getDate()));
                albumViewHolder.itemNewsTitle.setText(newsEntity.getTitle());

                // A tap acts only when the entity type is "postalbum"; an album row chosen through
                // newsType "album" with any other type does nothing on tap.
                albumViewHolder.originWeiboLayout.setOnClickListener(view -> {
                    if ("postalbum".equals(newsEntity.getType())) {
                        ArrayList<String> listurl = new ArrayList<>();
                        ArrayList<String> listdesc = new ArrayList<>();
                        if (lisUrl != null) {
                            // Builds parallel lists of formatted photo URLs and descriptions in
                            // photo order; the "" + turns a null description into the text "null".
                            for (int k = 0; k < lisUrl.size(); k++) {
                                listurl.add("" + ImageUrlUtil.formatBigUrl(lisUrl.get(k)));
                                listdesc.add("" + lisUrl.get(k).getDesc());
                            }
                        }
                        Intent intent = new Intent(mContext, MultiPicDetailActivity.class);
                        intent.putExtra("imagelist_url", listurl);
                        intent.putExtra("imagedesc_list", listdesc);
                        // The viewer opens at the first photo.
                        intent.putExtra("image_position", 0);
                        intent.putExtra("newsentitykey", newsEntity);
                        mContext.startActivity(intent);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps an adapter position to a data index by subtracting the header count; with no header the
     * position is returned as is. Position 0 while a header is set gives -1, so it is meant only
     * for data rows.
     */
    public int getRealPosition(int position) {
        if (mHeadView != null && mHeadView.size() > 0) {
            return (position -= mHeadView.size());
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 even if a header is set; otherwise the header count is added, e.g.
        // 10 entities and one header give 11.
        if (mDatas != null) {
            if (mHeadView != null && mHeadView.size() > 0) {
                return mDatas.size() + mHeadView.size();
            } else {
                return mDatas.size();
            }
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while one is set; otherwise it is the first entity.
        if (position == 0 && mHeadView != null && mHeadView.size() > 0) {
            return TYPE_HEADER;
        }
        int positions = getRealPosition(position);
        NewsEntity newsEntity = mDatas.get(positions);
        // Entities with a non-empty tnid are first classified by newsType "video" or "album"; any
        // other newsType, or an empty tnid, falls through to the type field.
        if (!TextUtils.isEmpty(newsEntity.getTnid())) {
            String types = newsEntity.getNewsType();
            if (!TextUtils.isEmpty(types) && "video".equals(types)) {
                return TYPE_VIDEO;
            }
            if (!TextUtils.isEmpty(types) && "album".equals(types)) {
                return TYPE_ALBUM;
            }
        }
        // Type "postalbum" gives an album row, "card_video" or "news_video" a video row, and
        // anything else the picture-and-text row; e.g. a tnid entity with newsType "text" and type
        // "news_video" ends as a video row.
        if (newsEntity.getType().equals("postalbum")) {
            return TYPE_ALBUM;
        } else if (newsEntity.getType().equals("card_video") || newsEntity.getType().equals("news_video")) {
            return TYPE_VIDEO;
        } else {
            return TYPE_ORIGIN_ITEM;
        }
    }

    /**
     * Removes the entity without notifying the adapter, so the caller has to report the change for
     * the list to redraw.
     */
    public void removeDataItem(int index) {
        mDatas.remove(index);
    }

    /**
     * Clearing before adding keeps at most one header; the adapter is not notified here, so the
     * caller must refresh for the header to appear.
     */
    public void setHeadView(View headView) {
        if (mHeadView == null) {
            mHeadView = new ArrayList<>();
        }
        mHeadView.clear();
        mHeadView.add(headView);
    }

    /**
     * Removes every header, so adapter positions again map straight to data indexes.
     */
    public void clearView(View headView) {
        mHeadView.clear();
    }


    /**
     * Holder for picture-and-text rows; its views are looked up once here and reused on each bind.
     */
    private class OriginViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout originWeiboLayout;
        public TextView itemNewsTitle;
        public TextView itemNewsTime;

        public ImageView imageView;
        public TextView mTextSource;
        private View line;
        private RelativeLayout relativeArticletitle;

        public OriginViewHolder(View v) {
            super(v);
            mTextSource = v.findViewById(R.id.text_source);
            originWeiboLayout = v.findViewById(R.id.origin_weibo_layout);
            itemNewsTitle = v.findViewById(R.id.item_news_title);
            itemNewsTime = v.findViewById(R.id.item_news_time);
            imageView = v.findViewById(R.id.item_news_onepic);
            line = v.findViewById(R.id.line);
            relativeArticletitle = v.findViewById(R.id.relativeArticletitle);

        }
    }

    /**
     * Wraps the header view supplied through setHeadView; it keeps no view references of its own.
     */
    public class SquareHotViewHolder extends RecyclerView.ViewHolder {
        public SquareHotViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for video rows, adding the duration label and the thumbnail container that is resized
     * on bind.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout originWeiboLayout;
        public TextView itemNewsTitle;
        public TextView itemNewsTime;

        public ImageView imageView;
        public TextView mTextSource;
        private View line;
        private RelativeLayout relativeArticlevideo;
        private TextView itemNewsVideoTime;
        private RelativeLayout relativeArticletitle;

        public VideoViewHolder(View v) {
            super(v);
            originWeiboLayout = v.findViewById(R.id.origin_weibo_layout);
            itemNewsTitle = v.findViewById(R.id.item_news_title);
            itemNewsTime = v.findViewById(R.id.item_news_time);
            imageView = v.findViewById(R.id.item_news_onepic);
            mTextSource = v.findViewById(R.id.text_source);
            line = v.findViewById(R.id.line);
            itemNewsVideoTime = v.findViewById(R.id.text_video_time);
            relativeArticlevideo = v.findViewById(R.id.relativeArticlevideo);
            relativeArticletitle = v.findViewById(R.id.relativeArticletitle);
        }
    }

    /**
     * Holder for album rows, adding the photo count label and the thumbnail container that is
     * resized on bind.
     */
    private class AlbumViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout originWeiboLayout;
        public TextView itemNewsTitle;
        public TextView itemNewsTime;

        public ImageView imageView;
        private TextView mTextSource;
        private TextView textPicNum;
        private View line;
        private RelativeLayout relativeArticleablum;
        private RelativeLayout relativeArticletitle;

        public AlbumViewHolder(View v) {
            super(v);
            originWeiboLayout = v.findViewById(R.id.origin_weibo_layout);
            itemNewsTitle = v.findViewById(R.id.item_news_title);
            itemNewsTime = v.findViewById(R.id.item_news_time);
            imageView = v.findViewById(R.id.item_news_onepic);
            mTextSource = v.findViewById(R.id.text_source);
            textPicNum = v.findViewById(R.id.text_pic_num);
            line = v.findViewById(R.id.line);
            relativeArticleablum = v.findViewById(R.id.relativeArticleablum);
            relativeArticletitle = v.findViewById(R.id.relativeArticletitle);
        }
    }

}
