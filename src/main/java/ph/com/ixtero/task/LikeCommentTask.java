/*
 * Sends a like or unlike for one comment by POST and leaves the response to NoHandleResponseTask.
 * The constructor stores the comment id and the action, and getParams sends them with the
 * signed-in user's id.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsUser;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.NoHandleResponseTask;

public class LikeCommentTask extends NoHandleResponseTask {

    /**
     * 点赞
     */
    public static final int LIKE = 1;

    /**
     * 取消点赞
     */
    public static final int DIS_LIKE = 0;

    /**
     * 评论的id
     */
    private String mCid;

    /**
     * 点赞或者取消点赞
     */
    private int mActionType;

    /**
     * @param context
     * @param cid 评论id
     * @param type 点赞或取消点赞
     */
    public LikeCommentTask(Context context , String cid , int type){
        super(context);
        mCid = cid;
        mActionType = type;
    }
    @Override
    public String endPointName() {
        return "comments/like";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        NewsUser user = UserManager.getUser();
        // Only a signed-in user adds userid; unlike the listing tasks, no empty placeholder is
        // sent when there is none.
        if (user != null) {
            params.put("userid", user.getUserNews().getUserId());
        }
        params.put("cid" , mCid);
        // status is sent as text: LIKE gives "1" and DIS_LIKE gives "0", and any other int is
        // passed through unchecked.
        params.put("status" ,""+ mActionType);
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
