package com.talsarel.ads.view;

import android.app.Activity;

/**
 * adType, adView and activity must be set before the task runs.
 */
class LoadGoogleAdTask implements Runnable {
    int adType;
    BannerAdView adView;
    Activity activity;
    @Override
    public void run() {
        // This passes every adType except 5, 4 included.
        if (adType == 4 || adType != 5) {
            adView.loadGoogleAd(activity, adType);
        }
    }
}
