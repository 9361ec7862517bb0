/*
 * Handles a tapped push notification, judged by the "action" extra in the launching intent.
 * "gotoSnippetMall" opens the integral mall page in H5MainWebViewActivity, "notifyH5" opens the
 * pushed JumpUrl there and records a notification-open event, and any other action opens
 * MainActivity. The activity finishes after routing in every case, including when there are no
 * extras and nothing is started.
 */
package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.dramenia.UrlManager;
import ph.com.calnovik.R;
import ph.com.beldelix.ShenCePointUtils;

public class OpenAppActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            try {
                Bundle bundle = getIntent().getExtras();
                // With the "" default, a missing action falls to the default branch, which opens
                // MainActivity.
                String action = bundle.getString("action", "");
                if (action != null) {
                    // The jump fields are filled only for notifyH5, before the switch that reads
                    // them; for other actions they keep their "" initial values.
                    if (action.equals(NOTIFY_H5_TYPE)) {
                        jumpTitle = bundle.getString("JumpTitle", "");
                        jumpUrl = bundle.getString("JumpUrl", "");
                        messageTitle = bundle.getString("title", "");
                    }
                }
                Intent intent = new Intent();
                if (action != null)
                    switch (action) {
                        case "gotoSnippetMall":
                            intent.putExtra("url", UrlManager.getH5ConfigUrl() + "/IntegralMall/index");
                            intent.putExtra("title", getString(R.string.text_Integral_mall));
                            // backToMain is passed to H5MainWebViewActivity for both H5 routes.
                            intent.putExtra("backToMain", true);
                            intent.setClass(this, H5MainWebViewActivity.class);
                            startActivity(intent);
                            break;
                        case NOTIFY_H5_TYPE: //h5
                            intent.putExtra("url", jumpUrl);
                            intent.putExtra("title", jumpTitle);
                            intent.putExtra("messageTitle", messageTitle);
                            intent.putExtra("backToMain", true);
                            intent.setClass(this, H5MainWebViewActivity.class);
                            startActivity(intent);
                            // Analytics are sent after the screen has started, so an analytics
                            // failure cannot stop the navigation.
                            sendClickNotification(messageTitle);
                            break;
                        default:
                            intent.setClass(this, MainActivity.class);
                            startActivity(intent);
                            break;
                    }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        finish();
    }

    /**
     * Per-instance holders set in onCreate for the notifyH5 route only.
     */
    String jumpUrl = "";
    String jumpTitle = "";
    String messageTitle = "";

    public static final String NOTIFY_H5_TYPE = "notifyH5";

    //点击推送 埋点  及大数据中的 notification_open
    public void sendClickNotification(String messageTitle) {
        try {
            JSONObject object = ShenCePointUtils.getCommonPropertiesParams();
            object.put("nid", "");
            object.put("title", messageTitle);
            object = ShenCePointUtils.buildShenCePointJson("notification_open", object);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(object));
            //从通知打开应用(data message open)	用户点击Notification Message从通知栏打开应用
            Bundle bundle = new Bundle();
            bundle.putString("message_title", messageTitle);
            FirebaseAnalytics.getInstance(this).logEvent("data_message_opens", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
