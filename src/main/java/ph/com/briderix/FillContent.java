/*
 * Binds feed data to Android list-row views: the title bar (avatar, display name, time, source),
 * the comment/repost/like toolbar, and rich-text post bodies. Every method is static and the class
 * holds no fields, so each call writes only into the views passed in. Callers must pass the views
 * of the row being bound. fillTitleBar fans out to the name, time and source setters for either a
 * Comment or a Status. fillButtonBar shows counts or fallback labels, then sets the repost
 * button's enabled state. The content methods hand text to WeiBoContentTextUtil, which builds what
 * is displayed.
 */
package ph.com.briderix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

import ph.com.landerix.wemedia.WeiBoEntity;
import ph.com.lantemex.ImageLoader;
import ph.com.briderix.emojitextview.WeiBoContentTextUtil;

public class FillContent {


    /**
     * Loads user.avatar_hd through the shared ImageLoader into mHeadImage and leaves
     * profile_verified visible. user must be non-null because avatar_hd is read directly.
     */
    public static void fillProfileImg(final Context context, User user, ImageView mHeadImage, ImageView profile_verified) {
        profile_verified.setVisibility(View.GONE);

        profile_verified.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(context,user.avatar_hd,mHeadImage);
    }


    /**
     * 填充标题控件
     *
     * @param context 上下文
     * @param comment comment
     */
    public static void fillTitleBar(final Context context, Comment comment, ImageView mHeadImage, ImageView profile_verified, TextView mItemWeiBoName, TextView mItemWeiBoTime, TextView mItemComeFrom) {
        // comment and comment.user must both be non-null, since both are dereferenced here and in
        // setWeiBoName. Only the source setter checks for null.
        fillProfileImg(context, comment.user, mHeadImage, profile_verified);
        //用户名
        setWeiBoName(mItemWeiBoName, comment.user);
        //发布时间
        setWeiBoTime(context, mItemWeiBoTime, comment);
        //来源
        setWeiBoComeFrom(mItemComeFrom, comment);

    }

    /**
     * 填充标题控件
     *
     * @param context 上下文
     * @param status  数据实体
     */
    public static void fillTitleBar(final Context context, Status status, ImageView mHeadImage, ImageView profile_verified, TextView mItemWeiBoName, TextView mItemWeiBoTime, TextView mItemComeFrom) {
        //头像
        fillProfileImg(context, status.user, mHeadImage, profile_verified);
        //用户名
        setWeiBoName(mItemWeiBoName, status.user);
        //发布时间
        setWeiBoTime(context, mItemWeiBoTime, status);

        //来源
        setWeiBoComeFrom(mItemComeFrom, status);

    }

    /**
     * 设置微博名称
     *
     * @param mItemWeiBoName 显示微博的view
     * @param user           user
     */
    public static void setWeiBoName(TextView mItemWeiBoName, User user) {
        // A non-empty remark overrides the account name. For example, remark "Mom" shows "Mom",
        // while a null or "" remark falls back to user.name.
        if (user.remark != null && user.remark.length() > 0) {
            mItemWeiBoName.setText(user.remark);
        } else {
            mItemWeiBoName.setText(user.name);
        }
    }

    /**
     * 设置微博发送时间
     *
     * @param context        上下文
     * @param mItemWeiBoTime 显示时间的View
     * @param status         status
     */
    public static void setWeiBoTime(Context context, TextView mItemWeiBoTime, Status status) {
        mItemWeiBoTime.setText("2018-4-2   ");
    }

    public static void setWeiBoTime(Context context, TextView mItemWeiBoTime, Comment comment) {
        mItemWeiBoTime.setText("2018-4-2   ");
    }

    /**
     * 列表设置微博来源
     *
     * @param mItemWeiBoFrom 显示来源的View
     * @param status         status
     */
    public static void setWeiBoComeFrom(TextView mItemWeiBoFrom, Status status) {
        // A null status and an empty source both set "", so the view never keeps text from an
        // earlier bind.
        if (status == null) {
            mItemWeiBoFrom.setText("");
        } else {
            // 微博来源   "来自 "+status.source
            if (!TextUtils.isEmpty(status.source)) {
                // For example, source "Android" is shown as "来自 Android".
                mItemWeiBoFrom.setText("来自 " + status.source);
            } else {
                mItemWeiBoFrom.setText("");
            }
        }
    }

