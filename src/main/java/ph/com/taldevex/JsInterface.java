/*
 * Bridges JavaScript in a web page to native Android actions. The page calls the
 * @JavascriptInterface methods with a string code, or with a JSON object that carries one, and
 * each code opens an activity, posts a bus event, starts a share or hands the work to the host's
 * JsInterfaceListener. jsonRoute unpacks the JSON and handles its own codes, then passes any other
 * code to route(code, title, type). That method either opens a web URL itself or falls through to
 * route(code, data). Bridge methods run off the UI thread, so UI work is posted onto kmWebView,
 * and that field and an Activity context must be set before such codes arrive.
 */
package ph.com.taldevex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ph.com.peldetra.NewsReadPushDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.cylalin.ShareHelper;
import ph.com.dramenia.UserManager;
import ph.com.calnovik.R;
import ph.com.ui.EditProfileActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.MobileBindActivity;
import ph.com.ui.MobileSignInActivity;
import ph.com.ui.WebViewActivity;
import ph.com.beldelix.AdLoadH5DialogUtils;
import ph.com.beldelix.AdSnippetMallUtils;
import ph.com.beldelix.AppManager;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.FlurryAgentUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.KmWebView;

public class JsInterface {

    /**
     * Used to start activities and cast to Activity for transitions and finish(), so it must be an
     * Activity when those codes run; setContext swaps which screen receives later launches.
     */
    private Context context;
    /**
     * Time in milliseconds of the last page opened by route's default branch. It starts at 0, so
     * the first URL always passes the 300 ms check, and it is read and written only inside posted
     * runnables on the UI thread.
     */
    private Long intentMill = 0L;
    /**
     * Host callbacks, null until setJsInterfaceListener is called; codes guarded by a null check
     * then do nothing.
     */
    private JsInterfaceListener listener;
    /**
     * Container of the page, set only by the two-argument constructor. Its post() queues work on
     * the UI thread, and case 322 casts it to a concrete web view type to call loadUrl.
     */
    private RelativeLayout kmWebView;
    /**
     * Kept in a field so that the dismiss callback built with the dialog can reach the instance.
     */
    private NewsReadPushDialog newsReadPushDialog;

    /**
     * Actions the host screen carries out for the page; route, share and jsonRoute decide which
     * code calls which method.
     */
    public interface JsInterfaceListener {

        void downLoadImage(String downloadUrl);

        void sendCredits();

        void gotoLogin();

        void getContacts(int pageSize, int page);

        void showH5DialogNew(String title, String imgUrl, String jumpTitle, String jumpUrl);

        void shareCoins(String coins, String type);

        void showShareDialog(String title, String url, String rewardCoins, String img, String desc);

        void showH5TipDialog(String title, String desc, String btnText, String callBack);

        void openContact();

        void showToastReward(String message);

        void checkFeedBack(String url);

        void forceQuit();

        void finishActivity();

        void getContactsAuth(int pageSize, int page);

        void gotoScannerActivity();

        void showAd();

        void showAdDialog(String json);

        void showH5AdDialog(String type, String callback);

        void sendAppSign(String callback, String appTitle);

        void sendMessage(String messageContent, String linkUrl);

        void locationPermission();

    }

    public void setJsInterfaceListener(JsInterfaceListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves kmWebView null, so an instance built this way only works for codes that never post to
     * it.
     */
    public JsInterface(Context context) {
        this.context = context;
    }

    public JsInterface(Context context, RelativeLayout kmWebView) {
        this.context = context;
        this.kmWebView = kmWebView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns the value ConfigUtil stores under device_token; the page reads it synchronously as
     * the call's return value.
     */
    @JavascriptInterface
    public String getAsyncToken() {
        return ConfigUtil.getString("device_token");
    }

    @JavascriptInterface
    public void route(String url, String title, String openType) {
        if (TextUtils.isEmpty(openType) || "0".equals(openType)) {
            route(url, title);
        } else {
            // Non-http values are dropped here, unlike the two-argument route, which also accepts
            // numeric codes.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                return;
            }
            kmWebView.post(() -> {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.TITLE, title);
                intent.putExtra(WebViewActivity.URL, url);
                // CLEAR_TOP brings an existing WebViewActivity in the task back to the top and
                // clears the activities above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

                // open type "1" replaces every open activity with the web page
                if ("1".equals(openType)) {
                    AppManager.getAppManager().finishAllActivity();
                    ((Activity) context).finish();

                }

                ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            });
        }
    }

