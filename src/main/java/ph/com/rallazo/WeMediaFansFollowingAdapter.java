/*
 * Shows a list of fan or following contacts with an avatar, a name and a follow toggle, and sends
 * follow or unfollow requests. A follow click is passed through the OnItemClick listener's
 * isNeedLogin check before anything changes. The adapter then flips the entity's following flag
 * and the button at once and starts SquareTasks.followUserTask. If the request fails, the flag is
 * put back and all rows are redrawn from the entity state. The adapter works on the caller's list
 * itself, so clearAll and addAll change that list.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.wemedia.ContactEntity;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.UserManager;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ImageUrlUtil;

public class WeMediaFansFollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private Context mContext;
    private List<ContactEntity> mList;
    private LayoutInflater mInflater;
    /**
     * Shared by all rows and overwritten by each click, so the callback reads a copy made at click
     * time instead.
     */
    private int followType = 0;//1:关注 ，2:取消
    private OnItemClick mItemClick;
    public WeMediaFansFollowingAdapter(List<ContactEntity> list, Context context) {
        this.mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<ContactEntity> getList() {
        return mList;
    }

    /**
     * Empties the list object held by the adapter, which is the same list passed to the
     * constructor, then redraws.
     */
    public void clearAll(){
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first use so callers never receive null.
     */
    public List<ContactEntity> getAll(){
        if (mList == null){
            mList = new ArrayList<>();
        }
        return mList;
    }

    /**
     * Appends the given contacts to the current ones; the parameter shadows the field, so
     * this.mList is the target.
     */
    public  void addAll(List<ContactEntity> mList){
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void setContactsClick(OnItemClick itemClick){
        this.mItemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_wemedia_following, parent, false);
        return new SelectContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ContactEntity entity = mList.get(position);
        final SelectContactsViewHolder mHolder = (SelectContactsViewHolder) holder;

        //如果是最后一条细线消失
        if(position == mList.size() -1 ){
            mHolder.line.setVisibility(View.GONE);
        }else{
            mHolder.line.setVisibility(View.VISIBLE);
        }

        mHolder.mContactName.setText(entity.getUname()+"");
        // The avatar URL is first passed through ImageUrlUtil.formatThumbnailUrl, then loaded with
        // 8 dp rounded corners and a default placeholder.
        String imgUrl = ImageUrlUtil.formatThumbnailUrl(entity.getAvatar());
        ImageLoader.getInstance().displayImage(mContext, imgUrl,
                mHolder.avatar, (int) DisplayUtils.dp2px(mContext, 8),
                RoundedCornersTransformation.CornerType.ALL, R.mipmap.follow_catgory_default);
        // Hides the follow button on the signed-in user's own entry; when no user is signed in the
        // button always shows.
        if(UserManager.getUser() != null
                && entity.getUid().equals(UserManager.getUser().getUserNews().getUserId())){
            mHolder.mFollow.setVisibility(View.GONE);
        }else{
            mHolder.mFollow.setVisibility(View.VISIBLE);
        }

        // A following value of 1 shows the gray "Following" style; any other value shows the blue
        // "Follow" style.
        if(entity.getFollow_state().getFollowing() == 1){
            mHolder.mFollow.setBackgroundResource(R.drawable.bg_gray_round_8);
            mHolder.mFollow.setText("Following");
        }else{
            mHolder.mFollow.setBackgroundResource(R.drawable.bg_blue_round_8);
            mHolder.mFollow.setText("Follow");
        }

        mHolder.mFollow.setOnClickListener(view -> {
            // When the listener reports that login is needed, the click ends here and the state
            // does not change.
            if(mItemClick.isNeedLogin(entity)){
                return ;
            }

            // The state and button flip before the request is sent. fail() restores the previous
            // state if the request fails.
            if(entity.getFollow_state().getFollowing() == 0){//关注
                followType = 1;
                entity.getFollow_state().setFollowing(1);
                mHolder.mFollow.setBackgroundResource(R.drawable.bg_gray_round_8);
                mHolder.mFollow.setText("Following");

            }else{//取消关注

                followType = 2;
                entity.getFollow_state().setFollowing(0);
                mHolder.mFollow.setBackgroundResource(R.drawable.bg_blue_round_8);
                mHolder.mFollow.setText("Follow");
            }
            // Kept as a final local so the callback restores the right state even if another click
            // changes followType before the reply arrives.
            final int requestType = followType;
            // Success posts a "refresh" EventModel so other subscribers can reload.
            SquareTasks.getInstance(mContext.getApplicationContext()).followUserTask(entity.getUid()+"",
                    followType, new SquareTasks.OnTaskCallBack() {
                        @Override
                        public void success() {
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW,"refresh"));
                        }

                        @Override
                        public void fail(String msg) {
                            // Restores the state from before the click: a follow request (1) that
                            // fails sets following back to 0, and an unfollow (2) sets it back to
                            // 1; redrawing then repaints the button from that state.
                            entity.getFollow_state().setFollowing(requestType == 1 ? 0 : 1);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void success(Object o) {
                        }
                    });

        });

        // A tap on the row itself goes to the listener only when one has been set.
        mHolder.itemView.setOnClickListener(view -> {
            if (mItemClick!=null){
                mItemClick.clickItem(entity);
            }
        });

    }

    /**
     * 获取全部数据个数
     */
    @Override
    public int getItemCount() {
        // Reads mList directly, so it expects the list to be non-null.
        return mList.size();
    }

    public class SelectContactsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView mContactName; // 联系人名字
        @BindView(R.id.text_wemedia_contact_follow)
        TextView mFollow; // 关注按钮
        @BindView(R.id.avatar)
        AppCompatImageView avatar; // 头像
        @BindView(R.id.line)
        View line; // 分割线
        public SelectContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the hosting screen to open a contact and to decide whether a follow click
     * needs the user to log in first.
     */
    public interface OnItemClick{
        void clickItem(ContactEntity contact);
        boolean isNeedLogin(ContactEntity contact);
    }

}
