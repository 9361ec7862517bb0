/*
 * Plays a short coin sound from a raw resource unless the "playSoundEffect" preference is false.
 * The current player is kept in one static field so that stopVoice can end it early. A player that
 * finishes releases itself.
 */
package ph.com.beldelix;

import android.content.Context;
import android.media.MediaPlayer;

import ph.com.calnovik.R;

public class PlayVoice {

    private static MediaPlayer mediaPlayer;

    public static void playVoice(Context mContext) {


        try {
            boolean playSound = ConfigUtil.getBoolean(ConfigUtil.mPref, "playSoundEffect", true);
            if (!playSound) {
                return;
            }
            // Each call creates a new player and points the field at it. An earlier player keeps
            // playing until its own completion listener releases it.
            mediaPlayer = MediaPlayer.create(mContext, R.raw.jinbi);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(player -> {
                player.release();
                // The field is cleared only if it still holds this player, so a newer player
                // started meanwhile is not lost.
                if (mediaPlayer == player)
                    mediaPlayer = null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void stopVoice() {

        if (mediaPlayer!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
