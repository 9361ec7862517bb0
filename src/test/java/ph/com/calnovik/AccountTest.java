package ph.com.calnovik;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.FacebookActivity;
import com.facebook.internal.WebDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.UserManager;
import ph.com.peldetra.ChooseGenderDialog;
import ph.com.peldetra.ChooseRegionDialog;
import ph.com.ui.EditProfileActivity;
import ph.com.ui.MobileBindActivity;
import ph.com.ui.MobileSignInActivity;
import ph.com.ui.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    static final String MOBILE = "9171234567";

    @Before
    public void configFetched() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
    }

    /** Asks the sign-in screen for a code for the number and returns the screen once it was issued. */
    static MobileSignInActivity requestCode(String mobile) {
        MobileSignInActivity activity = Robolectric.buildActivity(MobileSignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.cellphone_number_et)).setText(mobile);
        activity.findViewById(R.id.get_code).performClick();
        assertTrue(waitFor(() -> backend.store().lastAuthCode("login", "+63", mobile) != null, 10000));
        return activity;
    }

    static void signIn(String mobile) {
        MobileSignInActivity activity = requestCode(mobile);
        ((EditText) activity.findViewById(R.id.ver_code)).setText(backend.store().lastAuthCode("login", "+63", mobile));
        activity.findViewById(R.id.sign_in).performClick();
        assertTrue(waitFor(activity::isFinishing, 10000));
    }

    @Test
    public void phoneSignInWithIssuedCodeThenSignOutFromSettings() {
        signIn(MOBILE);
        assertEquals("Juan Dela Cruz", UserManager.getUser().getUserNews().getUserName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View signOut = settings.findViewById(R.id.settings_signout);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        assertTrue(waitFor(() -> UserManager.getUser() == null, 10000));
    }

    @Test
    public void codeButtonCountsDownAMinuteAfterTheCodeIsSent() {
        TextView button = requestCode("9170000001").findViewById(R.id.get_code);
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return button.getText().toString().endsWith("s");
        }, 10000));
        assertTrue(button.getText().toString().endsWith(" 59s"));
        // One second at a time: each tick posts the next one a second after the clock it runs at.
        for (int second = 0; second < 58; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(button.getText().toString().endsWith(" 1s"));
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        assertEquals(button.getContext().getString(R.string.resend_code), button.getText().toString());
    }

    @Test
    public void wrongCodeIsRefusedAndTheScreenStays() {
        MobileSignInActivity activity = requestCode(MOBILE);
        String issued = backend.store().lastAuthCode("login", "+63", MOBILE);
        int refusedBefore = backend.store().refused().size();
        ((EditText) activity.findViewById(R.id.ver_code)).setText("0000".equals(issued) ? "1111" : "0000");
        activity.findViewById(R.id.sign_in).performClick();
        assertTrue(waitFor(() -> backend.store().refused().size() > refusedBefore, 10000));
        assertEquals(issued, backend.store().lastAuthCode("login", "+63", MOBILE));
        assertFalse(activity.isFinishing());
        assertTrue(waitFor(() -> ReaderTestBase.toastText().contains("The verification code is wrong"), 5000));
    }

    @Test
    public void malformedNumberIsRefusedOnTheScreenBeforeAnyCall() {
        MobileSignInActivity activity = Robolectric.buildActivity(MobileSignInActivity.class).setup().get();
        EditText number = activity.findViewById(R.id.cellphone_number_et);
        int refusedBefore = backend.store().refused().size();
        number.setText("8171234567");
        activity.findViewById(R.id.get_code).performClick();
        assertTrue(waitFor(() -> ReaderTestBase.toastText().contains(activity.getString(R.string.error_mobile_start_9)), 5000));
        number.setText("91712345");
        ((EditText) activity.findViewById(R.id.ver_code)).setText("1234");
        activity.findViewById(R.id.sign_in).performClick();
        assertTrue(waitFor(() -> ReaderTestBase.toastText().contains(activity.getString(R.string.error_mobile_not_correct)), 5000));
        idleFor(1000);
        assertNull(backend.store().lastAuthCode("login", "+63", "8171234567"));
        assertEquals(refusedBefore, backend.store().refused().size());
    }

    @Test
    public void nicknameChangedInEditProfileIsSavedAndShown() {
        signIn("9181112233");
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TextView nickname = profile.findViewById(R.id.nicknameTV);
        assertTrue(waitFor(() -> "Ana Reyes".equals(nickname.getText().toString()), 10000));

        nickname.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        find(root, EditText.class, e -> true).setText("Ana R.");
        find(root, Button.class, b -> profile.getString(R.string.we_media_text_save).equals(b.getText().toString())).performClick();

        assertTrue(waitFor(() -> "Ana R.".equals(nickname.getText().toString()), 10000));
        assertEquals("Ana R.", UserManager.getUser().getUserNews().getUserName());
    }

    static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(d) ? type.cast(d) : found;
        }
        return found;
    }

    @Test
    public void genderBirthdayAndRegionChosenInTheirDialogsAreSavedShownAndEarnCoins() {
        signIn("9175550000");
        String uid = UserManager.getUser().getUserNews().getUserId();
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        int coins = backend.store().coinsOf(uid);
        profile.findViewById(R.id.genderTV).performClick();
        ChooseGenderDialog gender = shown(ChooseGenderDialog.class);
        gender.findViewById(R.id.text_male).performClick();
        gender.findViewById(R.id.text_done).performClick();
        assertTrue(waitFor(() -> shows(profile, R.id.genderTV, "Male") && backend.store().coinsOf(uid) > coins, 10000));

        int afterGender = backend.store().coinsOf(uid);
        profile.findViewById(R.id.birthdayTV).performClick();
        DatePickerDialog birthday = shown(DatePickerDialog.class);
        birthday.updateDate(1990, 4, 12);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> shows(profile, R.id.birthdayTV, "05/12/1990") && backend.store().coinsOf(uid) > afterGender, 10000));

        int afterBirthday = backend.store().coinsOf(uid);
        assertTrue(waitFor(() -> {
            profile.findViewById(R.id.regionTV).performClick();
            return shown(ChooseRegionDialog.class) != null;
        }, 10000));
        shown(ChooseRegionDialog.class).findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> shows(profile, R.id.regionTV, "Metro Manila - Manila") && backend.store().coinsOf(uid) > afterBirthday, 10000));
    }

    private static boolean shows(android.app.Activity activity, int id, String text) {
        return text.equals(((TextView) activity.findViewById(id)).getText().toString());
    }

    @Test
    public void avatarPickedInEditProfileIsUploaded() throws Exception {
        signIn("9181112233");
        String uid = UserManager.getUser().getUserNews().getUserId();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        profile.findViewById(R.id.avatar).performClick();
        profile.getWindow().getDecorView().findViewById(R.id.fromAlbum).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();

        File picture = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent();
        picked.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(new ImageItem(picture.getPath()))));
        shadowOf(profile).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS, picked);
        assertTrue(waitFor(() -> backend.store().avatarOf(uid) != null
                && UserManager.getUser().getUserNews().getAvatar().contains("avatar-" + uid), 10000));
    }

    /** Signs in with Twitter through the login gate of a screen, as LoginDialog offers it. */
    static void signInWithTwitter() {
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(host.needLogin());
        host.loginDialog.findViewById(R.id.linertwitter).performClick();
        assertTrue(waitFor(() -> UserManager.getUser() != null, 10000));
    }

    @Test
    public void twitterSignInThroughTheLoginGateKeepsTheUserAndEarnsFirstLoginCoins() {
        signInWithTwitter();
        String uid = UserManager.getUser().getUserNews().getUserId();
        assertEquals("Local Twitter User", UserManager.getUser().getUserNews().getUserName());
        assertTrue(waitFor(() -> backend.store().coinsOf(uid) > 0, 10000));
    }

    @Test
    public void facebookSignInThatFailsOfflineShowsTheAppsMessageAndKeepsTheUserSignedOut() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(host.needLogin());
        host.loginDialog.findViewById(R.id.linerfacebook).performClick();
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class, login.intent);
        shadowOf(facebook.get()).setCallingActivity(host.getComponentName());
        facebook.setup();
        assertTrue(waitFor(() -> shown(WebDialog.class) != null, 5000));
        WebView page = find(shown(WebDialog.class).getWindow().getDecorView(), WebView.class, w -> true);
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shadowOf(page).getLastLoadedUrl());
        assertTrue(waitFor(facebook.get()::isFinishing, 5000));
        shadowOf(host).receiveResult(login.intent, shadowOf(facebook.get()).getResultCode(), shadowOf(facebook.get()).getResultIntent());
        assertTrue(waitFor(() -> ReaderTestBase.toastText().contains(host.getString(R.string.login_failed)), 5000));
        assertNull(UserManager.getUser());
    }

    @Test
    public void phoneBoundWithTheIssuedBindCode() {
        signInWithTwitter();
        String uid = UserManager.getUser().getUserNews().getUserId();
        MobileBindActivity bind = Robolectric.buildActivity(MobileBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.cellphone_number_et)).setText("9175551234");
        bind.findViewById(R.id.get_code).performClick();
        assertTrue(waitFor(() -> backend.store().lastAuthCode("bind", "+63", "9175551234") != null, 10000));
        ((EditText) bind.findViewById(R.id.ver_code)).setText(backend.store().lastAuthCode("bind", "+63", "9175551234"));
        bind.findViewById(R.id.done).performClick();
        assertTrue(waitFor(bind::isFinishing, 10000));
        assertEquals("9175551234", backend.store().phoneOf(uid));
    }

}
