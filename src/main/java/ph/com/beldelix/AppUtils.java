package ph.com.beldelix;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import ph.com.calnovik.KmApplication;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.UpLoadAppListTask;
import ph.com.jlog.JLog;

public class AppUtils {
    private static final String LITE_PACKAGE_SUFFIX = ".lite";

    public static void debugLog(String msg) {
        JLog.d(msg);
    }

    /**
     * True for the lite build, whose application id ends in ".lite".
     */
    public static boolean isLiteApp() {
        Context context = KmApplication.getContext();
        return context != null && context.getPackageName().endsWith(LITE_PACKAGE_SUFFIX);
    }

    /**
     * Whether the activity named className is at the top of this app's front task.
     */
    @SuppressWarnings("deprecation")
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            return top != null && className.equals(top.getClassName());
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isActivityExistInTask(Class<?> activityClass) {
        Context context = KmApplication.getContext();
        ComponentName target = new Intent(context, activityClass).resolveActivity(context.getPackageManager());
        if (target == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(10)) {
            if (target.equals(task.baseActivity) || target.equals(task.topActivity)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String serviceClassName) {
        Context context = KmApplication.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasInstallApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store page of appPackage, in the store app marketPackage when one is given; without
     * a store app the web page of Google Play is opened.
     */
    public static void launchAppDetail(Context context, String marketPackage, String appPackage) {
        if (context == null || TextUtils.isEmpty(appPackage)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent web = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(web);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Starts the installed app, or opens its store page when it is not installed.
     */
    public static void openAppByPackName(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            launchAppDetail(context, "", packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Appends the token, user id (empty when signed out), app version, language and device info,
     * and app_type for the lite build. Any failure yields "".
     */
    public static String addUrlParams(String url, Context context) {
        String resultUrl = "";
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("token", ConfigUtil.getString("device_token"));
            if (UserManager.getUser() != null) {
                builder.appendQueryParameter("userId", UserManager.getUser().getUserNews().getUserId());
            } else {
                builder.appendQueryParameter("userId", "");
            }
            builder.appendQueryParameter("app_version", AppVersionManager.getAppVersionName());
            builder.appendQueryParameter("language", DeviceUtil.getLanguage());
            builder.appendQueryParameter("device_string", DeviceUtil.getPhoneInfo(context));
            if (isLiteApp()) {
                builder.appendQueryParameter("app_type", "android-lite");
            }
            resultUrl = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultUrl;
    }

    /**
     * The Wi-Fi address when on Wi-Fi, else the first non-loopback IPv4 address, else "".
     */
    @SuppressWarnings("deprecation")
    public static String getIpAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.isWifiEnabled()) {
                WifiInfo info = wifi.getConnectionInfo();
                int ip = info == null ? 0 : info.getIpAddress();
                if (ip != 0) {
                    return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
                }
            }
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends the user-installed apps (name, package, version) to Push/user_app.
     */
    public static void queryFilterAppInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        JSONArray array = new JSONArray();
        try {
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                ApplicationInfo app = info.applicationInfo;
                if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("name", String.valueOf(app.loadLabel(pm)));
                item.put("package", info.packageName);
                item.put("version", info.versionName == null ? "" : info.versionName);
                array.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSubscriberId() != null) {
                imsi = tm.getSubscriberId();
            }
        } catch (SecurityException e) {
            imsi = "";
        }
        // A BaseNetworkTask<Object> must answer through a SimpleCallback: without one a success
        // is parsed into an Object cast to BaseEntity, which throws on the network thread.
        UpLoadAppListTask task = new UpLoadAppListTask(context, array.toString(), imsi);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(String desc, int errorCode) {
            }
        });
        task.execute();
    }
}
