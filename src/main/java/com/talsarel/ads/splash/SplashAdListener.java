/*
 * Splash callbacks. onAdDismissed fires at most once per SplashAd, because dismissAd clears the
 * listener.
 */
package com.talsarel.ads.splash;

import com.talsarel.ads.view.BaseAdListener;

public interface SplashAdListener extends BaseAdListener {
    void onAdDismissed();
}
