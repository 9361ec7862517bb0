/*
 * Renders news comments with avatar, name, text, relative time and a like counter, and lets the
 * signed-in author delete their own comments. A like tap changes the comment's like status and
 * count in memory and on screen, then sends LikeCommentTask and a PointSender event. A delete tap
 * asks for confirmation in a MessageAlertDialog and sends the id through DeleteCommentTask. Only
 * on success is the comment passed to CommentAdapterListener.delete, and removing it is left to
 * the host.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.NewsComment;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.DeleteCommentTask;
import ph.com.ixtero.task.LikeCommentTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.TimeUtil;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.MessageAlertDialog;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentViewHolder> {

    private List<NewsComment> mList;
    private LayoutInflater mInflater;
    Context mContext;
    CommentAdapterListener commentAdapterListener;
    /**
     * Holds the dialog from the latest delete tap so its own listener can dismiss it.
     */
    MessageAlertDialog messageAlertDialog;

    public void setCommentAdapterListener(CommentAdapterListener listener) {
        this.commentAdapterListener = listener;
    }

    public CommentListAdapter(List<NewsComment> list, Context context) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_wemedia_comment, parent, false);
        return new CommentViewHolder(view);
    }

    public void addAll(List<NewsComment> res) {
        this.mList.addAll(res);
        this.notifyDataSetChanged();
    }

    public void add(NewsComment res) {
        this.mList.add(res);
        this.notifyDataSetChanged();
    }

    /**
     * index must lie between 0 and the current size, as List.add(int, E) requires.
     */
    public void addIndex(int index, NewsComment res) {
        this.mList.add(index, res);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference, so add, addIndex and addAll afterwards modify the caller's
     * list.
     */
    public void setDatas(List<NewsComment> res) {
        this.mList = res;
        this.notifyDataSetChanged();
    }

    public List<NewsComment> getAll() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder viewHolder, int index) {

        final NewsComment comment = mList.get(index);

        // A null entry leaves the recycled holder showing whatever it bound last.
        if (comment == null) {
            return;
        }
        // The divider is hidden only under the last comment.
        if (index == mList.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // Reset on every bind because holders are recycled; otherwise another user's comment could
        // keep a delete control.
        viewHolder.item_news_comment_del.setVisibility(View.GONE);
        viewHolder.view.setVisibility(View.GONE);
        // The delete control appears only when a user is signed in and their id equals the
        // comment's userid.
        if (UserManager.getUser() != null && UserManager.getUser().getUserNews().getUserId().equals(comment.getUserid())) {
            viewHolder.item_news_comment_del.setVisibility(View.VISIBLE);
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(mContext, ImageUrlUtil.formatThumbnailUrl(comment.getUser_icon()), viewHolder.avatar, R.mipmap.icon_avatar);
        viewHolder.name.setText(comment.getUser_name());
        viewHolder.desc.setText(comment.getContent());

        viewHolder.time.setText(TimeUtil.translateToNewsDate(comment.getAddtime()));

        if (comment.getLike_status() == 1) {
            viewHolder.zan.setSelected(true);
        } else {
            viewHolder.zan.setSelected(false);
        }
        // Concatenating with an empty string passes text, not an int that setText(int) would read
        // as a resource id.
        viewHolder.zan.setText("" + comment.getLike_count());
        viewHolder.zan.setOnClickListener(v -> {
            // commentAdapterListener must be set before a like tap; if isNeedLogin returns true,
            // the tap changes nothing.
            if (commentAdapterListener.isNeedLogin()) {
                return;
            }

            // Example: status 1 with count 8 becomes status 0 with count 7 and the task is sent
            // with 0; the opposite case adds one and sends 1. The screen updates before the
            // request completes.
            if (comment.getLike_status() == 1) {//取消赞
                comment.setLike_status(0);
                viewHolder.zan.setSelected(false);
                comment.setLike_count(comment.getLike_count() - 1);
                viewHolder.zan.setText("" + comment.getLike_count());
                new LikeCommentTask(mContext, comment.getId(), 0).execute();
            } else {
                comment.setLike_status(1);
                viewHolder.zan.setSelected(true);
                comment.setLike_count(comment.getLike_count() + 1);
                viewHolder.zan.setText("" + comment.getLike_count());
                new LikeCommentTask(mContext, comment.getId(), 1).execute();
            }
            // The tracking event is sent for both like and unlike.
            PointSender.get().sendPoint(PointFactory.buildLikeCommentClick(comment.getNid(), comment.getId()));
        });

        viewHolder.item_news_comment_del.setOnClickListener(view -> {
            if (commentAdapterListener != null) {

                messageAlertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
                    @Override
                    public void closeDialog() {
                        messageAlertDialog.dismiss();
                    }

                    @Override
                    public void confirmAction() {
                        messageAlertDialog.dismiss();

                        List<String> arrayList = new ArrayList<>();
                        arrayList.add(comment.getId());
                        // Gson serializes the single id as a one-element JSON array of strings.
                        String commentIds = new Gson().toJson(arrayList);
                        DeleteCommentTask deleteCommentTask = new DeleteCommentTask(mContext, commentIds);
                        deleteCommentTask.setSimpleCallback(new SimpleCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // Only a successful delete notifies the host; onFail does nothing,
                                // so the comment stays in the list.
                                commentAdapterListener.delete(comment);
                            }

                            @Override
                            public void onFail(String message, int result_code) {
                            }
                        });
                        deleteCommentTask.execute();

                    }
                }, mContext.getString(R.string.text_message), mContext.getString(R.string.text_del_comment));
                messageAlertDialog.show();


            }
        });

        viewHolder.avatar.setOnClickListener(v -> {
            if (commentAdapterListener != null) {
                commentAdapterListener.clickUser(comment);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Creates an empty list when none is set, so counting never fails on null.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        CircleImageView avatar;
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.category)
        TextView category;

        @BindView(R.id.desc)
        TextView desc;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.zan)
        TextView zan;

        @BindView(R.id.line)
        View line;

        @BindView(R.id.item_news_comment_del)
        TextView item_news_comment_del;

        @BindView(R.id.item_news_comment_dot)
        View view;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Host callbacks: isNeedLogin gates likes, delete runs after a successful server delete, and
     * clickUser handles avatar taps.
     */
    public interface CommentAdapterListener {

        boolean isNeedLogin();

        void delete(NewsComment comment);

        void clickUser(NewsComment comment);


    }
}
