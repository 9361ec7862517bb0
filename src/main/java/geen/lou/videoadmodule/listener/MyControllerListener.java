/*
 * No-op implementation of ControllerListener, where every callback is empty, so a subclass can
 * override just the events it needs.
 */
package geen.lou.videoadmodule.listener;

public class MyControllerListener implements ControllerListener {

    @Override
    public void adPlaying() {

    }

    @Override
    public void onProgress(int position) {

    }

    @Override
    public void adVideoFinish() {

    }

    @Override
    public void adVideoPause() {

    }
}
