/*
 * Shows category tiles in a RecyclerView. Each row displays an entity's name, a source count and
 * an icon loaded through ImageLoader, and a tap opens RecommendListActivity with the entity's id
 * and name as extras. clearData and setData mutate the list given to the constructor in place, so
 * the caller's list changes too. Card margins alternate by index parity.
 */
package ph.com.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.wemedia.TabClassificationEntity;
import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.R;
import ph.com.ui.RecommendListActivity;
import ph.com.beldelix.DisplayUtils;

public class ClassificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TabClassificationEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public ClassificationAdapter(List<TabClassificationEntity> list, Context context) {
        this.mList = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void clearData() {
        if (mList != null) {
            this.mList.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends rather than replaces, so call clearData first to get a fresh list; it needs the
     * constructor to have been given a non-null list.
     */
    public void setData(List<TabClassificationEntity> res) {
        this.mList.addAll(res);
        this.notifyDataSetChanged();
    }

    /**
     * Creates an empty list on demand so callers never receive null; getItemCount separately
     * treats null as zero.
     */
    public List<TabClassificationEntity> getData() {
        if (mList == null) {
            this.mList = new ArrayList<>();
        }
        return mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_classification, viewGroup, false);
        return new ClassificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {

        TabClassificationEntity entity = mList.get(index);

        ClassificationViewHolder new_viewHolder = (ClassificationViewHolder) viewHolder;

        LinearLayout.LayoutParams layoutParams = (LinearLayout
                .LayoutParams) new_viewHolder.mCardView.getLayoutParams();
        // Example: index 0 gets a 15dp left and 5dp right margin, and index 1 gets 5dp left and
        // 15dp right. Both margins are set on every bind because holders move between positions.
        if (index % 2 == 0) {
            layoutParams.leftMargin = (int) DisplayUtils.dp2px(mContext, 15);
            layoutParams.rightMargin = (int) DisplayUtils.dp2px(mContext, 5);
        } else {
            layoutParams.leftMargin = (int) DisplayUtils.dp2px(mContext, 5);
            layoutParams.rightMargin = (int) DisplayUtils.dp2px(mContext, 15);
        }

        new_viewHolder.classificationName.setText(entity.getName());
        // For example, a source count of 12 shows "12 Sources".
        new_viewHolder.mTextSourceNum.setText(entity.getSource_count() + " Sources");
        ImageLoader.getInstance().displayImage(mContext, entity.getIcon(), new_viewHolder.classificationIcon);

        // The lambda captures this row's entity, so the listener is replaced on each bind to match
        // the current position.
        new_viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RecommendListActivity.class);
            intent.putExtra("categoryId", entity.getId());
            intent.putExtra("categoryName", entity.getName());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ClassificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardView)
        CardView mCardView;
        @BindView(R.id.classificationIcon)
        ImageView classificationIcon;
        @BindView(R.id.classificationName)
        TextView classificationName;
        @BindView(R.id.text_source_num)
        TextView mTextSourceNum;

        public ClassificationViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching
            // ClassificationAdapter$ClassificationViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

    }

}
