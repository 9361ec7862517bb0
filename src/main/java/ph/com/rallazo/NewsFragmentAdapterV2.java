/*
 * Lets the base news-list adapter build each row of a news tab, then adjusts that row. A "last
 * read here" marker is shown on the row whose nid matches the recorded last-read news, and titles
 * are grey or dark depending on read history. Video cards have their ad parts hidden, show the
 * first video's duration, and send author and comment taps to videoTabListener. A tap on their
 * description area opens a detail screen. The marker uses values given through setLastTime and
 * setLastTimeOnClick, which stay in place across binds until set again. onItemClick records the
 * tapped news id in KmApplication before the base handling.
 */
package ph.com.rallazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsTab;
import ph.com.landerix.NewsVideo;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.dramenia.NewsReadHistoryManager;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.TimeUtil;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.MixtureTextView;

/**
 * 新闻tab的Adapter
 */
public class NewsFragmentAdapterV2 extends BaseNewsListAdapterV2<BaseFragment> {

    /**
     * Used for strings and intents; on a description click it is also cast to Activity for the
     * transition, so it must be an Activity then.
     */
    private Context mContext;

    //上次看位置时间戳，用于显示时间轴，非位置不显示
    private long mLastTime;
    //上次阅读的新闻id，用于比较时间显示或不显示
    private String mLastTimeNid;
    //点击上次看的位置
    private View.OnClickListener mLastTimeOnClick;
    //当前新闻tab
    private NewsTab mNewsTab;
    //是否是视频
    private boolean isVideo;


    public NewsFragmentAdapterV2(BaseFragment fragment, Context context,
                                 List<NewsEntity> list, NewsTab newsTab, boolean isVideo) {
        super(fragment, context, list);
        this.mNewsTab = newsTab;
        this.isVideo = isVideo;
        // The video flag is kept both here and in the base adapter's isVideoTab, so the base
        // binding also treats this tab as a video tab.
        super.isVideoTab = isVideo;
        mContext = context;
    }

    /**
     * 设置阅读时间记录
     *
     * @param time
     * @param nid
     */
    public void setLastTime(long time, String nid) {
        // A time of 0 or less or an empty nid hides the marker on every row; nothing is redrawn
        // here, so the new values show on the next bind.
        mLastTime = time;
        mLastTimeNid = nid;
    }

    public void setLastTimeOnClick(View.OnClickListener lastTimeOnClick) {
        this.mLastTimeOnClick = lastTimeOnClick;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        // The base adapter binds the common parts of the row first; this method only changes that
        // result and returns the same view.
        View itemView = super.getItemView(position, convertView, holder);
        final NewsEntity entity = getItem(position);
        if (entity == null) {
            return itemView;
        }
        //记录位置显示逻辑 只有有记录时才显示，若该条是上次阅读的新闻且不在首位，则显示，其他不显示
        //热点和频道也不显示
        LinearLayout layout = holder.getView(R.id.item_news_top_lasttime_ll);
        TextView textView = holder.getView(R.id.item_news_top_lasttime_tv);
        // The click listener is set again on every bind and reads mLastTimeOnClick only at click
        // time, so a listener set after binding still takes effect.
        layout.setOnClickListener(v -> {
            if (mLastTimeOnClick != null) {
                mLastTimeOnClick.onClick(v);
            }
        });
        // Example: with mLastTime 1000 and nid "A", a row at position 3 with nid "A" in an
        // ordinary tab shows the marker with the converted time. The same row at position 0, or in
        // a NOW-news or channel tab, hides it, as does every row whose nid is not "A".
        if (position != 0 && mLastTime > 0 && !TextUtils.isEmpty(mLastTimeNid)) {
            if (!TextUtils.isEmpty(entity.getNid()) && entity.getNid().equals(mLastTimeNid)) {
                if (mNewsTab != null && (mNewsTab.isNOWNews() || mNewsTab.isChannel())) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    textView.setText(TimeUtil.translateToListViewLastTime(mLastTime));
                }
            } else {
                layout.setVisibility(View.GONE);

            }
        } else {
            layout.setVisibility(View.GONE);
        }
        //以上时间轴显示逻辑
        int itemViewType = getItemViewType(position);
        // BANNER_TYPE rows get only the marker logic above; none of the binding below applies to
        // them.
        if (itemViewType == BANNER_TYPE) {
            return itemView;
        }

