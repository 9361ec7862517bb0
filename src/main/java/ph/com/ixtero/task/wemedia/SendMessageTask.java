/*
 * Sends a chat message by POST to SnippetSns/send_message, carrying the room id and the text
 * content given to the constructor.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * 微媒体 发送消息
 */
public class SendMessageTask extends BaseNetworkTask<Object> {


    private String roomId;
    private String content;

    public SendMessageTask(Context context, String  roomId,String content) {
        super(context);
        this.roomId = roomId;
        this.content = content;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // The room key is room_id with an underscore, while the pull-message task uses roomid.
        params.put("room_id", roomId);
        params.put("content", content);

    }

    @Override
    public String endPointName() {
        return "SnippetSns/send_message";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
