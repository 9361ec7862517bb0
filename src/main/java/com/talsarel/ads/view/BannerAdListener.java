/*
 * Marker type that BannerAdView.setAdListener requires; it adds no callbacks.
 */
package com.talsarel.ads.view;

public interface BannerAdListener extends BaseAdListener {

}
