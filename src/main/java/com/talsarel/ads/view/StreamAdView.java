/*
 * A feed-style ad view that requests one ad for a position, builds a layout for the returned
 * subtype and adds it to itself. Callers construct it with an Activity and a position, set a
 * listener, target and user tag, then call loadAd; the response arrives through an HttpListener
 * and is rendered on the UI thread. After rendering, a 300 ms poll on the main handler reports a
 * visible exposure once the view reaches the screen. For video ads, attaching to a window creates
 * the player and starts a second poll that plays or pauses by visibility. A volume receiver and
 * activity lifecycle callbacks tie the audio level and playback to the host.
 */
package com.talsarel.ads.view;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsarel.ads.R;
import com.talsarel.ads.common.AdConfig;
import com.talsarel.ads.common.ProxyFactory;
import com.talsarel.ads.data.AdData;
import com.talsarel.ads.data.AdHandler;
import com.talsarel.ads.network.HttpListener;
import com.talsarel.ads.network.ImageLoader;
import com.talsarel.ads.report.AdPing;
import com.talsarel.ads.utils.AdSetting;
import com.talsarel.ads.utils.Constants;
import com.talsarel.ads.utils.ErrorCode;
import com.talsarel.ads.utils.SLog;
import com.talsarel.ads.utils.SystemUtil;
import com.talsarel.ads.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.UUID;

import org.json.JSONObject;

public class StreamAdView extends FrameLayout implements BaseAd {

    /**
     * Period in milliseconds shared by the exposure poll and the video poll, so each checks about
     * three times a second.
     */
    private final int checkInterval = 300;

    private Context context;
    private Activity activity;
    private String requestId;
    private String positionId;
    private AdData adData;
    private StreamAdListener listener;
    /**
     * Set once the exposure poll has been started for rendered content; startVideo only re-arms
     * that poll on a later attach when this is true.
     */
    private boolean visibleCheckStarted;
    /**
     * Becomes true the first time the view is found on screen, so the visible-exposure ping and
     * onAdPresent fire once per view.
     */
    private boolean exposed;
    /**
     * Guards startPlay and pausePlay so repeated poll ticks do not call play or pause on the
     * player again.
     */
    private boolean playing;
    private String videoUrl;
    private DjtPlayer player;
    /**
     * Set on detach so the video poll stops rescheduling itself; startVideo clears it again on
     * attach.
     */
    private boolean detached = false;
    private SurfaceView videoView;
    private ImageView coverImage;
    private boolean visible;
    private int adType;
    private int orderId;
    private int textColor;
    private BroadcastReceiver volumeReceiver;
    /**
     * True while the ad has silenced the music stream, either by autoplay or by the sound button;
     * while true, volume broadcasts do not overwrite savedVolume.
     */
    private boolean userMuted;
    /**
     * Music-stream level to restore: captured before the player is created, updated by volume
     * broadcasts while not muted, and written back on unmute and on detach.
     */
    private int savedVolume;
    private ImageView soundButton;
    private float textSize;
    private  ViewGroup extraView;
    private String userTag;
    private JSONObject target;

    private ViewGroup customView;
    private ImageView customImage;
    private TextView customTitle;
    private TextView customAdTitle;

    /**
     * Sets only the activity; context, which runOnUi, image loading and the volume calls read,
     * stays null with this constructor alone.
     */
    public StreamAdView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public StreamAdView(Activity context, String positionId) {
        this(context);
        this.positionId = positionId;
        this.activity = context;
        this.context = context;
    }

    /**
     * textSize and textColor style the title of built-in layouts only when nonzero; extraView is
     * stacked below the ad in a vertical container.
     */
    public StreamAdView(Activity context, String positionId, float textSize,
                  int textColor, ViewGroup extraView) {
        this(context);
        this.positionId = positionId;
        this.activity = context;
        this.context = context;
        this.textSize = textSize;
        this.textColor = textColor;
        this.extraView = extraView;
    }


