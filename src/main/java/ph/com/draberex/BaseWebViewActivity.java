/*
 * Base for web-page activities that times how long a page stays open and shows a floating vote
 * entry on the points-mall page. A KmTimer is started in onCreate only when ShenCePointUtils says
 * baseUrl needs stay-time tracking. The timer is paused in onPause and resumed in onResume. In
 * onDestroy its count is reported with baseUrl and baseTitle, and then the timer is stopped. Every
 * onResume also reruns getVoteTask.
 */
package ph.com.draberex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.KmTimer;
import ph.com.calnovik.R;
import ph.com.sellebex.Constants;
import ph.com.ui.MainActivity;
import ph.com.beldelix.DialogUtil;
import ph.com.beldelix.LocationPermissionCallBack;
import ph.com.beldelix.MallActivityTaskUtils;
import ph.com.beldelix.ShenCePointUtils;

public abstract class BaseWebViewActivity extends AutoSkipActivity {

    /**
     * Optional floating entry and its image; when floatView is null, vote results are still stored
     * in the fields below, but nothing is shown or hidden.
     */
    public RelativeLayout floatView;
    public ImageView voteImage;

    public String voteJumpTitle;
    public String voteJumpUrl;
    public String voteImageUrl;

    public String baseUrl;
    public String baseTitle;

    /**
     * Stays null for pages that are not tracked, so the pause, resume and destroy hooks skip
     * timing.
     */
    private KmTimer kmTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JLog.e("BaseWebViewonCreate----");
        // baseUrl is read right after super.onCreate, so it must already hold the page URL by
        // then.
        if (ShenCePointUtils.needRecordH5PageStayTime(baseUrl)) {
            if (kmTimer == null) {
                kmTimer = new KmTimer();
            }
            kmTimer.startTimer();
        }
    }

    @Override
    public void onPostContentView() {
        super.onPostContentView();
    }

    @Override
    public void onPause() {
        JLog.e("BaseWebViewonPause----");
        if (kmTimer != null) {
            kmTimer.pauseTimer();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        JLog.e("BaseWebViewonDestroy----");
        // The report and the stop share one try block, so a failure in either still lets
        // super.onDestroy run.
        try {
            if (null != kmTimer) {
                ShenCePointUtils.pageStayTimeH5(baseUrl, baseTitle, kmTimer.getCount());
                kmTimer.stopTimer(); //如果Timer正在运行，终止它
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Starts MainActivity with the extra "exit" set to true and a slide-in transition; this
     * activity is not finished here.
     */
    public void quitApp() {
        Intent intent = new Intent(BaseWebViewActivity.this, MainActivity.class);
        intent.putExtra("exit", true);
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (kmTimer != null) {
            kmTimer.resumeTimer();
        }
               getVoteTask();


    }

    /**
     * Only a URL containing "integralmall/index", ignoring case, loads the mall task; other pages
     * and failed loads hide floatView. baseUrl must be non-null here, because it is lower-cased
     * directly.
     */
    public void getVoteTask(){
        if (baseUrl.toLowerCase().contains("integralmall/index")) {
            MallActivityTaskUtils.getInstance().loadMallActivityTask(mContext, new MallActivityTaskUtils.LoadMallActivityListener() {
                @Override
                public void loadSuccess(String img, String url, String title) {
                    if (floatView != null) {
                        ImageLoader.getInstance().displayImage(mContext, img, voteImage, R.mipmap.vote_icon);
                        floatView.setVisibility(View.VISIBLE);
                    }
                    voteJumpTitle = title;
                    voteImageUrl = img;
                    voteJumpUrl = url;
                }

                @Override
                public void loadFail() {
                    if (floatView != null) {
                        floatView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (floatView != null) {
                floatView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same case-insensitive test as getVoteTask: ".../IntegralMall/Index?x=1" returns true. url
     * must be non-null.
     */
    public boolean isMallPage(String url) {
        if (url.toLowerCase().contains("integralmall/index")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calls hasPermission at once when fine location is already granted. notPermission is reached
     * only through the dialog's callback; the system-request path reports nothing to callBack.
     */
    public void requestLocationPermission(LocationPermissionCallBack callBack) {
        // 检查定位权限状态
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 有权限，可以获取位置
            callBack.hasPermission();
        } else {
            // The system request is made only when a rationale should be shown; otherwise the
            // dialog is shown. onRequestPermissionsResult in AutoSkipActivity passes this request
            // code to super without handling it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constants.H5_REQUEST_LOCATION_PERMISSION_CODE);
            } else {
                // 未授权，弹出定位权限提示框
                DialogUtil.showLocationPermissionDialog(this, () -> callBack.notPermission());
            }
        }
    }

}
