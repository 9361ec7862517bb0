/*
 * Callbacks for outdoor ads. The interface adds nothing to BaseAdListener, but it is the only
 * listener type OutdoorAdView accepts.
 */
package com.talsarel.ads.outdoor;

import com.talsarel.ads.view.BaseAdListener;

public interface OutdoorAdListener extends BaseAdListener {
}
