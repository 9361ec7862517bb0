/*
 * Declares video callbacks for preparation, completion, errors and info codes.
 */
package geen.lou.videoadmodule.listener;

public interface VideoListener {
    void onPrepared();

    void onComplete();

    void onError();

    void onInfo(int what, int extra);
}
