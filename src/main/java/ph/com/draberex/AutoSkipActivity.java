/*
 * Base for activities that can be opened from app launch or from a push, and that host web pages.
 * onPreContentView stores the "from" extra, and finish reads it to reopen MainActivity when the
 * activity came from launch. The class also routes share actions by status code and opens the
 * phone-number picker once the contacts permission is granted. It sends an invite-share tracking
 * event and pre-caches ad content when a page URL matches a configured route.
 */
package ph.com.draberex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.ui.MainActivity;
import ph.com.beldelix.AdLoadH5DialogUtils;
import ph.com.beldelix.AdSnippetMallUtils;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.KmMatchWebView;

public abstract class AutoSkipActivity extends BaseActivity {

    public static final String From = "from";

    /**
     * Values of the "from" extra. A missing extra reads as 0, which finish treats the same as
     * FROM_PUSH.
     */
    public static final int FROM_PUSH = 1;
    public static final int FROM_LAUNCH = 2;
    /**
     * Permission request code checked in onRequestPermissionsResult; a grant under this code opens
     * the contact picker.
     */
    public static final int READ_REQUEST_CONTACTS = 16384;

    /**
     * Launch source captured before the content view is set; only FROM_LAUNCH changes what finish
     * does.
     */
    private int mFromCode;

    @Override
    public void onPreContentView() {
        super.onPreContentView();

        Intent intent = getIntent();
        mFromCode =  intent.getIntExtra(From, 0);
    }

    @Override
    public void finish() {
        // When the activity was opened from launch, MainActivity is started with CLEAR_TOP before
        // this activity finishes, so the user lands on the main screen; every other value,
        // including 0, only logs and finishes.
        if (mFromCode == FROM_LAUNCH) {
            Log.d("AutoSkipActivity", "From -> Launch");
            Intent main = new Intent(this, MainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
        } else {
            Log.d("AutoSkipActivity", "From -> Else");
        }
        super.finish();
    }

    /**
     * Opens the system picker over phone-number entries; the chosen entry comes back through
     * onActivityResult with request code 12288.
     */
    public void intentToContact(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        // request code for picking a contact's phone number
        startActivityForResult(intent, 12288);
    }

    /**
     * Dispatch on the status string: "1" and "3" both call sharePicCoin with the url and differ
     * only in the flag (false for "1", true for "3"); "2" runs the page's shareSpin JavaScript in
     * the given web view; any other value, including null, does nothing.
     */
    public void shareCoinStatus(String status, String url, KmMatchWebView kmMatchWebView) {
        if ("1".equals(status)) {
            sharePicCoin(false, url);
        } else if ("2".equals(status)) {
            kmMatchWebView.loadUrl("javascript:shareSpin()");
        } else if ("3".equals(status)) {
            sharePicCoin(true, url);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == READ_REQUEST_CONTACTS) {
            // An empty result array counts as denied, so only an explicit grant opens the picker.
            int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
            if (result == PackageManager.PERMISSION_GRANTED) {
                intentToContact();
            } else {
                ToastUtil.showShort("No permission");
            }
        }
        // Every request code, including this one, is still passed on to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends the event "Activity_invite_link_share_click" built from the common properties plus
     * share_dest "contact" and count set to type; any failure while building or sending is printed
     * and dropped, so callers never see an exception.
     */
    public void sendMsgShenCePoint(int type){
        try {
            JSONObject jsonObject = ShenCePointUtils.getCommonPropertiesParams();
            jsonObject.put("share_dest", "contact");
            jsonObject.put("count",type);
            JSONObject json = ShenCePointUtils.buildShenCePointJson("Activity_invite_link_share_click", jsonObject);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(json));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs four independent checks, one per ad config: lucky chest, lucky spin, check-in and
     * snippet mall. Each config's cache route is a comma-separated list. If url contains any
     * entry, ignoring case, that ad is pre-cached unless its cache already holds something.
     * Example: route "Lucky/Spin,checkin" and url ".../lucky/spin/index" match on the first entry.
     * A null or empty url matches nothing, and a missing config skips its block.
     */
    public void loadH5AdsCache(String url){
        if (AdsNewUtils.getInstance().getAdsLuckyChest()!=null){
            String cache_rout = AdsNewUtils.getInstance().getAdsLuckyChest().getCacheRout();
            if (!TextUtils.isEmpty(cache_rout)) {
                String[] cacheRout = cache_rout.split(",");
                if (cacheRout.length > 0) {
                    List<String> list = new ArrayList<>(Arrays.asList(cacheRout));
                    if (!list.isEmpty()) {
                        for (String cache : list) {
                            // Empty entries, such as the middle one in "a,,b", are skipped here,
                            // so they never match every URL.
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cache) && url.toLowerCase().contains(cache.toLowerCase())) {
                                if (AdLoadH5DialogUtils.adH5LuckyChestList.isEmpty()) {
                                    AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_chest", this, null);
                                }
                                // The first match is enough, so each config triggers at most one
                                // cache call per invocation.
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (AdsNewUtils.getInstance().getAdsLuckySpin()!=null){
            String cache_rout = AdsNewUtils.getInstance().getAdsLuckySpin().getCacheRout();
            if (!TextUtils.isEmpty(cache_rout)) {
                String[] cacheRout = cache_rout.split(",");
                if (cacheRout.length > 0) {
                    List<String> list = new ArrayList<>(Arrays.asList(cacheRout));
                    if (!list.isEmpty()) {
                        for (String cache : list) {
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cache) && url.toLowerCase().contains(cache.toLowerCase())) {
                                if (AdLoadH5DialogUtils.adH5LuckySpinList.isEmpty()) {
                                    AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_spin", this, null);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (AdsNewUtils.getInstance().getAdsLuckyCheckIn()!=null){
            String cache_rout = AdsNewUtils.getInstance().getAdsLuckyCheckIn().getCacheRout();
            if (!TextUtils.isEmpty(cache_rout)) {
                String[] cacheRout = cache_rout.split(",");
                if (cacheRout.length > 0) {
                    List<String> list = new ArrayList<>(Arrays.asList(cacheRout));
                    if (!list.isEmpty()) {
                        for (String cache : list) {
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cache) && url.toLowerCase().contains(cache.toLowerCase())) {
                                if (AdLoadH5DialogUtils.adH5CheckInList.isEmpty()) {
                                    AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_checkIn", this, null);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The mall block asks AdSnippetMallUtils.hasCache instead of checking a list, and calls
        // showSnippetMallAd with true when nothing is cached yet.
        if (AdsNewUtils.getInstance().getAdsSnippetMall()!=null){
            String cache_rout = AdsNewUtils.getInstance().getAdsSnippetMall().getCache_rout();
            if (!TextUtils.isEmpty(cache_rout)) {
                String[] cacheRout = cache_rout.split(",");
                if (cacheRout.length > 0) {
                    List<String> list = new ArrayList<>(Arrays.asList(cacheRout));
                    if (!list.isEmpty()) {
                        for (String cache : list) {
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cache) && url.toLowerCase().contains(cache.toLowerCase())) {
                                if (!AdSnippetMallUtils.getInstance().hasCache()) {
                                    AdSnippetMallUtils.getInstance().showSnippetMallAd(this,true);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

    }
}
