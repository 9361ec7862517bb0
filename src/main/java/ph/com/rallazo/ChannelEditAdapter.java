/*
 * Adapts the base news list for channel editing: the parent builds each row, then a top divider is
 * shown on the first row only, and the item's emojis are displayed.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.View;

import java.util.List;

import ph.com.draberex.BaseActivity;
import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsEntity;
import ph.com.calnovik.R;

public class ChannelEditAdapter extends BaseNewsListAdapterV2<BaseActivity> {

    public ChannelEditAdapter(BaseActivity activity, Context context, List<NewsEntity> list) {
        super(activity, context, list);
    }

    @Override
    public View getItemView(int position, View convertView, ListBaseAdapter<NewsEntity>.ViewHolder holder) {
        View parent = super.getItemView(position, convertView, holder);
        //top divider.
        View topDivider = holder.getView(R.id.item_news_topdivider);
        // The divider is hidden first because convertView may be a recycled row where it was
        // visible.
        topDivider.setVisibility(View.GONE);
        if (position == 0) {
            topDivider.setVisibility(View.VISIBLE);
        }

        NewsEntity newsEntity = getItem(position);
        // A missing item skips the emoji display but still returns the built view.
        if (newsEntity == null) return parent;
        showEmoji(holder, newsEntity.getEmojis());
        return parent;
    }
}
