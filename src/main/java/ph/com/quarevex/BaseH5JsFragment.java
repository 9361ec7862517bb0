/*
 * Native side of a JavaScript bridge for web pages shown in a KmMatchWebView, kept in an abstract
 * fragment that subclasses extend. getJsListener builds one listener per web view and activity.
 * Its callbacks do native work: permission checks, paged contact reads, SMS intents, request
 * signing, sharing, image download and dialogs. Most callbacks answer the page by loading a
 * "javascript:" URL on that same web view. The four dialog fields are shared by every listener
 * this fragment creates, so at most one of each is tracked at a time.
 */
package ph.com.quarevex;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.FeedBackTo;
import ph.com.landerix.QrCodeFeed;
import ph.com.landerix.jifen.CoinEntity;
import ph.com.landerix.jifen.CoinFeed;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.ArticleContentShareDialog;
import ph.com.peldetra.H5CongratulationDialogNew;
import ph.com.peldetra.dialogad.AdDialog;
import ph.com.cylalin.ContactHelper;
import ph.com.cylalin.ShareHelper;
import ph.com.taldevex.JsInterface;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.QrCodeTask;
import ph.com.ixtero.task.ShareQrCodingTask;
import ph.com.calnovik.R;
import ph.com.ui.FeedbackActivity;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.MobileSignInActivity;
import ph.com.ui.ScanCodeActivity;
import ph.com.beldelix.AdSnippetMallUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.DialogUtil;
import ph.com.beldelix.LocationPermissionCallBack;
import ph.com.beldelix.MD5Util;
import ph.com.beldelix.SaveImageUtils;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.KmMatchWebView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Concrete subclasses pass their own web view and activity into getJsListener; they also provide
 * finish, mContext, progress helpers and RC_CAMERA_PERM through BaseFragment.
 */
public abstract class BaseH5JsFragment extends BaseFragment {

    /**
     * Replaced by a new instance on every initShareDialog call; the listener closures read this
     * field, so they always act on the most recently built share dialog.
     */
    private ArticleContentShareDialog articleContentShareDialog;
    /**
     * Created lazily on the first showAdDialog call and then reused; only its listener is swapped
     * on later calls.
     */
    private AdDialog adDialog;
    /**
     * Tip dialog from showH5TipDialog; a new one is built only when this one is null or not
     * showing.
     */
    private CustomDialog dialog;
    /**
     * Reward dialog from showH5DialogInit; a call made while it is still showing is ignored.
     */
    private H5CongratulationDialogNew h5CongratulationDialogNew;

