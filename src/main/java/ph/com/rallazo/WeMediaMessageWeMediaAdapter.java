/*
 * Shows message entries in a RecyclerView using two row layouts: an entry whose messageType is 5
 * gets a follow row, and every other entry gets a message row. getItemViewType chooses the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills that row from the
 * entry at the same position. The adapter works on the caller's own list object, and the edit-mode
 * flag decides whether each row's check box is visible. Taps are only passed on to the registered
 * listener, and the adapter changes no data when they happen.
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

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;

import ph.com.landerix.wemedia.WeiBoEntity;
import ph.com.landerix.wemedia.WeiBoExtendEntity;
import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.briderix.FillContent;
import ph.com.beldelix.TimeUtil;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.SquareImageView;

public class WeMediaMessageWeMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These row types are returned by getItemViewType. Only TYPE_FOLLOW is compared in
     * onCreateViewHolder, so any other value falls through to the message layout.
     */
    private static final int TYPE_OTHER     = 0;
    private static final int TYPE_FOLLOW     = 1;

    /**
     * This listener may be null. Every click handler checks it first, so taps do nothing until
     * setOnItemClickListener has been called.
     */
    private OnItemClickListener mListener;
    /**
     * The list is kept by reference. clear, addAll and removeDataItem change the caller's list,
     * and getAll returns that same object. If the list is null, getItemCount returns 0, but clear
     * and addAll throw.
     */
    private List<WeiBoExtendEntity> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private String userId;
    /**
     * The flag is read only while rows are bound, so a new value shows only after setEditMode
     * rebinds the rows.
     */
    private boolean isEditMode = false;

    public WeMediaMessageWeMediaAdapter(String userId, List<WeiBoExtendEntity> datas, Context context) {
        mDatas = datas;
        mContext = context;
        this.userId = userId;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so all check boxes appear or disappear at
     * once.
     */
    public void setEditMode(boolean isEdit) {
        isEditMode = isEdit;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public List<WeiBoExtendEntity> getAll(){
        return mDatas;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * New entries go after the existing ones. For example, 10 rows plus 5 added gives 15. A null
     * argument throws from List.addAll.
     */
    public void addAll(List<WeiBoExtendEntity> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOLLOW){
            View itemView = mInflater.inflate(R.layout.item_wemedia_msglist_type_follow, parent, false);
            return new FollowViewHolder(itemView);
        }
        View itemView = mInflater.inflate(R.layout.item_wemedia_msglist_atreplyzan_container, parent, false);
        return new MsgViewHolder(itemView);
    }

    /**
     * Loads the follow animation from the app's assets without blocking and plays it once it is
     * parsed. If the context is null or no composition results, the recycled view keeps its
     * previous animation.
     */
    private void showFollowLottieView(LottieAnimationView followView){
        if (mContext == null){
            return;
        }
        LottieComposition.Factory.fromAssetFileName(mContext, "animationfw/follow.json", composition -> {
            if (composition == null){
                return;
            }
            followView.setComposition(composition);
            followView.playAnimation();
        });
    }

    /**
     * Works the same way as showFollowLottieView; only the asset file differs.
     */
    private void showFollowingLottieView(LottieAnimationView followView){
        if (mContext == null){
            return;
        }
        LottieComposition.Factory.fromAssetFileName(mContext, "animationfw/following_view.json", composition -> {
            if (composition == null){
                return;
            }
            followView.setComposition(composition);
            followView.playAnimation();
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WeiBoExtendEntity entity = mDatas.get(position);
        WeiBoEntity weiBoData = entity.weiBo;
        // The follow branch reads user, and the message branch reads both user and weiBo, without
        // null checks. Each entry must therefore carry the objects its row type uses.
        WeiBoExtendEntity.UserEntity user = entity.user;
        if (holder instanceof FollowViewHolder) {
            FollowViewHolder followHolder = (FollowViewHolder)holder;
            if (isEditMode) {
                followHolder.check.setVisibility(View.VISIBLE);
            } else {
                followHolder.check.setVisibility(View.GONE);
            }

            if (entity.isChecked) {
                followHolder.check.setImageResource(R.mipmap.icon_wemedia_red_dui);
            } else {
                followHolder.check.setImageResource(R.mipmap.icon_wemedia_grey_dui);
            }

            // The position is read with getAdapterPosition when the tap happens, not taken from
            // the bind argument. It therefore reflects inserts or removals since binding, and it
            // can be RecyclerView.NO_POSITION.
            followHolder.check.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.checkItem(entity, followHolder.getAdapterPosition());
                }
            });

            followHolder.profile_name.setText(user.uname);
            GlideApp.with(mContext)
                    .load(user.avatar)
                    .placeholder(R.mipmap.icon_avatar)
                    .error(R.mipmap.icon_avatar)
                    .into(followHolder.profile_img);

            // A follower value of 1 shows the "followed you" label, and any other value clears it.
            // A following value of 0 selects the red Follow state, and any nonzero value selects
            // the Following state.
            if (entity.follow_status.getFollower() == 1) {
                followHolder.mFollowStatus.setText(R.string.text_has_followed_you);
            } else {
                followHolder.mFollowStatus.setText("");
            }

            if (entity.follow_status.getFollowing() == 0) {
                showFollowLottieView(followHolder.lottieAnimationView);
                followHolder.mFollow.setBackgroundResource(R.drawable.shape_bg_follow_red);
                followHolder.mFollow.setText("Follow");
                followHolder.mFollow.setTextColor(Color.WHITE);
            } else {
                showFollowingLottieView(followHolder.lottieAnimationView);
                followHolder.mFollow.setBackgroundResource(R.drawable.shape_new_following_bg);
                followHolder.mFollow.setText("Following");
                followHolder.mFollow.setTextColor(0xffe9262e);
            }
            // entity.time must parse as a decimal long. Long.parseLong throws
            // NumberFormatException otherwise, and nothing in this branch catches it.
            followHolder.profile_time.setText(TimeUtil.translateNewsDetailDate(Long.parseLong(entity.time)));
            followHolder.lottieAnimationView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.clickFollow(entity, followHolder.lottieAnimationView);
                }
            });
            // Swipe is turned off on every bind. Deletion is reported only through the
            // deleteMaskLayout click.
            followHolder.sml.setSwipeEnable(false);
            followHolder.deleteMaskLayout.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.deleteItem(entity, followHolder.getAdapterPosition());
                }
            });
            followHolder.profile_img.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.clickUser(entity);
                }
            });
        } else {
            MsgViewHolder msgHolder = (MsgViewHolder)holder;
            if (isEditMode) {
                msgHolder.check.setVisibility(View.VISIBLE);
            } else {
                msgHolder.check.setVisibility(View.GONE);
            }

            if (entity.isChecked) {
                msgHolder.check.setImageResource(R.mipmap.icon_wemedia_red_dui);
            } else {
                msgHolder.check.setImageResource(R.mipmap.icon_wemedia_grey_dui);
            }

            msgHolder.check.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.checkItem(entity, msgHolder.getAdapterPosition());
                }
            });

                // Joining with an empty string turns a null uname into the text "null" instead of
                // passing null to setText.
                msgHolder.name.setText("" + user.uname);
                GlideApp.with(mContext)
                        .load(user.avatar)
                        .placeholder(R.mipmap.icon_avatar)
                        .error(R.mipmap.icon_avatar)
                        .into(msgHolder.avatar);
            // A missing or non-numeric time is caught here and shown as empty text, so the rest of
            // the row still binds.
            try {
                msgHolder.time.setText(TimeUtil.translateToWeMediaDate(Long.parseLong(mDatas.get(position).time)));
            } catch (Exception e) {
                e.printStackTrace();
                msgHolder.time.setText("");
            }
            // messageType 2 and 4 show the zanFlag icon instead of the desc text, and every other
            // type shows desc. The desc text is set either way.
            if (entity.messageType != 2 && entity.messageType != 4 ) {
                msgHolder.zanFlag.setVisibility(View.GONE);
                msgHolder.desc.setVisibility(View.VISIBLE);
            } else {
                msgHolder.zanFlag.setVisibility(View.VISIBLE);
                msgHolder.desc.setVisibility(View.GONE);
            }
            msgHolder.desc.setText(entity.content);

            FillContent.fillWeiBoContent(weiBoData, weiBoData.getTitle(), mContext, msgHolder.weiboContent);

            // The first attachment's original URL becomes the thumbnail. For example, with two
            // attachments only the first is shown. A null list, an empty list or an empty URL
            // hides the image.
            if (weiBoData.getAttach_info() != null) {

                String imageUrl = "";
                if(weiBoData.getAttach_info().size()>0){
                    imageUrl = weiBoData.getAttach_info().get(0).getAttach_origin();
                }

                if (TextUtils.isEmpty(imageUrl)) {
                    msgHolder.weiboImage.setVisibility(View.GONE);
                } else {
                    msgHolder.weiboImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mContext, imageUrl, msgHolder.weiboImage);
                }
            } else {
                msgHolder.weiboImage.setVisibility(View.GONE);
            }
            msgHolder.weiboItemRoot.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.clickItem(entity);
                }
            });
            // This runs after the attachment check, so a video's flashimg replaces any attachment
            // image. An empty flashimg hides the image even if an attachment URL was shown above.
            // The play icon appears only in this case.
            if (weiBoData.getVideo() != null) {
                msgHolder.weiboItemRoot.setVisibility(View.VISIBLE);
                msgHolder.image_video_play.setVisibility(View.VISIBLE);
                String imageUrl = weiBoData.getVideo().getFlashimg();
                if (TextUtils.isEmpty(imageUrl)) {
                    msgHolder.weiboImage.setVisibility(View.GONE);
                } else {
                    msgHolder.weiboImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mContext, imageUrl, msgHolder.weiboImage);
                }
                msgHolder.weiboItemRoot.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.clickItem(entity);
                    }
                });
            } else {
                msgHolder.image_video_play.setVisibility(View.GONE);
            }
            msgHolder.avatar.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.clickUser(entity);
                }
            });
            // The whole row also reports clickItem, so taps outside the avatar, the quoted post
            // and the other tap targets still open the entry.
            msgHolder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.clickItem(entity);
                }
            });
            msgHolder.sml.setSwipeEnable(false);
            msgHolder.deleteMaskLayout.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.deleteItem(entity, msgHolder.getAdapterPosition());
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        WeiBoExtendEntity message = mDatas.get(position);
        int type = message.messageType;
        if (type == 5){
            return TYPE_FOLLOW;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * RecyclerView is not notified here. The caller must send the matching notify call, such as
     * notifyItemRemoved, before the next layout.
     */
    public void removeDataItem(int position){
        mDatas.remove(position);
    }

    /**
     * The fields are package-private so that MsgViewHolder_ViewBinding in the same package can
     * assign them when ButterKnife.bind runs in the constructor.
     */
    public class MsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check) ImageView check;
        @BindView(R.id.avatar)
        CircleImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.zanFlag)
        ImageView zanFlag;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.weiboImage)
        SquareImageView weiboImage;
        @BindView(R.id.origin_nameAndcontent)
        LineLimitTextView weiboContent;
        @BindView(R.id.weiboItemRoot)
        LinearLayout weiboItemRoot;
        @BindView(R.id.smMenuViewRight)
        LinearLayout smMenuViewRight;
        @BindView(R.id.smContentView)
        LinearLayout smContentView;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout sml;
        @BindView(R.id.deleteMaskLayout)
        LinearLayout deleteMaskLayout;
        @BindView(R.id.image_video_play)
        ImageView image_video_play;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the follow row's views, which ButterKnife.bind fills through
     * FollowViewHolder_ViewBinding before onBindViewHolder uses them.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check) ImageView check;
        @BindView(R.id.profile_name)
        TextView profile_name;
        @BindView(R.id.profile_time)
        TextView profile_time;
        @BindView(R.id.profile_img)
        CircleImageView profile_img;
        @BindView(R.id.btn_square_media_follow)
        TextView mFollow;
        @BindView(R.id.text_follow_status)
        TextView mFollowStatus;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout sml;
        @BindView(R.id.deleteMaskLayout)
        LinearLayout deleteMaskLayout;
        @BindView(R.id.lottieView)
        LottieAnimationView lottieAnimationView;

        public FollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * These callbacks receive the tapped entry. deleteItem and checkItem also receive the row's
     * adapter position as it is at tap time.
     */
    public interface OnItemClickListener {

        void clickItem(WeiBoExtendEntity msg);
        void clickUser(WeiBoExtendEntity msg);
        void clickFollow(WeiBoExtendEntity msg, LottieAnimationView lottieAnimationView);
        void deleteItem(WeiBoExtendEntity msg, int pos);
        void checkItem(WeiBoExtendEntity msg, int pos);
    }

}
