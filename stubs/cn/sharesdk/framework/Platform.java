/*
 * Stand-in for ShareSDK's Platform (not served by the registry): a sign-in and sharing platform
 * that answers as the service would for the account and share outcome named in Java system
 * properties, with no network. Each setting is read as "sharesdk.<platform>.<key>" (platform name
 * in lower case, e.g. sharesdk.twitter.user.name), then "sharesdk.<key>", then a default:
 * user.id, user.name, user.icon, user.token, login.result and share.result ("complete", "cancel"
 * or "error"), login.error and share.error (the error message). The listener is called on the
 * main thread.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses between the platform's app (false) and its web page (true) for authorizing; both
     * answer from the same settings here.
     */
    public void SSOSetting(boolean disableSso) {
    }

    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return !TextUtils.isEmpty(db.getUserId()) && !TextUtils.isEmpty(db.getToken());
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void showUser(String account) {
        final String outcome = setting("login.result", "complete");
        final HashMap<String, Object> result = new HashMap<>();
        if ("complete".equals(outcome)) {
            String userId = setting("user.id", "10001");
            String userName = setting("user.name", "Local " + name + " User");
            String userIcon = setting("user.icon", "");
            String token = setting("user.token", "local-" + name.toLowerCase(Locale.ROOT) + "-token");
            db.save(userId, userName, userIcon, token);
            result.put("id", userId);
            result.put("name", userName);
            result.put("icon", userIcon);
        }
        deliver(outcome, ACTION_USER_INFOR, result, setting("login.error", "sign-in failed"));
    }

    public void share(ShareParams params) {
        final String outcome = setting("share.result", "complete");
        HashMap<String, Object> result = new HashMap<>();
        if ("complete".equals(outcome)) {
            result.put("title", params.title);
            result.put("text", params.text);
            result.put("titleUrl", params.titleUrl);
            result.put("url", params.url);
            result.put("imageUrl", params.imageUrl);
            result.put("shareType", params.shareType);
        }
        deliver(outcome, ACTION_SHARE, result, setting("share.error", "share failed"));
    }

    private void deliver(final String outcome, final int action, final HashMap<String, Object> result,
                         final String error) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("complete".equals(outcome)) {
                target.onComplete(this, action, result);
            } else if ("cancel".equals(outcome)) {
                target.onCancel(this, action);
            } else {
                target.onError(this, action, new Throwable(error));
            }
        });
    }

    private String setting(String key, String def) {
        String common = System.getProperty("sharesdk." + key, def);
        return System.getProperty("sharesdk." + name.toLowerCase(Locale.ROOT) + "." + key, common);
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
