/*
 * Parameterless POST to SpPoll/close_poll; the response type is Object and the task adds no
 * handling of its own.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * close vote dialog
 *
 */
public class CloseVotePollTask extends BaseNetworkTask<Object> {

    public CloseVotePollTask(Context context) {
        super(context);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "SpPoll/close_poll";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }
}
