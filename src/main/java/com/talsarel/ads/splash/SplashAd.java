/*
 * Shows one full-screen splash ad, either an image or a cached MP4 video, over a host container
 * and reports each outcome to a SplashAdListener. loadAd moves to the UI thread, startAd creates a
 * request id and checks the global ad switch, and requestAd fetches an AdData. A positive orderId
 * leads to a layout built from either a downloaded bitmap or a local video path. showAd adds a
 * skip button, click handling and a per-second countdown, sends the exposure pings and calls
 * onAdPresent. Countdown end, skip, detaching the layout and playerListener.onError all end in
 * dismissAd.
 */
package com.talsarel.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsarel.ads.common.AdConfig;
import com.talsarel.ads.data.AdData;
import com.talsarel.ads.data.AdHandler;
import com.talsarel.ads.network.HttpListener;
import com.talsarel.ads.network.ImageLoader;
import com.talsarel.ads.report.AdPing;
import com.talsarel.ads.utils.AdSetting;
import com.talsarel.ads.utils.CacheUtils;
import com.talsarel.ads.utils.Constants;
import com.talsarel.ads.utils.ErrorCode;
import com.talsarel.ads.utils.SLog;
import com.talsarel.ads.utils.SystemUtil;
import com.talsarel.ads.utils.Utils;
import com.talsarel.ads.view.BaseAd;
import com.talsarel.ads.view.BaseAdListener;
import com.talsarel.ads.view.DjtPlayerListener;
import com.talsarel.ads.view.NewDjtPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.UUID;

import org.json.JSONObject;

public class SplashAd implements BaseAd {
    private ViewGroup container;
    private SplashAdListener listener;
    private String adSlotId;
    /**
     * This field is static, so every SplashAd shares it. The seven-argument constructor overwrites
     * it for all instances, and the six-argument one passes on whatever value is current, which is
     * 2000 ms unless changed.
     */
    private static int timeoutMillis = 2000;
    /**
     * Number of seconds the countdown shows. Video ads replace it with adData.duration, while
     * image ads keep 5.
     */
    private int countdownSeconds = 5;
    /**
     * Kept in a field so that dismissAd can cancel the tick pending on the container.
     */
    private Runnable countdownTask;
    private String userTag;
    private String requestId;
    private JSONObject target;
    private AdData adData;
    private NewDjtPlayer videoPlayer;
    private int requestType;
    private String sceneTag;
    private String sceneTagExtra;
    private int orderId;
    private Context context;

    /**
     * Only onError acts: it dismisses the ad the same way the skip button does. The other playback
     * events are ignored.
     */
    private DjtPlayerListener playerListener = new DjtPlayerListener() {
        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError() {
            SLog.d("SplashAd", "removeCountdown 5");
            dismissAd();
        }
    };

    /**
     * This constructor leaves sceneTag and sceneTagExtra null and does not touch the shared
     * timeout.
     */
    public SplashAd(Activity context, ViewGroup container, SplashAdListener listener, String adSlotId) {
        this.listener = listener;
        this.adSlotId = adSlotId;
        this.container = container;
        this.context = context;
    }

    public SplashAd(Activity context, ViewGroup container, SplashAdListener listener, String adSlotId, String sceneTag, String sceneTagExtra) {
        this(context, container, listener, adSlotId, sceneTag, sceneTagExtra, timeoutMillis);
    }

    public SplashAd(Activity context, ViewGroup container, SplashAdListener listener, String adSlotId, String sceneTag, String sceneTagExtra, int timeoutMillis) {
        this.listener = listener;
        this.adSlotId = adSlotId;
        this.sceneTag = sceneTag;
        this.sceneTagExtra = sceneTagExtra;
        SplashAd.timeoutMillis = timeoutMillis;
        this.container = container;
        this.context = context;
    }


