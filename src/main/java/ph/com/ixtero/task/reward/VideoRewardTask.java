/*
 * Same request shape as the reading reward but against UserReadAward/new_view: the constructor's
 * news id is sent by POST under the "id" key, with untyped Object results.
 */
package ph.com.ixtero.task.reward;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class VideoRewardTask extends BaseNetworkTask<Object> {

    private String newsId;

    public VideoRewardTask(Context context, String newsId) {
        super(context);
        this.newsId = newsId;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("id", newsId);
    }

    @Override
    public String endPointName() {
        return "UserReadAward/new_view";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
