/*
 * Shows and edits account preferences kept through ConfigUtil: push notifications and sound
 * effects as switches, labels for image quality and reading mode, the image cache size with a
 * clear-cache dialog, and links to the interest, channel tab, reading mode and image quality
 * screens. initView wires the click handlers and measures the cache. onCreate runs
 * refreshSettingsInfo once and sets mIsCreate, after which each onResume runs it again so values
 * changed in the sub-screens show on return. The switch listeners write the preference and update
 * the Yes/No label on every change.
 */
package ph.com.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import org.json.JSONObject;

import ph.com.draberex.BaseActivity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.GlideCatchUtil;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.ShSwitchView;

public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.settings_notification)
    ShSwitchView mNotificationSwitchView;
    @BindView(R.id.settings_sound_effect)
    ShSwitchView mSoundEffect;
    @BindView(R.id.text_img_quality)
    TextView mTextImgQuality;
    @BindView(R.id.text_read_mode)
    TextView mTextReadMode;
    @BindView(R.id.text_cache_size)
    TextView mTextCacheSize;
    @BindView(R.id.text_push)
    TextView mTextPush;
    @BindView(R.id.text_sound)
    TextView mTextSound;

    /**
     * Created on first use and reused for later clears.
     */
    MessageAlertDialog mClearDialog;

    /**
     * Lets onResume refresh only after onCreate has done the first refresh.
     */
    private boolean mIsCreate = false;

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
        enabledBackButton();
        refreshSettingsInfo();
        mIsCreate = true;
    }

    @Override
    public void initView() {
        setToolbarTitle("Account Setting",Color.parseColor("#FF292929"));
        mBaseToolBar.setNavigationIcon(R.mipmap.icon_back);
        mToolbarlineview.setVisibility(View.GONE);
        findViewById(R.id.cardView_interest).setOnClickListener(this);
        findViewById(R.id.cardView_tab).setOnClickListener(this);
        findViewById(R.id.cardView_cache).setOnClickListener(this);
        findViewById(R.id.text_img_quality).setOnClickListener(this);
        findViewById(R.id.text_read_mode).setOnClickListener(this);

        setCache();
    }

    /**
     * Reports the size of the directory above Glide's photo cache, which is the app's cache
     * directory, so other cached files count as well.
     */
    private void setCache(){
        File glideCacheDir = Glide.getPhotoCacheDir(this);
        File imageCacheDir = null;
        if(glideCacheDir != null) imageCacheDir = glideCacheDir.getParentFile();

        long imageSize = 0;
        // If measuring throws, the size stays 0 and the label shows the formatted zero.
        try {
            imageSize = GlideCatchUtil.getFolderSize(imageCacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String formatSize = GlideCatchUtil.getFormatSize(imageSize);
        mTextCacheSize.setText(formatSize);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after the base onStart.
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item is tracked before handling; home goes back, and the item still passes to
        // super afterwards.
        SensorsDataAutoTrackHelper.trackMenuItem(this,item);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()){
            case R.id.cardView_interest:
                startActivity(new Intent(this, SelectInterestActivity.class));
                break;
            case R.id.cardView_tab:
                Intent intent = new Intent(AccountSettingActivity.this, ChannelActivity.class);
                // ChannelActivity gets an empty selected channel id plus FROM_SETTING set to true.
                intent.putExtra(ChannelActivity.SELECT_CHANNEL_ID, "");
                intent.putExtra(ChannelActivity.FROM_SETTING, true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                // Only this link sends an analytics point, with action "mytab".
                sendShenCePoint("mytab");
                break;
            case R.id.cardView_cache:
                showClearCacheDialog();
                break;
            case R.id.text_read_mode:
                Intent intentRead = new Intent(this,StoryReadingModeActivity.class);
                startActivity(intentRead);
                break;
            case R.id.text_img_quality:
                Intent intentImg = new Intent(this,ImageQualityActivity.class);
                startActivity(intentImg);
                break;
            default:
                break;
        }
    }

    private void showClearCacheDialog() {
        if (mClearDialog == null) {
            // The listener reads mClearDialog, which is assigned before show can deliver any
            // button press.
            mClearDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
                @Override
                public void closeDialog() {
                    mClearDialog.dismiss();
                }

                @Override
                public void confirmAction() {
                    mClearDialog.dismiss();
                    ImageLoader.getInstance().clearCaches(AccountSettingActivity.this);
                    // The label reads "0" at once; refreshSettingsInfo then runs 500 ms later on
                    // HandlerUtil's UI handler.
                    mTextCacheSize.setText("0");
                    HandlerUtil.sUiHandler.postDelayed(()->{
                        refreshSettingsInfo();
                    },500);
                }
            }, getString(R.string.text_message), getString(R.string.text_clear_cached_data), getString(R.string.confirm));
        }
        mClearDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsCreate) {
            refreshSettingsInfo();
        }
    }

    private void refreshSettingsInfo() {
        // Push Notification
        mNotificationSwitchView.setOnTouchInterceptListener(on -> {
            // Turn off if it was on
            if (on) {
                return false;
            }

            checkNotification(true, false);

            // TextUtils.isEmpty also covers a missing token, and && calls checkPlayServices, which
            // may show a dialog, only when the token is empty.
            if (TextUtils.isEmpty(ConfigUtil.getString("pushToken")) && !checkPlayServices()) {
                return true;
            }
            return false;
        });

        mNotificationSwitchView.setOnSwitchStateChangeListener(on -> {
            if(on) {
                mTextPush.setText("Yes");
            }else {
                mTextPush.setText("No");
            }
            ConfigUtil.saveBoolean("pushNotification", on);
        });
        // An absent key counts as on.
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "pushNotification", true)) {
            mNotificationSwitchView.setOn(true);
            mTextPush.setText("Yes");
        } else {
            mNotificationSwitchView.setOn(false);
            mTextPush.setText("No");
        }



        // 音效
        mSoundEffect.setOnSwitchStateChangeListener(on -> {
            if(on) {
                mTextSound.setText("Yes");
            }else {
                mTextSound.setText("No");
            }
            ConfigUtil.saveBoolean("playSoundEffect", on);
        });
        // As with notifications, sound effects default to on.
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "playSoundEffect", true)) {
            mSoundEffect.setOn(true);
            mTextSound.setText("Yes");
        } else {
            mSoundEffect.setOn(false);
            mTextSound.setText("No");
        }

        // 显示图片质量
        int imageType = ConfigUtil.getInt("imageType");
        // Only 0, 1 and 2 are mapped; any other stored value leaves the label as it was.
        switch (imageType) {
            case 0:
                mTextImgQuality.setText(R.string.image_auto);
                break;
            case 1:
                mTextImgQuality.setText(R.string.image_high);
                break;
            case 2:
                mTextImgQuality.setText(R.string.image_medium);
                break;
        }

        // 显示Story书阅读模式
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "checkSnippetView")) {
            mTextReadMode.setText(R.string.text_snippetx_view);
        } else {
            mTextReadMode.setText(R.string.text_web_view);
        }
    }

    /**
     * 检查谷歌服务是否可用
     */
    protected boolean checkPlayServices() {
        // Returns true only on SUCCESS. For an error the user can resolve, it also shows Google's
        // error dialog with request code 9000; it returns false in every other case.
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            } else {
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_setting;
    }
    /**
     * Adds the action to the common properties, wraps them as a "Me_center_click" event and hands
     * it to PointSender; any exception is printed and dropped.
     */
    private void sendShenCePoint(String action) {
        try {
            JSONObject ComProperties = ShenCePointUtils.getCommonPropertiesParams();
            ComProperties.put("action", action);
            JSONObject sheNcePointJson = ShenCePointUtils.buildShenCePointJson("Me_center_click", ComProperties);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(sheNcePointJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
