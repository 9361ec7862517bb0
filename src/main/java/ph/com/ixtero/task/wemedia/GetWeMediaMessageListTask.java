/*
 * Requests SnippetSns/get_messages_list by GET without adding any parameters, so this class does
 * not filter or page the message list it fetches; results are typed as plain Object.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * 微媒体 消息列表
 */
public class GetWeMediaMessageListTask extends BaseNetworkTask<Object> {

    public GetWeMediaMessageListTask(Context context) {
        super(context);
    }

    @Override
    public String endPointName() {
        return "SnippetSns/get_messages_list";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }

    @Override
    public int method() {
        return Method.GET;
    }
}
