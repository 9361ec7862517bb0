/*
 * A process-wide singleton that runs like, follow and user-detail network tasks and reports
 * outcomes through OnTaskCallBack. Each method builds a task with the stored context, attaches a
 * SimpleCallback that parses the JSON reply with Gson, and starts the task. Most outcomes are
 * posted to HandlerUtil.sUiHandler, so callers receive them there. A successful follow also posts
 * a refresh event on the bus, and every follow reply parsed with mContext set sends an analytics
 * point.
 */
package ph.com.briderix;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONObject;

import ph.com.landerix.wemedia.UserDetailEntity;
import ph.com.landerix.wemedia.feed.FollowUserFeed;
import ph.com.landerix.wemedia.feed.LikeWeiBoFeed;
import ph.com.landerix.wemedia.feed.UserDetailFeed;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.FollowUserTask;
import ph.com.ixtero.task.wemedia.GetUserDetailTask;
import ph.com.ixtero.task.wemedia.LikeWeiBoTask;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ShenCePointUtils;

public class SquareTasks {


    /**
     * Set once, when the singleton is created, and used by every task built afterwards.
     */
    private  Context mContext;
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile SquareTasks squareTasks ;
    private   SquareTasks(){

    }


    /**
     * Only the first caller's context is stored; later calls return the same instance and ignore
     * their argument. The stored context stays referenced by the static instance for the life of
     * the process.
     */
    public static SquareTasks getInstance(Context context){
        if(squareTasks == null){
            synchronized (SquareTasks.class){
                if (squareTasks == null) {
                    // The instance is built in a local variable and its context is set before it
                    // is assigned, so no thread sees it without mContext.
                    SquareTasks instance = new SquareTasks();
                    instance.mContext = context;
                    squareTasks = instance;
                }
            }
        }
        return squareTasks;
    }
    /**
     * 点赞入口，可以被其他界面复用
     */
    public void likeTask( final  String id,  int type, final OnTaskCallBack taskCallBack) {

        // id and type are passed to the task unchanged.
        LikeWeiBoTask task = new LikeWeiBoTask(mContext,id,type);


        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String str) {
                try {
                    LikeWeiBoFeed likeWeiBoFeed = new Gson().fromJson(str, LikeWeiBoFeed.class);
                    // success() fires only when error is 0 and the data status is 1. A parse failure
                    // calls fail(); any other response calls neither callback.
                    if(likeWeiBoFeed.getError() == 0 && likeWeiBoFeed.getData().getStatus() == 1){
                        HandlerUtil.sUiHandler.post(
                                taskCallBack::success
                        );
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON, or a reply whose getData() is null, ends up here and is
                    // reported as fail with the exception text.
                    HandlerUtil.sUiHandler.post(()-> taskCallBack.fail(e.toString()));
                }

            }

            @Override
            public void onFail(String msg, int error) {
                // Only the message is forwarded; the error code is dropped.
                HandlerUtil.sUiHandler.post(
                        ()-> taskCallBack.fail(msg)

                );
            }
        });

        task.execute();
    }

    public  void followUserTask( final String uuid, int followType,final OnTaskCallBack taskCallBack) {

        // When no user is logged in, fail is called at once on the caller's thread and no request
        // is made.
        if (UserManager.getUser() == null) {
            taskCallBack.fail("请先登陆");
            return;
        }

        FollowUserTask task = new FollowUserTask(mContext,uuid,followType);

        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String str) {
                // Set once a result has been posted, so an exception thrown by the analytics code
                // below does not also report fail.
                boolean notified = false;
                try {
                    // With a null context the method returns without calling either callback.
                    if(mContext == null){
                        return;
                    }
                    FollowUserFeed followUserFeed = new Gson().fromJson(str, FollowUserFeed.class);
                    if (followUserFeed.getError() == 0) {
                        // The success callback and the refresh event are posted together, so
                        // listeners refresh only after a successful follow.
                        HandlerUtil.sUiHandler.post(() -> {
                            taskCallBack.success();
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW,"refresh"));
                        });
                    } else {
                        // Any non-zero error is reported with a fixed message instead of the
                        // server's.
                        HandlerUtil.sUiHandler.post(() -> taskCallBack.fail("请求失败"));
                    }
                    notified = true;


                    // Analytics run after the result is posted. followType 1 sends the follow
                    // event; any other value sends the cancel event. Each carries the uid.
                    JSONObject jsonObject = ShenCePointUtils.getCommonPropertiesParams();
                    jsonObject.put("uid",uuid);
                    JSONObject eventJson ;
                    if (followType == 1) {
                        eventJson =  ShenCePointUtils.buildShenCePointJson("SnippetX_follow",jsonObject);
                    }else{
                        eventJson =  ShenCePointUtils.buildShenCePointJson("SnippetX_follow_cancel",jsonObject);
                    }
                    Log.e("follow",eventJson.toString());
                   PointSender.get().sendPoint(PointFactory.buildShenCePoint(eventJson));

                } catch (Exception e) {
                    e.printStackTrace();
                    if (!notified) {
                        HandlerUtil.sUiHandler.post(() -> taskCallBack.fail(e.toString()));
                    }
                }

            }

            @Override
            public void onFail(String msg, int error) {
                // Unlike the other failure paths, this calls fail directly instead of posting to
                // sUiHandler, so it runs on whatever thread SimpleCallback uses.
                taskCallBack.fail(msg);
            }
        });
        task.execute();
    }


    public  void getUserDetail(String uid,String token,final OnTaskCallBack taskCallBack){
        GetUserDetailTask task = new GetUserDetailTask(mContext,uid,token);

        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String str) {
                try {

                    UserDetailFeed feed = new Gson().fromJson(str, UserDetailFeed.class);

                    // The data is handed to success(Object) as is. Gson leaves it null when the
                    // reply has no data field, so callers must allow for null.
                    UserDetailEntity userDetailEntity = feed.getData();
                    HandlerUtil.sUiHandler.post(()-> taskCallBack.success(userDetailEntity));
                } catch (Exception e) {
                    e.printStackTrace();
                    HandlerUtil.sUiHandler.post(()-> taskCallBack.fail(e.toString()));
                }
            }

            @Override
            public void onFail(String msg, int error) {

                HandlerUtil.sUiHandler.post(()-> taskCallBack.fail(msg));
            }
        });

        task.execute();
    }


    /**
     * 接口回调
     */

    public interface OnTaskCallBack {
        /**
         * 请求失败，数据绑定
         *
         * @param msg 失败信息
         */
        void fail(String msg);

        /**
         * The no-argument form is used by like and follow; getUserDetail uses success(Object).
         */
        void success();

        /**
         * 请求成功，数据绑定
         *
         * @param body 回调的数据结果
         */
        void success(Object body);
    }
}
