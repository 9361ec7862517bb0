/*
 * Sends a POST to TaskCenter/bind_phone; the constructor takes only a context and getParams adds
 * no fields of its own.
 */
package ph.com.ixtero.task.jifen;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class BindPhoneCoinTask extends BaseNetworkTask<Object> {
	public BindPhoneCoinTask(Context context) {
		super(context);
	}

	@Override
	public String endPointName() {
		return "TaskCenter/bind_phone";
	}

	@Override
	public void getParams(Map<String, Object> params) {

	}

    @Override
    public int method() {
        return Method.POST;
    }
}
