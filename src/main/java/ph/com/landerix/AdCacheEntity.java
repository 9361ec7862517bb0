/*
 * Holds one cached ad: its string ids, type, title and a background color kept as text, together
 * with the View and IjkVideoView objects attached to it. Every member is a plain getter or setter
 * with no checks, so any field that was never set reads back as null.
 */
package ph.com.landerix;

import android.view.View;

import geen.lou.videoadmodule.IjkVideoView;

import java.io.Serializable;

public class AdCacheEntity implements Serializable {
    private static long serialVersionUID = 1L;
    private String adOrderId;    //广告id
    private String adId;    //广告类型id
    private String adType;    //广告类型
    private String backgroundColor;    //广告背景颜色
    private String adTitle;    //广告标题
    /**
     * Unlike the string fields, ijkVideoView and adView hold Android view objects, so an entry
     * carries references to live UI and not only text.
     */
    private IjkVideoView ijkVideoView;
    private View adView;        //广告View

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * This writes a static field, so the new value applies to the whole class and not to one
     * entry.
     */
    public static void setSerialVersionUID(long serialVersionUIDw) {
        serialVersionUID = serialVersionUIDw;
    }

    public String getAdOrderId() {
        return adOrderId;
    }

    public void setAdOrderId(String adOrderId) {
        this.adOrderId = adOrderId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setIjkVideoView(IjkVideoView ijkVideoView) {
        this.ijkVideoView = ijkVideoView;
    }

    public IjkVideoView getIjkVideoView() {
        return ijkVideoView;
    }
}
