/*
 * Marker type for stream ad listeners; BannerAdView ignores listeners of only this type.
 */
package com.talsarel.ads.view;

public interface StreamAdListener extends BaseAdListener {
}
