/*
 * Checks whether the app may post notifications and posts text notifications.
 * isNotificationEnabled reads the app-op state through reflection and falls back to true.
 * showNotificationText makes sure the "test" channel exists on Android O and later, builds a
 * high-priority notification that opens SnippetNewsActivity, and posts it under an incrementing
 * id. Both notificationManager and NOTIFICATION_ID are static and live for the whole process.
 */
package ph.com.beldelix;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talsarel.ads.utils.SystemUtil;
import com.facebook.FacebookSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ph.com.ui.SnippetNewsActivity;

public class NotificationsUtils {

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Incremented on every post, so each notification gets a new id and none replaces an earlier
     * one. It starts again at 0 in a new process.
     */
    private static int NOTIFICATION_ID = 0;

    /**
     * Returns true only when checkOpNoThrow reports MODE_ALLOWED for this uid and package. Android
     * versions before KitKat, and any reflection failure, count as enabled.
     */
    public static boolean isNotificationEnabled(Context context) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;

            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());

                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);

                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the object passed to get is ignored and the field's own
                // int op code is read.
                int value = (int) opPostNotificationValue.get(Integer.class);

                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception has been logged, so an error reports notifications
            // as enabled.
            return true;
        } else {
            return true;
        }

    }

    public static void showNotificationImage() {

    }

    /**
     * 推送文字
     */
    public static void showNotificationText(Context context, String message) {
        // notification
        // 生成一个延迟的intent,通知点击后呼起app
        Intent i = new Intent(context, SnippetNewsActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one PendingIntent
        // that opens SnippetNewsActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,i, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later drop notifications whose channel does not exist, so the channel
            // is created under the same "test" id that is passed to the builder below.
            NotificationsUtils.createNotificationChannel("test",context);
        }
        // BigTextStyle lets a long message expand past the single collapsed line of
        // setContentText.
        NotificationCompat.BigTextStyle notistyle = new NotificationCompat.BigTextStyle()
                .bigText(message);

        // Builds an android.resource URI from the package name and a fixed numeric resource id,
        // used as the notification sound.
        Uri uri = Uri.parse("android.resource://" + SystemUtil.getPackageName() + "/2131755011");
        Notification notification = new NotificationCompat.Builder(context, "test")
                .setSmallIcon(ph.com.calnovik.R.mipmap.ic_status_small)
                .setColor(0xFFE9262E)
                .setContentTitle(DisplayUtils.getString(com.talsarel.ads.R.string.app_name))
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSound(uri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(notistyle)
                .setContentIntent(pendingIntent)
                .build();

        // This replaces any manager stored by createNotificationChannel with one from the Facebook
        // SDK's application context, which is then used to post.
        notificationManager = (NotificationManager) FacebookSdk.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID++, notification);
    }

    /**
     * Shared by both methods. Each one assigns it before use.
     */
    private static NotificationManager notificationManager;

    /**
     * 创建一个通知channel
     */
    private static void createNotificationChannel(String channelId,Context mContext) {
        // Creating a channel whose id already exists is accepted by Android, so calling this
        // before every post is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(channelId, "SnippetMedia", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("SnippetMedia");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
    }
}
