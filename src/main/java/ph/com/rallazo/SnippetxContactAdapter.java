/*
 * Shows followed contacts in a RecyclerView as avatar-and-name tiles, with a "+" entry drawn as an
 * Add tile. A tap on "+" or "more+" opens RecommendActivity and sends a new-publisher analytics
 * event. A tap on any other contact opens WeMediaPersonCenterActivity with its name and id and
 * sends a following-click event. The adapter keeps its own list, and clearAll and addAll change it
 * and refresh every row.
 */
package ph.com.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.landerix.wemedia.ContactEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.ui.RecommendActivity;
import ph.com.ui.WeMediaPersonCenterActivity;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.ShenCePointUtils;

public class SnippetxContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ContactEntity> mList = new ArrayList<>();
    private OnItemClick mItemClick;

    /**
     * Copies the given list's entries into the adapter's own list, so later changes to the
     * caller's list are not shown.
     */
    public SnippetxContactAdapter(List<ContactEntity> list, Context context) {
        mList.clear();
        mList.addAll(list);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the live internal list; edits made through it are only displayed after a notify
     * call.
     */
    public List<ContactEntity> getList() {
        return this.mList;
    }

    public void clearAll() {
        this.mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; call clearAll first to swap in a new list.
     */
    public void addAll(List<ContactEntity> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setContactsClick(OnItemClick onItemClick) {
        this.mItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_snippet_contact, parent, false);
        return new SnippetxContactAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactEntity contact = mList.get(position);
        SnippetxContactAdapterViewHolder simpleViewHolder = (SnippetxContactAdapterViewHolder) holder;
        // Rows with a null name are skipped entirely: no text, image or click listener is set.
        if (contact.getUname() == null) {
            return;
        }
        // "+" is a marker entry shown with a fixed Add label and a local icon. A real contact gets
        // a thumbnail of its avatar URL with a default placeholder.
        if ("+".equals(contact.getUname())) {
            simpleViewHolder.mContactName.setText("Add");
            GlideApp.with(mContext).load(R.mipmap.follow_contact_add).into(simpleViewHolder.avatar);
        } else {
            simpleViewHolder.mContactName.setText(contact.getUname());
            String thumbnail = ImageUrlUtil.formatThumbnailUrl(contact.getAvatar());
            ImageLoader.getInstance().displayAvatar(mContext, thumbnail, simpleViewHolder.avatar, R.mipmap.follow_catgory_default);
        }
        simpleViewHolder.itemView.setOnClickListener(view -> {
            Intent intent;
            // "more+" also opens recommendations, but it is displayed under its raw name, because
            // only "+" is relabelled above.
            if ("more+".equals(contact.getUname()) || "+".equals(contact.getUname())) {
                intent = new Intent(mContext, RecommendActivity.class);
                JSONObject jsonObject = ShenCePointUtils.buildShenCePointJson("SnippetX_new_publisher", ShenCePointUtils.getCommonPropertiesParams());
                PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObject));
            } else {
                intent = new Intent(mContext, WeMediaPersonCenterActivity.class);
                intent.putExtra("uName", contact.getUname());
                intent.putExtra("uId", contact.getUid());
                // The event goes through sendShenChePoint, which swallows failures, so the
                // activity still starts.
                sendShenChePoint("SnippetX_Following_click");
            }
            mContext.startActivity(intent);
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class SnippetxContactAdapterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_avatar)
        AppCompatImageView avatar;

        @BindView(R.id.text_name)
        TextView mContactName;

        @BindView(R.id.cardView)
        CardView mCardView;

        public SnippetxContactAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClick {
        void clickItem(View view, int position);
    }
    /**
     * Builds a named analytics event with the common properties and sends it. Any exception is
     * printed and swallowed, so tracking can never stop the caller.
     */
    void sendShenChePoint(String eventName) {
        try {
            JSONObject object = ShenCePointUtils.buildShenCePointJson(eventName,
                    ShenCePointUtils.getCommonPropertiesParams());
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
