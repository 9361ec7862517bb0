/*
 * Stand-in for ShareSDK's entry class (not served by the registry): hands out one Platform per
 * name, so the signed-in account stays with it until removeAccount.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.twitter.Twitter;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = create(name);
            if (platform != null) {
                PLATFORMS.put(name, platform);
            }
        }
        return platform;
    }

    private static Platform create(String name) {
        if (Facebook.NAME.equals(name)) {
            return new Facebook();
        } else if (Twitter.NAME.equals(name)) {
            return new Twitter();
        } else if (GooglePlus.NAME.equals(name)) {
            return new GooglePlus();
        } else if (FacebookMessenger.NAME.equals(name)) {
            return new FacebookMessenger();
        }
        return null;
    }
}
