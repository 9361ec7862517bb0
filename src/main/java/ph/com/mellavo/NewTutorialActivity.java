/*
 * Onboarding screen that shows three pages in a ViewPager and then sends the user on to interest
 * selection. The pager starts near Integer.MAX_VALUE / 2 and every page index is mapped to one of
 * three pages and dot indicators by modulo. A Handler advances one page every 4 seconds while
 * isRunning is true, and the pager's touch listener pauses and resumes that chain. On create it
 * asks for location and storage permissions through EasyPermissions and, once location is granted,
 * initializes the location client. Login opens MobileSignInActivity for a result; a successful
 * login or Skip opens SelectInterestActivity with IS_LAUNCH set and finishes this screen.
 */
package ph.com.mellavo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import ph.com.bannerview.OnBoardingAdapter;
import ph.com.calnovik.R;
import ph.com.ui.MobileSignInActivity;
import ph.com.ui.SelectInterestActivity;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.LocationUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 引导页
 */
public class NewTutorialActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_group)
    LinearLayout mLayoutPoint;
    @BindView(R.id.text_login)
    TextView mTextLogin;
    @BindView(R.id.text_skip_now)
    TextView mTextSkipNow;

    /**
     * One dot per page; its length is the modulus that maps pager positions to pages.
     */
    private ImageView mTips[];
    private Unbinder mUnbinder;
    private static final int RC_SNIPPET_MEDIA_PERM = 125;
    private String[] snippetMediaPermission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private String[] locationPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
    //滑动方向：从左向右、从右向左
    private static final int LEFT_TO_RIGHT = 1;
    private static final int RIGHT_TO_LEFT = 2;

    /**
     * Gates only whether handleMessage queues the next message; a message already queued still
     * fires once after this turns false.
     */
    private boolean isRunning = false;
    private long mDownTime;
    private long mUpTime;
    /**
     * X at ACTION_DOWN; each later MOVE compares against it to decide swipe direction.
     */
    private float lastX;
    /**
     * True while no finger is down; the touch listener then hands the event to
     * Activity.onTouchEvent.
     */
    private boolean isUp = true;
    /**
     * Handler() binds to the thread creating the activity, the main thread. Each message advances
     * one page and, while isRunning, queues the next 4000 ms later, so one chain of what value 0
     * runs at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After onDestroy the unbinder has nulled mViewPager and isRunning is false, so a late
            // message neither moves a page nor touches the nulled mHandler.
            if (mViewPager != null) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
            if (isRunning) {
                mHandler.sendEmptyMessageDelayed(0, 4000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tutorial);
        // Set before initView inflates the page layouts so their vector drawables load through the
        // compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Must run before initView and before the first handler message, both of which use the
        // bound fields.
        mUnbinder = ButterKnife.bind(this);
        //初始化并启动轮询
        isRunning = true;
        mHandler.sendEmptyMessageDelayed(0, 4000);
        //修改statusBar为全屏
        setFullScreen();
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        //初始化权限
        initPermission();
        //初始化界面
        initView();
    }

    private void initView() {
        mTextLogin.setOnClickListener(this);
        mTextSkipNow.setOnClickListener(this);
        //创建底部小原点
        mLayoutPoint.removeAllViews();
        // Three inflated page views; the dot count and every modulo below derive from this list's
        // size.
        List<View> list = new ArrayList<>();
        list.add(getLayoutInflater().inflate(R.layout.item_on_boarding_one, null));
        list.add(getLayoutInflater().inflate(R.layout.item_on_boarding_two, null));
        list.add(getLayoutInflater().inflate(R.layout.item_on_boarding_three, null));
        mTips = new ImageView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            mTips[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtils.dip2px(2);
            params.rightMargin = DisplayUtils.dip2px(2);
            // Dot 0 starts white to match the start page chosen below; onPageSelected keeps the
            // same white/blue scheme.
            if (i == 0) {
                mTips[i].setBackgroundResource(R.drawable.shape_board_point_white);
            } else {
                mTips[i].setBackgroundResource(R.drawable.shape_board_point_blue);
            }
            mLayoutPoint.addView(mTips[i], params);
        }
        //创建适配器
        OnBoardingAdapter adapter = new OnBoardingAdapter(this);
        adapter.setList(list);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        //设置viewpager开始位置
        int currentItem = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % list.size();
        mViewPager.setCurrentItem(currentItem);
        //设置viewpager事件监听器
        mViewPager.setOnTouchListener((v, event) -> {
            if (mViewPager == null) {
                return true;
            }
            int currentPosition = mViewPager.getCurrentItem() % mTips.length;
            int action = event.getAction();
            int type = 0;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isUp = false;
                    // Pauses auto-advance: the queued message still fires but does not requeue.
                    isRunning = false;
                    mDownTime = System.currentTimeMillis();
                    lastX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isUp = true;
                    isRunning = true;
                    mUpTime = System.currentTimeMillis();
                    // If the queued message fired during the press, the chain has ended and must
                    // be restarted. Otherwise that message is still pending, and it requeues
                    // itself because isRunning is true again.
                    if (!mHandler.hasMessages(0)) {
                        mHandler.sendEmptyMessageDelayed(0, 4000);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getX() - lastX < 0) {
                        type = RIGHT_TO_LEFT;//判断滑动方向
                    } else {
                        type = LEFT_TO_RIGHT;
                    }
                    break;
                default:
                    break;
            }
            if (isUp) {
                // UP and CANCEL return the Activity's own handling result.
                return super.onTouchEvent(event);
            }
            if (type == RIGHT_TO_LEFT) {//向左滑，非第3页时交给Activity处理
                if (currentPosition != 2) {
                    if (!super.onTouchEvent(event)) {
                        return false;
                    }
                }
            } else if (type == LEFT_TO_RIGHT) { //向右滑，非第1页时交给Activity处理
                if (currentPosition != 0) {
                    if (!super.onTouchEvent(event)) {
                        return false;
                    }
                }
            }
            return true;
        });
        adapter.notifyDataSetChanged();
    }


    private void setFullScreen() {
        if (isFinishing()) {
            return;
        }
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Same hand-off as the Skip branch of onClick, using a Bundle for the IS_LAUNCH flag.
     */
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SelectInterestActivity.IS_LAUNCH, true);
        Intent intent = new Intent(this, SelectInterestActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Check Snippet Media Permission
     */
    private boolean hasSnippetMediaPermission() {
        return EasyPermissions.hasPermissions(this, snippetMediaPermission);
    }

    /**
     * EasyPermissions calls this again once all three permissions are granted; then the check
     * passes and nothing is requested.
     */
    @AfterPermissionGranted(RC_SNIPPET_MEDIA_PERM)
    public void initPermission() {
        if (!hasSnippetMediaPermission()) {
            EasyPermissions.requestPermissions(this, getString(R.string.text_snippet_media_rights), RC_SNIPPET_MEDIA_PERM, snippetMediaPermission);
        }
    }
    // Activity
    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so EasyPermissions can dispatch to the callbacks below and to the
        // annotated initPermission.
        EasyPermissions.onRequestPermissionsResult(code, permissions, grantResults, this);
    }

    // pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Called with just the granted subset even when others were denied, so location is checked
        // on its own.
        if (EasyPermissions.hasPermissions(this, locationPermission)) {
            LocationUtils.getInstance().initGoogleClient(getApplicationContext(), false);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Handle the result when the permission is denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // When the permission is denied forever, the settings dialog will be displayed
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the SensorsData auto-track helper before acting on it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.text_login:
                Intent mobileIntent = new Intent(this, MobileSignInActivity.class);
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(mobileIntent, 1);
                break;
            case R.id.text_skip_now:
                Intent intent = new Intent(this, SelectInterestActivity.class);
                intent.putExtra(SelectInterestActivity.IS_LAUNCH, true);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK login moves on; cancelling sign-in leaves the tutorial showing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Intent loginIntent = new Intent(this, SelectInterestActivity.class);
                loginIntent.putExtra(SelectInterestActivity.IS_LAUNCH, true);
                startActivity(loginIntent);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Stops the chain before the handler field is dropped; messages already queued are not
        // removed.
        isRunning = false;
        if (mHandler != null) {
            mHandler = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int currentPosition) {//对ViewPager页号求模取出View列表中要显示的项
        if (mTips == null || mTips.length <= 0) {
            return;
        }
        // For example, page 1073741825 % 3 is 2, so the third dot turns white. index starts at -1
        // and is incremented before the compare, so the first dot is matched against 0.
        int position = currentPosition % mTips.length;
        int index = -1;
        for (ImageView imageView : mTips) {
            if (++index == position) {
                imageView.setBackgroundResource(R.drawable.shape_board_point_white);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_board_point_blue);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
