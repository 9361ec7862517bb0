/*
 * Loads recommended users for a category by POST to RecommendCategory/user_list, sending max_id,
 * category_id and a fixed page size of 20.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

/**
 * 微媒体 推荐用户列表
 */
public class RecommendListTask extends BaseNetworkTask<Object> {

    private String maxId;

    private String categoryId;

    public RecommendListTask(Context context, String maxId,String categoryId) {
        super(context);
        this.maxId = maxId;

        this.categoryId = categoryId;

    }

    @Override
    public void getParams(Map<String, Object> params) {
        // Unlike the follow lists, max_id is put unconditionally, so a null or empty maxId is
        // still put into the map.
        params.put("max_id", maxId);
        params.put("category_id", categoryId);
        params.put("pagesize", "20");
    }

    @Override
    public String endPointName() {
        return "RecommendCategory/user_list";
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
