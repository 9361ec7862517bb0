/*
 * Lists NewsTab entries by source name through ListBaseAdapter's getItemView and getItemResource
 * hooks, reading child views from the holder it passes in. The label view is shown only for tabs
 * whose isChannel is true.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsTab;
import ph.com.calnovik.R;
import ph.com.zalrefen.CustomTextView;

public class DevChannelAdapter extends ListBaseAdapter<NewsTab> {

    public DevChannelAdapter(Context context, List<NewsTab> list) {
        super(context, list);
    }


    @Override
    public View getItemView(int position, View convertView, ListBaseAdapter<NewsTab>.ViewHolder holder) {

        NewsTab tab = getItem(position);

        // A null tab returns the view untouched, so it keeps its previous contents.
        if (tab == null) {
            return convertView;
        }

        CustomTextView customTextView = (CustomTextView) holder.getView(R.id.item_devchannel_label);
        TextView textView = (TextView) holder.getView(R.id.item_devchannel_name);

        textView.setText(tab.getSource_name());

        // Hidden first on every bind so that a recycled row doesn't keep the label from an earlier
        // channel tab.
        customTextView.setVisibility(View.GONE);

        if (tab.isChannel())
            customTextView.setVisibility(View.VISIBLE);

        return convertView;

    }

    @Override
    public int getItemResource(int position) {
        // Every position uses the same layout.
        return R.layout.item_devchannel;
    }
}
