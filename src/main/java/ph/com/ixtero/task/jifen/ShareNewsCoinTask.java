/*
 * Sends a POST to EverydayTask/share_new for one news item, sending the constructor's guid as the
 * id parameter.
 */
package ph.com.ixtero.task.jifen;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class ShareNewsCoinTask extends BaseNetworkTask<Object> {
	private String guid;

	public ShareNewsCoinTask(Context context, String guid) {
		super(context);
		this.guid = guid;
	}

	@Override
	public void getParams(Map<String, Object> params) {
		params.put("id", guid);
	}

	@Override
	public boolean canCancel() {
		return false;
	}

	@Override
	public String endPointName() {
		return "EverydayTask/share_new";
	}

    @Override
    public int method() {
        return Method.POST;
    }
}
