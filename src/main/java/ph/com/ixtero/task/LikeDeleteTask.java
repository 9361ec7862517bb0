/*
 * Asks the "Like/batch_del" endpoint by GET to remove likes for the news ids held in one string,
 * sent as the nids parameter.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsEntity;
import ph.com.ixtero.BaseNetworkTask;

public class LikeDeleteTask extends BaseNetworkTask<NewsEntity> {

    private String nids = "";

    public LikeDeleteTask(Context context, String nids){
        super(context, false);
        this.nids = nids;
    }

    @Override
    public String endPointName() {
        return "Like/batch_del";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // Concatenating with "" turns a null nids into the text "null" rather than putting a null
        // value in the map.
        params.put("nids", "" + nids);
    }

    @Override
    public int method() {
        return Method.GET;
    }
}
