/*
 * Posts a new comment, or a reply when a parent user id is given, to "comments/add". Each optional
 * field is added only when it is non-empty. The commenter is always the user signed in when
 * getParams runs.
 */
package ph.com.ixtero.task;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.landerix.NewsComment;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.BaseNetworkTask;

public class NewsCommentTask extends BaseNetworkTask<NewsComment> {

    private String mNid;

    private String mParentUid;
    private String mCpid;
    private String tNid;
    private String mCommentContent;

    public NewsCommentTask(Context context, String nid,String parentUid, String cpid, String commentContent,String tNid){
        super(context, true);
        mNid = nid;
        mCpid = cpid;
        mParentUid = parentUid;
        mCommentContent = commentContent;
        this.tNid = tNid;
    }

    @Override
    public String endPointName() {
        return "comments/add";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        if(!TextUtils.isEmpty(mNid)){
            params.put("nid",mNid);
        }
        // Requires a signed-in user with news data; there is no null check here, unlike the
        // listing tasks.
        params.put("userid", UserManager.getUser().getUserNews().getUserId());
        if(!TextUtils.isEmpty(mParentUid)){
            // cpid is sent only together with parentsid, so a reply needs both, and cpid itself is
            // not checked for emptiness.
            params.put("parentsid",mParentUid);
            params.put("cpid",mCpid);
        }
        if(!TextUtils.isEmpty(mCommentContent)){
            params.put("content",mCommentContent);
        }
        if (!TextUtils.isEmpty(tNid)) {
            params.put("tnid",tNid);
        }
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
