/*
 * Stand-in for ShareSDK's Facebook platform (not served by the registry): see Platform for how it
 * answers.
 */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME, "com.facebook.katana");
    }
}
