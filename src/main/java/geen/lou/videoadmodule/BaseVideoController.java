package geen.lou.videoadmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import geen.lou.videoadmodule.listener.ControllerListener;

/**
 * Controls drawn over an IjkVideoView. The player reports its play states (3 playing, 4 paused,
 * 5 completed, see IjkVideoView) through setPlayState and its screen mode through setPlayerState.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected View controllerView;
    protected IjkVideoView mediaPlayer;

    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - (position % 1000));
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    void setMediaPlayer(IjkVideoView mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setPlayState(int playState) {
        if (playState != IjkVideoView.STATE_PLAYING) {
            removeCallbacks(mShowProgress);
        }
    }

    public void setPlayerState(int playerState) {
    }

    protected int setProgress() {
        if (mediaPlayer == null) {
            return 0;
        }
        return (int) mediaPlayer.getCurrentPosition();
    }

    protected void doPauseResume() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public abstract void setControllerListener(ControllerListener listener);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mShowProgress);
    }
}
