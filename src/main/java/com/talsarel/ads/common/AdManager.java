/*
 * Entry point that starts the SDK. init stores the context and app id, triggers a config refresh
 * and a cache refresh, then picks GDT or Baidu at random, weighted by the ratios in AdConfig. The
 * chosen id is kept in a static field that getAdPlatform returns.
 */
package com.talsarel.ads.common;

import android.content.Context;

import com.talsarel.ads.utils.AdSetting;
import com.talsarel.ads.utils.CacheUtils;
import com.talsarel.ads.utils.Constants;
import com.talsarel.ads.utils.SLog;
import com.talsarel.ads.utils.Utils;

public class AdManager {
    private static AdManager instance;
    /**
     * Static, so the pick is shared by all callers and stays GDT until init runs.
     */
    private static int adPlatform = Constants.PID_GDT;

    public int getAdPlatform() {
        return adPlatform;
    }

    /**
     * Utils.initParams runs first, before AdConfig.getInstance builds the singleton that reads
     * Utils.CONTEXT.
     */
    public void init(Context context, String appid) {
        Utils.initParams(context);
        AdSetting.setAppId(appid);
        AdConfig.getInstance().update();
        CacheUtils.updateCache();
        // update() only starts a background fetch, so the ratios read here can be the ones loaded
        // before that fetch finishes.
        adPlatform = pickPlatform();
        SLog.d("AdManager", "mAdPlatform:" + adPlatform);
    }

    private int pickPlatform() {
        AdConfig config = AdConfig.getInstance();
        int gdt = config.gdtRatio;
        int baidu = config.baiduRatio;
        //a number between [0,100].
        int ratio = (int) Math.round(Math.random() * 100);
        // Math.round over [0,100) gives 0 to 100. With 50/50, values 0 to 50 pick GDT and 51 to
        // 100 pick Baidu; with 30/30, values 61 to 100 fall through to GDT.
        if (ratio <= gdt) {
            return Constants.PID_GDT;
        } else if (ratio <= (gdt + baidu)) {
            return Constants.PID_BAIDU;
        } else {
            return Constants.PID_GDT;
        }
    }

    /**
     * Lazily creates one shared manager; synchronized so concurrent first calls get the same
     * instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}