    /**
     * Dispatches a numeric code from the page; data is that code's argument, such as an image URL,
     * toast text or app path. An unknown code that starts with http is opened as a web page with
     * data as its title; anything else is ignored.
     */
    @JavascriptInterface
    public void route(String code, String data) {
        switch (code) {
            case "203":
                Log.e("203", "ttt");
                kmWebView.post(() -> {
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_VIEW_VIDEO, "Videos"));
                    Context context = this.context;
                    context.startActivity(new Intent(context, MainActivity.class));
                    ((Activity) this.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                });
                break;
            case "200":
                kmWebView.post(() -> {
                    // The dismiss lambda reads the field when it is clicked, which is why the
                    // dialog is stored before show().
                    newsReadPushDialog = new NewsReadPushDialog(this.context,
                            () -> newsReadPushDialog.dismiss(), "Message",
                            DisplayUtils.getString(R.string.text_read_push_news));
                    newsReadPushDialog.show();
                });

                break;

            case "301":
                if (listener != null) {
                    listener.gotoScannerActivity();
                }
                break;

            case "305":
                // Opens an installed app by a fixed package name; data is unused.
                AppUtils.openAppByPackName("com.facebook.orca", getContext());
                break;

            case "306":
                if (listener != null) {
                    listener.openContact();
                }
                break;

            case "302":
                if (listener != null) {
                    listener.downLoadImage(data);
                }
                break;

            // Runs without posting, and onActivityResult of this Activity receives request code
            // 4098 when the bind screen returns.
            case "303": {
                Context context = this.context;
                ((Activity) this.context).startActivityForResult(new Intent(context, MobileBindActivity.class), 4098);
                ((Activity) this.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            }
            case "304":
                // data is passed as the path, while the target package is fixed; intentApp makes
                // the same call with a package supplied by the page.
                AppUtils.launchAppDetail(getContext(), data, "ph.com.snippetnews");
                break;
            case "307":
                if (listener != null) {
                    listener.showToastReward(data);
                }
                break;

            case "401":
                if (listener != null) {
                    listener.finishActivity();
                }
                break;
            case "404":
                if (listener != null) {
                    listener.forceQuit();
                }
                break;


            // Sign-in slides up from the bottom, unlike the other screens here, which slide in
            // from the right.
            case "101":
                kmWebView.post(() -> {
                    Context ctx = this.context;
                    ctx.startActivity(new Intent(ctx, MobileSignInActivity.class));
                    ((Activity) this.context).overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                });
                break;
            case "102":
                kmWebView.post(() -> {
                    // Profile editing needs a signed-in user. Without one, the host is asked to
                    // show login and nothing else opens.
                    if (UserManager.getUser() == null) {
                        if (listener != null) {
                            listener.gotoLogin();
                        }
                        return;
                    }
                    Context ctx = this.context;
                    ctx.startActivity(new Intent(ctx, EditProfileActivity.class));
                    ((Activity) this.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                });
                break;
            case "103":
                kmWebView.post(() -> {
                    if (UserManager.getUser() == null) {
                        if (listener != null) {
                            listener.gotoLogin();
                        }
                        return;
                    }
                    Context ctx = this.context;
                    ctx.startActivity(new Intent(ctx, MainActivity.class));
                    ((Activity) this.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    // EVENT_INTENT_HOME_TAB with "ForU" is posted after the home screen has been
                    // started.
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_INTENT_HOME_TAB, "ForU"));
                });
                break;
            default:
                // Only http-prefixed codes reach a page; the code is used as the URL and data as
                // the title.
                if (!TextUtils.isEmpty(code) && code.startsWith("http")) {
                    kmWebView.post(() -> {
                        // ignore repeated taps within 300 ms
                        if (System.currentTimeMillis() - intentMill > 300) {
                            // The timestamp changes only when a page actually opens. For example,
                            // with taps at 1000 and 1200 ms the first opens (1000 - 0 > 300),
                            // while the second gives 200, which is not above 300, so it is
                            // dropped.
                            intentMill = System.currentTimeMillis();
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra(WebViewActivity.URL, code);
                            intent.putExtra(WebViewActivity.TITLE, data);
                            context.startActivity(intent);
                            ((Activity) this.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

                        }
                    });
                }
                break;
        }
    }


    /**
     * Parses the request with fastjson. code picks the channel and score is the reward reported
     * back, 0 when it is missing. Codes 204, 205, 206 and 208 share through ShareHelper and, when
     * its callback fires, pass the reward and a channel label to listener.shareCoins. Code 207
     * lets the host show its own share dialog, and any other code does nothing.
     */
    @JavascriptInterface
    public void share(String json) {
        Log.d("share", json);
        JSONObject object = JSON.parseObject(json);
        String code = object.getString("code");
        String title = object.getString("title");
        String url = object.getString("url");
        String image = object.getString("image");
        String desc = object.getString("description");
        int addCoins = object.getIntValue("score");
        switch (code) {
            case "204":
                ShareHelper.instance(context.getApplicationContext())
                        .shareUrlWithSDK(ShareSDKUtil.FACEBOOK_TYPE, title, url, image, desc, new ShareHelper.ShareCallBack() {
                            @Override
                            public void callBack() {
                                if (listener != null)
                                    listener.shareCoins(String.valueOf(addCoins), "FaceBook");
                            }
                        });

                break;
            case "205":
                ShareHelper.instance(context.getApplicationContext())
                        .shareUrlWithSDK(ShareSDKUtil.GOOGLE_PLUS_TYPE, title, url, image, desc, new ShareHelper.ShareCallBack() {
                            @Override
                            public void callBack() {
                                if (listener != null)
                                    listener.shareCoins(String.valueOf(addCoins), "Google");
                            }
                        });
                break;
            case "206":
                ShareHelper.instance(context.getApplicationContext())
                        .shareUrlWithSDK(ShareSDKUtil.TWITTER_TYPE, title, url, image, desc, new ShareHelper.ShareCallBack() {
                            @Override
                            public void callBack() {
                                if (listener != null)
                                    listener.shareCoins(String.valueOf(addCoins), "Twitter");
                            }
                        });
                break;
            case "207":
                listener.showShareDialog(title, url, String.valueOf(addCoins), image, desc);
                break;
            case "208":
                ShareHelper.instance(context.getApplicationContext())
                        .shareUrlWithSDK(ShareSDKUtil.FACE_BOOK_MESSENGER, title, url, image, desc, new ShareHelper.ShareCallBack() {
                            @Override
                            public void callBack() {
                                if (listener != null)
                                    listener.shareCoins(String.valueOf(addCoins), "Messenger");
                            }
                        });
                break;
            default:
                break;
        }


    }

    /**
     * Returns ShenCePointUtils' common properties as text, because the bridge hands only strings
     * and primitives back to JavaScript.
     */
    @JavascriptInterface
    public String getCommonProperties() {
        return ShenCePointUtils.getCommonPropertiesParams().toString();
    }

    /**
     * Same call as route code 304, except that the page also chooses the package.
     */
    @JavascriptInterface
    public void intentApp(String path,String pack) {
        AppUtils.launchAppDetail(getContext(), path, pack);
    }

    /**
     * Reads every field up front with optString and optInt, which give "" or 0 for missing keys,
     * so a case sees empty values instead of an exception. title travels on as data and type as
     * openType. For example, {"code":"103"} has an empty type and ends in route("103", "").
     */
    @JavascriptInterface
    public void jsonRoute(String json) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            String code = jsonObject.optString("code");
            String data = jsonObject.optString("title");
            String openType = jsonObject.optString("type");
            String img_url = jsonObject.optString("img_url");
            String jump_title = jsonObject.optString("jump_title");
            String jump_url = jsonObject.optString("jump_url");
            String textData = jsonObject.optString("data");
            int pageSize = jsonObject.optInt("pageSize");
            int page = jsonObject.optInt("page");
            switch (code) {
                // Both codes show the same dialog, built from title, img_url, jump_title and
                // jump_url.
                case "201":
                case "202":
                    if (listener != null) {
                        kmWebView.post(() -> {
                            listener.showH5DialogNew(data, img_url, jump_title, jump_url);
                        });
                    }
                    break;
                case "500":
                    if (listener != null) {
                        kmWebView.post(() -> {
                            // For code 500, title is passed as the callback argument and
                            // jump_title as the app title, following sendAppSign's parameter
                            // order.
                            listener.sendAppSign(data, jump_title);
                        });
                    }

                    break;
                case "320":
                    kmWebView.post(() -> {
                        if (listener != null) {
                            listener.locationPermission();
                        }
                    });

                    break;
                case "321":
                    kmWebView.post(() -> {
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_REFRESH_H5_PAGE, ""));
                    });