    /**
     * Supplies a caller-owned layout and its image and text views; when customView is set, it
     * replaces the built-in layouts and only the native, big-picture and text subtypes are
     * accepted.
     */
    public StreamAdView(Activity context, String positionId, ViewGroup customView, ImageView imageView,
            TextView title, TextView adTitle) {
        this(context);
        this.positionId = positionId;
        this.activity = context;
        this.context = context;
        this.customView = customView;
        this.customImage = imageView;
        this.customTitle = title;
        this.customAdTitle = adTitle;
    }

    /**
     * Runs on the UI thread through loadAd and makes a fresh requestId per load, which every ping
     * of that load carries.
     */
    private void requestAd() {
        SLog.i("StreamAdView", "init");
        // If UUID generation throws, the id falls back to time, device id and a random number
        // joined by underscores.
        try {
            requestId = UUID.randomUUID().toString();
        } catch(Throwable e) {
            requestId = String.valueOf(System.currentTimeMillis()) + "_" + SystemUtil.getImei() + "_" + String.valueOf(Math.random());
        }
        // When ads are switched off globally, a monitor ping is sent and the listener gets onNoAd
        // without any network request.
        if (!AdConfig.getInstance().isOpenAd) {
            AdPing.doMonitorPing(ErrorCode.AD_CLOSED, Constants.SID_STREAM, 0, "", requestId);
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
        // Constants.PID_DJT becomes the ad type stored in adType and sent with the empty, exposure
        // and click pings.
        fetchAd(context, Constants.PID_DJT);
    }

    /**
     * Sends the empty ping, then delivers msg to onNoAd on the UI thread; used both for failed
     * requests and for responses without an order.
     */
    private void reportNoAd(int adType, final String msg) {
        AdPing.doEmptyPing(Constants.SID_STREAM, adType, positionId, requestId);
        if (listener != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAd(msg);
                }
            });
        }
    }

    /**
     * The request result decides everything: a non-AdData response does nothing, an orderId of
     * zero or less counts as no ad, and anything else is rendered.
     */
    private void fetchAd(final Context context, final int adType) {
        SLog.i("StreamAdView","initStreamAd");
        this.adType = adType;
        AdHandler.getAdData(AdSetting.APPID, positionId, userTag, target, 2000, new HttpListener() {

            @Override
            public void onResponse(Object response) {
                SLog.i("StreamAdView","onResponse");
                if(response instanceof AdData) {
                    SLog.i("StreamAdView", "instanceof AdData");
                    adData = (AdData) response;
                    // An orderId of 0 or below means the server returned no order, so no layout is
                    // built and no exposure ping is sent.
                    if (adData.orderId <= 0) {
                        reportNoAd(adType, "No Ad.");
                        return;
                    }

                    // View building runs on the UI thread because onResponse may arrive on a
                    // network thread.
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout streamLayout = null;
                            // With a caller layout, streamLayout stays null, so the extraView
                            // container and video start below are skipped, but the poll,
                            // callbacks, pings and click handling still run.
                            if (customView != null) {
                                if (adData.subType == Constants.STREAM_NATIVE_LP
                                        || adData.subType == Constants.STREAM_NATIVE_LT
                                        || adData.subType == Constants.STREAM_BIGPIC) {
                                    addView(customView);
                                    if (customImage != null) {
                                        String bg = adData.resourceUrl;
                                        loadImage(bg, customImage);
                                    }
                                    if (customTitle != null) {
                                        customTitle.setText(adData.title);
                                    }
                                    if (customAdTitle != null) {
                                        customAdTitle.setText(adData.adTitle);
                                    }
                                } else if (adData.subType == Constants.STREAM_TEXT) {
                                    addView(customView);
                                    if (customTitle != null) {
                                        customTitle.setText(adData.title);
                                    }
                                } else {
                                    // Returning here also skips onAdReceive, the exposure ping and
                                    // the click listener, so the only callback is onNoAd.
                                    SLog.d("StreamAdView", "customized layout not supported");
                                    if (listener != null) {
                                        listener.onNoAd("customized layout not supported");
                                    }
                                    return;
                                }
                            } else {
                                TextView title;
                                if (adData.subType == Constants.STREAM_NATIVE_LP
                                        || adData.subType == Constants.STREAM_NATIVE_LT) {
                                    if (customView != null) {
                                        addView(customView);
                                        if (customImage != null) {
                                            String bg = adData.resourceUrl;
                                            loadImage(bg, customImage);
                                        }
                                        if (customTitle != null) {
                                            customTitle.setText(adData.title);
                                        }
                                        if (customAdTitle != null) {
                                            customAdTitle.setText(adData.adTitle);
                                        }
                                    }
                                    // STREAM_NATIVE_LP and STREAM_NATIVE_LT share the same view
                                    // ids and differ only in the inflated layout.
                                    int layout_id = adData.subType == Constants.STREAM_NATIVE_LP ? R.layout.djt_stream_native_lp : R.layout.djt_stream_native_lt;
                                    streamLayout = (RelativeLayout) LayoutInflater
                                            .from(context).inflate(
                                                    layout_id, null);
                                    title = streamLayout.findViewById(R.id.stream_title);
                                    SLog.d("title:" + adData.title);
                                    title.setText(adData.title);
                                    ImageView streamImg = streamLayout.findViewById(R.id.stream_img);
                                    String bg = adData.resourceUrl;
                                    loadImage(bg, streamImg);
                                } else if (adData.subType == Constants.STREAM_BIGPIC
                                        || adData.subType == Constants.STREAM_THREEPIC) {
                                    streamLayout = (RelativeLayout) LayoutInflater
                                            .from(context).inflate(R.layout.djt_stream_ad, null);
                                    title = streamLayout.findViewById(R.id.stream_title);
                                    title.setText(adData.title);
                                    // Three-picture ads show the image row and fill at most three
                                    // slots from resList in order: with 5 URLs only the first
                                    // three load, with 2 URLs the third image keeps its layout
                                    // default.
                                    if (adData.subType == Constants.STREAM_THREEPIC) {
                                        LinearLayout imgList = streamLayout.findViewById(R.id.stream_img_list);
                                        imgList.setVisibility(View.VISIBLE);
                                        ImageView img1 = streamLayout.findViewById(R.id.stream_img1);
                                        ImageView img2 = streamLayout.findViewById(R.id.stream_img2);
                                        ImageView img3 = streamLayout.findViewById(R.id.stream_img3);
                                        for(int i = 0; i < adData.resList.size(); ++i) {
                                            String bg = adData.resList.get(i);
                                            if(i == 0) {
                                                loadImage(bg, img1);
                                            } else if (i == 1) {
                                                loadImage(bg, img2);
                                            } else if(i == 2) {
                                                loadImage(bg, img3);
                                            }
                                        }
                                    } else {
                                        ImageView img1 = streamLayout.findViewById(R.id.stream_bigimg);
                                        img1.setVisibility(View.VISIBLE);
                                        String bg = adData.resourceUrl;
                                        loadImage(bg, img1);
                                    }
                                } else if (adData.subType == Constants.STREAM_TEXT) {
                                    streamLayout = (RelativeLayout) LayoutInflater
                                            .from(context).inflate(R.layout.djt_stream_txt, null);
                                    title = streamLayout.findViewById(R.id.stream_title);
                                    title.setText(adData.title);
                                } else if (adData.subType == Constants.STREAM_VIDEO) {
                                    streamLayout = (RelativeLayout) LayoutInflater
                                            .from(context).inflate(R.layout.djt_stream_video, null);
                                    title = streamLayout.findViewById(R.id.stream_title);
                                    title.setText(adData.title);
                                    // The cover image is shown until startPlay hides it, and
                                    // videoUrl is only read later by startVideo when the view is
                                    // attached.
                                    coverImage = streamLayout.findViewById(R.id.stream_img);
                                    String bg = adData.cover;
                                    loadImage(bg, coverImage);
                                    videoView = streamLayout.findViewById(R.id.stream_video);
                                    videoUrl  = adData.resourceUrl;
                                    soundButton = streamLayout.findViewById(R.id.video_sound);
                                    // Selected marks the muted state; it starts selected because
                                    // startPlay mutes the stream when playback begins.
                                    soundButton.setSelected(true);
                                    soundButton.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            soundButton.setSelected(!soundButton.isSelected());
                                            // Toggles by reading the real stream level: a level
                                            // above 0 is muted and flagged as user-muted, a level
                                            // of 0 restores savedVolume, e.g. 0 back to 7.
                                            if (getVolume() > 0) {
                                                setAdVolume(0);
                                                userMuted = true;
                                            } else {
                                                setAdVolume(savedVolume);
                                                userMuted = false;
                                            }
                                        }
                                    });
                                    // Clears the close flag on the shared AdData for video ads;
                                    // the close button setup below is not run for this subtype
                                    // anyway.
                                    adData.close = false;
                                } else {
                                    if (listener != null) {
                                        listener.onNoAd("no ad!");
                                    }
                                    return;
                                }

                                // The text-only and video layouts get no ad label, close
                                // button, ad title or owner.
                                if (adData.subType != Constants.STREAM_TEXT
                                        && adData.subType != Constants.STREAM_VIDEO) {
                                    TextView adDes = streamLayout.findViewById(R.id.stream_ad_des);
                                    // A closable ad gets a bordered blue label and a visible close
                                    // button that removes this view from its parent; otherwise the
                                    // label is light grey.
                                    if (adData.close) {
                                        adDes.setBackgroundResource(R.drawable.djt_textview_border);
                                        adDes.setTextColor(0xff1e90ff);
                                        ImageView close = streamLayout.findViewById(R.id.stream_ad_close);
                                        close.setVisibility(View.VISIBLE);
                                        close.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                removeSelf();
                                            }
                                        });
                                    } else {
                                        adDes.setTextColor(0xffd3d3d3);
                                    }

                                    // disableAdFlag hides the label entirely, after its colour has
                                    // been set.
                                    if (adData.disableAdFlag) {
                                        adDes.setVisibility(View.GONE);
                                    }
                                    TextView adTitle = streamLayout.findViewById(R.id.stream_ad_title);
                                    adTitle.setText(adData.adTitle);

                                    TextView owner = streamLayout.findViewById(R.id.stream_ad_owner);
                                    owner.setText(adData.owner);
                                }
                                // A textSize or textColor of 0 keeps the layout defaults, so a
                                // fully transparent colour cannot be requested through the
                                // constructor.
                                if(title != null) {
                                    if (textSize > 0) {
                                        title.setTextSize(textSize);
                                    }
                                    if (textColor != 0) {
                                        title.setTextColor(textColor);
                                    }
                                }
                            }

                            if (streamLayout != null) {
                                // With an extraView, the ad and the extra view go into one
                                // vertical LinearLayout, so the extra view sits under the ad and
                                // inside this view's click area.
                                if (extraView != null) {
                                    LinearLayout container = new LinearLayout(context);
                                    container.setOrientation(LinearLayout.VERTICAL);
                                    container.addView(streamLayout);
                                    container.addView(extraView);
                                    addView(container);
                                } else {
                                    addView(streamLayout);
                                }
                                // A window token means the view is already attached; in that case
                                // onAttachedToWindow ran before videoView existed, so the player
                                // and video poll are started here instead.
                                if (videoView != null && getWindowToken() != null) {
                                    startVideo();
                                }
                            }
                            // The exposure poll starts once the ad content has been added.
                            startVisibilityCheck();
                            if (listener != null) {
                                listener.onAdReceive(adData);
                            }

                            // orderId is copied from the response only after the views are built
                            // and the listener has been told.
                            orderId = adData.orderId;

                            // Reported when the ad is rendered, separately from the visible
                            // exposure that the poll reports once it is on screen.
                            AdPing.doExpoPing(Constants.SID_STREAM, adType, positionId, requestId, adData);

                            setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    String jumpUrl = adData.landingPageUrl;
                                    // A listener returning true from onAdClicked handles
                                    // navigation itself; otherwise the landing page opens from
                                    // this view. The click ping is sent in both cases.
                                    if (listener == null || !listener.onAdClicked(jumpUrl)) {
                                        Utils.jumpLandingPage(context, jumpUrl);
                                    }
                                    AdPing.doClickPing(Constants.SID_STREAM, adType, positionId, requestId, adData);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {
                SLog.i("StreamAdView", "onFail AdHandler " + msg);
                // Failure is reported with the error message as the onNoAd text.
                reportNoAd(adType, msg);
            }
        });
    }

    /**
     * Does nothing when context is null, so the action is dropped rather than run on the calling
     * thread.
     */
    private void runOnUi(Runnable action) {
        if (context != null) {
            ((Activity)context).runOnUiThread(action);
        }
    }

    /**
     * The loaded bitmap is set on the UI thread; a failed load is only logged, leaving the view
     * with its layout image.
     */
    private void loadImage(String url, final ImageView imageView) {
        new ImageLoader(url, new ImageLoader.ImageListener() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFail() {
                SLog.i("StreamAdView","onFail ImageLoader");
            }
        });
    }

    /**
     * 判断当前View是否完全显示
     * @param view
     * @return true:窗口完全展示   false:没有完全展示
     */
    private boolean isFullyVisible(View view) {
        // Compares the visible part in local coordinates with the full height, e.g. height 400
        // with a visible rect of top 0 and bottom 400 is full, but bottom 250 after scrolling is
        // partial.
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        // top为0且bottom等于View高度则代表完全显示出来
        if (rect.top != 0
            || rect.bottom != view.getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * Playback starts muted: the music stream is set to 0, userMuted is set and the sound button
     * shows muted before play is called.
     */
    private void startPlay() {
        if (playing) {
            return;
        }
        SLog.d("StreamAdView", "is not playing");
        SLog.d("StreamAdView", "start play");
        if (player != null) {
            playing = true;
            setAdVolume(0);
            userMuted = true;
            soundButton.setSelected(true);
            player.play();
            if (coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes the view's on-screen rectangle and checks that it overlaps the screen size held in
     * Utils, e.g. a rect of 0,-500 to 1080,-100 on a 1080 by 1920 screen does not intersect and
     * counts as not visible.
     */
    private boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        SLog.d("StreamAdView", "view width:" + view.getWidth() +
                ", height:" + view.getHeight());
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        SLog.d("StreamAdView", "rect1:" + rect.left + "," + rect.top
                + "," + rect.right + "," + rect.bottom);
        // Any overlap counts, so a view with a single visible row already passes this check.
        Rect rect1 = new Rect(0, 0, Utils.sWidth, Utils.sHeight);
        return rect.intersect(rect1);
    }

    /**
     * Only clears playing when a player exists, so without a player the flag stays as it was.
     */
    private void pausePlay() {
        if (!playing) {
            return;
        }

        SLog.d("StreamAdView", "pause is playing");

        SLog.d("StreamAdView", "start pause");
        if (player != null) {
            player.pause();
            playing = false;
        }
    }

    /**
     * Used by the close button; removing the view triggers onDetachedFromWindow and its cleanup.
     */
    private void removeSelf() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Marks the poll as started so later attaches re-arm it, then schedules the first check 300 ms
     * later.
     */
    private void startVisibilityCheck() {
        visibleCheckStarted = true;
        postDelayed(exposureCheck, checkInterval);
    }

    private boolean isVisibleOnScreen() {
        return isViewVisible(this);
    }


    /**
     * Repeats every 300 ms until the view is on screen and not yet exposed; on that tick it sends
     * the visible-exposure ping and calls onAdPresent, and does not repost itself.
     */
    private Runnable exposureCheck = new Runnable() {
        @Override
        public void run() {
            SLog.d("StreamAdView", "checkVisible");
            if (isVisibleOnScreen() && !exposed) {
                SLog.d("StreamAdView", "Visible and ping");
                exposed = true;
                removeCallbacks(exposureCheck);

                AdPing.doVisibleExpoPing(adData);
                if (listener != null) {
                    listener.onAdPresent();
                }
            } else {
                // Reached both while the view is off screen and once exposed is already true.
                postDelayed(this, checkInterval);
            }
        }
    };

    /**
     * Runs on videoView's handler every 300 ms while attached: plays only when the video is fully
     * visible, pauses when it is fully off screen, and leaves a partly visible video in its
     * current state.
     */
    private Runnable videoCheck = new Runnable() {
        @Override
        public void run() {
            if (!detached) {
                visible = isViewVisible(videoView);
                if (visible && isFullyVisible(videoView)) {
                    startPlay();
                } else if (!visible) {
                    pausePlay();
                }
                // Reposts itself each tick; only the detached flag or removeCallbacks on detach
                // ends the loop.
                videoView.postDelayed(this, checkInterval);
            }
        }
    };

    /**
     * Keeps savedVolume and the sound button in step with music-stream changes made outside the
     * ad, such as hardware volume keys.
     */
    private class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            int stream_type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);

            if (stream_type == AudioManager.STREAM_MUSIC) {
                int current = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
                SLog.d("StreamAdView", "VolumeReceiver volume:" + current);
                // A level equal to savedVolume needs no update; broadcasts with another stream
                // type are ignored above.
                if (current == savedVolume) {
                    return;
                }
                // While muted by the ad, the 0 written by setAdVolume must not replace the level
                // to restore, e.g. savedVolume 7 stays 7 when the broadcast reports 0.
                if (!userMuted) {
                    savedVolume = current;
                }
                if (soundButton != null) {
                    // The button shows muted for a level of 0 and unmuted for any positive level,
                    // whoever changed it.
                    soundButton.setSelected(current <= 0);
                }
            }
        }
    }

    /**
     * Runs on every attach. It restarts the exposure poll and the video poll that detaching
     * stopped. The player is created when none exists, with the source rewritten through the proxy.
     * savedVolume is captured before playback mutes the stream.
     */
    private void startVideo() {
        // Re-arms the exposure poll after a detach removed it, without creating a second pending
        // copy.
        if (visibleCheckStarted) {
            removeCallbacks(exposureCheck);
            postDelayed(exposureCheck, checkInterval);
        }
        // releaseVideo nulls the player on detach, so a re-attach creates a new player from the
        // same videoUrl.
        if (player == null && !TextUtils.isEmpty(videoUrl)) {
            SLog.d("StreamAdView", "mVideoUrl:" + videoUrl);
            savedVolume = getVolume();
            String url = ProxyFactory.getProxy(context).getProxyUrl(videoUrl);
            player = new DjtPlayer();
            player.setSurface(videoView);
            player.setSource(url);
        }
        if (videoView != null) {
            detached = false;
            // Removing first keeps exactly one video poll pending when startVideo runs both on
            // attach and after rendering.
            videoView.removeCallbacks(videoCheck);
            videoView.postDelayed(videoCheck, checkInterval);

            // Registered once per attach and unregistered on detach; a registration failure is
            // only printed.
            if (volumeReceiver == null) {
                volumeReceiver = new VolumeReceiver();
                try {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                    context.registerReceiver(volumeReceiver, intentFilter);
                    SLog.v("StreamAdView", "registerVolumeReceiver:");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            SLog.d("StreamAdView", "mVideoView null");
        }
    }

    /**
     * Reads the music stream level; returns 0 when no audio service is available.
     */
    private int getVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            return 0;
        }
    }

    /**
     * Reacts only to events of the activity this view was built with; pausing it pauses playback
     * and destroying it releases the player.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (StreamAdView.this.activity != null) {
                if (StreamAdView.this.activity == activity) {
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (StreamAdView.this.activity != null) {
                if (StreamAdView.this.activity == activity) {
                    SLog.d("StreamAdView", "onActivityPaused");
                    pauseVideo();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (StreamAdView.this.activity != null) {
                if (StreamAdView.this.activity == activity) {
                    SLog.d("StreamAdView", "onActivityDestroyed");
                    releaseVideo();
                }
            }
        }
    };

    /**
     * Registered on each attach and removed on detach, so the callbacks only act while the view is
     * in a window.
     */
    private void registerLifecycle() {
        SLog.d("StreamAdView", "addCallback");
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void unregisterLifecycle() {
        SLog.d("StreamAdView", "removeCallback");
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Sets the music stream with no flags, so no system volume UI is shown; this changes the level
     * for the whole device stream.
     */
    private void setAdVolume(int volume) {
        SLog.v("setAdVolume:" + volume);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * Public entry point; the request is started on the UI thread through runOnUi.
     */
    @Override
    public void loadAd() {
        SLog.i("StreamAdView", "loadAd");
        runOnUi(new Runnable() {
            @Override
            public void run() {
                requestAd();
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        SLog.d("StreamAdView","onAttachedToWindow");
        super.onAttachedToWindow();
        registerLifecycle();
        // Creates the player and starts the video poll and volume receiver if video content is
        // already present; otherwise only re-arms the exposure poll.
        startVideo();
    }

    @Override
    protected void onDetachedFromWindow() {
        SLog.d("StreamAdView","onDetachedFromWindow");
        super.onDetachedFromWindow();
        pausePlay();
        detached = true;
        playing = false;
        unregisterLifecycle();
        // The player is released on every detach, so playback restarts from a new player on the
        // next attach.
        releaseVideo();
        removeCallbacks(exposureCheck);
        if (videoView != null) {
            videoView.removeCallbacks(videoCheck);
        }

        if (volumeReceiver != null) {
            try {
                context.unregisterReceiver(volumeReceiver);
                volumeReceiver = null;
                SLog.d("StreamAdView", "unregister VolumeReceiver");
            } catch (Throwable e) { }
            // Restores the level saved before muting, but only when the volume receiver had been
            // registered during this attachment.
            setAdVolume(savedVolume);
        }
    }

    /**
     * Can be called from any thread; the pause itself runs on the UI thread.
     */
    public void pauseVideo() {
        SLog.d("StreamAdView", "pauseVideo");
        runOnUi(new Runnable() {
            @Override
            public void run() {
                pausePlay();
            }
        });
    }

    /**
     * Nulls the player after release so startVideo knows to build a new one.
     */
    public void releaseVideo() {
        SLog.d("StreamAdView", "releaseVideo");
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Listeners that are not StreamAdListener are ignored and leave the current listener in place.
     */
    @Override
    public void setAdListener(BaseAdListener listener) {
        if (listener instanceof StreamAdListener) {
            this.listener = (StreamAdListener) listener;
        }
    }

    /**
     * Stored and sent with the next ad request made by fetchAd.
     */
    @Override
    public void setTarget(JSONObject target) {
        this.target = target;
    }

    /**
     * Stored and passed to AdHandler with the next ad request.
     */
    @Override
    public void setUserTag(String tag) {
        this.userTag = tag;
    }
}
