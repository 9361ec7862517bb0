/*
 * Base POST task that toggles a mark on a news item by sending its nid, an optional tnid and a
 * status; subclasses such as FavouriteTask supply only the endpoint.
 */
package ph.com.ixtero.task;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.landerix.NewsEntity;
import ph.com.ixtero.NoHandleResponseTask;

public abstract class AddCancelTask extends NoHandleResponseTask {

    //取消
    public static final int CANCEL = 0;
    //新增
    public static final int ADD = 1;
    /**
     * Sent as its decimal string, and nothing limits it to CANCEL or ADD.
     */
    private int mStatus;
    public NewsEntity mNewsEntity;

    public AddCancelTask(Context context, NewsEntity newsEntity, int status) {
        super(context);
        mNewsEntity = newsEntity;
        mStatus = status;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // nid and tnid are each skipped when the entity is null or the id is empty, while status
        // is always sent.
        if (null != mNewsEntity && !TextUtils.isEmpty(mNewsEntity.getNid())) {
            params.put("nid", mNewsEntity.getNid());
        }
        //添加、取消标记0代表删除，1代表添加
        params.put("status", mStatus + "");
        if (null != mNewsEntity && !TextUtils.isEmpty(mNewsEntity.getTnid())) {
            params.put("tnid", mNewsEntity.getTnid());
        }
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
