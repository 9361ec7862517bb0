/*
 * Stand-in for ShareSDK's PlatformActionListener (not served by the registry): the outcome of a
 * sign-in (showUser) or a share on a Platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
