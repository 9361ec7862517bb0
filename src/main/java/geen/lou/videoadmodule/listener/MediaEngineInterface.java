/*
 * Declares media-engine event callbacks: prepared, completion, video size change, error, buffering
 * percentage and info codes.
 */
package geen.lou.videoadmodule.listener;

public interface MediaEngineInterface {
    void onPrepared();

    void onCompletion();

    void onVideoSizeChanged(int width, int height);

    void onError();

    void onBufferingUpdate(int percent);

    void onInfo(int what, int extra);
}
