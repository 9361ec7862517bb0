package ph.com.dratazo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import geen.lou.videoadmodule.IjkVideoView;

import ph.com.beldelix.DisplayUtils;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.ad.GetMediaAdInfoTask;
import ph.com.ixtero.task.ad.UploadMediaAdInfoTask;
import ph.com.jlog.JLog;
import ph.com.landerix.MediaAdBean;

/**
 * Loads the app's own video ads ("snippetmedia"): fetches the ad from "Ads/request_ads", builds a
 * SplashAdView for it and reports impressions to "Ads/upload_impressions".
 */
public class AdMediaRequest {
    private static final String ADS_TYPE = "snippetmedia";
    private static final String TYPE_CONTENT = "content";

    private static AdMediaRequest instance;

    /**
     * Both methods are called on the UI thread. loadSuccess comes once the video is ready to play
     * from a local file; loadFail when there is no ad or it cannot be loaded.
     */
    public interface MediaAdCallBack {
        void loadSuccess(MediaAdBean mediaAdBean, View adView, IjkVideoView ijkVideoView);

        void loadFail();
    }

    public static synchronized AdMediaRequest getInstance() {
        if (instance == null) {
            instance = new AdMediaRequest();
        }
        return instance;
    }

    public void loadAd(String adId, Activity activity, MediaAdCallBack callBack) {
        loadAd(adId, "", activity, callBack);
    }

    /**
     * type "content" sizes the ad for the article page, inside its side margins; any other type
     * gives a full-width ad.
     */
    public void loadAd(final String adId, final String type, final Activity activity, final MediaAdCallBack callBack) {
        if (activity == null || TextUtils.isEmpty(adId)) {
            if (callBack != null) {
                callBack.loadFail();
            }
            return;
        }
        GetMediaAdInfoTask task = new GetMediaAdInfoTask(activity, adId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                MediaAdBean mediaAdBean = parseAd(response);
                if (mediaAdBean == null || activity.isFinishing()) {
                    if (callBack != null) {
                        callBack.loadFail();
                    }
                    return;
                }
                showAd(adId, type, activity, mediaAdBean, callBack);
            }

            @Override
            public void onFail(String desc, int errorCode) {
                JLog.e("AdMediaRequest", "request ad " + adId + " failed: " + desc + ", " + errorCode);
                if (callBack != null) {
                    callBack.loadFail();
                }
            }
        });
        task.execute();
    }

    public void uploadAdInfoTask(MediaAdBean mediaAdBean, final String adId, Context context) {
        if (mediaAdBean == null || context == null) {
            return;
        }
        UploadMediaAdInfoTask task = new UploadMediaAdInfoTask(context, adId, ADS_TYPE, mediaAdBean);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(String desc, int errorCode) {
                JLog.e("AdMediaRequest", "upload impression of " + adId + " failed: " + desc + ", " + errorCode);
            }
        });
        task.execute();
    }

    private MediaAdBean parseAd(String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data == null) {
                return null;
            }
            MediaAdBean mediaAdBean = new Gson().fromJson(data.toString(), MediaAdBean.class);
            if (mediaAdBean == null || TextUtils.isEmpty(mediaAdBean.getMaterial_url())) {
                return null;
            }
            return mediaAdBean;
        } catch (Exception e) {
            JLog.e("AdMediaRequest", "bad ad response: " + e);
            return null;
        }
    }

    private void showAd(String adId, String type, Activity activity, final MediaAdBean mediaAdBean,
                        final MediaAdCallBack callBack) {
        final SplashAdView adView = new SplashAdView(activity, adId);
        if (TYPE_CONTENT.equals(type)) {
            adView.sSnippicWidth = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(24));
        } else {
            adView.sSnippicWidth = DisplayUtils.getScreenW();
        }
        adView.setMediaAdViewCallBack(new SplashAdView.MediaViewCallBack() {
            @Override
            public void initFinish(IjkVideoView ijkVideoView) {
                if (callBack != null) {
                    callBack.loadSuccess(mediaAdBean, adView, ijkVideoView);
                }
            }

            @Override
            public void initFail() {
                if (callBack != null) {
                    callBack.loadFail();
                }
            }
        });
        adView.initView(activity, mediaAdBean);
    }
}
