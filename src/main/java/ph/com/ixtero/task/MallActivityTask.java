/*
 * Fetches mall activity data from "HotActivity/mall" by POST with no parameters; it adds nothing
 * beyond choosing the endpoint and the method.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class MallActivityTask extends  BaseNetworkTask<Object>{
    public MallActivityTask(Context context) {
        super(context);
    }

    @Override
    public String endPointName() {
        return "HotActivity/mall";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }

    @Override
    public int method() {
        return Method.POST;
    }
}
