/*
 * Wraps VideoView so that one optional PlayPauseListener hears about start, pause and resume. Each
 * override calls the VideoView method first and then the listener. This happens on every call,
 * whether or not the playback state actually changed.
 */
package com.talsarel.ads.outdoor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class AdVideoView extends VideoView {

    public interface PlayPauseListener
    {
        void onPlay();

        void onPause();

        void onResume();
    }

    public AdVideoView(Context context)
    {
        super(context);
    }

    public AdVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void pause()
    {
        super.pause();

        if(playPauseListener != null)
            playPauseListener.onPause();
    }

    @Override
    public void resume()
    {
        super.resume();

        if(playPauseListener != null)
            playPauseListener.onResume();
    }

    @Override
    public void start()
    {
        super.start();

        if(playPauseListener != null)
            playPauseListener.onPlay();
    }

    /**
     * Only one listener is kept. Setting another replaces it, and passing null turns the callbacks
     * off.
     */
    private PlayPauseListener playPauseListener;

    public void setPlayPauseListener(PlayPauseListener listener)
    {
        playPauseListener = listener;
    }
}
