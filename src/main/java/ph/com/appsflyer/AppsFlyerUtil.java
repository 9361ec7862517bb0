/*
 * Configures and starts the AppsFlyer SDK in one pass. It sets device identifiers from DeviceUtil,
 * registers the uninstall token with a project number and sets the customer user id when a user is
 * present. It then enables debug logging, starts tracking with the release key and registers a
 * conversion listener. The whole sequence sits in one try block, so a failure at any step logs the
 * error and skips every later step.
 */
package ph.com.appsflyer;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.km.kmstring.KmStringUtil;

import java.util.Map;

import ph.com.jlog.JLog;
import ph.com.dramenia.UserManager;
import ph.com.beldelix.DeviceUtil;

public class AppsFlyerUtil {

  public static void initAppsFlyer(final Context context) {

    try {
      AppsFlyerLib.getInstance().setImeiData(DeviceUtil.getDeviceId());
      AppsFlyerLib.getInstance().setAndroidIdData(DeviceUtil.getAndroidId());
      AppsFlyerLib.getInstance().updateServerUninstallToken(context, KmStringUtil.getGCMProjectNumber());
      // A user whose getUserNews() is null gets no customer user id; startTracking and the listener
      // still run.
      if (UserManager.getUser() != null && UserManager.getUser().getUserNews() != null) {
        AppsFlyerLib.getInstance().setCustomerUserId(UserManager.getUser().getUserNews().getUserId());
      }
      AppsFlyerLib.getInstance().setDebugLog(true);
      // The context is cast to Application here. A plain Activity context throws a
      // ClassCastException, which the catch logs, after the identifiers and user id above have
      // already been set.
      AppsFlyerLib.getInstance().startTracking((Application) context, KmStringUtil.getAppsFlyerReleaseKey());
      AppsFlyerLib.getInstance().registerConversionListener(context, new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
          String status = "Install Type: " + conversionData.get("af_status"),
                  source = "Media Source: " + conversionData.get("media_source"),
                  installTime = "Install Time(GMT): " + conversionData.get("install_time"),
                  clickTime = "Click Time(GMT): " + conversionData.get("click_time");
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
          // Prefixing "" turns a null message into the string "null", so the log call always
          // receives a non-null string.
          JLog.e("" + errorMessage);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
        }

        @Override
        public void onAttributionFailure(String errorMessage) {

        }
      });
    } catch (Exception e) {
      JLog.e("initAppsFlyer_error: " + e);
    }
  }
}
