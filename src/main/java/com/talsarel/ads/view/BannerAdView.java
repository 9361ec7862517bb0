/*
 * Banner ad view that fetches one ad from the own ad server, draws its image with an ad label, and
 * reports each outcome to a BannerAdListener. loadAd posts requestAd to the Activity's UI thread.
 * requestAd creates a request id and, when ads are enabled, asks AdHandler for ad data and then
 * ImageLoader for the picture; a loaded image builds the child views. Every outcome sends an
 * AdPing report tagged with that request id. Once an ad is drawn, a repeating 300 ms runnable
 * waits for the view to reach the screen, and window attach and detach resume and pause it.
 * loadGoogleAd fills the view with a Google banner instead.
 */
package com.talsarel.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsarel.ads.R;
import com.talsarel.ads.common.AdConfig;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.UUID;

import org.json.JSONObject;

public class BannerAdView extends FrameLayout implements BaseAd {

    private static final int DELAYED_CHECK_TIME = 300;
    private final int checkInterval = DELAYED_CHECK_TIME;
    private Context context;
    private JSONObject target;
    private String userTag;
    private BannerAdListener adListener;
    private int adSlot;
    private String posId;
    private String facebookPosId;
    private String googlePosId;
    private String secondaryPosId;
    private String tertiaryPosId;
    private AdData adData;
    private int orderId;
    /**
     * Fresh id for each requestAd call, sent with every ping of that load so that monitor,
     * exposure, empty and click reports can be matched.
     */
    private String requestId;
    /**
     * Set when the on-screen exposure ping is sent; nothing in this class clears it.
     */
    private boolean exposed;
    /**
     * Set by startVisibleCheck and never cleared, so a detach only pauses the checker and a later
     * attach restarts it.
     */
    private boolean checking;

    /**
     * Runs on the UI thread and reposts itself every 300 ms while the view is off screen or
     * exposed is already set. The first run that finds the view on screen with exposed unset marks
     * it, sends the visible exposure ping and calls onAdPresent.
     */
    private Runnable visibleChecker = new Runnable() {
        @Override
        public void run() {
            SLog.d("BannerAdView", "checkVisible");

            if (!isVisibleOnScreen() || exposed) {
                postDelayed(this, checkInterval);

            } else {
                SLog.d("BannerAdView", "Visible and ping");
                exposed = true;
                // Clears any copy still queued, such as one posted by resumeVisibleCheck, so no
                // later run follows this one.
                removeCallbacks(visibleChecker);
                AdPing.doVisibleExpoPing(adData);
                if (null != adListener) {
                    adListener.onAdPresent();
                }
            }
        }
    };

    /**
     * This constructor sets context to the given Activity, so runOnUi can route loadAd and
     * listener callbacks to the UI thread.
     */
    public BannerAdView(Activity activity) {
        super(activity);
        context = activity;
    }

    public BannerAdView(Activity activity, String posId) {
        this(activity);
        this.posId = posId;
        context = activity;
    }

    public BannerAdView(Activity activity, String firstId, String googleId, String tertiaryId) {
        this(activity);
        this.posId = firstId;
        this.secondaryPosId = googleId;
        this.tertiaryPosId = tertiaryId;
        context = activity;
    }

