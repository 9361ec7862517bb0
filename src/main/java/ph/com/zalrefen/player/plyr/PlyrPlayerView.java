/*
 * Hosts a Plyr-based HTML video player inside a WebView and wires it to native code in both
 * directions. `initialize` configures the WebView, registers a JavaScript bridge and loads either
 * a raw URL or an HTML template from a raw resource, filled with the video source and parameters.
 * Native calls like `play` and `pause` run JavaScript functions in the page on the main thread.
 * Page events come back through the bridge and are reposted to the main thread for the
 * `PlyrListener`. Fullscreen custom views are forwarded to an optional `OnFullScreenListener`.
 */
package ph.com.zalrefen.player.plyr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import ph.com.calnovik.R;

public class PlyrPlayerView extends WebView {

    /**
     * Substituted into the template's [BG_COLOR] slot when the HTML is built, so any change must
     * happen before `initialize`.
     */
    private String backgroundColor = "#000000";
    private PlyrListener plyrListener;
    private PlyrBridge bridge = new PlyrBridge();
    /**
     * Default parameters used unless `initialize` receives a non-null `PlyrParams`; `getVideoHTML`
     * and `getVimeoUrl` both read this object.
     */
    private PlyrParams params = new PlyrParams();
    private View mVideoProgressView;
    private static final String TAG = "PlyrPlayer";
    /**
     * Resolved once by reflection in the static block below; it stays null when the class or field
     * is absent, and `onDestroy` then skips clearing it.
     */
    private static Field sConfigCallback;
    private OnFullScreenListener mOnFullScreenListener;

    static {
        // Any lookup failure is swallowed, so loading this class never fails on platforms without
        // this internal field.
        try {
            Class<?> browserFrameClazz = Class.forName("android.webkit.BrowserFrame");
            sConfigCallback = browserFrameClazz.getDeclaredField("sConfigCallback");
            sConfigCallback.setAccessible(true);
        } catch (Exception e) {
        }
    }

    /**
     * Both constructors cast the context to `Activity`, so inflating this view with any other
     * context throws `ClassCastException`.
     */
    public PlyrPlayerView(Context context) {
        super(context);
        setWebViewClient(new MyWebViewClient((Activity) context));
    }

