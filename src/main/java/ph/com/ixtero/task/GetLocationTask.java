/*
 * Parameterless GET to Area/list that fetches regions (provinces and cities); the response type is
 * Object.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * 获取地区（省／市）
 *
 */
public class GetLocationTask extends BaseNetworkTask<Object> {

    public GetLocationTask(Context context) {
        super(context);
    }

    @Override
    public int method() {
        return Method.GET;
    }

    @Override
    public String endPointName() {
        return "Area/list";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }
}
