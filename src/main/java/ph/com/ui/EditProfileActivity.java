/*
 * Shows the signed-in user's profile and lets them change their avatar, nickname, gender, birthday
 * and region, or open the email and phone-binding screens. On every resume it reloads the user
 * from the server, stores it in UserManager, rebinds the views from it and sends a profile_set
 * analytics event. Field edits go through updateUserInfo, and region edits go through
 * updateRegion. Each sends a request, shows a result toast, sends a Profile_setting event, may
 * request a points reward when AppConfig.enableIntegral is set, and then reloads the user so the
 * views refresh. Avatar changes go out to the image picker activity and come back through
 * onActivityResult before the file is uploaded. The region picker is built from the area list
 * fetched in initView, and a tap before it exists starts that fetch again.
 */
package ph.com.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.AreaCityEntity;
import ph.com.landerix.AreaProvinceEntity;
import ph.com.landerix.NewsUser;
import ph.com.landerix.UpdateUserInfoResp;
import ph.com.landerix.jifen.CoinEntity;
import ph.com.landerix.jifen.CoinFeed;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.ChooseGenderDialog;
import ph.com.peldetra.ChooseRegionDialog;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppConfig;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.pojo.UpdateAvatarRequestPoJo;
import ph.com.ixtero.pojo.UpdateUserInfoRequestPoJo;
import ph.com.ixtero.task.AreaListTask;
import ph.com.ixtero.task.UpdateAvatarTask;
import ph.com.ixtero.task.UpdateUserInfoTask;
import ph.com.ixtero.task.UserInfoTask;
import ph.com.ixtero.task.jifen.EditProfileCoinTask;
import ph.com.calnovik.R;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.CustomEditDialog;

/**
 * Screen controller whose views are bound by ButterKnife annotations and whose layout and
 * lifecycle hooks come from BaseActivity.
 */
public class EditProfileActivity extends BaseActivity {
    private static String TAG = EditProfileActivity.class.getSimpleName();
    /**
     * URL of the avatar currently on screen; bindUserInfo compares against it so the image is only
     * reloaded when the server returns a different URL, and a rejected upload falls back to it.
     */
    private String avatarUrl = "";
    /**
     * Snapshot of the stored user taken when the activity object is built; it may be null and is
     * replaced in bindUserInfo after every successful reload.
     */
    private NewsUser mUser = UserManager.getUser();
    //昵称类型
    public static final String KEY_NICKNAME = "nickname";
    //签名
    public static final String KEY_INTRO = "intro";
    //手机号
    public static final String KEY_PHONE = "phone";
    //性别
    public static final String KEY_GENDER = "gender";
    //地区
    public static final String KEY_REGION = "area";
    //省份
    public static final String KEY_PROVINCE = "province";
    //城市
    public static final String KEY_CITY = "city";
    //生日
    public static final String KEY_BIRTHDAY = "birthday";

    /**
     * Type codes passed to showPop; each picks the confirm callback and the input limits of the
     * edit dialog.
     */
    public static final int TYPE_EDIT_NICKNAME = 1;
    public static final int TYPE_EDIT_INTRO = 2;
    public static final int TYPE_EDIT_PHONE = 3;

    /**
     * Request codes for the two image picker launches, matched in onActivityResult; both launch
     * ImageGridActivity with a selection limit of one.
     */
    public static int REQUEST_CODE_SELECT_FROM_ALBUM = 9001;
    public static int REQUEST_CODE_TAKE_PHOTO = 9002;
    @BindView(R.id.avatar)
    CircleImageView mAvatarIV;
    @BindView(R.id.nicknameTV)
    TextView nicknameTV;
    @BindView(R.id.genderTV)
    TextView genderTV;
    @BindView(R.id.mobileTV)
    TextView mobileTV;
    @BindView(R.id.root)
    LinearLayout rootLayout;
    /**
     * Last edit dialog created by showPop; updateUserInfo and updateRegion dismiss it once a
     * change has been sent.
     */
    CustomEditDialog dialog;
    @BindView(R.id.emailTV)
    TextView emailTV;
    @BindView(R.id.birthdayTV)
    TextView birthdayTV;
    @BindView(R.id.regionTV)
    TextView regionTV;
    /**
     * Stays null until getAreaList succeeds and initRegionDialog runs on the UI thread; the region
     * click handler checks it before use.
     */
    private ChooseRegionDialog regionDialog;
    /**
     * Province and city of the latest region request, kept so the success callback can report them
     * in the analytics event.
     */
    private String currentProvince;
    private String currentCity;
    /**
     * Set to the label of the last field whose update earned a reward task.
     */
    private String coinType;

