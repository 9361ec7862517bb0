package geen.lou.videoadmodule;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import geen.lou.videoadmodule.listener.MediaEngineInterface;
import geen.lou.videoadmodule.listener.VideoListener;

/**
 * Video player view: android.media.MediaPlayer drawing on a TextureView, with an optional
 * controller on top.
 */
public class IjkVideoView extends FrameLayout implements MediaEngineInterface, TextureView.SurfaceTextureListener {
    private static final String TAG = "IjkVideoView";

    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_PLAYBACK_COMPLETED = 5;
    static final int STATE_BUFFERING = 6;
    static final int STATE_BUFFERED = 7;

    static final int PLAYER_NORMAL = 10;

    private static WeakReference<IjkVideoView> sManagedPlayer;

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private PlayerConfig playerConfig = new PlayerConfig.Builder().build();
    private BaseVideoController videoController;
    private VideoListener videoListener;
    private String url;
    private int currentState = STATE_IDLE;
    private boolean startOnPrepared;
    private boolean mute;
    private int videoWidth;
    private int videoHeight;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        if (playerConfig != null) {
            this.playerConfig = playerConfig;
        }
    }

    public void setVideoController(BaseVideoController controller) {
        if (videoController != null) {
            removeView(videoController);
            videoController.setMediaPlayer(null);
        }
        videoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayerState(PLAYER_NORMAL);
            controller.setPlayState(currentState);
        }
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void setUrl(String url) {
        if (TextUtils.equals(this.url, url)) {
            return;
        }
        releasePlayer();
        this.url = url;
        setState(STATE_IDLE);
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (playerConfig.addToPlayerManager) {
            IjkVideoView previous = sManagedPlayer == null ? null : sManagedPlayer.get();
            if (previous != null && previous != this && previous.isPlaying()) {
                previous.pause();
            }
            sManagedPlayer = new WeakReference<>(this);
        }
        switch (currentState) {
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
            case STATE_BUFFERED:
                mediaPlayer.start();
                setState(STATE_PLAYING);
                break;
            case STATE_IDLE:
            case STATE_ERROR:
                startOnPrepared = true;
                openVideo();
                break;
            case STATE_PREPARING:
                startOnPrepared = true;
                break;
            default:
                break;
        }
    }

    public void pause() {
        startOnPrepared = false;
        if (mediaPlayer != null && isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void release() {
        releasePlayer();
        setState(STATE_IDLE);
        if (sManagedPlayer != null && sManagedPlayer.get() == this) {
            sManagedPlayer = null;
        }
    }

    public void setVoiceOff() {
        mute = true;
        applyVolume();
    }

    public void setVoiceOpen() {
        mute = false;
        applyVolume();
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Toggles the mute state.
     */
    public void toggleMute() {
        mute = !mute;
        applyVolume();
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null && isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (mediaPlayer != null && isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    private boolean isInPlaybackState() {
        return currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
    }

    private void openVideo() {
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> onCompletion());
        player.setOnVideoSizeChangedListener((mp, width, height) -> onVideoSizeChanged(width, height));
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "play error " + what + "/" + extra + " for " + url);
            onError();
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> onBufferingUpdate(percent));
        player.setOnInfoListener((mp, what, extra) -> {
            onInfo(what, extra);
            return true;
        });
        applyVolume();
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(url);
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + url, e);
            onError();
        }
    }

    private void releasePlayer() {
        startOnPrepared = false;
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.reset();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void setState(int state) {
        currentState = state;
        if (videoController != null) {
            videoController.setPlayState(state);
        }
    }

    @Override
    public void onPrepared() {
        setState(STATE_PREPARED);
        if (videoListener != null) {
            videoListener.onPrepared();
        }
        if (startOnPrepared && mediaPlayer != null) {
            startOnPrepared = false;
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    @Override
    public void onCompletion() {
        setState(STATE_PLAYBACK_COMPLETED);
        if (videoListener != null) {
            videoListener.onComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (width <= 0 || height <= 0 || (width == videoWidth && height == videoHeight)) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        fitTextureView();
    }

    @Override
    public void onError() {
        releasePlayer();
        setState(STATE_ERROR);
        if (videoListener != null) {
            videoListener.onError();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setState(mediaPlayer != null && mediaPlayer.isPlaying() ? STATE_PLAYING : STATE_BUFFERED);
        }
        if (videoListener != null) {
            videoListener.onInfo(what, extra);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (videoWidth > 0 && videoHeight > 0) {
            post(this::fitTextureView);
        }
    }

    private void fitTextureView() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        ViewGroup.LayoutParams lp = textureView.getLayoutParams();
        if (viewWidth <= 0 || viewHeight <= 0) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else if (videoWidth * viewHeight > viewWidth * videoHeight) {
            lp.width = viewWidth;
            lp.height = viewWidth * videoHeight / videoWidth;
        } else {
            lp.width = viewHeight * videoWidth / videoHeight;
            lp.height = viewHeight;
        }
        textureView.setLayoutParams(lp);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
