/*
 * Sends a POST to TaskCenter/first_login; the constructor takes only a context and getParams adds
 * no fields.
 */
package ph.com.ixtero.task.jifen;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class FirstLoginCoinTask extends BaseNetworkTask<Object> {
	public FirstLoginCoinTask(Context context) {
		super(context);
	}

	@Override
	public String endPointName() {
		return "TaskCenter/first_login";
	}

	@Override
	public void getParams(Map<String, Object> params) {
		
	}

    @Override
    public int method() {
        return Method.POST;
    }
}
