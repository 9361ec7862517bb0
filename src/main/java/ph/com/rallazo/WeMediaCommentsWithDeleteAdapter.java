/*
 * Binds a user's comment list to a RecyclerView with an optional single header row, swipe menus on
 * each row, and a multi-select mode for deleting comments. Adapter positions are mapped to list
 * indices by subtracting the header count: getItemCount adds the header, getItemViewType and
 * onBindViewHolder subtract it, and a negative result means the header. The isShowCheckBox flag
 * and each entity's local checked flag are both read at bind time, so every change to them is
 * followed by notifyDataSetChanged to redraw all rows. getAll and getLocalCheckedList let the
 * hosting screen read the selection.
 */
package ph.com.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.wemedia.UserCommentEntity;
import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.WeMediaCommentActivity;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.TimeUtil;
import ph.com.zalrefen.LineLimitTextView;
import ph.com.zalrefen.SquareImageView;

public class WeMediaCommentsWithDeleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list of comments; it may be null until getAll creates it, and getItemCount reports
     * zero rows while it is null.
     */
    private List<UserCommentEntity> mDatas;
    private Context mContext;
    private String userAvatar;
    private String userName;
    private LayoutInflater mLayoutInflater;

    /**
     * When true, every row shows its check icon and has swiping turned off; setShowCheckBox is the
     * only setter and redraws all rows.
     */
    private boolean isShowCheckBox = false;

    /**
     * Holds at most one header view, because setHeadView clears the list before adding and
     * onCreateViewHolder only uses element 0.
     */
    private List<View> mHeadView;

    /**
     * Header rows use view type 1 and comment rows use 0, as decided in getItemViewType.
     */
    private static final int TYPE_HEADER = 1;

    /**
     * Creates an empty list on first use, so callers and the loops below never see null.
     */
    public List<UserCommentEntity> getAll(){
        if (mDatas == null){
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    /**
     * Points the adapter at a new empty list rather than clearing the old one, so a list the
     * caller passed in keeps its items.
     */
    public void resetmDatas(){
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Appends the new page to the current items instead of replacing them, then redraws every row.
     */
    public void setmDatas(List<UserCommentEntity> newList){
        mDatas.addAll(newList);
        notifyDataSetChanged();
    }

    public WeMediaCommentsWithDeleteAdapter(List<UserCommentEntity> lists, Context context, String userAvatar, String userName) {
        this.mDatas = lists;
        mContext = context;
        this.userAvatar = userAvatar;
        this.userName = userName;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setShowCheckBox(boolean isShowCheckBox){
        this.isShowCheckBox = isShowCheckBox;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any header position reuses the one stored header view wrapped in an anonymous holder, so
        // nothing is inflated for it.
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(mHeadView.get(0)) {};
        }
        View view = mLayoutInflater.inflate(R.layout.item_wemedia_user_comment_swipecontainer, parent, false);
        return new WeMediaCommentsWithDeleteAdapter.RetweetViewHolder(view);
    }


    /**
     * Clears the selection on every loaded comment and redraws, so all check icons turn off
     * together.
     */
    public void resetAllCheckStatus() {
        for ( UserCommentEntity commentEntity: getAll()) {
            commentEntity.setLocalChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of the comments currently marked, in adapter order; it is empty when
     * nothing is checked.
     */
    public List<UserCommentEntity> getLocalCheckedList() {
        List<UserCommentEntity> checkedList = new ArrayList<>();
        for (UserCommentEntity commentEntity: getAll()) {
            if(commentEntity.isLocalChecked()){
                checkedList.add(commentEntity);
            }
        }
        return checkedList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // With one header, adapter position 0 maps to -1 and returns here, so the holder cast
            // below only happens for comment rows.
            final int pos = getRealPosition(position);
            if (pos < 0) {
                return;
            }
            final UserCommentEntity mEntity = mDatas.get(pos);
            if (mEntity == null) {
                return;
            }
            WeMediaCommentsWithDeleteAdapter.RetweetViewHolder mHolder = (WeMediaCommentsWithDeleteAdapter.RetweetViewHolder) holder;
            // The last comment hides its divider; the else branch is needed because recycled rows
            // may arrive with it hidden.
            if (pos == (mDatas.size() - 1)) {
                mHolder.line.setVisibility(View.GONE);
            } else {
                mHolder.line.setVisibility(View.VISIBLE);
            }
            // A recycled row may still have its swipe menu open from an earlier item, so it is
            // closed before rebinding.
            mHolder.sml.smoothCloseMenu();
            //视频和其他布局变化
            int twidth = DisplayUtils.getScreenWidth(mContext);
            LinearLayout.LayoutParams linearParams = null;
            linearParams = (LinearLayout.LayoutParams) mHolder.mLayoutMedia.getLayoutParams();
            // Sizes scale with screen width on a 360-unit base, multiplying first so integer
            // division does not truncate to zero; for a 1080 px screen the media box is 240 by 609
            // px.
            linearParams.width = twidth * 80 / 360;
            linearParams.height = twidth * 203 / 360;
            LinearLayout.LayoutParams smlLayoutParams = (LinearLayout.LayoutParams) mHolder.sml.getLayoutParams();
            // In select mode the menu is closed, the check icon is shown, the swipe layout gets a
            // right margin of minus 40 dp, and swiping is turned off so rows cannot open their
            // menu while the user picks comments.
            if (isShowCheckBox) {
                mHolder.sml.smoothCloseMenu(0);
                mHolder.isCheckIv.setVisibility(View.VISIBLE);
                smlLayoutParams.rightMargin = -DisplayUtils.dip2px(40);
                mHolder.sml.setLayoutParams(smlLayoutParams);
                mHolder.sml.setSwipeEnable(false);
            } else {
                mHolder.isCheckIv.setVisibility(View.GONE);
                smlLayoutParams.rightMargin = 0;
                mHolder.sml.setLayoutParams(smlLayoutParams);
                mHolder.sml.setSwipeEnable(true);
            }
            mHolder.isCheckIv.setSelected(mEntity.isLocalChecked());
            // Toggles this comment's checked flag, redraws all rows, and lets the hosting comment
            // screen update its select-all state when the context is that activity.
            mHolder.isCheckIv.setOnClickListener(v -> {
                mEntity.setLocalChecked(!mEntity.isLocalChecked());
                notifyDataSetChanged();
                if (mContext instanceof WeMediaCommentActivity) {
                    ((WeMediaCommentActivity) mContext).ensureSelectAllStatus();
                }
            });

            // Opens the article for this comment's nid; the position passed is the adapter
            // position, which includes any header offset.
            mHolder.retweetWeiboLayout.setOnClickListener(v -> {
                Intent i = new Intent(mContext, BaseArticleContent.class);
                i.putExtra(BaseArticleContent.NID, mEntity.getNid());
                i.putExtra("NewsListPosition", mHolder.getAdapterPosition());
                i.putExtra("fromHome", false);
                mContext.startActivity(i);
            });
            mHolder.retweetContent.setText(mEntity.getComments());
            mHolder.originNameandcontent.setText(mEntity.getTitle());
            mHolder.originNameandcontent.setLines(4);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHolder.retweetstatusLayout.getLayoutParams();
            // Card height is 110/360 of screen width, for example 330 px on a 1080 px screen.
            lp.height = twidth * 110 / 360;
            mHolder.profile_time.setText(TimeUtil.translateToWeMediaDate(mEntity.getDate()));
            // Shows the first image with 8 dp rounded corners; with no images the pending Glide
            // request is cleared first so a slow load for a previous item cannot land in this
            // recycled view.
            if (mEntity.getImg_src() != null && mEntity.getImg_src().size() > 0) {
                ph.com.lantemex.ImageLoader.getInstance().displayImage(mContext, mEntity.getImg_src().get(0).getSrc(),
                        mHolder.smallImg, (int) DisplayUtils.dp2px(mContext, 8),
                        RoundedCornersTransformation.CornerType.ALL, R.drawable.defaulte_white_icon);
            } else {
                GlideApp.with(mContext).clear(mHolder.smallImg);
                mHolder.smallImg.setImageResource(R.drawable.defaulte_white_icon);
            }
            // The play icon appears only when the comment has at least one video source.
            if (mEntity.getVideo_src() != null && mEntity.getVideo_src().size() > 0) {
                mHolder.imageViewVideoPlay.setVisibility(View.VISIBLE);
            } else {
                mHolder.imageViewVideoPlay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts the header count from an adapter position; with no header the position is used
     * unchanged.
     */
    public int getRealPosition(int position) {
        if(mHeadView == null){
            return position ;
        }
        return mHeadView != null && mHeadView.size() > 0 ? position - mHeadView.size() : position;
    }

    @Override
    public int getItemViewType(int position) {
        return getRealPosition(position) < 0 ? TYPE_HEADER : 0;
    }

    @Override
    public int getItemCount() {
        if (mDatas != null) {
            return (mHeadView == null) ? mDatas.size() : mDatas.size() + mHeadView.size();
        }
        return 0;
    }

    /**
     * Removes the item without notifying the view, so the caller must send the matching notify
     * call itself.
     */
    public void removeDataItem(int pos) {
        mDatas.remove(pos);
    }

    /**
     * Replaces any earlier header with this view; the list holds at most one header afterwards.
     */
    public void setHeadView(View view) {
        if (mHeadView == null) {
            mHeadView = new ArrayList<>();
        }
        mHeadView.clear();
        mHeadView.add(view);
    }

    public void clearView(View view) {
        mHeadView.clear();
    }

    /**
     * Looks up each row's views by id once when the holder is created, so binding only sets values
     * on them.
     */
    private class RetweetViewHolder extends RecyclerView.ViewHolder {
        public CardView retweetstatusLayout;// 转发的微博（类似与微信专发的文章）
        public LineLimitTextView originNameandcontent, retweetContent;// 原创名字+内容
        public TextView profile_time;//时间
        public LinearLayout retweetWeiboLayout,smContentView;// 转发微博背景
        private SquareImageView smallImg;//小图
        private ImageView imageViewVideoPlay;//小视频播放按钮
        public ImageView isCheckIv;
        public RelativeLayout mLayoutMedia;
        public View line;
        public SwipeHorizontalMenuLayout sml;
        public RetweetViewHolder(View itemView) {
            super(itemView);
            mLayoutMedia = itemView.findViewById(R.id.relative_wemedia_small_video);
            isCheckIv = ((ImageView) itemView.findViewById(R.id.isCheck));
            sml = itemView.findViewById(R.id.sml);
            smContentView = itemView.findViewById(R.id.smContentView);
            retweetWeiboLayout = ((LinearLayout) itemView.findViewById(R.id.retweet_weibo_layout));
            retweetContent = ((LineLimitTextView) itemView.findViewById(R.id.retweet_content));
            originNameandcontent = ((LineLimitTextView) itemView.findViewById(R.id.origin_nameAndcontent));
            retweetstatusLayout = (CardView) itemView.findViewById(R.id.retweetStatus_layout);
            smallImg = ((SquareImageView) itemView.findViewById(R.id.smallImg));
            imageViewVideoPlay = ((ImageView) itemView.findViewById(R.id.image_video_play));
            profile_time = (TextView) itemView.findViewById(R.id.profile_time);
            line = itemView.findViewById(R.id.line);
        }
    }
}
