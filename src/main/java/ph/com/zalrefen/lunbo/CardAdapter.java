package ph.com.zalrefen.lunbo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.me.MeActivityResponse;
import ph.com.lantemex.ImageLoader;

/**
 * Endless card banner: the entries repeat so the list can be swiped either way from the middle.
 * Each card is 4/5 of the list width and shows the entry's image.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

    private final Context mContext;
    private final List<MeActivityResponse.MeActivityEntity> mList = new ArrayList<>();
    private OnClickItemListener mClickItemListener;

    public CardAdapter(Context context, List<MeActivityResponse.MeActivityEntity> list) {
        mContext = context;
        setList(list);
    }

    public void setList(List<MeActivityResponse.MeActivityEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setClickItemListener(OnClickItemListener listener) {
        mClickItemListener = listener;
    }

    @Override
    public int getItemCount() {
        if (mList.size() <= 1) {
            return mList.size();
        }
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = parent.getWidth() > 0 ? parent.getWidth() * 4 / 5 : ViewGroup.LayoutParams.MATCH_PARENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return new CardHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        MeActivityResponse.MeActivityEntity entity = mList.get(position % mList.size());
        ImageLoader.getInstance().displayImage(mContext, entity.getImage_url(), holder.image);
        holder.image.setOnClickListener(v -> {
            if (mClickItemListener != null) {
                mClickItemListener.clickItem(entity);
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        CardHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }

    public interface OnClickItemListener {
        void clickItem(MeActivityResponse.MeActivityEntity entity);
    }
}
