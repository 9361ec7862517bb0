/*
 * POST task reporting one click on a promotion list entry to Listing/add_advert_count.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.NoHandleResponseTask;

/**
 * 广告位点击
 */
public class AdvertCountTask extends NoHandleResponseTask {

    private String mId; //推广列表的id

    public AdvertCountTask(Context context, String id) {
        super(context);
        mId = id;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // The id is sent as given, with no null or empty check.
        params.put("id", mId);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "Listing/add_advert_count";
    }

}
