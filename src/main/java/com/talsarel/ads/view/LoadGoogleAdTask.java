/*
 * Runnable that has a BannerAdView load a Google banner with the stored activity and ad type; all
 * three fields must be set before run.
 */
package com.talsarel.ads.view;

import android.app.Activity;

import com.talsarel.ads.utils.Constants;

class LoadGoogleAdTask implements Runnable {
    int adType;
    BannerAdView adView;
    Activity activity;
    @Override
    public void run() {
        // This passes every adType except PID_FB, PID_GOOGLE included.
        if (adType == Constants.PID_GOOGLE || adType != Constants.PID_FB) {
            adView.loadGoogleAd(activity, adType);
        }
    }
}