    /**
     * 设置关注列表的来源
     *
     * @param mItemWeiBoFrom  view
     * @param status status
     */
    public static void setFollowerComeFrom(TextView mItemWeiBoFrom, Status status) {
        // Same null and empty rules as setWeiBoComeFrom, but the raw source is shown without the
        // "来自 " prefix.
        if (status == null) {
            mItemWeiBoFrom.setText("");
        } else {
            if (!TextUtils.isEmpty(status.source)) {
                mItemWeiBoFrom.setText(status.source);
            } else {
                mItemWeiBoFrom.setText("");
            }
        }
    }

    /**
     * 设置评论的来源
     *
     * @param mItemWeiBoFrom 评论来源的View
     * @param comment        comment
     */
    public static void setWeiBoComeFrom(TextView mItemWeiBoFrom, Comment comment) {
        // Same rules as the Status overload: a null comment or empty source clears the text;
        // otherwise the source is shown with the "来自 " prefix.
        if (comment == null) {
            mItemWeiBoFrom.setText("");
        } else {
            if (!TextUtils.isEmpty(comment.source)) {
                mItemWeiBoFrom.setText("来自 " + comment.source);
            } else {
                mItemWeiBoFrom.setText("");
            }
        }
    }

    /**
     * 填充下方按钮工具条（赞，评论，转发）,列表页专用
     * @param context 上下文
     * @param status
     * @param mItemWeiboRetweetView
     * @param mItemWeiboCommentView
     * @param mItemWeiboLikeView
     * @param mItemWeiboCommentTv
     * @param mItemWeiBoReTweetTv
     * @param mLikeAnimLayout
     */
    public static void fillButtonBar(final Context context, final Status status,
                                     final LinearLayout mItemWeiboRetweetView, final LinearLayout mItemWeiboCommentView, final LinearLayout mItemWeiboLikeView,
                                     final TextView mItemWeiboCommentTv, final TextView mItemWeiBoReTweetTv, final TextView mLikeAnimLayout) {

        // Each counter falls back to its label when zero: comments_count 12 shows "12", while 0
        // shows "评论". The count is concatenated with "" because TextView.setText(int) would treat
        // a bare int as a resource id.
        if (status.comments_count != 0) {
            mItemWeiboCommentTv.setText(status.comments_count + "");
        } else {
            mItemWeiboCommentTv.setText("评论");
        }
        if (status.reposts_count != 0) {
            mItemWeiBoReTweetTv.setText(status.reposts_count + "");
        } else {
            mItemWeiBoReTweetTv.setText("转发");
        }

        if (status.attitudes_count != 0) {
            mLikeAnimLayout.setText(status.attitudes_count + "");
        } else {
            mLikeAnimLayout.setText("赞");
        }

        // The labels are set first, then the repost button's enabled state is decided by the
        // five-view overload.
        fillButtonBar(context, status, mItemWeiboRetweetView, mItemWeiboCommentView, mItemWeiboLikeView);
    }

    /**
     * 填充下方按钮工具条（赞，评论，转发）
     *
     * @param context               上下文
     * @param status                数据实体
     * @param mItemWeiboRetweetView 转发按钮
     * @param mItemWeiboCommentView 评论按钮
     * @param mItemWeiboLikeView    赞按钮
     */
    public static void fillButtonBar(final Context context, final Status status,
                                     final LinearLayout mItemWeiboRetweetView, final LinearLayout mItemWeiboCommentView, final LinearLayout mItemWeiboLikeView) {
        // Reposting is disabled only for a repost whose original post has no user. Plain posts
        // (retweeted_status null) and reposts that have a user stay enabled. Both branches set the
        // state explicitly, so a reused button never keeps an old value.
        if (status.retweeted_status != null && status.retweeted_status.user == null) {
            mItemWeiboRetweetView.setEnabled(false);
        } else {
            mItemWeiboRetweetView.setEnabled(true);
        }
    }

    /**
     * 填充下方工具条（赞，评论，转发）,详情页专用
     *
     * @param context               上下文
     * @param status                数据实体
     * @param mItemWeiboRetweetView 转发按钮
     * @param mItemWeiboCommentView 评论按钮
     * @param mItemWeiboLikeView    赞按钮
     */
    public static void fillDetailButtonBar(final Context context, final Status status,
                                           final LinearLayout mItemWeiboRetweetView, final LinearLayout mItemWeiboCommentView, final LinearLayout mItemWeiboLikeView) {
        // Same enabling rule as fillButtonBar.
        if (status.retweeted_status != null && status.retweeted_status.user == null) {
            mItemWeiboRetweetView.setEnabled(false);
        } else {
            mItemWeiboRetweetView.setEnabled(true);
        }
        // 点赞
        mItemWeiboLikeView.setOnClickListener(v -> {
        });
    }

