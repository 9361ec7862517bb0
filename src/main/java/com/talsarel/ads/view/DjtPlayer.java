/*
 * Video player that plays one source into a SurfaceView and resizes that view to the video's
 * shape. Playback starts only when three conditions hold: the player has prepared, the view's
 * surface exists, and play has been requested. Each event that sets one of these calls
 * startIfReady, so whichever comes last starts the video. Callers attach a view with setSurface,
 * give media with setSource, then call play or pause, and release when done. Media errors reach
 * the DjtPlayerListener through onError.
 */
package com.talsarel.ads.view;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talsarel.ads.utils.SLog;

public class DjtPlayer {
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private String source;
    private DjtPlayerListener listener;
    /**
     * Playback gate: startIfReady starts only when prepared, surfaceCreated and wantToPlay are all
     * true. crop defaults to false, which fits the view to the parent width.
     */
    private boolean surfaceCreated, prepared, crop, wantToPlay;

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            SLog.d(TAG, "surfaceChanged=" + System.currentTimeMillis());

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            SLog.d(TAG, "surfaceCreated=" + System.currentTimeMillis());
            // Events from a holder other than the current view's are ignored.
            if (surfaceView != null && holder == surfaceView.getHolder()) {
                surfaceCreated = true;
                startIfReady();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            SLog.d(TAG, "surfaceDestroyed=" + System.currentTimeMillis());
            if (surfaceView != null && holder == surfaceView.getHolder()) {
                surfaceCreated = false;
            }
            // Pausing keeps wantToPlay, so a recreated surface resumes playback through
            // surfaceCreated.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                SLog.d(TAG, "surfaceDestroyed is playing");
                mediaPlayer.pause();
            }
        }
    };
    private static final String TAG = "DjtPlayer";

    private void ensurePlayer() {
        if (mediaPlayer == null) {
            createPlayer();
        }
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                SLog.d(TAG, "onPrepared=" + System.currentTimeMillis());
                prepared = true;
                startIfReady();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // Zero sizes are skipped; they would make videoRatio 0 or infinite.
                if (width == 0 || height == 0) {
                    return;
                }
                //自适应调节播放view高度
                ViewGroup parent = (ViewGroup) surfaceView.getParent();
                // The cast needs the surface view to sit in a FrameLayout; otherwise it throws
                // ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                float videoWidth = (float) width;
                float videoHeight = (float) height;
                float videoRatio = videoWidth / videoHeight;
                float parentRatio = (float) parentWidth / (float) parentHeight;
                // Crop fills the parent and centres the video, letting the excess spill past the
                // edges through negative margins. Example: a 1920x1080 video (ratio 1.778) in a
                // 1080x1920 parent (ratio 0.5625) takes the else branch, giving height 1920, width
                // 3413 and side margins of -1166.
                if (crop) {
                    if (videoRatio < parentRatio) {
                        params.width = parentWidth;
                        params.height = (int) (parentWidth / videoRatio);
                        params.setMargins(0, (parentHeight - params.height) / 2, 0, (parentHeight - params.height) / 2);
                    } else {
                        params.height = parentHeight;
                        params.width = (int) (parentHeight * videoRatio);
                        params.setMargins((parentWidth - params.width) / 2, 0, (parentWidth - params.width) / 2, 0);
                    }
                } else {
                    // Without crop the view fits the parent width: 1080 wide for a 1.778 video
                    // gives a height of 607. Margins from an earlier crop layout are cleared.
                    params.width = parentWidth;
                    params.height = (int) (parentWidth / videoRatio);
                    params.setMargins(0, 0, 0, 0);
                }
                surfaceView.setLayoutParams(params);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SLog.d(TAG, "onError what:" + what + ",extra:" + extra);
                if (listener != null) {
                    listener.onError();
                }
                // Returning false tells MediaPlayer the error was not handled, so it then calls
                // the completion listener, which does nothing here.
                return false;
            }
        });
    }

    /**
     * The display is set just before each start, so the player draws onto the current surface
     * view's holder.
     */
    private void startIfReady() {
        SLog.d(TAG, "playStart");
        SLog.d(TAG, "isPrepared:" + prepared + ",isSurfaceCreated" + surfaceCreated + ",isUserWantToPlay:" + wantToPlay);
        if (prepared && surfaceCreated && wantToPlay) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.start();
        }
    }

    private void pauseIfPlaying() {
        SLog.d(TAG, "playPause");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            SLog.d(TAG, "pause");
            mediaPlayer.pause();
        } else {
            SLog.d(TAG, "not playing");
        }
    }

    public void pause() {
        SLog.d(TAG, "do pause");
        // Clearing wantToPlay first stops a later prepare or surface creation from restarting
        // playback.
        wantToPlay = false;
        pauseIfPlaying();
    }

    public void play() {
        SLog.d(TAG, "do play");
        // Creating the player here allows play before setSource; nothing starts until a source has
        // prepared.
        ensurePlayer();
        wantToPlay = true;
        startIfReady();
    }

    /**
     * Does nothing if already released. prepared is cleared so startIfReady cannot start a
     * released player, while wantToPlay is kept for the next setSource.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }

    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setListener(DjtPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * reset returns the player to the idle state, so a new data source can be set on a player that
     * already had one. prepared stays false until this source's onPrepared. Exceptions from
     * setting the source or preparing go to the listener's onError.
     */
    public void setSource(String source) {
        SLog.d(TAG, "setSource:" + source);
        this.source = source;
        ensurePlayer();
        prepared = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(this.source);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * Moves the surface callback from the previous view to this one, so only the new holder's
     * events drive playback; a null view throws.
     */
    public void setSurface(SurfaceView surfaceView) {
        if (this.surfaceView != null && this.surfaceView.getHolder() != null) {
            this.surfaceView.getHolder().removeCallback(surfaceCallback);
        } else {
            SLog.d(TAG, "surface view wrong");
        }
        this.surfaceView = surfaceView;
        this.surfaceView.getHolder().addCallback(surfaceCallback);
    }
}
