/*
 * Shares a news item, or a link the caller builds, to Facebook, Twitter, Google+ or Facebook
 * Messenger through ShareSDK. The two NewsEntity entry points report the share to the server and
 * record mNid. They build the text as title, a space, then share_domain plus the nid, and pass it
 * to a private SDK method. That method maps the platform code to a ShareSDK Platform, fills
 * ShareParams, installs a listener and calls share. Success work such as the toast, the saved
 * date, the hide event and the caller's ShareCallBack is posted to the UI handler, while errors
 * and cancels only show toasts. The singleton keeps the Context from its first instance() call,
 * and an unrecognized platform code returns before share, so no listener method ever runs.
 */
package ph.com.cylalin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.twitter.Twitter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import ph.com.landerix.NewsEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.jlog.JLog;
import ph.com.ixtero.task.ShareNewsTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.ToastUtil;

public class ShareHelper {
    private ShareCallBack shareCallBack;
    /**
     * Assigned only when instance() creates the singleton, so it holds whatever Context the very
     * first caller passed and is used by ShareNewsTask.share.
     */
    private Context mContext;
    private static ShareHelper sShareHelper;
    private String mNid;//分享的帖子id

    private ShareHelper() {

    }

    /**
     * Lazily creates the one process-wide instance, rechecking inside the class lock so two racing
     * first calls build only one object; the context argument of every later call is ignored.
     */
    public static ShareHelper instance(Context context) {
        if (sShareHelper == null) {
            synchronized (ShareHelper.class) {
                if (sShareHelper == null) {
                    sShareHelper = new ShareHelper();
                    sShareHelper.mContext = context;
                }
            }
        }
        return sShareHelper;
    }