    public PlyrPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new MyWebViewClient((Activity) context));
    }

    /**
     * Settings, the chrome client, the listener and the bridge are all set up before any load
     * call, so the page's first events can already reach the listener.
     */
    public void initialize(boolean isVideoFromWeb, String str, PlyrListener plyrListener) {
        WebSettings mWebViewSettings = this.getSettings();

        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setUseWideViewPort(true);
        mWebViewSettings.setLoadWithOverviewMode(true);
        mWebViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebViewSettings.setPluginState(WebSettings.PluginState.ON);
        mWebViewSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebViewSettings.setAllowContentAccess(true);
        mWebViewSettings.setAllowFileAccess(true);
        setWebChromeClient(new MyWebChromeClient());
        this.plyrListener = plyrListener;
        setLayerType(View.LAYER_TYPE_NONE, null);
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The page's scripts reach `PlyrBridge` through the global name "VimeoInterface"; the
        // template must call that name for events to arrive.
        addJavascriptInterface(bridge, "VimeoInterface");
        // Three cases: a non-web source containing "vimeo" is wrapped by `getVimeoUrl` into the
        // template under a vimeo.com base URL; any other non-web source is loaded directly as a
        // page; a web source is put into the template with an empty base URL.
        if (!isVideoFromWeb) {
            if (str.contains("vimeo")) {
                loadDataWithBaseURL("https://www.vimeo.com", getVideoHTML(getVimeoUrl(str)), "text/html", "utf-8", null);
            } else {
                loadUrl(str);
            }
        } else {
            loadDataWithBaseURL("", getVideoHTML(str), "text/html", "utf-8", null);
        }

        //-> 사라지게 하기 : 웹 컨텐츠에 아무것도 인식 안되게
        setLongClickable(true);
        // Returning true consumes every long-press, so the WebView never shows its own selection
        // or context menu.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Remote debugging of the page is turned on only on KitKat or later and only in debuggable
        // builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
    }

    public void setmOnFullScreenListener(OnFullScreenListener mOnFullScreenListener) {
        this.mOnFullScreenListener = mOnFullScreenListener;
    }

    /**
     * A null `params` keeps the current defaults; non-null params are stored before delegating,
     * because template building reads them.
     */
    public void initialize(boolean isVideoFromWeb, String str, PlyrParams params, PlyrListener plyrListener) {
        if (params != null) {
            this.params = params;
        }
        initialize(isVideoFromWeb, str, plyrListener);
    }

    public void setWhiteBackgroundColor() {
        backgroundColor = "#ffffff";
    }

    /**
     * Sets the height to a 16:9 ratio of the screen width, for example 1080 px wide gives
     * `(int)(1080 * 0.5625) = 607`. The context must be an `Activity`, and the view must already
     * have layout params.
     */
    public void setAutoPlayerHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = (int) (displayMetrics.widthPixels * (9.0 / 16));
    }

    /**
     * Posts to the main looper so it can be called from any thread; the page must define the
     * global function `onPause()`. `stop` and `play` work the same way.
     */
    public void pause() {
        Log.d(TAG, "pause");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> loadUrl("javascript:onPause()"));
    }

    public void stop() {
        Log.d(TAG, "stop");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> loadUrl("javascript:onStop()"));
    }

    public void play() {
        Log.d(TAG, "play");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> loadUrl("javascript:onPlay()"));
    }

    /**
     * The boolean is written into the script text, so `togglePlay(true)` runs
     * `javascript:onTogglePlay(true)`.
     */
    public void togglePlay(boolean autoPlay) {
        Log.d(TAG, "togglePlay");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> loadUrl("javascript:onTogglePlay(" + autoPlay + ")"));
    }

    /**
     * Drops the listener so bridge events still queued on the main thread become no-ops. It also
     * clears the cache and history.
     */
    public void onDestroy() {
        super.onDetachedFromWindow();
        plyrListener = null;
        clearCache(true);
        clearHistory();
        try {
            // Writes null into the static reflected field; any reflection failure is rethrown
            // unchecked.
            if (sConfigCallback != null)
                sConfigCallback.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //<----- WEB VIEW CLIENT ----->//
    private class MyWebViewClient extends WebViewClient {

        /**
         * Holds the `Activity` weakly so this client does not keep it reachable;
         * `shouldOverrideUrlLoading` does nothing once the reference is cleared.
         */
        protected WeakReference<Activity> activityRef;

        public MyWebViewClient(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Each navigation the page attempts is handed to an external ACTION_VIEW intent instead of
         * loading here. Returning true keeps the player page in place. Runtime failures such as no
         * matching app are ignored.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                final Activity activity = activityRef.get();
                if (activity != null) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
                }
            } catch (RuntimeException e) {
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished()");
        }
    }

    //<----- WEB CHROME CLIENT ----->//
    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Inflates the loading view on first request and returns the same instance on later calls.
         */
        @Override
        public View getVideoLoadingProgressView() {
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                mVideoProgressView = inflater.inflate(R.layout.video_layout_loading, null);
                return mVideoProgressView;
            }
            return mVideoProgressView;
        }

        /**
         * Fullscreen video handling is left to the optional listener; with none set, only the base
         * class behaviour runs.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (mOnFullScreenListener != null) {
                mOnFullScreenListener.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (mOnFullScreenListener != null) {
                mOnFullScreenListener.onHideCustomView();
            }
        }
    }

    //<----- BRIDGE ----->//
    private class PlyrBridge {
        /**
         * Bridge methods are called from page script off the UI thread, so each one logs and
         * reposts the event to the main looper before touching the listener.
         */
        @JavascriptInterface
        public void onReady(String id) {
            Log.d(TAG, "onReady(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread at run time, because `onDestroy` may have cleared
                    // the listener after the event was posted.
                    if (plyrListener != null)
                        plyrListener.onReady(id);
                }
            });
        }

        @JavascriptInterface
        public void onPlay(String id) {
            Log.d(TAG, "onPlay(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onPlay(id);
            });
        }

        @JavascriptInterface
        public void onPause(String id) {
            Log.d(TAG, "onPause(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onPause(id);
            });
        }

        @JavascriptInterface
        public void onEnded(String id) {
            Log.d(TAG, "onEnded(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onEnded(id);
            });
        }

        @JavascriptInterface
        public void onTimeUpdate(String id) {
            Log.d(TAG, "onTimeUpdate(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onTimeUpdate(id);
            });
        }

        /**
         * The progress value is passed on unchanged; only the id is logged.
         */
        @JavascriptInterface
        public void onProgress(String id, double progress) {
            Log.d(TAG, "onProgress(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onProgress(id, progress);
            });
        }

        @JavascriptInterface
        public void onSeeked(String id) {
            Log.d(TAG, "onSeeked(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onSeeked(id);
            });
        }

        @JavascriptInterface
        public void onSeeking(String id) {
            Log.d(TAG, "onSeeking(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onSeeking(id);
            });
        }

        @JavascriptInterface
        public void onVolumeChange(String id) {
            Log.d(TAG, "onVolumeChange(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onVolumeChange(id);
            });
        }

        @JavascriptInterface
        public void onControlsHidden(String id) {
            Log.d(TAG, "onControlsHidden(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onControlsHidden(id);
            });
        }

        @JavascriptInterface
        public void onControlsShown(String id) {
            Log.d(TAG, "onControlsShown(" + id + ")");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (plyrListener != null)
                    plyrListener.onControlsShown(id);
            });
        }
    }

    //<----- CALLBACK ----->//
    public interface PlyrListener {
        /**
         * Each callback is delivered on the main thread with the id string the page sent to the
         * bridge.
         */
        void onReady(String videoId);

        void onPlay(String videoId);

        void onPause(String videoId);

        void onEnded(String videoId);

        void onTimeUpdate(String videoId);

        void onProgress(String videoId, double progress);

        void onSeeked(String videoId);

        void onSeeking(String videoId);

        void onVolumeChange(String videoId);

        void onControlsHidden(String videoId);

        void onControlsShown(String videoId);
    }

    /**
     * Receives the fullscreen view and its callback from the chrome client; the implementer shows
     * and later dismisses it.
     */
    public interface OnFullScreenListener {
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

        void onHideCustomView();
    }

    /**
     * Appends a fixed query string plus the params' width and height. With width 640 and height
     * 360, the URL ends with `&width=640&height=360`. The input must not already contain a query
     * string, because `?` is always added.
     */
    public String getVimeoUrl(String url) {
        return url + "?loop=true&byline=false&portrait=false&title=false&speed=true&transparent=0&gesture=media&width=" +
                params.getWidth() + "&height=" + params.getHeight();
    }

    /**
     * Reads the raw template line by line, then replaces placeholders with the colour, the escaped
     * source and the params values.
     */
    private String getVideoHTML(String src) {
        try {
            InputStream is = null;
            is = getResources().openRawResource(R.raw.plyrplayer);

            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                String read;
                StringBuilder sb = new StringBuilder("");

                while ((read = br.readLine()) != null) {
                    sb.append(read).append("\n");
                }

                is.close();

                String html = sb.toString();

                html = html.replace("[BG_COLOR]", backgroundColor);

                String videoUrl = escapeUrl(src);
                // An empty or null web-URL flag puts the source into [WEB_URL]; any other value
                // puts it into [MP4_URL], and the unused slot is left unreplaced.
                if (TextUtils.isEmpty(params.getIsShowWebUrl())) {
                    html = html.replace("[WEB_URL]", videoUrl);
                } else {
                    html = html.replace("[MP4_URL]", videoUrl);
                }

                html = html.replace("[IS_WEB_URL]", params.getIsShowWebUrl());
                html = html.replace("[IS_MP4_URL]", params.getIsShowMp4Url());
                html = html.replace("[VIDEO_WIDTH]", String.valueOf(params.getWidth()));
                html = html.replace("[VIDEO_HEIGHT]", String.valueOf(params.getHeight()));

                return html;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while reading or substituting is printed, and the unmodified source string
        // is returned in place of HTML.
        return src;
    }

    /**
     * Percent-encodes the characters that could break out of a quoted HTML or script attribute; a
     * null input becomes an empty string.
     */
    private static String escapeUrl(String url) {
        if (url == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Control characters, space, DEL, both quote marks, angle brackets, backslash and
            // backtick are escaped; all other characters pass through unchanged.
            if (c <= 0x20 || c == 0x7F || c == '"' || c == '\'' || c == '<' || c == '>'
                    || c == '\\' || c == '`') {
                // Writes two uppercase hex digits, so a space becomes `%20` and `"` becomes `%22`.
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
