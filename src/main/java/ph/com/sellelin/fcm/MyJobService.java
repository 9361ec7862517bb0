/*
 * Turns push data scheduled by MyFirebaseMessagingService into system notifications. onStartJob
 * reads the title and content from the job extras, derives a Uri from the content and calls
 * sendNotification. sendNotification picks the target activity from "type" and the layout from
 * "picture" and "picture_type". When there is an image, it is downloaded in a runnable passed to
 * ThreadManager.runThread, then showNormalNotify or showBigPicNotify is called, with no bitmap if
 * any exception occurs. Both show methods take a fresh id from a shared static counter, create the
 * notification channel on Android O and later, post the notification and log a
 * "data_message_impressions" event.
 */
package ph.com.sellelin.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.talsarel.ads.R;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import ph.com.dramenia.ThreadManager;
import ph.com.ui.MainActivity;
import ph.com.ui.OpenAppActivity;
import ph.com.ui.SnippetNewsActivity;
import ph.com.beldelix.UriGenerater;

public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";
    private Context mContext;
    private String messageType = "News";
    /**
     * Static, so ids keep rising across jobs within one process. The counter starts at 2 and
     * returns to 2 when the process is recreated, because nothing persists it.
     */
    private static int S_NOTIFICATION_ID = 2;
    public static final String NOTIFICATION_CHANNEL_ID = "default_notification_channel_name";
    /**
     * This is the same string as NOTIFICATION_CHANNEL_ID, so big-picture and normal notifications
     * share one channel and one set of user channel settings.
     */
    public static final String NOTIFICATION_CHANNEL_ID_BIG_PIC = NOTIFICATION_CHANNEL_ID;
    private NotificationManager notificationManager = null;

    /**
     * Returns the current value and then increments it: the first call gives 2 and the next gives
     * 3. synchronized makes the read-and-increment atomic, so callers on different threads cannot
     * get the same id. Past Integer.MAX_VALUE the counter wraps to negative values.
     */
    private static synchronized int nextNotificationId() {
        return S_NOTIFICATION_ID++;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        mContext = this;
        Bundle bundle = jobParameters.getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            Uri uri = null;
            String content = bundle.getString("content");
            // The Uri is computed for every job, but only the news path (type "0") attaches it to
            // the intent.
            uri = UriGenerater.generateUri(content, true);
            // A null title ends the job with no notification, which happens when a data-only push
            // had no "title".
            if (title != null) {
                sendNotification(title, uri, bundle);
            }
        }
        // Returning false reports the job as finished at once. Image downloads started from
        // sendNotification keep running through ThreadManager and are not tracked by the
        // dispatcher.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the dispatcher not to reschedule the job if it is stopped early.
        return false;
    }

    private void sendNotification(String title, Uri uri, Bundle bundle) {
        // getString with a default returns that default both when the key is absent and when it
        // maps to null, so these locals are never null even though the sender stores null for
        // missing data fields. MyFirebaseMessagingService never puts "text", so for jobs it
        // schedules sumary is empty.
        String imgUrl = bundle.getString("picture", "").trim();
        String imgType = bundle.getString("picture_type", "");
        // A missing or null "type" falls back to "0" and takes the news branch. Any other value,
        // for example "1", takes the jump branch below.
        messageType = bundle.getString("type", "0");
        String sumary = bundle.getString("text", "");
        if ("0".equals(messageType)) {
            Intent customizableIntent = new Intent(mContext, SnippetNewsActivity.class);
            if (uri != null) {
                customizableIntent.setData(uri);
            }
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("IsFromPush", true);
            bundle1.putString("IsFromPushTitle", title);
            customizableIntent.putExtras(bundle1);
            // News layout rules: no picture gives a plain notification, "picture_type" "1" gives a
            // big picture, and anything else gives a small large-icon notification. For example, a
            // picture with an empty type, or with type "3", goes to downLoadSmallIcon.
            if (TextUtils.isEmpty(imgUrl)) {
                showNormalNotify(customizableIntent, title, null);
            } else {
                if (TextUtils.isEmpty(imgType)) {
                    downLoadSmallIcon(customizableIntent, title, imgUrl);
                } else {
                    switch (imgType) {
                        case "1":
                            downLoadBigPicNotify(customizableIntent, title, imgUrl, sumary);
                            break;
                        case "2":
                            downLoadSmallIcon(customizableIntent, title, imgUrl);
                            break;
                        default:
                            downLoadSmallIcon(customizableIntent, title, imgUrl);
                            break;
                    }
                }
            }
        } else {
            String jumpTitle = bundle.getString("jump_title", "");
            String jumpUrl = bundle.getString("url", "");
            Intent intent;
            // An empty jump URL opens MainActivity flagged as a push. Otherwise OpenAppActivity
            // opens. Both receive the extras below, including action "notifyH5" and the jump title
            // and URL.
            if (TextUtils.isEmpty(jumpUrl)) {
                intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("isPush", true);
                intent.putExtra("title", title);
            } else {
                intent = new Intent(mContext, OpenAppActivity.class);
            }

            Bundle b = new Bundle();
            b.putString("action", "notifyH5");
            b.putString("JumpTitle", jumpTitle);
            b.putString("JumpUrl", jumpUrl);
            b.putString("title", title);
            intent.putExtras(b);

            if (TextUtils.isEmpty(imgUrl)) {
                showNormalNotify(intent, title, null);
            } else {
                // Here the default is reversed: an empty or unknown picture_type gives the
                // big-picture layout, and only "2" gives the small icon. For example, type "3"
                // goes to downLoadBigPicNotify.
                if (TextUtils.isEmpty(imgType)) {
                    downLoadBigPicNotify(intent, title, imgUrl, sumary);
                } else {
                    switch (imgType) {
                        case "1":
                            downLoadBigPicNotify(intent, title, imgUrl, sumary);
                            break;
                        case "2":
                            downLoadSmallIcon(intent, title, imgUrl);
                            break;
                        default:
                            downLoadBigPicNotify(intent, title, imgUrl, sumary);
                            break;
                    }
                }
            }
        }
    }

    private boolean isFinishParseBitMap = false;

    private void downLoadSmallIcon(final Intent customizableIntent, final String title, final String imgUrl) {
        // The download and decode run inside the runnable, and the notification is posted from
        // that runnable once they finish or fail.
        ThreadManager.runThread(() -> {
            Bitmap bitmap = null;
            try {
                URLConnection conn = new URL(imgUrl).openConnection();
                try (InputStream in = conn.getInputStream()) {
                    // BitmapFactory.decodeStream returns null for data it cannot decode.
                    // showNormalNotify accepts that null and shows the notification without a
                    // large icon.
                    bitmap = BitmapFactory.decodeStream(in);
                }
                isFinishParseBitMap = true;
                showNormalNotify(customizableIntent, title, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a malformed URL or a network error, still posts the
                // notification, just without the image.
                showNormalNotify(customizableIntent, title, null);
            }
        });
    }

    private void showNormalNotify(Intent customizableIntent, String title, Bitmap bitmap) {
        // Each notification uses its own id as the request code, so its PendingIntent keeps its
        // own extras and is not overwritten by a later push to the same target and Uri.
        int notifyId = nextNotificationId();
        PendingIntent pend = PendingIntent.getActivity(this, notifyId, customizableIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android O and later, a notification posted to a channel that does not exist is not
        // shown, so the channel is created first. Creating it again with the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(true, NOTIFICATION_CHANNEL_ID);
        }
        // BigTextStyle lets a long title expand beyond the single collapsed line of content text.
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle().bigText(title);
        Uri sound = Uri.parse("android.resource://" + this.getPackageName() + "/2131755011");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setLargeIcon(bitmap)
                .setSmallIcon(ph.com.calnovik.R.mipmap.ic_status_small)
                .setColor(0xffe9262e)
                .setContentTitle(this.getString(R.string.app_name))
                .setContentText(title)
                .setTicker(title)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSound(sound)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setStyle(textStyle)
                .setContentIntent(pend);

        Notification notification = notificationBuilder.build();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // notifyId is new on every call, so each push adds a notification instead of replacing an
        // earlier one.
        notificationManager.notify(notifyId, notification);
        // 统计通知收到次数
        Bundle extras = new Bundle();
        extras.putString("message_title", title);
        // One impression event is logged per posted notification, keyed by its title.
        FirebaseAnalytics mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("data_message_impressions", extras);
    }

    private void downLoadBigPicNotify(final Intent customizableIntent, final String title, final String imgUrl, final String sumary) {
        ThreadManager.runThread(() -> {
            Bitmap bitmap = null;
            try {
                URL url = new URL(imgUrl);
                URLConnection conn = url.openConnection();
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                isFinishParseBitMap = true;
                showBigPicNotify(customizableIntent, title, bitmap, sumary);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure a notification is still posted, and showBigPicNotify switches to the
                // text style because the bitmap is null.
                showBigPicNotify(customizableIntent, title, null, sumary);
            }
        });
    }

    private void showBigPicNotify(Intent customizableIntent, String title, Bitmap bitmap, String sumary) {
        // Ids and request codes come from the same counter as showNormalNotify, so normal and
        // big-picture notifications never share an id within a process.
        int notifyId = nextNotificationId();
        PendingIntent pend = PendingIntent.getActivity(this, notifyId, customizableIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(true, NOTIFICATION_CHANNEL_ID_BIG_PIC);
        }

        Uri sound = Uri.parse("android.resource://" + this.getPackageName() + "/2131755011");
        NotificationCompat.Builder notificationBuilder;
        // A null bitmap, from a failed download or undecodable data, gives a text-style
        // notification with the same title, summary, sound and intent, so the user still sees the
        // message.
        if (bitmap != null) {
            // BigPictureStyle shows the image when expanded. Unlike showNormalNotify, no large
            // icon is set.
            NotificationCompat.BigPictureStyle picStyle = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);

            notificationBuilder =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_BIG_PIC)
                            .setSmallIcon(ph.com.calnovik.R.mipmap.ic_status_small)
                            .setColor(0xffe9262e)
                            .setContentTitle(this.getString(R.string.app_name))
                            .setContentText(title)
                            .setTicker(title)
                            .setSubText(sumary)
                            .setAutoCancel(true)
                            .setSound(sound)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setOngoing(false)
                            .setStyle(picStyle)
                            .setContentIntent(pend);
        } else {
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle().bigText(title);
            notificationBuilder =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_BIG_PIC)
                            .setSmallIcon(ph.com.calnovik.R.mipmap.ic_status_small)
                            .setColor(0xffe9262e)
                            .setContentTitle(this.getString(R.string.app_name))
                            .setContentText(title)
                            .setTicker(title)
                            .setSubText(sumary)
                            .setAutoCancel(true)
                            .setSound(sound)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setOngoing(false)
                            .setStyle(textStyle)
                            .setContentIntent(pend);
        }

        Notification notification = notificationBuilder.build();
        // The manager is fetched again here because the field may still be null below Android O,
        // where createNotificationChannel is not called.
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notification);
        // 统计通知收到次数
        Bundle extras = new Bundle();
        extras.putString("message_title", title);
        FirebaseAnalytics mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("data_message_impressions", extras);
    }

    /**
     * 创建通知渠道
     */
    @SuppressLint("NewApi")
    private void createNotificationChannel(boolean novibrate, String channelId) {
        // Creating a channel whose id already exists does not reset it; Android only updates its
        // name and description. The light and vibration settings below therefore apply only when
        // the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

            CharSequence name = "SnippetMedia";
            String description = "SnippetMedia";
            // From Android O, the channel importance rather than setPriority decides how the
            // notification alerts. HIGH allows sound and heads-up display.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            long[] vibrate = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            mChannel.setVibrationPattern(vibrate);
            mChannel.enableVibration(false);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
