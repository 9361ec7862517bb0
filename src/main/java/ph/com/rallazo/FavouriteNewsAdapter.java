/*
 * Adapts the saved-stories list of NewsEntity items to rows from BaseNewsListAdapterV3, moving
 * stories with media onto the single-picture card and then decorating that card. getItemView asks
 * getItemViewType again for the same position after the base class has bound the row, so both see
 * one type. On the card, two image blocks are sized from the screen width, and a count label and a
 * play icon are shown or hidden for each story.
 */
package ph.com.rallazo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import ph.com.draberex.BaseActivity;
import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ImageUrlUtil;

/**
 * Adapter for saved stories. Rows with a video, an album with a tnid, or at least one photo use
 * ONE_PIC_TYPE_CARD; every other row uses the base class's type.
 */
public class FavouriteNewsAdapter extends BaseNewsListAdapterV3<BaseActivity> {

    public FavouriteNewsAdapter(BaseActivity context, Context mContext, List<NewsEntity>
            mDatas) {
        super(context, mContext, mDatas);
        // The flag belongs to the base class and is set in the constructor, before any row is
        // requested, so every bind already sees it.
        this.isSaveStoriesPage = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        // The order matters only for reading: video, then album, then photos. All three give
        // ONE_PIC_TYPE_CARD, so an album with a tnid but an empty photo list still gets it.
        NewsEntity entity = getItem(position);
        boolean hasVideo = false;
        List<?> videos = entity.getVideo_src();
        if (videos != null && videos.size() > 0) {
            hasVideo = true;
        }
        if (hasVideo) {
            return ONE_PIC_TYPE_CARD;
        } else {
            String tnid = entity.getTnid();
            if (!TextUtils.isEmpty(tnid)) {
                String newsType = entity.getNewsType();
                if (!TextUtils.isEmpty(newsType) && "album".equals(newsType)) {
                    return ONE_PIC_TYPE_CARD;
                }
            }

        }
        List<NewsPhoto> photoUrls = entity.getPhoto_url();
        if (photoUrls != null && photoUrls.size() > 0) {
            return ONE_PIC_TYPE_CARD;
        }
        // Stories with no video, no album tnid and a null or empty photo list fall back to the
        // base class's choice.
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getItemView(int position, View convertView, ListBaseAdapter<NewsEntity>.ViewHolder bh) {
        // The base class binds the row first, so the visibility and size changes below are the
        // last ones made to it.
        convertView = super.getItemView(position, convertView, bh);
        NewsEntity news = getItem(position);
        int viewType = getItemViewType(position);
        ImageView image_delete_label = (ImageView) bh.getView(R.id.image_delete_label);
        if (image_delete_label != null) {
            image_delete_label.setVisibility(View.GONE);
        }
        int width = DisplayUtils.getScreenW();
        switch (viewType) {
            case ONE_PIC_TYPE_CARD: {
                TextView pic_num = (TextView) bh.getView(R.id.text_pic_num);
                ImageView play_icon = (ImageView) bh.getView(R.id.play);
                // Both badges are reset before the checks because rows are recycled; a card reused
                // from a video story would otherwise keep its play icon.
                play_icon.setVisibility(View.GONE);
                pic_num.setVisibility(View.GONE);    
                String tnid = news.getTnid();

                final RelativeLayout three_pic = (RelativeLayout) bh
                        .getView(R.id.layout_right);
                if (three_pic != null) {
                    LinearLayout.LayoutParams pics = (LinearLayout.LayoutParams) three_pic
                            .getLayoutParams();
                    // On a 1080-pixel screen this gives 1080*96/360 = 288 px high and 1080*130/360
                    // = 390 px wide, with integer division dropping any remainder.
                    pics.height = width * 96 / (360);
                    pics.width = width * 130 / (360);
                }
                final RelativeLayout two_pic = (RelativeLayout) bh.getView(R.id.layout_left);
                if (two_pic != null) {
                    LinearLayout.LayoutParams pics = (LinearLayout.LayoutParams) two_pic
                            .getLayoutParams();
                    pics.height = width * 96 / (360);
                    // Same height, wider: on that 1080-pixel screen 1080*245/360 = 735 px.
                    pics.width = width * 245 / (360);
                }

                if (!TextUtils.isEmpty(tnid)) {
                    String newsType = news.getNewsType();
                    // Only albums with two or more photos get a count, e.g. "3 pics"; an album
                    // with one photo shows no label.
                    if (!TextUtils.isEmpty(newsType) && "album".equals(newsType) && news.getPhoto_url() != null && news.getPhoto_url().size()  > 1) {
                        pic_num.setVisibility(View.VISIBLE);
                        pic_num.setText(news.getPhoto_url().size() + " pics");
                    }
                }

                // Runs after the album check and can replace its text: an album of three whose
                // first photo is a GIF ends up showing "3 GIFs". Only the first photo is tested.
                if (news.getPhoto_url() != null && (news.getPhoto_url().size() > 0)
                        && (ImageUrlUtil.isGif(news.getPhoto_url().get(0)))) {
                    pic_num.setVisibility(View.VISIBLE);

                    if (news.getPhoto_url().size() > 1) {
                        pic_num.setText(news.getPhoto_url().size()
                                + " GIFs");
                    } else {
                        pic_num.setText("GIF");
                    }
                }
                // The play icon depends only on the video list, so it can appear together with a
                // pics or GIF label.
                if (news.getVideo_src() != null && news.getVideo_src().size() > 0) {
                    play_icon.setVisibility(View.VISIBLE);
                }

                break;
            }
            case SNIP_PICS_TYPE:
                break;
        }
        return convertView;
    }

}
