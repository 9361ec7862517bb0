/*
 * Stand-in for ShareSDK's Twitter platform (not served by the registry): see Platform for how it
 * answers.
 */
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {

    public static final String NAME = "Twitter";

    public Twitter() {
        super(NAME, "com.twitter.android");
    }
}