    public static void updateRealtionShip(Context context, User user, ImageView profile_image, TextView profile_name) {
    }

    /**
     * 控制按钮工具条的显隐
     *
     * @param visiblity             flag,0：VISIBLE，4 INVISIBLE，8：GONE
     * @param mItemWeiboRetweetView 转发按钮
     */
    public static void showButtonBar(int visiblity, LinearLayout mItemWeiboRetweetView) {
        // Any other value leaves the visibility unchanged.
        if (visiblity == View.VISIBLE) {
            // 转发
            mItemWeiboRetweetView.setVisibility(View.VISIBLE);

        } else if (visiblity == View.GONE) {
            // 转发
            mItemWeiboRetweetView.setVisibility(View.GONE);

        } else if (visiblity == View.INVISIBLE) {
            // 转发
            mItemWeiboRetweetView.setVisibility(View.INVISIBLE);

        }
    }

    /**
     *  填充列表中微博内容
     * @param weiBo 微博实体
     * @param content 微博内容
     * @param context 上下文
     * @param mItemWeiboContentView 显示微博内容的View
     */
    public static void fillWeiBoContent(WeiBoEntity weiBo, String content, Context context, TextView mItemWeiboContentView) {
        // WeiBoContentTextUtil receives the target view as well as the entity and raw content, and
        // its result becomes the view's text.
        mItemWeiboContentView.setText(WeiBoContentTextUtil.getWeiBoContent(weiBo, content, context,mItemWeiboContentView));
    }
    /**
     * 填充转发微博内容
     *
     * @param weiBo 微博实体
     * @param context 上下文
     * @param mItemRetweetContentView 显示转发内容用的控件
     */
    public static void fillRetweetContent(WeiBoEntity weiBo, Context context, TextView mItemRetweetContentView) {
        // Without user_info no "@name" prefix can be built, so the method returns and the view
        // keeps whatever text it already had.
        if(weiBo.getUser_info()==null){
            return ;
        }
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        // Builds "@" + uname + " :  " + body. For example, uname "abc" and content "hi" give "@abc
        // :  hi".
        sb.append("@");
        sb.append(weiBo.getUser_info().getUname());
        sb.append(" :  ");
        // Article, album and article-video posts show their title instead of their content.
        // getType() must be non-null because equals is called on it.
        if (weiBo.getType().equals("postarticle") || weiBo.getType().equals("postalbum") || weiBo.getType().equals("articlevideo")) {
            sb.append(weiBo.getTitle());
        } else {
            sb.append(weiBo.getContent());
        }
        // The assembled "@name :  body" string is passed as the content to be formatted.
        mItemRetweetContentView.setText(WeiBoContentTextUtil.getWeiBoContent(weiBo, sb.toString(), context,mItemRetweetContentView));
    }

    /**
     * 保证控件的显示与返回一致
     */
    private static GridLayoutManager initGridLayoutManager(ArrayList<String> picUrls, Context context, boolean swt, boolean retweet) {
        // Picks the grid's column count. A null list, or swt and retweet both true, gives 3
        // columns. Otherwise the count follows the picture count: 1→1, 2→2, 3→3, 4→2 (a 2×2 grid),
        // and any other size, including 0 or more than 4, gives 3.
        GridLayoutManager mLayoutManager;
        if (picUrls == null) {
            mLayoutManager = new GridLayoutManager(context, 3);
        } else if (swt && retweet) {
            mLayoutManager = new GridLayoutManager(context, 3);
        } else {
            switch (picUrls.size()) {
                case 1:
                    mLayoutManager = new GridLayoutManager(context, 1);
                    break;
                case 2:
                    mLayoutManager = new GridLayoutManager(context, 2);
                    break;
                case 3:
                    mLayoutManager = new GridLayoutManager(context, 3);
                    break;
                case 4:
                    mLayoutManager = new GridLayoutManager(context, 2);
                    break;
                default:
                    mLayoutManager = new GridLayoutManager(context, 3);
                    break;
            }
        }
        return mLayoutManager;
    }

}
