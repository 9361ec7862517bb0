/*
 * Holds one process-wide CookieManager that is backed by a PersistentCookieStore and accepts every
 * cookie. It installs that manager as the default CookieHandler, so HttpURLConnection requests
 * share its cookies. initCookie must run before saveCookie, which otherwise does nothing.
 */
package com.talsarel.ads.network;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class AdCookie {

    /**
     * Static, so every AdCookie sees the same manager; it is created once, by the first initCookie
     * call.
     */
    private static CookieManager cookieManager;

    private static AdCookie instance;

    private AdCookie() {

    }

    public static synchronized AdCookie getInstance() {
        if (instance == null) {
            instance = new AdCookie();
        }
        return instance;
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    public void initCookie() {
        if (cookieManager == null) {
            PersistentCookieStore cookieStore = new PersistentCookieStore();
            cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        }
        CookieHandler.setDefault(cookieManager);
    }

    public void saveCookie() {
        if (cookieManager == null) {
            return;
        }
        PersistentCookieStore cookieStore = (PersistentCookieStore) cookieManager.getCookieStore();
        if (cookieStore != null) {
            cookieStore.persistentCookies();
        }
    }
}