    /**
     * Shares a title plus a link and an optional image. Accepts the ShareSDKUtil codes for
     * Facebook, Twitter, Google+ and Messenger. Any other code still reports the share to the
     * server and sends tracking, but nothing is shared and the callback never runs.
     */
    public void shareToThirtyPartyPic(NewsEntity newsEntity, String imgurl, int platform,
                                      View layoutShare, ShareCallBack callBack) {

        // The server report happens before the platform is resolved, so it is sent even if the
        // user later cancels, the SDK fails, or the code matches no platform.
        ShareNewsTask.share(mContext, newsEntity.getNid(), newsEntity.getTnid());
        mNid = newsEntity.getNid();

        // Example: with share_domain "D" and nid "42", url is "D42"; a card_video item titled
        // "Flood" then yields shareTitle "WATCH: Flood D42".
        String url = ConfigUtil.getString("share_domain") + newsEntity.getNid();
        String title = newsEntity.getTitle();
        String shareTitle;
        if ("card_video".equals(newsEntity.getType())) {
            title = "WATCH: " + title;
        }
        shareTitle = title + " " + url;

        // A null or empty imgurl is passed on unchanged, so the picture share then receives that
        // null or empty value as its image URL.
        String imgPath = imgurl;
        if (!TextUtils.isEmpty(imgurl)) {
            imgPath = ConfigUtil.getString("share_img_domain") + imgurl;
            Log.e("分享图片地址", imgPath);
        }


        // Only Facebook, Twitter and Google+ have an event name, so for Messenger the tracking point
        // is built with a null event.
        String event = null;
        switch (platform) {
            case ShareSDKUtil.FACEBOOK_TYPE:
                event = "Content_Page_facebook_share";
                break;
            case ShareSDKUtil.TWITTER_TYPE:
                event = "Content_Page_twitter_share";
                break;
            case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                event = "Content_Page_google_share";
                break;

            default:
                break;
        }

        // The tracking point uses the original title without the "WATCH: " prefix; any exception
        // while building or sending it is printed and swallowed so the share below still runs.
        try {
            JSONObject jsonObject = ShenCePointUtils.getCommonPropertiesParams();
            jsonObject.put("nid", newsEntity.getNid());
            jsonObject.put("title", newsEntity.getTitle());
            jsonObject.put("category", newsEntity.getCategory());
            jsonObject.put("source", newsEntity.getSource());
            JSONObject json = ShenCePointUtils.buildShenCePointJson(event
                    , jsonObject);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No separate url is passed here, so the link reaches the platform only inside the text.
        sharePicWithSDK(platform, shareTitle, imgPath, layoutShare, callBack);
    }

    /**
     * Link variant: takes the first photo_url entry's src, prefixed with share_img_domain, as the
     * image, or an empty string when the list is null or empty; unlike the picture variant it
     * sends no tracking point.
     */
    public void shareToThirtyPartyActivity(NewsEntity newsEntity, int platform, View layoutShare,
                                           ShareCallBack callBack) {

        ShareNewsTask.share(mContext, newsEntity.getNid(), newsEntity.getTnid());
        mNid = newsEntity.getNid();

        String url = ConfigUtil.getString("share_domain") + newsEntity.getNid();
        String imgurl = "";
        if (newsEntity.getPhoto_url() != null && !newsEntity.getPhoto_url().isEmpty()) {
            imgurl = newsEntity.getPhoto_url().get(0).getSrc();
            imgurl = ConfigUtil.getString("share_img_domain") + imgurl;
        }

        String title;
        String shareTitle;
        title = newsEntity.getTitle();
        if ("card_video".equals(newsEntity.getType())) {
            title = "WATCH: " + title;
        }
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");

        shareTitle = title + " " + url;

        // The image URL is forwarded, but shareWithSDK attaches it only for Messenger.
        shareWithSDK(platform, shareTitle, url, imgurl, layoutShare, callBack);
    }


    /**
     * Calls ShareSDKUtil.init() on every share before looking up the platform, and uses url both
     * as the title link and as the share URL.
     */
    private void shareWithSDK(int platform, String shareTitle, String url, String imgurl,
                              View v, ShareCallBack shareCallBack) {

        Platform shareplatform = null;
        ShareSDKUtil.init();

        switch (platform) {
            case ShareSDKUtil.FACEBOOK_TYPE:
                shareplatform = ShareSDK.getPlatform(Facebook.NAME);
                break;
            case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                shareplatform = ShareSDK.getPlatform(GooglePlus.NAME);
                break;
            case ShareSDKUtil.TWITTER_TYPE:
                shareplatform = ShareSDK.getPlatform(Twitter.NAME);
                break;
            case ShareSDKUtil.FACE_BOOK_MESSENGER:
                shareplatform = ShareSDK.getPlatform(FacebookMessenger.NAME);
                break;
            default:
                break;
        }
        // Params are filled before the null check, so for an unrecognized code they are built and
        // then simply dropped by the early return.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareTitle);
        sp.setTitleUrl(url); // 标题的超链接
        Log.e("shareUrl", url);
        sp.setUrl(url);

        // Facebook, Twitter and Google+ get no image here even when one exists; only a non-empty
        // URL is set, and only for Messenger.
        if (!TextUtils.isEmpty(imgurl) && platform == ShareSDKUtil.FACE_BOOK_MESSENGER) {
            sp.setImageUrl(imgurl);
        }


        if (shareplatform == null) {
            return;
        }

        shareplatform.SSOSetting(true);
        shareplatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> stringObjectHashMap) {
                // The UI work is posted rather than run inline, so the result-map logging below
                // runs in this listener call before the posted runnable gets its turn on the UI
                // handler.
                HandlerUtil.sUiHandler.post(() -> {
                    toastShort(R.string.share_success);
                    ConfigUtil.saveString("hasSharedToday", TimeUtil.getTodayStr());
                    if (shareCallBack != null) {
                        shareCallBack.callBack();
                    }
                    // EVENT_HIDE_SHARE_POP is posted after the callback. In sharePicWithSDK it is
                    // posted before the callback.
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HIDE_SHARE_POP, ""));
                });

