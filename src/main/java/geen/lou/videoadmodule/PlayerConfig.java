package geen.lou.videoadmodule;

/**
 * Options for an IjkVideoView, made with PlayerConfig.Builder.
 */
public class PlayerConfig {

    final boolean addToPlayerManager;

    private PlayerConfig(Builder builder) {
        this.addToPlayerManager = builder.addToPlayerManager;
    }

    public static class Builder {
        private boolean addToPlayerManager;

        /**
         * The player joins the shared manager: starting it pauses the managed player that was
         * playing before.
         */
        public Builder addToPlayerManager() {
            addToPlayerManager = true;
            return this;
        }

        /**
         * Plays through android.media.MediaPlayer, the engine IjkVideoView uses.
         */
        public Builder useAndroidMediaPlayer() {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
