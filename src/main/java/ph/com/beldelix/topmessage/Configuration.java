package ph.com.beldelix.topmessage;

/**
 * Timing and text placement of a top notification.
 */
public class Configuration {
    private final long animDuration;
    private final long displayDuration;
    private final int textGravity;

    private Configuration(Builder builder) {
        animDuration = builder.animDuration;
        displayDuration = builder.displayDuration;
        textGravity = builder.textGravity;
    }

    public long getAnimDuration() {
        return animDuration;
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public static class Builder {
        private long animDuration = 500;
        private long displayDuration = 3000;
        private int textGravity = android.view.Gravity.CENTER;

        public Builder setAnimDuration(long animDuration) {
            this.animDuration = animDuration;
            return this;
        }

        public Builder setDisplayDuration(long displayDuration) {
            this.displayDuration = displayDuration;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
