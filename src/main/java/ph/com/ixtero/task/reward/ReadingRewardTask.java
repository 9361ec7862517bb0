/*
 * Posts a news id to UserReadAward/new_read: the id given to the constructor is stored and then
 * written as the "id" parameter when getParams fills the request map.
 */
package ph.com.ixtero.task.reward;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class ReadingRewardTask extends BaseNetworkTask<Object> {

    private String newsId;

    public ReadingRewardTask(Context context, String newsId) {
        super(context);
        this.newsId = newsId;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("id", newsId);
    }

    @Override
    public String endPointName() {
        return "UserReadAward/new_read";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
