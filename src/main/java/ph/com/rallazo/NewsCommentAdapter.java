/*
 * Fills each comment row of a news comment list and sends the row's user actions out to the host
 * screen. A row shows the author's avatar, name, text (prefixed for replies), date, like state and
 * a coin badge for good comments. The signed-in user's own comments get delete controls and
 * everyone else's get a report icon. Avatar, report and delete events go to a NewsCommentListener
 * that the host sets. A delete is confirmed in a dialog and sent through CommentDeleteTask, and
 * likes change the NewsComment model first, after which updateLike redraws the like view from that
 * model.
 */
package ph.com.rallazo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsComment;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.CommentDeleteTask;
import ph.com.ixtero.task.LikeCommentTask;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.beldelix.Utils;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.MessageAlertDialog;

public class NewsCommentAdapter extends ListBaseAdapter<NewsComment> {

    private Context mContext;

    /**
     * Holds the dialog opened by the latest delete click so its own callbacks can dismiss it; each
     * delete click replaces it with a new dialog.
     */
    MessageAlertDialog messageAlertDialog;

    /**
     * Optional receiver of row events; every handler checks it for null, so with no listener set
     * the delete button opens no dialog and avatar or report taps do nothing.
     */
    NewsCommentListener newsCommentListener;

    public void setNewsCommentListener(NewsCommentListener newsCommentListener) {
        this.newsCommentListener = newsCommentListener;
    }

