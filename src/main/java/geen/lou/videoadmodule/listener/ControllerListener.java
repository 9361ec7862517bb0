/*
 * Declares callbacks for ad playback start, position updates, finish and pause.
 */
package geen.lou.videoadmodule.listener;

public interface ControllerListener {
    /**
     * 广告开始播放
     */
    void adPlaying();

    void onProgress(int position);

    /**
     * 广告结束
     */
    void adVideoFinish();

    /**
     * 广告暂停
     */
    void adVideoPause();
}
