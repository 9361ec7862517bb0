/*
 * Sends a POST to EverydayTask/like_new for one news item; the guid passed to the constructor is
 * sent as the id parameter.
 */
package ph.com.ixtero.task.jifen;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class LikeNewsCoinTask extends BaseNetworkTask<Object> {
	private String guid;

	public LikeNewsCoinTask(Context context, String guid) {
		super(context);
		this.guid = guid;
	}

	@Override
	public void getParams(Map<String, Object> params) {
		params.put("id", guid);
	}

	@Override
	public String endPointName() {
		return "EverydayTask/like_new";
	}

    @Override
    public int method() {
        return Method.POST;
    }
}
