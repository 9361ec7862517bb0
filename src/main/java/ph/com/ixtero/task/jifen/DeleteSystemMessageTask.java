/*
 * Sends a POST to SystemMessage/del_system_message; getParams adds no fields, so this class passes
 * no message id with the request.
 */
package ph.com.ixtero.task.jifen;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class DeleteSystemMessageTask extends BaseNetworkTask<Object> {
	public DeleteSystemMessageTask(Context context) {
		super(context);
	}

	@Override
	public String endPointName() {
		return "SystemMessage/del_system_message";
	}

	@Override
	public void getParams(Map<String, Object> params) {

	}

    @Override
    public int method() {
        return Method.POST;
    }
}
