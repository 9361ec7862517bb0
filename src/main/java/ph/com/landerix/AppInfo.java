package ph.com.landerix;

public class AppInfo {
    public String appName; // 应用名
    public String pkgName; // 包名
    public String versionName; // 版本名
    /**
     * Times are stored as strings; no format or conversion is applied here.
     */
    public String lastUpdateTime; // 最后更新时间
    public String firstInstallTime; // 第一次安装时间
}
