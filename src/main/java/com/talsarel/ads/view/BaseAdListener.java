/*
 * Callbacks an ad view uses to report no ad, a loaded ad, its first on-screen sighting and clicks.
 */
package com.talsarel.ads.view;

import com.talsarel.ads.data.AdData;

public interface BaseAdListener {

    void onNoAd(String msg);

    void onAdReceive(AdData ad);

    void onAdPresent();

    boolean onAdClicked(String url);
}
