/*
 * Binds keyword-search result rows. The base adapter builds each row, then this code sets a title
 * colour for read or unread stories and shows the story's emojis.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ph.com.draberex.BaseFragment;
import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsEntity;
import ph.com.dramenia.NewsReadHistoryManager;
import ph.com.calnovik.R;

public class KeywordFragmentAdapterV2 extends BaseNewsListAdapterV2<BaseFragment> {

    public KeywordFragmentAdapterV2(BaseFragment fragment, Context mContext, List<NewsEntity> mDatas) {
        super(fragment, mContext, mDatas);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getItemView(int position, View convertView, ListBaseAdapter<NewsEntity>.ViewHolder bh) {
        convertView = super.getItemView(position, convertView, bh);
        NewsEntity news = getItem(position);

        // A null item leaves the row exactly as the base class bound it.
        if (news == null) {
            return convertView;
        }

        TextView title = (TextView) bh.getView(R.id.item_news_title);
        // 如果该条新闻已阅
        if (NewsReadHistoryManager.hasContainInHistory(news.getNid())) {
            // Both branches set a colour because rows are recycled: opaque grey 0xff999999 for
            // read stories and the darker 0xff333333 otherwise.
            title.setTextColor(0xff999999);
        } else {
            title.setTextColor(0xff333333);
        }

        showEmoji(bh, news.getEmojis());

        return convertView;
    }

}