    /**
     * The request id is made before the switch check, so even the AD_CLOSED monitor ping carries
     * it.
     */
    private void startAd() {
        try {
            requestId = UUID.randomUUID().toString();
        } catch (Throwable ignore) {
            requestId = System.currentTimeMillis() + "_" + SystemUtil.getImei() + "_" + Math.random() + "";
        }


        // When the switch is off, no request is sent. A monitor ping with AD_CLOSED and an empty
        // locid goes out, and onNoAd receives "AD closed.".
        if (!AdConfig.getInstance().isOpenAd) {
            AdPing.doMonitorPing(ErrorCode.AD_CLOSED, Constants.SID_SPLASH, AdPing.DEFAULT_OID, "", requestId);

            if (listener != null) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNoAd("AD closed.");
                    }
                });
            }
            return;
        }
        // PID_DJT is passed as pid to every ping of this ad. It is also stored as requestType.
        requestAd((Activity) context, container, Constants.PID_DJT);
    }

    private void showNoAd(int type, final String message) {
        // Sends an empty ping with SID_SPLASH and EMPTY_OID, then calls onNoAd on the UI thread.
        AdPing.doEmptyPing(Constants.SID_SPLASH, type, this.adSlotId, requestId);

        if (listener != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAd(message);
                }
            });
        }
    }

    /**
     * target and userTag are read here, so setTarget and setUserTag only take effect when called
     * before loadAd.
     */
    private void requestAd(final Activity activity, final ViewGroup container, final int pid) {
        this.requestType = pid;

        AdHandler.getAdData(AdSetting.APPID, adSlotId, userTag, target, timeoutMillis, new HttpListener() {
            @Override
            public void onFail(String msg) {
                // A failed request sends a monitor ping with the literal codes 101 and 2, and then
                // showNoAd sends the empty ping. A failure therefore produces two pings plus
                // onNoAd.
                AdPing.doMonitorPing(101, 2, pid, adSlotId, requestId);
                showNoAd(pid, "No Ad.");
            }

            @Override
            public void onResponse(Object obj) {
                // A response that is not an AdData gets no callback and no ping.
                if (obj instanceof AdData) {
                    adData = (AdData) obj;
                    orderId = adData.orderId;
                    // An orderId of 0 or less counts as no ad and is reported through showNoAd.
                    if (adData.orderId > 0) {
                        final String resourceUrl = adData.resourceUrl;
                        String suffix = Utils.getSuffix(resourceUrl);

                        // Lowercasing makes "clip.MP4" count as video. A null suffix falls through
                        // to the image branch.
                        if (suffix != null) {
                            suffix = suffix.toLowerCase();
                        }
                        SLog.d("SplashAd", "suffix" + suffix);

                        if ("mp4".equals(suffix)) {
                            // Only a locally cached file is played. On a miss, the download is
                            // started and this request ends with onNoAd, so a later request can
                            // find the file already cached.
                            if (CacheUtils.isFileExist(resourceUrl)) {
                                SLog.d("SplashAd", "video cached");
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        final String localPath = CacheUtils.getPath(resourceUrl);
                                        countdownSeconds = adData.duration;
                                        // If the host removes this layout, detaching it calls
                                        // dismissAd, which stops the countdown and fires
                                        // onAdDismissed.
                                        FrameLayout videoLayout = new FrameLayout(activity) {
                                            @Override
                                            protected void onDetachedFromWindow() {
                                                super.onDetachedFromWindow();
                                                SLog.d("SplashAd", "removeCountdown 1");
                                                dismissAd();
                                            }
                                        };
                                        // The TextureView is added before showAd adds the skip
                                        // button, so the button is drawn above the video.
                                        initVideoPlayer(videoLayout, localPath);
                                        showAd(activity, container, videoLayout, adData, pid);
                                    }
                                });
                            } else {
                                SLog.d("SplashAd", "video not cached");
                                CacheUtils.download(resourceUrl);
                                showNoAd(pid, "video not cached.");
                            }
                        } else {
                            // On success, a layout is built on the UI thread with the bitmap
                            // stretched by FIT_XY; on failure, the request ends in showNoAd.
                            new ImageLoader(adData.resourceUrl, new ImageLoader.ImageListener() {
                                @Override
                                public void onFail() {
                                    SLog.d("SplashAd", "image loader onFail");
                                    showNoAd(pid, "image loader onFail");
                                }

                                @Override
                                public void onSuccess(final Bitmap bitmap) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same detach-to-dismiss hook as the video layout
                                            // uses.
                                            FrameLayout imageLayout = new FrameLayout(activity) {
                                                @Override
                                                protected void onDetachedFromWindow() {
                                                    super.onDetachedFromWindow();
                                                    SLog.d("SplashAd", "removeCountdown 2");
                                                    dismissAd();
                                                }
                                            };

                                            ImageView imageView = new ImageView(activity);
                                            imageView.setImageBitmap(bitmap);
                                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                            imageLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                                            showAd(activity, container, imageLayout, adData, pid);
                                        }
                                    });
                                }
                            });
                        }

                        // Called directly on the response callback thread, not through runOnUi. It
                        // runs for every response with a positive orderId, including the
                        // uncached-video case that also reports onNoAd.
                        if (listener != null) {
                            listener.onAdReceive(adData);
                        }

                    } else {
                        showNoAd(pid, "No Ad.");
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread. The order is: build the skip button and countdown, wire up the
     * clicks, attach rootView to the container, send the exposure and visible-exposure pings, call
     * onAdPresent, then start the countdown.
     */
    private void showAd(final Activity activity, final ViewGroup container, FrameLayout rootView, final AdData adData, final int pid) {
        final TextView skipBtn = new TextView(activity);
        skipBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        skipBtn.setTextColor(0xFF888888);
        skipBtn.setText(" Skip AD");
        skipBtn.setBackgroundColor(0xBB000000);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // Both margins are 10 dp, scaled by Utils.sDensity. The padding just below is in raw
        // pixels.
        btnParams.topMargin = (int) (Utils.sDensity * 10.0F);
        btnParams.rightMargin = (int) (Utils.sDensity * 10.0F);
        skipBtn.setPadding(25, 5, 25, 5);
        countdownTask = new Runnable() {
            // A copy of countdownSeconds taken when the task is created, so later changes to the
            // field do not alter a running countdown.
            int currentSecond = countdownSeconds;

            @Override
            public void run() {
                // With 5 seconds, the first tick shows "5  Skip AD", then 4, 3, 2 and 1 follow a
                // second apart. The tick after "1" finds 0 and dismisses, about 5 s after display.
                // A duration of 0 or less dismisses on the first tick.
                if (currentSecond > 0) {
                    SLog.d("SplashAd", "countdown:" + currentSecond);
                    currentSecond--;

                    String skipBtnTxt = String.valueOf(currentSecond + 1) + "  Skip AD";
                    // Only the digits turn white, for example 2 characters for "10". The rest of
                    // the text keeps the grey color.
                    int countLength = String.valueOf(currentSecond + 1).length();
                    SpannableStringBuilder style = new SpannableStringBuilder(skipBtnTxt);
                    style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, countLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    skipBtn.setText(style);
                    container.postDelayed(this, 1000);
                } else {
                    dismissAd();
                    SLog.d("SplashAd", "removeCountdown 3");
                }
            }
        };

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                SLog.d("SplashAd", "removeCountdown 4");
                dismissAd();
            }
        });
        rootView.addView(skipBtn, btnParams);

        // A click anywhere outside the skip button sends the splash click ping, then requests each
        // URL in the ad's clickList.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AdPing.doClickPing(Constants.SID_SPLASH, pid, adSlotId, requestId, adData);
                final String url = adData.landingPageUrl;

                // the listener may handle the click itself
                if (listener == null || !listener.onAdClicked(url)) {
                    // dismissAd clears the listener, so any click after dismissal always opens the
                    // landing page.
                    Utils.jumpLandingPage(activity, url);
                }
            }
        });

        container.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AdPing.doExpoPing(Constants.SID_SPLASH, pid, adSlotId, requestId, adData);
        reportVisibleExposure();

        if (listener != null) {
            listener.onAdPresent();
        }

        // The first tick runs after 10 ms, so a number appears almost at once. Each later tick
        // reposts itself 1000 ms ahead.
        container.postDelayed(countdownTask, 10);
    }

    /**
     * Fills rootView with a TextureView and hands it, together with the local file path, to
     * NewDjtPlayer.
     */
    private void initVideoPlayer(ViewGroup rootView, String videoPath) {
        final TextureView textureView = new TextureView(context);
        rootView.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoPlayer = new NewDjtPlayer(textureView, videoPath);
    }

    /**
     * Every constructor stores an Activity, so tasks reach its UI thread. On that thread they run
     * immediately.
     */
    private void runOnUi(Runnable r) {
        if (context != null) {
            ((Activity) context).runOnUiThread(r);
        }
    }

    /**
     * May run more than once. Each call cancels the pending tick, but the listener is cleared
     * after the first onAdDismissed, so later calls only cancel. rootView is not removed from the
     * container here.
     */
    private void dismissAd() {
        SLog.d("SplashAd", "removeCountdown:");
        container.removeCallbacks(countdownTask);
        if (listener != null) {
            listener.onAdDismissed();
            listener = null;
        }
    }

    /**
     * report the visible exposure of the splash ad
     */
    private void reportVisibleExposure() {
        AdPing.doVisibleExpoPing(adData);
    }

    /**
     * startAd, and with it the request, always begins on the UI thread.
     */
    @Override
    public void loadAd() {
        SLog.i("SplashAd", "loadAd");
        runOnUi(new Runnable() {
            @Override
            public void run() {
                startAd();
            }
        });
    }

    /**
     * A listener that is not a SplashAdListener is ignored, and the previous one is kept.
     */
    @Override
    public void setAdListener(BaseAdListener listener) {
        if (listener instanceof SplashAdListener) {
            this.listener = (SplashAdListener) listener;
        }
    }

    @Override
    public void setTarget(JSONObject target) {
        this.target = target;
    }

    @Override
    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }
}
