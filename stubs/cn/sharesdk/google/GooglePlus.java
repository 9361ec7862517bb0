/*
 * Stand-in for ShareSDK's Google+ platform (not served by the registry): see Platform for how it
 * answers.
 */
package cn.sharesdk.google;

import cn.sharesdk.framework.Platform;

public class GooglePlus extends Platform {

    public static final String NAME = "GooglePlus";

    public GooglePlus() {
        super(NAME, "com.google.android.apps.plus");
    }
}
