/*
 * Pulls messages for a room by GET from SnippetSns/get_pull_message, sending the room id and a
 * message id given at construction.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class GetWeMediaPullMessageTask extends BaseNetworkTask<Object> {

    private String roomId;

    private String msgId;

    public GetWeMediaPullMessageTask(Context context, String roomId, String msgId) {
        super(context);
        this.roomId = roomId;
        this.msgId = msgId;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // Keys here are lowercase without underscores, unlike room_id in SendMessageTask; keep
        // each task's spelling when editing.
        params.put("roomid", roomId);
        params.put("msgid", msgId);
    }

    @Override
    public String endPointName() {
        return "SnippetSns/get_pull_message";
    }

    @Override
    public int method() {
        return Method.GET;
    }
}
