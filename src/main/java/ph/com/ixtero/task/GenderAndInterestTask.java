/*
 * POST task uploading the user's gender and selected interest tags to User/gender_and_interest as
 * one JSON string. The constructor builds that string once, so later changes to the list do not
 * reach the request.
 */
package ph.com.ixtero.task;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ph.com.landerix.InterestTo;
import ph.com.jlog.JLog;
import ph.com.ixtero.NoHandleResponseTask;
import ph.com.beldelix.ConfigUtil;

/**
 * 上传性别和关注的兴趣标签的网络请求
 */
public class GenderAndInterestTask extends NoHandleResponseTask {

    private boolean mIsMale; //是否是男性
    private String mData;

    public GenderAndInterestTask(Context context, boolean isMale, List<InterestTo> interestToList) {
        super(context);
        mIsMale = isMale;
        // Must follow the mIsMale assignment, because formatToJson reads it; interestToList must
        // not be null, since the loop iterates it.
        formatToJson(interestToList);
    }

    private void formatToJson(List<InterestTo> interestToList) {
        JSONArray interest = new JSONArray();
        // Only entries that are selected and have a non-empty name are kept; for example a
        // selected Sports plus an unselected Tech, with isMale true, yields
        // {"gender":"m","interest":["Sports"]}.
        for (InterestTo interestTo : interestToList) {
            String interestName = interestTo.getInterest_name();
            if (!TextUtils.isEmpty(interestName)) {
                if (interestTo.isSelected()) {
                    interest.put(interestName);
                }
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("gender", mIsMale ? "m" : "f");
            json.put("interest", interest); //兴趣标签
            mData = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JLog.e("格式化后的字符串:" + mData);
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("data", mData);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public void callBackSuccess(List<String> baseEntities, int statusCode) {
        // A null or empty response skips both the hasUploadInterest flag and the superclass
        // callback.
        if (baseEntities != null && baseEntities.size() > 0) {
            //标注已经上传过了
            ConfigUtil.saveBoolean("hasUploadInterest", true);
            super.callBackSuccess(baseEntities, statusCode);
        }
    }

    @Override
    public String endPointName() {
        return "User/gender_and_interest";
    }
}
