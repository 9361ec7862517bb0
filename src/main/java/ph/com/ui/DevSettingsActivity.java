/*
 * A developer settings screen that keeps switch and radio choices in ConfigUtil, shows build and
 * device details, and opens other screens from a typed id or URL. It can also send a test push and
 * export the local news tables. initView binds the views and restores saved state, and onCreate
 * then attaches the listeners to those views, so initView must run first. Changing the environment
 * radio clears the device token, restarts GlobalConfigService and keeps a progress dialog up until
 * a broadcast or onDestroy closes it. The export writes two CSV files and zips them on a worker
 * thread, then posts the result back to the UI handler.
 */
package ph.com.ui;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.km.kmstring.KmStringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import ph.com.draberex.BaseActivity;
import ph.com.lorvolix.dao.DBNewsEntity;
import ph.com.lorvolix.dao.DBNewsEntityDao;
import ph.com.lorvolix.dao.DBNewsPhoto;
import ph.com.lorvolix.dao.DBNewsPhotoDao;
import ph.com.lorvolix.dao.DaoSession;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.ThreadManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.TestPushTask;
import ph.com.ixvito.GlobalConfigService;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.quarevex.tab.TabFragment;
import ph.com.briderix.imgpreview.MultiPicDetailActivity;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DeviceUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.FileUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.beldelix.zip.ComZipRequest;
import ph.com.beldelix.zip.ZipListener;
import ph.com.zalrefen.ShSwitchView;

