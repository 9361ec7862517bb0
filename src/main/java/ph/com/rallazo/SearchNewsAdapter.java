/*
 * Restyles the base news list for search results: the base adapter binds each row first, and this
 * subclass then adjusts it. setKeyWord must be called with the query before rows are bound,
 * because the stored lowercase keyword drives the red title highlight. getItemViewType sends items
 * with video, a tnid-backed album or photos to the one-picture card. getItemView repeats those
 * same checks to decide whether that card shows a picture count or a play icon with a duration.
 */
package ph.com.rallazo;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ph.com.draberex.BaseActivity;
import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.dramenia.NewsReadHistoryManager;
import ph.com.calnovik.R;
import ph.com.beldelix.TimeUtil;

/**
 * Adapter for search results. It highlights the stored keyword in each title and uses
 * ONE_PIC_TYPE_CARD for items with video, an album type or photos.
 */
public class SearchNewsAdapter extends BaseNewsListAdapterV2<BaseActivity> {

    /**
     * Lowercase search query; while it is null or empty, titles are left without highlighting.
     */
    private String mKeyWord;

    public SearchNewsAdapter(BaseActivity activity, Context context, List<NewsEntity> data) {
        super(activity, context, data);
        isSearchView = true;
    }

    public void setKeyWord(String key) {
        // Lowercased once here so every bind can compare it against a lowercased title. key must
        // not be null, because toLowerCase is called on it directly.
        this.mKeyWord = key.toLowerCase();
    }

    /**
     * Paints each match red in a span copy of text. For example, keyword news on title Big News
     * news matches at 4-8 and then 9-13, after which the search from 13 ends the loop.
     */
    private void highLightKeyword(TextView textView, String text) {
        // An early return leaves whatever title text the base class already set.
        if (TextUtils.isEmpty(mKeyWord) || textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        SpannableString span = new SpannableString(text);
        // Matching runs on a lowercase copy while the spans go on the original text, so the search
        // ignores case and the title keeps its own casing.
        String textWaitChecked = text.toLowerCase();
        int start = 0;
        int end = 0;
        while (start < textWaitChecked.length()) {
            start = textWaitChecked.indexOf(mKeyWord, start);
            // indexOf returns -1 once no further match exists, and that ends the loop.
            if (start < 0 || start >= span.length()) {
                break;
            } else {
                end = start + mKeyWord.length();
            }
            // Clamps the end so setSpan stays within the original text if the lowercase copy
            // differs in length.
            if (end > span.length()) {
                end = span.length();
            }
            span.setSpan(new ForegroundColorSpan(0xffe9262e), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Resuming at end keeps matches from overlapping: keyword aa in aaaa gives spans 0-2
            // and 2-4 only.
            start = end;
        }

        // Runs even when nothing matched, replacing the title with an unstyled copy of text.
        textView.setText(span);
    }

    /**
     * Checked in order: video sources, then an "album" type on an item with a tnid, then photos.
     * Any one of them gives ONE_PIC_TYPE_CARD; otherwise the base class decides.
     */
    @Override
    public int getItemViewType(int position) {
        NewsEntity entity = getItem(position);

        if (entity.getVideo_src() != null && entity.getVideo_src().size() > 0) {
            return ONE_PIC_TYPE_CARD;
        }

        if (!TextUtils.isEmpty(entity.getTnid())) {
            String type = entity.getNewsType();
            if (!TextUtils.isEmpty(type) && "album".equals(type)) {
                return ONE_PIC_TYPE_CARD;
            }
        }

        List<NewsPhoto> photo = entity.getPhoto_url();

        if (photo != null && photo.size() > 0) {
            return ONE_PIC_TYPE_CARD;
        }

        return super.getItemViewType(position);
    }

    /**
     * The base class binds the row first. This method then hides the delete icon, replaces the
     * date, recolours and highlights the title, and adjusts ONE_PIC_TYPE_CARD extras.
     */
    @Override
    public View getItemView(int position, View convertView, ListBaseAdapter<NewsEntity>.ViewHolder holder) {
        View v = super.getItemView(position, convertView, holder);
        NewsEntity item = getItem(position);
        // holder.getView can return null when the row layout lacks that view, which is why the
        // delete icon and date are null-checked.
        ImageView del = (ImageView) holder.getView(R.id.image_delete_label);
        if (del != null) {
            del.setVisibility(View.GONE);
        }

        TextView tvDate = (TextView) holder.getView(R.id.text_post_time);
        if (tvDate != null) tvDate.setText(TimeUtil.translateToWeMediaDate(item.getDate()));

        TextView title = (TextView) holder.getView(R.id.item_news_title);
        // Titles of items already in the read history turn grey, and unread ones dark. The colour
        // is set before highlighting, so only the matched ranges are red.
        if (NewsReadHistoryManager.hasContainInHistory(item.getNid())) {
            title.setTextColor(0xff999999);
        } else {
            title.setTextColor(0xff333333);
        }
        highLightKeyword(title, item.getTitle());
        showEmoji(holder, item.getEmojis());
        // Recomputes the view type with the same rules as getItemViewType, so the extras below
        // only touch card rows.
        if (getItemViewType(position) == ONE_PIC_TYPE_CARD) {//专辑处理样式
            TextView text_pic_num = (TextView) holder.getView(R.id.text_pic_num);
            ImageView play = (ImageView) holder.getView(R.id.play);
            // Both extras are hidden first because rows are recycled; otherwise a count or play
            // icon from an earlier item could stay visible.
            text_pic_num.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getTnid())) {
                String type = item.getNewsType();
                // The count appears only for an album with more than one photo; three photos show
                // 3 pics.
                if (!TextUtils.isEmpty(type) && "album".equals(type) && item.getPhoto_url() != null && item.getPhoto_url().size() > 1) {
                    text_pic_num.setVisibility(View.VISIBLE);
                    text_pic_num.setText(item.getPhoto_url().size() + " pics");
                }
            }
            if (item.getVideo_src() != null && item.getVideo_src().size() > 0) {
                // For the card_video and news_video types the play icon stays hidden. Any other
                // type with video shows the icon and, when it exists, the first source's duration,
                // which replaces any album count.
                if (item.getType().equals("card_video") || item.getType().equals("news_video")) {
                    play.setVisibility(View.GONE);
                } else {
                    play.setVisibility(View.VISIBLE);
                    if (item.getVideo_src().get(0) != null && !TextUtils.isEmpty(item.getVideo_src().get(0).getDuration_str())) {
                        text_pic_num.setVisibility(View.VISIBLE);
                        text_pic_num.setText(item.getVideo_src().get(0).getDuration_str() + "");
                    }
                }
            }
        }
        return v;
    }
}
