/*
 * Fetches a user's details by POST to SnippetSns/get_user_detail. The constructor takes the name
 * before the id, the reverse of the field order, so callers must pass uName first.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * 微媒体 获取用户信息
 *
 */
public class GetUserDetailTask extends BaseNetworkTask<Object> {

    private String uId;
    private String uName;


    public GetUserDetailTask(Context context, String uName, String uId) {
        super(context);
        this.uName = uName;
        this.uId = uId;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // Both keys are put even when a value is null.
        params.put("uname", uName);
        params.put("user_id", uId);
    }


    @Override
    public String endPointName() {
        return "SnippetSns/get_user_detail";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
