/*
 * Renders a one-to-one chat as a RecyclerView list, each message inflated from item_wemedia_chat,
 * which holds both a left and a right bubble. Messages flagged as the user's own show the right
 * bubble with the avatar passed to the constructor. All other messages show the left bubble with
 * the other party's avatar taken from the room info. Binding returns early while the room info is
 * null, so it must be set through setWeMediaMessageRoomInfo before rows can fill. clearAll and
 * addAll change the constructor's list in place and then refresh every row.
 */
package ph.com.rallazo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.landerix.wemedia.WeMediaMessageRoomInfoEntity;
import ph.com.landerix.wemedia.WeMediaPullMessageEntity;
import ph.com.landerix.wemedia.WeiBoEntity;
import ph.com.lantemex.ImageLoader;
import ph.com.lantemex.listener.SimpleImageLoadingListener;
import ph.com.calnovik.R;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.TimeUtil;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.bubbleview.BubbleTextView;

public class WeMediaChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, held by reference; getAll returns this same list.
     */
    private List<WeMediaPullMessageEntity> mList;
    private Context mContext;
    private String userAvatar;
    /**
     * Source of the other party's avatar for left-side rows.
     */
    private WeMediaMessageRoomInfoEntity weMediaMessageRoomInfoEntity;


    public void setWeMediaMessageRoomInfo(WeMediaMessageRoomInfoEntity infoEntity) {
        this.weMediaMessageRoomInfoEntity = infoEntity;
    }


    public void clearAll() {
        this.mList.clear();
        notifyDataSetChanged();
    }

    public List<WeMediaPullMessageEntity> getAll() {
        return mList;
    }

    /**
     * Appends after the existing messages, so the list order is the display order.
     */
    public void addAll(List<WeMediaPullMessageEntity> c) {
        this.mList.addAll(c);
        notifyDataSetChanged();
    }

    public WeMediaChatAdapter(List<WeMediaPullMessageEntity> mList, Context mContext, String avatar) {
        this.mList = mList;
        this.mContext = mContext;
        this.userAvatar = avatar;
    }

    private OnItemClick mItemClick;

    public void setClick(OnItemClick click) {
        this.mItemClick = click;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_wemedia_chat, parent, false);
        return new WeMediaChatHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // getRealPosition currently returns the adapter position unchanged, so it indexes mList
        // directly.
        int myPosition = getRealPosition(position);
        WeMediaPullMessageEntity entity = mList.get(myPosition);
        // Rows bound before the room info arrives are left as they are.
        if (entity == null || weMediaMessageRoomInfoEntity == null) {
            return;
        }
        final WeMediaChatHolder viewHolder = (WeMediaChatHolder) holder;
        // Any is_me value other than 1 counts as a message from the other party.
        if (entity.isIs_me() != 1) {
            //非自己发送的信息消息

            if (myPosition != 0) {
                String timeStr = TimeUtil.getTime(TimeUtil.getTimeStr(entity.getMtime()),
                        TimeUtil.getTimeStr(mList.get(myPosition - 1).getMtime()));
                if (TextUtils.isEmpty(timeStr)) {
                    viewHolder.text_wemedia_message_time.setVisibility(View.GONE);
                } else {
                    viewHolder.text_wemedia_message_time.setVisibility(View.VISIBLE);
                    viewHolder.text_wemedia_message_time.setText(timeStr);
                }
            } else {
                viewHolder.text_wemedia_message_time.setVisibility(View.GONE);
            }

            // An empty message hides the whole left container but still sets its text and loads
            // the avatar.
            if (TextUtils.isEmpty(entity.getContent())) {
                viewHolder.messageLeft.setVisibility(View.GONE);
            } else {
                viewHolder.messageLeft.setVisibility(View.VISIBLE);
            }
            viewHolder.messageRight.setVisibility(View.GONE);
            viewHolder.textBubbleLeft.setText(entity.getContent());

            // The placeholder avatar shows while the image loads, and the failure callback sets it
            // again so a failed load never leaves an earlier row's image.
            ImageLoader.getInstance().displayImage(mContext, ImageUrlUtil.formatThumbnailUrl(weMediaMessageRoomInfoEntity.getTo_u().getAvatar()), viewHolder.avatarleft, R.mipmap.icon_avatar, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, String failReason) {
                    viewHolder.avatarleft.setImageResource(R.mipmap.icon_avatar);
                    super.onLoadingFailed(imageUri, view, failReason);
                }
            });


        } else {
            // The user's own messages never show a time label.
            viewHolder.text_wemedia_message_time.setVisibility(View.GONE);
            viewHolder.messageLeft.setVisibility(View.GONE);
            viewHolder.messageRight.setVisibility(View.VISIBLE);
            viewHolder.textBubbleRight.setText(entity.getContent());
            ImageLoader.getInstance().displayImage(mContext, ImageUrlUtil.formatThumbnailUrl(userAvatar), viewHolder.avatarright, R.mipmap.icon_avatar);
        }


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Identity mapping from adapter position to list index.
     */
    public int getRealPosition(int position) {
        return position;
    }


    public class WeMediaChatHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarleft)
        public CircleImageView avatarleft;

        @BindView(R.id.textBubbleLeft)
        public BubbleTextView textBubbleLeft;

        @BindView(R.id.message_left)
        public LinearLayout messageLeft;

        @BindView(R.id.textBubbleRight)
        public BubbleTextView textBubbleRight;

        @BindView(R.id.avatarright)
        public CircleImageView avatarright;

        @BindView(R.id.message_right)
        public LinearLayout messageRight;

        @BindView(R.id.text_wemedia_message_time)
        public TextView text_wemedia_message_time;


        public WeMediaChatHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnItemClick {
        void clickItem(WeiBoEntity weiBoEntity, int position);
    }

    /**
     * A holder with only the time label, bound through ButterKnife like the message holder.
     */
    class MyHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.text_wemedia_message_time)
        public TextView text_wemedia_message_time;

        public MyHeader(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