    @Override
    public void setLightTitle() {
        this.isLightTitle = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
        // Shows the cached avatar at once so the header is not blank while the server reload
        // started in onResume is running.
        enabledBackButton();
        if (UserManager.getUser() != null) {
            // The null check reads UserManager, but the avatar comes from the mUser snapshot taken
            // at construction.
            this.avatarUrl = this.mUser.getUserNews().getAvatar();
            ImageLoader.getInstance().displayAvatar(mContext, this.avatarUrl, mAvatarIV, R.mipmap.icon_avatar);
        } else {
            // With no user, only the placeholder resource is shown.
            ImageLoader.getInstance().displayAvatar(mContext, "", mAvatarIV, R.mipmap.icon_avatar);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.text_edit_profile);
        mToolbarlineview.setVisibility(View.GONE);
        // Fetched once when the views are set up, so the region dialog is usually ready before the
        // user taps the region row.
        getAreaList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onPause() {
        super.onPause();
        toastEnable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means changes made on the email or phone-binding screens
        // appear when the user comes back here.
        this.getUserInfo();
    }


    /**
     * One handler serves every tappable row; the photo label and the avatar image share the same
     * branch.
     */
    @OnClick({R.id.avatar, R.id.nicknameTV, R.id.mobileTV, R.id.genderTV, R.id.emailTV, R.id.birthdayTV,R.id.regionTV, R.id.text_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_photo:
            case R.id.avatar:
                // From API 23 the camera permission is checked at runtime; below that it is
                // granted at install, so the chooser opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    int cameraPermission = ActivityCompat.checkSelfPermission(EditProfileActivity.this,Manifest.permission.CAMERA);
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED) {

                        showChoosePicViaPop();
                        return;
                    }
                    // When the system says a rationale should be shown, the chooser opens without
                    // asking again; only in the other case is permission requested, with request
                    // code 1.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(EditProfileActivity.this, Manifest.permission.CAMERA)) {

                        showChoosePicViaPop();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA},1);
                    }
                }else {
                    showChoosePicViaPop();
                }
                break;
            case R.id.nicknameTV:{
                // Nickname editing needs loaded user data; the dialog is prefilled with the
                // current name, and the save label goes in as the third argument, which becomes
                // the button text.
                if (mUser != null && mUser.getUserNews() != null) {
                    this.showPop(TYPE_EDIT_NICKNAME, mUser.getUserNews().getUserName(), getString(R.string.we_media_text_save));
                }
            }
                break;
            case R.id.genderTV: {
                this.showGenderChoosePopLikeiOS();
            }
            break;
            case R.id.emailTV:{
                if (mUser != null && mUser.getUserNews() != null) {
                    Intent intent = new Intent(this, H5MainWebViewActivity.class);
                    // A user who already has an email is sent to step 0 of the email page; anyone
                    // else opens the page without a step parameter.
                    if (!TextUtils.isEmpty(mUser.getUserNews().getEmail())) {
                        intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + "/email/index?step=0");
                    } else {
                        intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + "/email/index");
                    }
                    intent.putExtra(H5MainWebViewActivity.TITLE, this.getString(R.string.text_Email_Verification));
                    startActivity(intent);
                }
            }
            break;
            case R.id.birthdayTV:{
                this.showBirthdayPopBySystemStyle();
            }
            break;
            case R.id.regionTV:{
                // If the area list has not loaded yet, the tap only starts another fetch, and the
                // user must tap again once it arrives.
                if (regionDialog != null) {
                    regionDialog.show();
                }else{
                    getAreaList();
                }
            }
            break;
            case R.id.mobileTV: {
                if (mUser != null && mUser.getUserNews() != null) {
                    // A bound number is shown read-only; only an empty phone opens the binding
                    // screen.
                    if (TextUtils.isEmpty(mUser.getUserNews().getPhone())) {
                        startActivity(new Intent(this, MobileBindActivity.class));
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    }
                }
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Code 1 is the camera request from onViewClicked. A grant opens the chooser, a denial
        // does nothing, and other codes go to the base class.
        if (requestCode == 1){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                showChoosePicViaPop();
            }
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Bottom dialog with camera, album and cancel buttons. Both picking paths dismiss it first and
     * limit the picker to one image. The camera path adds EXTRAS_TAKE_PICKERS so the grid screen
     * starts with the camera. The chosen image comes back through onActivityResult under the
     * matching request code.
     */
    public void showChoosePicViaPop() {
        final View view = getLayoutInflater().inflate(R.layout.popup_choose_image,null);
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setExpanded(false)
                .setCancelable(true).create();
        final View takePhotoBtn = view.findViewById(R.id.takePhoto);
        final View selectFromLocalBtn = view.findViewById(R.id.fromAlbum);
        final View cacelBtn = view.findViewById(R.id.cancel);
        takePhotoBtn.setOnClickListener(v-> {
            dialog.dismiss();
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(EditProfileActivity.this,ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS,true);
            startActivityForResult(intent,REQUEST_CODE_TAKE_PHOTO);
        });
        selectFromLocalBtn.setOnClickListener( v-> {
            dialog.dismiss();
            ImagePicker.getInstance().setSelectLimit(1);
            startActivityForResult(new Intent(EditProfileActivity.this,ImageGridActivity.class),REQUEST_CODE_SELECT_FROM_ALBUM);
        });
        cacelBtn.setOnClickListener(v->dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's own RESULT_CODE_ITEMS is handled, so a cancelled pick does nothing and
        // shows no toast.
        if(resultCode == ImagePicker.RESULT_CODE_ITEMS ) {
            if (data != null) {
                if(requestCode == REQUEST_CODE_TAKE_PHOTO){
                    // Both request codes read the same extra and upload its first item, so the
                    // list must hold at least one image.
                    ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data
                            .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    this.updateAvatar(imageList.get(0).path);
                }

                if(requestCode == REQUEST_CODE_SELECT_FROM_ALBUM){
                    ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data
                            .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    this.updateAvatar(imageList.get(0).path);
                }

            } else {
                Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //输入弹窗
    public void showPop(int type, String content, String hint) {
        // The callback stays null for any type other than the three known codes. Each known
        // callback rejects empty input with a toast before sending its field through
        // updateUserInfo.
        CustomEditDialog.OnConfirmClickCallback onConfirmClickCallback = null;
        switch (type) {
            case TYPE_EDIT_NICKNAME://修改昵称
                onConfirmClickCallback = (input) -> {
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showShort(R.string.error_empty_input_nickname);
                        return;
                    }
                    this.updateUserInfo(KEY_NICKNAME, input);
                };
                break;
            case TYPE_EDIT_INTRO://修改签名
                onConfirmClickCallback = (input) -> {
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showShort(R.string.error_empty_input_intro);
                        return;
                    }
                    this.updateUserInfo(KEY_INTRO, input);
                };
                break;
            case TYPE_EDIT_PHONE://修改手机号
                onConfirmClickCallback = (input) -> {
                    if (TextUtils.isEmpty(input)) {
                        // The phone callback shows the same empty-input message resource as the
                        // intro callback.
                        ToastUtil.showShort(R.string.error_empty_input_intro);
                        return;
                    }
                    this.updateUserInfo(KEY_PHONE, input);
                };
                break;
            default:
                break;
        }
        // The dialog is created and shown before the button text and limits are applied, so those
        // setters act on a dialog that is already visible.
        dialog = new CustomEditDialog(this, content, onConfirmClickCallback);
        dialog.show();
        // Despite its name, the hint argument sets the confirm button text; the input hint is set
        // for each type in the switch below.
        if (!TextUtils.isEmpty(hint)) {
            dialog.setBtnText(hint);
        }
        switch (type) {
            case TYPE_EDIT_NICKNAME://修改昵称
                // Nicknames are capped at 25 characters and intros at 200; the phone type gets
                // neither a length cap nor an input hint.
                dialog.setMaxLength(25);
                dialog.setInputHint(this.getString(R.string.text_input_name_tips));
                break;
            case TYPE_EDIT_INTRO://修改签名
                dialog.setMaxLength(200);
                dialog.setInputHint(this.getString(R.string.text_input_intro_tips));
                break;
            default:
                break;
        }
    }

    //展示性别选择
    public void showGenderChoosePopLikeiOS() {
        // The dialog closes itself on selection and passes the chosen value through unchanged;
        // bindUserInfo later reads it back as "F" or "M", in any letter case.
        ChooseGenderDialog chooseGenderDialog = new ChooseGenderDialog(this);
        chooseGenderDialog.setChooseGenderDialogListener(value -> {
            chooseGenderDialog.dismiss();
            this.updateUserInfo(KEY_GENDER, value);
        });
        chooseGenderDialog.show();
    }

    //日期选择
    public void showBirthdayPopBySystemStyle() {
        // Today's date is the picker's starting point. The month is raised by one and lowered
        // again when passed in, because Calendar and DatePickerDialog both count months from 0.
        final Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH) + 1;
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        // Returns before building a dialog on an activity that is already finishing.
        if(isFinishing()) {
            return;
        }
        final DatePickerDialog dialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            // The Calendar keeps the current time of day and only the date fields are replaced.
            // The value sent is whole Unix seconds as a string, which bindUserInfo multiplies by
            // 1000 to turn back into a date.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            try {
                this.updateUserInfo(KEY_BIRTHDAY, calendar.getTimeInMillis() / 1000 + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, mYear, mMonth - 1, mDay);
        // Caps the picker at the present moment, so future birthdays cannot be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }


    //获取个人信息
    private void getUserInfo() {
        // On success the first returned user replaces the stored one. The views are then rebound
        // and the profile event is sent even when the list is empty, using whatever user was
        // stored before. Failures are ignored and the screen keeps its current values.
        UserInfoTask task = new UserInfoTask(this);
        task.execute(new INetworkTask.ResponseListener<NewsUser>() {
            @Override
            public void onSuccess(List<NewsUser> targets, int requestCode) {
                if (targets != null && targets.size() > 0) {
                    UserManager.setUser(targets.get(0));
                }
                bindUserInfo();
                sendPointSc();
            }

            @Override
            public void onFailed(String errorReason, int requestCode) {
            }
        });
    }


    /**
     * Always re-reads UserManager, so the fields show whatever the last successful reload stored.
     */
    private void bindUserInfo() {
        mUser = UserManager.getUser();
        if (mUser != null) {
            // Only a changed URL triggers a reload, which avoids a flicker on each resume; this
            // path uses displayImage rather than displayAvatar.
            if(!mUser.getUserNews().getAvatar().equals(avatarUrl)){
                avatarUrl = mUser.getUserNews().getAvatar();
                ImageLoader.getInstance().displayImage(mContext, mUser.getUserNews().getAvatar(), mAvatarIV, R.mipmap.icon_avatar);
            }

            nicknameTV.setText(mUser.getUserNews().getUserName());
            // The gender code is compared case-insensitively; any value other than F or M,
            // including empty, leaves the label blank.
            if (!TextUtils.isEmpty(mUser.getUserNews().getGender()) && "F".equals(mUser.getUserNews().getGender().toUpperCase())) {
                genderTV.setText("Female");
            } else if (!TextUtils.isEmpty(mUser.getUserNews().getGender()) && "M".equals(mUser.getUserNews().getGender().toUpperCase())) {
                genderTV.setText("Male");
            } else {
                genderTV.setText("");
            }
            emailTV.setText(mUser.getUserNews().getEmail());
            // The birthday is a string of Unix seconds, and the literal text "null" counts as
            // missing. For example, "946684800" becomes 946684800000 ms and shows as 01/01/2000 on
            // a device set to UTC.
            if (TextUtils.isEmpty(mUser.getUserNews().getBirthday()) || TextUtils.equals(mUser.getUserNews().getBirthday(), "null")) {
                birthdayTV.setText("");
            } else {
                SimpleDateFormat timeSpanFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                String timeSpan = timeSpanFormat.format(new Date(Long.parseLong(mUser.getUserNews().getBirthday()) * 1000));
                birthdayTV.setText(timeSpan);
            }
            String province = "";
            String city = "";
            // Province and city are stored as JSON object text, and only their "name" member is
            // shown.
            if (TextUtils.isEmpty(mUser.getUserNews().getProvince())
                    || TextUtils.equals(mUser.getUserNews().getProvince(), "null")) {
                province = "";
            } else {
                JSONObject jsonObject = JSONObject.parseObject(mUser.getUserNews().getProvince());
                province = jsonObject.getString("name");
            }
            if (TextUtils.isEmpty(mUser.getUserNews().getCity())
                    || TextUtils.equals(mUser.getUserNews().getCity(), "null")) {
                city = "";
            } else {
                JSONObject jsonObject = JSONObject.parseObject(mUser.getUserNews().getCity());
                city = jsonObject.getString("name");
            }
            // The region label is written only when a province name exists, as "Province - City";
            // otherwise the previous text stays.
            if (!TextUtils.isEmpty(province)) {
                regionTV.setText(province + " - " + city);
            }
            // With no phone the row stays visible so it can be tapped to bind one; with a phone
            // the number is shown and bindMobileNumber runs.
            if (TextUtils.isEmpty(mUser.getUserNews().getPhone())) {
                mobileTV.setVisibility(View.VISIBLE);
            } else {
                mobileTV.setText(mUser.getUserNews().getPhone());
                bindMobileNumber();
            }
        }
    }

    /**
     * Asks BindMobileUtils for a binding prompt. If it returns one, its text is shown as a toast
     * when present, and its bind-phone dialog is opened.
     */
    private void bindMobileNumber() {
        BindMobileUtils.getInstance().bindPhoneTask(this, entity -> {
            if (entity != null) {
                if(!TextUtils.isEmpty(entity.getText())){
                    showSuperToast(entity.getText());
                }
                BindMobileUtils.getInstance().showBindPhoneDialog(EditProfileActivity.this, entity);
            }
        });
    }


    //修改其他信息
    public void updateUserInfo(String key, String value) {
        // Only the setter matching the key is called, so each request carries a single field. A
        // key with no match, including KEY_REGION, still sends a request with no field set; region
        // changes normally go through updateRegion.
        UpdateUserInfoRequestPoJo updateUserInfoRequest = new UpdateUserInfoRequestPoJo();
        if(KEY_NICKNAME.equals(key)){
            updateUserInfoRequest.setNickname(value);
        }
        if(KEY_INTRO.equals(key)){
            updateUserInfoRequest.setIntro(value);
        }
        if(KEY_GENDER.equals(key)){
            updateUserInfoRequest.setGender(value);
        }
        if(KEY_PROVINCE.equals(key)){
            updateUserInfoRequest.setProvince(value);
        }
        if(KEY_CITY.equals(key)){
            updateUserInfoRequest.setCity(value);
        }
        if(KEY_BIRTHDAY.equals(key)){
            updateUserInfoRequest.setBirthday(value);
        }
        if(KEY_PHONE.equals(key)){
            updateUserInfoRequest.setPhone(value);
        }
        UpdateUserInfoTask task = new UpdateUserInfoTask(this ,updateUserInfoRequest);
        task.execute(new INetworkTask.ResponseListener<UpdateUserInfoResp>() {
            @Override
            public void onSuccess(List<UpdateUserInfoResp> respList, int requestCode) {
                if (respList != null && respList.size() > 0) {
                    // A reward task is created only for nickname, gender, region and birthday.
                    // Each puts "1" in a different argument position to mark the field. Intro
                    // edits get a toast and an analytics event but no reward.
                    EditProfileCoinTask profileCoinTask = null;
                    if( KEY_NICKNAME.equals(key)){
                        ToastUtil.showShort(R.string.success_update_nickname);
                        profileCoinTask = new EditProfileCoinTask(mContext, "1", "", "", "","");
                        coinType = getString(R.string.text_username);
                        sendShenCePoint("name",value);
                    }
                    if( KEY_INTRO.equals(key)){
                        ToastUtil.showShort(R.string.success_update_intro);
                        sendShenCePoint("resume",value);
                    }
                    if( KEY_GENDER.equals(key)){
                        ToastUtil.showShort(R.string.success_update_gender);
                        profileCoinTask = new EditProfileCoinTask(mContext, "", "1", "", "","");
                        coinType = getString(R.string.text_Select_Gender);
                        sendShenCePoint("gender",value);
                    }
                    if( KEY_REGION.equals(key)){
                        ToastUtil.showShort(R.string.success_update_region);
                        profileCoinTask = new EditProfileCoinTask(mContext, "", "", "", "1","");
                        coinType = getString(R.string.text_Select_Region);
                    }
                    if( KEY_BIRTHDAY.equals(key)){
                        ToastUtil.showShort(R.string.success_update_birthday);
                        profileCoinTask = new EditProfileCoinTask(mContext, "", "", "1", "","");
                        coinType = getString(R.string.text_Select_Date_of_Birth);
                        // The birthday event value is the seconds string produced by the date
                        // picker.
                        sendShenCePoint("birthday",value);
                    }

                    // Parses the reward reply with Gson. A reply with error 0 and non-empty text
                    // is shown as a toast; empty replies return early, and parse errors are only
                    // printed.
                    SimpleCallback simpleCallback = new SimpleCallback() {
                        @Override
                        public void onSuccess(String feedBack) {
                            if (TextUtils.isEmpty(feedBack)) {
                                return;
                            }
                            try {
                                Gson gson = new Gson();
                                CoinFeed coinFeed = gson.fromJson(feedBack, CoinFeed.class);
                                if (coinFeed != null && coinFeed.getError() == 0) {
                                    CoinEntity data = coinFeed.getData();
                                    if (data != null && !TextUtils.isEmpty(data.getText())) {
                                        showSuperToast(data.getText());
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String errorReason, int requestCode) {
                        }

                    };
                    // Runs only when a reward task was created above and points are turned on in
                    // AppConfig.
                    if( profileCoinTask!= null && AppConfig.enableIntegral) {
                        profileCoinTask.setSimpleCallback(simpleCallback);
                        profileCoinTask.execute();
                    }

                    // Reloads the user after any successful update, whether or not a reward was
                    // requested, so the screen shows the server's stored values.
                    getUserInfo();
                } else {
                    // An empty response list counts as failure, with an error toast for each known
                    // field; phone and keys with no match show nothing.
                    if( KEY_NICKNAME.equals(key)){
                        ToastUtil.showShort(R.string.error_update_nickname);
                    }
                    if( KEY_INTRO.equals(key)){
                        ToastUtil.showShort(R.string.error_update_intro);
                    }
                    if( KEY_GENDER.equals(key)){
                        ToastUtil.showShort(R.string.error_update_gender);
                    }
                    if( KEY_REGION.equals(key)){
                        ToastUtil.showShort(R.string.error_update_region);
                    }
                    if( KEY_BIRTHDAY.equals(key)){
                        ToastUtil.showShort(R.string.error_update_birthday);
                    }
                }
            }

            @Override
            public void onFailed(String errorReason, int requestCode) {
                // A transport or server failure shows the reason text it returned.
                ToastUtil.showShort(errorReason);
            }
        });

        // Runs as soon as execute returns, whatever the response turns out to be, so the edit
        // dialog closes at once.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //修改头像
    public void updateAvatar(String imageLocalPath) {
        // Shows a progress dialog and builds an upload request that sends the local image under
        // the field name "file".
        showProgressDialog(this.getString(R.string.update));
        UpdateAvatarRequestPoJo updateAvatarRequest = new UpdateAvatarRequestPoJo();
        updateAvatarRequest.field = "file";
        updateAvatarRequest.file = new File(imageLocalPath);
        UpdateAvatarTask task = new UpdateAvatarTask(this ,updateAvatarRequest);
        task.execute(new INetworkTask.ResponseListener<UpdateUserInfoResp>() {
            @Override
            public void onSuccess(List<UpdateUserInfoResp> respList, int requestCode) {
                dimissProgressDialog();
                // On success the local file is shown at once, instead of waiting for the server
                // URL. An empty list restores the previous avatar. Both cases then reload the user
                // and send an "avatar" event holding the local path.
                if (respList != null && respList.size() > 0) {
                    Log.d(TAG,"头像更新成功");
                    ImageLoader.getInstance().displayAvatar(mContext, imageLocalPath, mAvatarIV, R.mipmap.icon_avatar);
                    ToastUtil.showShort(getString(R.string.success_update_avatar));
                } else {
                    Log.d(TAG,"头像更新失败");
                    ImageLoader.getInstance().displayAvatar(mContext, avatarUrl, mAvatarIV, R.mipmap.icon_avatar);
                    ToastUtil.showErrorCustomLayout(getString(R.string.error_update_avatar));
                }
                getUserInfo();
                sendShenCePoint("avatar", imageLocalPath);
            }

            @Override
            public void onFailed(String errorReason, int requestCode) {
                // A failed request only hides the progress dialog and shows an error; the user is
                // not reloaded and no event is sent.
                dimissProgressDialog();
                JLog.i("用户头像信息失败--" + errorReason);
                ToastUtil.showErrorCustomLayout(EditProfileActivity.this.getString(R.string.error_update_avatar));
            }
        },true);
    }

    /**
     * Builds a profile_set event from mUser, which bindUserInfo has just refreshed. City is taken
     * from the "name" member of the city JSON, the birthday seconds are formatted as yyyy-MM-dd,
     * and resume is always empty. Any exception, such as one from a null user, is printed and the
     * event is dropped.
     */
    private void sendPointSc() {
        try {
            JSONObject profileSet = new JSONObject();
            profileSet.put("age", mUser.getUserNews().getAge());
            JSONObject data;
            String cityName = "";
            if(!TextUtils.isEmpty(mUser.getUserNews().getCity())) {
                data = JSONObject.parseObject(mUser.getUserNews().getCity());
                if(data != null) {
                    cityName = data.getString("name");
                }
            }
            profileSet.put("$city", cityName);

            profileSet.put("resume", "");
            profileSet.put("$name", mUser.getUserNews().getUserName());
            profileSet.put("gender", mUser.getUserNews().getGender());
            profileSet.put("phone", mUser.getUserNews().getPhone());
            String birthTime = "";
            if(!TextUtils.isEmpty(mUser.getUserNews().getBirthday()) && !TextUtils.equals(mUser.getUserNews().getBirthday(), "null")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                birthTime = sdf.format(new Date(Long.parseLong(mUser.getUserNews().getBirthday()) * 1000));
            }
            profileSet.put("birthday", birthTime);
            profileSet.put("avatar", mUser.getUserNews().getAvatar());

            // The properties are built with fastjson, but the event envelope is an org.json object
            // holding the type, the current time in milliseconds and those properties.
            org.json.JSONObject sc = new org.json.JSONObject();
            sc.put("type", "profile_set");
            sc.put("time", System.currentTimeMillis());
            sc.put("properties", profileSet);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(sc));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the area tree and reads data.data as a province array, each province with a
     * "children" array of cities. It builds three structures whose indexes line up: province
     * entities, province names, and a list of city names for each province. A missing key throws
     * inside the try and is only printed, so regionDialog stays null and the next region tap
     * fetches again.
     */
    public void getAreaList() {
        AreaListTask task = new AreaListTask(this);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String feedBack) {
                try {
                    JSONObject resultJson = JSONObject.parseObject(feedBack);
                    int error = resultJson.getInteger("error");
                    JSONObject dataJson = resultJson.getJSONObject("data");
                    JSONArray jsonArray = dataJson.getJSONArray("data");
                    List<String> provinceList = new ArrayList<>();
                    List<List<String>> cityList = new ArrayList<>();
                    ArrayList<AreaProvinceEntity> areaEntities = new ArrayList<>();
                    for(int i = 0; i < jsonArray.size(); i++){
                        AreaProvinceEntity provinceEntity = new AreaProvinceEntity();
                        JSONObject item = jsonArray.getJSONObject(i);
                        provinceEntity.id = item.getString("id");
                        provinceEntity.name = item.getString("name");
                        provinceEntity.code = item.getString("code");
                        provinceEntity.parent_id = item.getString("parent_id");
                        provinceList.add(provinceEntity.name);
                        JSONArray children = jsonArray.getJSONObject(i).getJSONArray("children");
                        ArrayList<AreaCityEntity> cityEntities = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        for(int j = 0; j < children.size(); j++){
                            AreaCityEntity entity = new AreaCityEntity();
                            JSONObject data = children.getJSONObject(j);
                            entity.id = data.getString("id");
                            entity.name = data.getString("name");
                            entity.code = data.getString("code");
                            entity.parent_id = data.getString("parent_id");
                            cityEntities.add(entity);
                            strings.add(entity.name);
                        }
                        provinceEntity.children = cityEntities;
                        areaEntities.add(provinceEntity);
                        cityList.add(strings);
                    }
                    // Building the dialog is posted to the UI handler so it happens on the main
                    // thread.
                    HandlerUtil.sUiHandler.post(() -> initRegionDialog(areaEntities, provinceList, cityList));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorReason, int requestCode) {

            }
        });
        task.execute();
    }


    /**
     * Replaces any earlier region dialog; a confirmed selection goes to updateRegion with the
     * chosen province and city.
     */
    public void initRegionDialog( ArrayList<AreaProvinceEntity> areaEntities, List<String> provinceList, List<List<String>> cityList) {
        regionDialog = new ChooseRegionDialog(this, areaEntities, provinceList, cityList);
        regionDialog.setChooseRegionDialogListener(this::updateRegion);
    }

    /**
     * Sends province and city together in one request, unlike the single-field requests of
     * updateUserInfo. The values are also kept in fields for the analytics event sent on success.
     */
    public void updateRegion(String province, String city) {
        UpdateUserInfoRequestPoJo updateUserInfoRequest = new UpdateUserInfoRequestPoJo();
        updateUserInfoRequest.setProvince(province);
        updateUserInfoRequest.setCity(city);
        currentProvince = province;
        currentCity = city;
        UpdateUserInfoTask task = new UpdateUserInfoTask(this ,updateUserInfoRequest);
        task.execute(new INetworkTask.ResponseListener<UpdateUserInfoResp>() {
            @Override
            public void onSuccess(List<UpdateUserInfoResp> respList, int requestCode) {
                if (respList != null && respList.size() > 0) {
                    // This dismisses the last showPop edit dialog if one exists, not the region
                    // dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    getUserInfo();
                    // The event value joins province and city with a space, for example "A B" for
                    // province A and city B.
                    sendShenCePoint("city", currentProvince + " " + currentCity);
                    ToastUtil.showShort(R.string.success_update_region);
                    // When points are turned off, the toast above is the last step; otherwise a
                    // reward task marked for region runs, the same as the KEY_REGION case in
                    // updateUserInfo.
                    if( !AppConfig.enableIntegral){
                        return;
                    }
                    EditProfileCoinTask profileCoinTask = new EditProfileCoinTask(mContext, "", "", "", "1","");
                    profileCoinTask.setSimpleCallback(new SimpleCallback() {
                        @Override
                        public void onSuccess(String feedBack) {
                            if (TextUtils.isEmpty(feedBack)) {
                                return;
                            }
                            try {
                                Gson gson = new Gson();
                                CoinFeed coinFeed = gson.fromJson(feedBack, CoinFeed.class);
                                if (coinFeed != null && coinFeed.getError() == 0) {
                                    CoinEntity data = coinFeed.getData();
                                    if (data != null && !TextUtils.isEmpty(data.getText())) {
                                        showSuperToast(data.getText());
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String errorReason, int requestCode) {
                        }

                    });
                    profileCoinTask.execute();
                } else {
                    // An empty response list counts as failure and only shows the region error
                    // toast.
                    ToastUtil.showShort(R.string.error_update_region);
                }
            }

            @Override
            public void onFailed(String errorReason, int requestCode) {
                ToastUtil.showShort(errorReason);
            }
        });
    }

    /**
     * Adds the action, the value and a fixed "from" of "userhome" to the common properties, wraps
     * them as a Profile_setting event, logs the JSON and sends it. Any exception is printed and
     * the event is dropped.
     */
    void sendShenCePoint(String action, String value) {
        try {
            org.json.JSONObject body = ShenCePointUtils.getCommonPropertiesParams();
            body.put("action", action);
            body.put("value", value);
            body.put("from", "userhome");
            org.json.JSONObject sc = ShenCePointUtils.buildShenCePointJson("Profile_setting", body);
            Log.e("editUser", sc.toString());
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(sc));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