    public NewsCommentAdapter(Context context, List<NewsComment> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public int getItemResource(int position) {
        // All positions use the same row layout, so every view looked up below exists in every
        // row.
        return R.layout.item_news_comment;
    }

    @Override
    public View getItemView(final int position, View convertView,
                            ViewHolder holder) {
        final NewsComment newsComment = getItem(position);

        CircleImageView headerImg = holder.getView(R.id.item_news_comment_avatar);
        TextView txtName = holder.getView(R.id.item_news_comment_name);
        TextView txtComment = holder.getView(R.id.item_news_comment_content);
        TextView txtTime = holder.getView(R.id.item_news_comment_date);
        View lineView = holder.getView(R.id.item_news_comment_bottom_line);
        TextView tv_comment_del = holder.getView(R.id.item_news_comment_del);
        View tv_comment_dot = holder.getView(R.id.item_news_comment_dot);
        TextView tv_good_comment_tip=holder.getView(R.id.goodCommentTip);
        LinearLayout good_comment_liner=holder.getView(R.id.goodCommentLiner);
        ImageView tv_comment_report = holder.getView(R.id.item_news_comment_report);
        // Each row first gets the "someone else's comment" state (report shown, delete and dot
        // hidden), so a recycled row never keeps the previous comment's controls.
        tv_comment_del.setVisibility(View.GONE);
        tv_comment_dot.setVisibility(View.GONE);
        tv_comment_report.setVisibility(View.VISIBLE);
        // Only when a user is signed in and the comment's user id equals that user's news id does
        // the row switch to delete controls; getUserid() is called on the comment directly.
        if (UserManager.getUser() != null && newsComment.getUserid().equals(UserManager.getUser().getUserNews().getUserId())) {
            tv_comment_del.setVisibility(View.VISIBLE);
            tv_comment_dot.setVisibility(View.VISIBLE);
            tv_comment_report.setVisibility(View.GONE);
        }

        lineView.setVisibility(View.VISIBLE);
        // The last row hides its divider; INVISIBLE rather than GONE keeps its space, so the last
        // row has the same height as the others.
        if (position == getCount() - 1) {
            lineView.setVisibility(View.INVISIBLE);
        }
        // Only the exact string "1" marks a good comment; any other value, null included, hides
        // the badge, and the badge text is the comment's coin value.
        if ("1".equals(newsComment.getIs_good())) {
            good_comment_liner.setVisibility(View.VISIBLE);
            tv_good_comment_tip.setText( newsComment.getCoin());
        } else {
            good_comment_liner.setVisibility(View.GONE);
        }
        TextView tv_like = holder.getView(R.id.item_news_comment_like);
        // The like view is drawn from the model before its click handler is set, so a recycled
        // view shows this comment's state and count.
        this.updateLike(newsComment, position, tv_like);
        tv_comment_del.setOnClickListener(view -> {
            if(newsCommentListener != null) {
                messageAlertDialog = new MessageAlertDialog(getContext(), new MessageAlertDialog.MessageDialogListener() {
                    @Override
                    public void closeDialog() {
                        messageAlertDialog.dismiss();
                    }

                    @Override
                    public void confirmAction() {
                        messageAlertDialog.dismiss();
                        // The delete task takes a JSON array of ids even for one comment, so an id
                        // of 42 is sent as ["42"].
                        List<String> idL = new ArrayList<>();
                        idL.add(newsComment.getId());
                        String idS = new Gson().toJson(idL);
                        CommentDeleteTask commentDeleteTask = new CommentDeleteTask(getContext(), idS);
                        commentDeleteTask.setSimpleCallback(new SimpleCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // The row is handed back for removal only after the server reports
                                // success; on failure the row stays and a warning is shown.
                                newsCommentListener.delete(newsComment);
                            }

                            @Override
                            public void onFail(String desc, int errorCode) {
                                ToastUtil.showWarnCustomLayout("delete failed");
                            }
                        });
                        commentDeleteTask.execute();
                    }
                }, mContext.getString(R.string.text_message), mContext.getString(R.string.text_del_comment));
                messageAlertDialog.show();
            }
        });
        tv_like.setOnClickListener(v -> {
            // A second tap that comes too soon is dropped, so one quick double tap cannot send a
            // like and an unlike.
            if (Utils.isFastDoubleClick()) {
                return;
            }
            // Toggle on like_status: a liked comment with count 5 becomes status 0 and count 4 and
            // sends 0; otherwise count 5 becomes 6 with status 1 and sends 1. The model changes
            // before the request runs, so the view shows the tap at once.
            if (newsComment.getLike_status() == 1) {
                newsComment.setLike_count(newsComment.getLike_count() - 1);
                newsComment.setLike_status(0);
                LikeCommentTask likeNewsTask = new LikeCommentTask(getContext(), newsComment.getId(), 0);
                likeNewsTask.execute();
            } else {
                newsComment.setLike_count(newsComment.getLike_count() + 1);
                newsComment.setLike_status(1);
                LikeCommentTask likeNewsTask = new LikeCommentTask(getContext(), newsComment.getId(), 1);
                likeNewsTask.execute();
            }
            // Two analytics events follow; the comment id is passed as both arguments of the
            // first. Building the second can throw, and that is caught and printed so the like
            // view is still redrawn.
            PointSender.get().sendPoint(PointFactory.buildLikeCommentClick(newsComment.getId(), newsComment.getId()));
            try {
                JSONObject params = ShenCePointUtils.getCommonPropertiesParams();
                params.put("nid", newsComment.getNid());
                params.put("comment_id", newsComment.getId());
                JSONObject jsonObject = ShenCePointUtils.buildShenCePointJson("Content_Page_comment_like",params);
                PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateLike(newsComment, position, tv_like);
        });
        tv_comment_report.setOnClickListener(v -> {
            if (newsCommentListener != null) {
                newsCommentListener.clickReport(newsComment);
            }
        });
        // A missing name becomes "Unknown" and is written back into the model, so later reads of
        // this comment get the same value.
        String strName = newsComment.getUser_name();
        if (TextUtils.isEmpty(strName)) {
            strName = "Unknown";
            newsComment.setUser_name(strName);
        }
        String strHeaderUrl = newsComment.getUser_icon();
        // With an icon URL, Glide loads it and shows the default avatar while loading and on
        // error. Without one, any Glide request still tied to the recycled view is cleared first,
        // so an older load cannot replace the default avatar.
        if (!TextUtils.isEmpty(strHeaderUrl)) {
            GlideApp.with(getContext())
                    .load(AndTool.getGlideUrl(newsComment.getUser_icon()))
                    .placeholder(R.mipmap.icon_default_avatar)
                    .error(R.mipmap.icon_default_avatar)
                    .dontAnimate()
                    .into(headerImg);
        } else {
            GlideApp.with(getContext()).clear(headerImg);
            headerImg.setImageResource(R.mipmap.icon_default_avatar);
        }
        txtName.setText(newsComment.getUser_name());
        // A reply is built from the reply_commemt string with the parent author's name and the
        // content; a plain comment shows only its content.
        if (TextUtils.isEmpty(newsComment.getParents_name())) {
            txtComment.setText("" + newsComment.getContent());
        } else {
            txtComment.setText(mContext.getString(R.string.reply_commemt, newsComment.getParents_name(), newsComment.getContent()));
        }
        // With an empty add time the date view is cleared.
        if (!TextUtils.isEmpty(newsComment.getAddtime())) {
            txtTime.setText("" + TimeUtil.translateToNewsDate(newsComment.getAddtime()));
        } else {
            txtTime.setText("");
        }
        headerImg.setOnClickListener(view -> {
            if (newsCommentListener != null) {
                newsCommentListener.clickUser(newsComment);
            }
        });
        // Returns the recycled view it was given; the views filled above are found through the
        // holder.
        return convertView;
    }

    /**
     * The selected state is true only for like_status 1, and a count of zero or less shows empty
     * text instead of a number.
     */
    private void updateLike(NewsComment newsComment, int position, TextView tv_like) {
        if (newsComment.getLike_status() == 1) {
            tv_like.setSelected(true);
        } else {
            tv_like.setSelected(false);
        }
        if (newsComment.getLike_count() > 0) {
            tv_like.setText("" + newsComment.getLike_count());
        } else {
            tv_like.setText("");
        }

    }

    /**
     * Host callbacks for one row; delete is called only after the server reports that the comment
     * was removed.
     */
    public interface NewsCommentListener {
        public void clickUser(NewsComment newsComment);

        public void clickReport(NewsComment newsComment);

        public void delete(NewsComment newsComment);
    }


}
