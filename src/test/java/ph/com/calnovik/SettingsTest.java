package ph.com.calnovik;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.Glide;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.FileUtils;
import ph.com.dramenia.NewsDBManager;
import ph.com.landerix.NewsEntity;
import ph.com.ui.BaseArticleContent;
import ph.com.lantemex.ImageLoader;
import ph.com.lantemex.listener.SimpleImageLoadingListener;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventModel;
import ph.com.ui.AboutActivity;
import ph.com.ui.AccountSettingActivity;
import ph.com.ui.ChannelEditActivity;
import ph.com.ui.DevChannelActivity;
import ph.com.ui.FavouriteActivity;
import ph.com.ui.HistoryActivity;
import ph.com.ui.ImageQualityActivity;
import ph.com.ui.MessageChatListActivity;
import ph.com.ui.PersonCenterActivity;
import ph.com.ui.SelectInterestActivity;
import ph.com.ui.SettingsActivity;
import ph.com.ui.PolicyActivity;
import ph.com.ui.TermsOfServiceActivity;
import ph.com.ui.WebViewActivity;
import ph.com.lantemex.glide.KmDiskCacheFactory;
import ph.com.lantemex.glide.KmDiskLruCacheWrapper;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.ui.DevSettingsActivity;
import ph.com.ui.FeedbackActivity;
import ph.com.ui.H5MainWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    @Before
    public void configFetched() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
    }

    @Test
    public void soundSwitchTurnedOffIsStillOffWhenReopened() {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals("Yes", ((TextView) settings.findViewById(R.id.text_sound)).getText().toString());
        settings.findViewById(R.id.settings_sound_effect).performClick();
        settings.finish();

        AccountSettingActivity again = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals("No", ((TextView) again.findViewById(R.id.text_sound)).getText().toString());
    }

    @Test
    public void fiveQuickTapsOnVersionOpenDevSettings() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View version = about.findViewById(R.id.about_versionname);
        for (int i = 0; i < 5; i++) {
            assertEquals(null, nextActivity(about));
            long now = SystemClock.uptimeMillis();
            version.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            version.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        assertEquals(DevSettingsActivity.class, nextActivity(about));
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View root = feedback.getWindow().getDecorView();
        Button submit = find(root, Button.class, b -> true);
        find(root, EditText.class, e -> true).setText("reader@example.com");
        submit.performClick();
        idleFor(500);
        assertTrue(backend.store().feedbackTexts().isEmpty());

        EditText text = find(root, EditText.class, e -> !"reader@example.com".equals(e.getText().toString()));
        text.setText("The font is too small");
        submit.performClick();
        assertTrue(waitFor(() -> feedback.isFinishing(), 10000));
        assertEquals("The font is too small", backend.store().feedbackTexts().get(0));
    }

    private static Intent opened(android.app.Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void meScreenShowsTheSignedInUserTheBackendsBannerAndGamesAndOpensItsEntries() {
        AccountTest.signIn(AccountTest.MOBILE);
        PersonCenterActivity me = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        assertEquals("Juan Dela Cruz", ((TextView) me.findViewById(R.id.text_name)).getText().toString());

        androidx.recyclerview.widget.RecyclerView banner = me.findViewById(R.id.recyclerViewBanner);
        View gamesTip = me.findViewById(R.id.text_game_tip);
        assertTrue(waitFor(() -> banner.getAdapter() != null && gamesTip.getVisibility() == View.VISIBLE, 10000));
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        banner.getChildAt(0).performClick();
        assertEquals(backend.baseUrl() + "/h5/MyWallet/index", opened(me, H5MainWebViewActivity.class).getStringExtra(H5MainWebViewActivity.URL));
        me.findViewById(R.id.cardView_wallet).performClick();
        idleFor(50);
        assertEquals(backend.baseUrl() + "/h5/MyWallet/index?type=0", opened(me, H5MainWebViewActivity.class).getStringExtra(H5MainWebViewActivity.URL));
        me.findViewById(R.id.cardView_game).performClick();
        idleFor(50);
        assertEquals(backend.baseUrl() + "/h5/game/lucky-spin", opened(me, H5MainWebViewActivity.class).getStringExtra(H5MainWebViewActivity.URL));
        idleFor(50);

        int[] entries = {R.id.cardView_setting, R.id.cardView_feedback, R.id.cardView_save, R.id.cardView_history};
        Class<?>[] screens = {SettingsActivity.class, FeedbackActivity.class, FavouriteActivity.class, HistoryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            me.findViewById(entries[i]).performClick();
            idleFor(50);
            opened(me, screens[i]);
        }
        BusProvider.getInstance().post(new EventModel(64, null));
        opened(me, MessageChatListActivity.class);
    }

    @Test
    public void imageQualityChosenIsKeptAndShownInSettings() {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        settings.findViewById(R.id.text_img_quality).performClick();
        ImageQualityActivity quality = Robolectric.buildActivity(ImageQualityActivity.class, opened(settings, ImageQualityActivity.class)).setup().get();
        quality.findViewById(R.id.cardView_medium).performClick();
        quality.finish();

        ImageQualityActivity again = Robolectric.buildActivity(ImageQualityActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.imagequality_medium_cb)).isChecked());
        AccountSettingActivity reopened = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.image_medium), ((TextView) reopened.findViewById(R.id.text_img_quality)).getText().toString());
    }

    @Test
    public void devSettingsOpenAStorySendATestPushListChannelsAndExportTheDatabase() throws Exception {
        DevSettingsActivity dev = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        ((EditText) dev.findViewById(R.id.dev_nid_et)).setText("n101");
        dev.findViewById(R.id.dev_nid_go).performClick();
        assertEquals("n101", opened(dev, BaseArticleContent.class).getStringExtra(BaseArticleContent.NID));
        ((EditText) dev.findViewById(R.id.dev_zimeiti_nid_et)).setText("20001");
        dev.findViewById(R.id.dev_zimeiti_nid_go).performClick();
        assertEquals("20001", opened(dev, WeMediaDetailActivity.class).getStringExtra("nid"));

        dev.findViewById(R.id.text_push).performClick();
        assertTrue(waitFor(() -> backend.store().batchEndpoints().stream().filter("push/test_push_all"::equalsIgnoreCase).count() == 1, 10000));

        dev.findViewById(R.id.dev_channel).performClick();
        DevChannelActivity channels = Robolectric.buildActivity(DevChannelActivity.class, opened(dev, DevChannelActivity.class)).setup().get();
        ListView list = channels.findViewById(R.id.devchannel_lv);
        assertTrue(waitFor(() -> list.getChildCount() > 0, 10000));
        list.getChildAt(0).performClick();
        ChannelEditActivity channel = Robolectric.buildActivity(ChannelEditActivity.class, opened(channels, ChannelEditActivity.class)).setup().get();
        ListView stories = channel.findViewById(R.id.devchannel_lv);
        assertTrue(waitFor(() -> stories.getAdapter().getCount() > 0, 10000));

        NewsEntity saved = new NewsEntity();
        saved.setNid("n201");
        saved.setTitle("Roads, bridges\nand ports");
        NewsDBManager.get().saveFavourite(saved);
        assertTrue(waitFor(() -> NewsDBManager.get().isFavouriteInDB(saved), 10000));
        dev.findViewById(R.id.dev_output).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        File dir = new File(FileUtils.getMainPath());
        assertTrue(waitFor(() -> dir.list((d, n) -> n.startsWith("NewsDatabase_") && n.endsWith(".zip")).length == 1
                && ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && dir.list((d, n) -> n.endsWith(".csv")).length == 0, 15000));
        File zip = dir.listFiles((d, n) -> n.startsWith("NewsDatabase_"))[0];
        List<String> names = new ArrayList<>();
        String newsRows = null;
        try (ZipFile file = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                names.add(name.substring(name.lastIndexOf('/') + 1).replaceAll("_.*", ""));
                if (names.get(names.size() - 1).equals("NewsEntity")) {
                    newsRows = new String(file.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        Collections.sort(names);
        assertEquals(java.util.Arrays.asList("NewsEntity", "NewsPhoto"), names);
        // The comma and the line break stay inside the title's quoted field.
        assertTrue(newsRows, newsRows.contains(",n201,\"Roads, bridges\nand ports\",null,"));
    }

    @Test
    public void switchingTheEnvironmentFetchesTheConfigAgainAndThenClosesTheWaitDialog() {
        DevSettingsActivity dev = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        dev.findViewById(R.id.dev_development_release).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertTrue(ConfigUtil.getBoolean(ConfigUtil.mPref, "releaseDevelopment"));
        assertTrue(waitFor(() -> !wait.isShowing(), 15000));
        assertTrue(ConfigUtil.getString("device_token").length() > 0);
    }

    @Test
    public void interestsChosenFromAccountSettingsAreSent() {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        settings.findViewById(R.id.cardView_interest).performClick();
        SelectInterestActivity interests = Robolectric.buildActivity(SelectInterestActivity.class,
                opened(settings, SelectInterestActivity.class)).setup().get();
        chooseInterest(interests, "SPORTS");
        interests.findViewById(R.id.btn_get_start).performClick();
        assertTrue(interests.isFinishing());
        assertTrue(waitFor(() -> backend.store().chosenInterests().toString().toLowerCase().contains("sports"), 10000));
    }

    @Test
    public void clearingTheCacheDeletesTheImagesTheAppLoadedAndTheShownSizeDrops() throws Exception {
        freshGlideForThisApplication();
        File[] cached = {null};
        ImageLoader.getInstance().displayImage(RuntimeEnvironment.getApplication(), backend.baseUrl() + "/img/7.png", null,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, File resourceFile) {
                        cached[0] = resourceFile;
                    }
                });
        assertTrue(waitFor(() -> cached[0] != null && cached[0].exists(), 10000));
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        double before = bytes(((TextView) settings.findViewById(R.id.text_cache_size)).getText().toString());
        assertTrue(before >= cached[0].length());

        settings.findViewById(R.id.cardView_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> !cached[0].exists(), 10000));
        AccountSettingActivity again = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertTrue(bytes(((TextView) again.findViewById(R.id.text_cache_size)).getText().toString()) <= before - cached[0].length());
    }

    @Test
    public void policyAndTermsOpenFromSettingsAndThePolicyShowsTheSitesCopyLoadPolicySaved() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_termsofservice).performClick();
        Intent terms = opened(settings, TermsOfServiceActivity.class);
        TermsOfServiceActivity termsPage = Robolectric.buildActivity(TermsOfServiceActivity.class, terms).setup().get();
        assertEquals(terms.getStringExtra(WebViewActivity.URL), shadowOf(h5WebView(termsPage)).getLastLoadedUrl());
        assertTrue(ReaderTestBase.textOf(termsPage.getWindow().getDecorView()).contains(termsPage.getString(R.string.terms_of_service)));

        settings.findViewById(R.id.settings_policy).performClick();
        Intent policy = opened(settings, PolicyActivity.class);
        assertTrue(waitFor(() -> ConfigUtil.getString("user_policy").contains("We sell none of it."), 10000));
        PolicyActivity policyPage = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        assertEquals(ConfigUtil.getString("user_policy"), shadowOf(h5WebView(policyPage)).getLastLoadDataWithBaseURL().data);
        assertTrue(ReaderTestBase.textOf(policyPage.getWindow().getDecorView()).contains("Privacy Policy"));
    }

    /** The disk cache singletons keep the first test's application; a process has only one. */
    private static void freshGlideForThisApplication() throws Exception {
        Glide.tearDown();
        for (Class<?> c : new Class<?>[]{KmDiskCacheFactory.class, KmDiskLruCacheWrapper.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == KmDiskCacheFactory.class ? "factory" : "wrapper");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static double bytes(String shown) {
        String[] units = {"Byte", "KB", "MB", "GB", "TB"};
        for (int i = units.length - 1; i >= 0; i--) {
            if (shown.endsWith(units[i])) {
                return Double.parseDouble(shown.substring(0, shown.length() - units[i].length())) * Math.pow(1024, i);
            }
        }
        return Double.parseDouble(shown);
    }
}
