/*
 * Mutable holder pairing an HttpCookie with the Date it expires; both fields can be replaced after
 * construction and neither is checked for null.
 */
package com.talsarel.ads.network;

import java.net.HttpCookie;
import java.util.Date;

public class CompatibleCookie{
    private HttpCookie cookie;
    private Date expiredTime;

    public CompatibleCookie(HttpCookie cookie, Date expiredTime) {
        this.cookie = cookie;
        this.expiredTime = expiredTime;
    }

    public HttpCookie getCookie() {
        return cookie;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public void setCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }
}
