/*
 * Lists recommended contacts, each with a running number, name, rounded avatar and follow button.
 * Data comes in through the constructor and setData, and each bind reads one ContactEntity from
 * mList. Taps on a row or its follow button go to the OnItemClick listener set with
 * setContactsClick.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.wemedia.ContactEntity;
import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.UserManager;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ContactEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Clears the held list in place, which is the same list object passed to the constructor
     * unless getData replaced a null one; nothing happens when it is null.
     */
    public void clearData() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Appends to the held list rather than replacing it, then redraws every row.
     */
    public void setData(List<ContactEntity> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public List<ContactEntity> getData() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    public RecommendAdapter(List<ContactEntity> dataList, Context applicationContext) {
        mList = dataList;
        mContext = applicationContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Without a listener, taps on rows and follow buttons are ignored.
     */
    public void setContactsClick(OnItemClick onItemClick) {
        mItemClick = onItemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_reommend, parent, false);
        return new SelectContactsViewHolder(view);
    }

    private OnItemClick mItemClick;

    public interface OnItemClick {
        void clickItem(ContactEntity contactEntity);

        /**
         * Receives the follow TextView so the listener can change its text or look after a tap.
         */
        void clickFollow(ContactEntity contactEntity, TextView textView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ContactEntity mContactEntity = mList.get(i);
        SelectContactsViewHolder holder = (SelectContactsViewHolder) viewHolder;
        // Numbering starts at 1, so the first contact shows "1.".
        int index = i + 1;
        holder.mTextIndex.setText(index + ".");
        holder.mContactName.setText("" + mContactEntity.getUname());
        ImageLoader.getInstance().displayImage(
                mContext,
                mContactEntity.getAvatar(),
                holder.avatar,
                (int) (DisplayUtils.dp2px(mContext, 8)),
                RoundedCornersTransformation.CornerType.ALL,
                R.mipmap.follow_catgory_default);
        // Made visible again before the check because a reused holder may have hidden it for the
        // current user's own row.
        holder.mTextFollow.setVisibility(View.VISIBLE);
        // The follow button is hidden when the contact's uid equals the signed-in user's id; with
        // no user signed in it stays shown.
        if (UserManager.getUser() != null && mContactEntity.getUid().equals(UserManager.getUser().getUserNews().getUserId())) {
            holder.mTextFollow.setVisibility(View.GONE);
        }
        holder.mTextFollow.setOnClickListener(view -> {
            if (mItemClick != null) {
                mItemClick.clickFollow(mContactEntity, holder.mTextFollow);
            }
        });
        // A following flag of 1 shows "Following" on a gray background; any other value shows
        // "Follow" on blue.
        if (mContactEntity.getFollow_state().getFollowing() == 1) {
            holder.mTextFollow.setText("Following");
            holder.mTextFollow.setBackgroundResource(R.drawable.bg_gray_round_8);
        } else {
            holder.mTextFollow.setText("Follow");
            holder.mTextFollow.setBackgroundResource(R.drawable.bg_blue_round_8);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mItemClick != null) {
                mItemClick.clickItem(mContactEntity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class SelectContactsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.text_index)
        TextView mTextIndex;
        @BindView(R.id.name)
        TextView mContactName;
        @BindView(R.id.lottieFollow)
        TextView mTextFollow;
        @BindView(R.id.line)
        View lin;

        public SelectContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
