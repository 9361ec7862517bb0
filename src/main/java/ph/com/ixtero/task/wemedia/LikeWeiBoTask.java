/*
 * Likes or unlikes a post by POST, sending its id under "id"; the LIKE or UNLIKE constant passed
 * to the constructor only changes which path endPointName returns.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class LikeWeiBoTask extends BaseNetworkTask<Object> {

    public static final int LIKE = 1;

    public static final int UNLIKE = 2;

    private String weiBoUuid;

    private int type = LIKE;

    public LikeWeiBoTask(Context context, String weiBoUuid, int type) {
        super(context);
        this.weiBoUuid = weiBoUuid;
        this.type = type;
    }

    @Override
    public String endPointName() {
        // An unknown type, such as 0 or 3, falls back to like_weibo, so it never unlikes.
        switch (type) {
            case LIKE:
                return "SnippetSns/like_weibo";

            case UNLIKE:
                return "SnippetSns/unlike_weibo";
        }
        return "SnippetSns/like_weibo";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("id", weiBoUuid);
    }

    @Override
    public int method() {
        return Method.POST;
    }

}
