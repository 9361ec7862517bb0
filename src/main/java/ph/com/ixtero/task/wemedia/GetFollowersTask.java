/*
 * Fetches the followers of a given uid by GET on SnippetSns/get_followers, with an optional
 * max_id; responses are typed as WeiBoEntity.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.landerix.wemedia.WeiBoEntity;
import ph.com.ixtero.BaseNetworkTask;

/**
 * 微媒体 -- 粉丝列表
 */

public class GetFollowersTask extends BaseNetworkTask<WeiBoEntity> {

    private String maxId;

    private String uid;

    private String key;

    public GetFollowersTask(Context context, String maxId, String uid  ) {
        super(context);
        this.maxId = maxId;
        this.uid = uid;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // max_id is left out when maxId is null or empty, so only uid is sent; uid itself is
        // always put, even if null.
        if (!TextUtils.isEmpty(maxId)) {
            params.put("max_id", maxId);
        }
        params.put("uid", uid);
    }

    @Override
    public String endPointName() {
        return "SnippetSns/get_followers";
    }

    @Override
    public int method() {
        return Method.GET;
    }
}
