package ph.com.beldelix;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import ph.com.dramenia.UserManager;
import ph.com.landerix.NewsUser;

/**
 * Flurry analytics events of the app.
 */
public class FlurryAgentUtils {

    public static void trackAppLaunch() {
        FlurryAgent.logEvent("App_Launch");
    }

    public static void trackLogin() {
        FlurryAgent.logEvent("User_Login");
        trackUserInfo();
    }

    public static void trackLoginOut() {
        FlurryAgent.logEvent("User_Logout");
    }

    /**
     * Lets Flurry report the location only when the app may read it.
     */
    public static void trackLocation(Context context) {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        FlurryAgent.setReportLocation(granted);
    }

    public static void trackUserInfo() {
        NewsUser user = UserManager.getUser();
        if (user != null && user.getUserNews() != null) {
            FlurryAgent.setUserId(user.getUserNews().getUserId());
        }
    }

    public static void trackVisitMissions() {
        FlurryAgent.logEvent("Visit_Missions");
    }

    public static void trackVisitMall() {
        FlurryAgent.logEvent("Visit_Mall");
    }

    public static void trackVisitWallet() {
        FlurryAgent.logEvent("Visit_Wallet");
    }

    public static void trackInvitationCodeClick(String key) {
        Map<String, String> params = new HashMap<>();
        params.put("key", String.valueOf(key));
        FlurryAgent.logEvent("Invitation_Code_Click", params);
    }

    public static void trackArticleShare(String title, String share) {
        Map<String, String> params = new HashMap<>();
        params.put("title", String.valueOf(title));
        params.put("share", String.valueOf(share));
        FlurryAgent.logEvent("Article_Share", params);
    }

    public static void trackAdClick(String from, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(from));
        params.put("type", String.valueOf(type));
        FlurryAgent.logEvent("Ad_Click", params);
    }

    public static void logError(String errorId, String message, Throwable throwable) {
        FlurryAgent.onError(errorId, message, throwable);
    }
}
