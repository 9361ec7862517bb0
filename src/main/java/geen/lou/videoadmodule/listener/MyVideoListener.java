/*
 * No-op implementation of VideoListener, where each callback does nothing, so a subclass can
 * override only the events it handles.
 */
package geen.lou.videoadmodule.listener;

public class MyVideoListener implements VideoListener {

    @Override
    public void onPrepared() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onInfo(int what, int extra) {

    }
}
