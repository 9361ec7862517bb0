/*
 * Requests the Activity/me endpoint by POST without adding any parameters, and declares its
 * response items as plain Object, leaving their interpretation to callers.
 */
package ph.com.ixtero.task.me;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class GetActivityMeTask extends BaseNetworkTask<Object> {
    public GetActivityMeTask(Context context) {
        super(context);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }

    @Override
    public String endPointName() {
        return "Activity/me";
    }
}
