/*
 * Drives a video ad's controls from an overlay view whose layout is given by getLayoutId. The
 * overlay has a volume button and a play button: clicks toggle mute or pause/resume, and the
 * inherited player-state callbacks update the play button and forward events to a
 * ControllerListener. setProgress reads the player's position and passes it on. setPlayState and
 * setPlayerState use playButton, so they rely on initView having run.
 */
package ph.com.dratazo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import geen.lou.videoadmodule.BaseVideoController;
import geen.lou.videoadmodule.listener.ControllerListener;

import ph.com.calnovik.R;

public class AdController extends BaseVideoController implements View.OnClickListener {

    protected ImageView volume;
    protected ImageView playButton;

    /**
     * Null until setControllerListener is called, and every call site checks it, so ad events are
     * dropped while no listener is set.
     */
    protected ControllerListener listener;

    public AdController(Context context) {
        super(context);
    }

    public AdController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ad_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        // controllerView comes from the base class, and both casts assume these ids are ImageViews
        // in the controller layout.
        volume = (ImageView) controllerView.findViewById(R.id.iv_volume);
        playButton = (ImageView) controllerView.findViewById(R.id.iv_play);

        playButton.setOnClickListener(this);
        volume.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The click is reported to the analytics helper first; ids other than the two buttons then
        // do nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.iv_volume) {
            doMute();
        } else if (id == R.id.iv_play) {
            doPauseResume();
        }
    }

    private void doMute() {
        // The icon is picked from the mute state before toggleMute is called: a muted player gets the
        // volume-up icon.
        volume.setImageResource(mediaPlayer.isMute() ? R.mipmap.dkplayer_ic_action_volume_up : R.mipmap.dkplayer_ic_action_volume_off);
        mediaPlayer.toggleMute();
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            // playing
            case 3:
                // Only the playing state posts mShowProgress; paused and completed do not, and
                // other states change nothing here beyond the base class.
                post(mShowProgress);
                // The play button's selected flag follows playback: true while playing, false when
                // paused.
                playButton.setSelected(true);
                if (listener != null) {
                    listener.adPlaying();
                }
                break;
            // paused
            case 4:
                playButton.setSelected(false);
                if (listener != null) {
                    listener.adVideoPause();
                }
                break;
            // playback completed
            case 5:
                if (listener != null) {
                    listener.adVideoFinish();
                }
                break;
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        // Player state 10 also marks the play button selected, as the playing case does.
        if (playerState == 10) {
            playButton.setSelected(true);
        }
    }

    @Override
    protected int setProgress() {
        // With no player there is no position, so 0 is returned and the listener is not called.
        if (mediaPlayer == null)
            return 0;
        // The long position is narrowed to int before it goes to the listener and is returned.
        int position = (int) mediaPlayer.getCurrentPosition();
        mediaPlayer.getDuration();
        if (listener != null) {
            listener.onProgress(position);
        }
        return position;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void setControllerListener(ControllerListener listener) {
        this.listener = listener;
    }

}
