/*
 * Binds recommended-news rows for a screen hosted by an activity, using the base news-list adapter
 * set to show ads and act as a recommendation list. After the base binding, each row gets its post
 * date, a grey title if already read or dark otherwise, and its emojis. Its share button is
 * hidden, and only that share lookup is inside try, so other errors are not caught here. Taps on
 * AD rows are dropped, and every other tap raises KmApplication.depth before the base handler
 * runs.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsEntity;
import ph.com.dramenia.NewsReadHistoryManager;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.beldelix.TimeUtil;

/**
 * 新版新闻列表
 */
public class NewsRecommendAdapterV2 extends BaseNewsListAdapterV2<BaseActivity> {


    public NewsRecommendAdapterV2(BaseActivity activity, Context context, List<NewsEntity> list) {
        super(activity, context, list);
        isRecommend = true;
        showAdView = true;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        convertView = super.getItemView(position, convertView, holder);
        final NewsEntity entity = getItem(position);
        if (null == entity) {
            return convertView;
        }
        TextView tvTime = holder.getView(R.id.text_post_time);
        if (null != tvTime) {
            tvTime.setText(TimeUtil.translateToWeMediaDate(entity.getDate()));
        }
        TextView titleView = holder.getView(R.id.item_news_title);
        // Both title branches check for null, so layouts without a title view are skipped.
        if (NewsReadHistoryManager.hasContainInHistory(entity.getNid())) {
            if (titleView != null) {
                titleView.setTextColor(0xff999999);
            }
        } else {
            if (titleView != null) {
                titleView.setTextColor(0xff333333);
            }
        }
        showEmoji(holder, entity.getEmojis());
        try {
            TextView shareView = holder.getView(R.id.item_news_share);
            if (shareView != null) {
                holder.getView(R.id.item_news_share).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;

    }

    @Override
    protected void onItemClick(ViewGroup parent, View view, int position, long id) {
        NewsEntity entity = getItem(position);
        // AD rows are ignored only while ads are shown; they return before depth changes.
        if (super.showAdView && entity != null) {
            if ("AD".equals(entity.getNewsType())) {
                //点击广告
                return;
            }
        }
        KmApplication.depth++;
        super.onItemClick(parent, view, position, id);
    }
}
