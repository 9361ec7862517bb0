/*
 * Playback event callbacks; DjtPlayer calls only onError.
 */
package com.talsarel.ads.view;

public interface DjtPlayerListener {
    void onPlay();
    void onPause();
    void onComplete();
    void onError();
    void onStop();
}
