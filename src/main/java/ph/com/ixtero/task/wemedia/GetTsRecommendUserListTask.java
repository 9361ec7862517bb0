/*
 * Searches users by keyword through POST to User/get_ts_recommend_user_list. The two constructors
 * differ only in pageSize, which getParams uses as a switch between page sizes 20 and 5.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 *  微媒体 账号搜索
 */

public class GetTsRecommendUserListTask extends BaseNetworkTask<Object> {

    private String maxId;

    private String key;

    private String pageSize;

    private int currentNum;

    public GetTsRecommendUserListTask(Context context, String key, int currentNum, String maxId) {
        super(context);
        this.key = key;
        this.currentNum = currentNum;
        this.maxId = maxId;
    }

    public GetTsRecommendUserListTask(Context context, String key, int currentNum, String maxId, String pageSize) {
        super(context);
        this.key = key;
        this.currentNum = currentNum;
        this.maxId = maxId;
        this.pageSize = pageSize;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("keyword", key);
        // The int page number is sent as text, so currentNum 3 becomes "3".
        params.put("page", currentNum + "");

        // Only emptiness matters: null or "" sends 20, and any other string, such as "10", still
        // sends 5 rather than its own value.
        if (TextUtils.isEmpty(pageSize)) {
            params.put("pagesize", "20");
        } else {
            params.put("pagesize", "5");

        }

    }

    @Override
    public String endPointName() {
        return "User/get_ts_recommend_user_list";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
