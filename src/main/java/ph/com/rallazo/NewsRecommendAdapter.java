/*
 * Binds related-news rows on top of the base news-list adapter, which the constructor sets to show
 * ads and to act as a recommendation list. After the base binding, each row gets its post date, a
 * grey or dark title by read history, its emojis, and a hidden share button. All of this runs
 * inside one try block, so a failure only prints a stack trace and the row keeps its base binding.
 * Taps on AD rows are ignored; other taps raise KmApplication.depth and then reach the base
 * handler.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsEntity;
import ph.com.dramenia.NewsReadHistoryManager;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.beldelix.TimeUtil;

/**
 * 相关新闻适配器
 */

public class NewsRecommendAdapter extends BaseNewsListAdapterV2<BaseFragment> {
    public NewsRecommendAdapter(BaseFragment fragment, Context context,
                                List<NewsEntity> list) {
        super(fragment, context, list);
        super.showAdView = true;
        super.isRecommend = true;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        convertView = super.getItemView(position, convertView, holder);
        final NewsEntity entity = getItem(position);
        if (entity == null) {
            return convertView;
        }
        try {
            TextView tvTime = holder.getView(R.id.text_post_time);
            if (null != tvTime) {
                tvTime.setText(TimeUtil.translateToWeMediaDate(entity.getDate()));

            }
            TextView titleView = holder.getView(R.id.item_news_title);
            if (titleView != null) {
                if (NewsReadHistoryManager.hasContainInHistory(entity.getNid())) {
                    titleView.setTextColor(0xff999999);
                } else {
                    titleView.setTextColor(0xff333333);
                }
            }
            showEmoji(holder, entity.getEmojis());
            TextView shareView = holder.getView(R.id.item_news_share);
            if (shareView != null) {
                holder.getView(R.id.item_news_share).setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    protected void onItemClick(ViewGroup parent, View view, int position, long id) {
        NewsEntity entity = getItem(position);
        // Only when ads are shown does an "AD" row skip the click; it then returns before depth is
        // raised.
        if (super.showAdView && entity != null) {
            if ("AD".equals(entity.getNewsType())) {
                //点击广告
                return;
            }
        }
        // The depth counter goes up once per non-ad tap, before the base handler runs.
        KmApplication.depth++;
        super.onItemClick(parent, view, position, id);
    }
}
