package ph.com.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.wemedia.WeMediaMessageEntity;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.beldelix.TimeUtil;
import ph.com.zalrefen.CircleImageView;

/**
 * Lists private-message rooms. Edit mode shows a select control per row, and selection is kept as
 * room ids.
 */
public class WeMediaMessageLetterAdapter extends RecyclerView.Adapter<WeMediaMessageLetterAdapter.WeMediaMessageLetterViewHolder> {
    private Context mContext;
    private List<WeMediaMessageEntity> mList;
    private LayoutInflater mInflater;
    private boolean editModel = false;
    /**
     * Holds room ids as strings. Checking contains on this List is linear in its size.
     */
    private List<String> selectIds =  new ArrayList<>();
    private OnItemClick mItemClick;

    public WeMediaMessageLetterAdapter(List<WeMediaMessageEntity> list, Context context) {
        this.mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Does not notify, so the caller must refresh the list.
     */
    public void clearList(){
        mList.clear();
    };

    /**
     * Appends to the current list rather than replacing it.
     */
    public void setmList(List<WeMediaMessageEntity> messages){
            mList.addAll(messages);
        notifyDataSetChanged();
    };

    /**
     * Leaving edit mode drops every selection.
     */
    public void setEditModel(boolean isEditModel){
        this.editModel = isEditModel;
        if(isEditModel == false){
            selectIds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing outside edit mode. Otherwise every room id is selected once.
     */
    public void selectAll(){
        if(editModel){
            selectIds.clear();
            for(WeMediaMessageEntity messageEntity:mList){
                selectIds.add(messageEntity.getRoom_id());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the selection but stays in edit mode.
     */
    public void clearSelectAll(){
        selectIds.clear();
        notifyDataSetChanged();
    }

    public void setItemClick(OnItemClick itemClick){
        this.mItemClick = itemClick;
    }

    @NonNull
    @Override
    public WeMediaMessageLetterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_wemedia_message_letter, parent, false);
        return new WeMediaMessageLetterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeMediaMessageLetterViewHolder holder, int position) {
        final WeMediaMessageEntity entity = mList.get(position);
        GlideApp.with(mContext)
                .load(entity.getSrc())
                .placeholder(R.mipmap.icon_avatar)
                .error(R.mipmap.icon_avatar)
                .into(holder.avatar);
        holder.name.setText(entity.getTitle());

        if(entity.getLast_message() != null){
            holder.intro.setText(entity.getLast_message().getContent());
            holder.time.setText(TimeUtil.translateToWeMediaDate(entity.getLast_message().getMtime()));
        }

        //设置私信个数进行
        holder.mMessageNum.setText(entity.getMsg_new() + "");
        if(entity.getMsg_new() != 0 ){
            holder.mMessageNum.setVisibility(View.VISIBLE);
            if(entity.getMsg_new() > 99){
                holder.mMessageNum.setText("99+");
            }else{
                holder.mMessageNum.setText(entity.getMsg_new() + "");
            }
        }else{

            holder.mMessageNum.setVisibility(View.GONE);
        }

        //编辑模式
        if(editModel){
            holder.liner_wemedia_click_select.setVisibility(View.VISIBLE);
            if(selectIds.contains(entity.getRoom_id())){
                holder.iamge_wemedia_message_select.setBackgroundResource(R.mipmap.icon_wemedia_red_dui);
            }else{
                //遍历添加选择id
                selectIds.add(entity.getRoom_id());
                holder.iamge_wemedia_message_select.setBackgroundResource(R.mipmap.icon_wemedia_grey_dui);
            }
        }else{
            holder.liner_wemedia_click_select.setVisibility(View.GONE);
        }

        //进行选择操作
        holder.liner_wemedia_click_select.setOnClickListener(v -> {
            if(selectIds.contains(entity.getRoom_id())){
                selectIds.remove(entity.getRoom_id());
                holder.iamge_wemedia_message_select.setBackgroundResource(R.mipmap.icon_wemedia_grey_dui);
            }else{
                selectIds.add(entity.getRoom_id());
                holder.iamge_wemedia_message_select.setBackgroundResource(R.mipmap.icon_wemedia_red_dui);
            }
        });


        //进行私信聊天
        holder.liner_message_item.setOnClickListener(v -> {
            // The unread count is cleared locally only when a listener is set, before the listener
            // runs.
            if(mItemClick != null){
                entity.setMsg_new(0);
                mItemClick.clickItem(entity);
            }
        });

    }

    /**
     * 获取全部数据个数
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class WeMediaMessageLetterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name; // 联系人名字
        @BindView(R.id.intro)
        TextView intro; // 最后一条消息
        @BindView(butterknife.R.id.time)
        TextView time; // 时间
        @BindView(R.id.iamge_wemedia_message_select)
        ImageView iamge_wemedia_message_select; // 选择状态
        @BindView(R.id.text_wemedia_message_num)
        TextView mMessageNum; // 未读私信数
        @BindView(R.id.avatar)
        CircleImageView avatar; // 头像
        @BindView(R.id.liner_message_item)
        LinearLayout liner_message_item; // 进行私信聊天

        @BindView(R.id.liner_wemedia_click_select)
        RelativeLayout liner_wemedia_click_select; // 进行点击选择
        public WeMediaMessageLetterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClick{
        void clickItem(WeMediaMessageEntity message);
    }
}
