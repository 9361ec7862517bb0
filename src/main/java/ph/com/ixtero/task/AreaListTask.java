/*
 * GET task for Area/index with no request parameters; its response type parameter is Object.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * 国家地区列表
 */
public class AreaListTask extends BaseNetworkTask<Object> {

    public AreaListTask(Context context) {
        super(context);
    }

    @Override
    public String endPointName() {
        return "Area/index";
    }

    @Override
    public int method() {
        return Method.GET;
    }

    @Override
    public void getParams(Map<String, Object> params) {
    }

}
