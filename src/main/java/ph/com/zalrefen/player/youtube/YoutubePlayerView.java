package ph.com.zalrefen.player.youtube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * WebView that drives a YouTube IFrame API player named "player" in its page. The page reports
 * state changes to the "YouTubePlayerBridge" interface with the API's state numbers.
 */
public class YoutubePlayerView extends WebView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private STATE mPlayerState = STATE.NONE;

    public YoutubePlayerView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new Bridge(), "YouTubePlayerBridge");
    }

    public STATE getPlayerState() {
        return mPlayerState;
    }

    public void play() {
        loadUrl("javascript:player.playVideo()");
    }

    public void pause() {
        loadUrl("javascript:player.pauseVideo()");
    }

    public void stop() {
        loadUrl("javascript:player.stopVideo()");
    }

    public void seekToMillis(double millis) {
        loadUrl("javascript:player.seekTo(" + (millis / 1000d) + ", true)");
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        removeJavascriptInterface("YouTubePlayerBridge");
        loadUrl("about:blank");
        destroy();
    }

    private class Bridge {
        @JavascriptInterface
        public void onStateChange(int state) {
            mHandler.post(() -> mPlayerState = STATE.fromApi(state));
        }
    }

    public enum STATE {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE;

        static STATE fromApi(int state) {
            switch (state) {
                case -1:
                    return UNSTARTED;
                case 0:
                    return ENDED;
                case 1:
                    return PLAYING;
                case 2:
                    return PAUSED;
                case 3:
                    return BUFFERING;
                case 5:
                    return CUED;
                default:
                    return NONE;
            }
        }
    }

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(String error);

        void onApiChange(String arg);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }
}
