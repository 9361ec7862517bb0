/*
 * Contract for ad views: set targeting, user tag and listener, then call loadAd.
 */
package com.talsarel.ads.view;

import org.json.JSONObject;

public interface BaseAd {

    void loadAd();

    void setAdListener(BaseAdListener l);

    void setTarget(JSONObject target);

    void setUserTag(String tag);
}
