package ph.com.calnovik;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import ph.com.beldelix.ConfigUtil;
import ph.com.sellelin.fcm.MyFirebaseMessagingService;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.OpenAppActivity;
import ph.com.ui.SnippetNewsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    @Test
    public void articlePushPostsNotificationWithItsTitleOnAHighChannelAndTapOpensTheArticle() {
        pushArticle("Typhoon signal raised", "n101");
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(waitFor(() -> notifications.size() == 1, 10000));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Typhoon signal raised", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(notification.getChannelId()).getImportance());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SnippetNewsActivity.class.getName(), tap.getComponent().getClassName());
        SnippetNewsActivity opened = Robolectric.buildActivity(SnippetNewsActivity.class, tap).create().get();
        Intent article = shadowOf(opened).getNextStartedActivity();
        assertEquals(BaseArticleContent.class.getName(), article.getComponent().getClassName());
        assertEquals("n101", article.getStringExtra("nid"));
    }

    /**
     * From Oreo on the channel governs the sound and androidx drops the builder's; before Oreo (the
     * app runs from API 21) the notification itself carries the raw sound.
     */
    @Test
    public void beforeOreoTheArticleNotificationPlaysTheRawSound() {
        pushArticle("Flood advisory", "n102");
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            assertTrue(waitFor(() -> notifications.size() == 1, 10000));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Uri sound = notifications.getAllNotifications().get(0).sound;
        assertEquals("android.resource://" + app.getPackageName() + "/2131755011", String.valueOf(sound));
        assertEquals("raw", app.getResources().getResourceTypeName(2131755011));
    }

    @Test
    public void pushWithNoStoryIdDoesNotOpenTheStoryOfTheEarlierPush() {
        pushArticle("Typhoon signal raised", "n101");
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(waitFor(() -> notifications.size() == 1, 10000));

        pushArticle("Share your flood photos", "");
        Notification[] second = new Notification[1];
        assertTrue(waitFor(() -> {
            for (Notification n : notifications.getAllNotifications()) {
                if ("Share your flood photos".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    second[0] = n;
                }
            }
            return second[0] != null;
        }, 10000));
        assertNull(shadowOf(second[0].contentIntent).getSavedIntent().getData());
    }

    private static void pushArticle(String title, String nid) {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", "snippetmedia://detail/" + nid);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void dataPushWithAPageTapsThroughOpenAppActivityToThatPage() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        Bundle data = new Bundle();
        data.putString("title", "Spin and win");
        data.putString("content", "");
        data.putString("type", "1");
        data.putString("url", "https://news.example/spin");
        data.putString("jump_title", "Lucky spin");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));

        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(waitFor(() -> notifications.size() == 1, 10000));
        Intent tap = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(OpenAppActivity.class.getName(), tap.getComponent().getClassName());
        OpenAppActivity opened = Robolectric.buildActivity(OpenAppActivity.class, tap).create().get();
        Intent page = shadowOf(opened).getNextStartedActivity();
        assertEquals(H5MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/spin", page.getStringExtra("url"));
        assertEquals("Lucky spin", page.getStringExtra("title"));
    }

    @Test
    public void newPushTokenIsSentToTheBackend() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        int before = backend.store().received()[1];
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-1");
        assertTrue(waitFor(() -> backend.store().received()[1] > before, 10000));
    }
}
