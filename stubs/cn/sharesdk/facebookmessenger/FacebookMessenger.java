/*
 * Stand-in for ShareSDK's Facebook Messenger platform (not served by the registry): see Platform for how it
 * answers.
 */
package cn.sharesdk.facebookmessenger;

import cn.sharesdk.framework.Platform;

public class FacebookMessenger extends Platform {

    public static final String NAME = "FacebookMessenger";

    public FacebookMessenger() {
        super(NAME, "com.facebook.orca");
    }
}
