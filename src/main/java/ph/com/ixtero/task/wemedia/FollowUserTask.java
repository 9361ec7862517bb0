/*
 * Follows or unfollows a user by POST with the target uid, and the type constant chooses the path.
 * On success, callBackSuccess records an analytics event through ShenCePointUtils and PointSender,
 * then passes the response to the base class.
 */
package ph.com.ixtero.task.wemedia;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.ixtero.BaseNetworkTask;
import ph.com.beldelix.ShenCePointUtils;

public class FollowUserTask extends BaseNetworkTask<Object> {

    public static final int FOLLOW = 1;

    public static final int UNFOLLOW = 2;

    private String uid;

    private int type = FOLLOW;

    public FollowUserTask(Context context, String uid, int type) {
        super(context);
        this.uid = uid;
        this.type = type;
    }

    @Override
    public String endPointName() {
        // Unknown types fall through to the follow path, so type 0 posts to follow_user.
        switch (type) {
            case FOLLOW:
                return "SnippetSns/follow_user";

            case UNFOLLOW:
                return "SnippetSns/unfollow_user";
        }
        return "SnippetSns/follow_user";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("uid", uid);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public void callBackSuccess(List<Object> response, int code) {
        try {
            JSONObject jsEvent = ShenCePointUtils.getCommonPropertiesParams();
            jsEvent.put("uid", uid);
            JSONObject event;
            // Only FOLLOW is reported as a follow; every other type, unknown ones included, is
            // reported as a cancel.
            if(type == FOLLOW){
                event = ShenCePointUtils.buildShenCePointJson("SnippetX_follow", jsEvent);

            }else {
                event = ShenCePointUtils.buildShenCePointJson("SnippetX_follow_cancel", jsEvent);

            }
            Log.e("follow",event.toString());
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(event));


        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached after the try block whether tracking succeeded or threw an Exception, so
        // tracking errors do not stop the normal success callback.
        super.callBackSuccess(response, code);
    }
}
