/*
 * Lists selectable interests in a RecyclerView, each row showing the name in capitals, the
 * interest's colour, a selected or add icon, and a divider. Tapping either the icon or the whole
 * row passes that row's InterestTo to one ItemOnClickListener. The adapter only reports the tap;
 * the listener decides what selection means, and a rebind then shows the new icon. The item list
 * mList comes from BaseRecycleViewAdapter.
 */
package ph.com.rallazo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import ph.com.landerix.InterestTo;
import ph.com.brisarex.adapter.BaseRecycleViewAdapter;
import ph.com.brisarex.interfaces.ItemOnClickListener;
import ph.com.calnovik.R;

public class SelectInterestAdapter extends BaseRecycleViewAdapter<InterestTo, SelectInterestAdapter.SelectInterestViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private ItemOnClickListener<InterestTo> onClickListener;

    public SelectInterestAdapter(Context context) {
        super(context);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    public ItemOnClickListener<InterestTo> getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(ItemOnClickListener<InterestTo> onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout_ attributes are not resolved against
        // the RecyclerView.
        return new SelectInterestViewHolder(mInflater.inflate(R.layout.item_select_interest, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectInterestViewHolder selectInterestViewHolder = (SelectInterestViewHolder) holder;
        InterestTo interestTo = mList.get(position);
        // The name is uppercased with the device's default locale.
        selectInterestViewHolder.mTextName.setText(interestTo.getInterest_name().toUpperCase(Locale.getDefault()));

        // An empty colour falls back to a fixed blue. Any other value must parse with
        // Color.parseColor, which throws IllegalArgumentException on a bad string.
        if (TextUtils.isEmpty(interestTo.getColor())) {
            selectInterestViewHolder.mTextName.setTextColor(Color.parseColor("#33B3FB"));
        } else {
            selectInterestViewHolder.mTextName.setTextColor(Color.parseColor(interestTo.getColor()));
        }

        if (interestTo.isSelected()) {
            selectInterestViewHolder.mImgSelected.setBackgroundResource(R.mipmap.icon_img_selected);
        } else {
            selectInterestViewHolder.mImgSelected.setBackgroundResource(R.mipmap.icon_img_add);
        }

        // The tag carries the bound item, so a click reports the InterestTo of the current bind
        // even after the holder is recycled for another row.
        selectInterestViewHolder.mImgSelected.setTag(interestTo);

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks, and with none set a tap does nothing.
        selectInterestViewHolder.mImgSelected.setOnClickListener(view -> {
            if (onClickListener == null) {
                return;
            }
            InterestTo data = (InterestTo) view.getTag();
            onClickListener.onItemClickListener(data);
        });


        selectInterestViewHolder.mLayoutItem.setTag(interestTo);
        // The whole row reports the same item as the icon, giving two targets for one action.
        selectInterestViewHolder.mLayoutItem.setOnClickListener(view -> {

            if (onClickListener == null) {
                return;
            }
            InterestTo data = (InterestTo) view.getTag();
            onClickListener.onItemClickListener(data);
        });

        // The last item has no divider line
        if (position == mList.size() - 1) {
            selectInterestViewHolder.mViewLine.setVisibility(View.GONE);
        } else {
            selectInterestViewHolder.mViewLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor. They are package-visible so the
     * binding class can assign them.
     */
    public class SelectInterestViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_select)
        ImageView mImgSelected;

        @BindView(R.id.layout_item)
        LinearLayout mLayoutItem;

        @BindView(R.id.text_name)
        TextView mTextName;

        @BindView(R.id.view_line)
        View mViewLine;

        public SelectInterestViewHolder(View viewItem) {
            super(viewItem);
            ButterKnife.bind(this, viewItem);
        }

    }

}
