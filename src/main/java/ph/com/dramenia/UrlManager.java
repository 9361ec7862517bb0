/*
 * Supplies endpoint URLs and a signing key, from KmStringUtil or stored preferences, and keeps a
 * singleton list of entries allowed for SSL. The list is loaded once from a comma-separated
 * preference string when the instance is built. addInSslAllow appends an entry and rewrites that
 * string on a pool thread, which joins the list while holding the instance lock the add also
 * takes.
 */
package ph.com.dramenia;

import android.content.Context;
import android.text.TextUtils;

import com.km.kmstring.KmStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ph.com.beldelix.ConfigUtil;

public class UrlManager {

    private static volatile UrlManager sUrlManager;
    // 允许的SSL主机列表
    private List<String> mAllowSslList = new ArrayList<>();

    public static String getGlobalConfigUrl() {
        return KmStringUtil.getReleaseGlobalConfigUrl();
    }

    public static String getH5ConfigUrl() {
        String h5Url = ConfigUtil.getString("hr_url");
        // 如果h5Url为空或null，则使用KmStringUtil中的默认H5地址
        return TextUtils.isEmpty(h5Url) ? KmStringUtil.getReleaseH5Url() : h5Url;
    }
    public static String getSignKey() {
        return KmStringUtil.getReleaseSignKey();
    }

    public static String getMainUrl() {
        // Returns whatever is stored under app_api, with no fallback here.
        return ConfigUtil.getString("app_api");
    }

    /**
     * Forces creation of the singleton so the stored allow list is read up front.
     */
    public static void init(Context context) {
        get();
    }

    private UrlManager() {
        // 从配置中读取允许的SSL主机列表
        String readStr = ConfigUtil.getString("allowSslArray");
        if (TextUtils.isEmpty(readStr)) {
            return; // 如果为空，则直接返回
        }
        // Example: "a.com,b.com" gives two entries; String.split drops trailing empty strings, so
        // "a.com," gives one.
        String[] readArray = readStr.split(",");
        if (readArray.length <= 0) {
            return; // 如果没有分隔出任何字符串，也返回
        }
        // 将字符串数组转换为List
        mAllowSslList = new ArrayList<>(Arrays.asList(readArray));
    }

    public static UrlManager get() {
        // The volatile field is read once into a local, so the common path does a single volatile
        // read.
        UrlManager instance = sUrlManager;
        if (instance == null) {
            synchronized (UrlManager.class) {
                instance = sUrlManager;
                if (instance == null) {
                    instance = new UrlManager();
                    sUrlManager = instance;
                }
            }
        }
        return instance;
    }

    public boolean isInSslAllow(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 检查mAllowSslList是否非空且长度大于0
        if (mAllowSslList != null && mAllowSslList.size() > 0) {
            // 检查列表中是否包含指定的URL
            return mAllowSslList.contains(url);
        }
        // 如果列表为空，则返回false
        return false;
    }

    public synchronized void addInSslAllow(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mAllowSslList == null) {
            mAllowSslList = new ArrayList<>();
        }
        // Duplicates are not checked, so adding the same value twice stores it twice.
        mAllowSslList.add(url);
        saveSslAllow();
    }

    private void saveSslAllow() {
        // 在线程池中执行序列化操作，避免阻塞主线程
        ThreadManager.runThread(() -> {
            StringBuilder builder = new StringBuilder();
            // 遍历允许的SSL主机列表
            synchronized (UrlManager.this) {
            for (String allowhost : mAllowSslList) {
                // 如果StringBuilder已经有内容，添加分隔符
                if (builder.length() > 0) {
                    builder.append(",");
                }
                // 将当前主机添加到构建器中
                builder.append(allowhost);
            }
            }
            // 如果构建器为空，则直接返回，不保存空字符串
            if (builder.length() <= 0) {
                return;
            }
            // 将构建器的内容转换为字符串并保存到配置中
            ConfigUtil.saveString("allowSslArray", builder.toString());
        });
    }

}
