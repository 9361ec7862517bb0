/*
 * Video part of an outdoor ad, filled by parseOutdoorAd from JSON.
 */
package com.talsarel.ads.data;

public class AdVideo {
    public String url;
    public String md5;
    public int duration;
    public int height;
    public int width;
}
