/*
 * Loads a page of a user's comments by GET from comments/index, sending userid, the page number as
 * a string and a fixed page size.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class GetWeMediaCommentsTask extends BaseNetworkTask<Object> {

    private String userId;

    private int page;

    public GetWeMediaCommentsTask(Context context, String userId, int page) {
        super(context);
        this.userId = userId;
        this.page = page;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("userid", userId);
        // Page 2 becomes "2"; pagesize is always "15" whatever the page.
        params.put("page", page + "");
        params.put("pagesize", "15");
    }

    @Override
    public String endPointName() {
        return "comments/index";
    }

    @Override
    public int method() {
        return Method.GET;
    }
}
