/*
 * Video player that plays a fixed source into a TextureView and starts as soon as the texture is
 * ready and the media has prepared. The constructor only registers the texture listener. Each time
 * a texture becomes available, any earlier player and Surface are released and a new MediaPlayer
 * is built, prepared asynchronously and started in onPrepared. Video size changes resize the
 * TextureView against its parent.
 */
package com.talsarel.ads.view;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talsarel.ads.utils.SLog;

public class NewDjtPlayer {
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private String source;
    private Surface surface;
    /**
     * Crop is on by default, so the video fills its parent and the overflow is cut off.
     */
    private boolean crop = true;

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A texture that becomes available again restarts playback from the beginning: the old
            // player and Surface are released and replaced.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (NewDjtPlayer.this.surface != null) {
                NewDjtPlayer.this.surface.release();
            }
            NewDjtPlayer.this.surface = new Surface(surface);
            startPlayback();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    public NewDjtPlayer(TextureView textureView, String source) {
        this.textureView = textureView;
        this.source = source;
        // Nothing plays until the texture view reports an available texture.
        this.textureView.setSurfaceTextureListener(surfaceListener);
    }

    private void startPlayback() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                SLog.d("NewDjtPlayer", "onPrepared=" + System.currentTimeMillis());
                // Starts as soon as preparation finishes, since the surface was set before
                // prepareAsync.
                mp.start();

            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (width == 0 || height == 0) {
                    return;
                }
                //自适应调节播放view高度
                ViewGroup parent = (ViewGroup) textureView.getParent();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                float videoWidth = (float) width;
                float videoHeight = (float) height;
                float videoRatio = videoWidth / videoHeight;
                float parentRatio = (float) parentWidth / (float) parentHeight;
                // Crop example: a 720x1280 portrait video (ratio 0.5625) in a 1080x608 parent
                // (ratio 1.776) takes the first branch, giving width 1080, height 1920 and top and
                // bottom margins of -656.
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
                    // Without crop, the view takes the parent width and the height that keeps the
                    // video's ratio.
                    params.width = parentWidth;
                    params.height = (int) (parentWidth / videoRatio);
                }
                textureView.setLayoutParams(params);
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
                SLog.d("NewDjtPlayer", "onError what:" + what + ",extra:" + extra);
                // Errors are only logged; returning false lets MediaPlayer go on to the empty
                // completion listener.
                return false;
            }
        });
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.setSurface(surface);
            // prepareAsync returns at once; playback starts in onPrepared. Errors are only
            // printed or logged.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