    /**
     * Runs on the UI thread through loadAd. Each call makes a new request id. When AdConfig has
     * ads switched off, it reports AD_CLOSED and onNoAd and makes no network request.
     */
    private void requestAd() {
        SLog.i("BannerAdView", "init");
        try {
            requestId = UUID.randomUUID().toString();
        } catch (Throwable e) {
            // Fallback id used when UUID generation throws: the current time, the IMEI and a
            // random number, joined by underscores.
            requestId = System.currentTimeMillis() + "_" + SystemUtil.getImei() + "_" + String.valueOf(Math.random());
        }
        if (!AdConfig.getInstance().isOpenAd) {
            AdPing.doMonitorPing(ErrorCode.AD_CLOSED, Constants.SID_BANNER, 0, "", requestId);
            if (adListener != null) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onNoAd("AD closed.");
                    }
                });
            }
            return;
        }
        // Own-server ads are requested with the PID_DJT slot type, and that type is used in every
        // ping of this load.
        loadAdData(Constants.PID_DJT);
    }

    /**
     * Fetches ad data for posId with the current userTag and target, then fetches the ad image.
     * onFail, an orderId of 0 or less and an image failure each end in notifyNoAd with the same
     * adType. Only a successfully loaded image builds the view.
     */
    private void loadAdData(final int adType) {
        adSlot = adType;
        SLog.i("BannerAdView", "initBannerAd");
        // View changes and listener calls made from these callbacks go through runOnUi, so they
        // run on the UI thread whatever thread delivers the response.
        AdHandler.getAdData(AdSetting.APPID, posId, userTag, target, 2000, new HttpListener() {
            @Override
            public void onFail(final String s) {
                SLog.i("BannerAdView", "onFail AdHandler " + s);
                AdPing.doMonitorPing(101, Constants.SID_BANNER, adType, posId, requestId);
                notifyNoAd(adType, "No Ad.");
            }

            @Override
            public void onResponse(Object response) {
                SLog.i("BannerAdView", "onResponse");
                // A response of any other type sends no ping and no callback.
                if (response instanceof AdData) {
                    SLog.i("BannerAdView", "instanceof AdData");
                    adData = (AdData) response;
                    orderId = adData.orderId;
                    // Only an orderId above 0 counts as an ad; 0 or less is reported as empty.
                    if (orderId > 0) {
                        new ImageLoader(adData.resourceUrl, new ImageLoader.ImageListener() {
                            @Override
                            public void onFail() {
                                SLog.i("BannerAdView", "onFail ImageLoader");
                                notifyNoAd(adType, "onFail ImageLoader");
                            }

                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageView imageView = new ImageView(context);
                                        imageView.setImageBitmap(bitmap);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        imageView.setAdjustViewBounds(true);
                                        addView(imageView);

                                        // The label is added after the image, so the FrameLayout
                                        // draws it on top, in the bottom-left corner.
                                        TextView textView = new TextView(context);
                                        textView.setTextColor(0xFFD3D3D3);
                                        // With disableAdFlag set, the label view is still added
                                        // but has no text.
                                        if (!adData.disableAdFlag) {
                                            textView.setText(R.string.djt_ad_label);
                                        }

                                        textView.setPadding(2, 2, 2, 2);
                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                                        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        labelParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                                        addView(textView, labelParams);
                                        // The checker's first run is posted 300 ms ahead on the UI
                                        // thread, so onAdPresent always comes after the
                                        // onAdReceive call below.
                                        startVisibleCheck();
                                        if (adListener != null) {
                                            adListener.onAdReceive(adData);
                                        }
                                        // This exposure ping goes out as soon as the ad is drawn;
                                        // the on-screen ping waits for visibleChecker.
                                        AdPing.doExpoPing(Constants.SID_BANNER, adType, posId, requestId, adData);

                                        setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                String url = adData.landingPageUrl;
                                                // A listener that returns true has handled the URL
                                                // itself. With no listener, or a false return, this
                                                // view opens the landing page.
                                                if (adListener == null || !adListener.onAdClicked(url)) {
                                                    Utils.jumpLandingPage(context, url);
                                                }
                                                // The click ping is sent whichever side opened the
                                                // page.
                                                AdPing.doClickPing(Constants.SID_BANNER, adType, posId, requestId, adData);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    } else {
                        SLog.i("BannerAdView", "no valid ad");
                        notifyNoAd(adType, "No Ad.");
                    }
                }
            }
        });
    }

    /**
     * Sends the empty ping on the calling thread, then onNoAd on the UI thread; the adSlot
     * parameter shadows the field of that name.
     */
    private void notifyNoAd(final int adSlot, final String msg) {
        AdPing.doEmptyPing(Constants.SID_BANNER, adSlot, posId, requestId);
        if (adListener != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    adListener.onNoAd(msg);
                }
            });
        }
    }

    /**
     * Called by LoadGoogleAdTask. Uses googlePosId as the ad unit id, so setGooglePosId must come
     * first. The banner is GONE, and takes no space, until onAdLoaded shows it.
     */
    void loadGoogleAd(final Activity activity, final int type) {
        SLog.i("BannerAdView","initGoogleAd");
        MobileAds.initialize(activity, AdSetting.GOOGLE_APPID);
        final AdView googleBanner = new AdView(activity);
        googleBanner.setAdSize(AdSize.BANNER);
        googleBanner.setAdUnitId(googlePosId);
        googleBanner.setVisibility(View.GONE);
        googleBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                SLog.i("BannerAdView","google onAdLoaded");
                googleBanner.setVisibility(View.VISIBLE);
                // The ping uses the own-server posId and request id with the given type. The
                // listener receives the adData field, which is null unless an own-server ad loaded
                // earlier.
                AdPing.doBannerExpoPing(type, 0, posId, requestId);
                if (adListener != null) {
                    adListener.onAdReceive(adData);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                SLog.i("BannerAdView","google onAdFailedToLoad code:" + i);
                AdPing.doEmptyPing(Constants.SID_BANNER, type, posId, requestId);
                if (adListener != null) {
                    adListener.onNoAd("google：" + i);
                }
                googleBanner.setVisibility(View.GONE);
            }

            // Clicks and opens are handled the same way: a click ping and onAdClicked(null), whose
            // return value is not used.
            @Override
            public void onAdClicked() {
                SLog.i("BannerAdView","google onAdClicked");
                AdPing.doBannerClickPing(type, 0, posId, requestId);
                if (adListener != null) {
                    adListener.onAdClicked(null);
                }
            }

            @Override
            public void onAdOpened() {
                SLog.i("BannerAdView","google onAdOpened");
                AdPing.doBannerClickPing(type, 0, posId, requestId);
                if (adListener != null) {
                    adListener.onAdClicked(null);
                }
            }

            @Override
            public void onAdImpression() {
                SLog.i("BannerAdView","google onAdImpression");
                // NO EXPOSE PING HERE!!!
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        this.addView(googleBanner);
        AdRequest.Builder builder;
        // A non-empty GOOGLE_DEVICE_ID registers that device as a test device for this request.
        if (TextUtils.isEmpty(AdSetting.GOOGLE_DEVICE_ID)){
            builder = new AdRequest.Builder();
        } else {
            builder = new AdRequest.Builder().addTestDevice(AdSetting.GOOGLE_DEVICE_ID);
        }
        googleBanner.loadAd(builder.build());
    }

    /**
     * Every constructor stores an Activity, so the cast holds; with a null context the task is
     * silently dropped.
     */
    private void runOnUi(Runnable task) {
        if (context != null) {
            ((Activity) context).runOnUiThread(task);
        }
    }

    /**
     * True only when the view and its ancestors are shown and its on-screen rectangle overlaps the
     * screen area of Utils.sWidth by Utils.sHeight.
     */
    private boolean isViewShown(View view) {
        if (view == null) return false;
        if (!view.isShown()) return false;
        SLog.d("BannerAdView", "view width:" + view.getWidth() + ", height:" + view.getHeight());
        Rect rect1 = new Rect();
        view.getGlobalVisibleRect(rect1);
        SLog.d("BannerAdView", "rect1:" + rect1.left + "," + rect1.top + "," + rect1.right + "," + rect1.bottom);
        // Rect.intersect is true for any non-empty overlap. For example, a view spanning 0,1800 to
        // 1080,1950 on a 1080 by 1920 screen overlaps rows 1800 to 1920, so it counts as visible.
        return rect1.intersect(new Rect(0, 0, Utils.sWidth, Utils.sHeight));
    }

    private void startVisibleCheck() {
        // Sets checking first, so attach can resume the checker even if the view was detached
        // before the first run.
        checking = true;
        postDelayed(visibleChecker, checkInterval);
    }

    private boolean isVisibleOnScreen() {
        return isViewShown(this);
    }

    private void resumeVisibleCheck() {
        if (checking) {
            // Removing first keeps a single pending copy, so repeated attaches do not stack
            // checkers.
            removeCallbacks(visibleChecker);
            postDelayed(visibleChecker, DELAYED_CHECK_TIME);
        }
    }

    private void stopVisibleCheck() {
        removeCallbacks(visibleChecker);
    }

    @Override
    public void loadAd() {
        SLog.i("BannerAdView", "loadAd");
        runOnUi(new Runnable() {
            @Override
            public void run() {
                requestAd();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        SLog.d("BannerAdView", "onAttachedToWindow");
        super.onAttachedToWindow();
        // Checks pause while the view is detached and restart here only if an ad has already been
        // drawn.
        resumeVisibleCheck();
    }

    @Override
    protected void onDetachedFromWindow() {
        SLog.d("BannerAdView", "onDetachedFromWindow");
        super.onDetachedFromWindow();
        stopVisibleCheck();
    }

    @Override
    public void setTarget(JSONObject target) {
        this.target = target;
    }

    @Override
    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    @Override
    public void setAdListener(BaseAdListener adListener) {
        // A listener that is not a BannerAdListener, including null, is ignored, and the previous
        // listener is kept.
        if (adListener instanceof BannerAdListener) {
            this.adListener = (BannerAdListener) adListener;
        }
    }

    public void setFacebookPosId(String facebookPosId) {
        this.facebookPosId = facebookPosId;
    }

    public void setGooglePosId(String googlePosId) {
        this.googlePosId = googlePosId;
    }
}
