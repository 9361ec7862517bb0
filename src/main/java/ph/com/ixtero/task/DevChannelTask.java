/*
 * Parameterless POST to Listing/get_source yielding NewsTab results; it passes true to the
 * two-argument superclass constructor.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsTab;
import ph.com.ixtero.BaseNetworkTask;

public class DevChannelTask extends BaseNetworkTask<NewsTab> {

    public DevChannelTask(Context context) {
        super(context, true);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "Listing/get_source";
    }

    @Override
    public void getParams(Map<String, Object> params) {

    }
}
