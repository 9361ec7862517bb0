/*
 * Image part of an outdoor ad; parseOutdoorAd leaves md5 unset.
 */
package com.talsarel.ads.data;

public class AdImage {
    public String url;
    public String md5;
    public int height;
    public int width;
}
