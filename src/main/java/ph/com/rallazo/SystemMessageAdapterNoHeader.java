/*
 * Lists system notices in a RecyclerView without a header row. Each row shows a title, content, a
 * formatted time and a divider. A tap on a notice with a jump URL records its id in the read and
 * shown histories, greys its content at once, and opens the URL in H5MainWebViewActivity. The read
 * history also decides the content colour each time a row is bound, so a tapped notice stays grey
 * after scrolling.
 */
package ph.com.rallazo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.jifen.SystemMessageEntity;
import ph.com.dramenia.SystemNoticeReadHistoryManager;
import ph.com.dramenia.SystemNoticeShowHistoryManager;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.beldelix.TimeUtil;

public class SystemMessageAdapterNoHeader extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SystemMessageEntity> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Copies the given entries into the adapter's own list; the caller's list is not kept.
     */
    public SystemMessageAdapterNoHeader(List<SystemMessageEntity> list, Context context) {
        this.mList.clear();
        this.mList.addAll(list);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current entries instead of replacing them; call clearData first to replace.
     */
    public void setData(List<SystemMessageEntity> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<SystemMessageEntity> getData() {
        if (this.mList == null) {
            mList = new ArrayList<>();
        }
        return this.mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemMessageViewHolder(mInflater.inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SystemMessageEntity systemMessageEntity = mList.get(position);

        // A null entry leaves the recycled holder as it was.
        if (systemMessageEntity == null) {
            return;
        }
        SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) holder;
        // Only the last row hides its divider. With three notices, rows 0 and 1 show it and row 2
        // does not.
        if (position == mList.size() - 1) {
            systemMessageViewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            systemMessageViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        // created_time must hold a decimal millisecond-style number as text; Long.parseLong throws
        // NumberFormatException otherwise.
        systemMessageViewHolder.mTime.setText(TimeUtil.translateMessageDate(Long.parseLong(systemMessageEntity.getCreated_time())));
        systemMessageViewHolder.mTitle.setText(systemMessageEntity.getData().getTitle());
        systemMessageViewHolder.mContent.setText(systemMessageEntity.getData().getContent());

        // Read notices are shown in grey, and unread ones in a darker grey.
        if (SystemNoticeReadHistoryManager.hasContainInHistory(systemMessageEntity.getId())){
            systemMessageViewHolder.mContent.setTextColor(0xff999999);
        } else {
            systemMessageViewHolder.mContent.setTextColor(0xff424242);
        }

        // The lambda captures this bind's entity and holder, and a later bind of the holder
        // replaces it.
        systemMessageViewHolder.itemView.setOnClickListener(view -> {
            try {
                // Without a jump URL the tap does nothing, and the notice is not marked read.
                if (TextUtils.isEmpty(systemMessageEntity.getJump_url())) return;
                SystemNoticeReadHistoryManager.addIntoHistory(systemMessageEntity.getId());
                SystemNoticeShowHistoryManager.addIntoHistory(systemMessageEntity.getId());
                // Recolours directly so the change shows without a rebind; the history kept above
                // keeps it grey on later binds.
                systemMessageViewHolder.mContent.setTextColor(0xff999999);
                Intent intent = new Intent(mContext, H5MainWebViewActivity.class);

                intent.putExtra(H5MainWebViewActivity.URL, systemMessageEntity.getJump_url());
                intent.putExtra(H5MainWebViewActivity.TITLE, systemMessageEntity.getJump_title());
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