public class DevSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ignores the intent's contents: any matching broadcast only closes the progress dialog opened
     * by againGetGlobalConfig.
     */
    private class GlobalConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            dimissProgressDialog();
        }
    }

    /**
     * Null while nothing is registered. It is created and registered on the first environment
     * change and cleared by unregisterReceiver, so at most one instance is registered at a time.
     */
    private GlobalConfigReceiver mGlobalConfigReceiver;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_devsettings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        // The new flip-effect value is saved before the exit dialog opens, so it is already stored
        // when MainActivity receives the exit flag.
        mFlipEffectSwitch.setOnSwitchStateChangeListener(on -> {
            ConfigUtil.saveBoolean("flipEffect", on);
            showExitDialog(getString(R.string.dev_switch_success), getString(R.string.dev_switch_app_will_be_close_reopen));
        });

        mForU.setOnSwitchStateChangeListener(on -> {
            ConfigUtil.saveBoolean("forU", on);
            toastShort(R.string.dev_switch_success);
        });

        // Unlike the other switches, this one also applies its value to the live JLog settings
        // straight away, not only to the saved preference.
        mWriteLogFileSwitch.setOnSwitchStateChangeListener(on -> {
            ConfigUtil.saveBoolean("writeLogFile", on);
            JLog.getSettings().writeToFile(on);
        });

        // Any checked id other than the two buttons saves nothing, but it still restarts the
        // global config fetch.
        mDevelopmentGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.dev_development_debug:
                    ConfigUtil.saveBoolean("releaseDevelopment", false);
                    break;
                case R.id.dev_development_release:
                    ConfigUtil.saveBoolean("releaseDevelopment", true);
                    break;
            }
            againGetGlobalConfig();
        });
        mVersionName.setText(AppVersionManager.getAppVersionName());
        // Appending an empty string makes the code a String. An int argument would pick the
        // setText overload that reads a string resource id.
        mBuildVersion.setText(AppVersionManager.getAppVersionCode() + "");
        mApiVersion.setText("Release " + KmStringUtil.getReleaseVersion());
        mDeviceId.setText(DeviceUtil.getDeviceId());
        // With no saved token, the view keeps its layout text, which the long-press copy handler
        // then reads.
        if (!TextUtils.isEmpty(ConfigUtil.getString("pushToken"))) {
            mPushToken.setText(ConfigUtil.getString("pushToken"));
        }
    }

    /**
     * Clears the saved device token before restarting GlobalConfigService after the environment
     * flag changed. The progress dialog stays up until the config or token fetch reports back, at
     * the latest until onDestroy.
     */
    private void againGetGlobalConfig() {
        showProgressDialog(R.string.dev_switch_development, false);
        // The null check stops a second environment change from registering another receiver for
        // the same action.
        if (mGlobalConfigReceiver == null) {
            mGlobalConfigReceiver = new GlobalConfigReceiver();
            registerReceiver(mGlobalConfigReceiver, new IntentFilter(TabFragment.DEVICE_TOKEN_RECEIVER_ACTION));
        }
        ConfigUtil.saveString("device_token", "");
        // The service is started only after the token is cleared, so it runs with the empty
        // device_token.
        GlobalConfigService.start(this);
    }

    /**
     * The call inside takes one argument, so it resolves to Context.unregisterReceiver. Nulling
     * the field lets a later environment change register again and keeps a second call from
     * unregistering twice, which Android rejects with an IllegalArgumentException.
     */
    private void unregisterReceiver() {
        if (mGlobalConfigReceiver != null) {
            unregisterReceiver(mGlobalConfigReceiver);
            mGlobalConfigReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is removed and the dialog closed before super.onDestroy, so no broadcast
        // arrives and no dialog window outlives the screen.
        unregisterReceiver();
        dimissProgressDialog();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // The click is reported to the analytics helper before it is dispatched by view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            // The three id fields are trimmed first, so input made only of spaces counts as empty
            // and opens nothing.
            case R.id.dev_multiimage_nid_go: {
                String multiImageNid = devMultiimageNidEt.getText().toString().trim();
                if (TextUtils.isEmpty(multiImageNid)) {
                } else {
                    Intent intent = new Intent(this, MultiPicDetailActivity.class);
                    intent.putExtra("nid", multiImageNid);
                    startActivity(intent);
                }
                break;
            }
            case R.id.dev_nid_go: {
                String nid = mNidEt.getText().toString().trim();
                if (!TextUtils.isEmpty(nid)) {
                    Intent intent = new Intent(this, BaseArticleContent.class);
                    intent.putExtra(BaseArticleContent.NID, nid);
                    startActivity(intent);
                }
                break;
            }
            case R.id.dev_zimeiti_nid_go: {
                String zimeitiNid = devZimeitiNidEt.getText().toString().trim();
                if (TextUtils.isEmpty(zimeitiNid)) {
                } else {
                    Intent intent = new Intent(this, WeMediaDetailActivity.class);
                    intent.putExtra("nid", zimeitiNid);
                    startActivity(intent);
                }
                break;
            }
            case R.id.dev_channel:
                startActivity(new Intent(this, DevChannelActivity.class));
                break;
            case R.id.text_push:
                testPush();
                break;
            case R.id.dev_output:
                outputDatabase();
                break;
            case R.id.dev_h5_test_go:
                testH5();
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty field opens the web view, using the trimmed text as the URL and a fixed title.
     */
    private void testH5() {
        if (!TextUtils.isEmpty(dev_h5_test_et.getText())) {
            String url = dev_h5_test_et.getText().toString().trim();
            Intent intent = new Intent(this, H5MainWebViewActivity.class);
            intent.putExtra(H5MainWebViewActivity.URL, url);
            intent.putExtra(H5MainWebViewActivity.TITLE, "测试跳转");
            startActivity(intent);
        }
    }

    /**
     * The callback treats the response as success only when its "error" field is 0. An empty
     * response or onFail shows no message.
     */
    private void testPush() {
        TestPushTask testPushTask = new TestPushTask(this);
        testPushTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    int errorCode = jsonObject.getInteger("error");
                    if (errorCode == 0) {
                        ToastUtil.showLong("Test push is successful");
                    } else {
                        ToastUtil.showLong("Test push is fail");
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
            }
        });
        testPushTask.execute();
    }

    /**
     * The dialog cannot be cancelled and offers only the positive button. That button starts
     * MainActivity with the "exit" extra set to true and the slide-in animation.
     */
    private void showExitDialog(String title, String message) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .positiveText(DisplayUtils.getString(R.string.dev_switch_sure))
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("exit", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }).show();
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.dev_settings);
        mForU = (ShSwitchView) getViewById(R.id.dev_foru);
        mFlipEffectSwitch = (ShSwitchView) getViewById(R.id.dev_flipeffect);
        mWriteLogFileSwitch = (ShSwitchView) getViewById(R.id.dev_writelogfile);
        mDevelopmentGroup = (RadioGroup) getViewById(R.id.dev_development_group);
        mReleaseBtn = (RadioButton) getViewById(R.id.dev_development_release);
        mDebugBtn = (RadioButton) getViewById(R.id.dev_development_debug);
        mTextPush = (TextView) getViewById(R.id.text_push);
        mTextPush.setOnClickListener(this);
        refreshDevelopmentBtn();

        // Each switch is set to its saved value. The listeners are attached later in onCreate, so
        // restoring state here triggers no save, toast or exit dialog.
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "writeLogFile")) {
            mWriteLogFileSwitch.setOn(true);
        } else {
            mWriteLogFileSwitch.setOn(false);
        }
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "forU")) {
            mForU.setOn(true);
        } else {
            mForU.setOn(false);
        }
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "flipEffect")) {
            mFlipEffectSwitch.setOn(true);
        } else {
            mFlipEffectSwitch.setOn(false);
        }
        mNidEt = (EditText) getViewById(R.id.dev_nid_et);
        devZimeitiNidEt = (EditText) getViewById(R.id.dev_zimeiti_nid_et);
        devMultiimageNidEt = (EditText) getViewById(R.id.dev_multiimage_nid_et);
        mVersionName = (TextView) getViewById(R.id.dev_versionname);
        mBuildVersion = (TextView) getViewById(R.id.dev_buildverison);
        mApiVersion = (TextView) getViewById(R.id.dev_apiversion);
        mDeviceId = (TextView) getViewById(R.id.dev_deviceid);
        mPushToken = (TextView) getViewById(R.id.dev_pushtoken);
        dev_h5_test_et = (EditText) getViewById(R.id.dev_h5_test_et);
        // Copies the displayed push token on a long press. Returning true consumes the event, so
        // no click follows it.
        getViewById(R.id.dev_pushtoken_layout).setOnLongClickListener(view -> {
            String pushToken = mPushToken.getText().toString().trim();
            if (TextUtils.isEmpty(pushToken)) {
                toastShort(R.string.copy_failed);
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null) {
                    toastShort(R.string.copy_failed);
                } else {
                    // The clip is given a null label and holds only the trimmed token text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, pushToken));
                    toastShort(R.string.copy_success);
                }
            }
            return true;
        });
        getViewById(R.id.dev_channel).setOnClickListener(this);
        getViewById(R.id.dev_nid_go).setOnClickListener(this);
        getViewById(R.id.dev_zimeiti_nid_go).setOnClickListener(this);
        getViewById(R.id.dev_multiimage_nid_go).setOnClickListener(this);
        getViewById(R.id.dev_output).setOnClickListener(this);
        getViewById(R.id.dev_h5_test_go).setOnClickListener(this);
    }

    /**
     * Restores the saved environment flag. It runs from initView, before onCreate attaches the
     * group listener, so it does not restart the config fetch.
     */
    private void refreshDevelopmentBtn() {
        if (ConfigUtil.getBoolean(ConfigUtil.mPref, "releaseDevelopment")) {
            mReleaseBtn.setChecked(true);
        } else {
            mDebugBtn.setChecked(true);
        }
    }

    /**
     * Asks for confirmation first. Only the positive button starts the export: it shows a progress
     * dialog and moves the database work off the main thread.
     */
    private void outputDatabase() {
        new MaterialDialog.Builder(this)
                .content("Output Database ?")
                .positiveText("Sure")
                .onPositive((dialog, which) -> {
                    showProgressDialog("Output Database ...");
                    ThreadManager.runThread(this::outputDatabaseInThread);
                })
                .show();
    }

    /**
     * Runs on a ThreadManager thread. It writes the entity CSV, then the photo CSV, then zips both
     * into FileUtils.getMainPath. Each name takes its own timestamp, so the three names can differ
     * by a second. The entity name uses underscores and the others use hyphens.
     */
    private void outputDatabaseInThread() {
        String newsEntityName = "NewsEntity_" + TimeUtil.translateDate(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + ".csv";
        final File newsEntityFilePath = new File(FileUtils.getMainPath() + File.separator + newsEntityName);
        // A failed createNewFile is only printed. The FileWriter below creates or truncates the
        // file anyway.
        if (!newsEntityFilePath.exists()) {
            try {
                newsEntityFilePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DaoSession daoSession = KmApplication.getDaoSession();
        QueryBuilder<DBNewsEntity> newsEntityQueryBuilder = daoSession.getDBNewsEntityDao().queryBuilder();
        newsEntityQueryBuilder.orderAsc(DBNewsEntityDao.Properties.Id);
        // The writers are declared outside the try so the finally block can close them.
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            fileWriter = new FileWriter(newsEntityFilePath);
            bufferedWriter = new BufferedWriter(fileWriter);
            // Each row has 12 columns in this order: id, nid, title, source, source_url, author,
            // date, addtime, category, content, type, newsId. There is no header row. Values are
            // joined with commas, text values through csvField, and a null field is written as the
            // text "null".
            List<DBNewsEntity> newsEntityList = newsEntityQueryBuilder.list();
            for (DBNewsEntity newsEntity : newsEntityList) {
                bufferedWriter.write(newsEntity.getId() + ",");
                bufferedWriter.write(csvField(newsEntity.getNid()) + ",");
                bufferedWriter.write(csvField(newsEntity.getTitle()) + ",");
                bufferedWriter.write(csvField(newsEntity.getSource()) + ",");
                bufferedWriter.write(csvField(newsEntity.getSource_url()) + ",");
                bufferedWriter.write(csvField(newsEntity.getAuthor()) + ",");
                bufferedWriter.write(newsEntity.getDate() + ",");
                bufferedWriter.write(newsEntity.getAddtime() + ",");
                bufferedWriter.write(csvField(newsEntity.getCategory()) + ",");
                bufferedWriter.write(csvField(newsEntity.getContent()) + ",");
                bufferedWriter.write(csvField(newsEntity.getType()) + ",");
                bufferedWriter.write(newsEntity.getNewsId() + "");
                bufferedWriter.newLine();
            }
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Photo rows have 7 columns: id, src, category, addtime, width, height, newsId. There is
        // no header row, and the same comma and csvField rules apply.
        String newsPhotoName = "NewsPhoto_" + TimeUtil.translateDate(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss") + ".csv";
        final File newsPhotoFilePath = new File(FileUtils.getMainPath() + File.separator + newsPhotoName);
        if (!newsPhotoFilePath.exists()) {
            try {
                newsPhotoFilePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reuses the DaoSession from the entity export. Rows come out in ascending id order, like
        // the entity rows.
        QueryBuilder<DBNewsPhoto> dbNewsPhotoQueryBuilder = daoSession.getDBNewsPhotoDao().queryBuilder();
        dbNewsPhotoQueryBuilder.orderAsc(DBNewsPhotoDao.Properties.Id);
        try {
            // The writer variables from the first export are reassigned here for the second file.
            fileWriter = new FileWriter(newsPhotoFilePath);
            bufferedWriter = new BufferedWriter(fileWriter);
            List<DBNewsPhoto> newsPhotoList = dbNewsPhotoQueryBuilder.list();
            for (DBNewsPhoto newsPhoto : newsPhotoList) {
                bufferedWriter.write(newsPhoto.getId() + ",");
                bufferedWriter.write(csvField(newsPhoto.getSrc()) + ",");
                bufferedWriter.write(csvField(newsPhoto.getCategory()) + ",");
                bufferedWriter.write(newsPhoto.getAddtime() + ",");
                bufferedWriter.write(newsPhoto.getWidth() + ",");
                bufferedWriter.write(newsPhoto.getHeight() + ",");
                bufferedWriter.write(newsPhoto.getNewsId() + "");
                bufferedWriter.newLine();
            }
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The request bundles both CSV files into one zip. Only onComplete and onError act. The
        // start, progress and await callbacks do nothing, so the progress dialog stays until one
        // of those two is called.
        ComZipRequest request = new ComZipRequest();
        String zipName = "NewsDatabase_" + TimeUtil.translateDate(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss") + ".zip";
        final File ouputZipFile = new File(FileUtils.getMainPath() + File.separator + zipName);
        request.setZipFile(ouputZipFile, newsEntityFilePath, newsPhotoFilePath);
        request.setListener(new ZipListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long currentProgress, long totalProgress) {
            }

            @Override
            public void onComplete() {
                // The CSV files are only needed inside the zip archive
                FileUtils.deleteFile(newsEntityFilePath.getAbsolutePath());
                FileUtils.deleteFile(newsPhotoFilePath.getAbsolutePath());
                // Dialogs must be built on the main thread, so the result is posted to the UI
                // handler. A screen left while the export ran has no window to show it in.
                HandlerUtil.sUiHandler.post(() -> {
                    dimissProgressDialog();
                    if (isDestroyed()) return;
                    new MaterialDialog.Builder(DevSettingsActivity.this)
                            .content("Save File Path: " + ouputZipFile.getAbsolutePath())
                            .positiveText("Ok")
                            .show();
                });
            }

            @Override
            public void onError(Exception e) {
                // Unlike onComplete, this leaves both CSV files on disk. It posts to the UI
                // handler in the same way before touching dialogs.
                HandlerUtil.sUiHandler.post(() -> {
                    dimissProgressDialog();
                    if (isDestroyed()) return;
                    new MaterialDialog.Builder(DevSettingsActivity.this)
                            .content("Error: " + (e == null ? "" : e.toString()))
                            .positiveText("Ok")
                            .show();
                });
            }

            @Override
            public void onAwait() {
            }
        });
        // The export result arrives only through the listener above.
        request.start();
    }

    /**
     * A text value as one CSV field: one that holds a comma, a quote or a line break is quoted, with
     * its quotes doubled, so it stays in its column and row.
     */
    private static String csvField(String value) {
        // String.valueOf turns a null value into the text "null", which contains none of the
        // special characters and is returned unquoted. For example, say "hi", ok becomes "say
        // ""hi"", ok" with the outer quotes added.
        String text = String.valueOf(value);
        if (text.contains(",") || text.contains("\"") || text.contains("\n") || text.contains("\r")) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    /**
     * Read-only details filled once in onCreate: version name, version code, release version,
     * device id and push token.
     */
    private TextView mVersionName;
    private TextView mBuildVersion;
    private TextView mApiVersion;
    private TextView mDeviceId;
    private TextView mPushToken;
    /**
     * Inputs read on click: an article id, a media id, an H5 URL and a multi-image id.
     */
    private EditText mNidEt;
    private EditText devZimeitiNidEt;
    private EditText dev_h5_test_et;
    private EditText devMultiimageNidEt;
    /**
     * These switches mirror the ConfigUtil keys forU, flipEffect and writeLogFile, each restored
     * in initView and saved by its listener.
     */
    private ShSwitchView mForU;
    private ShSwitchView mFlipEffectSwitch;
    private ShSwitchView mWriteLogFileSwitch;

    /**
     * Pick the releaseDevelopment flag. Release stores true and debug stores false.
     */
    private RadioGroup mDevelopmentGroup;
    private RadioButton mReleaseBtn;
    private RadioButton mDebugBtn;

    /**
     * Tapping it sends the test push through onClick.
     */
    private TextView mTextPush;
}
