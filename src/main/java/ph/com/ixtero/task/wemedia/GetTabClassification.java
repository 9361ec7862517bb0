/*
 * Requests RecommendCategory/list by POST without adding parameters; response items are left as
 * plain Object for callers to interpret.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class GetTabClassification extends BaseNetworkTask<Object> {

    public GetTabClassification(Context context) {
        super(context);
    }

    @Override
    public String endPointName() {
        return "RecommendCategory/list";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }

    @Override
    public int method() {
        return Method.POST;
    }
}
