/*
 * Parameterless POST to SystemNotice/get_popup_notice that fetches a popup notice; the response
 * type is Object.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * Get popup notice
 *
 */
public class GetPopupNoticeTask extends BaseNetworkTask<Object> {

    public GetPopupNoticeTask(Context pContext) {
        super(pContext);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "SystemNotice/get_popup_notice";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }
}
