/*
 * Searches a user list with a POST to User/get_ts_pc_user_list, sending the keyword and max id
 * given to the constructor. The two constructors differ only in whether a page size string is set,
 * and that choice fixes how many results are requested.
 */
package ph.com.ixtero.task.longmedia;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class GetTsPcUserListTask extends BaseNetworkTask<Object> {
    private String key;
    private int currentNum;
    private String maxId;
    private String pageSize;

    public GetTsPcUserListTask(Context context, String key, int currentNum, String maxId) {
        super(context);
        this.key = key;
        this.currentNum = currentNum;
        this.maxId = maxId;
    }

    public GetTsPcUserListTask(Context context, String key, int currentNum, String maxId, String pageSize) {
        super(context);
        this.key = key;
        this.currentNum = currentNum;
        this.maxId = maxId;
        this.pageSize = pageSize;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("keyword", key);
        params.put("max_id", maxId);
        // The pageSize text itself is never sent. Null or empty requests 20 results; any other
        // value, such as "10", requests 4.
        if (TextUtils.isEmpty(pageSize)) {
            params.put("pagesize", 20 + "");
        } else {
            params.put("pagesize", 4 + "");
        }
    }

    @Override
    public String endPointName() {
        return "User/get_ts_pc_user_list";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
