/*
 * Text part of an outdoor ad: description plus width and height.
 */
package com.talsarel.ads.data;

public class AdText {
    public String desc;
    public int height;
    public int width;
}
