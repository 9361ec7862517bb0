/*
 * Fetches friends' articles, typed as NewsEntity, with a POST to
 * SnippetSns/get_friends_article_weibo, passing the given max id as max_id.
 */
package ph.com.ixtero.task.longmedia;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsEntity;
import ph.com.ixtero.BaseNetworkTask;

public class GetFriendsArticleTask extends BaseNetworkTask<NewsEntity> {

	private String maxId;

	public GetFriendsArticleTask(Context context,String maxId) {
		// Calls the two-argument base constructor with true; getParams below lacks @Override but
		// still overrides by signature.
		super(context, true);
		this.maxId = maxId;
	}

	public void getParams(Map<String, Object> params) {
		params.put("max_id", maxId);
	}

	@Override
	public String endPointName() {
		return "SnippetSns/get_friends_article_weibo";
	}

    @Override
    public int method() {
        return Method.POST;
    }
}
