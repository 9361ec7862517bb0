/*
 * Shows contacts in a RecyclerView, one row per entry, with avatar, name and follow button. A
 * search keyword, stored lowercased, is highlighted case-insensitively in each name. Row and
 * follow-button clicks go to an OnItemClick set through setContactsClick. The adapter works on the
 * caller's list directly: setData appends to it and clearData empties it.
 */
package ph.com.rallazo;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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

public class WeMediaSelectContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so changes made through setData and clearData
     * are visible to the caller.
     */
    private List<ContactEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClick mItemClick;
    /**
     * Null until a non-empty keyword is set; nothing in this class resets it afterwards.
     */
    private String mKeyWord;

    private boolean showRecommended = true;

    public void setKeyWord(String mKeyWord) {
        // Null or empty input returns early, so any earlier keyword stays in force.
        if (TextUtils.isEmpty(mKeyWord)) {
            return;
        }
        this.mKeyWord = mKeyWord.toLowerCase();
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
            this.notifyDataSetChanged();
        }

    }

    public void setData(List<ContactEntity> data) {
        // Appends rather than replaces, then redraws every row.
        mList.addAll(data);
        this.notifyDataSetChanged();
    }

    public List<ContactEntity> getData() {
        // A missing list is created here, so callers always get a non-null list, and it is the one
        // the adapter shows.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    public void showRecommendenedText(boolean show) {
        this.showRecommended = show;
    }

    public WeMediaSelectContactsAdapter(List<ContactEntity> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    private void highLightKeyword(TextView textView, String value) {
        // With no keyword, view or value, it returns without setting text, and the plain name set
        // by the caller stays.
        if (TextUtils.isEmpty(mKeyWord) || textView == null || TextUtils.isEmpty(value)) {
            return;
        }

        SpannableString spannableString = new SpannableString(value);
        // Matching runs on a lowercased copy while spans go on the original text; the indices
        // agree only while lowercasing keeps the length.
        String valueLowerCase = value.toLowerCase();
        int start = 0;
        int index = valueLowerCase.length();

        while (start < index) {
            // Each search restarts at the end of the last match, so matches never overlap: keyword
            // "an" in "Anna ann" colours 0–2 and 5–7.
            int startIndex = valueLowerCase.indexOf(mKeyWord, start);
            if (startIndex >= 0) {
                int endIndex = startIndex + mKeyWord.length();
                spannableString.setSpan(new ForegroundColorSpan(0xFFE9262E), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = endIndex;
            } else {
                break;
            }
        }
        textView.setText(spannableString);
    }


    public void setContactsClick(OnItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_wemedia_select_contact, parent, false);
        return new SelectContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContactEntity entity = mList.get(position);
        SelectContactsViewHolder viewHolder = (SelectContactsViewHolder) holder;
        // Rows are recycled, so the divider must be shown again on every row except the last.
        if (position == getItemCount() - 1) {
            viewHolder.lin.setVisibility(View.GONE);
        } else {
            viewHolder.lin.setVisibility(View.VISIBLE);
        }
        // Concatenating with "" turns a null name into the text "null" instead of failing.
        viewHolder.mContactName.setText("" + entity.getUname());
        ImageLoader.getInstance().displayImage(mContext, entity.getAvatar(),
                viewHolder.avatar, (int) DisplayUtils.dp2px(mContext, 8), RoundedCornersTransformation.CornerType.ALL, R.mipmap.follow_catgory_default);
        // Runs after the plain setText; whenever a keyword is set, it replaces the text with a
        // span-marked copy.
        highLightKeyword(viewHolder.mContactName, entity.getUname());
        /*****************************判断是否关注&是否是自己********************************************/
        if (UserManager.getUser() != null && entity.getUid().equals(UserManager.getUser().getUserNews().getUserId())) {
            viewHolder.mFollow.setVisibility(View.GONE);
        } else {
            viewHolder.mFollow.setVisibility(View.VISIBLE);
        }
        // A following value of 1 gives the gray "Following" label; any other value gives "Follow".
        if (entity.getFollow_state().getFollowing() == 1) {
            viewHolder.mFollow.setBackgroundResource(R.drawable.bg_gray_round_8);
            viewHolder.mFollow.setText("Following");
        } else {
            viewHolder.mFollow.setBackgroundResource(R.drawable.bg_blue_round_8);
            viewHolder.mFollow.setText("Follow");
        }
        // Listeners are set again on every bind, so a recycled holder acts on the entity it now
        // shows.
        viewHolder.mFollow.setOnClickListener(v -> mItemClick.clickFollow(entity, viewHolder.mFollow));

        viewHolder.itemView.setOnClickListener(v -> {
            if (mItemClick != null) mItemClick.clickItem(entity);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClick {
        void clickItem(ContactEntity entity);

        void clickFollow(ContactEntity entity, TextView view);
    }

    public class SelectContactsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        AppCompatImageView avatar;

        @BindView(R.id.name)
        TextView mContactName;

        @BindView(R.id.text_wemedia_contact_follow)
        TextView mFollow;

        @BindView(R.id.line)
        View lin;

        public SelectContactsViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, which looks each id
            // up in itemView.
            ButterKnife.bind(this, itemView);
        }
    }

}