        // Every non-banner row hides its top divider.
        holder.getView(R.id.item_news_topdivider).setVisibility(View.GONE);
        ImageView imageView = holder.getView(R.id.image_delete_label);
        // The delete label keeps its entity in its tag, and the handler reads the tag at click
        // time, so it gets the entity bound most recently to that view.
        if (imageView != null) {
            imageView.setTag(entity);
            imageView.setOnClickListener(v ->
                    showSheetDialog((NewsEntity) imageView.getTag(), convertView, position));
        }

        switch (itemViewType) {
            case ONLY_TEXT_TYPE:
            case ONE_PIC_TYPE:
            case THREE_PIC_TYPE:
            case ONE_BIG_PIC_TYPE:
            case SNIP_PICS_TYPE:
            case ONLY_TEXT_TYPE_CARD:
            case ONE_PIC_TYPE_CARD:
            case THREE_PIC_TYPE_CARD:
            case ONE_BIG_PIC_TYPE_CARD:
            case LONG_MEDIA_ALBUM_TYPE:
            case LONG_MEDIA_NEWS_TYPE:
            case LONG_MEDIA_VIDEO_TYPE:
            case TOP3_VIEW_TYPE:
                TextView title = holder.getView(R.id.item_news_title);
                // Titles of news in the read history are grey (0xff999999) and unread ones are
                // dark (0xff333333).
                if (NewsReadHistoryManager.hasContainInHistory(entity.getNid())) {
                    title.setTextColor(0xff999999);
                } else {
                    title.setTextColor(0xff333333);
                }
                showEmoji(holder, entity.getEmojis());
                TextView tv = (TextView) holder.getView(R.id.text_post_time);
                if (tv != null) {
                    tv.setText(TimeUtil.translateToWeMediaDate(entity.getDate()));
                }
                break;
            case FEATURE_TYPE:
                // FEATURE_TYPE rows never show the delete label.
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                MixtureTextView mixtureTitle = holder.getView(R.id.item_news_feature_title_mixture);
                String nid = entity.getNid();
                if (!TextUtils.isEmpty(nid)) {
                    if (NewsReadHistoryManager.hasContainInHistory(nid)) {
                        mixtureTitle.setTextColor(0xff999999);
                    } else {
                        mixtureTitle.setTextColor(0xff333333);
                    }
                }
                break;
            //视频列表
            case VIDEO_TYPE_CARD:
                ImageView ivcover = holder.getView(R.id.item_news_onebigpic);
                ImageView iv_b_cover = holder.getView(R.id.iv_cover);
                TextView textPostName = holder.getView(R.id.text_author);
                LineLimitTextView titlevideo = holder.getView(R.id.item_news_title);
                TextView video_time = holder.getView(R.id.video_time);
                TextView txt_item_news_comment = holder.getView(R.id.item_news_comment);
                LinearLayout adlayout = holder.getView(R.id.videoAdView);
                TextView adtxtview = holder.getView(R.id.text_ad_tips);
                TextView tv_post_time = holder.getView(R.id.text_post_time);

                // The duration is hidden first and shown again below only when the first video has
                // a duration string, so a recycled row never keeps another video's duration.
                if (video_time != null) {
                    video_time.setVisibility(View.GONE);
                }

                if (null != tv_post_time) {
                    tv_post_time.setText(TimeUtil.translateToWeMediaDate(entity.getDate()));
                }

                // Video cards in this tab always hide the ad container and the ad label.
                if (adlayout != null) {
                    adlayout.setVisibility(View.GONE);
                }
                if (adtxtview != null) {
                    adtxtview.setVisibility(View.GONE);
                }

                if (txt_item_news_comment != null) {
                    txt_item_news_comment.setOnClickListener(v -> {
                        if (videoTabListener != null) {
                            videoTabListener.clickComment(entity);
                        }
                    });
                }

                LinearLayout ll_video_desc = itemView.findViewById(R.id.ll_video_desc);


                titlevideo.setVisibility(View.VISIBLE);
                ImageView img_source_icon = holder.getView(R.id.img_source_icon);
                if (null != img_source_icon) {
                    // Old listeners are cleared and both views made non-clickable before parsing.
                    // A row with empty user JSON, or JSON that fails to parse, therefore stays
                    // without user clicks.
                    img_source_icon.setOnClickListener(null);
                    img_source_icon.setClickable(false);
                    textPostName.setOnClickListener(null);
                    textPostName.setClickable(false);
                    // The author is a JSON string; avatar and id are read with optString, which
                    // gives an empty string for a missing key. A parse error is caught and
                    // printed.
                    String u = entity.getNewsVideoUser();
                    try {
                        if (!TextUtils.isEmpty(u)) {
                            JSONObject user = new JSONObject(u);
                            String avatar = user.optString("avatar");
                            if (!TextUtils.isEmpty(avatar)) {
                                GlideApp.with(getContext())
                                        .load(AndTool.getGlideUrl(avatar))
                                        .placeholder(R.mipmap.icon_avatar)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .circleCrop()
                                        .error(R.mipmap.icon_avatar)
                                        .into(img_source_icon);
                            }
                            // The same user id goes to videoTabListener whether the avatar or the
                            // author name is tapped.
                            img_source_icon.setOnClickListener(v -> {
                                if (videoTabListener != null) {
                                    videoTabListener.clickUser(user.optString("id"));
                                }
                            });
                            textPostName.setOnClickListener(v -> {
                                if (videoTabListener != null) {
                                    videoTabListener.clickUser(user.optString("id"));
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                textPostName.setText(entity.getSource());

                // Only the first video source is checked for a duration.
                List<NewsVideo> videoList = entity.getVideo_src();
                if (null != videoList && videoList.size() > 0 && !videoList.isEmpty()) {
                    if (!TextUtils.isEmpty(videoList.get(0).getDuration_str()) && video_time != null) {
                        video_time.setVisibility(View.VISIBLE);
                        video_time.setText(videoList.get(0).getDuration_str());
                    }
                }


                // The handler acts only for the description view. It adds the news to read
                // history, then opens WeMediaDetailActivity when tnid is present (sent as weiBoId)
                // or BaseArticleContent otherwise. The cached entity is passed either way.
                View.OnClickListener videoOnClickListener = v -> {
                    if (v.getId() == R.id.ll_video_desc) {
                        NewsReadHistoryManager.addIntoHistory(entity.getNid());
                        if (!TextUtils.isEmpty(entity.getTnid())) {
                            Intent intent = new Intent(mContext, WeMediaDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("weiBoId", entity.getTnid());
                            intent.putExtra("NewsListPosition", position);
                            intent.putExtra("fromHome", true);
                            intent.putExtra("CacheNewsEntity", entity);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

                        } else {
                            Intent intent = new Intent(mContext, BaseArticleContent.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(BaseArticleContent.NID, entity.getNid());
                            intent.putExtra("CacheNewsEntity", entity);
                            // On the saved-stories page the list position is sent as -1 instead of
                            // the row position.
                            if (isSaveStoriesPage) {
                                intent.putExtra("NewsListPosition", -1);
                            } else {
                                intent.putExtra("NewsListPosition", position);
                            }
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        }

                        // Records a Home/story_click analytics event named by the news id, then an
                        // AppsFlyer news click.
                        new AppAnalytics.EventBuilder()
                                .setCategory("Home")
                                .setAction("story_click")
                                .setName(entity.getNid())
                                .build();

                        AppsFlyerEvent.trackClickNews(entity.getNid());

                        // Both cover images are made visible after the detail screen is started.
                        ivcover.setVisibility(View.VISIBLE);
                        iv_b_cover.setVisibility(View.VISIBLE);

                    }
                };
                // Layouts without a description area get the base binding run again and the delete
                // label shown, instead of a description click handler.
                if (null != ll_video_desc) {
                    ll_video_desc.setOnClickListener(videoOnClickListener);

                } else {
                    super.getItemView(position, convertView, holder);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        return itemView;
    }

    @Override
    protected void onItemClick(ViewGroup parent, View view, int position, long id) {
        NewsEntity entity = getItem(position);
        if (entity != null) {
            // The tapped news id is stored globally before the base click handling runs; rows with
            // no entity leave the previous value.
            KmApplication.currentNewsNid = entity.getNid();
        }
        super.onItemClick(parent, view, position, id);
    }

}
