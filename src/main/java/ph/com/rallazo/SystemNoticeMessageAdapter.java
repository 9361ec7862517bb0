/*
 * Shows system notices in a RecyclerView, one item_system_message row per entity, with its time,
 * title and content. The adapter keeps the list it was given, and clearData and setData change
 * that same list in place before refreshing every row. Each bind asks NoticeReadHistoryManager
 * whether the notice was read and colors the content to match. Tapping a row that has a jump URL
 * records the id in both history managers and opens H5MainWebViewActivity with that URL and title.
 */
package ph.com.rallazo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.jifen.SystemNoticeEntity;
import ph.com.dramenia.NoticeReadHistoryManager;
import ph.com.dramenia.NoticeShowHistoryManager;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.beldelix.TimeUtil;

public class SystemNoticeMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held by reference, so changes made here show up in the caller's list and
     * the reverse.
     */
    private List<SystemNoticeEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;


    public SystemNoticeMessageAdapter(List<SystemNoticeEntity> list, Context context) {
        this.mList = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the held list rather than replacing it; replacing the contents takes clearData
     * followed by setData.
     */
    public void setData(List<SystemNoticeEntity> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first access when none was given, so callers always get a list to
     * read or fill.
     */
    public List<SystemNoticeEntity> getData() {
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        return this.mList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_system_message, parent, false);
        return new SystemMessageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // A null entry leaves the recycled row showing whatever it was last bound with.
        final SystemNoticeEntity entity = mList.get(position);
        if (entity == null) {
            return;
        }

        final SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) holder;

        // Only the last row hides its divider; with 3 notices, position 2 gets GONE while 0 and 1
        // get VISIBLE. The else branch matters because recycled holders may carry GONE from an
        // earlier last row.
        if (position == mList.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        // created_time is a numeric string parsed to a long before TimeUtil formats it for
        // display.
        viewHolder.mTime.setText(TimeUtil.translateMessageDate(Long.parseLong(entity.getCreated_time())));
        viewHolder.mTitle.setText(entity.getData().getTitle());
        viewHolder.mContent.setText(entity.getData().getContent());

        if (NoticeReadHistoryManager.hasContainInHistory(entity.getId())) {
            viewHolder.mContent.setTextColor(0xff999999);
        } else {
            viewHolder.mContent.setTextColor(0xff424242);
        }

        // Rows with an empty jump URL ignore taps and stay unread. Otherwise the id goes into read
        // and show history before the page opens. Setting the read color here updates the row at
        // once without a rebind, and any exception is caught and printed.
        viewHolder.itemView.setOnClickListener(v -> {
            try {
                if (TextUtils.isEmpty(entity.getJump_url())) {
                    return;
                }

                NoticeReadHistoryManager.addIntoHistory(entity.getId());//点击文字，则是读入本地
                NoticeShowHistoryManager.addIntoHistory(entity.getId());
                viewHolder.mContent.setTextColor(0xff999999);
                Intent intent = new Intent(mContext, H5MainWebViewActivity.class);
                intent.putExtra(H5MainWebViewActivity.URL, entity.getJump_url());
                intent.putExtra(H5MainWebViewActivity.TITLE, entity.getJump_title());
                mContext.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class SystemMessageViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.system_message_content)
        TextView mContent;
        @BindView(R.id.text_title)
        TextView mTitle;
        @BindView(R.id.text_time)
        TextView mTime;
        @BindView(R.id.bottomline)
        View bottomLine;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