                    break;
                case "309":
                    if (listener != null) {
                        // Not posted to the UI thread, like 315 and 310, so the listener receives
                        // this call on the bridge thread.
                        listener.sendMessage(data, jump_url);
                    }
                    break;
                case "308":
                    if (listener != null) {
                        kmWebView.post(() -> {
                            // pageSize and page are 0 when the JSON lacks them.
                            listener.getContacts(pageSize, page);
                        });
                    }
                    break;
                case "313":
                    if (listener != null) {
                        kmWebView.post(() -> {
                            listener.getContactsAuth(pageSize, page);
                        });
                    }
                    break;
                case "314":
                    kmWebView.post(() -> {
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_CLOSE_VOTE, ""));
                    });

                    break;
                case "315":
                    if (listener != null) {
                        listener.checkFeedBack(textData);
                    }
                    break;

                case "316":
                    kmWebView.post(() -> {
                        // The flag is saved before the event goes out, so anything reacting to the
                        // event already sees the guide marked as shown.
                        ConfigUtil.saveBoolean("has_show_h5_guid", true);
                        HandlerUtil.sUiHandler.post(() -> {
                            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_H5_GUID_PAGE_GONE, ""));
                        });
                    });

                    break;
                case "310":
                    if (listener != null) {
                        listener.showAd();
                    }
                    break;

                case "311":
                    if (listener != null) {
                        kmWebView.post(() -> {
                            // The whole original JSON string is passed, so the host reads any
                            // extra ad fields itself.
                            listener.showAdDialog(json);
                        });
                    }
                    break;
                case "322":
                    String packName = jsonObject.optString("packageName");
                    String callbackFun = jsonObject.optString("callback");
                    if (!TextUtils.isEmpty(packName)) {
                        // Builds a javascript: URL that calls the page's callback with the install
                        // check's result. For example, callback onCheck and a true result give
                        // javascript:onCheck(true).
                        String urlFun = "javascript:" + callbackFun + "(" + AppUtils.hasInstallApp(context, packName) + ")";
                        AppUtils.debugLog("322回调   " + urlFun);

                        // Only these two web view types can run the script, so any other container
                        // gets no reply; an empty packageName also gets none.
                        if (kmWebView instanceof KmMatchWebView) {
                            kmWebView.post(() -> {
                                ((KmMatchWebView) kmWebView).loadUrl(urlFun);
                            });
                        }
                        if (kmWebView instanceof KmWebView) {
                            kmWebView.post(() -> {
                                ((KmWebView) kmWebView).loadUrl(urlFun);
                            });
                        }
                    }
                    break;
                case "319":
                    String btnText = jsonObject.optString("btnTxt");
                    String callBack = jsonObject.optString("callback");
                    String desc = jsonObject.optString("desc");
                    if (listener != null) {
                        kmWebView.post(() -> {
                            listener.showH5TipDialog(data, desc, btnText, callBack);
                        });
                    }
                    break;

                case "323":
                    // Reads the same "type" key already held as openType.
                    String type = jsonObject.optString("type");
                    String callback2 = jsonObject.optString("callback");
                    if (listener != null) {
                        kmWebView.post(() -> {
                            listener.showH5AdDialog(type, callback2);
                        });
                    }

                    break;
                case "317":
                    // Only records eventKey; nothing is shown.
                    FlurryAgentUtils.trackInvitationCodeClick(jsonObject.optString("eventKey"));
                    break;

                case "318":
                    String adSource = jsonObject.optString("adSource");
                    // Each branch starts a load only when nothing is cached yet, so repeated calls
                    // don't start another one. An unknown or missing adSource falls back to the
                    // mall ad, using the application context.
                    switch (adSource) {
                        case "snippetMall":
                            if (!AdSnippetMallUtils.getInstance().hasCache()) {
                                AdSnippetMallUtils.getInstance().showSnippetMallAd(getContext(), true);
                            }
                            break;
                        case "luckySpin":
                            if (AdLoadH5DialogUtils.adH5LuckySpinList.isEmpty()) {
                                AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_spin", getContext(), null);
                            }
                            break;
                        case "luckChest":
                            if (AdLoadH5DialogUtils.adH5LuckyChestList.isEmpty()) {
                                AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_chest", getContext(), null);
                            }
                            break;
                        default:
                            if (!AdSnippetMallUtils.getInstance().hasCache()) {
                                AdSnippetMallUtils.getInstance().showSnippetMallAd(getContext().getApplicationContext(), true);
                            }
                            break;
                    }
                    break;

                default:
                    route(code, data, openType);
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing or dispatch is printed and swallowed, and the page gets
            // no error back. Code inside posted runnables runs later on the UI thread and is not
            // covered by this catch.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean hasLocationPermission() {
        // True only when fine location is granted; a grant of coarse location alone returns false.
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

}
