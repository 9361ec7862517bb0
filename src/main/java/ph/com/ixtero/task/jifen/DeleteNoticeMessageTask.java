/*
 * Sends a POST to SystemNotice/del_system_notice; getParams adds no fields, so this class passes
 * no notice id with the request.
 */
package ph.com.ixtero.task.jifen;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class DeleteNoticeMessageTask extends BaseNetworkTask<Object> {
	public DeleteNoticeMessageTask(Context context) {
		super(context);
	}

	@Override
	public String endPointName() {
		return "SystemNotice/del_system_notice";
	}

	@Override
	public void getParams(Map<String, Object> params) {

	}

    @Override
    public int method() {
        return Method.POST;
    }
}
