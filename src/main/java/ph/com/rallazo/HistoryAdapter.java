/*
 * Adapts the reading-history list of NewsEntity items to BaseNewsListAdapterV3 rows, moving
 * stories with a video or photos onto the single-picture card. getItemView asks getItemViewType
 * again for the same position after the base class has bound the row. It then hides the delete
 * label and sets the count label and play icon on card rows.
 */
package ph.com.rallazo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ph.com.draberex.BaseActivity;
import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.calnovik.R;
import ph.com.beldelix.ImageUrlUtil;

/**
 * History list. It uses the same ONE_PIC_TYPE_CARD badge logic as saved stories, but has no album
 * rule and no resizing of the image blocks.
 */
public class HistoryAdapter extends BaseNewsListAdapterV3<BaseActivity> {

    public HistoryAdapter(BaseActivity context, Context mContext, List<NewsEntity>
            mDatas) {
        super(context, mContext, mDatas);
        // This is the same base-class flag the saved-stories screen uses, and the history screen
        // also sets it to true.
        this.isSaveStoriesPage = true;
    }

    /**
     * Any video or any photo gives ONE_PIC_TYPE_CARD. The tnid and album type are not checked here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        NewsEntity entity = getItem(position);
        boolean hasVideo = false;
        List<?> videos = entity.getVideo_src();
        if (videos != null && videos.size() > 0) {
            hasVideo = true;
        }
        if (hasVideo) {
            return ONE_PIC_TYPE_CARD;
        }
        // An album with a tnid but no photos therefore gets the base type here, unlike on the
        // saved-stories screen.
        List<NewsPhoto> photoUrls = entity.getPhoto_url();
        if (photoUrls != null && photoUrls.size() > 0) {
            return ONE_PIC_TYPE_CARD;
        }
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getItemView(int position, View convertView, ListBaseAdapter<NewsEntity>.ViewHolder bh) {
        // The base class binds the row first, so the visibility settings below are the last ones
        // made to it.
        convertView = super.getItemView(position, convertView, bh);
        NewsEntity news = getItem(position);
        int viewType = getItemViewType(position);
        ImageView image_delete_label = (ImageView) bh.getView(R.id.image_delete_label);
        if (image_delete_label != null) {
            image_delete_label.setVisibility(View.GONE);
        }
        switch (viewType) {
            case ONE_PIC_TYPE_CARD: {
                TextView pic_num = (TextView) bh.getView(R.id.text_pic_num);
                ImageView play_icon = (ImageView) bh.getView(R.id.play);
                // Reset before the checks because rows are recycled; a card reused from a video
                // story would otherwise keep its play icon.
                pic_num.setVisibility(View.GONE);
                play_icon.setVisibility(View.GONE);
                String tnid = news.getTnid();

                // Albums do not affect the row type, but an album with a tnid and two or more
                // photos still gets a count here, e.g. "4 pics".
                if (!TextUtils.isEmpty(tnid)) {
                    String newsType = news.getNewsType();
                    if (!TextUtils.isEmpty(newsType) && "album".equals(newsType) && news.getPhoto_url() != null && news.getPhoto_url().size()  > 1) {
                        pic_num.setVisibility(View.VISIBLE);
                        pic_num.setText(news.getPhoto_url().size() + " pics");
                    }
                }

                // Tested after the album count, so it can replace that text: one GIF photo reads
                // "GIF", and five photos with a GIF first read "5 GIFs".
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
                if (news.getVideo_src() != null && news.getVideo_src().size() > 0) {
                    play_icon.setVisibility(View.VISIBLE);
                }

                break;
            }
            // Other types come back as the base class bound them, apart from the hidden delete
            // label.
            default:
                break;
        }

        return convertView;
    }
}
