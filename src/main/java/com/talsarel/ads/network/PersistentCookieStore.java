package com.talsarel.ads.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talsarel.ads.utils.SLog;
import com.talsarel.ads.utils.Utils;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cookie store kept in memory and saved to shared preferences by persistentCookies(). Only
 * cookies with an expiry time are saved; session cookies last as long as the process.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS_NAME = "ads.network.cookies";
    private static final String KEY_COOKIES = "cookies";

    private final CookieStore store = new CookieManager().getCookieStore();
    private final Map<HttpCookie, CompatibleCookie> expiring = new HashMap<>();

    public PersistentCookieStore() {
        loadCookies();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        expiring.remove(cookie);
        if (cookie.getMaxAge() > 0) {
            Date expiredTime = new Date(System.currentTimeMillis() + cookie.getMaxAge() * 1000L);
            expiring.put(cookie, new CompatibleCookie(cookie, expiredTime));
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        expiring.remove(cookie);
        return store.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        expiring.clear();
        return store.removeAll();
    }

    public synchronized void persistentCookies() {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        long now = System.currentTimeMillis();
        JSONArray array = new JSONArray();
        try {
            for (HttpCookie cookie : store.getCookies()) {
                CompatibleCookie saved = expiring.get(cookie);
                if (saved == null || saved.getExpiredTime().getTime() <= now) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("name", cookie.getName());
                item.put("value", cookie.getValue());
                item.put("domain", cookie.getDomain());
                item.put("path", cookie.getPath());
                item.put("secure", cookie.getSecure());
                item.put("httpOnly", cookie.isHttpOnly());
                item.put("version", cookie.getVersion());
                item.put("expiredTime", saved.getExpiredTime().getTime());
                array.put(item);
            }
        } catch (Exception e) {
            SLog.e("PersistentCookieStore", "save cookies failed", e);
            return;
        }
        sp.edit().putString(KEY_COOKIES, array.toString()).apply();
    }

    private void loadCookies() {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        String saved = sp.getString(KEY_COOKIES, null);
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        long now = System.currentTimeMillis();
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                long expiredTime = item.optLong("expiredTime");
                String domain = item.optString("domain");
                if (expiredTime <= now || TextUtils.isEmpty(domain)) {
                    continue;
                }
                HttpCookie cookie = new HttpCookie(item.getString("name"), item.optString("value"));
                cookie.setDomain(domain);
                String path = item.optString("path", "/");
                cookie.setPath(path);
                cookie.setSecure(item.optBoolean("secure"));
                cookie.setHttpOnly(item.optBoolean("httpOnly"));
                cookie.setVersion(item.optInt("version"));
                cookie.setMaxAge(Math.max(1, (expiredTime - now) / 1000));
                String host = domain.startsWith(".") ? domain.substring(1) : domain;
                store.add(new URI("http", host, TextUtils.isEmpty(path) ? "/" : path, null), cookie);
                expiring.put(cookie, new CompatibleCookie(cookie, new Date(expiredTime)));
            }
        } catch (Exception e) {
            SLog.e("PersistentCookieStore", "load cookies failed", e);
        }
    }

    private static SharedPreferences getPreferences() {
        if (Utils.CONTEXT == null) {
            return null;
        }
        return Utils.CONTEXT.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
