/*
 * Receives Firebase Cloud Messaging pushes and hands them to MyJobService, which builds the
 * visible notification. onMessageReceived handles two cases. A message with a notification payload
 * is filtered by a user preference, an empty body, the word "silent" and an empty title. A
 * data-only message is copied without those checks and also logged as a "data_message_received"
 * event. In both cases the fields go into a Bundle whose keys MyJobService reads, and a job is
 * scheduled only when ConfigUtil holds a non-empty "app_api". onNewToken stores each new token and
 * asks PushSendServerUtils to send the push info to the server.
 */
package ph.com.sellelin.fcm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.PushSendServerUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private Context mContext;

    public MyFirebaseMessagingService() {
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // This must be set before sendNotification runs, because scheduleJob builds the
        // GooglePlayDriver from mContext.
        mContext = this;

        remoteMessage.getData().size();
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            /*
             * 屏蔽通知
             */
            if (!ConfigUtil.getBoolean(ConfigUtil.mPref, "pushNotification", true)) {
                // A stored "pushNotification" of false suppresses notification-payload messages.
                // When nothing is stored the default of true lets them through.
                return;
            }
            String title = remoteMessage.getNotification().getTitle();
            String content = remoteMessage.getNotification().getBody();
            // Each check below drops the message without scheduling anything. For example, a body
            // of "Flash silent sale" contains "silent" and is discarded, and so is a message with
            // a body but an empty title.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (content != null && !TextUtils.isEmpty(content) && content.contains("silent")) {
                return;
            }
            if (TextUtils.isEmpty(title)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            if (remoteMessage.getData() != null) {
                // These keys, together with "title" and "content", are the ones MyJobService
                // reads. "type" decides its news versus jump path, and "picture" and
                // "picture_type" decide the layout.
                bundle.putString("jump_title", remoteMessage.getData().get("jump_title"));
                bundle.putString("picture_type", remoteMessage.getData().get("picture_type"));
                bundle.putString("url", remoteMessage.getData().get("url"));
                bundle.putString("action", remoteMessage.getData().get("action"));
                bundle.putString("picture", remoteMessage.getData().get("picture"));
                bundle.putString("type", remoteMessage.getData().get("type"));
                // Without a configured "app_api" value, the message is received but no
                // notification is scheduled.
                if (!TextUtils.isEmpty(ConfigUtil.getString("app_api"))) {
                    sendNotification(bundle);
                }
            }

        } else {
            Log.e("Notifation为null", "null");
            // Data-only messages skip the "pushNotification" preference and the title, body and
            // "silent" checks. A missing "title" is stored as null, and MyJobService then shows
            // nothing.
            Bundle bundle = new Bundle();
            if (remoteMessage.getData() != null) {
                bundle.putString("title", remoteMessage.getData().get("title"));
                bundle.putString("content", remoteMessage.getData().get("content"));
                bundle.putString("jump_title", remoteMessage.getData().get("jump_title"));
                bundle.putString("url", remoteMessage.getData().get("url"));
                bundle.putString("action", remoteMessage.getData().get("action"));
                bundle.putString("picture", remoteMessage.getData().get("picture"));
                bundle.putString("picture_type", remoteMessage.getData().get("picture_type"));
                bundle.putString("type", remoteMessage.getData().get("type"));

                if (!TextUtils.isEmpty(ConfigUtil.getString("app_api"))) {
                    sendNotification(bundle);
                }
                // 统计数据消息收到次数
                Bundle extra = new Bundle();
                // This receipt event is logged even when "app_api" is empty and no notification is
                // scheduled.
                extra.putString("message_title", remoteMessage.getData().get("title"));
                FirebaseAnalytics.getInstance(MyFirebaseMessagingService.this).logEvent("data_message_received", extra);
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Hands the message to MyJobService, which shows the notification.
     */
    private void sendNotification(Bundle bundle) {

        scheduleJob(bundle);
    }

    private void scheduleJob(Bundle bundle) {
        // The bundle travels as the job's extras, and MyJobService.onStartJob reads it back from
        // JobParameters.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(mContext));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class) // the JobService that will be called
                .setTag("snippetpush-job-tag")
                .setExtras(bundle)
                .build();
        dispatcher.schedule(myJob);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // An empty token is ignored. Otherwise the token is saved under "pushToken" before the
        // server call is made.
        if (!TextUtils.isEmpty(s)) {
            ConfigUtil.saveString("pushToken", s);
            PushSendServerUtils.getInstance().sendPushInfoToServer();
        }
    }

}