                // Logs each key and value of the platform's result map; a null map throws inside
                // the try and is only printed.
                try {
                    Iterator<Map.Entry<String, Object>> iterator = stringObjectHashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        JLog.e(entry.getKey() + " : " + entry.getValue());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final Platform platform, int i, Throwable throwable) {
                // Matching uses toString(), which for a Throwable is its class name alone only
                // when it has no message, so a missing-client exception that carries a message
                // falls through to the generic failure toast.
                JLog.e(throwable.toString());
                if (!TextUtils.isEmpty(throwable.toString()) && "cn.sharesdk.google.GooglePlusClientNotExistException".equals(throwable.toString())) {
                    ToastUtil.showWarnCustomLayout(DisplayUtils.getString(R.string.please_install_google_plus_app));
                } else if (!TextUtils.isEmpty(throwable.toString()) && "cn.sharesdk.facebookmessenger.FacebookMessengerClientNotExistException".equals(throwable.toString())) {
                    ToastUtil.showWarnCustomLayout(DisplayUtils.getString(R.string.please_install_FacebookMessenger_app));


                } else {
                    ToastUtil.showErrorCustomLayout(DisplayUtils.getString(R.string.share_failed));
                }
            }

            @Override
            public void onCancel(final Platform platform, int i) {
                JLog.e("取消" + i);
                // A cancel only shows a toast; the callback is not invoked and the share popup is
                // not told to hide.
                ToastUtil.showWarnCustomLayout(DisplayUtils.getString(R.string.share_cancel));
            }
        });
        shareplatform.share(sp);

    }


    /**
     * Picture variant: sets title, text and image URL but no url or title link, and always calls
     * setImageUrl, even with a null or empty value.
     */
    private void sharePicWithSDK(int platform, String shareTitle, String imgUrl,
                                 View v, ShareCallBack shareCallBack) {

        Platform shareplatform = null;
        ShareSDKUtil.init();

        switch (platform) {
            case ShareSDKUtil.FACEBOOK_TYPE:
                shareplatform = ShareSDK.getPlatform(Facebook.NAME);
                break;
            case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                shareplatform = ShareSDK.getPlatform(GooglePlus.NAME);
                break;
            case ShareSDKUtil.TWITTER_TYPE:
                shareplatform = ShareSDK.getPlatform(Twitter.NAME);
                break;
            case ShareSDKUtil.FACE_BOOK_MESSENGER:
                shareplatform = ShareSDK.getPlatform(FacebookMessenger.NAME);
                break;
            default:
                break;
        }
        // As in shareWithSDK, params are built before the null check and discarded for an
        // unrecognized code.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareTitle);


        sp.setImageUrl(imgUrl);

        if (shareplatform == null) {
            return;
        }

        shareplatform.SSOSetting(true);
        shareplatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i,
                                   final HashMap<String, Object> stringObjectHashMap) {
                // The toast, the saved date, the event and the callback are posted to the UI
                // handler.
                JLog.e("分享成功");
                HandlerUtil.sUiHandler.post(() -> {
                    toastShort(R.string.share_success);
                    ConfigUtil.saveString("hasSharedToday", TimeUtil.getTodayStr());
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_HIDE_SHARE_POP, ""));
                    if (shareCallBack != null) {
                        shareCallBack.callBack();
                    }
                });

                //输出所有分享平台有用的信息
                try {
                    Iterator<Map.Entry<String, Object>> iterator = stringObjectHashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        JLog.e(entry.getKey() + " : " + entry.getValue());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final Platform platform, int i, Throwable throwable) {
                JLog.e(throwable.toString());
                if (!TextUtils.isEmpty(throwable.toString()) && "cn.sharesdk.google.GooglePlusClientNotExistException".equals(throwable.toString())) {
                    toastShort(R.string.please_install_google_plus_app);
                } else if (!TextUtils.isEmpty(throwable.toString()) && "cn.sharesdk.facebookmessenger.FacebookMessengerClientNotExistException".equals(throwable.toString())) {
                    ToastUtil.showWarnCustomLayout(DisplayUtils.getString(R.string.please_install_FacebookMessenger_app));
                } else {

                    ToastUtil.showErrorCustomLayout(DisplayUtils.getString(R.string.share_failed));
                }
            }

            @Override
            public void onCancel(final Platform platform, int i) {
                // Cancel shows a warning toast only, with no callback and no hide event.
                JLog.e("取消");
                ToastUtil.showWarnCustomLayout(DisplayUtils.getString(R.string.share_cancel));
            }
        });
        shareplatform.share(sp);

    }

    /**
     * Public variant for callers that build their own title and link. The text field receives text
     * rather than the title. It does not call ShareSDKUtil.init(), and on success it neither saves
     * hasSharedToday nor posts EVENT_HIDE_SHARE_POP.
     */
    public void shareUrlWithSDK(int platform, String shareTitle, String url, String imgurl, String text, final ShareCallBack shareCallBack) {

        Platform shareplatform = null;
        // Each platform fills its own params inside the switch, so the fields differ: Facebook
        // sets no share type, and Twitter sets no title link.
        Platform.ShareParams sp = new Platform.ShareParams();

        switch (platform) {
            case ShareSDKUtil.FACEBOOK_TYPE:
                shareplatform = ShareSDK.getPlatform(Facebook.NAME);
                sp.setTitle(shareTitle);
                sp.setText(text);
                sp.setUrl(url);
                sp.setTitleUrl(url);
                break;
            // Google+ and Twitter both use share type 4, while Messenger uses 1; the values are
            // passed through to ShareSDK unchanged.
            case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                shareplatform = ShareSDK.getPlatform(GooglePlus.NAME);
                sp.setTitle(shareTitle);
                sp.setText(text);
                sp.setTitleUrl(url);
                sp.setUrl(url);
                sp.setShareType(4);
                break;

            case ShareSDKUtil.TWITTER_TYPE:
                shareplatform = ShareSDK.getPlatform(Twitter.NAME);
                sp.setTitle(shareTitle);
                sp.setUrl(url);
                sp.setText(text);
                sp.setShareType(4);
                break;
            // The only branch here that attaches imgurl, which is set even when null or empty.
            case ShareSDKUtil.FACE_BOOK_MESSENGER:
                shareplatform = ShareSDK.getPlatform(FacebookMessenger.NAME);
                sp.setTitle(shareTitle);
                sp.setTitleUrl(url); // 标题的超链接
                sp.setUrl(url);
                sp.setImageUrl(imgurl);
                sp.setText(text);
                sp.setShareType(1);
                break;
            default:
                break;
        }


        // With an unrecognized code nothing is shared and shareCallBack never runs, so callers
        // waiting on it get no signal.
        if (shareplatform == null) {
            return;
        }

        shareplatform.SSOSetting(true);
        shareplatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i,
                                   final HashMap<String, Object> stringObjectHashMap) {
                JLog.e("分享成功");
                // Success here toasts and runs the callback on the UI handler but does not log the
                // result map.
                HandlerUtil.sUiHandler.post(() -> {
                    toastShort(R.string.share_success);
                    if (shareCallBack != null) {
                        shareCallBack.callBack();
                    }
                });
            }

            @Override
            public void onError(final Platform platform, int i, Throwable throwable) {
                JLog.e(throwable.toString());
                // Missing-client detection relies on the exact toString() text, as in the other
                // two listeners.
                if (!TextUtils.isEmpty(throwable.toString()) && "cn.sharesdk.google.GooglePlusClientNotExistException".equals(throwable.toString())) {
                    ToastUtil.showWarnCustomLayout(DisplayUtils.getString(R.string.please_install_google_plus_app));
                } else if (!TextUtils.isEmpty(throwable.toString()) && "cn.sharesdk.facebookmessenger.FacebookMessengerClientNotExistException".equals(throwable.toString())) {
                    ToastUtil.showWarnCustomLayout(DisplayUtils.getString(R.string.please_install_FacebookMessenger_app));
                } else {
                    ToastUtil.showErrorCustomLayout(DisplayUtils.getString(R.string.share_failed));
                }
            }

            @Override
            public void onCancel(final Platform platform, int i) {
                // Cancel shows a warning toast and does not invoke shareCallBack.
                JLog.e("取消");
                ToastUtil.showWarnCustomLayout(DisplayUtils.getString(R.string.share_cancel));
            }
        });
        shareplatform.share(sp);

    }

    /**
     * Ignores ids of zero or below, so a missing resource id shows nothing instead of reaching
     * ToastUtil.
     */
    private void toastShort(int strid) {
        if (strid <= 0) {
            return;
        }

        ToastUtil.showShort(strid);
    }

    /**
     * Implemented by callers; it runs on the UI handler and only after a successful share, never
     * after an error or a cancel.
     */
    public interface ShareCallBack {
        void callBack();
    }
}
