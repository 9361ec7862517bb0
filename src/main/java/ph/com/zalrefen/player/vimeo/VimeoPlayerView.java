package ph.com.zalrefen.player.vimeo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that drives a Vimeo player.js player named "player" in its page.
 */
public class VimeoPlayerView extends WebView {

    public VimeoPlayerView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Pauses the video and rewinds it to the start.
     */
    public void stop() {
        loadUrl("javascript:player.unload()");
    }
}
