/*
 * Loads one outdoor video ad and plays it inside this frame. loadAd moves to the UI thread,
 * creates a request id and asks AdHandler for outdoor ads with a 30-second timeout. On a non-empty
 * response, the first ad's video URL goes back to the UI thread, where a new AdVideoView is added
 * and started. A failed request or an empty list is only logged, and no listener is told. Every UI
 * step goes through runOnUi, so nothing runs unless the two-argument constructor supplied the
 * Activity.
 */
package com.talsarel.ads.outdoor;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.FrameLayout;

import com.talsarel.ads.data.AdData;
import com.talsarel.ads.data.AdHandler;
import com.talsarel.ads.network.HttpListener;
import com.talsarel.ads.utils.AdSetting;
import com.talsarel.ads.utils.SLog;
import com.talsarel.ads.utils.SystemUtil;
import com.talsarel.ads.view.BaseAd;
import com.talsarel.ads.view.BaseAdListener;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class OutdoorAdView extends FrameLayout implements BaseAd {
    private AdVideoView videoView;
    private OutdoorAdListener adListener;
    private String userTag;
    private String requestId;
    private JSONObject target;
    private String adSlotId;
    private Context context;

    /**
     * Only this constructor stores the slot id and context. With the one-argument constructor,
     * context stays null and runOnUi runs nothing.
     */
    public OutdoorAdView(Activity context, String adSlotId) {
        this(context);
        this.adSlotId = adSlotId;
        this.context = context;
    }

    public OutdoorAdView(Activity context) {
        super(context);
    }

    /**
     * requestId is normally a random UUID. If UUID generation throws, the fallback joins
     * milliseconds, IMEI and a random double with underscores, for example "<millis>_<imei>_0.42".
     */
    private void newRequest() {
        try {
            requestId = UUID.randomUUID().toString();
        } catch (Throwable ignore) {
            requestId = System.currentTimeMillis() + "_" + SystemUtil.getImei() + "_" + Math.random() + "";
        }
        requestOutdoorAd();
    }

    /**
     * When called on the UI thread, Activity.runOnUiThread runs the task at once; from other
     * threads it posts the task.
     */
    private void runOnUi(Runnable r) {
        if (context != null) {
            ((Activity) context).runOnUiThread(r);
        }
    }

    private void initVideoView(String videoPath) {
        final String url = videoPath;
        // Each call adds another AdVideoView to this frame, and earlier ones stay in place.
        videoView = new AdVideoView(context);
        addView(videoView);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                SLog.d("OutdoorAdView", "video is prepared and ready to go");
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        videoView.requestFocus();
        // playVideo goes through runOnUi again. Since this already runs on the UI thread, the URI
        // is set and playback starts immediately.
        playVideo(url);
    }

    private void requestOutdoorAd() {
        SLog.i("OutdoorAdView", "initOutdoorAd");
        // The timeout is fixed at 30000 ms here. The trailing OUTDOOR_AD argument selects the
        // outdoor type, and onResponse expects a list back for it.
        AdHandler.getAdData(AdSetting.APPID, adSlotId, userTag, target, 30000, new HttpListener() {
            @Override
            public void onFail(String msg) {
                SLog.i("OutdoorAdView", "onFail:" + msg);
            }

            @Override
            public void onResponse(Object obj) {
                SLog.i("OutdoorAdView", "onResponse");
                // Only element 0 is used, so any further ads in the list are ignored. A null or
                // empty list ends in the log line below.
                ArrayList<AdData> adList = (ArrayList<AdData>) obj;
                if (null != adList && adList.size() > 0) {
                    SLog.i("OutdoorAdView", "instanceof adList");
                    final String videoUrl = adList.get(0).video.url;
                    SLog.d("OutdoorAdView", "video url is " + videoUrl);
                    // The response callback may arrive off the UI thread, so building the view is
                    // posted through runOnUi.
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            initVideoView(videoUrl);
                        }
                    });
                } else {
                    SLog.i("OutdoorAdView", "adList error");
                }
            }
        }, AdHandler.OUTDOOR_AD);
    }

    private void playVideo(final String videoPath) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
            }
        });
    }

    /**
     * The request is always started from the UI thread, whatever thread calls loadAd.
     */
    @Override
    public void loadAd() {
        SLog.i("OutdoorAdView", "loadAd");
        runOnUi(new Runnable() {
            @Override
            public void run() {
                newRequest();
            }
        });
    }

    /**
     * A listener that is not an OutdoorAdListener is ignored, and the previous one is kept.
     */
    @Override
    public void setAdListener(BaseAdListener listener) {
        if (listener instanceof OutdoorAdListener) {
            this.adListener = (OutdoorAdListener) listener;
        }
    }

    @Override
    public void setTarget(JSONObject target) {

    }

    @Override
    public void setUserTag(String userTag) {

    }
}
