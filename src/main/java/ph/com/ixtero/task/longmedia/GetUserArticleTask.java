/*
 * Fetches one user's articles, typed as NewsEntity, with a POST to
 * SnippetSns/get_user_article_weibo. The uid, max id and type from the constructor are sent
 * unchanged as uid, max_id and type. Like the friends feed, it passes true to the base
 * constructor.
 */
package ph.com.ixtero.task.longmedia;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsEntity;
import ph.com.ixtero.BaseNetworkTask;

public class GetUserArticleTask extends BaseNetworkTask<NewsEntity> {

	private String maxId;

	private String uid;
	private String type;

	public GetUserArticleTask(Context context,String uid,String maxId,String type) {
		super(context, true);
		this.uid = uid;
		this.maxId = maxId;
		this.type = type;
	}

	public void getParams(Map<String, Object> params) {
		params.put("uid", uid);
		params.put("max_id", maxId);
		params.put("type", type);
	}

	@Override
	public String endPointName() {
		return "SnippetSns/get_user_article_weibo";
	}

    @Override
    public int method() {
        return Method.POST;
    }
}
