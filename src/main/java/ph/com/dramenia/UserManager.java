/*
 * Keeps the signed-in user in a static field backed by a single row in a GreenDAO table. init
 * loads the first stored row once, setUser replaces both the field and the row, and logout deletes
 * all rows, records sign-out events and signs out of the ShareSDK platform matching the stored
 * platform type before clearing the field. getUser returns null until init finds a row or setUser
 * succeeds; the changing methods synchronize on the class, while getUser does not.
 */
package ph.com.dramenia;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.twitter.Twitter;

import java.util.List;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.NewsUser;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.lorvolix.dao.DBNewsUser;
import ph.com.lorvolix.dao.DBNewsUserDao;
import ph.com.calnovik.KmApplication;
import ph.com.beldelix.ShareSDKUtil;

public class UserManager {
    private static Context mConstext;
    /**
     * null means no user is signed in.
     */
    private static NewsUser sNewsUser;

    private UserManager() {

    }

    public static synchronized void init(Context context) {
        mConstext = context;
        // Once a user is present, later init calls keep it and skip the database.
        if (sNewsUser != null) return;
        // 从数据库加载数据
        loadUserFromDB();
    }

    public static NewsUser getUser() {
        return sNewsUser;
    }

    /**
     * 从数据库取用户
     */
    private static void loadUserFromDB() {
        // 从GreenDAO的数据库中加载所有DBNewsUser实体
        List<DBNewsUser> userNews = KmApplication.getDaoSession().getDBNewsUserDao().loadAll();
        // With no stored rows the user stays null.
        if (userNews == null || userNews.size() <= 0) {
            return;
        }
        // 取出第一个DBNewsUser实体
        DBNewsUser newsUser = userNews.get(0);
        // 创建NewsUser实例并使用取出的DBNewsUser实体初始化
        NewsUser tempUser = new NewsUser();
        tempUser.setUserNews(newsUser);
        // 将临时创建的NewsUser实例赋值给sNewsUser
        sNewsUser = tempUser;
    }

    public static synchronized void setUser(NewsUser newsUser) {
        // 检查newsUser是否为null或其userNews属性是否为null
        if (newsUser == null || newsUser.getUserNews() == null) {
            return;
        }
        // 将newsUser赋值给sNewsUser
        sNewsUser = newsUser;
        // 将更新后的sNewsUser存入数据库
        pushUserIntoDB(sNewsUser);
    }

    public static synchronized boolean logout() {
        // Returns false with nothing deleted when no one is signed in.
        if (sNewsUser == null) {
            return false;
        }
        // 删除数据库中的DBNewsUser数据
        KmApplication.getDaoSession().getDBNewsUserDao().deleteAll();
        // Runs before the ShareSDK.getPlatform lookups below.
        ShareSDKUtil.init();
        // 初始化平台对象
        Platform platform = null;
        // 检查sNewsUser的userNews属性的平台类型是否不为null
        if (sNewsUser.getUserNews().getPlatformType() != null) {
            int platForm = sNewsUser.getUserNews().getPlatformType();
            // A platform code not listed below skips the events and platform sign-out, but the
            // row is still deleted and the user cleared.
            switch (platForm) {
                case ShareSDKUtil.FACEBOOK_TYPE:
                    platform = ShareSDK.getPlatform(Facebook.NAME);
                    // Builds a sign-out analytics event named by the user id, alongside the
                    // AppsFlyer logout on the next line.
                    new AppAnalytics.EventBuilder().setCategory("Accout")
                            .setAction("facebook_signout")
                            .setName(sNewsUser.getUserNews().getUserId()).build();
                    AppsFlyerEvent.trackFaceBookLogout(sNewsUser.getUserNews().getUserId());
                    break;
                case ShareSDKUtil.TWITTER_TYPE:
                    platform = ShareSDK.getPlatform(Twitter.NAME);
                    new AppAnalytics.EventBuilder().setCategory("Accout")
                            .setAction("twitter_signout")
                            .setName(sNewsUser.getUserNews().getUserId()).build();
                    AppsFlyerEvent.trackTwitterLogout(sNewsUser.getUserNews().getUserId());
                    break;
                case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                    platform = ShareSDK.getPlatform(GooglePlus.NAME);
                    new AppAnalytics.EventBuilder().setCategory("Accout")
                            .setAction("google_signout")
                            .setName(sNewsUser.getUserNews().getUserId()).build();
                    AppsFlyerEvent.trackGoogleLogout(sNewsUser.getUserNews().getUserId());
                    break;
            }
        }

        // removeAccount runs only when the platform still holds valid authorization.
        if (platform != null && platform.isAuthValid()) {
            // 通过平台授权退出
            platform.removeAccount(true);
        }

        // 将sNewsUser设置为null以清除用户数据
        sNewsUser = null;
        return true;
    }

    // 将NewsUser的数据保存到数据库的方法
    private static void pushUserIntoDB(NewsUser newsUser) {
        // 确保传入的newsUser和其内部的userNews不为null
        if (newsUser == null || newsUser.getUserNews() == null) {
            return;
        }
        // 获取DBNewsUserDao
        DBNewsUserDao dbNewsUserDao = KmApplication.getDaoSession().getDBNewsUserDao();
        // 删除所有现有的DBNewsUser数据
        dbNewsUserDao.deleteAll();
        // 将新的newsUser数据插入数据库
        dbNewsUserDao.insert(newsUser.getUserNews());
    }
}