    /**
     * 退出App
     */
    public void quitApp(Activity activity) {
        // Exit is delegated to MainActivity through the boolean extra "exit" rather than by
        // finishing this activity; the transition override comes after startActivity so that it
        // applies to this launch.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("exit", true);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }

    /**
     * js接口
     */
    JsInterface.JsInterfaceListener getJsListener(KmMatchWebView mWebView, Activity activity) {
        // Every callback captures mWebView and activity from this call, so a listener answers only
        // the page it was built for.
        return new JsInterface.JsInterfaceListener() {
            @Override
            public void locationPermission() {
                // Replies to the page's hasLocationPermission function with '1' or '0'; the null
                // checks cover a web view released before the answer arrives.
                requestLocationPermission(new LocationPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:hasLocationPermission('1')");
                        }
                    }

                    @Override
                    public void notPermission() {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:hasLocationPermission('0')");
                        }
                    }
                });

            }

            @Override
            public void openContact() {

            }

            @Override
            public void showH5AdDialog(String share, String article_id) {

            }

            @Override
            public void downLoadImage(String templateId) {
                // Downloads run through a QrCodeTask keyed by the page's template id; see
                // getDownLoadImageUrl.
                getDownLoadImageUrl(templateId);
            }

            @Override
            public void forceQuit() {

            }

            @Override
            public void sendCredits() {
                // Same credit request as a type "1" share, but with an empty media label and no
                // poster.
                sharePicCoin(false, "");
            }

            @Override
            public void finishActivity() {
                BaseH5JsFragment.this.finish();
            }

            @Override
            public void shareCoins(String shareImage, String shareMedia) {
                shareCoinStatus(shareImage, shareMedia, mWebView);
            }

            @Override
            public void gotoLogin() {
                startActivity(new Intent(activity, MobileSignInActivity.class));
                activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }

            @Override
            public void showShareDialog(String title, String url, String shareImage, String imageUrl, String shareType) {
                // initShareDialog must run first because it assigns the field; hideReport and show
                // then act on that new instance, not on an earlier one.
                initShareDialog(title, url, shareImage, imageUrl, shareType, activity, mWebView);
                articleContentShareDialog.hideReport();
                articleContentShareDialog.show();
            }

            @Override
            public void showH5DialogNew(String coin, String img, String title, String url) {
                showH5DialogInit(coin, img, title, url, activity);
            }

            @Override
            public void gotoScannerActivity() {
                // With the camera permission granted, the scanner starts with request code 4098,
                // so its result returns to this fragment's onActivityResult. Otherwise
                // EasyPermissions asks with RC_CAMERA_PERM, and this branch does not start the
                // scanner.
                if (hasCameraPermission()) {
                    Intent intent = new Intent(activity, ScanCodeActivity.class);
                    startActivityForResult(intent, 4098);
                } else {
                    EasyPermissions.requestPermissions(activity, getString(R.string.rationale_camera),
                            RC_CAMERA_PERM, Manifest.permission.CAMERA);
                }
            }

            @Override
            public void showToastReward(String coins) {
                showSuperToast(coins);
            }

            @Override
            public void getContactsAuth(int page, int limit) {
                // Below API 23 there are no runtime permissions, so contacts are read at once.
                // Replies to getContactsAuth: a non-empty page is sent as a JSON array, an empty
                // page as true, and a case where the rationale should be shown as false. When the
                // permission is neither granted nor due a rationale, requestPermissions is called
                // with code 1 and the page gets no reply from this call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //请求联系人权限
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) ==
                            PackageManager.PERMISSION_GRANTED) {
                        // Reads the page of size limit selected by page; the list is serialized
                        // with fastjson before being put into the script URL.
                        List contactsList = ContactHelper.getContactsByPage(activity, page, limit);
                        if (contactsList.size() > 0) {
                            mWebView.loadUrl("javascript:getContactsAuth(" + JSON.toJSONString(contactsList) + ")");
                        } else {
                            mWebView.loadUrl("javascript:getContactsAuth(true)");
                        }
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                            mWebView.loadUrl("javascript:getContactsAuth(false)");
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
                        }
                    }
                } else {
                    List contactsList = ContactHelper.getContactsByPage(activity, page, limit);
                    if (contactsList.size() > 0) {
                        mWebView.loadUrl("javascript:getContactsAuth(" + JSON.toJSONString(contactsList) + ")");
                    } else {
                        mWebView.loadUrl("javascript:getContactsAuth(true)");
                    }
                }
            }

            @Override
            public void getContacts(int page, int limit) {
                // Unlike getContactsAuth, a granted read always goes to getContacts, even when the
                // list is empty. The rationale branch still answers through
                // getContactsAuth(false), and a direct request uses code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //请求联系人权限
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) ==
                            PackageManager.PERMISSION_GRANTED) {
                        List contactsList = ContactHelper.getContactsByPage(activity, page, limit);
                        mWebView.loadUrl("javascript:getContacts(" + JSON.toJSONString(contactsList) + ")");
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                            mWebView.loadUrl("javascript:getContactsAuth(false)");
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
                        }
                    }
                } else {
                    List contactsList = ContactHelper.getContactsByPage(activity, page, limit);
                    mWebView.loadUrl("javascript:getContacts(" + JSON.toJSONString(contactsList) + ")");
                }
            }

            @Override
            public void sendMessage(String content, String numbers) {
                // numbers is a JSON-style array text. For ["123","456"], dropping the first and
                // last characters gives "123","456". Splitting on commas and dropping each entry's
                // first and last characters then builds "123;456;".
                String[] mobileNumbers = numbers.substring(1, numbers.length() - 1).split(",");
                StringBuilder number = new StringBuilder();
                for (String mobileNumber : mobileNumbers) {
                    //去除前后的引号
                    number.append(mobileNumber, 1, mobileNumber.length() - 1);
                    number.append(";");
                }
                // Removes the trailing semicolon, giving smsto:123;456. The SMS app opens
                // prefilled with sms_body and does not send anything by itself.
                Uri smsToUri = Uri.parse("smsto:" + number.substring(0, number.length() - 1));
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", content);
                startActivity(intent);
                // The analytics count is the number of comma-separated entries, which is 2 in the
                // example above.
                if (mobileNumbers.length > 0) {
                    sendMsgPoint(mobileNumbers.length);
                }
            }

            @Override
            public void sendAppSign(String signObj, String callback) {
                // Copies the page's fields into a HashMap, overrides "timestamp", and signs the
                // values. The signed map goes to the page function named by callback.
                Map<String, Object> paramsMap = new HashMap<>(16);
                Map<String, Object> stringObjectMap = JSON.parseObject(signObj, Map.class);
                for (Map.Entry<String, Object> entry : stringObjectMap.entrySet()) {
                    paramsMap.put(entry.getKey(), entry.getValue());
                }
                // The stored timestamp is in seconds and is advanced by the device uptime elapsed
                // since elapsedRealTime was saved. For example, timestamp 1000 with a saved
                // elapsedRealTime of 5000 ms and a current uptime of 65000 ms gives 1000 +
                // 60000/1000 = 1060. No stored timestamp means the page's own value, if any, is
                // kept.
                String timestampStr = ConfigUtil.getString("timestamp");
                if (!TextUtils.isEmpty(timestampStr)) {
                    long timestamp = Long.parseLong(timestampStr);
                    String elapsedRealTimeStr = ConfigUtil.getString("elapsedRealTime");
                    long elapsedRealTime = 0;
                    if (!TextUtils.isEmpty(elapsedRealTimeStr)) {
                        elapsedRealTime = Long.parseLong(elapsedRealTimeStr);
                    }
                    timestamp += (SystemClock.elapsedRealtime() - elapsedRealTime) / 1000L;
                    paramsMap.put("timestamp", String.valueOf(timestamp));
                }
                // Key order fixes the order in which values are concatenated, so the same fields
                // always give the same hash whatever order the page sent them in.
                Map<String, Object> tempMap = sortMapByKey(paramsMap);
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Object> entry : tempMap.entrySet()) {
                    // Only values are concatenated, not keys. For {b:"2", a:"1"} the string is
                    // "12" followed by the sign key.
                    sb.append(entry.getValue());
                }
                sb.append(UrlManager.getSignKey());
                // _sign is added after hashing, so it is not part of the hashed string.
                tempMap.put("_sign", MD5Util.MD5(sb.toString()));

                // callback is inserted as a function name, and the sorted map, now including
                // _sign, is its single JSON argument.
                mWebView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(tempMap) + ")");
            }

            @Override
            public void showAd() {
                // A finishing activity cannot host the ad, so the call is dropped.
                if (activity.isFinishing()) {
                    return;
                }
                showSnippetMallAd(mWebView, activity);
            }

            @Override
            public void showAdDialog(String data) {
                try {
                    // optString returns "" for missing keys. Malformed JSON throws, is caught
                    // below, and no dialog is shown.
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.optString("title");
                    String desc = jsonObject.optString("desc");
                    String type = jsonObject.optString("type");
                    String imageUrl = jsonObject.optString("imageUrl");
                    String buttonName = jsonObject.optString("buttonName");
                    String bodyImg = jsonObject.optString("bodyImg");
                    String callback = jsonObject.optString("callback");
                    if (adDialog == null) {
                        adDialog = new AdDialog(activity);
                    }
                    // A request made while the ad dialog is showing is ignored. Otherwise the
                    // listener is replaced so that the play button calls the latest page callback.
                    if (!adDialog.isShowing()) {
                        adDialog.setAdDialogListener(new AdDialog.AdDialogListener() {
                            @Override
                            public void playBtn() {
                                if (mWebView != null) {
                                    adDialog.dismiss();
                                    mWebView.loadUrl("javascript:" + callback + "()");
                                }
                            }

                            @Override
                            public void closeDialog() {
                                adDialog.dismiss();
                            }
                        });
                        // This call passes getActivity(), while the dialog itself was built with
                        // the captured activity.
                        adDialog.initAd(type, imageUrl, title, desc, buttonName, bodyImg, getActivity());
                        adDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void checkFeedBack(String data) {
                // Only a parsed status of 1 opens the feedback dialog; any other status does
                // nothing.
                FeedBackTo feedBackTo = JSON.parseObject(data, FeedBackTo.class);
                if (feedBackTo.getStatus() == 1) {
                    showFeedBackDialog(feedBackTo, activity);
                }
            }

            @Override
            public void showH5TipDialog(String title, String content, String buttonName, String callback) {
                // A missing or finishing activity cannot show a dialog.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Keeps a single tip dialog on screen; a second request while one is open is
                // dropped, callback included.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new CustomDialog(activity, R.layout.dialog_h5_tip, R.style.myDialogTheme1);
                TextView text_title = dialog.findViewById(R.id.text_title);
                TextView text_content = dialog.findViewById(R.id.text_content);
                Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
                text_title.setText(title);
                text_content.setText(content);
                btnConfirm.setText(buttonName);
                // The dialog closes before the optional callback runs. An empty callback just
                // closes it.
                btnConfirm.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(callback)) {
                        mWebView.loadUrl("javascript:" + callback + "()");
                    }
                });
                dialog.show();
            }
        };
    }

    private void initShareDialog(String title, String url, String shareImage, String imageUrl,
                                 String shareType, Activity activity, KmMatchWebView mWebView) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("image/text/*");
        // Built with mContext, a fresh dialog each time; the share lambdas capture title, url,
        // image and type from this call.
        articleContentShareDialog = new ArticleContentShareDialog(mContext);
        articleContentShareDialog.setArticleContentBottomDialogListener(new ArticleContentShareDialog.ArticleContentBottomDialogListener() {
            @Override
            public void closeDialog() {
                articleContentShareDialog.dismiss();
            }

            @Override
            public void shareFaceBook() {
                // The three SDK share paths differ only in the type constant and the media label.
                // Their completion lambda closes the dialog, reports the share through
                // shareCoinStatus and logs the af_share event.
                ShareHelper.instance(activity.getApplicationContext()).shareUrlWithSDK(
                        ShareSDKUtil.FACEBOOK_TYPE, title, url, imageUrl, shareType, () -> {
                            articleContentShareDialog.dismiss();
                            shareCoinStatus(shareImage, "FaceBook", mWebView);
                            AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
                        });
            }

            @Override
            public void shareTwitter() {
                ShareHelper.instance(activity.getApplicationContext()).shareUrlWithSDK(
                        ShareSDKUtil.TWITTER_TYPE, title, url, imageUrl, shareType, () -> {
                            articleContentShareDialog.dismiss();
                            shareCoinStatus(shareImage, "Twitter", mWebView);
                            AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
                        });
            }

            @Override
            public void shareFaceBookMessenger() {
                ShareHelper.instance(activity.getApplicationContext()).shareUrlWithSDK(
                        ShareSDKUtil.FACE_BOOK_MESSENGER, title, url, imageUrl, shareType, () -> {
                            articleContentShareDialog.dismiss();
                            shareCoinStatus(shareImage, "FaceBookMessenger", mWebView);
                            AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
                        });
            }

            @Override
            public void shareEmail() {
                articleContentShareDialog.dismiss();
                // Uses a chooser, so the user picks the mail client. The text takes the form
                // [title - app name] url.
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "[" + title + " - " + getString(com.talsarel.ads.R.string.app_name) + "] " + url);
                mContext.startActivity(Intent.createChooser(emailIntent, "Choose Email Client"));
                AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
            }

            @Override
            public void shareLink() {
                articleContentShareDialog.dismiss();
                // A null clipboard service shows the copy_failed toast. Either way the af_share
                // event is logged.
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager == null) {
                    toastShort(R.string.copy_failed);
                } else {
                    ClipData clipData = ClipData.newPlainText(null, url);
                    clipboardManager.setPrimaryClip(clipData);
                    toastShort(R.string.copy_success);
                }
                AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
            }

            @Override
            public void showReport() {
                articleContentShareDialog.dismiss();
            }

            @Override
            public void showMore() {
                articleContentShareDialog.dismiss();
                // Plain-text share of the url with no chooser; a device without a matching app
                // shows a toast instead of crashing.
                final Intent mIntent = new Intent(Intent.ACTION_SEND);
                mIntent.setType("text/plain");
                mIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.talsarel.ads.R.string.app_name) + " share link");
                mIntent.putExtra(Intent.EXTRA_TEXT, url);
                try {
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "There are no more applications installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void shareCoinStatus(String shareImage, String shareMedia, KmMatchWebView mWebView) {
        // "1" requests share credits without a poster, "2" runs the page's shareSpin function, and
        // "3" requests credits with a poster. Any other value does nothing.
        if ("1".equals(shareImage)) {
            sharePicCoin(false, shareMedia);
        } else if ("2".equals(shareImage)) {
            mWebView.loadUrl("javascript:shareSpin()");
        } else if ("3".equals(shareImage)) {
            sharePicCoin(true, shareMedia);
        }
    }

    private void sharePicCoin(boolean containPoster, String shareMedia) {
        // Credits need a signed-in user; without one no task is started.
        if (UserManager.getUser() == null) {
            return;
        }
        // On success a CoinFeed with error 0 and non-empty text shows that text as a reward toast.
        // Parse errors are printed and a failure callback does nothing.
        ShareQrCodingTask shareCoding = new ShareQrCodingTask(mContext, containPoster, shareMedia);
        shareCoding.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        CoinFeed feed = new Gson().fromJson(result, CoinFeed.class);
                        if (feed != null && feed.getError() == 0) {
                            CoinEntity data = feed.getData();
                            if (data != null && !TextUtils.isEmpty(data.getText())) {
                                showSuperToast(data.getText());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String cause, int code) {

            }
        });
        shareCoding.execute();
    }

    private void getDownLoadImageUrl(String templateId) {
        // A progress dialog is shown here, and every exit path below dismisses it.
        showProgressDialog("");
        QrCodeTask task = new QrCodeTask(mContext, templateId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onFail(String cause, int code) {
                hideLoading();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    dismissProgressDialog();
                    return;
                }
                // Only a feed with non-null data leads to a download of data.url; a null feed or
                // null data falls through to the final dismiss.
                QrCodeFeed qrCodeFeed = new Gson().fromJson(result, QrCodeFeed.class);
                if (qrCodeFeed != null) {
                    if (qrCodeFeed.getData() != null) {
                        SaveImageUtils.getInstance().downloadByUrl(qrCodeFeed.getData().getUrl(), mContext, new SaveImageUtils.SaveImageCallBack() {
                            @Override
                            public void success() {
                                dismissProgressDialog();
                                ToastUtil.showShort("Saved");
                            }

                            @Override
                            public void fail() {
                                dismissProgressDialog();
                            }
                        });
                        // Returning here keeps the progress dialog open until the download
                        // callback dismisses it.
                        return;
                    }
                }
                dismissProgressDialog();
            }
        });
        task.execute();
    }

    private void showSnippetMallAd(KmMatchWebView mWebView, Activity activity) {
        // post queues the ad call on the web view's UI thread instead of running it in the bridge
        // call's thread.
        mWebView.post(() -> AdSnippetMallUtils.getInstance().showSnippetMallAd(activity, false));
    }

    private Map<String, Object> sortMapByKey(Map<String, Object> map) {
        // A null or empty map gives null, not an empty map.
        if (map == null || map.isEmpty()) {
            return null;
        }
        // Keys are ordered by String.compareTo, which compares UTF-16 code units, so uppercase
        // letters and "_" sort before lowercase ones.
        Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * Compares exactly like String's natural ordering.
     */
    private class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    private void showFeedBackDialog(FeedBackTo result, Activity activity) {
        // This local dialog hides the field of the same name, so the tip dialog's one-at-a-time
        // check is not affected. A new feedback dialog is built on every call.
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_feed_back, R.style.myDialogTheme1);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        TextView img_smile = dialog.findViewById(R.id.img_smile);
        TextView img_cry = dialog.findViewById(R.id.img_cry);
        TextView text_question = dialog.findViewById(R.id.text_question);
        // With a null result the layout's default question text remains.
        if (result != null) {
            text_question.setText(result.getQuestion());
        }

        img_close.setOnClickListener(v -> {
            dialog.dismiss();
            sendRatePoint("close");
        });

        // The sad face opens the rate dialog as type 1 and the smile as type 2; each choice is
        // also logged through sendRatePoint.
        img_cry.setOnClickListener(v -> {
            dialog.dismiss();
            showRateDialog(1, result, activity);
            sendRatePoint("no like the app");
        });

        img_smile.setOnClickListener(v -> {
            dialog.dismiss();
            showRateDialog(2, result, activity);
            sendRatePoint("like the app");
        });
        dialog.show();
    }

    /**
     * Sends a rate_the_app event whose action field names the choice made. Any exception is
     * printed and the event is dropped.
     */
    private void sendRatePoint(String action) {
        try {
            JSONObject shenCeCommonPropertiesParams = ShenCePointUtils.getCommonPropertiesParams();
            shenCeCommonPropertiesParams.put("action", action);
            JSONObject obj = ShenCePointUtils.buildShenCePointJson("rate_the_app", shenCeCommonPropertiesParams);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged after the SMS intent starts, with share_dest "contact" and the number of recipients.
     */
    public void sendMsgPoint(int count) {
        try {
            JSONObject shenCeCommonPropertiesParams = ShenCePointUtils.getCommonPropertiesParams();
            shenCeCommonPropertiesParams.put("share_dest", "contact");
            shenCeCommonPropertiesParams.put("count", count);
            JSONObject obj = ShenCePointUtils.buildShenCePointJson("Activity_invite_link_share_click", shenCeCommonPropertiesParams);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRateDialog(int type, FeedBackTo result, Activity activity) {
        // Type 1 follows a negative answer and type 2 a positive one. The description comes from
        // no_question or yes_question.
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_item_go_comment, R.style.myDialogTheme1);
        TextView text_desc = dialog.findViewById(R.id.text_desc);
        TextView text_rate = dialog.findViewById(R.id.text_rate);
        TextView text_no = dialog.findViewById(R.id.text_no);
        if (result != null) {
            if (type == 1) {
                text_desc.setText(result.getNo_question());
            } else if (type == 2) {
                text_desc.setText(result.getYes_question());
            }
        }
        // Any other type leaves the layout's default button text, and both buttons then only close
        // the dialog.
        if (type == 1) {
            text_rate.setText("YES, GIVE FEEDBACK");
            text_no.setText("No");
        } else if (type == 2) {
            text_rate.setText("YES, RATE IT");
            text_no.setText("NO, THANKS");
        }

        text_rate.setOnClickListener(v -> {
            dialog.dismiss();
            if (type == 1) {
                startActivity(new Intent(activity, FeedbackActivity.class));
                sendRatePoint("yes to feedback");
            } else if (type == 2) {
                // Type 2 opens the store detail page through AppUtils for the fixed package id
                // given here.
                AppUtils.launchAppDetail(activity, "", "ph.com.snippetnews");
                sendRatePoint("yes to rate");
            }
        });

        text_no.setOnClickListener(v -> {
            dialog.dismiss();
            if (type == 1) {
                sendRatePoint("no to feedback");
            } else if (type == 2) {
                sendRatePoint("no to rate");
            }
        });
        dialog.show();
    }

    private void showH5DialogInit(String coin, String img, String title, String url, Activity activity) {
        // At most one reward dialog is open at a time; a missing context skips the dialog as well.
        if (h5CongratulationDialogNew != null && h5CongratulationDialogNew.isShowing()) {
            return;
        }
        if (mContext == null) {
            return;
        }
        h5CongratulationDialogNew = new H5CongratulationDialogNew(mContext, new H5CongratulationDialogNew.CongratulationDialogListener() {
            @Override
            public void closeDialog() {
                h5CongratulationDialogNew.dismiss();
            }

            @Override
            public void clickH5Dialog() {
                Intent mIntent = new Intent(activity, H5MainWebViewActivity.class);
                mIntent.putExtra(H5MainWebViewActivity.URL, url);
                mIntent.putExtra(H5MainWebViewActivity.TITLE, title);
                startActivity(mIntent);
                activity.overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
            }
        });
        // Coin and image are set after construction, and the sound plays once the dialog is shown.
        h5CongratulationDialogNew.setCoin(coin);
        h5CongratulationDialogNew.setImageView(img);
        h5CongratulationDialogNew.show();
        h5CongratulationDialogNew.setVoice();
    }

    /**
     * A granted permission calls hasPermission at once. If a rationale should be shown, the system
     * request is made with code 1001 and neither callback runs here. Otherwise the app's own
     * dialog is shown, and its action reports notPermission.
     */
    public void requestLocationPermission(LocationPermissionCallBack callBack) {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            callBack.hasPermission();
            return;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
        } else {
            DialogUtil.showLocationPermissionDialog(getActivity(), () -> {
                callBack.notPermission();
            });
        }
    }
}
