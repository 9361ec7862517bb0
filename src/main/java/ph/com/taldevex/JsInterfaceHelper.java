package ph.com.taldevex;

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
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerEvent;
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
import ph.com.draberex.BaseFragment;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.QrCodeTask;
import ph.com.ixtero.task.ShareQrCodingTask;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.obdelin.TabThemeManager;
import ph.com.ui.FeedbackActivity;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.MobileSignInActivity;
import ph.com.ui.ScanCodeActivity;
import ph.com.beldelix.AdSnippetMallUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.CustomDialog;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.MD5Util;
import ph.com.beldelix.ProgressUtils;
import ph.com.beldelix.SaveImageUtils;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.SuperCustomToast;

import pub.devrel.easypermissions.EasyPermissions;

public class JsInterfaceHelper {

    private ArticleContentShareDialog articleContentShareDialog;
    private H5CongratulationDialogNew h5CongratulationDialogNew;
    private CustomDialog dialog;
    private SuperCustomToast superCustomToast;
    private AdDialog adDialog;

    public JsInterface.JsInterfaceListener getJsListener(KmMatchWebView mWebView, Activity mActivity){
        JsInterface.JsInterfaceListener jsInterfaceListener = new JsInterface.JsInterfaceListener() {
            @Override
            public void gotoLogin() {
                Intent loginActivity = new Intent(mActivity, MobileSignInActivity.class);
                mActivity.startActivity(loginActivity);
                mActivity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }

            public boolean hasCameraPermission(Activity activity) {
                return EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA);
            }

            @Override
            public void gotoScannerActivity() {
                if (hasCameraPermission(mActivity)){
                    Intent intent = new Intent(mActivity, ScanCodeActivity.class);
                    mActivity.startActivityForResult(intent, 0x1002);
                }else{
                    EasyPermissions.requestPermissions(mActivity, DisplayUtils.getString(R.string.rationale_camera),
                            BaseFragment.RC_CAMERA_PERM, Manifest.permission.CAMERA);
                }
            }

            @Override
            public void forceQuit() {

            }

            @Override
            public void finishActivity() {
                mActivity.finish();
            }

            @Override
            public void showShareDialog(String shareTitle, String shareUrl, String shareCoins, String shareImageUrl, String shareContent) {
                initShareDialog(shareTitle,shareUrl,shareCoins,shareImageUrl,shareContent,mActivity,mWebView);
                //屏蔽了report 按钮
                articleContentShareDialog.hideReport();
                articleContentShareDialog.show();
            }

            @Override
            public void shareCoins(String shareCoinsTypr, String coins) {
                shareCoinStatus(shareCoinsTypr, coins, mWebView,mActivity);
            }

            @Override
            public void downLoadImage(String imageUrl) {
                getDownLoadImageUrl(imageUrl,mActivity);
            }

            @Override
            public void sendCredits() {
                sharePicCoin(false, "",mActivity);
            }

            @Override
            public void showH5DialogNew(String coins, String imageUrl, String title, String url) {
                showH5DialogInit(coins, imageUrl, title, url,mActivity);
            }

            @Override
            public void showToastReward(String title) {
                showSuperToast(title,mActivity);
            }

            @Override
            public void getContactsAuth(int index, int count) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkResult = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS);
                    if (checkResult == PackageManager.PERMISSION_GRANTED) {
                        //有联系人权限
                        List contacts = ContactHelper.getContactsByPage(mActivity, index, count);
                        if(contacts.size()>0){
                            mWebView.loadUrl("javascript:getContactsAuth(" + JSON.toJSONString(contacts) + ")");
                        }else{
                            mWebView.loadUrl("javascript:getContactsAuth(" + true + ")");
                        }
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS)) {
                        //拒绝过了权限
                        mWebView.loadUrl("javascript:getContactsAuth(" + false + ")");
                    } else {
                        //没有拒绝过权限
                        // 注册用于获取用户权限的
                        mActivity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                                1);
                    }
                } else {
                    //版本低于 M 默认有权限
                    List contacts = ContactHelper.getContactsByPage(mActivity, index, count);
                    if(contacts.size()>0){
                        mWebView.loadUrl("javascript:getContactsAuth(" + JSON.toJSONString(contacts) + ")");
                    }else{
                        mWebView.loadUrl("javascript:getContactsAuth(" + true + ")");
                    }
                }
            }

            @Override
            public void getContacts(int index, int count) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkResult = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS);
                    if (checkResult == PackageManager.PERMISSION_GRANTED) {
                        //有联系人权限
                        List contacts = ContactHelper.getContactsByPage(mActivity, index, count);
                        mWebView.loadUrl("javascript:getContacts(" + JSON.toJSONString(contacts) + ")");
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS)) {
                        //拒绝过了权限
                        mWebView.loadUrl("javascript:getContactsAuth(" + false + ")");
                    } else {
                        //没有拒绝过权限
                        // 注册用于获取用户权限的
                        mActivity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                                1);
                    }
                } else {
                    //版本低于 M 默认有权限
                    List contacts = ContactHelper.getContactsByPage(mActivity, index, count);
                    mWebView.loadUrl("javascript:getContacts(" + JSON.toJSONString(contacts) + ")");
                }
            }

            @Override
            public void sendMessage(String body, String ts) {
                //去掉外层括号，按 , 分割，去掉每个号码的引号，再用 ; 拼接
                String tsSub = ts.substring(1, ts.length() - 1);
                String[] split = tsSub.split(",");
                StringBuilder sb = new StringBuilder();
                for (String s : split) {
                    String number = s.substring(1, s.length() - 1);
                    sb.append(number).append(";");
                }
                Uri uri = Uri.parse("smsto:" + sb.substring(0, sb.length() - 1));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", body);
                mActivity.startActivity(intent);
                if(split.length>0){
                    sendMsgPoint(split.length);
                }
            }

            @Override
            public void openContact() {

            }

            @Override
            public void sendAppSign(String json, String cb) {
                Map<String, Object> datamap = new HashMap<>(16);
                //1 参数
                Map map = JSON.parseObject(json, Map.class);
                Set<Map.Entry<String, Object>> entries = map.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    datamap.put(entry.getKey(), entry.getValue());
                }
                //2 公共参数   timestamp
                String timeStamp = ConfigUtil.getString("timestamp");
                if (!TextUtils.isEmpty(timeStamp)) {
                    long server_timestamp = Long.parseLong(timeStamp);
                    String saveTime = ConfigUtil.getString("elapsedRealTime");
                    long save = 0;
                    if (!TextUtils.isEmpty(saveTime)) {
                        save = Long.parseLong(saveTime);
                    }
                    long timestamp = server_timestamp + (SystemClock.elapsedRealtime() - save) / 1000;
                    datamap.put("timestamp", timestamp + "");
                }
                //3 字典序排序
                Map<String, Object> mapResult = sortMapByKey(datamap);
                //4 加上  _sign
                StringBuilder sbSign = new StringBuilder();
                Set<Map.Entry<String, Object>> entriesResult = mapResult.entrySet();
                for (Map.Entry<String, Object> entry : entriesResult) {
                    Object value = entry.getValue();
                    sbSign.append(value);
                }
                sbSign.append(UrlManager.getSignKey());
                String md5Sign = MD5Util.MD5(sbSign.toString());
                mapResult.put("_sign", md5Sign);

                mWebView.loadUrl("javascript:" + cb + "(" + JSON.toJSONString(mapResult) + ")");
            }

            @Override
            public void showAd() {
                if (mActivity.isFinishing()) {
                    return;
                }
                showSnippetMallAd(mWebView,mActivity);
            }

            @Override
            public void showAdDialog(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String title = jsonObject.optString("title");
                    String desc = jsonObject.optString("desc");
                    String type = jsonObject.optString("type");//广告 Type
                    String image = jsonObject.optString("imageUrl");//广告 Url
                    String action3 = jsonObject.optString("buttonName"); //按钮文字
                    String bodyImg = jsonObject.optString("bodyImg");
                    String taskComplete = jsonObject.optString("callback");
                    if (adDialog == null) {
                        adDialog = new AdDialog(mActivity);
                    }

                   if (!adDialog.isShowing()) {
                        adDialog.setAdDialogListener(new AdDialog.AdDialogListener() {
                            @Override
                            public void playBtn() {
                                if (mWebView != null) {
                                    adDialog.dismiss();
                                    mWebView.loadUrl("javascript:" + taskComplete + "()");
                                }
                            }

                            @Override
                            public void closeDialog() {
                                adDialog.dismiss();
                            }
                        });
                        adDialog.initAd( type,  image,  title,  desc, action3, bodyImg, mActivity);
                        adDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void checkFeedBack(String value) {
                FeedBackTo feedBackTo = JSON.parseObject(value, FeedBackTo.class);
                if (feedBackTo.getStatus() == 1) {
                    showFeedBackDialog(feedBackTo,mActivity);
                }
            }

            @Override
            public void showH5TipDialog(String title, String desc, String claim_info, String callback) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new CustomDialog(mActivity, R.layout.dialog_h5_tip, R.style.myDialogTheme1);
                TextView tt = dialog.findViewById(R.id.text_title);
                TextView msg = dialog.findViewById(R.id.text_content);
                Button btnClaim = dialog.findViewById(R.id.btnConfirm);

                tt.setText(title);
                msg.setText(desc);
                btnClaim.setText(claim_info);
                btnClaim.setOnClickListener(v -> {
                    dialog.dismiss();
                    if(!TextUtils.isEmpty(callback)){
                        mWebView.loadUrl("javascript:" + callback + "()");
                    }
                });
                dialog.show();
            }

            @Override
            public void showH5AdDialog(String type, String callback) {
            }

            @Override
            public void locationPermission() {

            }
        };
        return jsInterfaceListener;
    }

    private void initShareDialog(final String shareTitle, final String url, final String shareCoins, final String shareImageUrl, final String shareContent, final Activity mActivity, KmMatchWebView mWebView) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/text/*");
        articleContentShareDialog = new ArticleContentShareDialog(mActivity);
        articleContentShareDialog.setArticleContentBottomDialogListener(new ArticleContentShareDialog.ArticleContentBottomDialogListener() {
            @Override
            public void closeDialog() {
                articleContentShareDialog.dismiss();
            }

            @Override
            public void shareFaceBook() {
                ShareHelper.instance(mActivity.getApplicationContext())
                        .shareUrlWithSDK(ShareSDKUtil.FACEBOOK_TYPE, shareTitle, url, shareImageUrl, shareContent, () -> {
                            articleContentShareDialog.dismiss();
                            shareCoinStatus(shareCoins, "FaceBook", mWebView,mActivity);
                            AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
                        });
            }

            @Override
            public void shareTwitter() {
                ShareHelper.instance(mActivity.getApplicationContext())
                        .shareUrlWithSDK(ShareSDKUtil.TWITTER_TYPE, shareTitle, url, shareImageUrl, shareContent, () -> {
                            articleContentShareDialog.dismiss();
                            shareCoinStatus(shareCoins, "Twitter", mWebView,mActivity);
                            AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
                        });
            }

            @Override
            public void shareFaceBookMessenger() {
                ShareHelper.instance(mActivity.getApplicationContext())
                        .shareUrlWithSDK(ShareSDKUtil.FACE_BOOK_MESSENGER, shareTitle, url, shareImageUrl, shareContent, () -> {
                            articleContentShareDialog.dismiss();
                            shareCoinStatus(shareCoins, "FaceBookMessenger", mWebView,mActivity);
                            AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
                        });
            }

            @Override
            public void shareEmail() {
                articleContentShareDialog.dismiss();
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, DisplayUtils.getString(com.talsarel.ads.R.string.app_name) + " share");
                email.putExtra(android.content.Intent.EXTRA_TEXT, "[" + shareTitle + " - " + DisplayUtils.getString(com.talsarel.ads.R.string.app_name) + "] " + url);
                mActivity.startActivity(Intent.createChooser(email, "Choose Email Client"));
                AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
            }

            @Override
            public void shareLink() {
                articleContentShareDialog.dismiss();
                ClipboardManager cmb = (ClipboardManager) KmApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText(null, url));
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
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, DisplayUtils.getString(com.talsarel.ads.R.string.app_name) + " share link");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException exen) {
                    Toast.makeText(mActivity, "There are no more applications installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void shareCoinStatus(String shareCoinsTypr, String coins, KmMatchWebView mWebView,Activity mActivity) {
        if ("1".equals(shareCoinsTypr)) {
            sharePicCoin(false, coins,mActivity);
        } else if ("2".equals(shareCoinsTypr)) {
            mWebView.loadUrl("javascript:shareSpin()");
        } else if ("3".equals(shareCoinsTypr)) {
            sharePicCoin(true, coins,mActivity);
        }
    }

    private void sharePicCoin(boolean isShowDialog, String coins,Activity mActivity) {
        if (UserManager.getUser() == null) {
            return;
        }
        ShareQrCodingTask coinTask = new ShareQrCodingTask(mActivity, isShowDialog, coins);
        coinTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        CoinFeed feed = gson.fromJson(result, CoinFeed.class);
                        if (feed != null && feed.getError() == 0) {
                            CoinEntity coinEntity = feed.getData();
                            if (coinEntity != null) {
                                String text = coinEntity.getText();
                                if (!TextUtils.isEmpty(text)) {

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });
        coinTask.execute();
    }

    private void getDownLoadImageUrl(String url,Activity mActivity) {
        final ProgressUtils progressUtil = new ProgressUtils();
        progressUtil.showProgressDialog("", mActivity);
        QrCodeTask mTask = new QrCodeTask(mActivity, url);
        mTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    progressUtil.dismissProgressDialog(mActivity);
                    return;
                }

                QrCodeFeed feed = new Gson().fromJson(json, QrCodeFeed.class);
                if (feed == null || feed.getData() == null) {
                    progressUtil.dismissProgressDialog(mActivity);
                    return;
                }

                String data = feed.getData().getUrl();
                SaveImageUtils.getInstance().downloadByUrl(data, mActivity, new SaveImageUtils.SaveImageCallBack() {
                    @Override
                    public void success() {
                        progressUtil.dismissProgressDialog(mActivity);
                        ToastUtil.showShort("Saved");
                    }

                    @Override
                    public void fail() {
                        progressUtil.dismissProgressDialog(mActivity);
                    }
                });
            }

            @Override
            public void onFail(String error, int errorCode) {
                progressUtil.dismissProgressDialog(mActivity);
            }
        });

        mTask.execute();
    }

    private void showSnippetMallAd(KmMatchWebView mWebView,Activity mActivity) {
        mWebView.post(() -> AdSnippetMallUtils.getInstance().showSnippetMallAd(mActivity, false));
    }

    private Map<String, Object> sortMapByKey(Map<String, Object> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, Object> sortedMap = new TreeMap<String, Object>(new MapKeyComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    private void showFeedBackDialog(FeedBackTo feedBackTo,Activity mActivity) {
        CustomDialog feedBackDialog = new CustomDialog(mActivity, R.layout.dialog_feed_back,
                R.style.myDialogTheme1);
        ImageView close = feedBackDialog.findViewById(R.id.img_close);
        TextView smile = feedBackDialog.findViewById(R.id.img_smile);
        TextView cry = feedBackDialog.findViewById(R.id.img_cry);
        TextView title = feedBackDialog.findViewById(R.id.text_question);
        if(feedBackTo!=null){
            title.setText(feedBackTo.getQuestion());
        }
        close.setOnClickListener(v -> {
            feedBackDialog.dismiss();
            sendRatePoint("close");
        });
        cry.setOnClickListener(v -> {
            feedBackDialog.dismiss();
            showRateDialog(1, feedBackTo,mActivity);
            sendRatePoint("no like the app");
        });
        smile.setOnClickListener(v -> {
            feedBackDialog.dismiss();
            showRateDialog(2, feedBackTo,mActivity);
            sendRatePoint("like the app");
        });
        feedBackDialog.show();
    }

    private void sendRatePoint(String action) {
        try {
            JSONObject extra = ShenCePointUtils.getCommonPropertiesParams();
            extra.put("action", action);
            JSONObject shenCeObject = ShenCePointUtils.buildShenCePointJson("rate_the_app", extra);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(shenCeObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMsgPoint(int count) {
        try {
            JSONObject extra = ShenCePointUtils.getCommonPropertiesParams();
            extra.put("share_dest", "contact");
            extra.put("count", count);
            JSONObject shenCeObject = ShenCePointUtils.buildShenCePointJson("Activity_invite_link_share_click", extra);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(shenCeObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRateDialog(int type, FeedBackTo feedBackTo,Activity mActivity) {
        CustomDialog dialog = new CustomDialog(mActivity, R.layout.dialog_item_go_comment, R.style.myDialogTheme1);
        TextView title = dialog.findViewById(R.id.text_desc);
        TextView confirm = dialog.findViewById(R.id.text_rate);
        TextView cancel = dialog.findViewById(R.id.text_no);
        if (feedBackTo != null) {
            if (type == 1) {
                title.setText(feedBackTo.getNo_question());//不喜欢的文案
            } else if (type == 2) {
                title.setText(feedBackTo.getYes_question());
            }
        }
        if (type == 1) {
            confirm.setText("YES, GIVE FEEDBACK");
            cancel.setText("No");
        } else if (type == 2) {
            confirm.setText("YES, RATE IT");
            cancel.setText("NO, THANKS");
        }

        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (type == 1) {
                mActivity.startActivity(new Intent(mActivity, FeedbackActivity.class));
                sendRatePoint("yes to feedback");
            } else if (type == 2) {
                AppUtils.launchAppDetail(mActivity, "", "ph.com.snippetnews");
                sendRatePoint("yes to rate");
            }
        });

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (type == 1) {
                sendRatePoint("no to feedback");
            } else if (type == 2) {
                sendRatePoint("no to rate");
            }
        });
        dialog.show();
    }

    private void showH5DialogInit(String coins, String imageUrl, String title, String url,Activity mActivity) {
        if (h5CongratulationDialogNew != null && h5CongratulationDialogNew.isShowing()) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        h5CongratulationDialogNew = new H5CongratulationDialogNew(mActivity, new H5CongratulationDialogNew.CongratulationDialogListener() {
            @Override
            public void closeDialog() {
                h5CongratulationDialogNew.dismiss();
            }

            @Override
            public void clickH5Dialog() {
                Intent intent = new Intent(mActivity, H5MainWebViewActivity.class);
                intent.putExtra(H5MainWebViewActivity.URL, url);
                intent.putExtra(H5MainWebViewActivity.TITLE, title);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        h5CongratulationDialogNew.setCoin(coins);
        h5CongratulationDialogNew.setImageView(imageUrl);
        h5CongratulationDialogNew.show();
        h5CongratulationDialogNew.setVoice();
    }

    public void showSuperToast(String title,Activity mActivity) {
        superCustomToast = SuperCustomToast.getInstance(KmApplication.getContext());
        if (TabThemeManager.get(KmApplication.getContext()).getCurrentTheme().getThemeId() == 2) {
            superCustomToast.show(title, R.layout.super_toast_theme_light, R.id.content_toast,mActivity);
        } else {
            superCustomToast.show(title, R.layout.super_toast_temp, R.id.content_toast,mActivity);
        }
    }

    private class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

}
