/*
 * Fetches room information for a user by POST to SnippetSns/get_room_info; only the uid from the
 * constructor is sent, under the "uid" key, and results are typed as Object.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * 微媒体 消息详情
 */
public class GetWeMediaRoomInfoTask extends BaseNetworkTask<Object> {

    private String uid;

    public GetWeMediaRoomInfoTask(Context context, String uid) {
        super(context);
        this.uid = uid;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("uid", uid);
    }

    @Override
    public String endPointName() {
        return "SnippetSns/get_room_info";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
